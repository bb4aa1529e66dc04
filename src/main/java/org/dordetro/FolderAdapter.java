/*
 * Backs the picker's list with an ordered list of FolderEntry rows, which the picker fills through
 * clearEntries and addEntry. Each row shows one of three things: "[..]" with the up icons for the
 * parent entry, the name with the folder icons for a directory, or the name with the file icon.
 */
package org.dordetro;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsalor.wallpapers.photos.lib.DrawableIds;
import com.belsalor.wallpapers.photos.lib.ViewIds;
import com.belsalor.wallpapers.photos.lib.LayoutIds;

import java.util.ArrayList;

class FolderAdapter extends BaseAdapter {
    final FolderPicker picker;
    ArrayList entries = new ArrayList();
    LayoutInflater inflater;
    private Drawable[] upIcons;
    private Drawable[] folderIcons;
    private Drawable fileIcon;

    public FolderAdapter(FolderPicker picker) {
        this.picker = picker;
        inflater = LayoutInflater.from(picker.getContext());
        Resources res = picker.getContext().getResources();
        // Index 0 holds the closed icon and index 1 the open one. PressFadeDrawable draws layer 0
        // at its alpha and layer 1 at the complement, so a press fades from closed to open.
        upIcons = new Drawable[] { res.getDrawable(DrawableIds.ic_launcher_folder_up_closed), res.getDrawable(DrawableIds.ic_launcher_folder_up_open) };
        folderIcons = new Drawable[] { res.getDrawable(DrawableIds.ic_launcher_folder_closed), res.getDrawable(DrawableIds.ic_launcher_folder_open) };
        fileIcon = res.getDrawable(DrawableIds.file);
    }

    public int getCount() {
        return entries.size();
    }

    public void addEntry(FolderEntry entry) {
        entries.add(entry);
    }

    public void clearEntries() {
        entries.clear();
    }

    public Object getItem(int n) {
        return entries.get(n);
    }

    public long getItemId(int n) {
        return n;
    }

    public View getView(int n, View convertView, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.folder, parent, false);

        FolderEntry entry = (FolderEntry) entries.get(n);
        TextView nameView = (TextView) view.findViewById(ViewIds.folder_name);
        Drawable d;
        if (entry.upEntry) {
            nameView.setText("[..]");
            // A new PressFadeDrawable for each row keeps each row's press and fade state separate.
            d = new PressFadeDrawable(upIcons);
        }
        else {
            nameView.setText(entry.getName());
            // Files get the single shared plain icon, which has no press fade.
            d = entry.isDirectory() ? new PressFadeDrawable(folderIcons) : fileIcon;
        }
        view.findViewById(ViewIds.folder_icon).setBackgroundDrawable(d);
        
        return view;
    }

}

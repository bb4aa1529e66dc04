/*
 * A dialog that browses folders under external storage and lets the user pick a folder, or a file
 * when pickFile is set. refreshList rebuilds the adapter from currentDir, once after construction
 * and again after each navigation. onItemClick changes currentDir or, in file mode, selectedFile.
 * The OK and Cancel buttons report to the caller's listener, which can read the choice through
 * getSelectedPath, and then the dialog is dismissed.
 */
package org.dordetro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalor.wallpapers.photos.lib.ViewIds;
import com.belsalor.wallpapers.photos.lib.LayoutIds;
import com.belsalor.wallpapers.photos.lib.StringIds;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FolderPicker extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private File storageRoot;
    private View okButton;
    private View cancelButton;
    private TextView currentFolderView;
    private ListView listView;
    private FolderAdapter adapter;
    private FolderEntry currentDir;
    private FileFilter directoryFilter = new DirectoryFilter(this);
    private FileFilter fileFilter = new FileOnlyFilter(this);
    private DialogInterface.OnClickListener listener;
    private boolean pickFile;
    /**
     * This is set only in file mode, and it is cleared when the user enters another folder.
     */
    private FolderEntry selectedFile;

    public FolderPicker(Context context, DialogInterface.OnClickListener listener, int themeResId, String initPath) {
        this(context, listener, themeResId, false, initPath);
    }

    public FolderPicker(Context context, DialogInterface.OnClickListener listener, int themeResId, boolean pickFile, String initPath) {
        super(context, themeResId);
        this.listener = listener;
        this.pickFile = pickFile;

        setTitle(pickFile ? StringIds.pick_file : StringIds.pick_folder);
        setContentView(LayoutIds.folders);

        storageRoot = Environment.getExternalStorageDirectory();

        okButton = findViewById(ViewIds.ok_btn);
        okButton.setOnClickListener(this);

        cancelButton = findViewById(ViewIds.cancel_btn);
        cancelButton.setOnClickListener(this);

        currentFolderView = (TextView) findViewById(ViewIds.current_folder);
        currentFolderView.setSelected(true);

        listView = (ListView) findViewById(ViewIds.folders);
        listView.setOnItemClickListener(this);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(250);
        listView.setLayoutAnimation(new LayoutAnimationController(animation));
 
        adapter = new FolderAdapter(this);
        listView.setAdapter(adapter);
        
        // A null, empty or nonexistent start path falls back to the storage root, so currentDir
        // names a path that existed when checked.
        if (initPath == null || initPath.equals("")) {
            initPath = storageRoot.getAbsolutePath();
        }
        String currentDirPath = new File(initPath).exists() ? initPath : storageRoot.getAbsolutePath();
        currentDir = new FolderEntry(this, currentDirPath);

        refreshList();
    }

    /**
     * In file mode this returns the last file clicked, or null if none was picked since the last
     * folder change. In folder mode it returns the folder being shown.
     */
    public String getSelectedPath() {
        String path;

        if (pickFile || currentDir == null) {
            path = selectedFile != null ? selectedFile.getAbsolutePath() : null;
        }
        else {
            path = currentDir.getAbsolutePath();
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, so it can still call getSelectedPath on this dialog.
        // Without a listener, the buttons just close it.
        if (listener != null) {
            if (v == okButton) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            else if (v == cancelButton) {
                listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
        dismiss();
    }

    private void refreshList() {
        currentFolderView.setText(currentDir.getAbsolutePath());

        adapter.clearEntries();

        // No ".." row when the shown folder's path equals the storage root, or it has no parent.
        if (!currentDir.equals(storageRoot) && currentDir.getParent() != null) {
            adapter.addEntry(new FolderEntry(this, currentDir, true));
        }

        // listFiles returns null when the path is not a readable directory. The empty array keeps
        // the loop from failing, and the list then shows only the up row.
        File[] dirs = currentDir.listFiles(directoryFilter);
        if (dirs == null) {
            dirs = new File[0];
        }
        // File compares by path name, so entries come in name order, with folders first and files
        // after them.
        Arrays.sort(dirs);
        int i;
        for (i = 0; i < dirs.length; ++i) {
            adapter.addEntry(new FolderEntry(this, dirs[i]));
        }

        if (pickFile) {
            dirs = currentDir.listFiles(fileFilter);
            if (dirs == null) {
                dirs = new File[0];
            }
            Arrays.sort(dirs);
            for (i = 0; i < dirs.length; ++i) {
                adapter.addEntry(new FolderEntry(this, dirs[i]));
            }
        }

        adapter.notifyDataSetChanged();
        // Scrolls back to the top and replays the 250 ms fade-in for the new rows.
        listView.setSelection(0);
        listView.startLayoutAnimation();
    }

    @Override
    public void onItemClick(AdapterView view, View sel, int n, long id) {
        if (pickFile) {
            // At this point, the folder list contains both directories and files.
            // Determine if the user clicked on a directory or a file.
            FolderEntry path = (FolderEntry) adapter.getItem(n);

            if (path.isDirectory()) {
                // Navigate into the sub-directory
                currentDir = path;
                refreshList();
                // selectedFile is cleared after the refresh, so a file from the old folder is
                // never returned for the new one.
                selectedFile = null;            
            }
            else {
                // The header shows the chosen file's path in place of the folder path until the
                // next refresh.
                currentFolderView.setText(path.getAbsolutePath());
                selectedFile = path;
            }

        }
        else {
            // In folder mode every row, the up row included, is a directory, so a click always
            // navigates.
            currentDir = (FolderEntry) adapter.getItem(n);
            refreshList();
        }
    }

}

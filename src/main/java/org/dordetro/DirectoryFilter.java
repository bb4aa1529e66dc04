/*
 * Accepts only directories, so listings through it yield subfolders and skip plain files.
 */
package org.dordetro;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    final FolderPicker picker;

    DirectoryFilter(FolderPicker picker) {
        this.picker = picker;
    }

    public boolean accept(File file) {
        return file.isDirectory();
    }
}

/*
 * Accepts only regular files, so listings through it yield files and skip folders.
 */
package org.dordetro;

import java.io.File;
import java.io.FileFilter;

class FileOnlyFilter implements FileFilter {
    final FolderPicker picker;

    FileOnlyFilter(FolderPicker picker) {
        this.picker = picker;
    }

    public boolean accept(File file) {
        return file.isFile();
    }
}

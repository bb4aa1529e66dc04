/*
 * A File for one list row: it takes a given path, or, for the "[..]" up row, the parent of a file,
 * which must have one.
 */
package org.dordetro;

import java.io.File;

class FolderEntry extends File {
    final FolderPicker picker;
    boolean upEntry;

    public FolderEntry(FolderPicker picker, File file) {
        super(file.getAbsolutePath());
        this.picker = picker;
    }

    public FolderEntry(FolderPicker picker, File file, boolean upEntry) {
        super(file.getParent());
        this.picker = picker;
        this.upEntry = true;
    }

    public FolderEntry(FolderPicker picker, String path) {
        super(path);
        this.picker = picker;
    }

}

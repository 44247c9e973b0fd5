/*
 * Walks a file tree depth-first, calling printFile on each entry and counting the entries visited,
 * this one included; here printFile prints nothing, so only the count matters.
 */
package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.File;

final class DirectoryTreeFile extends File {

    private final static String INDENT = "   ";

    private final String myPrintPrefix;

    public DirectoryTreeFile(String pFileName) {
        super(pFileName);
        myPrintPrefix = INDENT;
    }

    /** Prints the file with the given prefix; does nothing here. */
    protected void printFile(String prefix) {

    }

    protected long showDirectoryTree() {
        return showDirectoryTree("");
    }

    protected long showDirectoryTree(String pIndent) {
        // Starts at 1 to count this entry, so a directory holding two plain files returns 3.
        long aCounter = 1;
        DirectoryTreeFile aNextFile = null;

        printFile(pIndent);

        try {
            String[] aFilesList = list();

            // list() gives null for a plain file or an unreadable directory, which then counts as
            // 1.
            if (aFilesList != null) {
                for (String aFile : aFilesList) {
                    // The child path is built from this file's path plus the child name.
                    aNextFile = new DirectoryTreeFile(new File(this, aFile).getPath());
                    aCounter += aNextFile.showDirectoryTree();
                }
            }
        } catch (SecurityException e) {
            System.out.println("Couldn't access" + getName());
        }

        return aCounter;
    }
}

package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.File;

public class DefaultFileFormatter implements FileFormatter {
    /**
     * Visits a file; does nothing here.
     **/
    public void visit(File pFile, int pDepth) {
    }

    /** Formats a file as its path followed by its last modification time. */
    public String format(File pFile) {
        String aFileName = pFile.getPath();
        // Yields e.g. "dir/x.cfg 0" for a missing file, since lastModified is then 0.
        return aFileName + " " + pFile.lastModified();
    }
}

package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.File;

/**
 * visit is called on each file before the text from format is checksummed.
 */
public interface FileFormatter {

    /**
     * Visits a file at the given depth of the directory tree.
     **/
    void visit(File f, int depth);

    /** Formats a file. */
    String format(File pFile);
}

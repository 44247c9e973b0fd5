package com.dravera.ie.swing.archiver;

/**
 * Told by a PilzArchiver how the zipping goes: the file being added, the bytes done of all, an
 * error, the end.
 */
public interface IPilzArchiverListener
{
    void setFilePath(String filePath);

    void updateProgressBar(long bytesDone, long bytesTotal);

    void displayErrorString(String error);

    void ZipFileComplete();
}

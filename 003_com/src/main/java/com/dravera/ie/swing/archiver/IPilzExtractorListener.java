package com.dravera.ie.swing.archiver;

/**
 * Told by a PilzExtractor how the extraction goes: the file being extracted, the bytes done of
 * all, an error, the end.
 */
public interface IPilzExtractorListener
{
    void setFileName(String fileName);

    void updateProgressBar(long bytesDone, long bytesTotal);

    void displayErrorString(String error);

    void extractComplete();
}

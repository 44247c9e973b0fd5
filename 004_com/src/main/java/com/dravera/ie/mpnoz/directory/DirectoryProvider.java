package com.dravera.ie.mpnoz.directory;

/**
 * For classes which are writing or reading a directory
 */
public interface DirectoryProvider {

    /**
     * Clears all byte streams.
     *
     * @return true, if successful, otherwise false.
     */
    boolean clearAllByteStreams();

    /**
     * @return the offset of the file format byte stream
     */
    int getFileFormatByteStreamOffset();

    /**
     * Generates the directory byte stream and provides it together with all sub-streams
     *
     * @param tableSizes the sizes of the tables
     * @return byte streams
     */
    byte[][] generateDirectoryByteStream(int[] tableSizes);

    /**
     * @param forDownload - true if the project is being prepared for download, otherwise false
     * @return the directory byte stream
     */
    byte[] getDirectoryByteStream(boolean forDownload);

    /**
     * @return the offset of the end of file byte stream
     */
    int getEndOfFileByteStreamOffset();

    /**
     * @return the size of the tool directory byte stream
     */
    int getToolDirectoryByteStreamSize();
}

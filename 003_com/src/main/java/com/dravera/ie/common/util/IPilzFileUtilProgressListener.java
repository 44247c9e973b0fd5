package com.dravera.ie.common.util;

/**
 * Follows a file copy of {@link FileUtil}: the file, then how many of its bytes are left.
 */
public interface IPilzFileUtilProgressListener {

    void setFilePath(String filePath);

    void update(long fileLength, long bytesLeft);
}

package com.dravera.ie.common.util;

/**
 * A file operation of {@link FileUtil} failed: a file or folder is missing or exists already, or
 * reading or writing failed. Unchecked: callers such as FileUtils.checkDirectory call FileUtil without catching it.
 */
public class PilzFileUtilException extends RuntimeException {

    public PilzFileUtilException(String message) {
        super(message);
    }
}

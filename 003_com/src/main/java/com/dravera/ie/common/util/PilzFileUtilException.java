package com.dravera.ie.common.util;

/**
 * A file operation of {@link FileUtil} failed: a file or folder is missing or exists already, or
 * reading or writing failed.
 */
public class PilzFileUtilException extends Exception {

    public PilzFileUtilException(String message) {
        super(message);
    }
}

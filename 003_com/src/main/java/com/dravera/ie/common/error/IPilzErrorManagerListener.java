package com.dravera.ie.common.error;

/**
 * Told by the error manager that one of its log files has changed.
 */
public interface IPilzErrorManagerListener {

    void logFileChanged(String fileName);
}

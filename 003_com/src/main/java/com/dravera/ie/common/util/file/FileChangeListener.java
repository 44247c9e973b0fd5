package com.dravera.ie.common.util.file;

/**
 * Told by the {@link FileMonitor} that a watched file has changed.
 */
public interface FileChangeListener {

    void fileChanged(String fileName);
}

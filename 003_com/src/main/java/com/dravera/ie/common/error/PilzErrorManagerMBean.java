package com.dravera.ie.common.error;

import com.dravera.ie.common.util.file.FileChangeListener;

/**
 * The management interface of the error manager: it watches its log files.
 */
public interface PilzErrorManagerMBean extends FileChangeListener {

    int getNumberOfErrorRecords();

    void pause();

    void resume();
}

package com.dravera.ie.common.error;

import com.dravera.ie.common.util.file.FileChangeListener;

/**
 * The management interface of the error manager: it watches its log files. It has no attribute:
 * the component stores its attributes at its first start and sets them back at each later one, which
 * a read-only attribute refuses.
 */
public interface PilzErrorManagerMBean extends FileChangeListener {

    void pause();

    void resume();
}

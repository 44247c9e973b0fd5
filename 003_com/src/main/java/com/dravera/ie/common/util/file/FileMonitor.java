/*
 * Keeps one scheduled timer task for each pair of listener and file, all run on a single shared
 * daemon timer thread, so listeners are called on that thread and not on the caller's. Adding and
 * removing are synchronized on the monitor, and adding again for the same pair replaces the
 * earlier task.
 */
package com.dravera.ie.common.util.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches files: each listener is told when the modification time of its file changes, checked
 * every given number of milliseconds. Only existing files can be watched.
 */
public class FileMonitor {

    private static FileMonitor _instance;

    private final Timer _timer = new Timer("FileMonitor", true);

    private final Map<String, TimerTask> _tasks = new HashMap<String, TimerTask>();

    public static synchronized FileMonitor getInstance() {
        if (_instance == null) {
            _instance = new FileMonitor();
        }
        return _instance;
    }

    private static String key(FileChangeListener listener, String fileName) {
        // Built from the listener's identity rather than from equals, so one listener can watch
        // several files under separate keys.
        return System.identityHashCode(listener) + "|" + fileName;
    }

    public synchronized void addFileChangeListener(final FileChangeListener listener, final String fileName, long period)
            throws FileNotFoundException {
        final File file = new File(fileName);
        if (!file.exists()) {
            throw new FileNotFoundException(fileName);
        }
        removeFileChangeListener(listener, fileName);
        TimerTask task = new TimerTask() {
            // Taken at registration, so only changes made afterwards are reported.
            private long lastModified = file.lastModified();

            public void run() {
                long modified = file.lastModified();
                // A deleted file reads as 0 from lastModified, which also counts as a change.
                if (modified != lastModified) {
                    lastModified = modified;
                    listener.fileChanged(fileName);
                }
            }
        };
        _tasks.put(key(listener, fileName), task);
        // The first check runs one period after registration; Timer rejects a period of zero or
        // less.
        _timer.schedule(task, period, period);
    }

    public synchronized void removeFileChangeListener(FileChangeListener listener, String fileName) {
        TimerTask task = _tasks.remove(key(listener, fileName));
        if (task != null) {
            task.cancel();
        }
    }
}

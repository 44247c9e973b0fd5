package com.dravera.ie.iec.gui.common;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * The lock of an open project: while the tool has a project open it holds an exclusive lock on the
 * project's lock file (the project file name + ".lck"), so that a second instance opens it
 * read-only. The lock file holds one int: bits 0-1 the rewire state (REWIRE_*), bits 2-3 the mode
 * the rewire ran in (FS_MODE, ST_MODE), bits 4 and up the version of the project structure.
 */
public class ProjectLockFactory {

    public static final int REWIRE_OVER = 0;
    public static final int REWIRE_TERMINATED_DURING = 1;
    public static final int REWIRE_PENDING_ACCEPT_REJECT = 2;

    public static final int FS_MODE = 0;
    public static final int ST_MODE = 1;

    private static final String LOCK_FILE_SUFFIX = ".lck";

    private RandomAccessFile _file;

    private FileLock _lock;

    private File _lockFile;

    /**
     * Takes the lock of the project file. False when another instance holds it or the lock file
     * cannot be written; the project can then only be read. Messages are not shown here either way.
     */
    public boolean tryLockProjectFile(String projectFile, boolean noMessages) {
        tryRemoveLock();
        try {
            File lockFile = new File(projectFile + LOCK_FILE_SUFFIX);
            _file = new RandomAccessFile(lockFile, "rw");
            _lock = _file.getChannel().tryLock();
            if (_lock == null) {
                closeFile();
                return false;
            }
            _lockFile = lockFile;
            if (_file.length() < 4) {
                _file.seek(0);
                _file.writeInt(REWIRE_OVER);
            }
            return true;
        } catch (IOException | OverlappingFileLockException e) {
            closeFile();
            return false;
        }
    }

    /**
     * Releases the lock. A lock file that holds no rewire state (only the version, which the next
     * open writes again) is deleted, so that no copy of the project folder (Save As) takes it.
     */
    public boolean tryRemoveLock() {
        File lockFile = _lockFile;
        boolean rewireOver = (readInt() & 3) == REWIRE_OVER;
        try {
            if (_lock != null) {
                _lock.release();
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            _lock = null;
            closeFile();
            if (lockFile != null && rewireOver) {
                lockFile.delete();
            }
            _lockFile = null;
        }
    }

    public boolean hasWriteAccess() {
        return _lock != null && _lock.isValid();
    }

    /** The int of the lock file; 0 without a lock. */
    public int readInt() {
        if (!hasWriteAccess()) {
            return 0;
        }
        try {
            _file.seek(0);
            return _file.readInt();
        } catch (IOException e) {
            return 0;
        }
    }

    public void writeInt(int value) {
        if (!hasWriteAccess()) {
            return;
        }
        try {
            _file.seek(0);
            _file.writeInt(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeFile() {
        if (_file != null) {
            try {
                _file.close();
            } catch (IOException e) {
                // already closed
            }
            _file = null;
        }
    }
}

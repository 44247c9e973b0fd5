package com.dravera.ie.common.util.filelock;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * JNI LockFile system used to obtain lock file util
 *
 */
public class JniLockFile implements IPilzFileLock
{
    // filename to lock
    // mark as private for only the Lock file system should access this
    private String _filename;

    // only the file descriptor is kept, not the random access file object
    private int _fileDescriptor;

    // static constants for attributes
    public static final String MODE_READ = "r";
    public static final String MODE_READ_WRITE = "rw";

    /**
     * Constructor for the JNI lock file system
     * @param fname the filename to lock
     */
    public JniLockFile(String fname)
    {
        _fileDescriptor = 0;
        _filename = fname;
    }

    /**
     * Lock the file with a filelock.
     * Now we should be using the file descriptor.
     * Do not keep a ref to the RandomAccessFile object , as this finalize method will be invoked
     * and then the file descriptor will be invalid.
     * @see com.dravera.ie.common.util.filelock.IPilzFileLock#getLockedRandomAccessFile(String)
     *
     * @param sMode The access mode
     * @return java.io.RandomAccessFile The lockedRandomAccess file
     * @exception java.io.FileNotFoundException
     * @exception com.dravera.ie.common.util.filelock.PilzFileLockException
     * @see com.dravera.ie.common.util.filelock.PilzFileLockException
     */
    public RandomAccessFile getLockedRandomAccessFile(String sMode) throws FileNotFoundException, PilzFileLockException
    {
        int iLockStatus = 0;
        // Opened before locking, so a missing file raises FileNotFoundException and not a lock
        // exception.
        RandomAccessFile rafFile = new RandomAccessFile(_filename,sMode);
        try
        {
            // Only the native descriptor number is kept; unlockFile later works on it and not on
            // the RandomAccessFile.
            _fileDescriptor = PilzFileLock.getFD(rafFile.getFD());
            iLockStatus = PilzFileLock.lockFD(_fileDescriptor);
            // Any non-zero status from lockFD counts as failure.
            if (iLockStatus != 0)
            {
                throw new PilzFileLockException("Failed obtaining file lock.");
            }
        }
        catch (Exception e)
        {
            try
            {
                rafFile.close();
            }
            catch (IOException ioe)
            {
            }
            throw new PilzFileLockException(e.getMessage());
        }
        return rafFile;
    }

    /**
     * Unlock the file.
     * @see com.dravera.ie.common.util.filelock.IPilzFileLock#unlockFile()
     * @exception com.dravera.ie.common.util.filelock.PilzFileLockException
     * @see com.dravera.ie.common.util.filelock.PilzFileLockException
     */
    public void unlockFile() throws PilzFileLockException
    {
        int iLockStatus = 0;
        // Uses the descriptor from the last successful lock; if no lock was taken it is still 0
        // from the constructor.
        iLockStatus = PilzFileLock.unlockFD(_fileDescriptor);
        if (iLockStatus != 0)
        {
            throw new PilzFileLockException("Failed unlocking file.");
        }
    }
}

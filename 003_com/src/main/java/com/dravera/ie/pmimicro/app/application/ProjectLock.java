/*
 * Keeps one process-wide exclusive lock on a project file, held open for read and write through a
 * lazily created singleton. lockFile opens the file and waits on the channel until the lock is
 * granted. unlockFile releases the lock and closes the file, and lockFile calls it itself on
 * failure, so a half-opened state is not kept. hasRWAccess and isProjectLocked test a file with a
 * short-lived RandomAccessFile that they close before returning. Errors are logged rather than
 * thrown.
 */
package com.dravera.ie.pmimicro.app.application;

import com.dravera.ie.common.logger.ILogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * This class locks a project file - by keeping an exclusive lock on the
 * filechannel that has been used to open it.
 */
public class ProjectLock
{

    /**
     * Lock on the channel of _project; null while nothing is locked.
     */
    private FileLock _projectLock;
	private RandomAccessFile _project;
    private static ProjectLock _instance = null;
    /**
     * Name passed to the last successful lockFile call, used by isProjectLocked to recognise the
     * file this instance holds; null when unlocked.
     */
    private static String _fileName;

    private ProjectLock()
    {
        _projectLock = null;
        _project = null;
        _fileName = null;
    }

    public static ProjectLock getInstance()
    {
        // The outer check skips synchronization once the instance exists; the inner one stops two
        // threads that both saw null from building two instances.
        if( _instance == null )
        {
            synchronized( ProjectLock.class )
            {
                if( _instance == null )
                    _instance = new ProjectLock();
            }
        }
        return _instance;
    }

    public void lockFile(String fileName)
    {
        if( fileName == null ) return;

        try
        {
            _fileName = fileName;
            // "rw" mode creates the file if it does not exist, and lock() waits until no other
            // process holds a lock on it.
            _project = new RandomAccessFile( fileName, "rw" );
            _projectLock = _project.getChannel().lock();
        }
        catch( Exception ex )
        {
        	ILogger.Singleton.getInstance().log( 3, ex.getMessage() );
            // Clears partial state, for example a file that opened but could not be locked is
            // closed again.
            unlockFile();
        }
    }

    public void unlockFile()
    {
        try
        {
            // The lock belongs to the channel, so it is released before the file that owns the
            // channel is closed.
            if( _projectLock != null ) _projectLock.release();
            if( _project != null ) _project.close();
            if( _fileName != null ) _fileName = null;
        }
        catch( Exception ex )
        {
        	ILogger.Singleton.getInstance().log( 4, ex.getMessage() );
        }
        finally
        {
            // Reset even when release or close threw, so the next lockFile starts from an empty
            // state.
            _projectLock = null;
            _project = null;
            _fileName = null;
        }
    }

    public boolean hasRWAccess(String fileName)
    {
        RandomAccessFile prj = null;
        boolean result = false;
        try
        {
            // Checked first because "rw" mode would otherwise create a missing file and report
            // access to it.
            if( !new File( fileName ).isFile() ) throw new FileNotFoundException( fileName );
            // Opening succeeds only when the file can be written; a read-only file fails here with
            // FileNotFoundException and the result stays false.
            prj = new RandomAccessFile( fileName, "rw" );
            result = true;
        }
        catch( FileNotFoundException ex )
        {
        	ILogger.Singleton.getInstance().log( 4, ex.getMessage() );
        }
        catch( Exception ex )
        {
        	ILogger.Singleton.getInstance().log( 4, ex.getMessage() );
            // only a missing or inaccessible file denies access
            result = true;
        }
        finally
        {
            try
            {
                if( prj != null ) prj.close();
            }
            catch( IOException ioe )
            {
            	ILogger.Singleton.getInstance().log( 4, ioe.getMessage() );
            }
            prj = null;
        }
        return result;
    }

    public boolean isProjectLocked(String fileName)
    {
        boolean locked = false;
        RandomAccessFile project = null;
        FileLock lock = null;
        // The file this instance already holds counts as locked; a second lock on it from the same
        // JVM would throw OverlappingFileLockException.
        if( fileName != null && fileName.equals( _fileName ) && _projectLock != null && _projectLock.isValid() ) return true;
        try
        {
            project = new RandomAccessFile( fileName, "rw" );
            // tryLock returns null at once when another process holds the lock, rather than
            // waiting.
            lock = project.getChannel().tryLock();
        }
        catch( FileNotFoundException ex )
        {
        	ILogger.Singleton.getInstance().log( 4, ex.getMessage() );
        }
        catch( IOException ioe )
        {
        	ILogger.Singleton.getInstance().log( 4, ioe.getMessage() );
        }
        catch( OverlappingFileLockException ofl )
        {
        	ILogger.Singleton.getInstance().log( 2, ofl.getMessage() );
        }
        catch( Exception e )
        {
        	ILogger.Singleton.getInstance().log( 4, e.getMessage() );
        }

        // A null lock covers both "held elsewhere" and every failure above, so any of those reports
        // the project as locked. A missing file in an existing folder is created and reported
        // unlocked, which is what saving a new project's settings relies on.
        locked = lock == null;
        // The probe lock is released straight away so that checking a project does not leave it
        // locked.
        if( lock != null && lock.isValid() )
        {
            try
            {
                lock.release();
            }
            catch( Exception ex )
            {
    	    	ILogger.Singleton.getInstance().log( 4, ex.getMessage() );
            }
        }

        if( project != null )
        {
            try
            {
                project.close();
            }
            catch( IOException ioe )
            {
            	ILogger.Singleton.getInstance().log( 4, ioe.getMessage() );
            }
        }
        return locked;
    }
}

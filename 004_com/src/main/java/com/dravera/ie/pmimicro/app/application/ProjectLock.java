package com.dravera.ie.pmimicro.app.application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide singleton holding at most one project file lock at a time.
 */
public class ProjectLock {

	
	private static final Logger logger = LoggerFactory.getLogger(ProjectLock.class);
	
	private FileLock _projectLock = null;
	private RandomAccessFile _project = null;
	private static ProjectLock _instance = null;
	private static String _fileName = null;

	private ProjectLock(){
		_fileName = null;
	}

	public static ProjectLock getInstance(){

		if(_instance==null)
			synchronized(ProjectLock.class){
				if(_instance==null)
					_instance = new ProjectLock();
		}

		return _instance;
	}

	/**
	 * lock() blocks until the lock is granted. "rw" creates the file if it is absent. Each call
	 * should be paired with unlockFile before the next, because the fields are simply replaced.
	 */
	public void lockFile(String fileName){

		if(fileName==null)
			return;
		try{
			_fileName = fileName;
			_project = new RandomAccessFile(fileName, "rw");
			_projectLock = _project.getChannel().lock();
		} catch(Exception e){
			// Failures are only logged; the file opened here is closed again.
			logger.warn("Exception trying to lock random access file, file=" +fileName, e);
			unlockFile();
		}
	}

	public void unlockFile(){



		// The lock is released before its file is closed. The finally block clears all state even
		// if either step throws.
		try{
			if(_projectLock!=null)
				_projectLock.release();
			if(_project!=null)
				_project.close();
			if(_fileName!=null)
				_fileName = null;
		} catch(Exception e){
			logger.error("Exception trying to unlock lockFile: " +_projectLock, e);
		} finally{
			_projectLock = null;
			_project = null;
			_fileName = null;
		}
	}


	/**
	 * Checks to see if the user has R/W access to file filename by opening it
	 * for reading and writing.
	 * @param filename  this is the name of the file for which we are checking
	 * @return false if the file could not be found or opened, true otherwise
	 */
	public boolean hasRWAccess(String filename){

		RandomAccessFile raf = null;

		try{
			// A missing file counts as no access, and "rw" is not used to create it.
			if(!new File(filename).isFile())
				throw new FileNotFoundException(filename);
			raf = new RandomAccessFile(filename, "rw");
		} catch(FileNotFoundException e){
			logger.error("Exception checking RW Access on file=" +filename, e);
			// Only a failure to open or create the file counts as no access. Any other exception
			// below reports access.
			return false;
		} catch(Exception e){
			logger.error("Exception checking RW Access on file=" +filename, e);
			return true;
		} finally{
			if(raf!=null)
				try{
					raf.close();
				} catch(IOException e){
					logger.error("Exception closing file=" +filename, e);
				}
		}
		return true;
	}
	
	/**
	 * This method tests to see if a certain file has already been locked
	 * for reading and writing.
	 * 
	 * @param filename  This is the name of the file we are checking 
	 * to see if it is locked.
	 * @return true if no lock could be obtained on the file (it is locked or could not be opened), false otherwise
	 */
	public boolean isProjectLocked(String filename){
		RandomAccessFile raf = null;
		FileLock fl = null;

		// The project this process holds is locked; a probe channel closed on it would drop that lock.
		if(filename!=null&&filename.equals(_fileName)&&_projectLock!=null&&_projectLock.isValid())
			return true;
		try{
			// A missing file is reported as not locked, and "rw" is not used to create it.
			if(!new File(filename).exists())
				return false;
			raf = new RandomAccessFile(filename, "rw");
			// tryLock returns null when another process holds the lock. If this JVM already holds
			// it, for example through lockFile, it throws OverlappingFileLockException. Both cases
			// count as locked.
			fl = raf.getChannel().tryLock();

		} catch(FileNotFoundException e){
			logger.error("Exception checking if file is locked, file=" +filename, e);
		} catch(IOException e){
			logger.error("Exception checking if file is locked, file=" +filename, e);
		} catch(OverlappingFileLockException olfe){
			logger.info("Exception checking if file is locked, file=" +filename, olfe);
		} catch(Exception e){
			logger.error("Exception checking if file is locked, file=" +filename, e);
		}

		// A file that could not be opened also reports as locked.
		boolean bFileLocked = (fl == null);

		// The probe lock is released at once, so checking never keeps the file locked.
		if(fl!=null&&fl.isValid()){	
			try{
				fl.release();
			} catch(Exception e){
				logger.error("Exception releasing lock : " +fl, e);
			}
		}
		
		if(raf!=null){
			try{
				raf.close();
			} catch(IOException e){
				logger.error("Exception closing file:" +raf, e);
			}
		}
		
		return(bFileLocked);
	}
}

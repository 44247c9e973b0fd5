package com.dravera.ie.pssup.app;

import com.dravera.ie.common.logger.ILogger;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * An implementation to lock a project file.
 * 
 */

public class ProjectLock {
		
		private FileLock _projectLock = null;
		private RandomAccessFile _project = null;
		private static ProjectLock _instance = null;
		private static String _fileName = null;
		
		/**
		 * Private constructor in a singleton pattern
		 */
		private ProjectLock() {
			_fileName = null;
		}
		
		/**
		 * Returns the instance of ProjectLock
		 * @return ProjectLock instance
		 */
		public static ProjectLock getInstance() {
			// Double-checked creation under the class lock keeps two threads from building
			// separate instances.
			if (_instance == null) {
				synchronized (ProjectLock.class)
				{
					if (_instance == null) {
						_instance = new ProjectLock();
					}
				}
			}
			return _instance;
		}
		
		/**
		 * Locks the file with the given file name
		 * @param - fileName
		 */
		public void lockFile(String fileName){
			if (fileName == null)		
				return;		
			
			try{				
				_fileName = fileName;
				// The file and lock are held open until unlockFile; locking a second file without
				// unlocking first replaces the references to the first.
				_project = new RandomAccessFile(fileName,"rw");
				// lock() blocks until the lock is granted; a failure is only logged and the file
				// name stays recorded.
				_projectLock = _project.getChannel().lock();
			}catch (Exception ex){
				ILogger.Singleton.getInstance().log(3, ex.getMessage());
			}
		}
		
		/**
		 * Unlocks the file previously locked 
		 */
		public void unlockFile(){
			try{				
				if (_projectLock != null)
					_projectLock.release();
				if (_project != null)
					_project.close();
				if (_fileName != null) 
					_fileName = null;  
			} catch (Exception ex){
				ILogger.Singleton.getInstance().log(4, ex.getMessage());
			} finally{
				// The fields are reset even if release or close throws, so a later lockFile starts
				// clean.
				_projectLock = null;
				_project = null;
				_fileName = null;
			}
		}
		
		/**
		 * To check if a project file is locked
		 * @param - fileName
		 * @return - true if file is locked; otherwise false
		 */
		public boolean isProjectLocked(String fileName) {
			
			boolean locked = false;
			RandomAccessFile file = null;
			FileLock lock = null;
			
			try{
				// Opening in "rw" mode creates the file if it does not exist.
				file = new RandomAccessFile(fileName, "rw");
				lock = file.getChannel().tryLock();
			}catch(Exception ex){
				ILogger.Singleton.getInstance().log(4, ex.getMessage());
			}
			
			// A null lock, whether tryLock found it held or an exception occurred, counts as
			// locked, unless the file could not be opened at all; see the else below.
			locked = (lock == null);
			if(lock != null && lock.isValid()){
				try {
					lock.release();
				} catch (Exception ex) {
					ILogger.Singleton.getInstance().log(4, ex.getMessage());
				} 
			}
			
			if(file != null){
				try {
					file.close();
				} catch (IOException io) {
					ILogger.Singleton.getInstance().log(4, io.getMessage());
				}
			}
			
			else locked = false;
			
			return locked;			
		}
}

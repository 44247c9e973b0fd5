package com.dravera.ie.mpnoz.common;

import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.middleware.ProjectManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Process-wide singleton that keeps the open project file, and its CSV beside it, locked until
 * unlockFile.
 */
public class ProjectLock {

	private static final Logger logger = LoggerFactory.getLogger(ProjectLock.class);

	private FileLock _projectLock = null;
	private FileLock _csvFileLock;
	private RandomAccessFile _pnozProject = null;
	private RandomAccessFile _pnozProjectCsv;

	private static ProjectLock _instance = null;
	private static String _fileName = "";
	private static String _csvfileName = null;

	private ProjectLock() {
		super();
		_fileName = "";
		_csvFileLock = null;
		_pnozProjectCsv = null;
		_csvfileName = null;
	}

	/**
	 * Double-checked creation, so only one instance is built even when called from several
	 * threads.
	 */
	public static ProjectLock getInstance() {
		if (_instance == null) {
			synchronized (ProjectLock.class) {
				if (_instance == null) {
					_instance = new ProjectLock();
				}
			}
		}
		return _instance;
	}

	/**
	 * A null name is ignored. Each file stays open, because closing its channel would release its
	 * lock. FileChannel.lock() blocks until the lock is granted.
	 */
	public void lockFile(String fileName) {
		if (fileName == null) {
			return;
		}
		try {
			// Stored before any lock is taken, so the name is set even if locking fails.
			_fileName = fileName;
			File projectFile = new File(fileName);
			if(PNOZProjectFileUtils.isProjectWritable(projectFile)){
				if (projectFile.canWrite()) {
					_pnozProject = new RandomAccessFile(fileName, "rw");
					_projectLock = _pnozProject.getChannel().lock();
				}
				// For folder/x, the CSV is folder/Project Data/x.csv.
				String csvFileName = (projectFile.getParent() + File.separator + "Project Data" + File.separator + projectFile
						.getName()).concat(".csv");
				_csvfileName = csvFileName;
				File csvFile = new File(csvFileName);
				if (csvFile.canWrite()) {
					_pnozProjectCsv = new RandomAccessFile(csvFileName, "rw");
					_csvFileLock = _pnozProjectCsv.getChannel().lock();
				}
			}
		} catch (Exception e) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/**
	 * releases locks (configuration and csv files) of the currently locked project.
	 */
	public void unlockFile() {
		// Each lock is released before its file is closed.
		try {
			if (_projectLock != null) {
				_projectLock.release();
			}
			if (_pnozProject != null) {
				_pnozProject.close();
			}
			if (_fileName != "") {
				_fileName = "";
			}
			if (_csvFileLock != null) {
				_csvFileLock.release();
			}
			if (_pnozProjectCsv != null) {
				_pnozProjectCsv.close();
			}
			if (_csvfileName != null) {
				_csvfileName = null;
			}
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} finally {
			_projectLock = null;
			_pnozProject = null;
			_fileName = "";
			_csvFileLock = null;
			_pnozProjectCsv = null;
			_csvfileName = null;

		}
	}

	/**
	 * Builds all possible project filenames and checks whether a lock is acquirable on these files.
	 * 
	 * @param projectOriginFolder
	 *            Folder whose project files are checked for a potential lock.
	 * @return [true] if a file is already locked for exclusive use. [false] if the files are free
	 *         to use.
	 */
	public boolean projectFolderContainsLockedProject(final String projectOriginFolder) {
		for (String projectFilename : ProjectManager.getProjectFileNameVariants(projectOriginFolder)) {
			if (isProjectLocked(projectFilename)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * try to create and lock the given file.
	 * 
	 * @param fileName
	 *            to be locked.
	 * @return true if no lock could be acquired.
	 */
	private boolean isProjectLocked(final String fileName) {
		RandomAccessFile locker = null;
		FileLock lockInstance = null;
		File fileToLock = new File(fileName);
		boolean alreadyExists = fileToLock.exists();
		try {
			// this creates the file on disk if it does not exist yet
			locker = new RandomAccessFile(fileName, "rw");
			lockInstance = locker.getChannel().tryLock();			
		} catch (FileNotFoundException e) {
			// the given file could not be opened
			logger.info("Creating new file, cannot lock \"\" as it doesnt exist");
		} catch (IOException e) {
			// the file could not be accessed or is locked by another process
			logger.error("File is locked, cannot access it.");
		} catch (OverlappingFileLockException e) {
			logger.info("Saving As the same file name");
		}
		
		boolean isLocked = (null == lockInstance);

		// release the lock
		boolean valid = (lockInstance != null) && (lockInstance.isValid());
		// The lock is released before the file is closed, and the file is deleted only after
		// closing.
		if (valid) {
			try {
				lockInstance.release();
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		// close the file
		if (locker != null) {
			try {
				locker.close();
				// remove file if it didn't exist
				if (!alreadyExists) {
					fileToLock.delete();
				}
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		return isLocked;
	}

	/**
	 * Check if the given file is already locked and in use with an instance of this Configurator.
	 * 
	 * @param fileName
	 *            File to check for.
	 */
	public boolean isFileLockedByThisConfiguratorInstance(String fileName) {
		// Requires both a name match and a held project lock, because _fileName is set even when
		// locking failed. The CSV lock is not considered.
		if ((_fileName != "") && _fileName.equals(fileName)) {
			return _projectLock != null;
		}
		return false;
	}
}

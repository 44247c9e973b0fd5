package com.dravera.ie.pascal.common.util;

import java.io.File;
import java.io.IOException;

/**
 * Class provides methods to check for and create temporary files/folders in
 * standard temporary location of OS
 * 
 */
public class FileIOUtil {

	/** Check if specified directory exists */
	public static boolean directoryExists(String path) {
		File sd = new File(path);
		boolean exists = (sd.exists() && sd.isDirectory());
		return exists;
	}

	/** Check if specified directory is writable by trying to create a temp file in that dir */
	public static boolean canWriteTo(String dirPath) {
		try {
			// The probe file is kept until JVM exit rather than deleted at once; a missing or
			// read-only directory returns false.
			File tmp = File.createTempFile("temp", ".tmp", new File(dirPath));
			tmp.deleteOnExit();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/** Delete the specified file */
	public static void deleteFile(String path) {
		File file = new File(path);
		file.delete();
	}

	/** Get temporary file path in platform temporary directory with name matching 'tmp' and specified extension*/
	public static String obtainNewTempFilePath(String extension) {
		
		File tmpFile = null;
		try {
			// If creation fails, the cause is rethrown as an unchecked exception.
			tmpFile = File.createTempFile("tmp", "." + extension);
		} catch (IOException e) {
			throw new IllegalStateException("Could not create temporary file", e);
		}
		String path = tmpFile.getAbsolutePath();
		// The file is deleted, so only an unused path is returned, and another process may claim
		// it before the caller does.
		tmpFile.delete();
		return path;
	}

	
	/** Get new path in platform temporary directory with name matching 'tmp', without the ".tmp" extension*/
	public static String obtainNewTempDirPath() {
		File tmpFile = null;
		try {
			tmpFile = File.createTempFile("tmp", ".tmp");
		} catch (IOException e) {
			throw new IllegalStateException("Could not create temporary file", e);
		}
		
		String fullName = tmpFile.getAbsolutePath();
		
		// Strips the ".tmp" suffix to get a fresh name for a directory; the directory itself is
		// not created.
		String path = fullName.substring(0, fullName.lastIndexOf(".tmp"));
		tmpFile.delete();
		return path;
	}

	/** Get path of the platform temporary directory */
	public static  String getTempPath() {
		File tmpFile = null;
		String path = null;
		try {
			tmpFile = File.createTempFile("tmp", ".tmp");
			// Returns null if the temporary file cannot be created.
			path = new File(tmpFile.getParent()).getAbsolutePath();
			tmpFile.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}
}

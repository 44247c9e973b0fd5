package com.dravera.ie.pascal.emf.shared.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.EList;

/**
 * Static helpers for attachment files on disk. Paths are built by joining a directory,
 * File.separator and a file name, so a null directory yields the text "null" in the path rather
 * than an exception.
 */
public class AttachmentFileIOHandler {

	/**
	 * Files must be strictly smaller than this many bytes; a file of exactly MAX_FILE_SIZE is
	 * rejected.
	 */
	public static final long MAX_FILE_SIZE = 67076096L;
	private final static ApplicationLogger logger = ApplicationLogger.getLogger(AttachmentFileIOHandler.class);
	
	/**
	 * Checks if a file exists in the directory
	 * @param fileName Name of the file
	 * @param fileDir Directory that contains the file
	 * @return true if file exists otherwise false
	 */
	public static boolean fileExists(String fileName, String fileDir) {
		
		// A null or empty fileDir still builds a path; with an empty directory the check looks for
		// the name under the file system root.
		File file = new File(fileDir + File.separator + fileName);

		return file.exists();
	}
	
	/**
	 * Checks if the file size is below MAX_FILE_SIZE
	 * @param path Path to the file
	 * @return true if file size is valid
	 */
	public static boolean isValidFileSize(String path) {
		
		FileInputStream fis;
		File file = new File(path);
		
		if (!file.exists()) {
			return false;
		}
		
		boolean valid = false;
		
		try {
			
			logger.logDebug("testFile: " + file.getAbsolutePath());
			// The stream is opened only to log the channel size; the decision below uses
			// file.length(). If opening fails, the exception is printed and the method returns
			// false.
			fis = new FileInputStream(file);
			
			logger.logDebug("fis.getChannel().size() " + fis.getChannel().size());
			
			// Example: a file of 67076095 bytes passes, 67076096 bytes fails.
			if (file.length() < MAX_FILE_SIZE) {
				valid = true;
			}
			
			// If size() throws, this close is skipped and the stream is left open.
			fis.close();
			fis = null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return valid;
	}
	
	/**
	 * Checks if a file that contains the given attachment name exists.
	 * Uses the path from Attachment. If path == null, the default attachment
	 * directory is used automatically
	 * @param attachment Attachment
	 * @param defaultPath The default directory to which the attachment path is pointing
	 * @return true if file exists otherwise false is returned.
	 */
	public static boolean attachedFileExists(Attachment attachment, String defaultPath) {
		
		String path = attachment.getPath();

		// An empty path counts as unset, so defaultPath is used instead.
		if (!StringUtil.isStringNullOrEmpty(path)) {
			// nothing todo here, path is already set!
		} else {
			// set default path
			path = defaultPath;
		}

		// If path is still null we have to return false!
		if (StringUtil.isStringNullOrEmpty(path)) {
			return false;
		}

		// Does the default directory exists?
		File testDir = new File(path);
		if (!testDir.exists()) {
			return false;
		}
		
		// A null name is appended as the text "null", which normally makes the file check fail.
		String attachmentName = attachment.getName();	
		
		String testPath = path  + File.separator + attachmentName;
		File testFile = new File(testPath);
		if (!testFile.exists()) {
			return false;
		}
		
		return true;
	}

	/**
	 * Checks if the directory exists
	 * @param dir Path to the directory
	 * @return true if directory exists otherwise false
	 */
	public static boolean directoryExists(String dir) {
		
		File file = new File(dir);
		return file.exists();
		
	}
	
	public static void copyAttachmentFile(Attachment attachment) throws AttachmentException {

		copyFile(attachment.getName(), attachment.getSourceDirectory(), attachment.getDestinationDirectory());

	}
	
	/**
	 * Checked AttachmentException is thrown without being declared here; copyAttachmentFile
	 * declares it for its callers.
	 */
	@SneakyThrows
	private static void copyFile(String filename, String from, String to) {

		// Same source and destination directory, compared as the file system compares names, is
		// treated as already copied; nothing is checked or written. A null from throws
		// NullPointerException here.
		if (new File(from).equals(new File(to))) {
			return;
		}

		File destDir = new File(to);

		// mkdirs creates missing parents too; failure to create aborts before any file is opened.
		if (!destDir.exists())
			if (!destDir.mkdirs())
				throw new AttachmentException("AttachmentFileIoHandler:copyAttachmentFile: Could not create destination directory");
		if (!destDir.isDirectory())
			throw new AttachmentException("AttachmentFileIoHandler:copyAttachmentFile: Destination is not a directory");
		if (!destDir.canWrite())
			throw new AttachmentException("AttachmentFileIoHandler:copyAttachmentFile: Cannot write to directory");

		File src = new File(from + File.separator + filename);
		if (!src.exists())
			throw new AttachmentException("AttachmentFileIoHandler:copyAttachmentFile: Source file does not exist");

		// An existing destination file is overwritten without warning.
		File dstFile = new File(to + File.separator + filename);

		FileChannel fcin = null;
		FileChannel fcout = null;

		try {
			fcin = new FileInputStream(src).getChannel();
			fcout = new FileOutputStream(dstFile).getChannel();
			// A single transferTo call is trusted to copy the whole file; its return count is not
			// checked.
			fcin.transferTo(0, src.length(), fcout);
			// Channels are closed here and again in finally; closing an already closed channel has
			// no effect.
			fcin.close();
			fcout.close();

		} catch (IOException e) {
			throw new AttachmentException("AttachmentFileIoHandler:copyAttachmentFile: " + e.getMessage());
		} finally {
			try {
				if (fcin != null)
					fcin.close();
				if (fcout != null)
					fcout.close();
			} catch (IOException e) {
				// A close failure thrown from finally replaces any exception raised in the try
				// block.
				throw new AttachmentException("AttachmentFileIoHandler:closing FileChannel: " + e.getMessage());
			}
		}

	}
	
	/**
	 * Returns an List of all files contained within the directory
	 * @param directory
	 * @return List of file names in the directory
	 */
	public static List getAllAttachmentFiles(String directory) {
		
		File file = new File(directory);
		
		if (!file.exists()) {
			return new ArrayList(); 
		}
		
		// file.list() returns null if the path is a regular file, so Arrays.asList would throw
		// here. The returned list is fixed-size.
		return Arrays.asList(file.list());
	}

	/**
	 * Creates the directory if it does not exists
	 * @param directory
	 */
	public static void createAttachmentDirectory(String directory) {

		File file = new File(directory);
		if (!file.exists()) {
			// mkdirs creates missing parent directories as well.
			file.mkdirs();
		}
	}

	/**
	 * Renames the directory to the new directory name
	 * @param oldDirectory Path to old directory
	 * @param newDirectory Path to new directory
	 * @return true if the rename operation was successfully
	 */
	@SneakyThrows
	public static boolean renameAttachmentDirectory(String oldDirectory, String newDirectory) {

		File oldDir = new File(oldDirectory);

		if (!oldDir.exists() || !oldDir.isDirectory()) {
			logger.logDebug("Directory does not exist: " + oldDirectory);
			return false;
		}
		
		File newDir = new File(newDirectory);
		if (oldDir.renameTo(newDir)) {
			return true;
		}
		
		// A failed rename throws rather than returning false, so false means only that the source
		// directory was missing.
		throw new AttachmentException("AttachmentFileIoHandler:copyAttachmentFile: Cannot write to directory");

	}
	
	/**
	 * Deletes the directory
	 * @param directory Path to the directotry
	 * @return true if operation was successful
	 */
	public static boolean deleteAttachmentDirectory(String directory) {

		File dirToDelete = new File(directory);
		return deleteRecursively(dirToDelete);
	}
	
	/**
	 * Helper method to delete directory. Recursively deletes all files and
	 * subdirectories from the given one
	 * @param path Path to the directory to delete
	 * @return true if operation was successful
	 */
	private static boolean deleteRecursively(File path) {
		if (path.exists()) {  
			File[] files = path.listFiles();
			// listFiles returns null for a regular file, so passing a file path throws here.
			for (int i = 0; i < files.length; i++) {
				if(files[i].isDirectory()) {
					// Failures inside subdirectories are ignored; only the final delete of the top
					// path decides the result.
					deleteRecursively(files[i]);
				}
				else {  
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}
	
	/**
	 * Checks all files contained within the directory and compares them with the attachments contained in the model (actualList)
	 * Those files which are contained within the directory but not in the model are also deleted.
	 * @param directory Path to the attachment directory
	 * @param actualList List of attachments contained in the model
	 * @return true if operation was successful. Returns also true if the attachment directory does not exist
	 */
	public static boolean cleanupAttachmentDirectory(String directory, EList actualList) {
		
		if(!(new File(directory).exists())){
			return true;
		}
		
		List directoryList = getAllAttachmentFiles(directory);
		
		logger.logDebug("directoryList: " + directoryList);
		logger.logDebug("actualList:" + actualList);
		
		boolean allDeleted = true;

		List deleteList = new ArrayList();
		
		Iterator iDirectoryList = directoryList.iterator();
		while (iDirectoryList.hasNext()) {
			String fileName = (String) iDirectoryList.next();
			boolean isNotAttachmentInModel = true;

			Iterator iActualList = actualList.iterator();
			while (iActualList.hasNext()) {
				Attachment attachment = (Attachment) iActualList.next();
				// Matching ignores case, so a file "A.pdf" is kept when the model holds "a.pdf".
				// An attachment with a null name throws here.
				if (attachment.getName().equalsIgnoreCase(fileName)) {
					isNotAttachmentInModel = false;
					break;
				}
			}
			
			if (isNotAttachmentInModel) {
				deleteList.add(fileName);
			}
			
		}
		
		// now delete files
		Iterator iDeleteList = deleteList.iterator();
		while (iDeleteList.hasNext()) {
			String path = directory + File.separator + (String) iDeleteList.next();

			File file = new File(path);

			// Subdirectories that are not empty cannot be deleted this way and make the result
			// false.
			if (!file.delete()) {
				allDeleted = false;
			}

		}
		
		return allDeleted;
	}
	
}

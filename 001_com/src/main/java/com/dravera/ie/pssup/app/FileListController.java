package com.dravera.ie.pssup.app;

import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.preferences.Preferences;

/**
 * A controller used internally for file list information
 *
 */
public class FileListController {

	private static FileListController _instance;

	/**
	 * Get the unique instance of FileListController
	 * @return the unique instance
	 */
	public static FileListController getInstance(){
		if(_instance==null){
			_instance = new FileListController();
		}
		
		return _instance;
	}
	
	/*
	 * This task is to set the internal representation of any added
	 * file to the list of recently used files.
	 */
	/**
	 * Sets user preference information
	 * @param filePath
	 */
	public void setFileListPrefs(Preferences prefs, String filePath) {
		// The four slots form a most-recent-first list: each slot takes the one above it, working
		// from slot 4 upward so no entry is overwritten before it is copied, and the old slot 4 is
		// dropped.
		String fileDisplay = "";
		// An empty or null slot 3 clears slot 4 rather than copying a blank path with a stale
		// display name.
		if (prefs.getFileList3()!= null && !prefs.getFileList3().equalsIgnoreCase("")) {
			prefs.setFileList4(prefs.getFileList3());
			prefs.setFileDisplayName4(prefs.getFileDisplayName3());
		} else {
			prefs.setFileList4("");
			prefs.setFileDisplayName4("");
		}

		if (prefs.getFileList2() != null && !prefs.getFileList2().equalsIgnoreCase("")) {
			prefs.setFileList3(prefs.getFileList2());
			prefs.setFileDisplayName3(prefs.getFileDisplayName2());
		} else {
			prefs.setFileList3("");
			prefs.setFileDisplayName3("");
		}

		if (prefs.getFileList1() != null && !prefs.getFileList1().equalsIgnoreCase("")) {
			prefs.setFileList2(prefs.getFileList1());
			prefs.setFileDisplayName2(prefs.getFileDisplayName1());
		} else {
			prefs.setFileList2("");
			prefs.setFileDisplayName2("");
		}

		// The new path always lands in slot 1, even if it already sits in a lower slot, so the
		// same file can appear twice.
		prefs.setFileList1(filePath);
		fileDisplay = truncateFileEntry(filePath);	
		prefs.setFileDisplayName1(fileDisplay);
	}
	
	/**
	 * Sorts the list of recently used files
	 */
	public void sortFileList(String projectFile) {
		Preferences prefs = PSSUPPreferences.getInstance().getPreferences();

		// Moves the matching entry to slot 1 and shifts the entries above it down by one, keeping
		// the order of the rest; an entry already in slot 1 or not in the list leaves the list
		// unchanged.
		if (projectFile.equals(prefs.getFileList1())) {
			// do nothing
		} else if (projectFile.equals(prefs.getFileList2())) {

			String temp = prefs.getFileList1();
			prefs.setFileList1(prefs.getFileList2());
			prefs.setFileList2(temp);

			temp = prefs.getFileDisplayName1();
			prefs.setFileDisplayName1(prefs.getFileDisplayName2());
			prefs.setFileDisplayName2(temp);
		} else if (projectFile.equals(prefs.getFileList3())) {

			// The match is saved before slots 2 and 1 move down, since those assignments would
			// otherwise overwrite it.
			String temp = prefs.getFileList3();
			prefs.setFileList3(prefs.getFileList2());
			prefs.setFileList2(prefs.getFileList1());
			prefs.setFileList1(temp);

			temp = prefs.getFileDisplayName3();
			prefs.setFileDisplayName3(prefs.getFileDisplayName2());
			prefs.setFileDisplayName2(prefs.getFileDisplayName1());
			prefs.setFileDisplayName1(temp);

		} else if (projectFile.equals(prefs.getFileList4())) {

			String temp = prefs.getFileList4();
			prefs.setFileList4(prefs.getFileList3());
			prefs.setFileList3(prefs.getFileList2());
			prefs.setFileList2(prefs.getFileList1());
			prefs.setFileList1(temp);

			temp = prefs.getFileDisplayName4();
			prefs.setFileDisplayName4(prefs.getFileDisplayName3());
			prefs.setFileDisplayName3(prefs.getFileDisplayName2());
			prefs.setFileDisplayName2(prefs.getFileDisplayName1());
			prefs.setFileDisplayName1(temp);
		} 
	}
	
	/**
	 * This method is to truncate the file entries of 
	 * size > 50 characters (including the device name
	 * if any at the beginning).
	 * Here, we give priority to device name, if any, 
	 * and file name. The other text is truncated if necessary. 
	 * @param entry
	 * @return String - Truncated file name
	 */
	public String truncateFileEntry(String entry){
		// Requires an entry of at least 6 characters, or substring throws; the first 6 are kept as
		// the device prefix.
		String dir= entry.substring(0,6);
		String path = entry.substring(6);
		String fileName;
		String concatenatedFileName = "";
		int pos=path.lastIndexOf("\\");
		
		// The file name keeps its leading backslash, so the shortened form reads as prefix, "...",
		// then "\name".
		if (pos!=-1)	
			fileName = path.substring(pos);
		else
			fileName = path;
		
		if (path.indexOf("\\")==-1) {
			if (fileName.length() > 50) {
				// With no backslash after the prefix, a long entry is cut to 46 characters plus
				// "...", 49 in all.
				entry = entry.substring(0, 46);
				entry = entry + "...";
			}
		}else if (entry.length() > 50 && fileName.length() < 50) {
			concatenatedFileName = dir + "..." + fileName;
			entry = concatenatedFileName;
		}else if (entry.length() > 50 && fileName.length() > 50) {
			fileName = fileName.substring(0, 46);
			concatenatedFileName = dir + "..." + fileName + "...";
			entry = concatenatedFileName;
		}
		
		return entry;
	}
}

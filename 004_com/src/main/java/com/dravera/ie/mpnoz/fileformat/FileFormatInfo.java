/*
 * Declares what a file-format version object exposes: its version number and size, current and
 * temporary format byte tables, and first and last saved version-build streams with their string
 * forms, plus steps to clear, trim and write them.
 */
package com.dravera.ie.mpnoz.fileformat;

import java.io.File;

public interface FileFormatInfo {

	int getFileFormatVersion();
	
	/**
	 * Returned as a byte, so any size must fit in -128 to 127.
	 */
	byte getFileFormatSize();
	
	byte[] getCurrentFileFormat();
	byte[] getTempCurrentFileFormat();
	
	int getLoadedInFileFormatVersion();
	
	byte[] getFileFormatByteStream();
	
	byte[] getFirstSavedVersionAndBuildByteStream();
	String getFirstSavedVersionAndBuildString();
	
	byte[] getLastSavedVersionAndBuildByteStream();
	String getLastSavedVersionAndBuildString();
	
	void setFirstSavedVersionByteStream(byte[] byteStream);
	
	void writeFirstSaveBuildInfoToFile(File file);
	
	void setLastSavedVersionByteStream(byte[] byteStream);
	
	void clearVersionBuildByteStreams();
	
	boolean isFirstSavedVersionBuildByteStreamSetup();
	
	boolean clearAllByteStreams();
	
	void limitVersionAndBuildLengthsOnDowngrade();

	String getFirstSaveSHA();
	String getFirstSaveRepo();
}

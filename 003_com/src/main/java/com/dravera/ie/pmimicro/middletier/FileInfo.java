package com.dravera.ie.pmimicro.middletier;

/**
 * This class FileInfo holds the Name, Date time & size of a file.
 */
public class FileInfo {
  /* Data members */
  private String _name;
  /**
   * Both fields stay null/0 until set, since the constructor sets nothing.
   */
  private SystemTimeDataObject _fileTime;
  /**
   * An int holds sizes up to about 2 GB.
   */
  private int _filesize;

  /* Constructor */
  public FileInfo() { }

  /* Data access methods */
	public int getFilesize() {
		return _filesize;
	}
	public void setFilesize(int filesize) {
		_filesize = filesize;
	}
	public SystemTimeDataObject getFileTime() {
		return _fileTime;
	}
	public void setFileTime(SystemTimeDataObject fileTime) {
		_fileTime = fileTime;
	}
	public String getName() {
		return _name;
	}
	public void setName(String name) {
		_name = name;
	}

}

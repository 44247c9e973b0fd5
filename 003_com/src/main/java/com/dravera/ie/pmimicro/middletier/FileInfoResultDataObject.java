package com.dravera.ie.pmimicro.middletier;

/**
 * This class FileInfoResultDataObject gets/sets the file information Result code.
 */

public class FileInfoResultDataObject {
  /* Data members */
  private FileInfoList _list;
  /**
   * The list stays null until setList is called, even when the result code reports success.
   */
  private long _fileInfoResultCode;

  /**
   * Constructor.
   */
  public FileInfoResultDataObject() {
  }

  /**
   * Access to the file information Result code.
   * @return Result code.
   */
  public long getFileInfoResultCode() {
    return _fileInfoResultCode;
  }

  /**
   * Sets the file information Result code.
   * @param fileInfoResultCode Result code.
   */
  public void setFileInfoResultCode(long fileInfoResultCode) {
    _fileInfoResultCode = fileInfoResultCode;
  }

  /**
   * Access to the complete list of Name, Date time & Size of a file.
   * @return List with file information.
   */
  public FileInfoList getList() {
    return _list;
  }

  /**
   * Sets the complete list of Name, Date time & Size of a file.
   * @param list List with file information.
   */
  public void setList(FileInfoList list) {
    _list = list;
  }

}//End of FileInfoResultDataObject

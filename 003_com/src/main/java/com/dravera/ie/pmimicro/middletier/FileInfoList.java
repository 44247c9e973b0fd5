package com.dravera.ie.pmimicro.middletier;

import java.util.ArrayList;
import java.util.List;

/**
 * This class FileInfoList is collection of Name, Date time & size of a file.
 */
public class FileInfoList
{
  /* Data members */
  private List _fileInfoList = new ArrayList();

  /**
   * Constructor.
   */
  public FileInfoList()
  {
  }

  /**
   * Appends the specified element to the end of this object, which
   * holds a list of Name, Date time & size of a file..
   *
   * @param fileInfo Represents the information of a file.
   */
  public void addFileInfo(FileInfo fileInfo)
  {
    // Null and duplicate entries are accepted; entries keep their insertion order.
    _fileInfoList.add(fileInfo);
  }

  /**
   * Returns a list with file information contained in the FileInfoList.
   *
   * @return List Represents list with file information.
   */
  public List getFileInfoList()
  {
    // The live list is returned, so changes made through it affect this object.
    return _fileInfoList;
  }

  /**
   * Calculates the size of the List.
   *
   * @return int Returns the size list with file information.
   */
  public int getListSize()
  {
    return getFileInfoList().size();
  }

  /**
   * Gets the file information at the selected index in the list.
   *
   * @param index Contains the index number of the element being retrieved.
   * @return FileInfo File Information corresponding to the index.
   */
  public FileInfo getFileInfoAt(int index)
  {
    // Throws IndexOutOfBoundsException when index is not within 0 to getListSize()-1.
    return (FileInfo)getFileInfoList().get(index);
  }

}//End of FileInfoList

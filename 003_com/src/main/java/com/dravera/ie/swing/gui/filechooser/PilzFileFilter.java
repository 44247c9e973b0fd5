package com.dravera.ie.swing.gui.filechooser;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * @see             javax.swing.filechooser.FileFilter
 * @see             javax.swing.JFileChooser
 */
public class PilzFileFilter
  extends FileFilter
{

  // Fields:
  //----------------------------------------------------------------------------
  /**
   * List of valid file extensions for this filter.
   */
  private Vector _validExtensions = new Vector();
  /**
   * Description of this filter.
   */
  private String _description;

  // Public Methods:
  //----------------------------------------------------------------------------
  /**
   * Add valid extensions for this filter.
   *
   * @param pExtension  The extension which should be added.
   */
  public void addExtension(final String pExtension)
  {
    // Extensions are stored as given, but accept compares them with a lowercase extension without
    // its dot, so "XML" or ".xml" never matches.
    _validExtensions.add(pExtension);
  }

  /**
   * Whether the given file is accepted by this filter.
   *
   * @param pFile   The file which should be checked.
   *
   * @return        The given file has been accepted or not.
   *
   */
  @Override
  public boolean accept(final File pFile)
  {

    // Directories are always accepted. A file is accepted when its lowercased extension was added.
    boolean displayFile = false;

    // add directories:
    if ((pFile != null) && pFile.isDirectory())
    {
      displayFile = true;
    }

    // Add regular files which ends with the specified extension:
    final String extension = getFileExtension(pFile);

    if ((extension != null) && _validExtensions.contains(extension))
    {
      displayFile = true;
    }

    // Done - return result:
    return (displayFile);

  }

  /**
   * Returns the extension of given file.<br><br>
   *
   * If no file has been specified (<code>null</code> or empty String) then no extension will be returned.
   *
   * @param pFile   The file which should be checked.
   *
   * @return        The extension of this file
   */
  protected String getFileExtension(final File pFile)
  {
    String extension = null;

    if (pFile != null)
    {
      final String fileName = pFile.getName();
      final int i = fileName.lastIndexOf('.');

      // i > 0 excludes names like ".profile", and the upper bound excludes a trailing dot as in
      // "name.". For example, "a.Tar.GZ" gives "gz".
      if ((i > 0) && (i < (fileName.length() - 1)))
      {
        extension = fileName.substring(i + 1).toLowerCase();
      }
    }

    return (extension);
  }

  /**
   * Set the description of this filter.
   *
   * @param pDescription    Kind of file this filter accepts.
   *
   */
  public void setDescription(final String pDescription)
  {
    _description = pDescription;
  }

  /**
   * Returns the description of this filter.
   *
   * @return        Kind of file this filter accepts.
   *
   */
  @Override
  public String getDescription()
  {
    // This is null until setDescription is called.
    return (_description);
  }
}
// ** EOF **

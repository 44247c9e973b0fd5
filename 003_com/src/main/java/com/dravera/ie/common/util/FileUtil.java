package com.dravera.ie.common.util;

import com.dravera.ie.common.resources.PCFResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * <p>Description: FileUtil provides file utilities.</p>
 */

public class FileUtil {
  // The file seperator.
  public static final String SEPERATOR = File.separator;
  // Signfies that all file extensions are acceptable in scanForFilesByExt().
  public static final String ALL_FILE_EXT = "";
  // Signifies that all file names are acceptable in scanForFilesByName().
  public static final String ALL_FILE_NAMES = "";

  public static final String MODE_READ = "r";
  public static final String MODE_READ_WRITE = "rw";

  /**
   * Chunk size in bytes for the stream copy, 64 KiB minus one. This is not Integer.MAX_VALUE.
   * Changing it changes buffer size and how often the listener is called.
   */
  public static final int INT_MAX = 65535;

  /**
  * moveFile() renames/moves a file with the name 'fileName' in the directory
  * 'srcDir' to the directory 'destDir' with the same name.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param fileName java.lang.String
  * @exception PilzFileUtilException
  * @return boolean
  */
  public static boolean moveFile(String srcDir, String destDir, String fileName)
    throws PilzFileUtilException {

    boolean result = false;

    try {
      // The path is built by plain concatenation with the platform separator. A srcDir ending in a
      // separator gives a doubled one, which File accepts.
      result = FileUtil.renameFile
        (srcDir + FileUtil.SEPERATOR + fileName, destDir, fileName);
    }
    catch(Exception e) {
      throw new PilzFileUtilException
        ("moveFile: " + e.getMessage());
    }

    return result;
  }

  /**
  * moveFilesByExt() renames/moves all files with a file-extension 'ext' in
  * the directory 'srcDir' to the directory 'destDir'.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param ext java.lang.String
  * @exception PilzFileUtilException
  * @return boolean
  */
  public static boolean moveFilesByExt(String srcDir, String destDir, String ext)
    throws PilzFileUtilException{

    FileFilter ffext = null;
    File file_sd = null;
    File listFile = null;
    String[] files = null;
    boolean result = false;

    ffext = new FileFilter(null, ext);

    file_sd = new File(srcDir);
    if(!file_sd.isDirectory()) throw new PilzFileUtilException
      ("moveFilesByExt: The directory " + srcDir + " does" + " not exist");

    files = file_sd.list();
    if(files == null) throw new PilzFileUtilException
      ("moveFilesByExt: " + srcDir + ": Access could be denied or no " +
      "file(s)/directory(s) may exist");

    for(int i=0; i<files.length; ++i) {
      listFile = new File(file_sd, files[i]);
      if (listFile.isFile() && ffext.accept(listFile,files[i])) {
        try {
          // The result reflects only the last file moved. It stays false when no file matches. An
          // exception stops the loop, so files already moved stay moved.
          result = FileUtil.moveFile(srcDir, destDir, files[i]);
        }
        catch(Exception e) {
          // Messages are prefixed at each level, so a failure reads like "moveFilesByExt:
          // moveFile: renameFile: ...".
          throw new PilzFileUtilException("moveFilesByExt: " + e.getMessage());
        }
      }
    }

    return result;
  }

  /**
  * moveFilesByName() renames/moves all files with a file-Name 'name' in the
  * directory 'srcDir' to the directory 'destDir'.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param name java.lang.String
  * @exception PilzFileUtilException
  * @return boolean
  */
  public static boolean moveFilesByName(String srcDir, String destDir, String name)
    throws PilzFileUtilException {

      FileFilter ffname = null;
      File file_sd = null;
      File listFile = null;
      String[] files = null;
      boolean result = false;

      ffname = new FileFilter(name, null);

      file_sd = new File(srcDir);
      if(!file_sd.isDirectory()) throw new PilzFileUtilException
      ("moveFilesByName: The directory " + srcDir + " does" + " not exist");

      files = file_sd.list();
      if(files == null) throw new PilzFileUtilException
        ("moveFilesByName: " + srcDir + ": Access could be denied or no " +
        "file(s)/directory(s) may exist");

      for(int i=0; i<files.length; ++i) {
        listFile = new File(file_sd, files[i]);
        if(listFile.isFile() && ffname.accept(listFile,files[i])) {
          try {
            // As with moveFilesByExt, the result is that of the last matching file, false if none
            // matched. The first failure aborts the rest.
            result = FileUtil.moveFile(srcDir, destDir, files[i]);
          }
          catch(Exception e) {
            throw new PilzFileUtilException("moveFilesByName: " +
                                            e.getMessage());
          }
        }
      }

      return result;
  }

  /**
  *copyFile() copies a file with the name 'fileName' in the directory 'srcDir'
  * to the directory 'destDir' with the same name.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param fileName java.lang.String
  * @exception PilzFileUtilException
  * @return boolean
  */
  public static boolean copyFile(String srcDir, String destDir, String fileName,
                                 IPilzFileUtilProgressListener pl)
    throws PilzFileUtilException {

    File file_sf = null;
    File file_df = null;
    File file_check_dd = null;
    FileInputStream in = null;
    FileOutputStream out = null;
    long file_len = 0;
    boolean result = false;

    file_sf = new File(srcDir + FileUtil.SEPERATOR + fileName);
    if(!file_sf.isFile()) throw new PilzFileUtilException("copyFile: The File "
      + srcDir + FileUtil.SEPERATOR + fileName + " does not exist or" +
      " is not a normal file." );

    // Every check runs before any stream is opened, so a failed check never leaves an empty
    // destination file behind.
    file_check_dd = new File(destDir);
    if(!file_check_dd.isDirectory()) throw new PilzFileUtilException
      ("copyFile: The directory " + destDir + " does not exist.");

    // Only an existing normal file blocks the copy. If a directory has that name, the check passes
    // and the failure comes from FileOutputStream.
    file_df = new File(destDir + FileUtil.SEPERATOR + fileName);
    if(file_df.isFile()) throw new PilzFileUtilException
      ("copyFile: The file " + destDir + FileUtil.SEPERATOR + fileName +
       " already exists."
      );

    file_len = file_sf.length();

    try {
      in = new FileInputStream(file_sf);
      out = new FileOutputStream(file_df);

      if (pl != null)
        pl.setFilePath(file_sf.getAbsolutePath());
      result = copyFile(in, out, file_len, pl);
    }
    catch(Exception e) {
      closeStreams(in, out);
      throw new PilzFileUtilException
        ("copyFile: " + e.getMessage());
    }

    // The size check runs after the streams are closed. A destination shorter or longer than the
    // source is reported as a failure even when the byte copy returned true.
    if(file_sf.length() != file_df.length())
    throw new PilzFileUtilException("File " + file_sf.getAbsolutePath() +
      " has not been copied correctly" + " to directory " + destDir);

    return result;
  }

  /**
  * copyFile() copies a file with the name 'fileName' contained in the
  * directory 'srcDir' to the directory 'destDir' with the same name.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param fileName java.lang.String
  * @exception PilzFileUtilException
  */

  public static boolean copyFile(String srcDir, String destDir, String fileName)
    throws PilzFileUtilException {

    File file_sf = null;
    File file_df = null;
    File file_check_dd = null;
    FileInputStream in = null;
    FileOutputStream out = null;
    long file_len = 0;
    boolean result = false;

    file_sf = new File(srcDir + FileUtil.SEPERATOR + fileName);
    if(!file_sf.isFile()) throw new PilzFileUtilException("copyFile: The File "
      + srcDir + FileUtil.SEPERATOR + fileName + " does not exist or" +
      " is not a normal file." );

    file_check_dd = new File(destDir);
    if(!file_check_dd.isDirectory()) throw new PilzFileUtilException
      ("copyFile: The directory " + destDir + " does not exist.");

    file_df = new File(destDir + FileUtil.SEPERATOR + fileName);
    if(file_df.isFile()) throw new PilzFileUtilException
      ("copyFile: The file " + destDir + FileUtil.SEPERATOR + fileName +
       " already exists."
      );

    file_len = file_sf.length();

    try {
      in = new FileInputStream(file_sf);
      out = new FileOutputStream(file_df);

      result = copyFile(in, out, file_len, null);
    }
    catch(Exception e) {
      closeStreams(in, out);
      throw new PilzFileUtilException
        ("copyFile: " + e.getMessage());
    }

    // This is the same size check as the listener variant. It is the only verification of the
    // written data.
    if(file_sf.length() != file_df.length())
    throw new PilzFileUtilException("File " + file_sf.getAbsolutePath() +
      " has not been copied correctly" + " to directory " + destDir);

    return result;
  }


  // Closes both streams, ignoring errors. Either may be null.
  private static void closeStreams(FileInputStream in, FileOutputStream out) {
    try { if (in != null) in.close(); } catch (Exception e) { }
    try { if (out != null) out.close(); } catch (Exception e) { }
  }

  // Reads until buf is full, failing if the stream ends first.
  private static void readFully(FileInputStream in, byte[] buf) throws IOException {
    int off = 0;
    while (off < buf.length) {
      int n = in.read(buf, off, buf.length - off);
      if (n < 0) throw new IOException("unexpected end of file");
      off += n;
    }
  }

  // Copies file_length bytes in chunks of INT_MAX and closes both streams.
  private static boolean copyFile(FileInputStream in_stream,
                            FileOutputStream out_stream, long file_length, IPilzFileUtilProgressListener pl)
    throws PilzFileUtilException {

    byte[] buf = null;
    boolean fileCopied = false;
    // The caller must pass the source length taken before the copy. The loop runs on this count,
    // not on end-of-stream.
    long file_len = file_length;
    long file_len_left = 0;

    file_len_left = file_len;
    // Streams are closed here only on the success paths. If this throws, the caller closes
    // them.
    while (!fileCopied) {
      // The listener gets the total length and the bytes still to copy before each chunk, and gets
      // a final call with 0 once the copy is done.
      if (pl != null)
        pl.update(file_len, file_len_left);
      // Copy in full chunks of INT_MAX bytes while more than one chunk remains, then copy the rest
      // in one read. For 150000 bytes that is two chunks of 65535 (131070) and a last read of
      // 18930.
      if(file_len_left > FileUtil.INT_MAX) {
        if(buf == null)
          buf = new byte[FileUtil.INT_MAX];
        try {
        readFully(in_stream, buf);
        out_stream.write(buf);
        }
        catch(Exception e) {
          throw new PilzFileUtilException
            ("copyFile: " + e.getMessage());
        }
        file_len_left -= FileUtil.INT_MAX;
        // This is reached only when the length is an exact multiple of INT_MAX, such as 131070,
        // which ends after two full chunks. Both streams are closed here because the else branch
        // is never entered in that case.
        if (file_len_left == 0) {
          if (pl != null) {
            pl.update(file_len, 0);
          }
          try {
            in_stream.close();
            out_stream.close();
            fileCopied = true;
          }
          catch(Exception e) {
            throw new PilzFileUtilException
              ("copyFile: " + e.getMessage());
          }
        }
      }
      else {
        // The remainder is at most INT_MAX, so the cast to int cannot overflow. A zero-length file
        // comes straight here with an empty buffer, and both streams are still closed.
        buf = new byte[(int)file_len_left];
        try {
          readFully(in_stream, buf);
          out_stream.write(buf);
          in_stream.close();
          out_stream.close();
        }
        catch(Exception e) {
          throw new PilzFileUtilException
            ("copyFile: " + e.getMessage());
        }
        if (pl != null)
          pl.update(file_len, 0);

        fileCopied = true;
      }
    }
    return true;
  }

  /**
  * copyFilesByExt() copies all files contained in the
  * directory 'srcDir' with the file extension 'ext' to the directory 'destDir'
  * with the same name.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param ext java.lang.String
  * @exception PilzFileUtilException
  * @return boolean
  */
  public static boolean copyFilesByExt(String srcDir, String destDir, String ext,
      IPilzFileUtilProgressListener pl)
    throws PilzFileUtilException {

    FileFilter ffext = null;
    File file_sd = null;
    File listFile = null;
    String[] files = null;
    boolean result = false;

    ffext = new FileFilter(null, ext);

    file_sd = new File(srcDir);
    if(!file_sd.isDirectory()) throw new PilzFileUtilException
      ("copyFilesByExt: The directory " + srcDir + " does" + " not exist");

    files = file_sd.list();
    if(files == null) throw new PilzFileUtilException
      ("copyFilesByExt: " + srcDir + ": Access could be denied or no " +
      "file(s)/directory(s) may exist");

    for(int i=0; i<files.length; ++i) {
      listFile = new File(file_sd, files[i]);
      if (listFile.isFile() && ffext.accept(listFile,files[i])) {
        try {
          // The result is that of the last copy. The first existing destination file or size
          // mismatch aborts the remaining files.
          result = FileUtil.copyFile(srcDir, destDir, files[i], pl);
        }
        catch(Exception e) {
          throw new PilzFileUtilException("copyFilesByExt: " + e.getMessage());
        }
      }
    }

    return result;
  }

  /**
  *copyFilesByName() copies all files with the name 'name' in the directory
  * 'srcDir' to the directory 'destDir' with the same name.
  * @param srcDir java.lang.String
  * @param destDir java.lang.String
  * @param name java.lang.String
  * @exception PilzFileUtilException
  * @return boolean
  */
  public static boolean copyFilesByName(String srcDir, String destDir, String name,
      IPilzFileUtilProgressListener pl)
    throws PilzFileUtilException {

      FileFilter ffname = null;
      File file_sd = null;
      File listFile = null;
      String[] files = null;
      boolean result = false;

      ffname = new FileFilter(name, null);

      file_sd = new File(srcDir);
      if(!file_sd.isDirectory()) throw new PilzFileUtilException
      ("copyFilesByName: The directory " + srcDir + " does" + " not exist");

      files = file_sd.list();
      if(files == null) throw new PilzFileUtilException
        ("copyFilesByName: " + srcDir + ": Access could be denied or no " +
        "file(s)/directory(s) may exist");

      for(int i=0; i<files.length; ++i) {
        listFile = new File(file_sd, files[i]);
        if(listFile.isFile() && ffname.accept(listFile,files[i])) {
          try {
            // The same single-result, stop-on-first-failure rule as copyFilesByExt applies here.
            result = FileUtil.copyFile(srcDir, destDir, files[i], pl);
          }
          catch(Exception e) {
            throw new PilzFileUtilException("copyFilesByName: " + e.getMessage());
          }
        }
      }

      return result;
  }

  /**
  * deleteFile() deletes a file.
  * @param filePath java.lang.String - Absolute File path
  * @exception PilzFileUtilException
  *return boolean boolean Return true upon success.
  */
  public static boolean deleteFile(String filePath) throws PilzFileUtilException {

    File file_fp = null;
    boolean result = false;

    file_fp = new File(filePath);
    if(!file_fp.isFile()) throw new PilzFileUtilException("deleteFile: The File "
      + filePath + " does not exist or" + " is not a normal file." );

    try {
      // File.delete reports failure by returning false, not by throwing. Callers must check the
      // result.
      result = file_fp.delete();
    }
    catch(Exception e) {
      throw new PilzFileUtilException
        ("deleteFile: " + e.getMessage());
    }

  return result;
  }

  /**
  * deleteFilesByExt() deletes Files by Extension.
  * @param dirPath java.lang.String  - Absolute Directory path.
  * @param ext java.lang.String - File Extension as a String.
  * @exception PilzFileUtilException
  *return boolean boolean Return true upon success.
  */
  public static boolean deleteFilesByExt(String dirPath, String ext)
    throws PilzFileUtilException {

  FileFilter ffext = null;
  File file_dp = null;
  String[] files = null;
  File listFile = null;
  boolean result = false;

  ffext = new FileFilter(null, ext);

  file_dp = new File(dirPath);
  if(!file_dp.isDirectory()) throw new PilzFileUtilException
    ("deleteFileByExt: The directory " + dirPath + " does" + " not exist");

  files = file_dp.list();
  if(files == null) throw new PilzFileUtilException
    ("deleteFileByExt: " + dirPath + ": Access could be denied or no " +
    "file(s)/directory(s) may exist");

  for(int i=0; i<files.length; ++i) {
    listFile = new File(file_dp, files[i]);
    if (listFile.isFile() && ffext.accept(listFile,files[i])) {
      try {
        // Only the last delete's result is returned. A false from an earlier file is overwritten.
        result = FileUtil.deleteFile(listFile.getAbsolutePath());
      }
      catch(Exception e) {
        throw new PilzFileUtilException("deleteFileByExt: " + e.getMessage());
      }
    }
  }

  return result;
  }

  /**
  * deleteFilesByName() deletes Files by Name.
  * @param dirPath java .lang.String - Absolute Directory path.
  * @param name java.lang.String - File name.
  * @exception PilzFileUtilException
  * return boolean boolean Return true upon success.
  */

  public static boolean deleteFilesByName(String dirPath, String name)

    throws PilzFileUtilException {

    FileFilter ffname = null;
    File file_dp = null;
    String[] files = null;
    File listFile = null;
    boolean result = false;

    ffname = new FileFilter(name, null);

    file_dp = new File(dirPath);
    if(!file_dp.isDirectory()) throw new PilzFileUtilException
      ("deleteFileByExt: The directory " + dirPath + " does" + " not exist");

    files = file_dp.list();
    if(files == null) throw new PilzFileUtilException
      ("deleteFilesByName: " + dirPath + ": Access could be denied or no " +
      "file(s)/directory(s) may exist");

    for(int i=0; i<files.length; ++i) {
        listFile = new File(file_dp, files[i]);
        if (listFile.isFile() && ffname.accept(listFile,files[i])) {
          try {
            // The result is that of the last matching file, false if none matched.
            result = FileUtil.deleteFile(listFile.getAbsolutePath());
          }
          catch(Exception e) {
            throw new PilzFileUtilException("deleteFileByExt: " + e.getMessage());
          }
        }
      }
    return result;
  }

  /**
  * rmdir() deletes a directory.
  * @param dirPath java.lang.String - Absolute Directory path
  * @exception PilzFileUtilException
  * @return boolean Return true upon success.
  */
  public static boolean rmdir(String dirPath) throws PilzFileUtilException {

    File file_dp = null;
    boolean result = false;

    file_dp = new File(dirPath);
    if(!file_dp.isDirectory()) throw new PilzFileUtilException("rmdir: The directory " + file_dp.getAbsolutePath() +
    " does not exist.");

    try {
      // File.delete removes only an empty directory. A non-empty one gives false here, not an
      // exception.
      result = file_dp.delete();
    }
    catch(Exception e) {
      throw new PilzFileUtilException
        ("rmdir: " + e.getMessage());
    }

    return result;
  }
  /**
  *  renameFile() renames a file.
  * @param srcFilePath java.lang.String - Absolute path of the source file
  * @param destDir  java.lang.String - Absolute Directory path of the destination
  * file.
  * @param newFileName java.lang.String
  * @exception PilzFileUtilException
  * @return boolean Return true upon success.
  */
  public static boolean renameFile(String srcFilePath, String destDir,
    String newFileName) throws PilzFileUtilException {

    File file_sfp = null;
    File file_check_dd = null;
    File file_dfp = null;
    boolean result = false;

    file_sfp = new File(srcFilePath);
    if(!file_sfp.isFile()) throw new PilzFileUtilException("renameFile: The File "
      + srcFilePath + " does not exist or" + " is not a normal file." );

    file_check_dd = new File(destDir);
    if(!file_check_dd.isDirectory()) throw new PilzFileUtilException
      ("renameFile: The directory " + destDir + " does not exist");

    file_dfp = new File(destDir + FileUtil.SEPERATOR + newFileName);
    // Only an existing normal file is refused here. Whether renameTo replaces anything else, or
    // works across file systems, depends on the platform, and failure shows as false.
    if(file_dfp.isFile()) throw new PilzFileUtilException
      ("renameFile: The file " + destDir + FileUtil.SEPERATOR + newFileName +
       " already exists."
      );

    try {
      // renameTo signals most failures with a false return rather than an exception.
      result = file_sfp.renameTo(file_dfp);
    }
    catch(Exception e) {
      throw new PilzFileUtilException
        ("renameFile: " + e.getMessage());
    }

    return result;
  }

  /**
  * mkdirs() makes directories. Equivalent to the Unix command mkdir -p
  * @param dirPath java.lang.String - Absolute path of the directory to be created.
  * @exception PilzFileUtilException
  * @return java.lang.boolean - Return true upon success.
  */
  public static boolean mkdirs(String dirPath) throws PilzFileUtilException {

    File file_dp = null;
    boolean result = false;

    file_dp = new File(dirPath);
    // An existing directory is treated as an error, unlike mkdir -p. Callers that only want the
    // path to exist must check isDirectory first.
    if(file_dp.isDirectory()) throw new PilzFileUtilException
    ("mkdirs: The directory path " + dirPath + " already exists." );

    try {
      result = file_dp.mkdirs();
    }
    catch(Exception e) {
      throw new PilzFileUtilException
        ("mkdirs: " + e.getMessage());
    }

    return result;
  }

  /**
  * createNewFile() creates a new file.
  * @param dirPath java.lang.String - Absolute directory path.
  * @param fileName java.lang.String - File name.
  * @exception PilzFileUtilException
  * @return boolean - Return true upon success.
  */
  public static boolean createNewFile (String dirPath, String fileName)
    throws PilzFileUtilException {

    File file_check_dp = null;
    File file_fp = null;
    boolean result = false;

    file_check_dp = new File(dirPath);
    if(!file_check_dp.isDirectory()) throw new PilzFileUtilException
    ("createNewFile: The directory path " + dirPath + " does not exist." );

    file_fp = new File(dirPath + FileUtil.SEPERATOR + fileName );
    // createNewFile itself returns false if the name appears between this check and the call.
    if(file_fp.isFile()) throw new PilzFileUtilException
      ("createNewFile: The file " + file_fp.getAbsolutePath()  +
       " already exists."
       );

    try {
      result = file_fp.createNewFile();
    }
    catch(Exception e) {
      throw new PilzFileUtilException
      ("createNewFile: " + e.getMessage());
    }

    return result;
  }

  /**
  * scanForFile() scans a directory for a file. Also recurses through
  * the sub-directories to search for the file.
  * @param dir java.lang.String - Absolute directory path.
  * @param fileName java.lang.String - file Name.
  * @param recursive java.lang.boolean - Sets to true if recursion should be used to
  * search sub-directories.
  * @param store java.util.Vector - Absolute path of the file(s) returned
  * in a vector.
  * @exception PilzFileUtilException
  */
  public static void scanForFile(String dir, String fileName, boolean recursive, Vector store)
    throws PilzFileUtilException {

  File file_d = null;
  File listFile = null;
  String[] files = null;

  file_d = new File(dir);
  if(!file_d.isDirectory()) throw new PilzFileUtilException
    ("scanForFile: The directory " + dir + " does" + " not exist");

  files = file_d.list();
  // File.list returns null on an I/O error or when access is denied. This guard keeps the loop
  // from failing on a null array.
  if(files == null) throw new PilzFileUtilException
      ("scanForFile: " + dir + ": Access could be denied or no " +
      "file(s)/directory(s) may exist");

  for(int i=0; i<files.length; ++i) {
    listFile = new File(file_d, files[i]);
    // With recursive set, directories are only descended into and never compared by name. Without
    // it, a directory whose name equals fileName is stored like a file.
    if(listFile.isDirectory() && recursive) {
      try {
        scanForFile(listFile.getAbsolutePath(), fileName, recursive, store);
      }
      catch(Exception e) {
        throw new PilzFileUtilException("scanForFile: " + e.getMessage());
      }
    }
    else {
      // The match is exact and case-sensitive on every platform. fileName must be non-null or this
      // throws.
      if (fileName.equals(files[i])) {
       // Stored paths use dir as given, not a canonical path. Entries found in subdirectories
       // carry the absolute path of that subdirectory.
       store.add(dir + FileUtil.SEPERATOR + files[i]);
      }
    }
  }
}


/**
* scanForFilesByExt() scans a directory for files with extension 'ext'.
*  Also recurses through the sub-directories.
* @param dir java.lang.String - Absolute directory name.
* @param ext java.lang.String - File name extension.
* @param recursive java.lang.boolean - Recurses through subdirectories if set to
* true.
* @param store java.util.Vector - Filenames stored in a Vector.
* @exception PilzFileUtilException
*/
public static void scanForFilesByExt(String dir, String ext, boolean recursive, Vector store)
    throws PilzFileUtilException {

  FileFilter ffext = null;
  File file_d = null;
  File listFile = null;
  String[] files = null;

  ffext = new FileFilter(null, ext);

  file_d = new File(dir);
  // Messages come from PCFResourceManager, so the text depends on the loaded resource strings.
  if(!file_d.isDirectory()) throw new PilzFileUtilException(dir + " "
    + PCFResourceManager.instance().getResourceString("SCAN_BY_EXT_INVALID_DIR"));

  files = file_d.list();
  if(files == null) throw new PilzFileUtilException(dir + " "
    + PCFResourceManager.instance().getResourceString("SCAN_BY_EXT_ERROR"));

  for(int i=0; i<files.length; ++i) {
    listFile = new File(file_d, files[i]);
    if(listFile.isDirectory() && recursive) {
      try {
        scanForFilesByExt(listFile.getAbsolutePath(), ext, recursive, store);
      }
      catch(Exception e) {
        // getLocalizedMessage keeps the nested message unprefixed, unlike the other scan methods.
        throw new PilzFileUtilException(e.getLocalizedMessage());
      }
    }
    else {
      // Without recursion, directories go through the extension filter too and can be stored.
      if (ffext.accept(listFile,files[i])) {
        store.add(dir + FileUtil.SEPERATOR + files[i]);
      }
    }
  }
}
/**
* scanForFilesByName() scans a directory for a particular String and stores
* the absolute path names of the files with that string.
* Also recurses through the sub-directories.
* @param dir java.lang.String - Absolute directory name.
* @param name java.lang.String - File-name String.
* @param recursive java.lang.boolean - Recurses through subdirectories if set to
* true.
* @param store java.util.Vector - Filenames stored in a Vector.
* @exception PilzFileUtilException
*/
public static void scanForFilesByName(String dir, String name, boolean recursive, Vector store)
    throws PilzFileUtilException {

  FileFilter ffname = null;
  File file_d = null;
  File listFile = null;
  String[] files = null;

  ffname = new FileFilter(name, null);

  file_d = new File(dir);
  if(!file_d.isDirectory()) throw new PilzFileUtilException
    ("scanForFilesByName: The directory " + dir + " does" + " not exist");

  files = file_d.list();
  if(files == null) throw new PilzFileUtilException
      ("scanForFilesByName: " + dir + ": Access could be denied or no " +
      "file(s)/directory(s) may exist");

  for(int i=0; i<files.length; ++i) {
    listFile = new File(file_d, files[i]);
    if(listFile.isDirectory() && recursive) {
      try {
        scanForFilesByName(listFile.getAbsolutePath(), name, recursive, store);
      }
      catch(Exception e) {
        throw new PilzFileUtilException("scanForFilesByName: " + e.getMessage());
      }
    }
    else {
      // As in scanForFilesByExt, non-recursive scans pass directories to the name filter as well.
      if (ffname.accept(listFile,files[i])) {
        store.add(dir + FileUtil.SEPERATOR + files[i]);
      }
    }
  }
}
}//end of Class

/*
 * Checks, downloads and installs firmware files described by module descriptor lists, verifying
 * every file with an Adler-32 checksum. getUpdates must run first: it reads the online descriptor
 * file, checks its checksum, stores the online and local descriptor arrays in the shared fields,
 * and compareVersions marks each online FirmwareDetails with updateAvailable. downloadFiles then
 * fetches the marked files into a temporary directory, records downloadSuccessful per entry,
 * merges descriptors through updateLocalDescriptors, writes the new config file and copies the
 * whole temporary directory over the local firmware directory. validateRepository separately
 * rechecks the checksums of every file a repository lists. A ProgressDialogCancel is polled for
 * cancellation and fed percentages throughout.
 */
package com.dravera.ie.pssup.firmware.versionChecker;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.version.FirmwareDetails;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.FirmwareVersionInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Class to handle all firmwareupdate tasks
 */
public class FirmwareUpdaterManager {

  /**
   * Ends with a separator, and getUpdates compares a caller's dir to it with equals, so the same
   * directory given without the trailing separator is treated as a non-default repository.
   */
  private static final String FIRMWARE_PATH = System.getProperty("user.dir") + File.separator + "modules"
      + File.separator + "firmware" + File.separator;
  /**
   * Name of the descriptor file; getUpdates appends it directly to the caller's base URL, so the
   * base must already end with whatever separator the server expects.
   */
  private static final String FIRMWARE_CONFIG_FILE = PilzResourceManager.instance().getResourceString(
      "WEB_SERVER_FIRMWARE_DATA_FILE");
  /**
   * Lazily created single instance; the descriptor arrays below live on it, so the results of
   * getUpdates reach downloadFiles only when both are called on this same instance.
   */
  private static FirmwareUpdaterManager _instance;
  /**
   * Holds whichever stream readOnlineFile or getUpdates opened last; each call replaces it.
   */
  private DataInputStream _dis = null;
  /**
   * Filled by getUpdates only after the online file passes its checksum; compareVersions and
   * downloadFiles write flags into these same objects, and downloadFiles needs it non-null.
   */
  private Object[] _onlineDescriptors;
  /**
   * Written by both validateRepository and getUpdates, so the last of them to run decides what
   * updateLocalDescriptors merges against.
   */
  private Object[] _repositoryDescriptors;

  /**
   * Generic instance method
   * 
   * @return FirmwareUpdaterManager instance
   */
  public static FirmwareUpdaterManager getInstance() {
    if (_instance == null) {
      _instance = new FirmwareUpdaterManager();
    }
    return _instance;
  }

  /**
   * @param dir
   * @return
   * @throws FirmwareException
   */
  public boolean validateRepository(String dir) throws FirmwareException {
    try {
      if (dir == null) {
        dir = FIRMWARE_PATH; // default to local system if no path (String) passed
                             // in
      }
      boolean valid = true;
      // Clears the FirmwareInfo singleton first so that getInstance(dir) reads the descriptor file
      // of this dir rather than one loaded earlier for another path.
      FirmwareInfo.clearInstance();
      FirmwareInfo fi = FirmwareInfo.getInstance(dir); // read in firmware XML file
      // Side effect: replaces the repository descriptors held by this instance, which a later
      // updateLocalDescriptors merges against.
      _repositoryDescriptors = fi.getModuleDescriptorList();
      for (int i = 0; i < _repositoryDescriptors.length; i++) {
        ModuleDescriptor module = (ModuleDescriptor) _repositoryDescriptors[i];
        Object[] firmware = this.getAllFirmware(module);
        for (int x = 0; x < firmware.length; x++) {
          FirmwareDetails fd = (FirmwareDetails) firmware[x];
          long checksum = fd.getChecksum();
          long checksumB = fd.getChecksumB();
          String path = fd.getPath();
          String pathB = fd.getPathB();
          File file = new File(dir, path);
          // A mismatch does not stop the loop, so every listed file is checked and the result is
          // false if any one differs; a missing file makes FileInputStream throw, which the
          // IOException catch turns into false.
          if (checksum != calculateChecksum(file)) {
            valid = false;
          }
          // The second image is optional; checksumB is compared only when pathB is present.
          if (pathB != null) {
            File fileB = new File(dir, pathB);
            if (checksumB != calculateChecksum(fileB)) {
              valid = false;
            }
          }
        }
      }
      return valid;
    } catch (IOException fe) {
      // Only IOException is caught and reported as false; other exceptions from reading the
      // descriptor file reach the caller.
      fe.printStackTrace();
    }
    return false;
  }

  /**
   * Calculate a checksum for a file
   * 
   * @param file
   * @return
   * @throws IOException
   */
  static public long calculateChecksum(File file) throws IOException {
    // Adler-32 yields a 32-bit unsigned value held in a long, matching the long checksums stored
    // in the descriptors; an empty file gives 1, the Adler-32 start value.
    CheckedInputStream cis = new CheckedInputStream(new FileInputStream(file), new Adler32());
    // the file is read with this 'read' loop - the bytes all pass through the
    // CheckedInputStream object
    // - we are only interested in the checksum - no need to work with the
    // read-in content
    byte[] tempBuf = new byte[128];
    long calculatedChecksum;
    try {
      // read returns -1 only at end of file, so the loop drains the whole file before the checksum
      // is taken.
      while (cis.read(tempBuf) >= 0) {
      }
      calculatedChecksum = cis.getChecksum().getValue();
    } finally {
      // Closed in finally so the file handle is released even when a read fails midway.
      cis.close();
    }
    return calculatedChecksum;
  }

  /**
   * Calculate a checksum for a DataInputStream
   * 
   * @param ds
   * @return
   * @throws IOException
   */
  public long calculateChecksum(DataInputStream ds) throws IOException {
    // Wraps the caller's stream, so the final close also closes ds; getUpdates uses this on the
    // re-marshalled descriptor file and must not reuse the stream afterwards.
    CheckedInputStream cis = new CheckedInputStream(ds, new Adler32());
    // the file is read with this 'read' loop - the bytes all pass through the
    // CheckedInputStream object
    // - we are only interested in the checksum - no need to work with the
    // read-in content
    byte[] tempBuf = new byte[128];
    while (cis.read(tempBuf) >= 0) {
      ;
    }
    long calculatedChecksum = cis.getChecksum().getValue();
    cis.close();
    return calculatedChecksum;
  }

  /**
   * Method to read online file
   * 
   * @param in
   * @param path
   * @return
   * @throws FirmwareUpdaterException
   */
  public File readOnlineFile(InputStream in, String path) throws FirmwareUpdaterException {
    try {
      // Copies the whole stream into a new temp file whose name starts with path; the caller
      // checks the checksum of that file afterwards.
      _dis = new DataInputStream(in);
      FileOutputStream f = null;
      try {
        // createTempFile rejects a prefix shorter than three characters with
        // IllegalArgumentException, which is not an IOException and so passes this method's catch.
        File tempFile = File.createTempFile(path, "pilz");
        f = new FileOutputStream(tempFile);
        FileDescriptor fd = f.getFD();
        int count;
        byte[] buffer = new byte[1024];
        while ((count = _dis.read(buffer)) > 0) {
          f.write(buffer, 0, count);
        }
        // Flushing and syncing forces the bytes to disk before downloadFiles reads the file back
        // for its checksum.
        f.flush();
        fd.sync();
        return tempFile;
      } finally {
        // Nested finally so the output file is closed even if closing the input stream throws.
        try {
          _dis.close();
        } finally {
          if (f != null) {
            f.close();
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      // Any I/O failure becomes a FirmwareUpdaterException whose message ends with the requested
      // path.
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_NO_FILE") + " " + path);
    }
  }

  /**
   * @param progress
   * @throws FirmwareUpdaterException
   */
  private void checkProgressCancelled(ProgressDialogCancel progress) throws FirmwareUpdaterException {
    // Throws with the localized cancel message as soon as the dialog reports the download
    // cancelled.
    if (progress.getDownloadCancelled()) {
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_DOWNLOAD_CANCELED"));
    }
  }

  /**
   * Export the firmware repository to a given location
   * 
   * @param location
   * @throws IOException
   */
  public void exportFirmwareRepository(File location) throws IOException {
    // Same directory as FIRMWARE_PATH; copyDirectory merges it into location, overwriting files of
    // the same name and leaving others there.
    File src = new File(System.getProperty("user.dir") + File.separator + "modules" + File.separator + "firmware");
    copyDirectory(src, location);
  }

  /**
   * Method to download files.
   * 
   * @param numberOfDownloads
   * @param tmpDir
   * @param progress
   * @param urlString
   * @return
   * @throws FirmwareUpdaterException
   */
  public boolean downloadFiles(int numberOfDownloads, String tmpDir, ProgressDialogCancel progress, String urlString)
      throws FirmwareUpdaterException {
    String FIRMWARE_FILES_URL = urlString;
    URLConnection connection = null;
    int downloadCounter = 0;
    int counter = 0;
    // work out the increment for the progress bar
    for (int i = 0; i < _onlineDescriptors.length; i++) {
      counter++;
      Object[] firmwareAvailable = getAllFirmware((ModuleDescriptor) _onlineDescriptors[i]);
      for (int x = 0; x < firmwareAvailable.length; x++) {
        counter++;
      }
    }
    // With no online modules counter is 0 and the float division gives infinity, which is never
    // added because no file is then downloaded.
    float incrementValue = 90.0f / (float) counter;
    float incrementTotal = 0;
    int progressBarSetting = 0;

    System.out.println("Files to download is " + numberOfDownloads);
    System.out.println("Files to check is " + counter + " " + incrementValue);
    boolean downloadSuccessful = true;
    // Raises the calling thread's priority for the download; nothing here lowers it again.
    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
    try {
      // Each loop level checks cancellation, so a cancel leaves the remaining entries with their
      // downloadSuccessful flag untouched.
      for (int i = 0; i < _onlineDescriptors.length && !progress.getDownloadCancelled(); i++) {
        // Gives each file one retry; reset after a success or a second failure so the next file
        // also gets its retry.
        boolean firstAttempt = true;
        Object[] firmwareAvailable = getAllFirmware((ModuleDescriptor) _onlineDescriptors[i]);
        if (progress.getDownloadCancelled()) {
          break;
        }
        for (int x = 0; x < firmwareAvailable.length && !progress.getDownloadCancelled(); x++) {
          FirmwareDetails fd = (FirmwareDetails) firmwareAvailable[x];
          if (fd.getUpdateAvailable()) {
            boolean validFiles = true;
            // there is a file to be
            // downloaded
            String path = fd.getPath();
            String pathB = fd.getPathB();
            long checksum = fd.getChecksum();
            long checksumB = fd.getChecksumB();
            // Index 0 is the main image and index 1 the B image; count becomes 2 only when pathB
            // exists, so index 1 is never used with a null path.
            String[] paths = { path, pathB };
            long[] checksums = { checksum, checksumB };
            int count = 1;
            if (pathB != null) {
              count = 2;
            }
            for (int y = 0; y < count && !progress.getDownloadCancelled(); y++) { // file B, if present
              // Canonical paths turn a descriptor path such as "../x.bin" into a location outside
              // tmpDir; such an entry is marked failed and skipped without opening any URL.
              if (!isWithinDirectory(new File(tmpDir), new File(tmpDir + File.separator + paths[y]))) {
                System.out.println("Firmware path outside download directory: " + paths[y]);
                downloadSuccessful = false;
                validFiles = false;
                continue;
              }
              // The relative path is concatenated onto the base URL with no separator added
              // between them.
              URL url = new URL(FIRMWARE_FILES_URL + paths[y]);
              connection = url.openConnection();
              connection.setDoInput(true);
              connection.setUseCaches(false);

              if (progress.getDownloadCancelled()) {
                break;
              }
              // readOnlineFile closes the connection's stream once the temp file is written.
              File tempFile = readOnlineFile(connection.getInputStream(), paths[y]);
              // Deleted when the JVM exits, so temp copies left by a failed or cancelled run do
              // not stay.
              tempFile.deleteOnExit(); // ads this to the temp file lists to be
                                       // deleted in case of error mid download
              if (progress.getDownloadCancelled()) {
                break;
              }
              long calculatedChecksum = calculateChecksum(tempFile);
              // Only a file whose Adler-32 matches the descriptor is copied into tmpDir; a
              // mismatch goes to the retry branch below.
              if (calculatedChecksum == checksums[y]) {
                String filePath = tmpDir + File.separator + paths[y];
                int lastFileSeparator = filePath.lastIndexOf(File.separator);
                // Parent directories are made only when the last separator lies past index 2; e.g.
                // tmpDir /tmp with path a/b.bin gives /tmp/a/b.bin, separator at 6, so /tmp/a is
                // created.
                if (lastFileSeparator > 2) {
                  String dirs = filePath.substring(0, lastFileSeparator);
                  File dir = new File(dirs);
                  if (!dir.exists()) {
                    dir.mkdirs();
                  }
                }
                File file = new File(filePath);
                // Any earlier file of that name is removed and an empty one created before the
                // copy fills it.
                if (file.exists()) {
                  file.delete();
                }
                file.createNewFile();
                if (progress.getDownloadCancelled()) {
                  break;
                }
                copy(tempFile, file);
                firstAttempt = true; // sets up downloads for next file
                // update progress
                downloadCounter++;
                incrementTotal += incrementValue;
                // Truncated to whole percent; e.g. with increment 15.0 the third copied file sets
                // the bar to 45.
                progressBarSetting = (int) Math.floor(incrementTotal);
                System.out.println("Progress bar setting is " + progressBarSetting);
                // The dialog is updated only while its shell still exists and no cancel is
                // pending.
                if ((progress.getShell().isDisposed() == false) && (!progress.getDownloadCancelled())) {
                  progress.setValueDisplayThread(progressBarSetting);
                }
              } else {
                // checksum is not valid - retry downloading of file by
                // decrementing y counter
                System.out.println("Kfern - Checksum invalid x:" + x + " y:" + y + " " + paths[y]);
                if (firstAttempt) {
                  // try again
                  System.out.println("Kfern - first attempt x:" + x + " y:" + y + " " + paths[y]);
                  // Decrementing y cancels the loop's y++, so the same index is downloaded again
                  // once with firstAttempt cleared.
                  y--;
                  firstAttempt = false;
                } else {
                  // download failed this time as well - set flag to false
                  // however, don't throw exception
                  // to do this will interrupt all further download attempts
                  System.out.println("Kfern - second attempt X:" + x + " y:" + y + " " + paths[y]);
                  // The second failure is recorded but not thrown, so later files are still
                  // attempted; firstAttempt is reset for the next file.
                  firstAttempt = true;
                  downloadSuccessful = false;
                  validFiles = false;
                }
              }
            }
            // Per-entry result that updateLocalDescriptors uses to decide whether the new
            // descriptor may replace the old one.
            fd.setDownloadSuccessful(validFiles);
          }
          if (progress.getDownloadCancelled()) {
            break;
          }
        }
      }
      // update the progress bar
      if ((progress.getShell().isDisposed() == false)) {
        progress.setValueDisplayThread(92);
      }
      // rewrite local xml file
      while (FirmwareDownloadManager._thinking) {
        Thread.currentThread().yield();
      }
      // On cancel nothing is written and the local repository stays as it was; otherwise the
      // merged descriptor file is written into tmpDir first so it is copied together with the
      // downloaded files.
      if (!progress.getDownloadCancelled()) {
        Object[] updatedDescriptors = updateLocalDescriptors();
        FirmwareVersionInfo fvi = new FirmwareVersionInfo();
        fvi.setModuleDescriptors(updatedDescriptors);
        FirmwareInfo fi = FirmwareInfo.getInstance(tmpDir);
        fi.writeFirmwareData(fvi);
        // get the existing files and overwrite them
        File dest = new File(FIRMWARE_PATH);
        if (!dest.exists()) {
          dest.mkdirs();
        }
        // Update Progress
        if ((progress.getShell().isDisposed() == false)) {
          progress.setValueDisplayThread(95);
        }
        // Copies the whole temporary tree over the local repository; files of the same name are
        // overwritten and files absent from tmpDir stay.
        copyDirectory(new File(tmpDir), dest);
      }

      if ((progress.getShell().isDisposed() == false)) {
        progress.setValueDisplayThread(100);
      }

    } catch (MalformedURLException mue) {
      System.out.println(mue.getMessage());
      mue.printStackTrace();
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_INVALID_URL"));
    } catch (IOException ioe) {
      System.out.println(ioe.getMessage());
      ioe.printStackTrace();
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_CONNECTION_FAILED"));
    } catch (FirmwareException fe) {
      System.out.println(fe.getMessage());
      fe.printStackTrace();
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_ERROR_READING_REPOSITORY"));
    } catch (Exception e) {
      e.printStackTrace();
      downloadSuccessful = false;
    }
    // A cancel always yields false, even if every file had already been copied.
    if (progress.getDownloadCancelled()) {
      downloadSuccessful = false;
    }
    return downloadSuccessful;
  }

  /**
   * Checks whether a file lies below the given directory.
   * 
   * @param baseDir
   * @param file
   * @return
   * @throws IOException
   */
  private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
    // Canonical paths resolve ".." and symbolic links; appending a separator stops a sibling such
    // as /tmp/dl2/x from passing as inside /tmp/dl, and tmpDir itself does not count as inside.
    String base = baseDir.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }

  /**
   * Method to update local descriptors.
   * 
   * @return
   */
  private Object[] updateLocalDescriptors() {

    // Merges by module ID: a local module takes the online descriptor only when at least one of
    // its flagged entries downloaded and none failed; online-only modules are added when every
    // entry downloaded or they have none. The result lists local modules in their order, then the
    // added ones in Hashtable order, which is unspecified.
    ArrayList updatedModuleList = new ArrayList();
    // stick all the newly updated module descriptors into a hashtable
    Hashtable onlineModulesById = new Hashtable();
    for (int x = 0; x < _onlineDescriptors.length; x++) {
      Integer moduleId = new Integer(((ModuleDescriptor) _onlineDescriptors[x]).getModuleID());
      // Two online modules with the same ID leave only the later one in the table.
      onlineModulesById.put(moduleId, _onlineDescriptors[x]);
    }
    for (int y = 0; y < _repositoryDescriptors.length; y++) {
      Integer key = new Integer(((ModuleDescriptor) _repositoryDescriptors[y]).getModuleID());
      ModuleDescriptor module = (ModuleDescriptor) onlineModulesById.get(key);
      if (module != null) {
        // remove this one from the hashtable - so that you are left with new
        // modules at the end of the process
        onlineModulesById.remove(key);
        Object[] firmwareDetails = getAllFirmware(module);
        boolean isNew = false;
        boolean invalidModule = false;
        for (int z = 0; z < firmwareDetails.length; z++) {
          if (((FirmwareDetails) firmwareDetails[z]).getUpdateAvailable()) { // firmware
                                                                             // update
                                                                             // available
            if ((((FirmwareDetails) firmwareDetails[z]).getDownloadSuccessful())) {
              isNew = true;
            } else {
              invalidModule = true;
            }
          }
        }
        // The non-short-circuit & gives the same result here as && because both operands are plain
        // booleans.
        if (isNew & !invalidModule) {
          updatedModuleList.add(module);
        } else {
          // A module with no update or with any failed download keeps its existing local
          // descriptor.
          updatedModuleList.add(_repositoryDescriptors[y]);
        }
      } else {
        // not found online - leave the current version
        updatedModuleList.add(_repositoryDescriptors[y]);
      }
    }
    // whatever is left in the hashtable add to the list of updated descriptors
    if (!onlineModulesById.isEmpty()) {
      Enumeration remainingModules = onlineModulesById.keys();
      while (remainingModules.hasMoreElements()) {
        ModuleDescriptor mod = (ModuleDescriptor) onlineModulesById.get(remainingModules.nextElement());
        Object[] firmware = getAllFirmware(mod);
        if ((firmware.length > 0)) {
          boolean success = true;
          for (int i = 0; i < firmware.length; i++) {
            FirmwareDetails fd = (FirmwareDetails) firmware[i];
            // Checks every entry, not only flagged ones; compareVersions flags all entries of an
            // unmatched online module, so normally each of them was downloaded.
            if (!fd.getDownloadSuccessful()) {
              success = false;
            }
          }
          if (success) {
            updatedModuleList.add(mod);
          }
        } else {
          updatedModuleList.add(mod);
        }
      }
    }
    return updatedModuleList.toArray();
  }

  /**
   * Copy a file
   * 
   * @param src
   * @param dst
   * @throws IOException
   */
  public void copy(File src, File dst) throws IOException {
    // The source is opened first, so a missing source throws before an existing destination is
    // deleted.
    InputStream in = new FileInputStream(src);
    try {
      if (dst.exists()) {
        dst.delete();
      }
      FileOutputStream out = new FileOutputStream(dst);
      try {
        FileDescriptor fd = out.getFD();
        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
        // Syncing makes the copy durable on disk before the next step relies on the file.
        out.flush(); // flush the output buffer and sync it to disk
        fd.sync();
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  /**
   * Copy the directory and all of its contents
   * 
   * @param srcDir
   * @param dstDir
   * @throws IOException
   */
  public void copyDirectory(File srcDir, File dstDir) throws IOException {
    // Recursive copy; mkdir creates only one level, so the parent of dstDir must exist, otherwise
    // the later copy into it fails with an IOException.
    if (srcDir.isDirectory()) {
      if (!dstDir.exists()) {
        dstDir.mkdir();
      }
      String[] children = srcDir.list();
      for (int i = 0; i < children.length; i++) {
        copyDirectory(new File(srcDir, children[i]), new File(dstDir, children[i]));
      }
    } else {
      copy(srcDir, dstDir);
    }
  }

  /**
   * Method to compile a list of all firmware details.
   * 
   * @param module
   * @return
   */
  private Object[] getAllFirmware(ModuleDescriptor module) {
    // Collects entries in a fixed order, E-module then safety then standard; a null array is
    // skipped, but each of the three firmware groups itself must be non-null.
    ArrayList firmwareCollection = new ArrayList();
    Object[] emodFirmware = module.getEModuleFirmware().getFirmwareAvailable();
    Object[] safetyFirmware = module.getSafetyFirmware().getFirmwareAvailable();
    Object[] standardFirmware = module.getStandardFirmware().getFirmwareAvailable();
    if (emodFirmware != null) {
      for (int s = 0; s < emodFirmware.length; s++) {
        firmwareCollection.add(emodFirmware[s]);
      }
    }
    if (safetyFirmware != null) {
      for (int t = 0; t < safetyFirmware.length; t++) {
        firmwareCollection.add(safetyFirmware[t]);
      }
    }
    if (standardFirmware != null) {
      for (int v = 0; v < standardFirmware.length; v++) {
        firmwareCollection.add(standardFirmware[v]);
      }
    }
    Object[] firmwareDetails = firmwareCollection.toArray();
    return firmwareDetails;
  }

  /**
   * Method to return the updates and check the files and when complete return to dialog.
   * 
   * @return
   * @throws FirmwareUpdaterException
   */
  public int getUpdates(ProgressDialogCancel progress, String urlString, String dir) throws FirmwareUpdaterException {
    URLConnection connection = null;
    ProgressDialogCancel _progress = progress;
    int updates = 0;
    String FIRMWARE_FILES_URL = urlString;
    boolean web = false;
    InputStream onlineIn = null;
    OutputStream out = null;
    try {
      // Check Stop
      if (_progress.getCancelChecking()) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_UPDATE_CHECK_CANCELED"));
      }
      // Displays Dialog and starts count

      _progress.setValueDisplayThread(0);
      // create a new config file unless dir is the default repository and its
      // config file exists
      if (dir.equals(FIRMWARE_PATH) == false || FirmwareInfo.doesConfigFileExist(dir) == false) {
        FirmwareInfo.createNewConfigFile(dir);
      }
      // create the URL
      String web_file = FIRMWARE_FILES_URL + FIRMWARE_CONFIG_FILE;
      System.out.println("URL is " + web_file);

      URL url = new URL(web_file);
      // web is true for any URL starting with "http", including https, and selects the web or
      // local wording of the error messages below.
      if (web_file.startsWith("http", 0)) {
        web = true;
      }
      // Check Stop
      if (_progress.getCancelChecking()) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_UPDATE_CHECK_CANCELED"));
      }
      // Sets 10%
      _progress.setValueDisplayThread(10);
      connection = url.openConnection();
      connection.setDoInput(true);
      connection.setUseCaches(false);
      // Sets 25%
      _progress.setValueDisplayThread(25);
      onlineIn = connection.getInputStream();
      _dis = new DataInputStream(onlineIn);

      // Check Stop
      if (_progress.getCancelChecking()) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_UPDATE_CHECK_CANCELED"));
      }
      FirmwareInfo.clearInstance();
      // Loads the local descriptor file of dir afresh, after clearing any instance loaded before.
      FirmwareInfo fi = FirmwareInfo.getInstance(dir);

      // Check Stop
      if (_progress.getCancelChecking()) {
        // This cancel path throws without a message, unlike the other cancel checks.
        throw new FirmwareUpdaterException();
      }
      // Sets 40%
      _progress.setValueDisplayThread(40);
      // Reads the online descriptor file from the connection into FirmwareVersionInfo.
      FirmwareVersionInfo fvi = fi.readDownloadableFirmwareData(_dis); // unmarshall the net repository file
      // the checksum covers the document as marshalled with its own checksum
      // field set to 0
      long checksum = fvi.getChecksum();
      // The stored checksum is taken, the field set to 0, the object re-marshalled with JiBX as
      // UTF-8 with two-space indent, and Adler-32 taken over that output, so the published
      // checksum matches only if it was made over this exact byte form.
      fvi.setChecksum(0);
      _dis.close();
      File temp = File.createTempFile("pilzFirmware", ".xml");
      temp.deleteOnExit();
      out = new FileOutputStream(temp);
      IBindingFactory _bfact = BindingDirectory.getFactory(FirmwareVersionInfo.class);
      IMarshallingContext mctx = _bfact.createMarshallingContext();
      mctx.setIndent(2);
      mctx.marshalDocument(fvi, "UTF-8", null, out);
      out.close();
      FileInputStream is = new FileInputStream(temp);
      _dis = new DataInputStream(is);
      // Check Stop
      if (_progress.getCancelChecking()) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_UPDATE_CHECK_CANCELED"));
      }
      long calculatedChecksum = calculateChecksum(_dis);
      is.close();
      // A mismatch rejects the whole online file before any descriptor is stored or compared.
      if (calculatedChecksum != checksum) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_ERROR_READING_REPOSITORY"));
      }
      // Stored only after the checksum passes; compareVersions and downloadFiles both work on
      // these arrays.
      _onlineDescriptors = fvi.getModuleDescriptors();
      _repositoryDescriptors = fi.getModuleDescriptorList();

      // Check Stop
      if (_progress.getCancelChecking()) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_UPDATE_CHECK_CANCELED"));
      }
      // Sets 55%
      _progress.setValueDisplayThread(55);
      _dis.close();
      updates = compareVersions(_progress);
    } catch (FirmwareException fe) {
      fe.printStackTrace();
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_ERROR_READING_REPOSITORY"));
    } catch (MalformedURLException mue) {
      mue.printStackTrace();
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_INVALID_URL"));
    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
      if (web) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_NO_FILE_WEB"));
      }
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_NO_FILE_LOCAL"));
    } catch (IOException ioe) {
      ioe.printStackTrace();
      if (web) {
        throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_CONNECTION_FAILED"));
      }
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_NO_FILE_LOCAL"));
    } catch (JiBXException je) {
      je.printStackTrace();
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_CORRUPT_FILE_WEB"));
    } finally {
      // Each stream closes in its own try so a failure closing one still lets the other close.
      try {
        if (onlineIn != null) {
          onlineIn.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      try {
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // Check Stop
    if (_progress.getCancelChecking()) {
      throw new FirmwareUpdaterException(getMessage("MESSAGE_FIRMWARE_UPDATE_CHECK_CANCELED"));
    }
    // Set progress 100%
    _progress.setValueDisplayThread(100);
    return updates;
  }

  /**
   * Method to compare firmware versions.
   * 
   * @param progress
   * @return
   */
  private int compareVersions(ProgressDialogCancel progress) {
    // Matches modules by "name:id" and, within each of the three firmware groups, entries by
    // hardware version. An online entry is flagged when its parsed version is higher or its readme
    // differs, e.g. local "3" against online "4", or "4" against "4" with new readme text.
    // Unmatched online entries and whole unmatched online modules are flagged too; each flag adds
    // one to the returned count.
    int updateCounter = 0;
    ProgressDialogCancel _progress = progress;
    Hashtable repositoryByModuleNameAndID = new Hashtable();
    for (int i = 0; i < _onlineDescriptors.length; i++) {
      String moduleDescriptorKey = getModuleDescriptorKey((ModuleDescriptor) _onlineDescriptors[i]);
      repositoryByModuleNameAndID.put(moduleDescriptorKey, _onlineDescriptors[i]);
    }
    // Sets progress of 70%
    _progress.setValueDisplayThread(70);
    for (int x = 0; x < _repositoryDescriptors.length; x++) {
      ModuleDescriptor localModule = (ModuleDescriptor) _repositoryDescriptors[x];
      ModuleDescriptor onlineModule = (ModuleDescriptor) repositoryByModuleNameAndID
          .get(getModuleDescriptorKey(localModule));
      if (onlineModule != null) {
        for (int q = 0; q < 3; q++) {
          Object[] localFirmwareAvailable = null;
          Object[] onlineFirmwareAvailable = null;
          if (q == 0) {
            localFirmwareAvailable = localModule.getEModuleFirmware().getFirmwareAvailable();
            onlineFirmwareAvailable = onlineModule.getEModuleFirmware().getFirmwareAvailable();
          } else if (q == 1) {
            localFirmwareAvailable = localModule.getSafetyFirmware().getFirmwareAvailable();
            onlineFirmwareAvailable = onlineModule.getSafetyFirmware().getFirmwareAvailable();
          } else {
            localFirmwareAvailable = localModule.getStandardFirmware().getFirmwareAvailable();
            onlineFirmwareAvailable = onlineModule.getStandardFirmware().getFirmwareAvailable();
          }
          Hashtable onlineFirmwareAvailableByHardware = new Hashtable();
          for (int y = 0; y < onlineFirmwareAvailable.length; y++) {
            // If hardwareVersion exist replace it
            onlineFirmwareAvailableByHardware.put(((FirmwareDetails) onlineFirmwareAvailable[y]).getHardwareVersion(),
                onlineFirmwareAvailable[y]);
          }
          for (int z = 0; z < localFirmwareAvailable.length; z++) {
            FirmwareDetails localFirmwareDetails = (FirmwareDetails) localFirmwareAvailable[z];
            FirmwareDetails onlineFirmwareDetails = (FirmwareDetails) onlineFirmwareAvailableByHardware
                .get(localFirmwareDetails.getHardwareVersion());
            if (onlineFirmwareDetails != null) {
              // Versions are compared as integers; a non-numeric version throws
              // NumberFormatException, which getUpdates does not catch.
              if (Integer.parseInt(localFirmwareDetails.getVersion()) < Integer.parseInt(onlineFirmwareDetails
                  .getVersion())) {
                // Update of new firmware available
                onlineFirmwareDetails.setUpdateAvailable(true);
                updateCounter++;
              } else if (!localFirmwareDetails.getReadme().equals(onlineFirmwareDetails.getReadme())) {
                onlineFirmwareDetails.setUpdateAvailable(true);
                updateCounter++;
              } else {
                onlineFirmwareDetails.setUpdateAvailable(false);
              }
              // Removing matched entries leaves only hardware versions that the local module
              // lacks.
              onlineFirmwareAvailableByHardware.remove(localFirmwareDetails.getHardwareVersion());
            }
          }
          if (onlineFirmwareAvailableByHardware.size() > 0) {
            // Update because new firmware available that doesn't exists on
            // machine
            Enumeration keys = onlineFirmwareAvailableByHardware.keys();
            while (keys.hasMoreElements()) {
              ((FirmwareDetails) onlineFirmwareAvailableByHardware.get(keys.nextElement())).setUpdateAvailable(true);
              updateCounter++;
            }
          }
        }
        // Removing the matched module leaves only online modules absent locally for the loop
        // below.
        repositoryByModuleNameAndID.remove(getModuleDescriptorKey(localModule));
      }
    }
    // Sets progress combined of 80%
    _progress.setValueDisplayThread(80);
    if (repositoryByModuleNameAndID.size() > 0) {
      Enumeration keys = repositoryByModuleNameAndID.keys();
      while (keys.hasMoreElements()) {
        Object[] firmwareDetails = getAllFirmware((ModuleDescriptor) repositoryByModuleNameAndID.get(keys
            .nextElement()));
        for (int j = 0; j < firmwareDetails.length; j++) {
          ((FirmwareDetails) firmwareDetails[j]).setUpdateAvailable(true);
          updateCounter++;
        }
      }
    }
    // Sets progress combined of 90%
    _progress.setValueDisplayThread(90);
    return updateCounter;
  }

  /**
   * Method to create a concatenated string.
   * 
   * @param moduleDescriptor
   * @return
   */
  private String getModuleDescriptorKey(ModuleDescriptor moduleDescriptor) {
    // E.g. module name "X" with ID 5 gives "X:5", so modules sharing an ID but differing in name
    // stay separate here, unlike in updateLocalDescriptors.
    return moduleDescriptor.getModuleName() + ":" + moduleDescriptor.getModuleID();
  }

  /**
   * Method to return the string for the given code from the resources file
   * 
   * @param code
   *            resource key
   * @return the resource string
   * @throws FirmwareUpdaterException
   */
  public String getMessage(String code) throws FirmwareUpdaterException {
    try {
      // A NullPointerException during the lookup becomes a FirmwareUpdaterException naming the
      // missing key.
      return (PilzResourceManager.instance().getResourceString(code));
    } catch (NullPointerException e) {
      e.printStackTrace();
      throw new FirmwareUpdaterException("[getMessage] String : '" + code + "' doesn't exist in properties file.");
    }
  }

}

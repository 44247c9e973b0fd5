package com.dravera.ie.pssup.firmware;

import com.inamik.utils.SimpleTableFormatter;
import com.inamik.utils.TableFormatter;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.version.FirmwareInfo;
import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.apache.log4j.Logger;
import org.eclipse.swt.program.Program;

public class USBFirmwareLogManager
{
  private String loggingDir;
  /**
   * This stream is static, so every instance writes to the file opened most recently; printLine
   * and the other print methods fail until createNewLogfile has run.
   */
  private static PrintStream _firmwareManagerLogFile = null;
  private File _logFile;

  private DeviceList _deviceTableInfo;
  int _numberOfCPU;
  private Hashtable<Short, String> _modulesPartNoById;
  private Hashtable<Short, String> _modulesNamesById;

  static Logger logger = Logger.getLogger(USBFirmwareLogManager.class);

  /**
   * Constructor for the USBFirmwareLogManager. Creates the logging directory
   * if it does not exist.
   */
  public USBFirmwareLogManager(String loggingDir)
  {
    logger.debug(">>> USBFirmwareLogManager(" + loggingDir + ")");
    this.loggingDir = loggingDir;
    File logDir = new File(loggingDir);
    if(!logDir.exists())
    {
      logDir.mkdirs();
    }
    logger.debug("<<< USBFirmwareLogManager()");
  }

  public void initialise() throws PSSUException
  {
    // Must run before any device table is printed; both lookups are read for every row and a
    // missing id prints as "null".
    _modulesPartNoById = PSSU.getInstance().getModulePartNoById();
    _modulesNamesById = PSSU.getInstance().getModuleNamesById();

  }

  public void createNewLogfile() throws FirmwareException, InvalidEthernetConnectionException
  {

    logger.debug(">>> createNewLogfile()");
    Date date = new Date(System.currentTimeMillis());
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy@HHmmss");
    // loggingDir is joined with no separator, so it must already end in one, or the file lands
    // beside the directory with the directory name as a prefix. The "#12345#" part is a slot later
    // overwritten with the checksum by renameLogfileWithCRC. The pattern uses "HH" (24-hour
    // clock), so runs at 01:00 and 13:00 on the same day get different names.
    _logFile = new File(loggingDir + "log" + sdf.format(date) + "#" + "12345" + "#" + ".txt");
    // The CPU count must be known before setOutputFile, since printDeviceTable picks its row
    // layout from _numberOfCPU. The log is opened even when reading the unit fails.
    try
    {
      setUpCPUs();
    }
    finally
    {
      setOutputFile();
    }
    logger.debug("<<< createNewLogfile()");
  }

  /**
   * Print a passed line to the log file
   * 
   * @param line
   *          - the line to print
   */
  public void printLine(String line)
  {
    _firmwareManagerLogFile.println(line);
  }

  public void printBuffer(StringBuffer buf)
  {
    _firmwareManagerLogFile.println(buf);
  }

  /**
   * Opens the log file, or the logging directory if the log file is not
   * available.
   */
  public void viewLog() throws IOException
  {
    // Without an existing file this falls back to opening the directory itself.
    if(_logFile != null && _logFile.exists() && _logFile.canRead())
    {
      Program.launch(_logFile.getCanonicalPath());
    }
    else
    {
      Program.launch(loggingDir);
    }
  }

  public void printDeviceTable()
  {
    logger.debug(">>> printDeviceTable()");
    try
    {
      _firmwareManagerLogFile.println();
      Date d = new Date(System.currentTimeMillis());
      _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DEVICE_TABLE") + " " + d.toString());

      TableFormatter tf = new SimpleTableFormatter(false);
      tf.nextRow();
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT_NUMBER") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DEVICENAME") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_HARDWARE_VERSION") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SOFTWARE_VERSION") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_LATEST_SOFTWARE_VERSION") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_PART_NUMBER_COL") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SERIAL") + " ");
      tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DATE_UPDATED") + " ");

      logger.debug("printDeviceTable() has to retrieve device table again...");

      // The table is fetched again here rather than reused from setUpCPUs, and everything from the
      // first wireless module on is dropped, so rows match only the wired modules.
      DeviceList dt = checkForWireless(FirmwareManager.getInstance().getDeviceTableInformation());
      // The CPU count from the USB read is forced onto this list so FirmwareInfo builds
      // descriptors with the same layout used below.
      dt.setNumberOfCPUChannels(_numberOfCPU);

      ModuleDescriptor[] moduleDescriptors = FirmwareInfo.getInstance().getModuleDescriptors(dt);

      // There should be as many lines of output as modules in the
      // device table (including CPUs)
      // This assumes that the moduleDescriptors array is in the same order
      // as the device table

      if(_numberOfCPU == 2)
      {
        // With two CPU channels index 2 produces an empty row, so slot numbers start at i - 2; for
        // example i = 3 is printed as slot [1].
        for (int i = 0; i < dt.getListSize(); i++)
        {
          tf.nextRow();
          // Entry 2 gets an empty row
          if(i != 2)
          {
            DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

            String latestVersion;
            if(i == 0)
            {
              tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUA") + " ");
              latestVersion = moduleDescriptors[i].getSafetyFirmware().getLatestVersion();
            }
            else if(i == 1)
            {
              tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUB") + " ");
              latestVersion = moduleDescriptors[i].getSafetyFirmware().getLatestVersion();
            }
            else
            {
              tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 2) + "] ");
              latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
            }

            tf.nextCell().addLine(_modulesNamesById.get(Short.valueOf(deviceObj.getDeviceType())) + " ");

            // The version is turned to hex and parsed back, which yields the plain decimal value;
            // a negative version gives a two's-complement hex string, for example -1 becomes
            // "ffffffff", which is parsed back to -1.
            tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase() + " ");

            tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase() + " ");

            tf.nextCell().addLine(latestVersion + " ");

            String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));

            tf.nextCell().addLine(partNumber + " ");

            tf.nextCell().addLine("" + deviceObj.getSerialNumber() + " ");

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String updateDate = "";
            try
            {
              // Dates are expected as day-month-year; anything else drops to the catch and is
              // printed unchanged.
              Date date = df.parse("" + deviceObj.getDate());
              updateDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
            }
            catch(ParseException e)
            {
              // If we couldn't parse the update date then show it the way
              // it was returned.
              updateDate = "" + deviceObj.getDate();
            }

            tf.nextCell().addLine(updateDate + " ");

          }
        }
      }
      else if(_numberOfCPU == 1)
      {
        // With one CPU only index 0 is a CPU, so slots start at i - 1; i = 1 is slot [0].
        for (int i = 0; i < dt.getListSize(); i++)
        {
          tf.nextRow();

          DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

          String latestVersion;
          if(i == 0)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUC") + " ");
            latestVersion = moduleDescriptors[i].getStandardFirmware().getLatestVersion();
          }
          else
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 1) + "] ");
            latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
          }

          tf.nextCell().addLine(_modulesNamesById.get(Short.valueOf(deviceObj.getDeviceType())) + " ");

          tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase() + " ");

          tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase() + " ");

          tf.nextCell().addLine(latestVersion + " ");

          String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));

          tf.nextCell().addLine(partNumber + " ");
          
          tf.nextCell().addLine("" + deviceObj.getSerialNumber() + " ");
          
          SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
          String updateDate = "";
          try
          {
            Date date = df.parse("" + deviceObj.getDate());
            updateDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
          }
          catch(ParseException e)
          {
            // If we couldn't parse the update date then show it the way
            // it was returned.
            updateDate = "" + deviceObj.getDate();
          }

          tf.nextCell().addLine(updateDate + " ");

        }
      }
      else if(_numberOfCPU == 4)
      {
        // With four CPU channels indexes 0 to 3 are CPUs, so slots start at i - 3; i = 4 is slot
        // [1].
        for (int i = 0; i < dt.getListSize(); i++)
        {
          tf.nextRow();

          DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);
          String latestVersion;

          if(i == 0)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUA") + " ");
            latestVersion = moduleDescriptors[i].getSafetyFirmware().getLatestVersion();
          }
          else if(i == 1)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUB") + " ");
            latestVersion = moduleDescriptors[i].getSafetyFirmware().getLatestVersion();
          }
          else if(i == 2)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUC") + " ");
            latestVersion = moduleDescriptors[i].getStandardFirmware().getLatestVersion();
          }
          else if(i == 3)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUD") + " ");
            latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
          }
          else if(deviceObj.getDeviceType() == 5)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + "WB" + "] ");
            latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
          }
          else
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 3) + "] ");
            latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
          }

          // A negative sw version is shown as 255
          if(deviceObj.getSwVersion() < 0)
          {
             deviceObj.setSwVersion((short) 0xFF);
          }

          tf.nextCell().addLine(_modulesNamesById.get(Short.valueOf(deviceObj.getDeviceType())) + " ");

          tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase() + " ");

          tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase() + " ");

          tf.nextCell().addLine(latestVersion + " ");

          String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));

          tf.nextCell().addLine(partNumber + " ");
          
          tf.nextCell().addLine("" + deviceObj.getSerialNumber() + " ");

          SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
          String updateDate = "";
          try
          {
            Date date = df.parse("" + deviceObj.getDate());
            updateDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
          }
          catch(ParseException e)
          {
            // If we couldn't parse the update date then show it the way
            // it was returned.
            updateDate = "" + deviceObj.getDate();
          }

          tf.nextCell().addLine(updateDate + " ");

        }
      }
      else
      {
        // Any other channel count is laid out as three CPUs; slots still count from i - 3, so the
        // first slot, i = 3, is printed as [0].
        for (int i = 0; i < dt.getListSize(); i++)
        {
          tf.nextRow();

          DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

          String latestVersion;
          if(i == 0)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUA") + " ");
            latestVersion = moduleDescriptors[i].getSafetyFirmware().getLatestVersion();
          }
          else if(i == 1)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUB") + " ");
            latestVersion = moduleDescriptors[i].getSafetyFirmware().getLatestVersion();
          }
          else if(i == 2)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_CPUC") + " ");
            latestVersion = moduleDescriptors[i].getStandardFirmware().getLatestVersion();
          }
          else if(deviceObj.getDeviceType() == 5)
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + "WB" + "] ");
            latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
          }
          else
          {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 3) + "] ");
            latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
          }

          tf.nextCell().addLine(_modulesNamesById.get(Short.valueOf(deviceObj.getDeviceType())) + " ");

          tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase() + " ");

          tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase() + " ");

          tf.nextCell().addLine(latestVersion + " ");

          String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));

          tf.nextCell().addLine(partNumber + " ");
          
          tf.nextCell().addLine("" + deviceObj.getSerialNumber() + " ");
          
          SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
          String updateDate = "";
          try
          {
            Date date = df.parse("" + deviceObj.getDate());
            updateDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
          }
          catch(ParseException e)
          {
            // If we couldn't parse the update date then show it the way
            // it was returned.
            updateDate = "" + deviceObj.getDate();
          }

          tf.nextCell().addLine(updateDate + " ");

        }
      }

      String[] table = tf.getFormattedTable();
      int size = table.length;
      for (int i = 0; i < size; i++)
        _firmwareManagerLogFile.println(table[i]);

      printSeperator(tf.getTableWidth());
    }
    catch(FirmwareException fe)
    {
      fe.printStackTrace();
      logger.error(fe);

      // When no table can be read, a line with the error message replaces the table so the log
      // still records the attempt.
      _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_DEVICE_TABLE") + " " + fe.getMessage());
    }
    catch(InvalidEthernetConnectionException e)
    {
      e.printStackTrace();
      logger.error(e);
    }
    logger.debug("<<< printDeviceTable()");
  }

  /**
   * Print a seperator consisting of a line of underscores followed by an
   * empty line
   * 
   * @param len
   *          - length of the line
   */
  private void printSeperator(int len)
  {
    // create a string consisting of "___...___" for the given length
    StringBuffer buf = new StringBuffer(len);
    // The loop is exclusive, so the line is exactly len characters long, for example 10
    // underscores for a width of 10.
    for (int i = 0; i < len; i++)
    {
      buf.append("_");
    }

    _firmwareManagerLogFile.println(buf);
    _firmwareManagerLogFile.println();
  }

  /**
   * Print a message to the log file that does not fit into other categories,
   * but is significant and warrants attention
   * 
   * @param problem
   */
  public void printProblem(String problem)
  {
    _firmwareManagerLogFile.println("************************************************************************************************");
    _firmwareManagerLogFile.println(problem);
    _firmwareManagerLogFile.println("************************************************************************************************");
  }

  /**
   * Closes the log file and renames it to include the checksum of its
   * contents
   * 
   * @param noChange
   *          - true then no upgrades were performed so indicate so in the log
   */
  public void renameLogfileWithCRC(boolean noChange)
  {
    try
    {
      if(noChange)
        _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_UPGRADES"));
     
      // If reading fails the checksum stays 0 and the file is still renamed, with 0 between the
      // two '#' characters.
      long checksum = 0;

      try
      {
        CheckedInputStream cis = new CheckedInputStream(new FileInputStream(_logFile), new Adler32());
        byte[] tempBuf = new byte[128];
        // The loop body is empty on purpose: reading to end of stream is what feeds every byte
        // through the Adler32 checksum.
        while (cis.read(tempBuf) >= 0)
        {
        }
        checksum = cis.getChecksum().getValue();
        cis.close();
      }
      catch(IOException e)
      {
        e.printStackTrace();
        System.out.println("Exception renaming file");
      }

      // append the crc to the logfile title
      String filePath = _logFile.getPath();
      // The name built in createNewLogfile holds exactly two '#' characters around a placeholder;
      // the text between them is replaced by the Adler-32 value, so a '#' anywhere in loggingDir
      // would shift both indexes and cut the path in the wrong place.
      int hashOne = filePath.indexOf('#');
      int hashTwo = filePath.indexOf('#', hashOne + 1);
      filePath = (filePath.substring(0, hashOne + 1) + checksum + filePath.substring(hashTwo));
      File crcedFile = new File(filePath);

      // The stream must be closed before renameTo, because an open handle on the file can make the
      // rename fail on some platforms; the checksum was read first so the closing lines written
      // above are included in it.
      _firmwareManagerLogFile.close();
      // Rename original file
      boolean success = _logFile.renameTo(crcedFile);

      if(!success)
      {
        // File was not successfully renamed
        System.out.println("File was not renamed successfully");
      }
    }
    catch(NullPointerException ne)
    {
      ne.printStackTrace();
    }
  }

  /**
   * Sets up the CPU Information for the Log - gets the device table
   * information over USB
   */
  private void setUpCPUs() throws FirmwareException, InvalidEthernetConnectionException
  {
    logger.debug(">>> setUpCPUs() getting Device Table Information");
    _deviceTableInfo = FirmwareManager.getInstance(FirmwareManager.ConnectionType.USB).getDeviceTableInformation();
    _numberOfCPU = _deviceTableInfo.getNumberOfCPUChannels();
    logger.debug("<<< setUpCPUs()");
  }

  /**
   * Sets up the output file - the log file is created (or overwritten) and
   * the system details and device table are printed into it.
   */
  private void setOutputFile()
  {
    FileOutputStream fs2 = null;

    try
    {
      // If opening fails, fs2 stays null and the PrintStream constructor throws
      // NullPointerException, which nothing here catches.
      fs2 = new FileOutputStream(_logFile);
    }
    catch(FileNotFoundException e)
    {
      e.printStackTrace();
    }

    _firmwareManagerLogFile = new PrintStream(fs2);

    try
    {
      // The header comes before the table; if the local host name cannot be resolved the header
      // throws, the error is logged and the device table is still printed.
      printFileHeader();
    }
    catch(UnknownHostException hostException)
    {
      // Show no warning
      logger.error(hostException);
    }
    printDeviceTable();

  }

  private void printFileHeader() throws UnknownHostException
  {
    InetAddress addr = InetAddress.getLocalHost();

    // Get hardware (MAC) address of the network interface of the
    // local host address
    String HWAddress = "";
    try
    {
      NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
      if(ni != null)
      {
        byte[] mac = ni.getHardwareAddress();
        // Interfaces such as loopback can return null or an empty array, both reported as not
        // available.
        if(mac != null && mac.length > 0)
        {
          for (int i = 0; i < mac.length; i++)
          {
            // Each byte is written as two upper-case hex digits with a colon between bytes, for
            // example 00:1A:2B:3C:4D:5E.
            HWAddress += String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : "");
          }
        }
        else
          HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
      }
      else
        HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
    }
    catch(SocketException e)
    {
      HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
    }

    // Details of program version, ip and MAC address serve to help
    // describe the file details
    // Report the firmware manager version number and build number
    _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_FIRMWARE_MANAGER_VERSION") + " : "
        + PilzResourceManager.instance().getResourceString("ABOUT_LINE_VERSION") + " " + PilzResourceManager.instance().getResourceString("VERSION_NUMBER", false) + "  "
        + PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " " + PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false));
    _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_MAC_ADDRESS") + " : " + HWAddress);
    _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_IPADDRESS") + " : " + addr);
    _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_USER_NAME") + " : " + System.getProperty("user.name"));
    _firmwareManagerLogFile.println("");
  }

  /**
   * Removes wireless devices. If the first entry is not a wireless module,
   * the entries before the first wireless module are kept; if no wireless
   * module is found the original list is returned.
   * 
   * @param devices
   *          The data to be checked
   * @return TableData object minus the wireless data
   */
  private DeviceList checkForWireless(DeviceList devices)
  {
    DeviceList filteredOfWireless = new DeviceList();
    boolean wirelessInUnit = false;

    // Device types 6 and 11 are wireless modules
    if(devices.getDeviceEntryAt(0).getDeviceType() != 6 && devices.getDeviceEntryAt(0).getDeviceType() != 11)
    {
      for (int i = 0; i < devices.getListSize(); i++)
      {
        if(devices.getDeviceEntryAt(i).getDeviceType() == 6 || devices.getDeviceEntryAt(i).getDeviceType() == 11)
        {
          wirelessInUnit = true;
          break;
        }
        else
          filteredOfWireless.addEntry(devices.getDeviceEntryAt(i));
      }
    }

    // Only when a wireless module was found is the shortened list returned; entries after it are
    // dropped even if they are wired.
    if(wirelessInUnit == true)
      return filteredOfWireless;
    else
      return devices;
  }

  // Format a String by appending extra spaces to the end upto a
  // specified number of characters.
  private String formatString(String s, int padding)
  {
    if(s == null)
      return null;
    String value = s;
    int length = value.length();

    // The inclusive bound adds one extra space: "ab" padded to 4 becomes "ab" plus three spaces,
    // five characters in all.
    for (int i = 0; i <= padding - length; i++)
      value += ' ';
    return value;
  }

  /**
   * Format a string representing a hex value to be decimal
   * 
   * @param s
   *          - hex value as string
   * @return decimal string equivalent
   */
  private String formatDecimal(String s)
  {
    // The argument must be hex digits with no prefix; anything else throws NumberFormatException.
    s = String.valueOf((int) Long.parseLong(s, 16));
    return s;
  }

  private String formatHex(String s)
  {
    // The non-short-circuit '|' is harmless here since both sides are plain comparisons; lengths 1
    // and 3 get a leading zero so the result has an even number of digits, for example "A" becomes
    // "0A".
    if(s.length() == 1 | s.length() == 3)
      s = "0" + s;
    return s;
  }
}

/*
 * Writes a plain-text record of a firmware update session to a file in a logging directory: a
 * header describing the local PC, a table for each connected system, and module tables read over
 * Ethernet before and after an update. One shared instance comes from getInstance. Part-number
 * lookups need initialise to have run first. Every print method writes to the static stream that
 * createNewLogfile opens, so createNewLogfile must come before them. renameLogfileWithCRC closes
 * that stream and puts an Adler-32 checksum of the contents into the file name, and viewLog then
 * opens the result.
 */
package com.dravera.ie.pssup.firmware;

import com.inamik.utils.SimpleTableFormatter;
import com.inamik.utils.TableFormatter;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.ethernet.HalfByteAwareConnectionDecorator;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;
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
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

import org.apache.log4j.Logger;
import org.eclipse.swt.program.Program;

/**
 * Class that will create a log file and log all required information from update sessions.
 */

public class EthFirmwareLogManager
{

    /**
     * Directory the log file is created in. createNewLogfile appends "log..." to it directly, so
     * it must end with a file separator, as LOG_FILE_PATH does; otherwise the file lands in the
     * parent directory with the directory's name as a prefix.
     */
    private String loggingDir;


    /**
     * Static, so this stream is shared by every instance, including one installed through
     * setTestingInstance. It stays null until setOutputFile opens a file, and each print method
     * calls it without checking.
     */
    private static PrintStream _firmwareManagerLogFile = null;
    private File _logFile;
    /**
     * Maps a device type to its part number; filled by initialise and read when building the
     * part-number column of the module tables.
     */
    private Hashtable<Short, String> _modulesPartNoById;
    private Hashtable<Short, String> _modulesNamesById;
    static Logger logger = Logger.getLogger(EthFirmwareLogManager.class);
    /**
     * Built from the working directory as user.dir/modules/firmware/logs/ and ending with a
     * separator, which createNewLogfile relies on when it builds the file name.
     */
    public static final String LOG_FILE_PATH = System.getProperty("user.dir") + File.separator + "modules" + File.separator + "firmware" + File.separator + "logs" + File.separator;


    /**
     * Lazily created shared instance; setTestingInstance can replace it at any time.
     */
    private static EthFirmwareLogManager _instance;


    /**
     * Returns an instance of this class object.
     *
     * @return _instance.
     */

    public static EthFirmwareLogManager getInstance()
    {
        // The first call creates the instance with the default directory. Later calls return that
        // same object, even if setTestingInstance has replaced it in between.
        if(_instance == null)
        {
            _instance = new EthFirmwareLogManager(LOG_FILE_PATH);
        }
        return _instance;

    }


    /**
     * sets the _instance of this class
     *
     * @param newInstance
     */

    public static void setTestingInstance(EthFirmwareLogManager newInstance)
    {
        // Swaps the shared instance. The static log stream is not reset, so a stream the previous
        // instance opened stays in place.
        _instance = newInstance;
    }


    /**
     * Constructor that takes logging directory
     *
     * @param loggingDir
     */

    protected EthFirmwareLogManager(String loggingDir)
    {

        logger.debug(">>> EthFirmwareLogManager(" + loggingDir + ")");
        // Protected, so outside callers get instances through getInstance or through a subclass
        // passed to setTestingInstance.
        this.loggingDir = loggingDir;
        File logDir = new File(loggingDir);
        // mkdirs also creates any missing parent directories such as "modules/firmware".
        if(!logDir.exists())
        {
            logDir.mkdirs();
        }

        logger.debug("<<< EthFirmwareLogManager(" + loggingDir + ")");
    }


    /**
     * Must run before printDeviceTable or printUpdatedModule. Until it does, the part-number table
     * is null and the lookup in those methods fails.
     */
    public void initialise() throws PSSUException
    {
        _modulesPartNoById = PSSU.getInstance().getModulePartNoById();
        _modulesNamesById = PSSU.getInstance().getModuleNamesById();
    }


    /**
     * Will create a new log file in the logging directory.
     *
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */

    public boolean createNewLogfile() throws FirmwareException, InvalidEthernetConnectionException
    {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy@HHmmss");

        // The name keeps "#12345#" as a placeholder between two '#' marks; renameLogfileWithCRC
        // later replaces exactly that span with the checksum. "HH" is the 24-hour field, so two
        // sessions twelve hours apart within one day produce different names.
        _logFile = new File(loggingDir + "log" + sdf.format(date) + "#" + "12345" + "#" + ".txt");
        setOutputFile();


        // FileOutputStream creates the file when it opens, so this is false only when opening
        // failed. A header that could not be written still returns true.
        return ((_logFile != null) && _logFile.exists());

    }


    /**
     * Opens the log file for output and writes the file header.
     */

    private void setOutputFile()
    {
        FileOutputStream fs2 = null;
        try
        {
            // Truncates a file that already has this name, so two calls within the same second
            // write to the same file.
            fs2 = new FileOutputStream(_logFile);
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return;
        }
        // Reached only when opening succeeded, so fs2 is not null here.
        _firmwareManagerLogFile = new PrintStream(fs2);
        // If the local host cannot be resolved, printFileHeader throws before printing anything,
        // and the log then starts with no header at all.
        try
        {
            printFileHeader();
        }
        catch(UnknownHostException e)
        {
        }
    }


    /**
     * Ends a session. With noChange set, it first writes a "no upgrades" line. It then reads the
     * whole file back to compute its Adler-32 checksum, closes the stream, and renames the file so
     * that the placeholder between the two '#' marks holds the checksum. A NullPointerException,
     * such as one from a log that was never created, only prints a message.
     */
    public void renameLogfileWithCRC(boolean noChange)
    {
        try
        {
            if(noChange)
            {
                _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_UPGRADES"));
            }
            long checksum = 0L;
            CheckedInputStream cis;
            try
            {
                // Reads the file back from disk, so the checksum covers whatever bytes the print
                // stream has already written to it.
                cis = new CheckedInputStream(new FileInputStream(_logFile), new Adler32());

                byte[] tempBuf = new byte[128];
                // The buffer contents are discarded; reading to end of stream exists only to feed
                // every byte through the Adler32 checksum.
                while(cis.read(tempBuf) >= 0)
                {
                }
                // If reading failed, the IOException is caught before this point and checksum
                // keeps its initial value of 0, which then goes into the name.
                checksum = cis.getChecksum().getValue();
                cis.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
                System.out.println("Exception renaming file");
            }
            String filePath = _logFile.getPath();
            int hashOne = filePath.indexOf('#');
            int hashTwo = filePath.indexOf('#', hashOne + 1);
            // Keeps everything up to and including the first '#' and everything from the second
            // '#' on. For example, ".../log...#12345#.txt" with checksum 4021 becomes
            // ".../log...#4021#.txt". This depends on the first '#' in the whole path being the
            // one that createNewLogfile placed before the placeholder.
            filePath = filePath.substring(0, hashOne + 1) + checksum + filePath.substring(hashTwo);
            File crcedFile = new File(filePath);
            // The stream is closed before the rename, and any later print call in this class
            // writes to this closed stream.
            _firmwareManagerLogFile.close();
            boolean success = _logFile.renameTo(crcedFile);
            if(!success)
            {
                System.out.println("File was not renamed successfully");
            }
            else
            {
                // _logFile follows the rename only when it succeeds, so viewLog opens the
                // checksummed name, or the old name if renaming failed.
                _logFile = crcedFile;
            }
        }
        catch(NullPointerException ne)
        {
            System.out.println("No Log File created...");
        }

    }


    /**
     * Prints details of the user PC at the head of the log.
     *
     * @throws UnknownHostException
     */

    private void printFileHeader() throws UnknownHostException
    {
        // Throws UnknownHostException, which setOutputFile catches. Without a local address there
        // is no header at all.
        InetAddress addr = InetAddress.getLocalHost();
        String HWAddress = "";

        try
        {
            // Finds the interface bound to the local address. If there is none, or no hardware
            // address, or a SocketException, the resource text for "not available" is used
            // instead.
            NetworkInterface ni = NetworkInterface.getByInetAddress(addr);
            if(ni != null)
            {
                byte[] mac = ni.getHardwareAddress();
                if(mac != null && mac.length > 0)
                {
                    for(int i = 0; i < mac.length; i++)
                    {
                        // Each byte becomes two upper-case hex digits, and a colon follows every
                        // byte except the last. For example, bytes 0x0A and -1 give "0A:FF",
                        // because %X treats a negative byte as its unsigned value.
                        HWAddress += String.format("%02X%s", mac[i], (i < mac.length - 1) ? ":" : "");
                    }
                }
                else
                {
                    HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
                }
            }
            else
            {
                HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
            }
        }
            catch(SocketException e)
            {
                HWAddress = PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NOT_AVAILABLE");
            }



        // First header line: the tool's version and build numbers from the resource strings.
        _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_FIRMWARE_MANAGER_VERSION") + " : " + PilzResourceManager.instance().getResourceString("ABOUT_LINE_VERSION") + " " + PilzResourceManager.instance().getResourceString("VERSION_NUMBER", false) + "  " + PilzResourceManager.instance().getResourceString("ABOUT_LINE_BUILD") + " " + PilzResourceManager.instance().getResourceString("BUILD_NUMBER", false));
        _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_MAC_ADDRESS") + " : " + HWAddress);
        // InetAddress.toString prints "hostname/literal-address", so both parts appear on this
        // line.
        _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_IPADDRESS") + " : " + addr);
        _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_USER_NAME") + " : " + System.getProperty("user.name"));
        _firmwareManagerLogFile.println("");


    }


    /**
     * Will print all the details to the log from the device table:
     * Slot Number|Device Name|Hardware Version|Software Version|Latest Software Version|Part No|Serial|Date Updated
     */

    public void printDeviceTable(ConnectionDataItem item)
    {
        // Dereferences the item's connection to log its IP address, so item and its connection
        // must not be null.
        logger.debug(">>> printDeviceTable(" + item.get_connection().getIpAddress() + ")");
        DeviceList dt;
        TableFormatter tf = new SimpleTableFormatter(false);
        // For an offline item nothing is written to the file; only the entry and exit debug
        // messages are logged.
        if(item.get_online())
        {
            try
            {
                printModulesHeader(tf);

                logger.debug("printDeviceTable getting DeviceTableInfo for " + item.get_connection().getIpAddress());
                FirmwareManager fm = FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET);
                // Clears the device list held by the FirmwareManager before the new read, so
                // entries from an earlier system are not carried into this table.
                fm.cleanupDeviceList();
                try
                {
                    // The connection is always closed by the inner finally, whether or not the
                    // read succeeds. A FirmwareException or InvalidEthernetConnectionException
                    // then goes to the outer handlers.
                    fm.openConnection(item.get_connection());
                    try
                    {
                        dt = fm.getDeviceTableInformation();
                    }
                    finally
                    {
                        fm.closeConnection();
                    }
                }
                catch(EthernetConnectionOnlyException e)
                {
                    printProblem(e.getMessage());
                    logger.error(e.getMessage());
                    e.printStackTrace();
                    // Any connection opened above was already closed by the finally block.
                    return;
                }
                // From here on, the list, the module descriptors and the modules map are all
                // indexed by the same position i. Entries from the first wireless unit onward are
                // dropped.
                dt = checkForWireless(dt);
                int _numberOfCPU = 4;
                dt.setNumberOfCPUChannels(_numberOfCPU);
                logger.debug("printDeviceTable getting ModuleDescriptors for deviceList...");
                // One descriptor for each entry in the filtered list; moduleDescriptors[i] is read
                // for every row below.
                ModuleDescriptor[] moduleDescriptors = FirmwareInfo.getInstance().getModuleDescriptors(dt);

                if(_numberOfCPU == 4)
                {
                    // Each device entry gets one row, with eight cells in the same order as
                    // printModulesHeader.
                    for(int i = 0; i < dt.getListSize(); i++)
                    {
                        String latestVersion;


                        tf.nextRow();

                        DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

                        //Slot Number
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
                        else
                        {
                            // Positions 0 to 3 are the four CPU channels. From position 4 on, a
                            // device of type 5 is labelled "WB" and every other device gets a slot
                            // number counted from 1.
                            if(deviceObj.getDeviceType() == 5)
                            {
                                tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + "WB" + "] ");
                                latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
                            }
                            else
                            {
                                // The slot shown is the list position minus 3, so position 4 is
                                // shown as slot [1].
                                tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 3) + "] ");
                                latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
                            }
                        }


                        //Device Name
                        if(deviceObj.getSwVersion() < 0)
                        {
                            // A negative software version is stored back on the device object as
                            // 255. Without this, Integer.toHexString(-1) gives "ffffffff" and
                            // formatDecimal would show -1.
                            deviceObj.setSwVersion((short) 255);
                        }

                        // Device name comes from the item's modules map, using the same index as
                        // the device list. This assumes the map holds an entry for every position
                        // in the filtered list.
                        tf.nextCell().addLine(item.getModulesMap().get(i).getModuleName() + " ");

                        //Hardware Version
                        tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase() + " ");

                        //Software Version
                        tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase() + " ");

                        //Latest Software Version

                        tf.nextCell().addLine(latestVersion + " ");

                        //Part No
                        String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));

                        // A device type missing from the table gives null here, which is printed
                        // as the text "null".
                        tf.nextCell().addLine(partNumber + " ");

                        // Serial Number
                        tf.nextCell().addLine(deviceObj.getSerialNumber() + " ");

                        // The device date is read as day-month-year. If that parses, it is shown
                        // in the platform's short locale format; otherwise the raw value is shown.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        String updateDate = "";
                        try
                        {
                            // SimpleDateFormat is lenient by default, so a value such as day 32
                            // rolls over into the next month instead of failing.
                            Date date = df.parse("" + deviceObj.getDate());
                            updateDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
                        }
                        catch(ParseException e)
                        {
                            // Unparsable dates, including ones in any other layout, are written
                            // exactly as the device reported them.
                            updateDate = "" + deviceObj.getDate();
                        }


                        // Date Updated
                        tf.nextCell().addLine(updateDate + " ");


                    }
                    // The "=" line above and the "_" line below are both as wide as the formatted
                    // table, and they enclose the header row and all the device rows.
                    printSeperator("=", tf.getTableWidth());
                    String[] table = tf.getFormattedTable();
                    int size = table.length;
                    for(int i = 0; i < size; i++)
                    {
                        _firmwareManagerLogFile.println(table[i]);
                    }
                    printSeperator("_", tf.getTableWidth());
                }
            }


            catch(FirmwareException fe)
            {

                fe.printStackTrace();
                _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_DEVICE_TABLE") + " " + fe.getMessage());
            }
            catch(InvalidEthernetConnectionException e)
            {
                e.printStackTrace();
                logger.error(e);
            }
        }

        logger.debug("<<< printDeviceTable(" + item.get_connection().getIpAddress() + ")");
    }


    /**
     * Will print the heading for the System section of the logfile:
     * Date and Time | SYSTEM:
     */

    public void printPSSuSystemHeader()
    {

        // Two blank lines, then the current time and the system heading, open a new section after
        // the file header.
        _firmwareManagerLogFile.println();
        _firmwareManagerLogFile.println();
        Date d = new Date(System.currentTimeMillis());
        _firmwareManagerLogFile.println(d.toString() + " " + PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM"));
    }


    /**
     * method to print the pssu details that is part of the log:
     * System Name | Head Module | ProfiSafe Addr | IP Address | Port | Online
     */

    public void printPSSuSystem(ConnectionDataItem pssu)
    {
        // Builds a two-row table with the heading row and one data row for this connection. It is
        // printed after a blank line, with no separator lines.
        TableFormatter tf = new SimpleTableFormatter(false);
        printSystemHeader(tf);
        // The head-module cell is the string form of the connection wrapped in
        // HalfByteAwareConnectionDecorator, not an entry of the info array.
        String headModule = "" + new HalfByteAwareConnectionDecorator(pssu.get_connection());
        // Entries 0, 2, 3 and 4 of the connection's string array fill the name, address, IP and
        // port cells, so the array must have at least five entries. Entry 1 is not used.
        String[] info = pssu.get_connection().getInformationAsStringArray();
        tf.nextRow();
        tf.nextCell().addLine(info[0] + " ");
        tf.nextCell().addLine(headModule + " ");
        tf.nextCell().addLine(info[2] + " ");
        tf.nextCell().addLine(info[3] + " ");
        tf.nextCell().addLine(info[4] + " ");


        // The online cell shows the resource text for yes or no, depending on the item's online
        // flag.
        if(pssu.get_online())
        {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_ONLINE_YES") + " ");
        }
        else
        {
            tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_ONLINE_NO") + " ");
        }
        _firmwareManagerLogFile.println();
        String[] table = tf.getFormattedTable();
        int size = table.length;
        for(int i = 0; i < size; i++)
        {
            _firmwareManagerLogFile.println(table[i]);
        }
    }

    /**
     * Will print the headings of each column for the system section:
     * System Name | Head Module | ProfiSafe Addr | IP Address | Port | Online
     */

    private void printSystemHeader(TableFormatter tf)
    {
        // Six heading cells, in the same order in which printPSSuSystem fills its data row.
        tf.nextRow();
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_NAME") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_HEAD") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_PROFISAFE_ADDR") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_IPADDRESS") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_PORT") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SYSTEM_ONLINE") + " ");

    }

    /**
     * Will print the headings of all the columns of the module table:
     * Slot Number | Device Name | Hardware Version | Software Version | Latest Software Version | Part No | Serial | Date Updated
     */

    private void printModulesHeader(TableFormatter tf)
    {
        // Eight heading cells, matched one for one by the cells that printDeviceTable and
        // printUpdatedModule add for each device.
        tf.nextRow();
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT_NUMBER") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DEVICENAME") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_HARDWARE_VERSION") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SOFTWARE_VERSION") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_LATEST_SOFTWARE_VERSION") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("VIEW_ONLINE_INFO_PART_NUMBER_COL") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SERIAL") + " ");
        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_DATE_UPDATED") + " ");

    }


    /**
     * This method will convert the incoming hex string to decimal without the leading zeros.
     *
     * @param s
     *
     * @return String formatted decimally
     */

    private String formatDecimal(String s)
    {
        // The hex string from Integer.toHexString is parsed straight back, so the result is just
        // the decimal value. For example, 0x1A gives "1a" and then "26", and a negative version's
        // "ffffffff" gives -1. toUpperCase on the result has no effect.
        s = String.valueOf((int) Long.parseLong(s, 16));
        return s;
    }


    /**
     * Will print a line across the width of the row.
     *
     * @param seperator string used to draw the line (eg. "*" or "=" etc)
     * @param len       width of the row
     */

    private void printSeperator(String seperator, int len)
    {
        StringBuffer buf = new StringBuffer(len);
        // The loop draws exactly len characters, as wide as the table.
        for(int i = 0; i < len; i++)
        {
            buf.append(seperator);
        }
        _firmwareManagerLogFile.println(buf);
    }


    /**
     * Will print the given problem between two lines of asterisks.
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
     * Will check the device list for wireless communication units
     *
     * @param devices
     *
     * @return the devices before the first wireless unit if one is present, otherwise the given list
     */

    private DeviceList checkForWireless(DeviceList devices)
    {
        // Collects entries until the first wireless unit is found, so any device that comes after
        // that unit is dropped as well.
        DeviceList filteredOfWireless = new DeviceList();
        boolean wirelessInUnit = false;

        for(int i = 0; i < devices.getListSize(); i++)
        {
            // device types 6 and 11 are wireless units
            if(devices.getDeviceEntryAt(i).getDeviceType() == 6 || devices.getDeviceEntryAt(i).getDeviceType() == 11)
            {
                wirelessInUnit = true;
                break;
            }
            filteredOfWireless.addEntry(devices.getDeviceEntryAt(i));
        }
        // A list with no wireless unit is returned as it is; otherwise a new list is returned. For
        // example, types {2, 7, 6, 9} give the first two entries.
        if(wirelessInUnit)
        {
            return filteredOfWireless;
        }
        else
        {
            return devices;
        }
    }


    public void viewLog() throws IOException
    {
        // If the log is missing or not readable, the logging directory is opened instead.
        if((_logFile != null) && (_logFile.exists()) && (_logFile.canRead()))
        {
            // SWT's Program.launch opens the path with the program the operating system associates
            // with it, so the log opens in the default text viewer.
            Program.launch(_logFile.getCanonicalPath());
        }
        else
        {
            Program.launch(loggingDir);
        }
    }

    /**
     * Starts an "updated modules" section with two blank lines and a time stamp, in the same way
     * as printPSSuSystemHeader.
     */
    public void printUpgradeHeader()
    {
        _firmwareManagerLogFile.println();
        _firmwareManagerLogFile.println();
        Date d = new Date(System.currentTimeMillis());
        _firmwareManagerLogFile.println(d.toString() + " " + PilzResourceManager.instance().getResourceString("MESSAGE_FIRMWARE_MODULES_UPDATED"));

    }

    /**
     * Rereads the device table from the updated system, then writes one row for each slot index in
     * slotArrayList, in that collection's order. The cell logic matches printDeviceTable, so a
     * change to one table layout needs the same change in the other.
     */
    public void printUpdatedModule(ConnectionDataItem updatedItem, Collection<Integer> slotArrayList)
    {
        DeviceList dt;
        TableFormatter tf = new SimpleTableFormatter(false);
        // The heading row is added to the formatter here. If the device table read fails, nothing
        // is printed from it.
        printModulesHeader(tf);
        try
        {

            FirmwareManager fm = FirmwareManager.getInstance(FirmwareManager.ConnectionType.ETHERNET);
            fm.cleanupDeviceList();
            try
            {
                fm.openConnection(updatedItem.get_connection());
                try
                {
                    dt = fm.getDeviceTableInformation();
                }
                finally
                {
                    fm.closeConnection();
                }
            }
            catch(EthernetConnectionOnlyException e)
            {
                printProblem(e.getLocalizedMessage());
                e.printStackTrace();
                // Returns with the header row never printed to the file; any connection opened
                // above was already closed by the finally block.
                return;
            }
            dt = checkForWireless(dt);
            ModuleDescriptor[] moduleDescriptors = FirmwareInfo.getInstance().getModuleDescriptors(dt);

            // Each value is a position in the filtered device list, and it also indexes
            // moduleDescriptors and the modules map. A slot at or past the first wireless unit is
            // outside the filtered list.
            for(int i : slotArrayList)
            {
                String latestVersion;
                tf.nextRow();

                // Values 0 to 3 are the CPU channels. A value of 4 or more is shown as slot (value
                // minus 3), or as "WB" for a device of type 5.
                DeviceTableDataObject deviceObj = dt.getDeviceEntryAt(i);

                //Slot Number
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
                else
                {
                    if(deviceObj.getDeviceType() == 5)
                    {
                        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + "WB" + "] ");
                        latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
                    }
                    else
                    {
                        tf.nextCell().addLine(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_SLOT") + "[" + (i - 3) + "] ");
                        latestVersion = moduleDescriptors[i].getEModuleFirmware().getLatestVersion();
                    }
                }


                // This applies the same rule as in printDeviceTable: a negative software version
                // is shown as 255, not -1.
                if(deviceObj.getSwVersion() < 0)
                {
                    deviceObj.setSwVersion((short) 255);
                }

                //Device Name

                tf.nextCell().addLine(updatedItem.getModulesMap().get(i).getModuleName() + " ");

                //Hardware Version
                tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getHwVersion())).toUpperCase() + " ");

                //Software Version
                tf.nextCell().addLine(formatDecimal(Integer.toHexString(deviceObj.getSwVersion())).toUpperCase() + " ");

                //Latest Software Version

                tf.nextCell().addLine(latestVersion + " ");

                //Part No
                String partNumber = _modulesPartNoById.get(new Short(deviceObj.getDeviceType()));

                // An unknown device type prints "null" in the part-number cell.
                tf.nextCell().addLine(partNumber + " ");

                // Serial Number
                tf.nextCell().addLine(deviceObj.getSerialNumber() + " ");

                // The date is parsed as day-month-year and shown in the locale's short format, and
                // the raw value is kept when parsing fails.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

                String updateDate = "";
                try
                {
                    Date date = df.parse("" + deviceObj.getDate());
                    updateDate = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
                }
                catch(ParseException e)
                {
                    updateDate = "" + deviceObj.getDate();
                }


                // Date Updated
                tf.nextCell().addLine(updateDate + " ");


            }
            // Frames the updated-module rows with "=" and "_" lines as wide as the table, in the
            // same layout as the full device table.
            printSeperator("=", tf.getTableWidth());
            String[] table = tf.getFormattedTable();
            int size = table.length;
            for(int i = 0; i < size; i++)
            {
                _firmwareManagerLogFile.println(table[i]);
            }
            printSeperator("_", tf.getTableWidth());
        }
        catch(FirmwareException fe)
        {

            fe.printStackTrace();
            _firmwareManagerLogFile.println(PilzResourceManager.instance().getResourceString("FIRMWARE_MANAGER_LOGFILE_ENTRY_NO_DEVICE_TABLE") + " " + fe.getMessage());
        }
        catch(InvalidEthernetConnectionException e)
        {
            e.printStackTrace();
        }
    }

}

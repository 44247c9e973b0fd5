/*
 * Talks to a connected controller through one shared online-communication object and uses it to
 * read device tables, error stacks, forcing data, configuration, chip cards and passwords, and to
 * flash firmware. setConnectionType picks that object from the connection type: a USB or Ethernet
 * implementation, or one injected for tests. Firmware flows from uploadFirmware through
 * uploadEntireUnit or uploadSelection, which split the chosen modules into head CPUs A to D and
 * E-Modules; parseSelectionForUpload groups E-Modules by device id, uploadEModules flashes them,
 * and the heads are flashed and restarted afterwards. The open flag, cached device list and
 * progress counters are shared between these steps, and static uploading and polling flags make
 * upload and connection polling wait for each other.
 */
package com.dravera.ie.pssup.firmware;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.failsafeConfiguration.EthernetParser;
import com.dravera.ie.pssup.failsafeConfiguration.exception.EthernetConnectionOnlyException;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.Controller.IUpdateFirmwareProgressListener;
import com.dravera.ie.pssup.firmware.ModelData.UpdateStateIndication;
import com.dravera.ie.pssup.firmware.views.FirmwareProgress;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.profinet.chipcard.ProfinetChipCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Instances are usually reached through getInstance, but the constructors are public too; because
 * the communication object, connection type, module name and counters are static, every instance
 * shares and overwrites them.
 */
public class FirmwareManager {

    /**
     * USB and ETHERNET each make setConnectionType create a matching communication class; TESTING
     * is set only by the test constructor, and while a communication object exists it makes later
     * setConnectionType calls return without changes.
     */
    public static enum ConnectionType {
        USB, ETHERNET, TESTING
    };

    /**
     * This member is a singleton instance of type FirmwareManager.
     */
    private static FirmwareManager _instance;

    /**
     * This member holds the reference of the online communication class. The <code>IOnlineCommunication</code> interface is
     * implemented by two classes:
     * <ul>
     * <li><code>USBOnlineCommunication</code></li>
     * <li><code>EthernetOnlineCommunication</code></li>
     * </ul>
     */
    private static IOnlineCommunication _onlineComms;

    /**
     * Set after the first call of <code>uploadHeadModuleOverEthernet</code>.
     */
    private static boolean development = false;

    /**
     * Wrapper Object for the connection information. It has been introduced to have a central class regarding the online
     * communication. It is used by:
     * <ul>
     * <li>{@link EthernetOnlineCommunication}</li>
     * <li>{@link USBOnlineCommunication}</li>
     * </ul>
     */
    private Connection _connection = null;

    /**
     * This table contains:
     * <ul>
     * <li>the <b>deviceID</b> of every module that is to be updated.</li>
     * <li>the <b>EModuleIndex</b> of every device that is to be updated.</li>
     * </ul>
     */
    private Hashtable<Short, ArrayList<Integer>> _deviceIdsAndSlotsHT;

    /**
     * This table contains the <b>firmware-file-path(key)</b> for each module that is to be updated. The <b>deviceId</b> will
     * be used as index.
     */
    private Hashtable<Short, String> _deviceIdsAndFirmwarePathsHT;

    /**
     * This table contains the <b>moduleName(key)</b> for each module that is to be updated. The <b>deviceId</b> will be used
     * as index.
     */
    private Hashtable<Short, String> _deviceIdsAndModuleNamesHT;

    /**
     * This array contains the list of UploadObjects that the user requested to be updated.
     */
    private UploadObject[] _userChosenModules;

    /**
     * This object contains a list of devices that the PSSu currently has connected.
     */
    private DeviceList _deviceListModules;

    /**
     * This boolean is for communicating from one method to another whether the entire unit is to be updated, or it is a
     * custom-selected update.
     */
    private boolean _updateEntireUnit;

    /**
     * Head count found by retrieveDeviceTable or retrieveStartupDeviceTable: 1 for a table whose
     * first entry has device type 6 or 11, otherwise the number of the first 3 (USB) or 4
     * (Ethernet) entries whose data state is not -1. parseSelectionForUpload uses it to find where
     * E-Modules start, and uploadEModules adds it to relative slots before passing them to the
     * progress listener.
     */
    private int cpuCount;

    /**
     * Static counter that starts at 1 and goes up once after each head-module pass, once after
     * each E-Module group, and twice for every slot marked 10 while update status is polled; other
     * code reads it through getCountFirmwareDownloaded.
     */
    private static int _countFirmwareDownloaded = 1;

    /**
     * Passed as both size arguments to forceMonitorFS in monitorForcing.
     */
    private static final short COUNT_FS_BYTES = 4;

    /**
     * Passed as both size arguments to forceMonitorST for digital standard forcing.
     */
    private static final short COUNT_ST_BYTES = 30;

    /**
     * Passed as the last size argument to forceMonitorAnalogST, after the length of the output
     * array.
     */
    private static final short COUNT_ST_ANALOG_BYTES = 64;

    /**
     * Package-visible flag for whether this manager holds an open link. It becomes true only after
     * a successful open and is cleared by closeConnection and on several failure paths. Most
     * public methods test it to decide whether to open the link themselves and close it when they
     * finish.
     */
    boolean open = false;

    /**
     * Number of modules in the current selection, used only to compute _increment; an empty
     * selection makes the integer division 100 / 0 throw ArithmeticException.
     */
    private int _diviser;

    /**
     * Overall progress sent to updateOverallProgress. It goes up by _increment after each flashed
     * head and each finished E-Module slot, and becomes 100 once the next step would pass 100.
     * Example with increment 25: 25, 50, 75, and at 100 the check 100+25 > 100 holds, so it stays
     * 100.
     */
    private byte _currentVal = 0;

    /**
     * Static name of the module now being flashed, set before each head or E-Module upload and
     * readable from other code through getModuleName.
     */
    private static String _moduleName;

    /**
     * Progress step per module, _progressMaxValue / _diviser in integer division; for 3 modules it
     * is 33, so three steps reach 99 rather than 100.
     */
    private int _increment = 0;

    private byte _progressMaxValue = 100;

    /**
     * Last value returned by open(); a nonzero value becomes message code value+100 in both
     * openConnection overloads.
     */
    private short _openResult;

    /**
     * Set while an upload runs; checkPSSUConnection sleeps in 200 ms steps until it is cleared.
     */
    private static boolean _isUploading = false;

    /**
     * Set while checkPSSUConnection reads the device table; the upload methods sleep in 200 ms
     * steps until it is cleared, so reads and flashing are not mixed on the link.
     */
    private static boolean _isPolling = false;

    // Used by unit tests to downgrade the firmware
    private static boolean _downgradingForTesting = false;

    /**
     * Holds the last error stack read by getErrorStack; reset to null before each read.
     */
    private IErrorStackList _errorStack = null;

    /**
     * Optional listener for per-module status, slots and update states during flashing; each use
     * checks it for null, so uploads also run with no listener set.
     */
    private IUpdateFirmwareProgressListener _updateProgressListener = null;

    static Logger logger = Logger.getLogger(FirmwareManager.class);

    /**
     * Shared across instances and initially USB, so getConnectionType reports USB until a
     * constructor or setConnectionType changes it.
     */
    private static ConnectionType _connectionType = ConnectionType.USB;

    /**
     * Replaces the shared communication object. After TESTING, or when the type is unchanged, an
     * existing object is kept. Otherwise the current object is closed and a new one is made for
     * USB or ETHERNET. Example: going from USB to ETHERNET closes the USB object and creates an
     * Ethernet one; passing TESTING leaves no object at all.
     */
    public static void setConnectionType(ConnectionType connectionType) {
        if (_connectionType == ConnectionType.TESTING && _onlineComms != null) {
            logger.debug("setConnectionType ignored as _connectionType == ConnectionType.TESTING");
            return;
        } else if (connectionType == _connectionType && _onlineComms != null) {
            logger.debug("setConnectionType has no change");
            return;
        } else if (_onlineComms != null) {
            // Reached only when the type really changes, so the old link is closed before its
            // object is dropped.
            logger.warn("_onlineComms is not null. Currently ==> " + _onlineComms.getClass().getName());
            // We are changing between ETHERNET and USB
            short closeResult = _onlineComms.close();
            logger.warn("Warning, while switching connection types. Close Failed, Result=" + closeResult);
        }

        // Cleared before the new object is made, so an argument with no matching class leaves no
        // communication object.
        _onlineComms = null;
        if (connectionType == ConnectionType.USB) {
            _onlineComms = new USBOnlineCommunication();
            logger.debug("_onlineComms = new USBOnlineCommunication()");
        } else if (connectionType == ConnectionType.ETHERNET) {
            _onlineComms = new EthernetOnlineCommunication();
            logger.debug("_onlineComms = new EthernetOnlineCommunication()");
        }
        // The type is stored even when no object was made, which affects the early-exit checks on
        // the next call.
        _connectionType = connectionType;
        logger.debug("_connectionType is now " + _connectionType.name());
    }

    public static ConnectionType getConnectionType() {
        return _connectionType;
    }

    /**
     * Chooses Ethernet or USB from the IS_ETHERNET_CONNECTION_SELECTED state. Since the
     * communication object is static, building any instance changes it for all of them.
     */
    public FirmwareManager() {
        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            setConnectionType(ConnectionType.ETHERNET);
        } else {
            setConnectionType(ConnectionType.USB);
        }

    }

    /**
     * Ctor used for unit testing
     * 
     * @param testOnlineCommunication
     */
    public FirmwareManager(IOnlineCommunication testOnlineCommunication) {
        // Set before the object is installed, so later setConnectionType calls from getInstance or
        // the other constructors keep the injected object.
        _connectionType = ConnectionType.TESTING;
        _onlineComms = testOnlineCommunication;
    }

    /**
     * Routes through setConnectionType, so an unchanged type with an existing object keeps the
     * current communication object.
     */
    public FirmwareManager(ConnectionType connectionType) {
        setConnectionType(connectionType);
    }

    public void finalize()
            throws Throwable {

    }

    /**
     * Lazily creates the shared instance on first use with the type taken from the state manager;
     * later calls return it unchanged even if that state changed since.
     */
    public static FirmwareManager getInstance() {
        if (_instance == null) {
            _instance = new FirmwareManager();
        }

        return _instance;
    }

    /**
     * An existing instance is switched only when the shared type differs from the argument; the
     * switch goes through the static setConnectionType, so it acts on the shared object.
     */
    public static FirmwareManager getInstance(ConnectionType connectionType) {
        if (_instance == null) {
            _instance = new FirmwareManager(connectionType);
        } else {
            if (_connectionType != connectionType) {
                _instance.setConnectionType(connectionType);
            }
        }

        return _instance;
    }

    /**
     * Used by unit tests to replace the singleton instance.
     * 
     * @param newInstance
     */
    public static void setTestingInstance(FirmwareManager newInstance) {
        // Replaces the shared instance, so later getInstance calls return this object instead of
        // building one.
        _instance = newInstance;
    }

    /**
     * Stores the Ethernet connection that openConnection(boolean, String) will use in place of the
     * connection manager's selection.
     */
    public void set_connection(Connection _connection) {
        logger.trace(">>> FirmwareManager::set_connection(" + _connection + ")");

        // If the connection has changed, firstly close the current connection
        if (open && _connection != null && !_connection.equals(get_connection())) {
            try {
                closeConnection();
            } catch (FirmwareException e) {
                e.printStackTrace();
            }
        }
        this._connection = _connection;
        logger.trace("<<< FirmwareManager::set_connection(" + _connection + ") => "
                + this._connection);
    }

    /**
     * Returns the Ethernet connection data set in this manager. If it is not set, the connection selected in the
     * connection manager is used when opening a connection.
     * 
     * @return
     */
    public Connection get_connection() {
        return _connection;
    }

    /**
     * @return <code>_deviceListModules</code> A wrapper object for the DeviceTableDataObject instances.
     */
    public DeviceList getDeviceTableInformation()
            throws FirmwareException, InvalidEthernetConnectionException {
        DeviceList returnResult;

        if (open == false) {
            // If the read fails, retrieveDeviceTable has already closed the link before throwing,
            // so the closeConnection below is skipped without leaving it open.
            openConnection(false, null);
            returnResult = retrieveDeviceTable();
            closeConnection();
        } else {
            returnResult = retrieveDeviceTable();
        }

        return returnResult;
    }

    /**
     * Same open, read and close pattern as getDeviceTableInformation, but
     * retrieveStartupDeviceTable does not close the link on error, so a failed read after opening
     * here leaves the open flag set.
     */
    public DeviceList getStartupDeviceTableInformation()
            throws FirmwareException, InvalidEthernetConnectionException {
        DeviceList returnResult;

        if (open == false) {
            openConnection(false, null);
            returnResult = retrieveStartupDeviceTable();
            closeConnection();
        } else {
            returnResult = retrieveStartupDeviceTable();
        }

        return returnResult;
    }

    /**
     * Takes a deviceID as input.
     * 
     * @return DeviceTableDataObject: It will return a <code>DeviceTableDataObject</code> instance, that matches deviceID from
     *         the input.
     */
    public DeviceTableDataObject checkFirmware(short deviceId)
            throws FirmwareException, InvalidEthernetConnectionException {
        DeviceTableDataObject returnResult = null;

        openConnection(false, null);

        // A list cached by an earlier call or upload is reused, so a module plugged in since then
        // is not seen here.
        if (_deviceListModules == null) {
            _deviceListModules = retrieveDeviceTable();
        }

        if (_deviceListModules == null) {
            throw new FirmwareException(getMessage("DEVICE_LIST_EMPTY"));
        }

        // The scan does not stop on a hit, so when several entries share the device type the last
        // one is returned.
        for (int i = 0; i < _deviceListModules.getListSize(); i++) {
            if (deviceId == _deviceListModules.getDeviceEntryAt(i).getDeviceType()) {
                returnResult = _deviceListModules.getDeviceEntryAt(i);
            }
        }

        closeConnection();

        return returnResult;
    }

    /**
     * <p>
     * <b> NOTE: </b> All the progress information is being sent to progressListener, that's why this method doesn't return
     * any value.
     * </p>
     * 
     * @param modulesToBeUpdated
     *            - An array of UploadObjects that need to be updated.
     * @param updateEntireUnit
     *            - A boolean that determines whether the entire unit is to be updated, or just a selection of modules.
     * @param progressListener
     *            - A object which implements <code>IPercentageListener</code> interface. All the progress and status
     *            information is updated here.
     */
    public void uploadFirmware(UploadObject[] modulesToBeUpdated,
            boolean updateEntireUnit,
            IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> uploadFirmware(" + modulesToBeUpdated.length
                + " UploadObjects, updateEntireUnit="
                + updateEntireUnit + ")");

        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            uploadFirmwareOverEthernet(modulesToBeUpdated, updateEntireUnit, progressListener);
            return;
        }

        if (_deviceListModules != null) {
            int elementCount = _deviceListModules.getListSize();
            System.out.println("Device list size is  " + elementCount);
            for (int i = 0; i < elementCount; ++i) {
                _deviceListModules.getDeviceEntryAt(0).cleanup(); // clear up anything related to
                // devices
                _deviceListModules.getDeviceEntryAt(0);

            }
            _deviceListModules = null; // Is not used anymore
            System.gc();
        }
        // Closes any open link so the device table below is read over a freshly opened one.
        closeConnection();

        if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            openConnection(false, null);
        }
        // The trimmed table read here is what uploadEntireUnit and uploadSelection compare the
        // chosen modules against, entry by entry or by slot.
        _deviceListModules = retrieveDeviceTable();
        _userChosenModules = modulesToBeUpdated;
        _updateEntireUnit = updateEntireUnit;
        _diviser = _userChosenModules.length;
        _currentVal = 0;
        if (_deviceListModules != null && _userChosenModules != null) {
            // Integer division; an empty selection throws ArithmeticException here before any
            // upload starts.
            _increment = _progressMaxValue / _diviser;
            if (updateEntireUnit) {
                uploadEntireUnit(progressListener);
            } else {
                uploadSelection(progressListener, false); // use Usb connection
            }
        } else {
            throw new FirmwareException(getMessage("NULL_LIST")); // both lists cannot be NULL
        }
        // Runs only when the upload returns normally; an exception from the upload steps skips
        // this close.
        closeConnection();

        logger.debug("<<< uploadFirmware(" + modulesToBeUpdated.length
                + " UploadObjects, updateEntireUnit="
                + updateEntireUnit + ")");
    }

    /**
     * These static synchronized accessors all lock the class object, so the waiting loops in other
     * threads see updates made here.
     */
    public static synchronized boolean isUploading() {
        return _isUploading;
    }

    public static synchronized void setUploading(boolean isUploading) {
        _isUploading = isUploading;
    }

    public static synchronized boolean isPolling() {
        return _isPolling;
    }

    public static synchronized void setPolling(boolean isPolling) {
        _isPolling = isPolling;
    }

    /**
     * Returns remedy rows for an error row. With no open link it works only when the PROFINET_SAFE
     * state is set: it opens a link, reads and closes it. Without that state and with no open link
     * it returns null without throwing. With an open link it reads over that link. Any other null
     * result throws ERROR_STACK_NULL.
     */
    public IRemedyRowList getRemedy(int locale, int errorRowNumber)
            throws FirmwareException, InvalidEthernetConnectionException {
        IRemedyRowList remedyRowResult = null;

        if (open == false) {

            // Without an open connection this only works for PROFINET safe
            if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                return null;
            }

            openConnection(false, null);
            remedyRowResult = _onlineComms.getRemedy(locale, errorRowNumber);
            closeConnection();
        }
        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                    .getState()) {
                if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                    openConnection(false, null);
                }

                remedyRowResult = _onlineComms.getRemedy(locale, errorRowNumber);

                if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
                    closeConnection();
                }
            } else {
                remedyRowResult = _onlineComms.getRemedy(locale, errorRowNumber);
            }
        } else if (open) {
            remedyRowResult = _onlineComms.getRemedy(locale, errorRowNumber);
        }
        if (remedyRowResult == null) {
            throw new FirmwareException(getMessage("ERROR_STACK_NULL"));
        }
        return remedyRowResult;
    }

    /**
     * Returns null at once when no link is open; it never opens one itself. Otherwise it reads the
     * error stack over the current link and throws ERROR_STACK_NULL when none comes back.
     */
    public IErrorStackList getErrorStack(int locale)
            throws FirmwareException, InvalidEthernetConnectionException {

        logger.debug(">>> getErrorStack(" + locale + ")");

        if (open == false) {
            return null;
        }

        _errorStack = null;
        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            _errorStack = _onlineComms.readErrorStack(locale);
        } else {
            _errorStack = _onlineComms.readErrorStack(locale);
        }

        if (_errorStack == null) {
            throw new FirmwareException(getMessage("ERROR_STACK_NULL"));
        }
        logger.debug("<<< getErrorStack(" + locale + ")");
        return _errorStack;
    }

    /**
     * Asks the device for per-slot update status bytes, which prepareAndUploadEModules indexes by
     * relative slot position. Over Ethernet the single call is wrapped in its own open and close;
     * over USB it uses the open link. A nonzero result becomes code result+200, for example 3
     * gives "203", which getMessage turns into "ETH203" over Ethernet.
     */
    private byte[] checkStatusOfUpdate()
            throws FirmwareException, InvalidEthernetConnectionException {

        CheckFwStatusResultObject checkStatusResult = null;

        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            openConnection(false, "");
            checkStatusResult = _onlineComms.checkFwEModul();
            closeConnection();
        } else {
            checkStatusResult = _onlineComms.checkFwEModul();
        }
        if (checkStatusResult == null) {
            throw new FirmwareException(getMessage("CHECK_STATUS_RESULT_NULL"));
        }

        if (checkStatusResult.getResult() != 0) {
            throw new FirmwareException(getMessage(Integer.toString(checkStatusResult
                    .getResult() + 200)));
        } else {
            return checkStatusResult.getModuleInformation();
        }
    }

    /**
     * Used as a liveness poll: it first waits for any upload to finish, then sets the polling flag
     * so uploads wait, and reads the device table over the current link without opening it.
     * Returns true or throws, because any nonzero result raises a FirmwareException.
     */
    public boolean checkPSSUConnection()
            throws FirmwareException {
        if (isUploading()) {
            while (isUploading()) {
                try {
                    System.out
                            .println("We are waiting for the Uploading to finish, Crash Prevented!");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // From here to the end every exit clears the polling flag, as the comment below states for
        // the throws.
        setPolling(true);

        ReadDeviceTableResultObject deviceTableResult = null;
        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            deviceTableResult = _onlineComms.readDeviceTable();
        } else {
            deviceTableResult = _onlineComms.readDeviceTable();
        }

        // The polling flag is cleared before each exception thrown below.
        if (deviceTableResult == null) {
            setPolling(false);
            throw new FirmwareException(getMessage("DEVICE_LIST_EMPTY"));
        }

        short result = deviceTableResult.getResult();
        if (result != 0) {
            setPolling(false);
            throw new FirmwareException(getMessage(Integer.toString(result + 200)));
        }
        if (deviceTableResult.getDeviceList() != null) { // clean up resources inside the object
            int elementCount = deviceTableResult.getDeviceList().getListSize();
            System.out.println("Device list size is  " + elementCount);
            for (int i = 0; i < elementCount; ++i) {
                deviceTableResult.getDeviceList().getDeviceEntryAt(0).cleanup(); // clear up
                // anything related to
                // devices
                deviceTableResult.getDeviceList().getDeviceEntryAt(0);

            }
            deviceTableResult = null;
            System.gc();

        }

        setPolling(false);

        return (result == 0) ? true : false;
    }

    /**
     * The function invokes the readDeviceTable function of the IOnlineCommunication class to get the entire DeviceList of
     * all connected modules. From this entire DeviceList the head modules (CPUs) and the following modules up to the end
     * marker are returned.
     * 
     * @return A list of connected device information
     * @throws FirmwareException
     */
    private DeviceList retrieveDeviceTable()
            throws FirmwareException {

        logger.trace(">>> retrieveDeviceTable()");

        ReadDeviceTableResultObject deviceTableResult = null;
        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            deviceTableResult = _onlineComms.readDeviceTable();
        } else {
            deviceTableResult = _onlineComms.readDeviceTable();

        }

        if (deviceTableResult == null) {
            String msg = getMessage("DEVICE_LIST_EMPTY")
                    + "IS_ETHERNET_CONNECTION: "
                    + PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                            .getState()
                    + "; open: " + open;
            closeConnection();
            throw new FirmwareException(msg);
        }
        short result = deviceTableResult.getResult();

        // Nonzero read results become code result+200; the link is closed first so callers that
        // opened it do not have to.
        if (result != 0) {
            logger.error("Error reading device Table: result=" + result);
            closeConnection();
            throw new FirmwareException(
                    getMessage(Integer.toString(result + 200)));
        }
        DeviceList entireTable = deviceTableResult.getDeviceList();
        DeviceList listOfDevices = new DeviceList();

        cpuCount = 0;

        // If its a Wide Range System the first device type will be 6 or 11
        if (entireTable.getDeviceEntryAt(0).getDeviceType() == 6
                || entireTable.getDeviceEntryAt(0).getDeviceType() == 11) {
            // For Wide Range systems the first entry stands for all heads
            cpuCount = 1;
            System.out.println("This is a WR system. CPU Count 1");
            listOfDevices.setNumberOfCPUChannels(cpuCount);
            listOfDevices.addEntry(entireTable.getDeviceEntryAt(0));
            for (int i = 1; i < entireTable.getListSize(); i++) {
                if (entireTable.getDeviceEntryAt(i).getDeviceType() == -1) {
                    break;
                }
                listOfDevices.addEntry(entireTable.getDeviceEntryAt(i));
            }
        } else {

            int firstEModuleIndex;

            // Take CPU D in account for Ethernet
            firstEModuleIndex = (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) ? 4 : 3;

            // Every head entry is copied, but only those whose data state is not -1 are counted.
            // Example over USB: if entry 2 has state -1, cpuCount is 2 while the list still holds
            // three head entries.
            for (int i = 0; i < firstEModuleIndex; i++) {
                if (entireTable.getDeviceEntryAt(i).getDataState() != -1) {
                    cpuCount++;
                }
                listOfDevices.addEntry(entireTable.getDeviceEntryAt(i));
            }

            listOfDevices.setNumberOfCPUChannels(cpuCount);

            // E-Modules are copied until the first entry of device type -1, so trailing entries
            // after the end marker are dropped.
            for (int i = firstEModuleIndex; i < entireTable.getListSize(); i++) {

                if (entireTable.getDeviceEntryAt(i).getDeviceType() == -1) {
                    break; // end of the device list
                }
                listOfDevices.addEntry(entireTable.getDeviceEntryAt(i));

            }

        }

        logger.trace("<<< retrieveDeviceTable()");
        return listOfDevices;
    }

    /**
     * Builds the same trimmed list as retrieveDeviceTable, with the same head counting and
     * end-marker rule, but on a null or failing read it throws without closing the link and
     * without logging.
     */
    private DeviceList retrieveStartupDeviceTable()
            throws FirmwareException {
        ReadDeviceTableResultObject deviceTableResult = null;
        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            deviceTableResult = _onlineComms.readDeviceTable();
        } else {
            deviceTableResult = _onlineComms.readDeviceTable();
        }

        if (deviceTableResult == null) {
            throw new FirmwareException(getMessage("DEVICE_LIST_EMPTY"));
        }
        short result = deviceTableResult.getResult();

        if (result != 0) {
            throw new FirmwareException(
                    getMessage(Integer.toString(result + 200)));
        }
        DeviceList entireTable = deviceTableResult.getDeviceList();
        DeviceList listOfDevices = new DeviceList();
        cpuCount = 0;

        /*
         * If its a Wide Range System the first device type will be 6 or 11
         */
        if (entireTable.getDeviceEntryAt(0).getDeviceType() == 6
                || entireTable.getDeviceEntryAt(0).getDeviceType() == 11) {
            // For Wide Range systems the first entry stands for all heads
            cpuCount = 1;
            listOfDevices.setNumberOfCPUChannels(cpuCount);
            listOfDevices.addEntry(entireTable.getDeviceEntryAt(0));
            for (int i = 1; i < entireTable.getListSize(); i++) {
                if (entireTable.getDeviceEntryAt(i).getDeviceType() == -1) {
                    break;
                }
                listOfDevices.addEntry(entireTable.getDeviceEntryAt(i));
            }
        } else {

            int firstEModuleIndex;

            // Take CPU D in account for Ethernet
            firstEModuleIndex = (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) ? 4 : 3;

            for (int i = 0; i < firstEModuleIndex; i++) {
                if (entireTable.getDeviceEntryAt(i).getDataState() != -1) {
                    cpuCount++;
                }
                listOfDevices.addEntry(entireTable.getDeviceEntryAt(i));

            }

            listOfDevices.setNumberOfCPUChannels(cpuCount);

            for (int i = firstEModuleIndex; i < entireTable.getListSize(); i++) {
                if (entireTable.getDeviceEntryAt(i).getDeviceType() == -1) {
                    break; // end of the device list
                }
                listOfDevices.addEntry(entireTable.getDeviceEntryAt(i));

            }

        }

        return listOfDevices;
    }

    /**
     * Every entry of <code>_userChosenModules</code> is checked against the entry of <code>_deviceListModules</code> at
     * the same index. If there's a mismatch an Exception is thrown.
     * 
     * @throws FirmwareException
     */
    private synchronized void uploadEntireUnit(IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {

        if (isPolling()) {
            while (isPolling()) {
                try {
                    System.out.println("UploadEntireUnit We are waiting for the Polling to finish, Crash Prevented!");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        setUploading(true);

        UploadObject cpuAObject = null, cpuBObject = null, cpuCObject = null, cpuDObject = null;

        // A length or type mismatch clears the uploading flag again before throwing.
        if (_deviceListModules.getListSize() != _userChosenModules.length) {
            setUploading(false);
            throw new FirmwareException(getMessage("MODULES_MISMATCH"));
        }

        // Check if what we are trying to upload is the same of what is supposed to be uploaded
        for (int i = 0; i < _userChosenModules.length; i++) {
            System.out.println("_userChosenModules[i].getDeviceId(): "
                    + _userChosenModules[i].getDeviceId());
            System.out
                    .println("_deviceListModules.getDeviceEntryAt(i).getDeviceType(): "
                            + _deviceListModules.getDeviceEntryAt(i).getDeviceType());
            // Compared position by position, so the caller must order the selection like the
            // trimmed table, heads first. Example: if index 3 is an E-Module of type 20 in the
            // table, the chosen module at index 3 must have device id 20.
            if (_userChosenModules[i].getDeviceId() != _deviceListModules.getDeviceEntryAt(i)
                    .getDeviceType()) {
                setUploading(false);
                throw new FirmwareException(getMessage("MODULES_MISMATCH"));
            }

        }

        // A Wide Range system has a single head entry, which is handled as CPU C
        if (cpuCount == 1) {
            // With a single head entry cpuCount is 1, so index 0 is flashed as CPU C and A, B and
            // D stay null.
            cpuCObject = _userChosenModules[0];
        } else {
            // Heads A and B are included unless their table entry reports data state 65535.
            if (_deviceListModules.getDeviceEntryAt(0).getDataState() != 65535) {
                cpuAObject = _userChosenModules[0];
            }
            if (_deviceListModules.getDeviceEntryAt(1).getDataState() != 65535) {
                cpuBObject = _userChosenModules[1];
            }

            // CPU C is picked by head count rather than by its own entry: with only two heads
            // counted, cpuCount is 2 and index 2 is not flashed here.
            if (cpuCount >= 3) {
                cpuCObject = _userChosenModules[2];
            }

            // CPU D exists only over Ethernet, where the table holds four head entries; over USB
            // index 3 is already the first E-Module.
            if (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()
                    && _deviceListModules.getDeviceEntryAt(3).getDataState() != 65535) {
                cpuDObject = _userChosenModules[3];
            }

        }

        // ******** Determine where the E-Modules start ********//
        int firstEModuleIndex;

        // Take CPU D in account for Ethernet
        firstEModuleIndex = (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) ? 4 : 3;

        // E-Modules exist only past the head slots. For example, with 5 entries over Ethernet,
        // index 4 is the only E-Module; with a single head entry they start at index 1.
        if (_userChosenModules.length > ((cpuCount == 1) ? 1 : firstEModuleIndex)) {
            // With _updateEntireUnit set, parseSelectionForUpload starts scanning after the head
            // entries, so heads are never grouped as E-Modules.
            uploadEModules(progressListener);
        }

        // If atleast one of the cpu objects are set, then upload the head modules
        if (cpuAObject != null || cpuBObject != null || cpuCObject != null || cpuDObject != null) {
            // Over USB this call restarts the heads and reopens the link at the end.
            uploadHeadModule(cpuAObject, cpuBObject, cpuCObject, cpuDObject, progressListener);
        }

        // Reached only on normal return; an exception from the flashing steps above leaves the
        // uploading flag set.
        setUploading(false);
    }

    /**
     * When set, uploadSelection overwrites the software version of the chosen A, B and C objects
     * with 111 before flashing them, which unit tests use to load older firmware.
     */
    public static void setDowngradingForTesting(boolean _downgradingForTesting) {
        FirmwareManager._downgradingForTesting = _downgradingForTesting;
    }

    /**
     * Heads are assigned by slot (0=A, 1=B, 2=C, 3=D only over Ethernet), or by device type 6 or 11 for
     * a single head entry. Every chosen slot must index the device table with a matching device
     * type. E-Modules are uploaded before heads.
     */
    private void uploadSelection(IPercentageListener progressListener, boolean isOverEthernet)
            throws FirmwareException, InvalidEthernetConnectionException {
        // Flashes only the chosen modules. The first loop assigns head objects and rejects heads
        // whose table entry marks them absent; the second loop checks that every chosen slot holds
        // the expected device type; then E-Modules are flashed and finally the heads, over USB or
        // Ethernet depending on isOverEthernet.
        logger.debug(">>> uploadSelection(isOverEthernet=" + isOverEthernet + ")");
        if (isPolling()) {
            while (isPolling()) {
                try {
                    System.out.println("UploadSelection We are waiting for the Polling to finish, Crash Prevented!");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        setUploading(true);
        System.out.println("Calling uploadSelection " + _countFirmwareDownloaded);
        UploadObject cpuAObject = null, cpuBObject = null, cpuCObject = null, cpuDObject = null;

        // If several chosen modules name the same head slot, the last one wins, since each match
        // overwrites the head variable.
        for (int i = 0; i < _userChosenModules.length; i++) {
            // A Wide Range system (device type 6 or 11) is handled as CPU C,
            // otherwise take care of the head modules seperately A/B/C/D

            if (_deviceListModules.getDeviceEntryAt(0).getDeviceType() == 6
                    || _deviceListModules.getDeviceEntryAt(0).getDeviceType() == 11) {
                // Here heads are matched by device id against entry 0 instead of by slot, and a
                // match becomes CPU C.
                if (_userChosenModules[i].getDeviceId() == _deviceListModules.getDeviceEntryAt(0)
                        .getDeviceType()) {
                    System.out.println("CPU C NEEDS TO BE UPDATED!!!!");
                    logger.info("CPU C NEEDS TO BE UPDATED for PSSU_WR_S_IDN");
                    if (_deviceListModules.getDeviceEntryAt(0).getDataState() == -1) {
                        setUploading(false);
                        throw new FirmwareException(getMessage("MODULES_MISMATCH"));
                    }
                    cpuCObject = _userChosenModules[i];
                }
            } else {
                // Slots 0 to 3 map to heads A, B, C and D; a head whose table entry reports an
                // absent state stops the whole selection with MODULES_MISMATCH before anything is
                // flashed.
                if (_userChosenModules[i].getSlot() == 0) {

                    if (_deviceListModules.getDeviceEntryAt(0).getDataState() == 65535) {
                        setUploading(false);
                        throw new FirmwareException(getMessage("MODULES_MISMATCH"));
                    }
                    cpuAObject = _userChosenModules[i];
                }

                if (_userChosenModules[i].getSlot() == 1) {
                    if (_deviceListModules.getDeviceEntryAt(1).getDataState() == 65535) {
                        setUploading(false);
                        throw new FirmwareException(getMessage("MODULES_MISMATCH"));
                    }
                    cpuBObject = _userChosenModules[i];
                }

                if (_userChosenModules[i].getSlot() == 2) {
                    System.out.println("CPU C NEEDS TO BE UPDATED!!!!");
                    if (_deviceListModules.getDeviceEntryAt(2).getDataState() == -1) {
                        setUploading(false);
                        throw new FirmwareException(getMessage("MODULES_MISMATCH"));
                    }
                    cpuCObject = _userChosenModules[i];
                }

                // Slot 3 counts as head D only over Ethernet; over USB it is an E-Module slot and
                // goes through the checks below as one.
                if (PilzStateManager.getSoleInstance()
                        .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
                    if (_userChosenModules[i].getSlot() == 3) {
                        System.out.println("CPU D NEEDS TO BE UPDATED!!!!");

                        if (_deviceListModules.getDeviceEntryAt(3).getDataState() == -1) {
                            setUploading(false);
                            throw new FirmwareException(getMessage("MODULES_MISMATCH"));
                        }
                        cpuDObject = _userChosenModules[i];
                    }
                }
            }
        }

        // The trimmed table keeps absent heads, so slot numbers index it directly. Example over
        // Ethernet: a module at slot 5 must have the device id of entry 5, the second E-Module.
        for (int i = 0; i < _userChosenModules.length; ++i) {
            UploadObject uploadObject = _userChosenModules[i];

            System.out
                    .println("_deviceListModules.getDeviceEntryAt(uploadObject.getSlot()).getDeviceType():"
                            + _deviceListModules.getDeviceEntryAt(uploadObject.getSlot())
                                    .getDeviceType());
            System.out.println("uploadObject.getDeviceId():" + uploadObject.getDeviceId());
            if (_deviceListModules.getDeviceEntryAt(uploadObject.getSlot()).getDeviceType() != uploadObject
                    .getDeviceId()) {
                setUploading(false);
                throw new FirmwareException(getMessage("MODULES_MISMATCH"));
            }
        }

        // parseSelectionForUpload keeps only modules at E-Module slots, so a selection of heads
        // alone yields empty tables and nothing is flashed in this step.
        if (_userChosenModules.length > 0) {
            uploadEModules(progressListener);
        }

        if (_downgradingForTesting) {
            System.out.println("Software Version is being set to 111");
            byte softwareVersion = Byte.valueOf("111");
            cpuAObject.setSoftwareVersion(softwareVersion);
            cpuBObject.setSoftwareVersion(softwareVersion);
            cpuCObject.setSoftwareVersion(softwareVersion);
        } else {
            System.out.println("Software Version is not being set for Downgrading");
        }

        // If atleast one of the CPU objects is set then upload the head modules
        if (cpuAObject != null || cpuBObject != null || cpuCObject != null || cpuDObject != null) {
            // The USB path flashes and restarts the heads with its own reopen sequence; the
            // Ethernet path also writes the stored IP address first and restarts through
            // restartAllEthernetCPU.
            if (!isOverEthernet) {
                uploadHeadModule(cpuAObject, cpuBObject, cpuCObject, cpuDObject, progressListener);
            } else {
                uploadHeadModuleOverEthernet(cpuAObject, cpuBObject, cpuCObject, cpuDObject,
                        progressListener);
            }
        }
        setUploading(false);
        logger.debug("<<< uploadSelection(isOverEthernet=" + isOverEthernet + ")");

    }

    /**
     * Uploads the firmware of the given head modules and restarts the CPUs afterwards.
     * 
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */
    public void uploadHeadModule(UploadObject cpuAObject, UploadObject cpuBObject, UploadObject cpuCObject,
            UploadObject cpuDObject, IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {

        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            System.err.println("*************** ERROR DO NOT CALL==============================");
        }
        logger.debug(">>> uploadHeadModule(CPUA=" + (cpuAObject != null ? "Yes" : "No") + ", "
                + "CPUB=" + (cpuBObject != null ? "Yes" : "No") + ", "
                + "CPUC=" + (cpuCObject != null ? "Yes" : "No") + ", "
                + "CPUD=" + (cpuDObject != null ? "Yes" : "No") + ")");

        if (cpuAObject != null) {
            _moduleName = cpuAObject.getModuleName();
            // The whole firmware file is loaded into memory before the prepare call; a missing
            // file stops the upload with FIRMWARE_FILE_NOT_FOUND before the head is touched.
            byte[] firmware = retrieveFirmware(cpuAObject.getFirmwareFilePath());

            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuAObject.getSoftwareVersion(),
                    cpuAObject.getMinHardwareVersion(), (byte) 16,
                    progressListener);
            // Upload results become code result+200, so result 5 yields "CPU A: " plus the text
            // for "205" (or "ETH205" over Ethernet).
            if (uploadResult != 0) {
                throw new FirmwareException(
                        "CPU A: "
                                + getMessage(
                                        Integer.toString(uploadResult + 200)));
            }

            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);

            try {
                // A 250 ms pause follows each head; an interrupt turns into a FirmwareException
                // and stops the remaining heads.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }
        }
        if (cpuBObject != null) {
            _moduleName = cpuBObject.getModuleName();
            byte[] firmware = retrieveFirmware(cpuBObject.getFirmwareFilePath());

            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuBObject.getSoftwareVersion(),
                    cpuBObject.getMinHardwareVersion(), (byte) 32,
                    progressListener);
            if (uploadResult != 0) {
                throw new FirmwareException(
                        "CPU B" + getMessage(Integer.toString(uploadResult + 200)));
            }

            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }
        }
        if (cpuCObject != null) {
            _moduleName = cpuCObject.getModuleName();
            byte[] firmware = retrieveFirmware(cpuCObject.getFirmwareFilePath());
            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuCObject.getSoftwareVersion(),
                    cpuCObject.getMinHardwareVersion(),
                    (byte) 64,
                    progressListener);

            if (uploadResult != 0) {
                throw new FirmwareException(
                        "CPU C: "
                                + getMessage(
                                        Integer.toString(uploadResult + 200)));
            }

            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }
        }
        if (cpuDObject != null) {
            _moduleName = cpuDObject.getModuleName();
            byte[] firmware = retrieveFirmware(cpuDObject.getFirmwareFilePath());

            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuDObject.getSoftwareVersion(),
                    cpuDObject.getMinHardwareVersion(),
                    (byte) 8, progressListener);

            if (uploadResult != 0) {
                throw new FirmwareException(
                        "CPU D: "
                                + getMessage(Integer.toString(uploadResult + 200)));
            }

            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }
        }

        short restartResult = 0;

        System.out.println(">>> Restarting PSSu...");
        logger.info("Head Module firmware downloaded, restarting PSSu...");

        System.out.println("Skip restarting CPU A.");

        // A single restart with value 32 covers both A and B, so it runs once if either was
        // flashed.
        if (cpuAObject != null || cpuBObject != null) {
            logger.debug("Restarting CPU A/B");
            if (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
                restartResult = _onlineComms.restartPssu((byte) 32);
            } else {
                restartResult = _onlineComms.restartPssu((byte) 32);
            }

            if (restartResult != 0) {
                throw new FirmwareException(
                        "RESET CPU A/B: "
                                + getMessage(
                                        Integer.toString(restartResult + 200)));
            }
            System.out.println("CPU A/B restarted.");
            logger.debug("CPU A/B restarted OK");

            logger.debug("The connection has to be closed and reopened after a reset of of CPU A/B...");
            // The A/B restart drops the link, so it is closed, the code waits 3 seconds and opens
            // a new one before CPU C is restarted.
            closeConnection();

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after resetting CPUS.");
            }
            openConnection(false, null);
        }

        // Waits 3 seconds before restarting C with value 64; a nonzero result throws with code
        // result+200 and leaves the later restarts undone.
        if (cpuCObject != null) {
            try {
                logger.debug("Waiting 3 seconds before trying to restart CPU C");
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }

            logger.debug("Restarting CPU C...");
            if (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
                restartResult = _onlineComms.restartPssu((byte) 64);
            } else {
                restartResult = _onlineComms.restartPssu((byte) 64);
            }

            if (restartResult != 0) {
                logger.error("Restart of CPU C failure! restartResult=" + restartResult);
                throw new FirmwareException(
                        "RESET CPU C: "
                                + getMessage(
                                        Integer.toString(restartResult + 200)));
            }

            System.out.println("CPU C restarted.");
            logger.debug("CPU C restarted OK");
        }

        // D is restarted only over Ethernet, and a nonzero result gets exactly one more try before
        // throwing with code result+200.
        if (cpuDObject != null) {
            try {
                logger.debug("Waiting 3 seconds before trying to restart CPU D");
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset C.");
            }

            logger.debug("Restarting CPU D...");
            if (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
                restartResult = _onlineComms.restartPssu((byte) 8);
            }

            if (restartResult != 0) {
                // Retry once
                logger.warn("Restart of CPU D failure the first attept (Retry once) ! restartResult="
                        + restartResult);
                if (PilzStateManager.getSoleInstance()
                        .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
                    restartResult = _onlineComms.restartPssu((byte) 8);
                }
                if (restartResult != 0) {
                    logger.error("Restart of CPU D failure second time ! restartResult="
                            + restartResult);
                    throw new FirmwareException(
                            "RESET CPU D: "
                                    + getMessage(
                                            Integer.toString(restartResult + 200)));
                }
            }

            System.out.println("CPU D restarted.");
            logger.debug("CPU D restarted OK");
        }

        // The final sequence of 3-second wait, close, 3-second wait, open and 3-second wait leaves
        // a fresh open link for the caller after the restarts.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new FirmwareException(
                    "[uploadHeadModule] Sleep thread interupped after resetting CPUS.");
        }

        logger.debug("The connection has to be closed and reopened after a reset of CPU C...");
        closeConnection();

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new FirmwareException("[uploadHeadModule] Sleep thread interupped after resetting CPUS.");
        }
        openConnection(false, null);

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new FirmwareException("[uploadHeadModule] Sleep thread interupped after resetting CPUS.");
        }

        // Counted once per head pass, however many heads were flashed.
        _countFirmwareDownloaded++;

        logger.debug("<<< uploadHeadModule(CPUA=" + (cpuAObject != null ? "Yes" : "No") + ", "
                + "CPUB=" + (cpuBObject != null ? "Yes" : "No") + ", "
                + "CPUC=" + (cpuCObject != null ? "Yes" : "No") + ", "
                + "CPUD=" + (cpuDObject != null ? "Yes" : "No") + ")");
    }

    /**
     * Uploads the firmware of the given E-Modules.
     * 
     * @param modulesToBeUpdated
     *            UploadObject[]
     * @param progressListener
     *            IPercentageListener
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */
    public void uploadEModulesOverEthernet(UploadObject[] modulesToBeUpdated, IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> uploadEModulesOverEthernet() _diviser="
                + _diviser + " _increment="
                + _increment);
        _userChosenModules = modulesToBeUpdated;
        _diviser = _userChosenModules.length;
        _increment = _progressMaxValue / _diviser;
        _currentVal = 0;
        System.out.println("[uploadEModulesOverEthernet] _diviser=" + _diviser
                + " _increment=" + _increment);

        uploadEModules(progressListener);

        logger.debug("<<< uploadEModulesOverEthernet()");
    }

    /**
     * First part of the method compiles the module names, firmware and SlotsArrays for all modules that are to be updated.
     * <br>
     * The modules are stored and updated module per module.
     * 
     * @param progressListener
     *            IPercentageListener that receives the progress information.
     */
    private void uploadEModules(IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> uploadEModules()");

        if (isPolling()) {
            while (isPolling()) {
                try {
                    System.out
                            .println("UploadEmodules  We are waiting for the Polling to finish, Crash Prevented!");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        setUploading(true);
        boolean WBToBeUpdated = false;
        ArrayList<Integer> slotArrayList = new ArrayList<Integer>();

        // Rebuilds the three tables from _userChosenModules; all later lookups in this method use
        // them.
        parseSelectionForUpload();

        if (_deviceIdsAndSlotsHT == null) {
            throw new FirmwareException(getMessage("NAMES_HASHTABLE_NULL"));
        }

        // Hashtable.keys gives no defined order, so groups other than id 5 may be flashed in any
        // order.
        Enumeration<Short> enumeration = _deviceIdsAndSlotsHT.keys();
        while (enumeration.hasMoreElements()) {
            Short id = enumeration.nextElement();

            if (id.shortValue() == 5) {
                // If there's a WB in the list, it is only put into the list and
                // uploaded separately as the last step.
                WBToBeUpdated = true;
            } else {
                byte[] firmware = retrieveFirmware(_deviceIdsAndFirmwarePathsHT.get(id));
                String moduleName = _deviceIdsAndModuleNamesHT.get(id);
                slotArrayList = _deviceIdsAndSlotsHT.get(id);

                if (slotArrayList == null) {
                    throw new FirmwareException(getMessage("NAMES_HASHTABLE_ERROR"));
                }

                // Slots here are relative to the first E-Module, as stored by
                // parseSelectionForUpload; createPrepareCallByteArray uses them as array indexes.
                byte[] slotList = new byte[slotArrayList.size()];
                for (int i = 0; i < slotArrayList.size(); i++) {
                    slotList[i] = slotArrayList.get(i).byteValue();
                }
                // Create byte array to indicate slots for subclient
                byte[] actualSlotList = new byte[slotArrayList.size()];
                for (int i = 0; i < slotArrayList.size(); i++) {
                    // Adds the head count back so the listener sees table positions. Example over
                    // Ethernet with cpuCount 4: a module at slot 5 is stored as relative slot 1
                    // and reported as 5.
                    actualSlotList[i] = (byte) (slotArrayList.get(i).byteValue() + cpuCount);
                }

                if (_updateProgressListener != null) {
                    _updateProgressListener.updateStatus(
                            PilzResourceManager.instance().getResourceString(
                                    "MESSAGE_FIRMWARE_UPDATING_PART")
                                    + " " + moduleName);
                    _updateProgressListener.setUpdateSlots(actualSlotList);
                    _updateProgressListener.moduleUpdateStarted();
                }

                logger.debug("Starting firmware update for " + moduleName + "on slotList = "
                        + slotList);

                // Turns the slot list into the marker array the prepare call expects; for relative
                // slots {0, 2} it is {0x0A, 0, 0x0A}.
                byte[] bytesToUpdate = createPrepareCallByteArray(slotList);
                short uploadResult = prepareAndUploadEModules(bytesToUpdate, firmware,
                        progressListener, moduleName);
                // E-Module failures use code 300+result rather than the +200 used for heads, so a
                // status of 12 gives "312" (or "ETH312" over Ethernet).
                if (uploadResult != 0) {
                    throw new FirmwareException("UploadEModules: " + getMessage(300 + uploadResult
                            + ""));
                }
                if (_updateProgressListener != null) {
                    _updateProgressListener.moduleUpdateStopped();
                    _updateProgressListener.moduleUpdateComplete();
                    _updateProgressListener.updateModuleStatus(PilzResourceManager.instance()
                            .getResourceString("FIRMWARE_UPDATE_MODULE_STATUS_COMPLETE"));
                }
                _countFirmwareDownloaded++;

                logger.debug("Firmware file downloaded for " + moduleName + " on slots " + slotList);

            }

        }

        // Wireless Bridge is to be uploaded separately at the end
        if (WBToBeUpdated) {
            logger.debug("WB to be updated...");
            // The key must be a Short equal to 5 so the lookup matches the keys boxed from
            // getDeviceId in parseSelectionForUpload.
            Short id = (short) 5;
            byte[] firmware = retrieveFirmware(_deviceIdsAndFirmwarePathsHT.get(id));
            String moduleName = _deviceIdsAndModuleNamesHT.get(id);
            slotArrayList = _deviceIdsAndSlotsHT.get(id);
            if (slotArrayList == null) {
                throw new FirmwareException(getMessage("NAMES_HASHTABLE_ERROR"));
            }
            byte[] slotList = new byte[slotArrayList.size()];
            for (int i = 0; i < slotArrayList.size(); i++) {
                slotList[i] = slotArrayList.get(i).byteValue();
            }
            if (_updateProgressListener != null) {
                _updateProgressListener.setUpdateSlots(slotList);
                _updateProgressListener.moduleUpdateStarted();
            }
            logger.debug("Starting firmware update for " + moduleName + "on slotList = "
                    + slotList);
            byte[] bytesToUpdate = createPrepareCallByteArray(slotList);
            short uploadResult = prepareAndUploadEModules(bytesToUpdate, firmware, progressListener,
                    moduleName);

            if (uploadResult != 0) {
                throw new FirmwareException("UploadEModules: " + getMessage(300 + uploadResult
                        + ""));
            }
            if (_updateProgressListener != null) {
                _updateProgressListener.moduleUpdateStopped();
                _updateProgressListener.moduleUpdateComplete();
                _updateProgressListener.updateModuleStatus(PilzResourceManager.instance()
                        .getResourceString("FIRMWARE_UPDATE_MODULE_STATUS_COMPLETE"));
            }
            _countFirmwareDownloaded++;
            logger.debug("Firmware file downloaded for " + moduleName + " on slots " + slotList);
        }

        logger.debug("<<< uploadEModules()");
    }

    /**
     * Static, so it reports flashing counted by every instance.
     */
    public static int getCountFirmwareDownloaded() {
        return FirmwareManager._countFirmwareDownloaded;
    }

    /**
     * Static, so it reports the module last set by any instance that is flashing.
     */
    public static String getModuleName() {
        return _moduleName;
    }

    /**
     * Prepares the given CPU channel for the update and uploads the firmware to it.
     * 
     * @return the result of the firmware upload, 0 on success.
     */
    private short prepareAndUploadCPUChannel(
            byte[] firmware,
            byte softwareVersion,
            byte minHardwareVersion,
            byte channel,
            IPercentageListener progressBar)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> prepareAndUploadCPUChannel(sw=" + softwareVersion +
                ", hw=" + minHardwareVersion + ", channel=" + channel + ")");
        PrepareForUploadResultObject prepareResult = null;
        logger.debug("Calling prepareFwUpdateHead()..");
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            openConnection(false, null);

            prepareResult =
                    _onlineComms.prepareFwUpdateHead(softwareVersion, minHardwareVersion, channel);

            closeConnection();
        } else {
            prepareResult =
                    _onlineComms.prepareFwUpdateHead(softwareVersion, minHardwareVersion, channel);
        }

        // A missing prepare result is reported as PREPARE_CALL_ERROR, while a wrong result or
        // response both report PREPARE_FAILED with different prefixes.
        if (prepareResult == null) {
            throw new FirmwareException(getMessage("PREPARE_CALL_ERROR"));
        }

        if (prepareResult.getResult() != 0) {
            logger.error("Result error from prepareFwUpdateHead: " + prepareResult.getResult());
            throw new FirmwareException("Result error from prepareFwUpdateHead: "
                    + getMessage("PREPARE_FAILED"));
        }
        // The response is a signed byte, so it is compared with (byte) 0xC0, which is -64.
        if (prepareResult.getResponse() != (byte) (0xC0)) {
            logger.error("Response error from prepareFwUpdateHead: " + prepareResult.getResponse());
            throw new FirmwareException("Response error from prepareFwUpdateHead: "
                    + getMessage("PREPARE_FAILED"));
        }

        logger.debug("prepareFwUpdateHead() OK");

        short result;
        logger.debug("Calling fwUpdateHead()..");
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            openConnection(false, null);

            result = _onlineComms.fwUpdateHead(firmware, channel, firmware.length, progressBar);

            closeConnection();
        } else {
            result = _onlineComms.fwUpdateHead(firmware, channel, firmware.length, progressBar);
        }

        logger.debug("<<< prepareAndUploadCPUChannel(sw=" + softwareVersion +
                ", hw=" + minHardwareVersion + ", channel=" + channel + ")" + " Result=" + result);
        return result;
    }

    /**
     * Prepares and sends one firmware image to every slot marked in the marker array, then watches
     * per-slot status until flashing ends. It returns the upload call's result, replaced by the
     * status byte of any marked slot that did not finish with 11. Example: markers {0, 0x0A, 0x0A}
     * and final status {?, 11, 12} return 12, which uploadEModules reports as code "312".
     */
    private short prepareAndUploadEModules(byte[] modulesToBeUpdated, byte[] firmware,
            IPercentageListener progressBar, String moduleName)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> prepareAndUploadEModules(moduleName=" + moduleName + ")");
        // Starts at -1 but is always overwritten by the upload call before it is returned.
        short result = -1;
        _moduleName = moduleName;
        // Used only to print the slot list in log and console messages.
        java.util.ArrayList<Byte> slots = new java.util.ArrayList<Byte>(modulesToBeUpdated.length);
        for (byte slot : modulesToBeUpdated) {
            slots.add(slot);
        }

        logger.debug("Calling prepareFwUpdateEModul()...");
        PrepareForUploadResultObject prepareResult = null;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            openConnection(false, null);
            prepareResult = _onlineComms.prepareFwUpdateEModul(modulesToBeUpdated,
                    (short) modulesToBeUpdated.length);
            closeConnection();
        } else {
            prepareResult = _onlineComms.prepareFwUpdateEModul(modulesToBeUpdated,
                    (short) modulesToBeUpdated.length);
        }

        // A null prepare result is reported as a firmware error, as in the head path.
        if (prepareResult == null) {
            throw new FirmwareException(getMessage("PREPARE_CALL_ERROR"));
        }
        if (prepareResult.getResult() != 0) {
            logger.error("prepareFwUpdateEModul[" + _moduleName + "] on slots "
                    + slots.toString() + " result = " + prepareResult.getResult());
            throw new FirmwareException("Result from prepareFwUpdateEModule : Result code is "
                    + prepareResult.getResult() + ". " + getMessage("PREPARE_FAILED"));
        }

        if (prepareResult.getResponse() != (byte) (0xC0)) {
            logger.error("prepareFwUpdateEModul[" + _moduleName + "] on slots "
                    + slots.toString() + " response = " + prepareResult.getResponse());
            throw new FirmwareException("Result from prepareFwUpdateEModule : "
                    + getMessage("PREPARE_FAILED"));
        }

        logger.debug("prepareFwUpdateEModule() OK");
        logger.debug("Calling fwUpdateEModul()...");

        System.out.println("Calling fwUpdateEModul[" + _moduleName + "] on slots "
                + slots.toString() + "...");
        // Over Ethernet the upload gets its own open and close, so the status checks below run
        // over fresh links opened by checkStatusOfUpdate.
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            openConnection(false, null);
            result = _onlineComms.fwUpdateEModul(firmware, firmware.length, progressBar);
            closeConnection();
        } else {
            result = _onlineComms.fwUpdateEModul(firmware, firmware.length, progressBar);
        }

        byte[] status;

        try {
            // Wait for transmission to finish
            Thread.sleep(3000); // 3 Seconds.
            // Waits 6 seconds in total before the first status check so the modules can start
            // flashing.
            Thread.sleep(3000); // 3 Seconds.

            System.out.println("Checking StatusOfUpdate[" + _moduleName + "]...");
            status = checkStatusOfUpdate();

            for (int i = 0; i < modulesToBeUpdated.length; i++) {

                // 10 is the 0x0A marker written by createPrepareCallByteArray, so only slots
                // chosen for this group are watched; status is read at the same index as the
                // marker.
                if (modulesToBeUpdated[i] == 10) {

                    _countFirmwareDownloaded++;

                    // While Update for E-Module is in progress.
                    while (status[i] == 10) {
                        // Sleep Thread 3 seconds repeat until not flashing
                        Thread.sleep(3000); // 3 Seconds
                        status = checkStatusOfUpdate();
                    }

                    _countFirmwareDownloaded++;

                    // Progress goes up once per watched slot, so a group of three modules of one
                    // type adds three steps.
                    _currentVal = (byte) (_currentVal + _increment);

                    if ((_currentVal + _increment) > 100) {
                        _currentVal = 100;
                    }
                    progressBar.updateOverallProgress(_currentVal);

                    // Sleep Thread for 250 milli seconds, wait for transmission to finish
                    Thread.sleep(250);

                    // 11 means the module was updated successfully
                    if (status[i] != 11) {
                        result = (short) status[i];
                    }
                }
            }
        } catch (InterruptedException e) {

            e.printStackTrace();
            throw new FirmwareException(
                    "[prepareAndUploadEModules] Sleep thread interupped.");
        }

        logger.debug("<<< prepareAndUploadEModules(moduleName=" + moduleName + ") result="
                + result);
        return result;
    }

    /**
     * Builds an array indexed by relative slot whose length is the highest slot plus one, marking
     * chosen slots with 0x0A and leaving all others 0. Example: slots {1, 3} give {0, 0x0A, 0,
     * 0x0A}. An empty input gives the one-element array {0}; duplicate slots just mark the same
     * cell again.
     */
    private byte[] createPrepareCallByteArray(byte[] modulesToBeUpdated) {
        int highestSlot = 0;
        for (int i = 0; i < modulesToBeUpdated.length; i++) {
            if (modulesToBeUpdated[i] > highestSlot) {
                highestSlot = modulesToBeUpdated[i];
            }
        }
        byte[] result = new byte[highestSlot + 1];

        if (modulesToBeUpdated.length > 0) {
            for (int i = 0; i < modulesToBeUpdated.length; i++) {
                // 0xA means, that data is upated
                result[modulesToBeUpdated[i]] = (byte) 0xA;
            }
        }
        return result;
    }

    /**
     * @param <b>fileName</b> Is the name of the file that is retrieved from the firmware library.
     * @return <b>firmwareInBytes</b> is the array of bytes that comprise the binary representation of the firmware/.a2
     *         file.
     * @throws FirmwareException
     */
    public byte[] retrieveFirmware(String fileName)
            throws FirmwareException {
        // We use FileInputStream to read the file.
        File firmwareFile = new File(fileName);
        FileInputStream fis = null;
        byte[] firmwareInBytes;

        try {
            System.out.println("Jdoe the file path is " + fileName);
            // Opening the stream here makes a missing file show up as FileNotFoundException with
            // its own message key; getBytesFromFile then reads the file through a stream of its
            // own.
            fis = new FileInputStream(firmwareFile);

            // We will convert this firmware from a i/p stream to a byte array
            firmwareInBytes = new byte[fileName.length()];
            firmwareInBytes = getBytesFromFile(firmwareFile);
            fis.close();
        } catch (FileNotFoundException exception) {
            // file by this name is not in the directory.
            exception.printStackTrace();
            logger.error(exception.getMessage());
            throw new FirmwareException(getMessage("FIRMWARE_FILE_NOT_FOUND"));
        } catch (IOException exception) {
            // Some issue while reading file.
            exception.printStackTrace();
            logger.error(exception.getMessage());
            throw new FirmwareException(getMessage("IO_EXCEPTION"));
        } finally {
            // Close fis.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    logger.error(exception.getMessage());
                    throw new FirmwareException(getMessage("IO_EXCEPTION"));
                }// catch
            }// close the file
        }// finally
        return firmwareInBytes;
    }

    /**
     * Reads the file in one pass into an array sized from File.length().
     */
    private byte[] getBytesFromFile(File file)
            throws IOException {
        InputStream is = new FileInputStream(file);

        // Get the size of the file
        long length = file.length();

        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Integer.MAX_VALUE) {
            // File is too large
            throw new IOException("File is too large: " + file.getName());
        }

        // Create the byte array to hold the data
        byte[] bytes = new byte[(int) length];

        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked, so the loop adds them up until the array is full
        // or read returns -1. Example: a 10-byte file read as 6 and then 4 bytes ends with offset
        // 10.
        while (offset < bytes.length
                && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
            offset += numRead;
        }

        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }

        // Close the input stream and return bytes
        is.close();
        return bytes;
    }

    /**
     * Fills three tables keyed by device id from the chosen modules at E-Module slots: module
     * name, firmware path and the slots relative to the first E-Module. The first module seen with
     * a given id supplies its name and path; later ones with the same id only add slots. Example
     * over Ethernet for the whole unit with modules at slots 4, 5, 6 of types 20, 21, 20: ids are
     * 20 and 21, slots 20 → [0, 2] and 21 → [1].
     */
    private void parseSelectionForUpload() {
        logger.debug(">>> parseSelectionForUpload()");
        Short deviceId;
        ArrayList<Short> deviceIds = new ArrayList<Short>();
        _deviceIdsAndSlotsHT = new Hashtable<Short, ArrayList<Integer>>();
        _deviceIdsAndFirmwarePathsHT = new Hashtable<Short, String>();
        _deviceIdsAndModuleNamesHT = new Hashtable<Short, String>();

        int index = 0;
        int firstEModuleIndex;

        // Take CPU D in account for Ethernet
        firstEModuleIndex = (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) ? 4 : 3;

        // For the whole unit the scan starts right after the head entries (index 1 for a single
        // head entry, else 3 or 4); for a selection it starts at 0 and relies on the slot filter.
        // The array must hold an element at that index, which both upload paths ensure before
        // calling.
        if (_updateEntireUnit) {
            index = (cpuCount == 1) ? 1 : firstEModuleIndex;
        } else {
            index = 0;
        }

        deviceId = new Short(_userChosenModules[index].getDeviceId());

        // With a single head entry E-Modules start at slot 1, so the filter and the relative slots
        // below use 1 instead of 3 or 4.
        if (cpuCount == 1) {
            firstEModuleIndex = 1;
        }

        // Only E-Modules are collected here
        if (_userChosenModules[index].getSlot() >= firstEModuleIndex) {
            deviceIds.add(deviceId);
            _deviceIdsAndModuleNamesHT.put(deviceId, _userChosenModules[index].getModuleName());
            _deviceIdsAndFirmwarePathsHT.put(deviceId, _userChosenModules[index]
                    .getFirmwareFilePath());
        }

        for (int i = index + 1; i < _userChosenModules.length; i++) {
            deviceId = new Short(_userChosenModules[i].getDeviceId());
            if (!deviceIds.contains(deviceId) && _userChosenModules[i].getSlot() >= firstEModuleIndex) {
                deviceIds.add(deviceId);
                _deviceIdsAndModuleNamesHT.put(deviceId, _userChosenModules[i].getModuleName());
                logger.debug("DeviceID[" + deviceId + "] ==> ModuleName="
                        + _userChosenModules[i].getModuleName());

                _deviceIdsAndFirmwarePathsHT.put(deviceId, _userChosenModules[i]
                        .getFirmwareFilePath());
                logger.debug("DeviceID[" + deviceId + "] ==> Firmware="
                        + _userChosenModules[i].getFirmwareFilePath());
            }
        }

        for (int i = 0; i < deviceIds.size(); i++) {
            // For each deviceID a list of slots is identified.
            ArrayList<Integer> slots = new ArrayList<Integer>();
            // Starts at the same index as the scan above, so heads before it are never counted as
            // slots of an id.
            for (int j = index; j < _userChosenModules.length; j++) {
                if (_userChosenModules[j].getDeviceId() == deviceIds.get(i).shortValue()) {
                    // firstEModuleIndex is subtracted from slot ID. So slot ID for the first
                    // E-Modules will start from 0
                    slots.add(new Integer(_userChosenModules[j].getSlot()
                            - firstEModuleIndex));
                }
            }
            _deviceIdsAndSlotsHT.put(deviceIds.get(i), slots);
            logger.debug("DeviceID[" + deviceIds.get(i) + "] ==> Slots " + slots);
        }

        logger.debug("<<< parseSelectionForUpload()");
    }

    /**
     * For Ethernet this method first validates the connection data and then opens the communication link. If the open
     * fails an exception is raised.
     * 
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */
    public void openConnection(boolean passwordRequired, String password)
            throws FirmwareException, InvalidEthernetConnectionException {

        logger.debug(">>> openConnection(" + passwordRequired + ")");
        // For USB an already open connection is closed first
        if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            if (open) {
                try {
                    // A failed close is printed and the flag forced false so the open below still
                    // runs.
                    closeConnection();
                } catch (FirmwareException fe) {
                    fe.printStackTrace();
                    open = false;
                }
            }
        }

        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {

            Connection connection = get_connection();

            if (connection == null) {
                // If the connection variable in the firmware-manager is not set
                System.out.println("Gettting Ethernet Connection from the connection manager (dropdown)");
                connection = ConnectionManager.getInstance().getSelectedConnection();
                logger.debug("Ethernet Connection from the connection manager (dropdown = "
                        + connection + ")");

            }

            // 1. Verify the connection has all the correct data.
            validateEthernetConnection(connection); // Throws the correct exception if there is an
            // issue.

            // 2. Throw FirmwareException if connection is null.
            if (connection == null) {
                throw new FirmwareException("No connection data set!");
            }

            // 3. make sure the FS communication id is set
            int PROFIsafeAddr = connection.getPROFISafeAddress();

            // 4. Set the data in the instance of EthernetOnlineCommuncation.
            logger.debug(
                    "_onlineComms.setConnectionData(" + connection + ")");
            _onlineComms.setConnectionData(connection.getIpAddress(),
                    (short) connection.getPort(),
                    String.valueOf(connection.getOrderNumber()),
                    String.valueOf(PROFIsafeAddr));

            // 5. Set the password to be sent for the Open Method.
            if (passwordRequired) {
                // Only a required password is checked; when none is required an empty password is
                // sent, so the link opens without fail-safe access.
                if (passwordRequired && (password == null)) {
                    throw new FirmwareException(
                            "PASSWORD IS NULL, WHEN IT SHOULD BE SET!");
                }
                _onlineComms.setFsPassword(password);
            } else {
                _onlineComms.setFsPassword(""); // password is not required at this point in the
                // flow.
            }
            // 6. Verify the connection details that is being sent to the PSSu
            logger.debug("Calling _onlineComms.getConnectionData()");

            {
                // The values read back are only printed, but a null answer stops the open before
                // it is tried.
                EthernetConnectionDataResultObject resultObject = _onlineComms.getConnectionData();
                if (resultObject == null) {
                    logger.error("getConnectionData() Result is NULL");
                    throw new FirmwareException("getConnectionData() Result is NULL");
                }
                logger.debug("_onlineComms.getConnectionData() returns resultObject:"
                        + resultObject.getResult());
                // 7. Open the connection with the correct connection data.
                System.out.println("Opening connection to " +
                        resultObject.getIPAddress() + ", " + resultObject.getOrderNumber() + ", " +
                        resultObject.getPortNumber());
            }
            _openResult = -1;
            _openResult = _onlineComms.open();
        } else {
            _openResult = _onlineComms.open();
        }
        // 8. Throw the Exception if the open was unsuccessful
        if (_openResult != 0) {
            System.out.println("RESULT FOR OPEN: " + _openResult);
            logger.error("RESULT FOR OPEN: " + _openResult);
            throw new FirmwareException(getMessage(Integer.toString(_openResult + 100)));
        }

        // Set only on success; a failed open throws first, so the flag keeps its earlier value.
        open = true;
        logger.debug("<<< openConnection(" + passwordRequired + ")");
    }

    /**
     * This method intitilises the onlineCommunications component and opens a connection with the specified Connection
     * information.
     * 
     * @throws FirmwareException
     * @throws EthernetConnectionOnlyException
     */
    public void openConnection(Connection connInfo)
            throws FirmwareException, EthernetConnectionOnlyException,
            InvalidEthernetConnectionException {
        logger.trace(">>> openConnection(" + connInfo + ")");

        // 1. Throw an EthernetConnectionOnlyException Exception if IS_ETHERNET_CONNECTION_SELECTED
        // isn't set.
        if (!PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            throw new EthernetConnectionOnlyException();
        }

        if (open) {
            try {
                closeConnection();
            } catch (FirmwareException fe) {
                fe.printStackTrace();
                open = false;
            }
        }

        if (PilzStateManager.getSoleInstance().getState("IS_ETHERNET_CONNECTION_SELECTED")
                .getState()) {
            // 2. Verify the connection has all the correct data.
            validateEthernetConnection(connInfo); // Throws the correct exception if there is an
            // issue.

            // 3. Throw FirmwareException if connection is null.
            if (connInfo == null) {
                throw new FirmwareException("No connection data set!");
            }

            // 4. make sure the FS communication id is set
            int PROFIsafeAddr = connInfo.getPROFISafeAddress();

            // 5. Set the data in the instance of EthernetOnlineCommuncation.
            System.out.println("FirmwareManager.java - Setting connection data to" + connInfo);
            _onlineComms.setConnectionData(connInfo.getIpAddress(), (short) connInfo.getPort(),
                    String.valueOf(connInfo.getOrderNumber()), String.valueOf(PROFIsafeAddr));

            _onlineComms.setFsPassword(""); // password is not required at this point in the flow.

            // 6. Verify the connection details that is being sent to the PSSu
            EthernetConnectionDataResultObject resultObject = _onlineComms.getConnectionData();
            if (resultObject == null) {
                throw new FirmwareException("getConnectionData() Result is NULL");
            }

            // 7. Open the connection with the correct connection data.
            _openResult = -1;
            System.out
                    .println("mhart: FirmwareManager.java - Opening connection to " + connInfo.getName());
            _openResult = _onlineComms.open();
            // Runs while open is still false, so set_connection only stores the value and never
            // closes the link just opened.
            set_connection(connInfo);
        } else {
            _openResult = _onlineComms.open();
        }

        // 8. Throw the Exception if the open was unsuccessful
        if (_openResult != 0) {
            System.out.println("RESULT FOR OPEN: " + _openResult);
            throw new FirmwareException(getMessage(Integer.toString(_openResult + 100)));
        }

        open = true;
        logger.trace("<<< openConnection(" + connInfo + ")");
    }

    /**
     * Connection lost so just close down and let the rest of the application clean up resources.
     */
    public void connectionLost()
            throws FirmwareException {
        closeConnection();
    }

    /**
     * Does nothing when no link is open. Over Ethernet the close result is ignored; over USB a
     * nonzero result clears the flag and throws code result+100, for example 2 gives "102". Either
     * way the flag ends false.
     */
    public void closeConnection()
            throws FirmwareException {
        logger.trace(">>> closeConnection(open=" + open + ")");
        if (open) {
            System.out.println("Closing the current connection...");
            if (PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
                _onlineComms.close();
            } else {
                short closeResult = _onlineComms.close();
                if (closeResult != 0) {
                    open = false;

                    throw new FirmwareException(getMessage(Integer.toString(closeResult
                            + 100)));
                }
            }
            open = false;
        }
        logger.trace("<<< closeConnection(open=" + open + ")");
    }

    /**
     * Index is used to retrieve the appropriate message that will be returned according to the code passed in as
     * parameter.
     * 
     * @return Message is returned from the resource manager for a given code
     * @throws FirmwareException
     */
    public String getMessage(String code)
            throws FirmwareException {
        try {
            boolean isNumericCode = true;
            try {
                // parseInt also accepts negative numbers, so a result of -1 passed as -1+100 is
                // the numeric code "99" and gets the prefix too.
                Integer.parseInt(code);
            } catch (Exception e) {
                isNumericCode = false;
            }

            // Numeric codes of an Ethernet connection are prefixed with "ETH"
            if ((PilzStateManager.getSoleInstance()
                    .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) && (isNumericCode)) {
                code = "ETH" + code;
            }
            System.out.println("Code is " + code);

            if (code.equalsIgnoreCase("101")) {
                return PilzResourceManager.instance().getResourceString(code) + " "
                        + PilzResourceManager.instance().getResourceString("MESSAGE_STARTUP_TOOL_MAYBE_RUNNING");
            } else {
                return PilzResourceManager.instance().getResourceString(code);
            }
        } catch (NullPointerException exception) {
            exception.printStackTrace();
            throw new FirmwareException("[getMessage] String : '" + code
                    + "' doesn't exist in properties file.");
        }
    }

    /**
     * @param numOutputBytes
     * @param numInputBytes
     * @throws FirmwareException
     */
    public void configureForcing(short numOutputBytes, short numInputBytes)
            throws FirmwareException, InvalidEthernetConnectionException {
        openConnection(false, null);
        short result;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            result = _onlineComms.getForceConfigFS(numInputBytes, numOutputBytes);
        } else {
            result = _onlineComms.getForceConfigFS(numInputBytes, numOutputBytes);
        }

        if (result != 0) {
            closeConnection();
            throw new FirmwareException(getMessage(Integer.toString(result))
                    + "Configure Forcing Failed");
        }
        closeConnection();
    }

    /**
     * @param outputBytes
     * @param force
     * @param isFS
     * @return
     * @throws FirmwareException
     */
    public ForceOutputResultObject monitorForcing(byte[] outputBytes, boolean force, boolean isFS,
            boolean isAnalog)
            throws FirmwareException, InvalidEthernetConnectionException {

        if (!open) {
            openConnection(false, null);
        }

        ForceOutputResultObject forceResult = null;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            if (isAnalog) {
                if (!isFS) {
                    forceResult =
                            _onlineComms.forceMonitorAnalogST(outputBytes, (short) outputBytes.length,
                                    COUNT_ST_ANALOG_BYTES, force);
                }
            } else {
                if (isFS) {
                    forceResult = _onlineComms.forceMonitorFS(outputBytes, COUNT_FS_BYTES,
                            COUNT_FS_BYTES, force);
                } else {
                    forceResult = _onlineComms.forceMonitorST(outputBytes, COUNT_ST_BYTES,
                            COUNT_ST_BYTES, force);
                }
            }
        } else {
            if (isAnalog) {
                if (!isFS) {
                    forceResult =
                            _onlineComms.forceMonitorAnalogST(outputBytes, (short) outputBytes.length,
                                    COUNT_ST_ANALOG_BYTES, force);
                }
            } else {
                if (isFS) {
                    forceResult = _onlineComms.forceMonitorFS(outputBytes, COUNT_FS_BYTES,
                            COUNT_FS_BYTES, force);
                } else {
                    forceResult = _onlineComms.forceMonitorST(outputBytes, COUNT_ST_BYTES,
                            COUNT_ST_BYTES, force);
                }
            }
        }

        // A null result closes the link before throwing, so the next cycle opens a fresh one.
        if (forceResult == null) {
            closeConnection();
            throw new FirmwareException("Force Result is NULL");
        }

        if (forceResult == null) {
            System.out.println("FORCE RESULT IS NULL");
        }
        short result = forceResult.getResult();

        if (result != 0) {
            System.out.println("Result is :" + result + ":");
            // Close the connection in the background
            new Thread(new Runnable() {

                public void run() {
                    try {
                        closeConnection();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();

            throw new FirmwareException(getMessage(Integer.toString(result))
                    + "Force Failing");
        }

        return forceResult;
    }

    /**
     * Reads the fail-safe configuration. With no connection it reuses an open link or opens one
     * from the stored or selected connection; with a connection it opens that one through the
     * Ethernet-only overload. Over USB no read is made, so it throws "Result is NULL". The link is
     * closed on every return path except when an open fails.
     */
    public ReadFSConfigResultObject readFSConfiguration(Connection connection)
            throws FirmwareException, EthernetConnectionOnlyException,
            InvalidEthernetConnectionException, InvalidEthernetConnectionException {
        logger.debug(">>> readFSConfiguration(" + (connection == null ? "Null" : connection.getIpAddress()) + ")");
        if (connection == null) {
            if (!open) {
                openConnection(false, null);
            }
        } else {
            openConnection(connection);
        }

        ReadFSConfigResultObject resultObject = null;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            resultObject = _onlineComms.readFSConfiguration();
        }
        // Clear the dependency on current connection object.
        _connection = null;
        if (resultObject == null) {
            closeConnection();
            throw new FirmwareException("readFSConfiguration() Result is NULL");
        }
        System.out.println("readFSConfiguration: " + resultObject.getResult());
        closeConnection();

        logger.debug("<<< readFSConfiguration(" + (connection == null ? "Null" : connection.getIpAddress()) + ") ==> "
                + resultObject.getResult());
        return resultObject;
    }

    /**
     * Reads the chip card over Ethernet only, opening a link without a password when none is open.
     * Over USB no call is made and the null check throws. The link is closed only after a non-null
     * result.
     */
    public ReadProfiNETChipCardResultObject readProfiNETChipCard(IPercentageListener listener, String password)
            throws FirmwareException, InvalidEthernetConnectionException {
        if (!open) {
            openConnection(false, null);
        }

        ReadProfiNETChipCardResultObject resultObject = null;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            resultObject = _onlineComms.readProfiNETChipCard(listener);
        }

        if (resultObject == null) {
            throw new FirmwareException("readProfiNETChipCard() Result is NULL");
        }
        System.out.println("readProfiNETChipCard: " + resultObject.getResult());
        closeConnection();
        return resultObject;

    }

    /**
     * Sends standard-module parameters over the open or a newly opened link. A nonzero result is
     * looked up without an offset. The link is closed in every outcome after the call.
     */
    public StParamResultObject sendAnalogParameters(byte[] paramBytes)
            throws FirmwareException, InvalidEthernetConnectionException {
        System.out.println("kwest - FirmwareManager.java - sendAnalogParameters: ");
        if (!open) {
            openConnection(false, null);
        }
        StParamResultObject paramResult = null;

        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            paramResult = _onlineComms.sendConfigStandardModules(paramBytes,
                    (short) paramBytes.length);
        } else {
            paramResult = _onlineComms.sendConfigStandardModules(paramBytes,
                    (short) paramBytes.length);
        }

        if (paramResult == null) {
            closeConnection();
            throw new FirmwareException("St Analog Paramerter sending Result is NULL");
        }
        System.out.println("paramResult: " + paramResult.getResult());
        short result = paramResult.getResult();
        if (result != 0) {
            closeConnection();
            throw new FirmwareException(getMessage(Integer.toString(result)));
        }
        closeConnection();
        return paramResult;
    }

    /**
     * Opens a link with the given password when none is open, so a null password throws there.
     * Over USB it then returns without sending and without closing. Over Ethernet it sends the
     * address and configuration arrays with their lengths, maps a nonzero result to code
     * result+100 and closes the link in both outcomes.
     */
    public void sendFsConfiguration(byte[] Address, byte[] fsConfiguration, Unit unit,
            int crcOverFSConfig, String password)
            throws FirmwareException, InvalidEthernetConnectionException {

        logger.debug(">>> FirmwareManager::sendFsConfiguration()");
        if (!open) {
            openConnection(true, password);
        }
        if (!PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            System.err
                    .println("mhart - FirmwareManager.java - sendFsConfiguration: This method is only used for /Ethernet connections");
            return;
        }

        logger.debug("sendFsConfiguration: " + EthernetParser.displayBytesAsHex(fsConfiguration, true, true));

        short result = _onlineComms.sendFsConfiguration(Address, (short) Address.length,
                fsConfiguration, (short) fsConfiguration.length);

        if (result != 0) {
            closeConnection();
            throw new FirmwareException(
                    getMessage(Integer.toString(result + 100)));
        }
        logger.debug("<<< FirmwareManager::sendFsConfiguration()");
        closeConnection();

    }

    /**
     * @param slot
     * @param bufferSize
     * @return
     * @throws FirmwareException
     */
    public byte[] readAnalogParameters(int slot, int bufferSize)
            throws FirmwareException, InvalidEthernetConnectionException {
        if (!open) {
            openConnection(false, null);
        }
        StReadParamResultObject paramResult;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            paramResult = _onlineComms.readConfigStandardModules((short) slot, bufferSize);
        } else {
            paramResult = _onlineComms.readConfigStandardModules((short) slot, bufferSize);
        }
        if (paramResult == null) {
            throw new FirmwareException("St Analog Paramerter reading Result is NULL");
        }
        short result = paramResult.getResult();
        if (result != 0) {
            closeConnection();
            throw new FirmwareException(getMessage(Integer.toString(result + 200)));
        }

        closeConnection();

        return paramResult.getParaArray();
    }

    /**
     * @return
     * @throws FirmwareException
     */
    public DipSwitchResultObject readDipSwitch()
            throws FirmwareException, InvalidEthernetConnectionException {
        if (!open) {
            openConnection(false, null);
        }

        DipSwitchResultObject dipSwitch = null;
        dipSwitch = _onlineComms.readFbusDipSwitch();

        if (dipSwitch == null) {
            throw new FirmwareException("Dip Switch reading Result is NULL");
        }

        short result = dipSwitch.getResult();
        if (result != 0) {
            throw new FirmwareException(getMessage(Integer.toString(result + 200)));
        }

        closeConnection();

        return dipSwitch;
    }

    /**
     * A null argument is replaced by the connection manager's selection. Codes 1 to 4 from
     * isValidConnection become an InvalidEthernetConnectionException whose id equals the code and
     * whose text is formatted with the dialog title. Other nonzero codes fall through without an
     * exception.
     */
    public void validateEthernetConnection(Connection connInfo)
            throws InvalidEthernetConnectionException {
        InvalidEthernetConnectionException excep;
        if (connInfo == null) {
            connInfo = ConnectionManager.getInstance().getSelectedConnection();
        }

        int retVal = connInfo.isValidConnection();
        if (retVal != 0) {
            String message = null;
            int id = -1;

            switch (retVal) {
            case 1:
                message = "ETH_CONNECTION_HAS_NO_ORDER_NUM";
                id = 1;
                break;
            case 2:
                message = "ETH_CONNECTION_HAS_NO_PROFISAFE_ADDRESS";
                id = 2;
                break;
            case 3:
                message = "ETH_CONNECTION_HAS_NO_IP_ADDRESS";
                id = 3;
                break;
            case 4:
                message = "ETH_CONNECTION_HAS_NO_PORT_NUM";
                id = 4;
                break;
            }

            if (message != null) {
                excep = new InvalidEthernetConnectionException(
                        PCFResourceManager.getArgString(message, new Object[] { MainController
                                .getDialogTitle() }));
                excep.setId(id);
                throw excep;
            }
        }
    }

    /**
     * Over USB it returns true without asking the device. Over Ethernet it opens, asks, and closes
     * before looking at the answer; a nonzero result throws code result+200 with the raw result
     * attached.
     */
    public boolean verifyReadyForEModuleUpdate()
            throws FirmwareException, InvalidEthernetConnectionException {
        boolean result = true;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {

            openConnection(false, null);
            ReadyForEmoduleUpdateResultObject resultObject =
                    _onlineComms.checkReadyForEmoduleUpdate();
            closeConnection();

            if (resultObject == null) {
                throw new FirmwareException("checkReadyForEmoduleUpdate() Result is NULL");
            }

            if (resultObject.getResult() != 0) {
                throw new FirmwareException(getMessage(Integer.toString(resultObject
                        .getResult()
                        + 200)), resultObject.getResult());
            } else {
                result = resultObject.isReady();
            }
        }

        return result;
    }

    /**
     * Checks that the fail-safe configuration on the device lists the same E-Module types, in the
     * same order, as the device table. readFSConfiguration closes its link and clears the stored
     * connection before getDeviceTableInformation opens one of its own. E-Modules are taken from
     * the table after getNumberOfCPUChannels entries; for a single head entry that count is 1, so
     * comparison starts at index 1. A length difference or the first type mismatch returns false.
     */
    public boolean verifyCorrectConfiguration(Connection connection) throws FirmwareException,
            EthernetConnectionOnlyException, InvalidEthernetConnectionException, Exception {

        boolean returnVal = true;

        ReadFSConfigResultObject FSConfig = readFSConfiguration(connection);
        System.out.println("[verifyCorrectConfiguration] readFSConfiguration result = "
                + FSConfig.getResult());
        String FSConfigStr = EthernetParser.displayBytesAsHex(FSConfig.getFSConfiguration(), true,
                true);
        System.out.println("[verifyCorrectConfiguration] readFSConfiguration data:" + FSConfigStr);

        EthernetParser onlineparser = EthernetParser.getInstance();
        Vector<Short> configuredModules = onlineparser.parseFSConfiguredDevices(connection);

        // Get info from the Device table
        DeviceList deviceTable = getDeviceTableInformation();

        List<DeviceTableDataObject> deviceList = deviceTable.getDeviceList();
        int numberofCPU = deviceTable.getNumberOfCPUChannels();
        List<DeviceTableDataObject> eModules = deviceList.subList(numberofCPU, deviceList.size());

        // Initial Check, for a mismatch in the total number of E modules
        if (configuredModules.size() != eModules.size()) {
            // The sizes don't match return false
            System.out
                    .println("[verifyCorrectConfiguration] FS Config does not match the device table - size is different");
            return false;
        }

        // Iterate through the Device table.
        for (int index = 0; index < eModules.size(); index++) {
            // First get the type of the module from the Device table
            short deviceType = eModules.get(index).getDeviceType();
            short configDeviceType = configuredModules.get(index);
            System.out.println("[verifyCorrectConfiguration] Comparing "
                    + deviceType + " to "
                    + configDeviceType);
            if (deviceType != configDeviceType) {
                // There is a mismatch dispay a msg and return false.
                System.out
                        .println("[verifyCorrectConfiguration] FS Config does not match the device table");
                System.out.println("deviceType(" + index + ")=" + deviceType
                        + " != FSConfig(" + index + ")=" + configDeviceType);
                returnVal = false;
                break;
            }

        }

        return returnVal;
    }

    /**
     * Shows a modal SWT error box for a resource key and blocks until it is dismissed; it must run
     * on the SWT UI thread, since elsewhere Display.getCurrent() returns null.
     */
    public void displayErrorMessage(String message) {
        MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(),
                SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
        msgDialog
                .setText(MainController.getDialogTitle());

        msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
        msgDialog.open();
    }

    /**
     * This method sends the ChipCardData to be loaded onto the Chipcard.
     * 
     * @param chipCardData
     *            The data to be written.
     * @param dataType
     *            This tells us whether Startup Tool data is to be written, or the ProfiNET device information is to be
     *            written.
     * @param listener
     *            this object is a wrapper around the percentage monitor which is to be displayed on the ProfiNET Chip Card
     *            Writer GUI. it updates the progress bar.
     * @param password
     *            The FS password, used when Startup Tool data is written.
     * @return
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */
    public WriteProfiNETChipCardResultObject writeProfiNETChipcard(byte[] chipCardData, int dataType,
            IPercentageListener listener, String password)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> FirmwareManager::writeProfiNETChipcard");
        if (!open) {
            openConnection(dataType == ProfinetChipCard.WRITE_ST ? true : false, password);
        }

        WriteProfiNETChipCardResultObject resultObject = null;

        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            logger.debug("writeProfiNETChipCard: " + EthernetParser.displayBytesAsHex(chipCardData, true, true));
            resultObject = _onlineComms.writeProfiNETChipCard(dataType, chipCardData,
                    chipCardData.length, listener);
        }
        closeConnection();

        if (resultObject == null) {
            throw new FirmwareException("readProfiNETChipCard() Result is NULL");
        }

        if (resultObject.getResult() != 0) {
            if (resultObject.getResult() == 10) {
                throw new FirmwareException(getMessage(Integer.toString(resultObject.getResult()
                        + 400)), resultObject.getResult());
            }
            throw new FirmwareException(getMessage(Integer.toString(resultObject.getResult()
                    + 100)), resultObject.getResult());
        }

        logger.debug("<<< FirmwareManager::writeProfiNETChipcard");
        return resultObject;

    }

    /**
     * This method will read the fs Password.
     * 
     * @return
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */
    public String readFsPassword()
            throws FirmwareException, InvalidEthernetConnectionException {
        String fsPassword = null;
        if (!open) {
            openConnection(false, null);
        }

        ReadFSPasswordResultObject resultObject = null;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            resultObject = _onlineComms.readFsPassword();
        }
        closeConnection();

        if (resultObject == null) {
            throw new FirmwareException("readFsPassword() Result is NULL");
        }

        if (resultObject.getResult() == 0) {
            fsPassword = resultObject.getFSPassword();
        }

        return fsPassword;
    }

    /**
     * Changes the FS password. The connection is opened with the old password.
     * 
     * @param newPassword
     * @param oldpassword
     * @throws FirmwareException
     * @throws InvalidEthernetConnectionException
     */
    public void changeFSPassword(String newPassword, String oldpassword)
            throws FirmwareException, InvalidEthernetConnectionException {
        if (!open) {
            openConnection(true, oldpassword);
        }
        short resultValue = 0;

        // The password change is sent once over the active link and its result is checked.
        resultValue = _onlineComms.changeFSPassword(newPassword);

        if (resultValue != 0) {
            closeConnection();
            throw new FirmwareException(getMessage(Integer.toString(resultValue + 200)));
        }
        closeConnection();
    }

    /**
     * Sets a new port over Ethernet and closes the link afterwards; a nonzero return value throws
     * code result+200.
     */
    public void changePortNumber(int portNumber)
            throws FirmwareException, InvalidEthernetConnectionException {

        if (!open) {
            openConnection(false, "");
        }

        SetPortNumberResultObject resultObject = null;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            resultObject = _onlineComms.setPortNumber((short) portNumber);
        }

        short result = resultObject.getReturnValue();
        System.out.println("result: " + result);

        if (result != 0) {
            closeConnection();
            throw new FirmwareException(getMessage(Integer.toString(result + 200)));
        }
        System.out.println("changePortNumber: return value:" + resultObject.getReturnValue()
                + "(New Port#: " + resultObject.getPortNumber() + ")");
        closeConnection();
    }

    /**
     * Over Ethernet it restarts A/B (32), then C (64), then D (8), reporting 33, 67 and 101 to the
     * listener after each step. A failed restart closes the link and throws a formatted message
     * with the CPU label and raw code. Over USB it only reads the connection data and closes the
     * link.
     */
    public void resetDevice(IPercentageListener _pl)
            throws FirmwareException, InvalidEthernetConnectionException {
        if (!open) {
            openConnection(false, "");
        }

        EthernetConnectionDataResultObject resultObject = _onlineComms.getConnectionData();
        if (resultObject == null) {
            throw new FirmwareException("getConnectionData() Result is NULL");
        }

        System.out.println("[ResetDevice] Resetting Device ipAddress=" + resultObject.getIPAddress() + ", "
                + resultObject.getOrderNumber() + ", "
                + resultObject.getPortNumber());

        System.out.println("Resetting Device");

        short restartResult;
        if (PilzStateManager.getSoleInstance()
                .getState("IS_ETHERNET_CONNECTION_SELECTED").getState()) {
            // Resets CPU A/B

            restartResult = _onlineComms.restartPssu((byte) 32);

            if (restartResult != 0) {
                closeConnection();
                throw new FirmwareException(PCFResourceManager.getArgString(
                        "MESSAGE_FIRMWARE_CANNOT_RESET_DEVICE", new Object[] { "AB",
                                restartResult }));
            }

            _pl.update(Integer.valueOf(33).byteValue());

            // Resets CPU C
            restartResult = _onlineComms.restartPssu((byte) 64);

            if (restartResult != 0) {
                closeConnection();
                throw new FirmwareException(PCFResourceManager.getArgString(
                        "MESSAGE_FIRMWARE_CANNOT_RESET_DEVICE", new Object[] { "C",
                                restartResult }));
            }
            _pl.update(Integer.valueOf(67).byteValue());

            // Resets CPU D
            if (!open) {
                openConnection(false, "");
            }
            restartResult = _onlineComms.restartPssu((byte) 8);

            if (restartResult != 0) {
                closeConnection();
                throw new FirmwareException(PCFResourceManager.getArgString(
                        "MESSAGE_FIRMWARE_CANNOT_RESET_DEVICE", new Object[] { "D",
                                restartResult }));
            }
            _pl.update(Integer.valueOf(101).byteValue());

            // The flag is cleared without calling close after the D restart, so the
            // closeConnection below does nothing on this path.
            open = false;
        }

        closeConnection();
    }

    /**
     * Ethernet counterpart of the USB part of uploadFirmware: it drops the cached table, reads a
     * fresh one over a short-lived link and closes it again, because each Ethernet flashing step
     * opens and closes its own link. It then sets up the selection and progress step and
     * dispatches like uploadFirmware. Example: 5 modules give _increment 20.
     */
    private void uploadFirmwareOverEthernet(UploadObject[] modulesToBeUpdated,
            boolean updateEntireUnit,
            IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {

        cleanupDeviceList();

        openConnection(false, null);
        _deviceListModules = retrieveDeviceTable();
        closeConnection();

        _userChosenModules = modulesToBeUpdated;
        _updateEntireUnit = updateEntireUnit;
        _diviser = _userChosenModules.length;
        _currentVal = 0;

        if ((_deviceListModules != null) && (_userChosenModules != null)) {
            _increment = _progressMaxValue / _diviser;
            if (updateEntireUnit) {
                uploadEntireUnit(progressListener);
            } else {
                uploadSelection(progressListener, true); // use Ethernet connection
            }
        } else {
            throw new FirmwareException(getMessage("NULL_LIST")); // both lists cannot be NULL
        }
    }

    /**
     * Writes the stored IP address back first, then flashes A, B, C and D in order with channel
     * values 16, 32, 64 and 8, and finally restarts every CPU through restartAllEthernetCPU. On
     * the first call the stored connection address, if any, is printed.
     */
    public void uploadHeadModuleOverEthernet(UploadObject cpuAObject, UploadObject cpuBObject,
            UploadObject cpuCObject, UploadObject cpuDObject, IPercentageListener progressListener)
            throws FirmwareException, InvalidEthernetConnectionException {

        // The flag only selects which console message is printed; the flashing below is the same
        // on every call.
        if (development) {
            System.err.println("[uploadHeadModuleOverEthernet] Second time around.......");
        } else {
            System.out.println("[uploadHeadModuleOverEthernet] First time: Expected Current Connection = "
                    + (_connection == null ? "Null" : _connection.getIpAddress()));

            development = true; // first time in so set the flag
        }

        logger.debug(">>> uploadHeadModuleOverEthernet(CPUA="
                + (cpuAObject != null ? "Yes" : "No") + ", "
                + "CPUB=" + (cpuBObject != null ? "Yes" : "No") + ", "
                + "CPUC=" + (cpuCObject != null ? "Yes" : "No") + ", "
                + "CPUD=" + (cpuDObject != null ? "Yes" : "No") + ")");

        // The IP address is written only when a connection was stored with set_connection; a
        // nonzero result marks the update failed and throws code result+200 before any head is
        // flashed.
        if (_connection != null) {
            if (_updateProgressListener != null) {
                _updateProgressListener.updateStatus(PilzResourceManager.instance()
                        .getResourceString("FIRMWARE_UPDATE_STATUS_WRITING_IP"));
            }
            short writeIPResult = writeIPAddress(_connection.getIpAddress());
            if (writeIPResult != 0) {
                System.err.println("Error occured during writeIPAddress: "
                        + _connection.getIpAddress() + " = "
                        + writeIPResult);
                logger.error("Error occured during writeIPAddress: "
                        + _connection.getIpAddress() + " = "
                        + writeIPResult);
                if (_updateProgressListener != null) {
                    _updateProgressListener
                            .updateState(UpdateStateIndication.UPDATE_FAILED);
                }
                throw new FirmwareException("Error writing IPAddress: "
                        + getMessage(Integer
                                .toString(writeIPResult + 200)));
            }
        }

        // This 3-second wait runs even when no IP address was written.
        try {
            System.out
                    .println("Sleeping the thread for 3 seconds to allow WriteIPAddress to complete?????");
            logger.debug("Sleeping the upgrade thread for 3 seconds to allow WriteIPAddress to complete");
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.error("Unexpected InterruptedException while executing WriteIPAddress");
            throw new FirmwareException(
                    "[uploadHeadModule] Sleep thread interupped after WriteIPAddress.");
        }

        // From here the listener reports the update as running; each head then moves through
        // retrieving, downloading and restart-pending states, or error on failure.
        if (_updateProgressListener != null) {
            _updateProgressListener.updateState(UpdateStateIndication.UPDATING);
        }

        if (cpuAObject != null) {
            _moduleName = cpuAObject.getModuleName();

            if (_updateProgressListener != null) {
                _updateProgressListener.updateStatus(PCFResourceManager.getArgString(
                        "FIRMWARE_UPDATE_STATUS_UPDATING_HEAD", new Object[] { "CPU A" }));
                _updateProgressListener.updateModuleStatus(cpuAObject.getSlot(), PilzResourceManager
                        .instance().getResourceString(
                                "FIRMWARE_UPDATE_MODULE_STATUS_RETRIEVING"));
            }
            logger.debug("Retrieving firmware for CPUA from " + cpuAObject.getFirmwareFilePath() + "...");
            byte[] firmware = retrieveFirmware(cpuAObject.getFirmwareFilePath());

            if (_updateProgressListener != null) {
                byte[] slots = { (byte) cpuAObject.getSlot() };
                _updateProgressListener.setUpdateSlots(slots);
                _updateProgressListener.moduleUpdateStarted();
                _updateProgressListener
                        .updateModuleStatus(cpuAObject.getSlot(), PilzResourceManager
                                .instance().getResourceString(
                                        "FIRMWARE_UPDATE_MODULE_STATUS_DOWNLOADING"));
            }

            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuAObject.getSoftwareVersion(),
                    cpuAObject.getMinHardwareVersion(), (byte) 16,
                    progressListener);
            // A failed head marks the whole update failed and stops at once, so later heads are
            // not flashed and no restart is sent.
            if (uploadResult != 0) {
                logger.error("prepareAndUploadCPUChannel for CPU A failed, Result = "
                        + uploadResult);
                if (_updateProgressListener != null) {
                    _updateProgressListener
                            .updateState(UpdateStateIndication.UPDATE_FAILED);
                    _updateProgressListener.updateModuleStatus(cpuAObject.getSlot(),
                            PilzResourceManager.instance().getResourceString(
                                    "FIRMWARE_UPDATE_MODULE_STATUS_ERROR"));
                }
                throw new FirmwareException(
                        "CPU A: "
                                + getMessage(
                                        Integer.toString(uploadResult + 200)));
            }

            if (_updateProgressListener != null) {
                _updateProgressListener.moduleUpdateStopped();
                _updateProgressListener.updateModuleStatus(cpuAObject.getSlot(),
                        PilzResourceManager
                                .instance()
                                .getResourceString(
                                        "FIRMWARE_UPDATE_MODULE_STATUS_RESTART_PENDING"));
            }

            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }
        }

        if (cpuBObject != null) {
            _moduleName = cpuBObject.getModuleName();

            if (_updateProgressListener != null) {
                _updateProgressListener.updateStatus(PCFResourceManager.getArgString(
                        "FIRMWARE_UPDATE_STATUS_UPDATING_HEAD", new Object[] { "CPU B" }));
                _updateProgressListener.updateModuleStatus(cpuBObject.getSlot(), PilzResourceManager
                        .instance().getResourceString(
                                "FIRMWARE_UPDATE_MODULE_STATUS_RETRIEVING"));
            }
            logger.debug("Retrieving firmware for CPUB from " + cpuBObject.getFirmwareFilePath() + "...");

            byte[] firmware = retrieveFirmware(cpuBObject.getFirmwareFilePath());

            if (_updateProgressListener != null) {
                byte[] slots = { (byte) cpuBObject.getSlot() };
                _updateProgressListener.setUpdateSlots(slots);
                _updateProgressListener.moduleUpdateStarted();
            }
            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuBObject.getSoftwareVersion(),
                    cpuBObject.getMinHardwareVersion(), (byte) 32,
                    progressListener);
            if (uploadResult != 0) {
                logger.error("prepareAndUploadCPUChannel for CPU B failed, Result = "
                        + uploadResult);
                if (_updateProgressListener != null) {
                    _updateProgressListener
                            .updateState(UpdateStateIndication.UPDATE_FAILED);
                    _updateProgressListener.updateModuleStatus(cpuBObject.getSlot(),
                            PilzResourceManager.instance().getResourceString(
                                    "FIRMWARE_UPDATE_MODULE_STATUS_ERROR"));
                }
                throw new FirmwareException(
                        "CPU B" + getMessage(Integer.toString(uploadResult + 200)));
            }
            if (_updateProgressListener != null) {
                _updateProgressListener.moduleUpdateStopped();
                _updateProgressListener.updateModuleStatus(cpuBObject.getSlot(),
                        PilzResourceManager
                                .instance()
                                .getResourceString(
                                        "FIRMWARE_UPDATE_MODULE_STATUS_RESTART_PENDING"));
            }

            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                open = false;
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset B.");
            }
        }

        if (cpuCObject != null) {
            _moduleName = cpuCObject.getModuleName();
            if (_updateProgressListener != null) {
                _updateProgressListener.updateStatus(PCFResourceManager.getArgString(
                        "FIRMWARE_UPDATE_STATUS_UPDATING_HEAD", new Object[] { "CPU C" }));
                _updateProgressListener.updateModuleStatus(cpuCObject.getSlot(), PilzResourceManager
                        .instance().getResourceString(
                                "FIRMWARE_UPDATE_MODULE_STATUS_RETRIEVING"));
            }
            logger.debug("Retrieving firmware for CPUC from " + cpuCObject.getFirmwareFilePath() + "...");

            byte[] firmware = retrieveFirmware(cpuCObject.getFirmwareFilePath());

            if (_updateProgressListener != null) {
                byte[] slots = { (byte) cpuCObject.getSlot() };
                _updateProgressListener.setUpdateSlots(slots);
                _updateProgressListener.moduleUpdateStarted();
            }
            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuCObject.getSoftwareVersion(),
                    cpuCObject.getMinHardwareVersion(),
                    (byte) 64,
                    progressListener);
            if (uploadResult != 0) {
                logger.error("prepareAndUploadCPUChannel for CPU C failed, Result = "
                        + uploadResult);
                if (_updateProgressListener != null) {
                    _updateProgressListener
                            .updateState(UpdateStateIndication.UPDATE_FAILED);
                    _updateProgressListener.updateModuleStatus(cpuCObject.getSlot(),
                            PilzResourceManager.instance().getResourceString(
                                    "FIRMWARE_UPDATE_MODULE_STATUS_ERROR"));
                }
                open = false;
                throw new FirmwareException(
                        "CPU C: "
                                + getMessage(
                                        Integer.toString(uploadResult + 200)));
            }
            if (_updateProgressListener != null) {
                _updateProgressListener.moduleUpdateStopped();
                _updateProgressListener.updateModuleStatus(cpuCObject.getSlot(),
                        PilzResourceManager
                                .instance()
                                .getResourceString(
                                        "FIRMWARE_UPDATE_MODULE_STATUS_RESTART_PENDING"));
            }
            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            System.out.println("HEAD C : _currentVal=" + _currentVal + " _increment="
                    + _increment +
                    " _countFirmwareDownloaded=" + _countFirmwareDownloaded);
            progressListener.updateOverallProgress(_currentVal);

            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                open = false;
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset C.");
            }
        }

        if (cpuDObject != null) {
            _moduleName = cpuDObject.getModuleName();
            if (_updateProgressListener != null) {
                _updateProgressListener.updateStatus(PCFResourceManager.getArgString(
                        "FIRMWARE_UPDATE_STATUS_UPDATING_HEAD", new Object[] { "CPU D" }));
                _updateProgressListener.updateModuleStatus(cpuDObject.getSlot(), PilzResourceManager
                        .instance().getResourceString(
                                "FIRMWARE_UPDATE_MODULE_STATUS_RETRIEVING"));
            }
            System.out.println("Updating firmware on CPUD : " + _moduleName + "...");

            // Only a FirmwareProgress listener is told that CPU D is being flashed, and only it is
            // shut down if D fails.
            if (progressListener instanceof FirmwareProgress) {
                ((FirmwareProgress) progressListener).setIsCPU_D(true);
            }

            logger.debug("Retrieving firmware for CPUD from " + cpuDObject.getFirmwareFilePath() + "...");

            byte[] firmware = retrieveFirmware(cpuDObject.getFirmwareFilePath());

            if (_updateProgressListener != null) {
                byte[] slots = { (byte) cpuDObject.getSlot() };
                _updateProgressListener.setUpdateSlots(slots);
                _updateProgressListener.moduleUpdateStarted();
            }
            short uploadResult = prepareAndUploadCPUChannel(firmware,
                    cpuDObject.getSoftwareVersion(),
                    cpuDObject.getMinHardwareVersion(),
                    (byte) 8, progressListener);
            if (uploadResult != 0) {
                logger.error("prepareAndUploadCPUChannel for CPU D failed, Result = "
                        + uploadResult);
                if (_updateProgressListener != null) {
                    _updateProgressListener
                            .updateState(UpdateStateIndication.UPDATE_FAILED);
                    _updateProgressListener.updateModuleStatus(cpuDObject.getSlot(),
                            PilzResourceManager.instance().getResourceString(
                                    "FIRMWARE_UPDATE_MODULE_STATUS_ERROR"));
                }
                if (progressListener instanceof FirmwareProgress) {
                    ((FirmwareProgress) progressListener).shutdown();
                }

                if (
                        PilzStateManager
                                .getSoleInstance()
                                .getState("IS_ETHERNET_CONNECTION_SELECTED")
                                .getState()) {
                    open = false;
                }

                throw new FirmwareException(
                        "CPU D: "
                                + getMessage(
                                        Integer.toString(uploadResult + 200)));
            }
            if (_updateProgressListener != null) {
                _updateProgressListener.moduleUpdateStopped();
                _updateProgressListener.updateModuleStatus(cpuDObject.getSlot(),
                        PilzResourceManager
                                .instance()
                                .getResourceString(
                                        "FIRMWARE_UPDATE_MODULE_STATUS_RESTART_PENDING"));
            }
            _currentVal = (byte) (_currentVal + _increment);
            if ((_currentVal + _increment) > 100) {
                _currentVal = 100;
            }
            progressListener.updateOverallProgress(_currentVal);
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new FirmwareException(
                        "[uploadHeadModule] Sleep thread interupped after reset D.");
            }
        }

        if (_updateProgressListener != null) {
            _updateProgressListener.deviceUpdateStopped();
        }
        logger.info("All updates have taken place, now restarting the PSSu");
        if (_updateProgressListener != null) {
            _updateProgressListener.updateStatus(PilzResourceManager.instance().getResourceString(
                    "FIRMWARE_UPDATE_STATUS_RESTARTING"));
        }

        short restartResult = 0;

        // Any FirmwareException from the restarts is rethrown as one with id 10; an
        // InvalidEthernetConnectionException is not caught and passes through unchanged.
        try {
            restartResult = restartAllEthernetCPU();
        } catch (FirmwareException e) {
            logger.error("Failed to restore connection after reset CPU D", e);
            throw new FirmwareException(
                    "[uploadHeadModule] Failed to restore connection after reset CPU D", 10);
        }
        if (restartResult != 0) {
            throw new FirmwareException(
                    "[uploadHeadModule] Failed to restore connection after reset CPU D", 10);
        }

        if (_updateProgressListener != null) {

            // The capacity is only an initial size; the list holds just the slots of the heads
            // flashed in this call.
            ArrayList<Integer> headModuleSlots = new ArrayList<>(cpuCount);

            if (cpuAObject != null) {
                headModuleSlots.add(cpuAObject.getSlot());
            }

            if (cpuBObject != null) {
                headModuleSlots.add(cpuBObject.getSlot());
            }

            if (cpuCObject != null) {
                headModuleSlots.add(cpuCObject.getSlot());
            }

            if (cpuDObject != null) {
                headModuleSlots.add(cpuDObject.getSlot());
            }

            _updateProgressListener.updateModuleStatus(
                    headModuleSlots,
                    PilzResourceManager.instance().getResourceString("FIRMWARE_UPDATE_MODULE_STATUS_COMPLETE"));

            _updateProgressListener.headModuleUpdatesComplete(headModuleSlots);
        }

        _countFirmwareDownloaded++;
        logger.debug("<<< uploadHeadModuleOverEthernet(CPUA="
                + (cpuAObject != null ? "Yes" : "No") + ", "
                + "CPUB=" + (cpuBObject != null ? "Yes" : "No") + ", "
                + "CPUC=" + (cpuCObject != null ? "Yes" : "No") + ", "
                + "CPUD=" + (cpuDObject != null ? "Yes" : "No") + ")");
    }

    /**
     * Waits 8 seconds after a reset, then tries up to 4 times, 3 seconds apart, to open the link
     * directly on the communication object, bypassing openConnection. The first success sets the
     * open flag and returns true; in the worst case it gives up after 20 seconds. An interrupt is
     * logged and returns false.
     */
    private boolean waitForResetToComplete()
            throws FirmwareException {
        logger.trace(">>> waitForResetToComplete()");
        boolean resetComplete = false;
        try {
            Thread.sleep(8000);
            // Try to reopen the connection until the PSSu answers again
            for (int pingAttempt = 0; pingAttempt < 4; pingAttempt++) {
                Thread.sleep(3000);
                logger.debug("[uploadHeadModule Post Reset] Pinging PSSu(" + _connection.getIpAddress() + ") {"
                        + pingAttempt + "}");
                short openResult = _onlineComms.open();
                if (openResult == 0) {
                    resetComplete = true;
                    open = true;
                    break;
                }
            }
        } catch (InterruptedException e) {
            // The thread was interrupted, nothing else to do here.
            logger.warn("[uploadHeadModule] Sleep thread interupped after reset D.");
        }
        logger.trace("<<< waitForResetToComplete() ==> " + resetComplete);
        return resetComplete;
    }

    /**
     * Restarts the Ethernet heads in the order D, A/B (32), C (64) and D again, each inside its
     * own open and close. Both D restarts wait for the device to answer again. A failing A/B or C
     * restart clears the flag and throws code result+200. restartCPUD throws on failure, so a
     * normal return yields 0.
     */
    public short restartAllEthernetCPU()
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> restartAllEthernetCPU()");
        short restartResult = 0;

        openConnection(false, null);

        // waitForResetToComplete sets the open flag after reopening, so the closeConnection below
        // really closes the link before the next openConnection.
        restartResult = restartCPUD();

        // Close connection before restarting next CPU
        closeConnection();

        System.out.println("Skipping CPU A");

        // Open connection and restart CPU A/B
        openConnection(false, null);
        restartResult = _onlineComms.restartPssu((byte) 32);

        // Close connection after restart
        closeConnection();
        System.out.println("Restarting CPU "
                + (0 == restartResult ? "Ok\n" : "Failed Error=" + restartResult + "\n"));
        if (restartResult != 0) {
            System.err.println("Error during restartPSSU(CPUB) : " + restartResult);
            logger.error("Error during restartPSSU(CPUB) : " + restartResult);
            open = false;
            throw new FirmwareException("RESET CPU B: "
                    + getMessage(Integer.toString(restartResult + 200)));
        }
        logger.info("Restart CPU A/B OK");

        // Open connection and restart CPU C
        openConnection(false, null);
        restartResult = _onlineComms.restartPssu((byte) 64);
        // Close connection after restart
        closeConnection();
        System.out.println("Restarting CPU "
                + (0 == restartResult ? "Ok\n" : "Failed Error=" + restartResult + "\n"));
        if (restartResult != 0) {
            System.err.println("Error during restartPSSU(CPUC) : " + restartResult);
            logger.error("Error during restartPSSU(CPUC) : " + restartResult);
            open = false;
            throw new FirmwareException("RESET CPU C: "
                    + getMessage(Integer.toString(restartResult + 200)));
        }
        logger.info("Restart CPU C OK");

        openConnection(false, null);
        restartResult = restartCPUD();
        closeConnection();

        logger.debug("<<< restartAllEthernetCPU() result=" + restartResult);
        return restartResult;
    }

    /**
     * This command restarts CPU D and waits until the PSSu can be reached again.
     */
    private short restartCPUD()
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.trace(">>> restartCPUD()");
        short restartResult = 0;

        restartResult = _onlineComms.restartPssu((byte) 8);

        System.out.println("Restarting CPU "
                + (0 == restartResult ? "Ok\n" : "Failed Error=" + restartResult + "\n"));
        logger.trace("Restarting CPU D "
                + (0 == restartResult ? "Ok" : "Failed Error=" + restartResult));

        if (restartResult != 0) {
            System.err.println("Error during restartPSSU(CPUD) : " + restartResult);
            logger.error("Error during restartPSSU(CPUD) : " + restartResult);
            open = false;
            throw new FirmwareException("RESET CPU D: "
                    + getMessage(Integer.toString(restartResult + 200)));
        }

        boolean resetComplete = waitForResetToComplete();

        if (!resetComplete) {
            logger.error("Error during restartPSSU(CPUD) : " + restartResult);
            open = false;
            throw new FirmwareException("RESET CPU D: "
                    + getMessage(Integer.toString(restartResult + 200)));
        }
        logger.info("Restart CPU D OK");
        logger.trace("<<< restartCPUD()");
        return restartResult;
    }

    /**
     * Wraps the single write in its own open and close and returns the raw result for the caller
     * to map; a failing open throws before anything is written.
     */
    public short writeIPAddress(String ipAddress)
            throws FirmwareException, InvalidEthernetConnectionException {
        logger.debug(">>> writeIPAddress(" + ipAddress + ")");
        openConnection(false, null);
        short writeIPResult = _onlineComms.writeIPAddress(ipAddress);
        closeConnection();
        logger.debug("<<<writeIPAddress(" + ipAddress + ") result=" + writeIPResult);
        return writeIPResult;
    }

    /**
     * Drops the cached device table, calling cleanup on its entries, so the next upload or
     * checkFirmware call reads a fresh table from the device.
     */
    public void cleanupDeviceList() {

        if (_deviceListModules != null) {
            int elementCount = _deviceListModules.getListSize();
            System.out.println("Device list size is  " + elementCount);
            for (int i = 0; i < elementCount; ++i) {
                _deviceListModules.getDeviceEntryAt(0).cleanup(); // clear up anything related to
                // devices
                _deviceListModules.getDeviceEntryAt(0);

            }
            _deviceListModules = null; // Is not used anymore
            System.gc();
        }
    }

    /**
     * Holds one listener at a time; adding one replaces the previous listener.
     */
    public void addUpdateProgressListener(
            IUpdateFirmwareProgressListener updateProgressListener) {
        _updateProgressListener = updateProgressListener;

    }

    /**
     * With no listener the flashing methods still run, since every use is null-checked.
     */
    public void removeUpdateProgressListener() {
        _updateProgressListener = null;

    }
}

/*
 * Adapts the online-communication interface to one native proxy and one result holder, both kept
 * in static fields so every instance shares them. Many calls forward to the proxy and then call
 * retrieve() on the holder; when the holder's object has the expected result type, it replaces the
 * proxy's direct return value, so each retrieve() must come after its own proxy call. A static
 * testing-mode flag makes open, close, the firmware checks, prepares and updates, the device-table
 * read, restart and IP writes return simulated results without calling the proxy, some after short
 * sleeps. The remaining calls reach the proxy whatever the flag says.
 */
package com.dravera.ie.pssup.firmware;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Ethernet Online Communication. Calls through to the native proxy; in testing mode results are simulated.
 */
public class EthernetOnlineCommunication implements IOnlineCommunication {

    /**
     * Static, so all instances share one proxy; it is assigned only in the constructor, and only
     * while it is still null.
     */
    private static IEthernetModIOOnlineProxy _onlineProxy;
    /**
     * Holder the proxy writes results into; methods read it with retrieve() straight after the
     * matching proxy call, so the proxy and this field must always reference the same holder.
     */
    private static JNIObjectHolder _jniObjectHolder;
    /**
     * Static and read at the start of each method that can simulate, so a call to setTestingMode
     * changes every instance from its next call on; the default false means live proxy calls.
     */
    private static boolean testingMode = false;
    private static String updatingIPAddress;

    private Logger logger = Logger.getLogger(EthernetOnlineCommunication.class);

    public EthernetOnlineCommunication() {
        // The first construction builds the proxy and attaches the holder before any method can
        // call retrieve(); later constructions reuse both.
        if (_onlineProxy == null) { // Only create if not already created
            logger.debug(">>> Creating EthernetOnlineCommunication...");
            _onlineProxy = new IEthernetModIOOnlineProxy();
            _jniObjectHolder = new JNIObjectHolder();
            // Without this link the proxy would write results somewhere other than
            // _jniObjectHolder, and every retrieve() in this class would miss them.
            _onlineProxy.SetJNIObjectHolder(_jniObjectHolder);
            logger.debug("<<< EthernetOnlineCommunication created.");
        }
    }

    @Override
    public void SetJNIObjectHolder(JNIObjectHolder jniObjectHolder) {
        logger.debug("Setting JNIObjectHolder...");
        // The proxy and _jniObjectHolder both use the new holder, so later retrieve() calls here
        // read from the holder the proxy writes into.
        _jniObjectHolder = jniObjectHolder;
        // Because both fields are static, the swap applies to every instance of this class, not
        // only to the one it is called on.
        _onlineProxy.SetJNIObjectHolder(jniObjectHolder);
    }

    @Override
    public short changeFSPassword(String newFSPassword) {
        // Forwards straight to the proxy and returns its short status, with no holder lookup and
        // no testing-mode check.
        return _onlineProxy.changeFSPassword(newFSPassword);
    }

    /**
     * In testing mode always returns OK with simulated module information.
     */
    @Override
    public CheckFwStatusResultObject checkFwEModul() {
        logger.trace(">>> checkFwEModul()");
        CheckFwStatusResultObject checkStatusResult = null;
        Object object = null;
        // The simulated path waits 500 ms and then returns result 0 with a 64-byte
        // module-information array, every byte set to 0x0B.
        if (testingMode) {

            System.out.println("[Simulated] checkFwEModul");
            try {
                // An interruption is only printed; the simulated result is still built and
                // returned.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            checkStatusResult = new CheckFwStatusResultObject();
            checkStatusResult.setResult((short) 0);

            // Simulate all Modules as Standard modules
            byte[] moduleInformation = new byte[64];
            for (int index = 0; index < 64; index++)
                moduleInformation[index] = (byte) 0x0B;

            checkStatusResult.setModuleInformation(moduleInformation);
        } else {
            // The proxy's return value is the fallback; it is replaced only when the holder
            // supplies a CheckFwStatusResultObject.
            checkStatusResult = _onlineProxy.checkFwEModul();
            object = _jniObjectHolder.retrieve();
            if (object instanceof CheckFwStatusResultObject) {
                checkStatusResult = (CheckFwStatusResultObject) object;
            }
        }
        logger.trace("<<< checkFwEModul()");
        return checkStatusResult;
    }

    @Override
    public short close() {
        // In testing mode this reports success without calling the proxy, matching open(), so a
        // simulated session never opens or closes the native side.
        if (testingMode)
            return 0;
        logger.debug("Closing EthernetOnlineCommunication...");
        return _onlineProxy.close();
    }

    @Override
    @Deprecated
    public ForceOutputResultObject forceFs(long fsOutputs) {
        System.out.println("Calling deprecated forceFs");
        ForceOutputResultObject forceResult = null;
        Object object = null;
        // This method has no testing-mode branch and calls the proxy even when testing mode is on;
        // the holder result overrides the direct return value.
        forceResult = _onlineProxy.forceFs(fsOutputs);
        object = _jniObjectHolder.retrieve();
        if (object instanceof ForceOutputResultObject) {
            forceResult = (ForceOutputResultObject) object;
        }
        return forceResult;
    }

    @Override
    public ForceOutputResultObject forceMonitorAnalogST(byte[] outputBytes, short numOutputBytes, short numInputBytes,
            boolean force) {
        ForceOutputResultObject forceResult = null;
        Object object = null;
        // The output buffer and byte counts pass to the proxy unchanged; as in the other force
        // calls, a ForceOutputResultObject from the holder takes precedence.
        forceResult = _onlineProxy.forceMonitorAnalogST(outputBytes, numOutputBytes, numInputBytes, force);
        object = _jniObjectHolder.retrieve();
        if (object instanceof ForceOutputResultObject) {
            forceResult = (ForceOutputResultObject) object;
        }
        return forceResult;
    }

    @Override
    public ForceOutputResultObject forceMonitorFS(byte[] outputBytes, short numOutputBytes, short numInputBytes,
            boolean force) {
        ForceOutputResultObject forceResult = null;
        Object object = null;
        // Same pattern as forceMonitorST: the proxy call first, then the holder read, whose object
        // wins if the type matches.
        forceResult = _onlineProxy.forceMonitorFS(outputBytes, numOutputBytes, numInputBytes, force);
        object = _jniObjectHolder.retrieve();
        if (object instanceof ForceOutputResultObject) {
            forceResult = (ForceOutputResultObject) object;
        }
        return forceResult;

    }

    @Override
    public ForceOutputResultObject forceMonitorST(byte[] outputBytes, short numOutputBytes, short numInputBytes,
            boolean force) {
        ForceOutputResultObject forceResult = null;
        Object object = null;
        // The holder is read right after this proxy call, so the object it yields belongs to this
        // request and not to an earlier one.
        forceResult = _onlineProxy.forceMonitorST(outputBytes, numOutputBytes, numInputBytes, force);
        object = _jniObjectHolder.retrieve();
        if (object instanceof ForceOutputResultObject) {
            forceResult = (ForceOutputResultObject) object;
        }
        return forceResult;
    }

    @Override
    @Deprecated
    public ForceOutputResultObject forceSt(long stOutput, long forceSelection) {
        System.out.println("Calling deprecated forceSt");
        ForceOutputResultObject forceResult = null;
        Object object = null;
        // Proxy first, then the holder; a holder object of another type leaves the proxy's own
        // return value in place.
        forceResult = _onlineProxy.forceSt(stOutput, forceSelection);
        object = _jniObjectHolder.retrieve();
        if (object instanceof ForceOutputResultObject) {
            forceResult = (ForceOutputResultObject) object;
        }
        return forceResult;
    }

    /**
     * In testing mode the progress is simulated in steps of 10%.
     */
    @Override
    public short fwUpdateEModul(byte[] firmware, long length, IPercentageListener percentageListener) {
        logger.trace(">>> fwUpdateEModul()");
        if (testingMode) {
            try {
                System.out.println("[Simulated] fwUpdateEModul ");
                // The loop reports 0, 10, …, 100, eleven updates with 100 ms between them, about
                // 1.1 s in total. The listener is called directly, so it must be non-null in
                // testing mode. An interruption leaves the loop early and still returns 0.
                for (int i = 0; i <= 100; i = i + 10) {
                    percentageListener.update((byte) i);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }
        // In the live path the listener goes to the proxy, which then decides how progress is
        // reported.
        short result = _onlineProxy.fwUpdateEModul(firmware, length, percentageListener);
        logger.trace("<<< fwUpdateEModul() => " + result);
        return result;
    }

    /**
     * In testing mode the progress is simulated in steps of 10%.
     */
    @Override
    public short fwUpdateHead(byte[] firmware, byte channel, long length, IPercentageListener percentageListener) {
        logger.trace(">>> fwUpdateHead(channel=" + channel + ")");
        if (testingMode) {
            try {
                System.out.println("[Simulated] fwUpdateHead " + channel);
                // Same eleven-step simulated progress as fwUpdateEModul; the channel only appears
                // in the printed message.
                for (int i = 0; i <= 100; i = i + 10) {
                    percentageListener.update((byte) i);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }
        short result = _onlineProxy.fwUpdateHead(firmware, channel, length, percentageListener);
        logger.trace("<<< fwUpdateHead(channel=" + channel + ") => " + result);
        return result;
    }

    @Override
    public EthernetConnectionDataResultObject getConnectionData() {
        logger.debug(">>> getConnectionData()");
        EthernetConnectionDataResultObject resultObject = null;
        Object object = null;
        // The exit log is written only when the holder supplies an
        // EthernetConnectionDataResultObject; if the proxy's own return value is used, nothing is
        // logged on exit.
        resultObject = _onlineProxy.getConnectionData();
        object = _jniObjectHolder.retrieve();
        if (object instanceof EthernetConnectionDataResultObject) {
            resultObject = (EthernetConnectionDataResultObject) object;
            logger.debug("<<< getConnectionData() ==> resultObject:" + resultObject.getResult());
        }
        return resultObject;
    }

    @Override
    public short getForceConfigFS(short numInputBytes, short numOutputBytes) {
        // Returns the proxy's status directly; the byte counts pass through unchanged.
        return _onlineProxy.getForceConfigFS(numInputBytes, numOutputBytes);
    }

    @Override
    @Deprecated
    public short getForceConfigST(short numInputBytes, short numOutputBytes) {
        return _onlineProxy.getForceConfigST(numInputBytes, numOutputBytes);
    }

    @Override
    public IRemedyRowList getRemedy(int locale, int errorRowNumber) {
        IRemedyRowList remedyRowResult = null;
        Object object = null;
        // Locale and row number pass to the proxy; an IRemedyRowList from the holder replaces the
        // direct result.
        remedyRowResult = _onlineProxy.getRemedy(locale, errorRowNumber);
        object = _jniObjectHolder.retrieve();
        if (object instanceof IRemedyRowList) {
            remedyRowResult = (IRemedyRowList) object;
        }
        return remedyRowResult;
    }

    @Override
    public short open() {
        // Testing mode returns success at once, before any logging or proxy call.
        if (testingMode)
            return 0;
        logger.trace("Opening EthernetOnlineCommunication...");
        short retVal = _onlineProxy.open();
        // Logs the status both as hex and as decimal. For example, -1 is written as "0xffff,-1",
        // because Formatter adds 2^16 for a negative Short, and 5 is written as "0x0005, 5".
        logger.debug(String.format("Opening EthernetOnlineCommunication => 0x%04x,%2d", retVal, retVal));
        logger.trace("Opening EthernetOnlineCommunication => " + retVal);
        return retVal;
    }

    @Override
    public PrepareForUploadResultObject prepareFwUpdateEModul(byte[] modulesToBeUpdated, short length) {
        logger.trace(">>> prepareFwUpdateEModul()");
        PrepareForUploadResultObject prepareResult = null;
        Object object = null;
        if (testingMode) {
            System.out.println("[Simulated] prepareFwUpdateEModul");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After a 2 s wait the simulated result is 0, with response byte 0xC0, the same values
            // prepareFwUpdateHead simulates.
            prepareResult = new PrepareForUploadResultObject();
            prepareResult.setResult((short) 0);
            prepareResult.setResponse((byte) 0xC0);
            return prepareResult;
        }
        // The module list and length go to the proxy unchanged; a PrepareForUploadResultObject
        // from the holder replaces the direct result.
        prepareResult = _onlineProxy.prepareFwUpdateEModul(modulesToBeUpdated, length);
        object = _jniObjectHolder.retrieve();
        if (object instanceof PrepareForUploadResultObject) {
            prepareResult = (PrepareForUploadResultObject) object;
        }
        logger.trace("<<< prepareFwUpdateEModul() => " + prepareResult.getResult());
        return prepareResult;
    }

    @Override
    public PrepareForUploadResultObject prepareFwUpdateHead(byte softwareVersion, byte minHardwareVersion,
            byte channel) {
        logger.trace(">>> prepareFwUpdateHead(SW=" + softwareVersion + ", HW=" + minHardwareVersion + ", channel=" + channel + ")");
        PrepareForUploadResultObject prepareResult = null;
        Object object = null;
        if (testingMode) {
            System.out.println("[Simulated] prepareFwUpdateHead");
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            prepareResult = new PrepareForUploadResultObject();
            prepareResult.setResult((short) 0);
            prepareResult.setResponse((byte) 0xC0);
            return prepareResult;
        }
        // The proxy's return value is discarded here, so prepareResult stays null unless the
        // holder supplies a PrepareForUploadResultObject; the null check below depends on that.
        _onlineProxy.prepareFwUpdateHead(softwareVersion, minHardwareVersion, channel);
        object = _jniObjectHolder.retrieve();
        if (object instanceof PrepareForUploadResultObject) {
            prepareResult = (PrepareForUploadResultObject) object;
        }
        // A null result is logged as an error but still returned, so callers must handle null.
        if (prepareResult == null) {
            logger.error("<<< prepareFwUpdateHead(SW=" + softwareVersion + ", HW=" + minHardwareVersion
                    + ", channel=" + channel + ") => null");
        } else {
            logger.trace("<<< prepareFwUpdateHead(SW=" + softwareVersion + ", HW=" + minHardwareVersion
                    + ", channel=" + channel
                    + ") => " + prepareResult.getResult());
        }
        return prepareResult;
    }

    @Override
    public StReadParamResultObject readConfigStandardModules(short slot, int bufferSize) {
        StReadParamResultObject paramResult = null;
        Object object = null;
        // Slot and buffer size pass through; an StReadParamResultObject from the holder takes
        // precedence over the proxy's return value.
        paramResult = _onlineProxy.readConfigStandardModules(slot, bufferSize);
        object = _jniObjectHolder.retrieve();
        if (object instanceof StReadParamResultObject) {
            paramResult = (StReadParamResultObject) object;
        }
        return paramResult;
    }

    /**
     * For testing create a variety of modules
     */
    @Override
    public ReadDeviceTableResultObject readDeviceTable() {
        logger.debug(">>> ETH readDeviceTable()...");
        ReadDeviceTableResultObject deviceTableResult = null;
        Object object = null;
        if (testingMode) {
            // The simulated table holds 4 CPU entries followed by 30 standard entries, 34 in all,
            // and reports result 0.
            deviceTableResult = new ReadDeviceTableResultObject();
            DeviceList devList = new DeviceList();

            // Simulate 4 CPU modules
            for (int cpu = 0; cpu < 4; cpu++) {
                DeviceTableDataObject cpuMod = createTestDeviceDataObject((short) 553, (short) 3, (short) 2);
                devList.addEntry(cpuMod);
            }

            short[] modules = { 0x0C00, 0x0C03, 0x0A00 };

            // Create a batch of Standard modules to add
            // 10 times around we will get 30 standard modules
            for (int i = 0; i < 10; i++) {
                // Each round appends the three types in array order, so the list repeats 0x0C00,
                // 0x0C03, 0x0A00 ten times, each entry with hardware version 2 and software
                // version 5.
                for (short mod : modules) {
                    DeviceTableDataObject obj = createTestDeviceDataObject(mod, (short) 2, (short) 5);
                    devList.addEntry(obj);
                }
            }

            deviceTableResult.setDeviceTableList(devList);
            deviceTableResult.setResult((short) 0);
        } else {
            deviceTableResult = _onlineProxy.readDeviceTable();
            object = _jniObjectHolder.retrieve();
            if (object instanceof ReadDeviceTableResultObject) {
                deviceTableResult = (ReadDeviceTableResultObject) object;
            }
        }
        logger.debug("<<< ETH ReadDeviceTable() - " + ((deviceTableResult != null) ? "OK" : "NULL"));
        return deviceTableResult;
    }

    /**
     * Builds one simulated entry; the data state, date and serial number are fixed, so only the
     * type and versions differ between entries.
     */
    private DeviceTableDataObject createTestDeviceDataObject(short deviceType, short hwVersion, short swVersion) {
        DeviceTableDataObject obj = new DeviceTableDataObject();
        obj.setDataState((short) 1);
        DateObject theDate = new DateObject();
        theDate.setYear((short) 2011);
        theDate.setMonth((short) 4);
        theDate.setDay((short) 1);
        obj.setDate(theDate);
        obj.setSerialNumber(123456L);
        obj.setDeviceType(deviceType);
        obj.setHwVersion(hwVersion);
        obj.setSwVersion(swVersion);
        return obj;
    }

    @Override
    public IErrorStackList readErrorStack(int locale) {
        logger.debug(">>> readErrorStack(" + locale + ")");
        IErrorStackList _errorStack = null;
        Object object = null;
        // Proxy call first; an IErrorStackList from the holder replaces the direct result.
        _errorStack = _onlineProxy.readErrorStack(locale);
        object = _jniObjectHolder.retrieve();
        if (object instanceof IErrorStackList) {
            _errorStack = (IErrorStackList) object;
        }
        // When both the proxy and the holder give null, the error is logged and null is returned
        // before the list is touched.
        if (_errorStack == null) {
            logger.error("<<< readErrorStack(" + locale + ") => Failed to Read Error Stack, returning null...");
            return _errorStack;
        }
        // Counting starts at 1, so three rows are logged as "Entry[1/3]" through "Entry[3/3]".
        int index = 1;
        List<IErrorStackRow> errorStackList = _errorStack.getErrorStackDataList();
        for (IErrorStackRow row : errorStackList) { // Just output the rows we get back
            logger.trace("Entry[" + index + "/" + errorStackList.size() + "]" + row);
            index++;
        }
        logger.debug("<<< readErrorStack(" + locale + ") => " + errorStackList.size() + " rows");
        return _errorStack;
    }

    @Override
    public ReadFSConfigResultObject readFSConfiguration() {
        logger.trace(">>> readFSConfiguration()");
        ReadFSConfigResultObject resultObject = null;
        Object object = null;
        resultObject = _onlineProxy.readFSConfiguration();
        object = _jniObjectHolder.retrieve();
        if (object instanceof ReadFSConfigResultObject) {
            resultObject = (ReadFSConfigResultObject) object;
        }
        logger.trace("<<< readFSConfiguration()");
        return resultObject;
    }

    @Override
    public DipSwitchResultObject readFbusDipSwitch() {
        // With assertions enabled (-ea) this throws AssertionError with the message; otherwise it
        // returns null without contacting the proxy.
        assert false : "readFbusDipSwitch() is not available over Ethernet?";
        return null;
    }

    @Override
    public ReadFSPasswordResultObject readFsPassword() {
        ReadFSPasswordResultObject resultObject = null;
        Object object = null;
        // The proxy is queried and the holder checked; a ReadFSPasswordResultObject there wins.
        resultObject = _onlineProxy.readFsPassword();
        object = _jniObjectHolder.retrieve();
        if (object instanceof ReadFSPasswordResultObject) {
            resultObject = (ReadFSPasswordResultObject) object;
        }
        return resultObject;
    }

    @Override
    public ReadProfiNETChipCardResultObject readProfiNETChipCard(IPercentageListener percentageListener) {
        ReadProfiNETChipCardResultObject resultObject = null;
        Object object = null;
        // The listener is handed to the proxy for progress during the read; a
        // ReadProfiNETChipCardResultObject from the holder replaces the direct result.
        resultObject = _onlineProxy.readProfiNETChipCard(percentageListener);
        object = _jniObjectHolder.retrieve();
        if (object instanceof ReadProfiNETChipCardResultObject) {
            resultObject = (ReadProfiNETChipCardResultObject) object;
        }
        return resultObject;
    }

    /**
     * For Testing just return OK
     */
    @Override
    public short restartPssu(byte channel) {
        logger.debug(String.format(">>> EthernetOnlineCommunication::restartPssu(%d)", channel));
        short restartResult = 0;
        if (testingMode) {
            // The channel is printed as two hex digits: channel 1 gives "01", and a negative byte
            // such as -1 gives "ff", since Formatter adds 2^8 for a negative Byte.
            System.out.println("[Simulated] restartPssu 0x" + String.format("%02x", channel));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }
        // The live path returns the proxy's status and writes it both to standard output and to
        // the log.
        restartResult = _onlineProxy.restartPssu(channel);
        System.out.println("Restart CPU Channel 0x" + String.format("%02x", channel) + " result = " + restartResult);
        logger.debug("Restart CPU Channel 0x" + String.format("%02x", channel) + " result = " + restartResult);
        return restartResult;
    }

    @Override
    public StParamResultObject sendConfigStandardModules(byte[] paramBytes, short length) {
        StParamResultObject paramResult = null;
        Object object = null;
        // Parameter bytes and length pass through; an StParamResultObject from the holder replaces
        // the proxy's return value.
        paramResult = _onlineProxy.sendConfigStandardModules(paramBytes, length);
        object = _jniObjectHolder.retrieve();
        if (object instanceof StParamResultObject) {
            paramResult = (StParamResultObject) object;
        }
        return paramResult;
    }

    @Override
    public short sendFsConfiguration(byte[] profinetAddress, short profinetAddressLength, byte[] fsConfiguration,
            short fsConfigurationLength) {
        logger.debug(">>> sendFsConfiguration()");
        // Both buffers and their lengths go to the proxy unchanged; the short status is logged and
        // returned with no holder lookup.
        short res = _onlineProxy.sendFsConfiguration(profinetAddress, profinetAddressLength, fsConfiguration,
                fsConfigurationLength);
        logger.debug("<<< sendFsConfiguration() ==> " + res);
        return res;
    }

    @Override
    public void setConnectionData(String ipAddress, short port, String orderNumber, String serialNumber) {
        // All four arguments are logged on entry and again on exit around the proxy call.
        logger.debug(">>> ETH setConnectionData(" + ipAddress + ", " + port + ", " + orderNumber + ", " + serialNumber
                + ")");
        _onlineProxy.setConnectionData(ipAddress, port, orderNumber, serialNumber);
        logger.debug("<<< ETH setConnectionData(" + ipAddress + ", " + port + ", " + orderNumber + ", "
                + serialNumber + ")");
    }

    @Override
    public short setFsPassword(String password) {
        // Direct pass-through to the proxy with no holder lookup and no testing-mode check.
        return _onlineProxy.setFsPassword(password);
    }

    @Override
    public SetPortNumberResultObject setPortNumber(short portNumber) {
        SetPortNumberResultObject resultObject = null;
        Object object = null;
        // A SetPortNumberResultObject from the holder takes precedence over the proxy's return
        // value.
        resultObject = _onlineProxy.setPortNumber(portNumber);
        object = _jniObjectHolder.retrieve();
        if (object instanceof SetPortNumberResultObject) {
            resultObject = (SetPortNumberResultObject) object;
        }
        return resultObject;

    }

    @Override
    @Deprecated
    public short startForceFs(short[] deviceObjectInfo, short length) {
        System.out.println("Calling deprecated startForceFs");
        // Prints a notice to standard output and then forwards to the proxy, even in testing mode.
        return _onlineProxy.startForceFs(deviceObjectInfo, length);
    }

    @Override
    @Deprecated
    public short stopForceFs() {
        System.out.println("Calling deprecated stopForceFs");
        return _onlineProxy.stopForceFs();
    }

    @Override
    public WriteProfiNETChipCardResultObject writeProfiNETChipCard(int dataType, byte[] chipCardData,
            int chipCardDataLen, IPercentageListener percentageListener) {
        WriteProfiNETChipCardResultObject resultObject = null;
        Object object = null;
        logger.debug(">>> writeProfiNETChipCard(type=" + dataType + ")");
        // Data type, buffer, length and listener go to the proxy; the holder's
        // WriteProfiNETChipCardResultObject wins if present.
        resultObject = _onlineProxy.writeProfiNETChipCard(dataType, chipCardData, chipCardDataLen, percentageListener);
        object = _jniObjectHolder.retrieve();
        if (object instanceof WriteProfiNETChipCardResultObject) {
            resultObject = (WriteProfiNETChipCardResultObject) object;
        }
        logger.debug("<<< writeProfiNETChipCard(type=" + dataType + ")");
        return resultObject;
    }

    @Override
    public short writeIPAddress(String ipAddress) {
        // The dotted string is turned into a number first; bad input throws NumberFormatException
        // here, before any output or proxy call.
        long IPAddressAsLong = convertIPAddressToLong(ipAddress);
        System.out.println("Writing IPAddress(" + ipAddress + ":" + IPAddressAsLong + ")");
        logger.debug("writeIPAddress(" + ipAddress + ")");
        // Delegates to the long overload, which alone checks testing mode, so the string form is
        // simulated as well.
        return writeIPAddress(convertIPAddressToLong(ipAddress));
    }

    public short writeIPAddress(long ipAddress) {
        // Simulated writes wait 1 s and return 0 without reaching the proxy.
        if (testingMode) {
            System.out.println("[Simulated] writeIPAddress " + ipAddress);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 0;
        }
        return _onlineProxy.writeIPAddress(ipAddress);
    }

    public long convertIPAddressToLong(String ipAddress) {
        // Each octet is written as two hex digits;
        // the concatenated hex string is then parsed as a long
        String[] addressStrArray = ipAddress.split("\\.");
        String temp = "";
        for (String strOctet : addressStrArray) {
            temp += String.format("%02x", Integer.parseInt(strOctet));
        }
        // Four octets give at most eight hex digits, which fits a long easily; a value above
        // Long.MAX_VALUE makes parseLong throw NumberFormatException.
        return Long.parseLong(temp, 16);
    }

    @Override
    public ReadyForEmoduleUpdateResultObject checkReadyForEmoduleUpdate() {
        logger.debug(">>> checkReadyForEmoduleUpdate()");
        ReadyForEmoduleUpdateResultObject resultObject = null;
        // Testing mode reports ready with result 0 immediately, with no sleep and no proxy call.
        if (testingMode) {
            System.out.println("[Simulated] checkReadyForEmoduleUpdate");
            resultObject = new ReadyForEmoduleUpdateResultObject();
            resultObject.setReady(true); // Return a True for ready state
            resultObject.setResult((short) 0);
            return resultObject;
        }
        Object object = null;
        // Proxy call followed by the holder read; a ReadyForEmoduleUpdateResultObject there
        // replaces the direct result.
        resultObject = _onlineProxy.checkReadyForEmoduleUpdate();
        object = _jniObjectHolder.retrieve();
        if (object instanceof ReadyForEmoduleUpdateResultObject) {
            resultObject = (ReadyForEmoduleUpdateResultObject) object;
        }
        // Logs the numeric result and the ready flag as "true" or "false", for example "result=0,
        // ready=true".
        logger.debug(String.format("<<< checkReadyForEmoduleUpdate() => result=%d, ready=%s", resultObject.getResult(),
                resultObject.isReady() ? "true" : "false"));
        return resultObject;
    }

    /**
     * The flag is static, so this switches simulation on or off for every instance at once.
     */
    public static void setTestingMode(boolean inTestingMode) {
        testingMode = inTestingMode;
    }

    public static void setUpdatingIPAddress(String ipAddress) {
        updatingIPAddress = ipAddress;

    }

}

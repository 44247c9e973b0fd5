/*
 * Describes the device settings file of the OPC data in plain fields read and written through
 * paired accessors. These cover the project name, work and transfer directories, file version
 * strings, generic tree, event log settings, device directory version and the array of devices. No
 * setter checks or copies its argument.
 */
package com.dravera.ie.mpnoz.middleware.pvis.opc;

/**
 * Class DeviceSettings: the device settings file of the OPC data: the project, its folders and file versions, the event log and the devices.
 */
public class DeviceSettings implements java.io.Serializable {

    private String PROJECT_NAME;
    /**
     * Both directories are stored as plain strings; nothing here checks that they exist.
     */
    private String workDirectory;
    private String transferDirectory;
    private String FILE_EXPORT_VERSION;
    private String FILE_STRUCT_VERSION;
    private String GENERIC_TREE;
    /**
     * Kept as a string, apart from the int EVENTLOG_NUMBER, and nothing links the two.
     */
    private String EVENTLOG_STOP;
    /**
     * Defaults to 0 until set, and no range is enforced.
     */
    private int EVENTLOG_NUMBER;
    private String DEVICE_DIR_VERSION;
    /**
     * The array is stored and returned as the same reference, so any change a caller makes to its
     * elements changes these settings. It stays null until setDeviceInfo is called.
     */
    private DeviceInfo[] deviceInfo;

    public String getPROJECT_NAME() {
        return this.PROJECT_NAME;
    }

    public void setPROJECT_NAME(final String PROJECT_NAME) {
        this.PROJECT_NAME = PROJECT_NAME;
    }

    public String getWorkDirectory() {
        return this.workDirectory;
    }

    public void setWorkDirectory(final String workDirectory) {
        this.workDirectory = workDirectory;
    }

    public String getTransferDirectory() {
        return this.transferDirectory;
    }

    public void setTransferDirectory(final String transferDirectory) {
        this.transferDirectory = transferDirectory;
    }

    public String getFILE_EXPORT_VERSION() {
        return this.FILE_EXPORT_VERSION;
    }

    public void setFILE_EXPORT_VERSION(final String FILE_EXPORT_VERSION) {
        this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
    }

    public String getFILE_STRUCT_VERSION() {
        return this.FILE_STRUCT_VERSION;
    }

    public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    public String getGENERIC_TREE() {
        return this.GENERIC_TREE;
    }

    public void setGENERIC_TREE(final String GENERIC_TREE) {
        this.GENERIC_TREE = GENERIC_TREE;
    }

    public String getEVENTLOG_STOP() {
        return this.EVENTLOG_STOP;
    }

    public void setEVENTLOG_STOP(final String EVENTLOG_STOP) {
        this.EVENTLOG_STOP = EVENTLOG_STOP;
    }

    public int getEVENTLOG_NUMBER() {
        return this.EVENTLOG_NUMBER;
    }

    public void setEVENTLOG_NUMBER(final int EVENTLOG_NUMBER) {
        this.EVENTLOG_NUMBER = EVENTLOG_NUMBER;
    }

    public String getDEVICE_DIR_VERSION() {
        return this.DEVICE_DIR_VERSION;
    }

    public void setDEVICE_DIR_VERSION(final String DEVICE_DIR_VERSION) {
        this.DEVICE_DIR_VERSION = DEVICE_DIR_VERSION;
    }

    public DeviceInfo[] getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(final DeviceInfo[] deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

}

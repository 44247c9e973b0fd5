/*
 * Describes one device of the OPC data in plain fields read and written through paired accessors.
 * These cover the id, project path, connected device kind, port type, connection string, language,
 * event list size, project CRC and PAS visu data. Every setter stores its argument as given,
 * without checks or copies, so nothing here keeps the fields consistent with one another.
 */
package com.dravera.ie.mpnoz.middleware.pvis.opc;

/**
 * Class DeviceInfo: one device of the OPC data: its project, connection, languages, event list size, project CRC and PAS visu data.
 */
public class DeviceInfo implements java.io.Serializable {

    /**
     * Stays null until setId is called; its uniqueness across devices is not checked here.
     */
    private String id;
    private String projectPath;
    private com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectedDeviceType connectedDevice;
    private com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectionPortType connectionPort;
    /**
     * Stored apart from connectionPort, and nothing checks that the string fits the chosen COM or
     * TCP port.
     */
    private String connectionString;
    private Language language;
    /**
     * A plain int that defaults to 0 and accepts negative values, since no range is checked.
     */
    private int eventListSize;
    /**
     * Kept as a string and only stored here; no CRC is computed or compared in this class.
     */
    private String projectCRC;
    private PasVisuData pasVisuData;
    /**
     * Defaults to false and is independent of pasVisuData, so one may be set without the other.
     */
    private boolean supportsPASVisu;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getProjectPath() {
        return this.projectPath;
    }

    public void setProjectPath(final String projectPath) {
        this.projectPath = projectPath;
    }

    public com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectedDeviceType getConnectedDevice() {
        return this.connectedDevice;
    }

    public void setConnectedDevice(final com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectedDeviceType connectedDevice) {
        this.connectedDevice = connectedDevice;
    }

    public com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectionPortType getConnectionPort() {
        return this.connectionPort;
    }

    public void setConnectionPort(final com.dravera.ie.mpnoz.middleware.pvis.opc.types.ConnectionPortType connectionPort) {
        this.connectionPort = connectionPort;
    }

    public String getConnectionString() {
        return this.connectionString;
    }

    public void setConnectionString(final String connectionString) {
        this.connectionString = connectionString;
    }

    public Language getLanguage() {
        return this.language;
    }

    /**
     * Keeps the given Language object itself, so later changes to it show through this device.
     */
    public void setLanguage(final Language language) {
        this.language = language;
    }

    public int getEventListSize() {
        return this.eventListSize;
    }

    public void setEventListSize(final int eventListSize) {
        this.eventListSize = eventListSize;
    }

    public String getProjectCRC() {
        return this.projectCRC;
    }

    public void setProjectCRC(final String projectCRC) {
        this.projectCRC = projectCRC;
    }

    public PasVisuData getPasVisuData() {
        return this.pasVisuData;
    }

    public void setPasVisuData(final PasVisuData pasVisuData) {
        this.pasVisuData = pasVisuData;
    }

    public boolean isSupportsPASVisu() {
        return this.supportsPASVisu;
    }

    public void setSupportsPASVisu(final boolean supportsPASVisu) {
        this.supportsPASVisu = supportsPASVisu;
    }

}

/*
 * Holds one row of an error stack table: hardware position, device, equipment and location texts,
 * a symbol, a parameter and X/Y coordinates. Each value is filled in through its setter after
 * construction with the no-argument constructor. ErrorStackTable finds entries by comparing their
 * hardware position or their symbol.
 */
package com.dravera.ie.mpnoz.io.errorstack2;

import java.io.StringWriter;

public class ErrorStackEntry implements ErrorStackEntryView {

    /**
     * Defaults to 0 as an int field, so an entry whose position was never set matches a search for
     * position 0.
     */
    private int _hardwarePosition;
    private String _deviceName;
    private String _equipmentID;
    private String _parameter;
    private String _locationDescription;
    private String _errorStackSymbol;
    /**
     * Both coordinates start at -1 until their setters run, unlike the hardware position, which
     * starts at 0.
     */
    private int _xCoOrd = -1;
    private int _yCoOrd = -1;

    /**
     * Writes one line per field, framed by blank lines and a dashed separator, so
     * ErrorStackTable.toString can join entries one after another. The parameter is labelled
     * displayName, and unset strings print as null.
     */
    @Override
    public String toString() {
        StringWriter writer = new StringWriter();
        writer.write('\n');
        writer.write("symbol: " + _errorStackSymbol + '\n');
        writer.write("position: " + _hardwarePosition + '\n');
        writer.write("deviceName: " + _deviceName + '\n');
        writer.write("equipID: " + _equipmentID + '\n');
        writer.write("displayName: " + _parameter + '\n');
        writer.write("locationDescription: " + _locationDescription + '\n');
        writer.write("xCoOrd: " + _xCoOrd + '\n');
        writer.write("yCoOrd: " + _yCoOrd + '\n');
        writer.write("-------------------------------------------\n");
        writer.write('\n');
        return writer.toString();
    }

    @Override
    public String getErrorStackSymbol() {
        return _errorStackSymbol;
    }

    /**
     * Set this before the entry goes into a table that is searched by symbol, because that search
     * calls equals on each entry's symbol and a null symbol would throw.
     */
    public void setErrorStackSymbol(String s) {
        _errorStackSymbol = s;
    }

    @Override
    public int getHardwarePosition() {
        return _hardwarePosition;
    }

    public void setHardwarePosition(int pos) {
        _hardwarePosition = pos;
    }

    @Override
    public String getDeviceName() {
        return _deviceName;
    }

    public void setDeviceName(String name) {
        _deviceName = name;
    }

    @Override
    public String getEquipmentID() {
        return _equipmentID;
    }

    public void setEquipmentID(String equipID) {
        _equipmentID = equipID;
    }

    @Override
    public String getLocationDescription() {
        return _locationDescription;
    }

    public void setLocationDescription(String desc) {
        _locationDescription = desc;
    }

    @Override
    public String getParameter() {
        return _parameter;
    }

    /**
     * The value is returned by getParameter and printed as displayName in toString.
     */
    public void setParameter(String displayName) {
        _parameter = displayName;
    }

    @Override
    public int getXCoOrd() {
        return _xCoOrd;
    }

    public void setXCoOrd(int x) {
        _xCoOrd = x;
    }

    @Override
    public int getYCoOrd() {
        return _yCoOrd;
    }

    public void setYCoOrd(int y) {
        _yCoOrd = y;
    }
}

package com.dravera.ie.mpnoz.io.errorstack2;

/**
 * Read-only access to an entry; setters exist only on ErrorStackEntry. In that class the
 * coordinates are -1 until set.
 */
public interface ErrorStackEntryView {

    /**
     *
     * @return the error stack symbol
     */
    public String getErrorStackSymbol();

    /**
     *
     * @return the hardware position of the entry.
     */
    public int getHardwarePosition();

    /**
     *
     * @return the device name
     */
    public String getDeviceName();

    /**
     *
     * @return the equipment ID
     */
    public String getEquipmentID();

    /**
     *
     * @return the parameter text
     */
    public String getParameter();

    /**
     *
     * @return the location description
     */
    public String getLocationDescription();

    /**
     *
     * @return the X coordinate
     */
    public int getXCoOrd();

    /**
     *
     * @return the Y coordinate
     */
    public int getYCoOrd();
}

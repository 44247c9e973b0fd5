/*
 * Holds the data of one line of the variable watch table: address and symbol with their validity
 * and uniqueness flags, the display format, actual and set values with hex copies, and watch and
 * force state. Its values reach the generic table through elements, which returns six entries in a
 * fixed column order. Row icons are not stored: the icon setters do nothing and the getters return
 * null. The watch and force flags are turned into a status text by getIconVal.
 */
package com.dravera.ie.iec.gui.online.variables;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Represents one row in the variable watch table.
 */
class VariableRow implements IPilzTableModelRow, Serializable {

    private String _address;

    private boolean _addressValid;

    private boolean _addressUnique;

    private String _symbol;

    private boolean _symbolUnique;

    private boolean _symbolValid;

    private String _actualVal;

    private String _setVal;

    private String _setHexVal;

    private String _type;

    private String _actualHexVal;

    private String _iconVal;

    /** Icon to represent the current state (watching or forcing) */
    private ImageIcon _icon = null;

    /**
     * Row number set by the table model through setRowNumber; 0 until then.
     */
    private int _index = 0;

    private boolean _isWatching = false;

    private boolean _isForcing = false;

    private boolean _forceRunningOnRow = false;

    /**
     * Numeric format kept apart from the format string _type; it starts at 3, the same code
     * getFormatValue returns when the text matches no known format.
     */
    private int _formatType = 3;

    static final long serialVersionUID = 2064939493174794119L;

    /**
     * Constructs an VariableRow
     *
     * @param address
     * @param symbol , unique
     * @param type
     * @param actualVal
     * @param setVal
     * @param icon
     */
    protected VariableRow(final String address, final String symbol, final String type,
        final String actualVal, final String setVal, final Icon icon) {
        // A new row starts with its address invalid but unique and its symbol valid and unique,
        // until checks elsewhere change the flags.
        setAddress(address);
        setAddressValid(false);
        setAddressUnique(true);
        setSymbol(symbol);
        setSymbolUnique(true);
        setSymbolValid(true);
        setFormat(type);
        setActualValue(actualVal);
        setSetVal(setVal);
        // The icon argument is ignored; setIcon does nothing.
        setIcon(null);
    }

    /**
     * Default Constructor
     */
    public VariableRow() {

        // All text fields start as empty strings, so the trim calls in isRowEmpty do not meet null
        // for a row made here.
        this("", "", "", "", "", null);
    }

    /**
     * Clears this row.
     */
    public void clear() {

        // Only the text fields are reset; the validity, uniqueness, watch, force and hex fields
        // keep their values.
        setAddress("");
        setSymbol("");
        setFormat("");
        setActualValue("");
        setSetVal("");
    }

    /**
     * @return address
     */
    public String getAddress() {
        return _address;
    }

    /**
     * @param address
     */
    public void setAddress(final String address) {

        _address = address;
    }

    /**
     * @return isValid
     */
    public boolean isAddressValid() {
        return _addressValid;
    }

    /**
     * @param addressIsValid
     */
    public void setAddressValid(final boolean addressIsValid) {
        _addressValid = addressIsValid;
    }

    /**
     * @return boolean
     */
    public boolean isAddressUnique() {
        return _addressUnique;
    }

    /**
     * @param addressUnique , True if the address is unique
     */
    public void setAddressUnique(final boolean addressUnique) {
        _addressUnique = addressUnique;
    }

    /*
     * returns symbol
     */
    public String getSymbol() {
        return _symbol;
    }

    /**
     * @param flag
     */
    public void ForceRunningOnRow(final boolean flag) {
        _forceRunningOnRow = flag;
    }

    /** @return boolean */
    public boolean isForceRunningOnRow() {
        return _forceRunningOnRow;
    }

    /**
     * @param newSymbol
     */
    public void setSymbol(final String newSymbol) {
        _symbol = newSymbol;
    }

    /** @return boolean */
    public boolean isSymbolUnique() {
        return _symbolUnique;
    }

    /**
     * @param symbolUnique
     */
    public void setSymbolUnique(final boolean symbolUnique) {
        _symbolUnique = symbolUnique;
    }

    public void setSymbolValid(final boolean valid) {
        _symbolValid = valid;
    }

    /**
     * @return true if the symbol is valid
     */
    public boolean isSymbolValid() {
        return _symbolValid;
    }

    /**
     * @param newFormat
     */
    public void setFormat(final String newFormat) {
        _type = newFormat;
    }

    /**
     * @return type
     */
    public String getFormat() {
        return _type;
    }

    /**
     * @param actual
     */
    public void setActualValue(final String actual) {
        _actualVal = actual;
    }

    /**
     * @return actual
     */
    public String getActualValue() {
        return _actualVal;
    }

    /**
     * @param set
     */
    public void setSetVal(final String set) {
        _setVal = set;
    }

    /**
     * @param setVal
     */
    public void valInHextforSetCol(final String setVal) {
        _setHexVal = setVal;
    }

    /** @return setVal */
    public String getSetHexVal() {
        return _setHexVal;
    }

    /**
     * @param actualVal
     */
    public void valInHextforActualCol(final String actualVal) {
        _actualHexVal = actualVal;
    }

    /**
     * @return actualVal
     */
    public String getActualHexVal() {
        return _actualHexVal;
    }

    /**
     * @return setVal
     */
    public String getSetVal() {
        return _setVal;
    }

    /**
     * @return dec, bin, hex, char
     */
    public int getFormatValue() {
        // Compares the format text, ignoring case, with the resource strings: decimal gives 1,
        // binary 2, char 4, and anything else, including an empty format, gives 3.
        if (getFormat().equalsIgnoreCase(ResUtils.getResString("VT_FORMAT_DEC")))
            return 1;
        if (getFormat().equalsIgnoreCase(ResUtils.getResString("VT_FORMAT_BINARY")))
            return 2;
        if (getFormat().equalsIgnoreCase(ResUtils.getResString("VT_FORMAT_CHAR")))
            return 4;
        return 3;
    }

    /**
     * @return the _formatType
     */
    public int getFormatType() {
        return _formatType;
    }

    /**
     * @param formatType the _formatType to set
     */
    public void setFormatType(final int formatType) {
        this._formatType = formatType;
    }

    /**
     * @return always null
     */
    public Icon getIcon() {
        return null;
    }

    public void setIcon(final Icon icon) {
    }

    /**
     * @return iconVal
     */
    public String getIconVal() {
        String str = "";
        // Both flags set give the combined watching and forcing text; with neither set the
        // inactive text is returned.
        if (isForcing() && isWatching()) {
            str = ResUtils.getResString("VT_WATCHING_FORCING");
        } else if (isWatching()) {
            str = ResUtils.getResString("VT_WATCHING");
        } else if (isForcing()) {
            str = ResUtils.getResString("VT_FORCING");
        } else
            str = ResUtils.getResString("VT_INACTIVE");
        return str;
    }

    /**
     * @param forcing
     */
    public void setForcing(final boolean forcing) {
        _isForcing = forcing;
    }

    /**
     * @return true if forcing
     */
    public boolean isForcing() {
        return _isForcing;
    }

    /**
     * @param watching
     */
    public void setWatching(final boolean watching) {
        _isWatching = watching;
    }

    /**
     * @return true if watching
     */
    public boolean isWatching() {
        return _isWatching;
    }

    /**
     * @return true if address, symbol, format and set value are empty
     */
    public boolean isRowEmpty() {
        boolean isEmpty = false;
        // The actual value is not checked, so a row holding only an actual value still counts as
        // empty.
        if ((getAddress().trim().length() == 0) && (getSymbol().trim().length() == 0)
            && (getFormat().trim().length() == 0) && (getSetVal().trim().length() == 0)) {
            isEmpty = true;
        }
        return isEmpty;

    }

    /*
     * @return the information of this row for debug purposes
     */
    public String toString() {

        final StringBuffer buf = new StringBuffer();
        buf.append("Address        :").append(getAddress()).append("-\n");
        buf.append("Address Valid  :").append(isAddressValid()).append("-\n");

        buf.append("Symbol         :").append(getSymbol()).append("-\n");
        buf.append("Symbol Valid   :").append(isSymbolValid()).append("-\n");

        buf.append("Format   :").append(getFormat()).append("-\n");

        return buf.toString();
    }

    public Enumeration elements() {
        final Vector v = new Vector();
        // Order must match the table columns: address, symbol, format, actual value, set value and
        // icon, which is always null.
        v.add(getAddress());
        v.add(getSymbol());
        v.add(getFormat());
        v.add(getActualValue());
        v.add(getSetVal());
        v.add(getIcon());

        return v.elements();
    }

    public ImageIcon getRowIcon() {
        return null;
    }

    public int getRowNumber() {
        return _index;
    }

    public void setRowIcon(final ImageIcon icon) {
    }

    public void setRowNumber(final int index) {
        _index = index;
    }
}

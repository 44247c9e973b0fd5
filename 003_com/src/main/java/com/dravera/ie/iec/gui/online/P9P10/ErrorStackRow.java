package com.dravera.ie.iec.gui.online.P9P10;

import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

/*
 * Class ErrorStackRow implements the IPilzTableModelRow
 * Hence, will form the basic building block
 * of our ErrorStackModel
 */
public class ErrorStackRow implements IPilzTableModelRow, Serializable {

    /**
     * Fixed version id, so serialized rows stay compatible while the fields keep their shape.
     */
    private static final long serialVersionUID = -7033281447375814917L;
    private String _errorClass;
    private String _errorNumber;
    private String _errorMsg;
	private String _location;
    /**
     * Stored only for the table framework; nothing in this class sets it from the row position.
     */
    private int _rowNumber;

    /**
     * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#elements()
     */
    public Enumeration elements() {

        // Create vector
        Vector vec = new Vector();

        // Add elements
        vec.add(_errorClass);
        // The element order here sets the order read back in ErrorStackModel.insert, so both must
        // keep class, number, message, location.
        vec.add(_errorNumber);
        vec.add(_errorMsg);
        vec.add(_location);
        // Return enumeration
        return vec.elements();
    }

    /**
     * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#getRowIcon()
     */
    public ImageIcon getRowIcon() {

        // Return no icon in this case as they are not required
        return null;
    }

    /**
     * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#getRowNumber()
     */
    public int getRowNumber() {

        // Return the row count number of this row
        return _rowNumber;
    }

    /**
     * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#setRowIcon(javax.swing.ImageIcon)
     */
    public void setRowIcon(ImageIcon icon) {
    }

    /**
     * @see com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow#setRowNumber(int)
     */
    public void setRowNumber(int number) {

           // Set the number in this object
        _rowNumber = number;
    }

	/*
	 * Set the error description message for this row column instance
	 */
    public void setErrorMsg(String msg) {
        _errorMsg = msg;
    }

    /*
     * Get the error description message for this row column instance
     */
    public String getErrorMsg() {
        return _errorMsg;
    }

    public String getLocation() {
        return _location;
    }

    public void setLocation(String loc) {
        _location = loc;
    }

    /*
     * Get the error class number
     */
    public String getErrorClass() {
        return _errorClass;
    }

    /*
     * Set the error class number
     */
    public void setErrorClass(String errorClass) {
        _errorClass = errorClass;
    }

    /*
     * Get the error number
     */
    public String getErrorNumber() {
        return _errorNumber;
    }

    /*
     * Set the error number
     */
    public void setErrorNumber(String _number) {
        _errorNumber = _number;
    }
    
    /**
     * Indexes match the model columns; out-of-range indexes return an empty string instead of
     * null.
     */
    public String getColumn(int col) {
        switch (col) {
        case 0:
            return _errorClass;
        case 1:
            return _errorNumber;
        case 2:
            return _errorMsg;
        case 3:
            return _location;
        // Unlike column 0 to 3 lookups, which can return null, this default is never null.
        default: return "";
        }
        
    }
}

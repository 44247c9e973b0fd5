package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.io.action.ActionRecordInfo;

/**
 * One row of the remedy table. The column constants give the table column order, and getMessage
 * maps each to a field of the ActionRecordInfo.
 */
public class ErrorActionLineData {
    /**
     * These indices must match the column creation order in
     * ErrorActionTableDialog.createInputPane.
     */
    public static final int ACTION_NUM_COLUMN = 0;
    public static final int DESCRIPTION_COLUMN = 1;
    public static final int ADDRESS_COLUMN = 2;
    public static final int DEVICE_NAME_COLUMN = 3;
    public static final int EQUIPMENT_ID_COLUMN = 4;

    private ActionRecordInfo _errorAction;
    private int _count;

    public ErrorActionLineData(ActionRecordInfo errorAction, int count) {
        _errorAction = errorAction;
        // Stored one-based for display: index 0 becomes action number 1.
        _count = count + 1;
        
    }

    /**
     * Function to return an error message for a specific column in the Table
     * Viewer.
     *
     * @param column
     *            the requested column.
     *
     * @return the value in the column for this item.
     */
    public String getMessage(int column) {
        switch (column) {
            case ACTION_NUM_COLUMN:
                return getActionNumber();

            case DESCRIPTION_COLUMN:
                return getDescription();

            case ADDRESS_COLUMN:
                return getAddress();

            case DEVICE_NAME_COLUMN:
                return getDeviceName();

            case EQUIPMENT_ID_COLUMN:
                return getEquipID();
            // An unknown column index gives an empty string instead of an exception, so extra
            // columns show blank.
            default:
                break;
        }
        return "";
    }

    /**
     * Function to return the number of this action for the error.
     *
     *
     * @return the remedy number as a string.
     */
    public String getActionNumber() {
        return Integer.toString(_count);
    }

    /**
     * Function to return the description of this action.
     *
     *
     * @return the remedy description as a string.
     */
    public String getDescription() {
        return _errorAction.getActionText();
    }

    /**
     * Function to return the equipment ID of this action.
     *
     *
     * @return the remedy's equipment ID as a string.
     */
    public String getEquipID() {
        return _errorAction.getActionEquipmentID();
    }

    /**
     * Function to return the address of this action.
     *
     *
     * @return the remedy's location description as a string.
     */
    public String getAddress() {
        return _errorAction.getActionLocationDescription();
    }

    /**
     * Function to return the device name of this action.
     *
     *
     * @return the remedy's device name as a string.
     */
    public String getDeviceName() {
        return _errorAction.getActionDeviceName();
    }

    /**
     * Gets the class code number for use in other classes.
     * @return the class code for the selected error
     */
    public String getClassCode() {
        // Class and error codes come from the remedy record, so every remedy of one error should
        // carry the same values; the dialog reads them from the first.
        return _errorAction.getClassCode();
    }

    /**
     * Gets the error code number for use in other classes.
     * @return the error code number for the selected error
     */
    public String getErrorNumber() {
        return _errorAction.getErrorNumber();
    }
}

package com.dravera.ie.mpnoz.gui.output.errorstack;

import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.action.ActionRecordInfo;

import java.util.List;

import org.eclipse.swt.graphics.Point;

/**
 * Class to act as a wrapper for the ErrorStackLine object which provides the
 * correct method call in place of a column index for the data to be obtained
 */
public class ErrorLineData {
	/**
	 * Table column indices, as given by ViewerCell.getColumnIndex(). They must match the order in
	 * which the error table's columns are created.
	 */
	public static final int DATE_COLUMN = 0;
	public static final int TIME_COLUMN = 1;
	public static final int NUMBER_COLUMN = 2;
	public static final int CLASS_COLUMN = 3;
	public static final int CPU_COLUMN = 4;
	public static final int MESSAGE_COLUMN = 5;
	public static final int INPUTS_COLUMN = 6;
	public static final int DEVICE_NAME_COLUMN = 7;
	/**
	 * The address column shows the error parameter, not the location description, which has its
	 * own column 12.
	 */
	public static final int ADDRESS_COLUMN = 8;
	public static final int PRIORITY_COLUMN = 9;
	public static final int SCOPE_COLUMN = 10;
	public static final int EQUIP_ID_COLUMN = 11;
	public static final int LOCATION_DESC_COLUMN = 12;

	/**
	 * All getters read through to this line on each call, so values are never cached here.
	 */
	private final ErrorStackLine _line;

	/**
	 * Initialise the management object
	 *
	 * @param line
	 *            ErrorStackLine object
	 */
	public ErrorLineData(ErrorStackLine line) {
		_line = line;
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
		// Each index maps to exactly one getter. getExtendedMessage, getResponsibilityMessage and
		// getRemedyMessages are not reachable through getMessage.
		switch (column) {
		case DATE_COLUMN:
			return getDate();

		case TIME_COLUMN:
			return getTime();

		case NUMBER_COLUMN:
			return getErrorNumber();

		case CLASS_COLUMN:
			return getErrorClass();

		case CPU_COLUMN:
			return getProcessor();

		case MESSAGE_COLUMN:
			return getMainMessage();

		case INPUTS_COLUMN:
			return getInputs();

		case DEVICE_NAME_COLUMN:
			return getDeviceNameMessage();

		case ADDRESS_COLUMN:
			return getParameter();

		case PRIORITY_COLUMN:
			return getPriorityMessage();

		case SCOPE_COLUMN:
			return getScopeMessage();

		case EQUIP_ID_COLUMN:
			return getEquipIDMessage();
			

		case LOCATION_DESC_COLUMN:
			return getLocationDescMessage();
			
		// Indices outside 0..12 give an empty cell rather than an exception.
		default:
			break;
		}
		return "";
	}

	/**
	 * return Error Stack Parameter
	 */
	private String getParameter() {
		return _line.getErrorParameter();
	}

	/**
	 * Function to return an Location Description message for error line in the
	 * 'Location Description'.
	 * 
	 * @return the value in the column for this item.
	 */
	public String getLocationDescMessage() {
		return _line.getLocationDescription();
	}

	/**
	 * Function to return an Equipment ID message for error line in the
	 * 'Equip ID'.
	 * 
	 * @return the value in the column for this item.
	 */
	public String getEquipIDMessage() {
		return _line.getEquipmentIDMessage();
	}

	/**
	 * Function to return an error message for error line in the 'Class'.
	 *
	 * @return the value in the column for this item.
	 */
	public String getErrorClass() {
		return _line.getErrorClass();
	}

	/**
	 * Function to return an error message for error line in the 'Number'.
	 *
	 * @return the value in the column for this item.
	 */
	public String getErrorNumber() {
		return _line.getErrorNumber();
	}

	/**
	 * Function to return an error message for error line in the 'Message'.
	 * Extended message.
	 * 
	 * @return the value in the column for this item.
	 */
	public String getExtendedMessage() {
		return _line.getExtendedMessage();
	}

	/**
	 * Function to return a error message for error line in the 'Device Name'.
	 *
	 * @return the value in the column for this item.
	 */
	public String getDeviceNameMessage() {
		return _line.getDeviceName();
	}

	/**
	 * Function to return a error message for error line in the 'Message'.
	 * Message text
	 *
	 * @return the value in the column for this item.
	 */
	public String getMainMessage() {
		return _line.getMainMessage();
	}

	/**
	 * Function to return an error message for error line in the 'Inputs'.
	 *
	 * @return the value in the column for this item.
	 */
	public String getInputs() {
		return _line.getInputs();
	}

	/**
	 * Function to return an error message for error line in the 'CPU'.
	 *
	 * @return the value in the column for this item.
	 */
	public String getProcessor() {
		return _line.getProcessor();
	}

	/**
	 * Function to return a error message for an error line in the 'Actions'
	 * area
	 *
	 * @return the remedies available for this specific error.
	 */
	public List<ActionRecordInfo> getRemedyMessages() {
		// The list is returned as the line provides it; the remedy dialog treats a null list as no
		// remedies.
		return _line.getRemedyMessages();
	}

	/**
	 * Function to return a priority level message for an error line in 'Pri'
	 *
	 * @return the priority level for this error.
	 */
	public String getPriorityMessage() {
		return _line.getPriority();
	}

	/**
	 * Function to return a Responsibility level message for an error line
	 * 'Responsibility'
	 *
	 * @return the Responsibility level for this error.
	 */
	public String getResponsibilityMessage() {
		return _line.getResponsibility();
	}

	/**
	 * Function to return a Scope level message for an error line ' Scope'.
	 *
	 * @return the Scope level for this error.
	 */
	public String getScopeMessage() {
		return _line.getScope();
	}

	/**
	 * Return the formatted full date string for this error.
	 *
	 * @return the timestamp as a full date string
	 */
	public String getDate() {
		// Date and time come as separate preformatted strings so they can fill columns 0 and 1
		// independently.
		return _line.getFormattedDate();
	}

	/**
	 * Return the formatted time from this timestamp.
	 *
	 * @return the formatted time from this timestamp
	 */
	public String getTime() {
		return _line.getFormattedTime();
		
	}
	
	/**
	 * Function to return the location (x,y) of the associated block on the
	 * application grid.
	 *
	 * @return Point object.
	 */
	public Point getBlockGridPos() {
		// A new Point is built on every call, holding the line's x and y grid coordinates, so
		// callers may modify it freely.
		return new Point(_line.getXCoOrd(), _line.getYCoOrd());
	}

}

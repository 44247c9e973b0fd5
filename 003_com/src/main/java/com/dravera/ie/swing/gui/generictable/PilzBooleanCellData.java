/*
 * Holds a Boolean cell value and orders false before true when sorting.
 */
package com.dravera.ie.swing.gui.generictable;

public class PilzBooleanCellData extends PilzCellData {

	private Boolean _value;

	public PilzBooleanCellData(Boolean value) {
		super();
		_value = value;
	}


	public Object getValue() {
		return _value;
	}


	/**
	 * @see java.lang.Comparable#compareTo(Object)
	 */
	public int compareTo(Object arg0) {

		// Any argument whose text is not "true", ignoring case, counts as false; for example,
		// stored false against "true" gives -1.
		boolean obj = Boolean.valueOf(arg0.toString()).booleanValue();

		boolean myNum = _value.booleanValue();

		if (!myNum && obj) {
			return -1;
		}
		else if ((!myNum && !obj) || (myNum && obj)) {
			return 0;
		}
		else {
			return 1;
		}

	}

}

/*
 * Checkbox cell editor whose value is an Integer, so a cell can hold an undefined state besides
 * unchecked and checked.
 */
package com.dravera.ie.pssup.force.model;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class CheckboxCellEditorWithNull extends CheckboxCellEditor {

	/**
	 * -1 is undefined, 0 unchecked, 1 checked.
	 */
	private int value = -1;

	public CheckboxCellEditorWithNull() {
		super();
	}

	public CheckboxCellEditorWithNull(Composite parent) {
		super(parent, SWT.NONE);
	}

	protected Object doGetValue() {
		return new Integer(value);
	}

	/**
	 * Toggles the value between 0 and 1 on activation; the undefined
	 * value -1 is left unchanged.
	 */
	public void activate() {
		if (value == 0) {
			value = 1;
		} else if (value == 1) {
			value = 0;
		}

		// The value is applied immediately, with no separate commit.
		fireApplyEditorValue();
	}

	protected void doSetValue(Object value) {
		// Non-Integer values fail the assertion.
		Assert.isTrue(value instanceof Integer);
		this.value = ((Integer) value).intValue();	
	}
}

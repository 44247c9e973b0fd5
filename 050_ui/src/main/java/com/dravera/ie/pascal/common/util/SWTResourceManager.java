package com.dravera.ie.pascal.common.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * Hands out the SWT resources of the worksheet tools once each: a cursor is made on first use and
 * the same instance is returned for every later request of that style.
 */
public class SWTResourceManager {

	private static final Map<Integer, Cursor> cursors = new HashMap<Integer, Cursor>();

	/**
	 * @param id
	 *            an SWT cursor style, e.g. SWT.CURSOR_HAND
	 * @return the cursor of that style
	 */
	public static Cursor getCursor(int id) {
		Cursor cursor = cursors.get(id);
		if (cursor == null || cursor.isDisposed()) {
			cursor = new Cursor(Display.getDefault(), id);
			cursors.put(id, cursor);
		}
		return cursor;
	}
}

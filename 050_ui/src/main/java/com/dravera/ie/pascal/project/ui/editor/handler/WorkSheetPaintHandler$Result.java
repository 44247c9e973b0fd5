package com.dravera.ie.pascal.project.ui.editor.handler;

import org.eclipse.swt.graphics.Point;

/**
 * Holds a point and whether it is valid.
 * 
 */
class WorkSheetPaintHandler$Result
{
	/**
	 * Starts false until a point is set.
	 */
	boolean valid;
	Point point;

	final WorkSheetPaintHandler handler;

	WorkSheetPaintHandler$Result(
			WorkSheetPaintHandler handler) {
		this.handler = handler;
		valid = false;
	}
}

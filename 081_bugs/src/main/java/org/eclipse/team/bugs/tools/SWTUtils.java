/*
 * Builds SWT GridData objects: a cell that grabs space fills it on that axis and otherwise sits at
 * the start.
 */
package org.eclipse.team.bugs.tools;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;

public class SWTUtils {
	
	/**
	 * Helper method to create a new GridData
	 */
	public static GridData createGridData(int wHint, int hHint, boolean hGrab, boolean vGrab) {
		GridData gd = new GridData(
			hGrab ? GridData.FILL : GridData.BEGINNING, 
			vGrab ? GridData.FILL : GridData.BEGINNING, 
			hGrab, 
			vGrab);
		gd.widthHint = wHint;
		gd.heightHint = hHint;
		return gd;
	}
	
	/**
	 * A width hint of 0 stops long label text from widening the column. The label then takes its
	 * width from the grabbed space, while its height is computed from its content.
	 */
	public static GridData createHFillGridData() {
		return SWTUtils.createGridData(0,SWT.DEFAULT,true,false);
	}

	public static GridData createHVFillGridData() {
		return SWTUtils.createGridData(0,0,true,true);
	}
	
}

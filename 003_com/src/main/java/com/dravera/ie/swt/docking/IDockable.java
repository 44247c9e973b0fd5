/*
 * Contract that DockingManager and the docked windows use to size, place and query a side frame,
 * including the per-window shown flags it combines.
 */
package com.dravera.ie.swt.docking;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public interface IDockable {
	int getHandle ();
	int getDockedPosition ();
	void positionWindow (int width, int height);
	Point getSize ();
	void setPreferredSize (int width, int height);
	Point getPreferredSize ();
	Rectangle getBounds();
	void setBounds (Rectangle bounds);
	boolean isShown();
	boolean[] getWindowVisibilities ();
	void setWindowVisibilities (boolean[] vis);
	void refreshVisibility();
}

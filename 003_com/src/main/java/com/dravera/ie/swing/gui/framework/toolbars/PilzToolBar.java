/*
 * Plain dockable toolbar that passes its frame, name and label to BaseToolBar, sets a dockable
 * mask, and does nothing when hidden or shown.
 */
package com.dravera.ie.swing.gui.framework.toolbars;

import com.dravera.ie.swing.gui.BaseToolBar;

import dsx.JDockFloatPro.DockFloatFrame;

public class PilzToolBar extends BaseToolBar {

	private String _label;

	public PilzToolBar(DockFloatFrame frame, String toolName, String label) {
		super(frame,toolName,label);
		_label=label;
		this.setDockableMask(15);
	}

	public void hidden() {
		
	}

	public void shown() {
		
	}

	
}

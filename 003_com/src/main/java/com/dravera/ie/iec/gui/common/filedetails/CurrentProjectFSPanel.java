/*
 * Fills the block table with the current project's blocks as seen in FS mode: it switches to FS,
 * gathers and filters the blocks, builds and initialises the table, then restores the earlier
 * mode.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import java.util.Vector;

import javax.swing.JPanel;

class CurrentProjectFSPanel extends AbstractFileDetailsPanel {

	public CurrentProjectFSPanel() {
		super();
	}

	public CurrentProjectFSPanel(String[] blockTypes) {
		super(blockTypes);
	}

	public CurrentProjectFSPanel(short[] category) {
		super(category);
	}

	public CurrentProjectFSPanel(String[] blockTypes, short[] category) {
		super(blockTypes, category);
	}

	public JPanel createPanel() {
		
		long error = setFSMode(); 
		if(error == 0) {
			clearBlockProperties();
			setCurrentModeBlockProperties();
			Vector vecDetails = createDetails();
			getFileDetailsPanel().init(vecDetails);
			resetMode();
		}
		// If switching fails, nothing is built, and the returned table is null unless an earlier
		// call created it.
		return  getFileDetailsPanel();
	}
}

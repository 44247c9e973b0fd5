/*
 * Lists the current project's FS and ST blocks in one table. It switches the project into each
 * mode in turn, adds that mode's blocks to a shared set, then restores the mode and builds the
 * rows from the combined set.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.facade.Application;

import java.util.Vector;

import javax.swing.JPanel;

public class WholeCurrentProjectPanel 
	extends AbstractFileDetailsPanel
{

	public WholeCurrentProjectPanel() 
	{
		super();
	}
	
	public WholeCurrentProjectPanel(String [] namesToIgnore) 
	{
		super(namesToIgnore);

	}	

	public WholeCurrentProjectPanel(String[] namesToIgnore, short[] ids)
	{
		super( namesToIgnore, ids) ;

	}	
	public WholeCurrentProjectPanel( short[] ids)
	{
		super( ids) ;

	}
	public JPanel createPanel() 
	{
		clearBlockProperties();
		// Both resets come first, so the two mode passes below add to an empty set.
		resetRowIndex();
		if(setFSMode() == 0L)
		{
			setCurrentModeBlockProperties();
		}
		else
		{
			// A failed switch is only logged; the other mode is still tried, so the table may show
			// one mode only.
			Application.instance().getLogger(WholeCurrentProjectPanel.class.getName()).error("WholeCurrentProjectPanel - Falied to set FS mode while creating file pane to display blocks");
		}
		if(setSTMode() == 0L)
		{
			setCurrentModeBlockProperties();
		}
		else
		{
			Application.instance().getLogger(WholeCurrentProjectPanel.class.getName()).error("WholeCurrentProjectPanel - Falied to set ST mode while creating file pane to display blocks");
		}
		// The mode is restored before the rows are built, whichever switches failed.
		resetMode();
		Vector data = createDetails();
		getFileDetailsPanel().init(data);
		return getFileDetailsPanel();
	}
}

/*
 * Shows the foreign project's blocks of both modes in one table. The lists for flag true (FS) and
 * false (ST) are loaded into one cleared set before the rows are built, with no mode switch.
 */
package com.dravera.ie.iec.gui.common.filedetails;

import java.util.Vector;

import javax.swing.JPanel;

public class WholeForeignProjectPanel 
extends AbstractFileDetailsPanel
{

	public WholeForeignProjectPanel() 
	{
		super();
	}

	public WholeForeignProjectPanel(String[] namesToIgnore)
	{
		super( namesToIgnore) ;
	}
	public WholeForeignProjectPanel(short[] ids)
	{
		super( ids) ;
	}	

	public WholeForeignProjectPanel(String[] namesToIgnore, short[] ids)
	{
		super( namesToIgnore, ids) ;

	}	

	public JPanel createPanel() 
	{
		clearBlockProperties();
		setForeignProjectBlockProperties(true);
		setForeignProjectBlockProperties(false);
		
		Vector data = createDetails();
		getFileDetailsPanel().init(data);
		return getFileDetailsPanel();
	}
}

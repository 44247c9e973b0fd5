package com.dravera.ie.iec.gui.common.filedetails;

import com.dravera.ie.iec.gui.common.table.VisualProperties;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import javax.swing.Icon;
import javax.swing.JLabel;

// NOTE: Currently this is used to hold a boolean, which indicates whether-
//  this is a failsafe row, or not

public class PrimaryNameCellData extends PilzStringCellData
{

	private Icon _rowIcon;
	private Boolean _fsMode ;

	public PrimaryNameCellData(String name)
	{
		super(name);
	}

	public PrimaryNameCellData(String name, Icon icon, Boolean fsMode)
	{
		super(name);
		_rowIcon = icon;
		_fsMode = fsMode;

	}
	
	/**
	 * Applies the default properties and shows the row icon on a label.
	 */
	public void configureVisualProperties(VisualProperties properties) 
	{
		// The base class sets the text and styling first; the icon is added afterwards.
		super.configureVisualProperties(properties);
		
		if (!(properties.getVisualComponent() instanceof JLabel))
		{
			return;	
		}
		
		// A null icon leaves the label's current icon unchanged, and renderers are reused between
		// cells.
		if (_rowIcon != null)
		{
			((JLabel)properties.getVisualComponent()).setIcon(_rowIcon);
		}

	}

	/**
	 * This may be null when the one-argument constructor was used.
	 */
	public Boolean isFailSafe()
	{
		return _fsMode;
	}

}

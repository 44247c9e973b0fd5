/*
 * Cell value for the status column: an icon name plus forcing, watching and empty-address flags,
 * which StatusIconRenderer reads to choose icons. getValue returns an empty string and compareTo
 * treats every pair as equal, so these cells show no text and give no sort order.
 */
package com.dravera.ie.iec.gui.online.variables.editorsandrenderers;

import com.dravera.ie.swing.gui.generictablemerge.PilzCellData;

import javax.swing.ImageIcon;

public class IconCellData extends PilzCellData
{
    String _iconName;
    ImageIcon icon;
    private boolean _isForcing = false;
    private boolean _isWatching = false;
    /**
     * Starts true, so the renderer draws no icons for a new cell until setEmpty(false) is called.
     */
    private boolean _emptyAdd = true;
    private boolean _watchError = false;
    private boolean _forceError = false;
    
    public IconCellData(String iconName)
    {

       _iconName = iconName;
    }
    
    public String getText()
    {
        return _iconName;
    }
    
    public boolean isForcing()
    {
        return _isForcing;
    }
    
    public void setForcing(boolean forcing)
    {
    	this._isForcing = forcing;
    }
    
    public boolean isWatching()
    {
        return _isWatching;
    }
    
    public void setWatching(boolean watching)
    {
    	this._isWatching = watching;
    }
    
    public Object getValue()
    {
    	return "";
    }
    
    public void setEmpty(boolean empty)
    {
    	this._emptyAdd = empty;
    }
    
    public boolean isEmptyAddress()
    {
    	return this._emptyAdd;
    }

	/**
	 * Reports every pair of cells as equal.
	 */
	public int compareTo(Object row1) {
		return 0;
	}

}

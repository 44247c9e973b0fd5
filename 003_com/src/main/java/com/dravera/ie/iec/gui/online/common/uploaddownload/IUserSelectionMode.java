package com.dravera.ie.iec.gui.online.common.uploaddownload;

/**
 * Implemented by the client views of the UserSelectionMode in order to
 * be notified about changes made in the user's selection.
 */
public interface IUserSelectionMode
{
	/**
	 * These codes are separate values, not bit flags; setState receives exactly one of them.
	 */
	public static short FS_MODE	= 0x0001;   // Select the FS mode of operation
	public static short ST_MODE = 0x0002;   // Select the ST mode of operation
	/**
	 * Any value other than FS_MODE or ST_MODE, including NO_OP, makes UserSelectionMode.execute
	 * return false.
	 */
	public static short NO_OP   = 0x0003;   // No operation is desired
	
	/**
	 * Sets the operation mode selected by the user.
	 * 
	 * @param state 	One of FS_MODE, ST_MODE or NO_OP.
	 */
	public void setState( short state );
}

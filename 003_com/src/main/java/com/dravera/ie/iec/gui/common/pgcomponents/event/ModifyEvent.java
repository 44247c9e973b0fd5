package com.dravera.ie.iec.gui.common.pgcomponents.event;

import java.util.EventObject;

/** This class represents the ModifyEvent which is used for informing ModifyListeners about a modification.
*/


public class ModifyEvent extends EventObject
{
	/** 
	 *@param source the object wich changed (this)
	 */
	public ModifyEvent(Object source)
	{
		// The source is the modified object; EventObject rejects a null source.
		super(source);		
	}
}

/*
 * A general internal frame that passes its window options and its context-sensitive help tag and
 * location unchanged to the base internal frame.
 */
package com.dravera.ie.swing.gui.framework.internalframes;

import com.dravera.ie.swing.gui.BaseInternalFrame;

/**
 * A general internal frame for the Pilz framework 
 *
 */
 
public class PilzFrame extends BaseInternalFrame 
{
	public PilzFrame(String title,boolean resizable, boolean closable, boolean maximizable, boolean iconifiable,
	                 String helpTag, String helpLocation)
  {
  	  super (title, resizable, closable, maximizable, iconifiable, helpTag, helpLocation);
  }
}

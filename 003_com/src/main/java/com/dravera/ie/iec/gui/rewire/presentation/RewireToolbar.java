/*
 * Empty rewire toolbar bound to the application's main frame singleton; its hidden and shown hooks
 * do nothing.
 */
package com.dravera.ie.iec.gui.rewire.presentation;

import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseToolBar;

public class RewireToolbar extends BaseToolBar
{
   public RewireToolbar()
   {
      super( (PGMainFrame) PGMainFrame.instance(), "", "Rewire" );
   }

   public void hidden()
   {}

   public void shown()
   {}
}

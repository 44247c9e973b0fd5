/*
 * Popup menu that passes its name and label straight to BasePopupMenu and adds nothing of its own.
 */
package com.dravera.ie.swing.gui.framework.menus;

import com.dravera.ie.swing.gui.BasePopupMenu;

public class PilzPopupMenu extends BasePopupMenu {

  public PilzPopupMenu( String mnuName, String label ) {
    super(mnuName, label ) ;
  }
}

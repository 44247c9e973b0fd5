/*
 * Builds a menu bar from a resource string. The label's resource value is split into menu keys,
 * and each key becomes a menu appended in order; the key WINDOW instead adds a window menu listing
 * the open internal frames.
 */
package com.dravera.ie.swing.gui.framework.menus;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.BaseMenuBar;

import dsx.JDockFloatPro.DockFloatFrame;

import javax.swing.JMenu;

public class PilzMenuBar extends BaseMenuBar {

  private PilzWindowMenu _menu ;

  public PilzMenuBar( DockFloatFrame parent ,String mnuName, String label ) {
    super(parent, mnuName,label ) ;
    setDockableMask( 10 ) ;
  }

  public void createMenuBar() {
    String[] menuKeys = StringUtil.tokenize(PilzResourceManager.instance().getResourceString(this.getLabel(),false)) ;
    for( int i = 0 ; i < menuKeys.length ; i++ ) {
      // WINDOW is matched exactly. A null result from createMenu for any other key is skipped
      // rather than added to the bar.
      if( menuKeys[i].equals("WINDOW")) this.addWindowMenu() ;
      else
      {
        JMenu m = this.createMenu(menuKeys[i]) ;
        if( m != null )
          getMenuBar().add(m) ;
      }
    }


  }

  public void addWindowMenu() {
    // The label and mnemonic come from the NAME_WINDOW and MNEMONIC_WINDOW resources, and _menu
    // keeps the most recently created window menu.
    _menu = new PilzWindowMenu(PilzResourceManager.instance().getResourceString("NAME_WINDOW"),PilzResourceManager.instance().getResourceChar("MNEMONIC_WINDOW")) ;
    getMenuBar().add(_menu);
  }

}

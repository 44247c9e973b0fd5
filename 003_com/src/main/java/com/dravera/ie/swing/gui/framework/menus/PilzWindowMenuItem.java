/*
 * Check-box menu item bound to one internal frame, labelled with its list position and title and
 * using that position's digit as mnemonic.
 */
package com.dravera.ie.swing.gui.framework.menus;

import com.dravera.ie.swing.gui.framework.internalframes.PilzFrame;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;

public class PilzWindowMenuItem extends JCheckBoxMenuItem {

  private PilzFrame _frame ;

  public PilzWindowMenuItem(JInternalFrame frame, int position ) {
    super(position + " " + frame.getTitle() ) ;
    _frame = (PilzFrame) frame ;
    // 48 is the character code of '0', so position 3 gives mnemonic '3'.
    this.setMnemonic( 48 + position) ;
  }

  public PilzFrame getFrame() {
    return _frame ;
  }

}

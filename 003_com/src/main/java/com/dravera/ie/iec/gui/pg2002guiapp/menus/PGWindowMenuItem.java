/*
 * Check box entry in the window menu that stands for one internal frame, labelled with its
 * position number and title.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.menus;

import com.dravera.ie.iec.gui.editor.PGBaseFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItem;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBoxMenuItemUI;

import javax.swing.JInternalFrame;

public class PGWindowMenuItem extends Pilz_JCheckBoxMenuItem {
  private PGBaseFrame _frame;



  public PGWindowMenuItem(JInternalFrame frame, int index) {
    super(index + " " + frame.getTitle(), "", "");
    // Only PGBaseFrame instances may be passed, or the cast throws.
    _frame = (PGBaseFrame) frame;
    setUI(new Pilz_JCheckBoxMenuItemUI());
    // mnemonic is the digit key of the index
    setMnemonic(48 + index);

  }

  public PGBaseFrame getFrame() {
    return _frame;
  }


}

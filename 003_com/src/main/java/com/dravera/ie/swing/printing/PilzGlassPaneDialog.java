/*
 * A borderless dialog holding only an empty 100 by 100 label, used to cover the screen so the user
 * cannot click on what is beneath it. It is built on BaseDialog with an empty title and empty help
 * values.
 */
package com.dravera.ie.swing.printing;

import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;

// ======================================================================
/**
 * ======================================================================<BR>
 * Used to make the screen non pressable by user.<BR>
 * ======================================================================<BR>
 */
// ======================================================================
public class PilzGlassPaneDialog extends BaseDialog {
  // ================================================================================================
  // Constructor
  // ================================================================================================
  public PilzGlassPaneDialog(JFrame theFrame) {
    // The false and the two empty strings are passed unchanged to BaseDialog.
    super(theFrame, "", false, "", "");
  }
   // ================================================================================================
  public Component createInputPane() {
    // Swing only lets setUndecorated change a dialog that is not yet displayable, so this must run
    // before the dialog is shown.
    this.setUndecorated(true);
    JLabel lbl = new JLabel("");
    // Setting preferred, maximum and minimum to the same size keeps the label at exactly 100 by
    // 100.
    lbl.setPreferredSize (new Dimension(100,100));
    lbl.setMaximumSize (new Dimension(100,100));
    lbl.setMinimumSize (new Dimension(100,100));
    return lbl;
  }
  // ================================================================================================
}

/*
 * Data-block variant of the new-block dialog: it reuses PGNewBlock's setup and places the
 * inherited details component above the attribute component.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class NewDataBlock extends PGNewBlock {

  /**
   * Convenience constructor that passes organizeBlks as false and block number 0 to PGNewBlock.
   */
  public NewDataBlock(Frame parent, short style, Dimension loc,
                       short language) {

    super(parent, style, loc, language, false, (short) 0);
  }

    public NewDataBlock(Frame parent, short style, Dimension loc,
                         short language, boolean organizeBlks, short blkNumber) {
      super(parent, style, loc, language, organizeBlks, blkNumber);
    }

    public JPanel createPanel()
    {
        JPanel returnDialog =new JPanel(new BorderLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.01;
        constraints.insets = new Insets(0, 0, 3, 0);
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.CENTER;
        // Both fields must be non-null when createPanel runs, since adding a null component
        // throws. The attribute component fills the slot that NewCodeBlock gives to the language
        // component.
        returnDialog.add(this._cBlkDetails,BorderLayout.NORTH);
        constraints.gridy = 1;
        constraints.insets = new Insets(3, 0, 6, 0);
        returnDialog.add(this._cBlkAttr,BorderLayout.SOUTH);
        return returnDialog;
    }
} // End of class

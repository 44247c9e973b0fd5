/*
 * Code-block variant of the new-block dialog: it takes all setup from PGNewBlock and only decides
 * how the inherited details and language components are stacked in the panel the dialog shows.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class NewCodeBlock extends PGNewBlock
{

    /**
     * Short form for the plain case, which forwards organizeBlks as false and block number 0 to
     * the superclass.
     */
    public NewCodeBlock(Frame parent, short style, Dimension loc,
                         short language)
    {
      super(parent,style,loc,language,false,(short)0);
    }

    public NewCodeBlock(Frame parent, short style, Dimension loc,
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
        // Details take the top region and the language component the bottom, so the panel's
        // preferred height is the two combined.
        returnDialog.add(this._cBlkDetails,BorderLayout.NORTH);
        constraints.gridy = 1;
        constraints.insets = new Insets(3, 0, 6, 0);
        returnDialog.add(this._cBlkLang,BorderLayout.SOUTH);
        return returnDialog;
    }
} // End of class

package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.JSpinner;

/**
 * The number editor of a {@link Pilz_Spinner}; its text field is reached through getTextField().
 */
public class Pilz_SpinnerNumberEditor extends JSpinner.NumberEditor {

    public Pilz_SpinnerNumberEditor(JSpinner spinner) {
        super(spinner, "#");
    }
}

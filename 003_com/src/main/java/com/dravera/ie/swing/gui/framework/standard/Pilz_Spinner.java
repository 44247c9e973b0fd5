/*
 * Builds an integer spinner on a PilzNumberModel and swaps in the Pilz number editor whenever
 * JSpinner asks for an editor.
 */
package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner of integers whose editor is always a {@link Pilz_SpinnerNumberEditor}.
 */
public class Pilz_Spinner extends JSpinner {

    public Pilz_Spinner() {
        // Starts at 0 over the whole int range with step 1.
        this(0, Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
    }

    public Pilz_Spinner(int value, int minimum, int maximum, int stepSize) {
        super(new PilzNumberModel(value, minimum, maximum, stepSize));
    }

    /**
     * JSpinner calls this for its editor; models other than number models get the standard one.
     */
    protected JComponent createEditor(SpinnerModel model) {
        if (model instanceof SpinnerNumberModel) {
            return new Pilz_SpinnerNumberEditor(this);
        }
        return super.createEditor(model);
    }
}

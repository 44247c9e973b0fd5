package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.SpinnerNumberModel;

/**
 * Integer number model of a {@link Pilz_Spinner}: value, minimum, maximum and step.
 */
public class PilzNumberModel extends SpinnerNumberModel {

    public PilzNumberModel(int value, int minimum, int maximum, int stepSize) {
        super(value, minimum, maximum, stepSize);
    }
}

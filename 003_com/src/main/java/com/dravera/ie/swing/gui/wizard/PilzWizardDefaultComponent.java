/*
 * Abstract panel that serves as a base for wizard pages. It keeps the wizard and the current step
 * that PilzWizard passes in through setup before it calls a page's button handlers. Subclasses
 * supply the next and back handlers.
 */
package com.dravera.ie.swing.gui.wizard;

import java.awt.Rectangle;

import javax.swing.JPanel;

abstract public class PilzWizardDefaultComponent extends JPanel implements IPilzWizardComponent {
    private PilzWizard _wizard;

    private PilzWizardStep _wizardStep;

    // ///////////////////////////////////////////////////////////////////////////

    public Rectangle getDimensions() {
        // Gives the panel's bounds in its parent's coordinates.
        return (getBounds());
    }

    // ///////////////////////////////////////////////////////////////////////////
    public PilzWizard getWizard() {
        return _wizard;
    }

    // ///////////////////////////////////////////////////////////////////////////

    public PilzWizardStep getWizardStep() {
        return _wizardStep;
    }

    // ///////////////////////////////////////////////////////////////////////////

    public void setWizard(PilzWizard wizard) {
        // Sets only the wizard and leaves the stored step unchanged.
        _wizard = wizard;
    }

    // ///////////////////////////////////////////////////////////////////////////

    public void setup(PilzWizard wizard, PilzWizardStep wizardStep) {
        // PilzWizard calls this again on each move, so the getters reflect the step most recently
        // entered.
        _wizard = wizard;
        _wizardStep = wizardStep;
    }

    // ///////////////////////////////////////////////////////////////////////////

    abstract public void nextButtonClicked();

    // ///////////////////////////////////////////////////////////////////////////

    abstract public void backButtonClicked();

}

package com.dravera.ie.iec.gui.diagnostics.imports.types;

import javax.swing.JCheckBox;

/**
 * The <code>ViewControlsMediator</code> synchronises the view in the
 * diagnostic types tree with a check box control.
 * <p>
 * The <code>ViewControlsMediator</code> follows the <em>Mediator-Pattern</em>.
 *
 */
public class ViewControlsMediator {
    
    private static ViewControlsMediator _mediator;
    
    // the check box
    private JCheckBox _checkBox;
    
    /**
     * Private Constructor for <code>ViewControlsMediator</code>.
     */
    private ViewControlsMediator() {
        // private constructor to force the use of the
        // appropriate instance() method
    }
    
    /**
     * Creates and returns an instance of the singleton class
     * @return An instance of the singleton
     */
    public static ViewControlsMediator instance() {
        // Lazy creation is not synchronized, so there is one instance only as long as access stays
        // on one thread.
        if (_mediator == null) {
            _mediator = new ViewControlsMediator();
        }
        return _mediator;
    }

    /**
     * Sets the check box .
     * @param button The check box.
     */
    public void setCheckBox(JCheckBox button) {
        _checkBox = button;
    }

    /**
     * @return The check box.
     */
    public JCheckBox getCheckBox() {
        return _checkBox;
    }
    
    /**
     * Deselects the check box, if one is set.
     */
    public void updateControls() {
        // Does nothing until a check box is registered; it only ever clears the check box and
        // never sets it.
        if (getCheckBox() != null) {
            getCheckBox().setSelected(false);
        }
    }
    
}

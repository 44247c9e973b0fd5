package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;

import java.awt.event.FocusEvent;

/**
 * ProjectDescriptionTextArea extends Pilz_JTextArea and implements
 * IProjectTextComponent. It holds the project description in the project
 * properties dialog.
 */
public class ProjectDescriptionTextArea extends Pilz_JTextArea implements IProjectTextComponent {

    /**
     * Reference to parent component (i.e. project properties dialog)
     */
    private PGFSSTProjPropertiesDialog _parent;

    /**
     * Set once the component has gained focus for the first time.
     */
    private boolean _initialised;

    public ProjectDescriptionTextArea() {
        // The no-argument constructor leaves the parent null, so getParentFrame returns null for
        // such instances.
        _initialised = false;
    }

    /**
     * Never counted as a diagnostic component for the project text handling.
     */
    public boolean isDiagnosticComponent() {
        return false;
    }

    /**
     * Constructor, see parameters for Pilz_JTextArea for additional detail on
     * construction parameters.
     * 
     * @param viView
     *            reference to the project properties dialog
     * @param viRows -
     *            number of rows in the field
     * @param viColumns -
     *            number of Columns in the field
     * @param vstrText -
     *            description text
     * @param vstrName -
     *            name to assign to component
     */
    public ProjectDescriptionTextArea(PGFSSTProjPropertiesDialog viView, int viRows, int viColumns, String vstrText,
            String vstrName) {
        super(viRows, viColumns, vstrText, vstrName);
        _parent = viView;
        _initialised = false;
    }

    /**
     * Returns primary text of the field (i.e. description text).
     */
    public String getPrimaryText() {
        return getText();
    }

    /**
     * Executed when the Focus on the component changes.
     * 
     * @param viEvent
     */
    public void focusGained(FocusEvent viEvent) {
        // Only the first focus gain changes state; later gains leave the flag true. Nothing here
        // resets it.
        if (!_initialised)
            _initialised = true;
    }

    public PGFSSTProjPropertiesDialog getParentFrame() {
        return _parent;
    }

}

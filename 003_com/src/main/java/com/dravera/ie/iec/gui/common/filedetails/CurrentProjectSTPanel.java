package com.dravera.ie.iec.gui.common.filedetails;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * Builds the standard (non-failsafe) block table for the current project.
 */
class CurrentProjectSTPanel extends AbstractFileDetailsPanel {
    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    /**
     * Constructs a <code>CurrentProjectSTPanel</code> object.
     */
    public CurrentProjectSTPanel() {
        super();
    }

    /**
     * Constructs the <code>CurrentProjectSTPanel</code>.
     *
     * @param additionalProperties Additional property types.
     *
     */
    public CurrentProjectSTPanel(String[] additionalProperties) {
        super(additionalProperties);
    }

    /**
     * Constructs a <code>CurrentProjectSTPanel</code> object.
     *
     * @param  blocktypeTabIndex Tab indices of the block types.
     *
     */
    public CurrentProjectSTPanel(short[] blocktypeTabIndex) {
        super(blocktypeTabIndex);
    }

    /**
     * Creates a new <code>CurrentProjectSTPanel</code> object.
     *
     * @param  additionalProperties Additional property types.
     * @param  blocktypeTabIndex Tab indices of the block types.
     *
     */
    public CurrentProjectSTPanel(String[] additionalProperties, short[] blocktypeTabIndex) {
        super(additionalProperties, blocktypeTabIndex);
    }

    //~ Methoden -----------------------------------------------------------------------------------------------------

    /**
     * Creates a panel with the standard table model.
     *
     * @see    com.dravera.ie.iec.gui.common.filedetails.FileDetailsPanel#init(Vector)
     *
     */
    public JPanel createPanel() {
        // A non-zero result from setSTMode() skips the rebuild entirely, and the panel is returned
        // as it was last initialised.
        long x = setSTMode();

        if (x == 0L) {
            clearBlockProperties();
            setCurrentModeBlockProperties();

            Vector table = createDetails();
            getFileDetailsPanel().init(table);

            // The mode set above is restored only on the success path; createDetails() reads the
            // block properties set for the current mode.
            resetMode();
        }

        return getFileDetailsPanel();
    }
}

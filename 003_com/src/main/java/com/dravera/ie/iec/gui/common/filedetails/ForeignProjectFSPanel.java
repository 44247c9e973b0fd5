package com.dravera.ie.iec.gui.common.filedetails;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * Builds the failsafe block table for a foreign project; true selects failsafe properties.
 */
class ForeignProjectFSPanel extends AbstractFileDetailsPanel {
    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    /**
     * Constructs a <code>ForeignProjectFSPanel</code> object.
     */
    public ForeignProjectFSPanel() {
        super();
    }

    /**
     * Creates a new <code>ForeignProjectFSPanel</code> object.
     *
     * @param  additionalProperties Additional property types.
     */
    public ForeignProjectFSPanel(String[] additionalProperties) {
        super(additionalProperties);
    }

    /**
     * Constructs a <code>ForeignProjectFSPanel</code> object.
     *
     * @param  blocktypeTabIndex Tab indices of the block types.
     */
    public ForeignProjectFSPanel(short[] blocktypeTabIndex) {
        super(blocktypeTabIndex);
    }

    /**
     * Constructs a <code>ForeignProjectFSPanel</code> object.
     *
     * @param  additionalProperties Additional property types.
     * @param  blocktypeTabIndex Tab indices of the block types.
     */
    public ForeignProjectFSPanel(String[] additionalProperties, short[] blocktypeTabIndex) {
        super(additionalProperties, blocktypeTabIndex);
    }

    //~ Methoden -----------------------------------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     *
     * @see com.dravera.ie.iec.gui.common.filedetails.AbstractFileDetailsPanel.createPanel()
     */
    public JPanel createPanel() {
        clearBlockProperties();
        setForeignProjectBlockProperties(true);

        Vector table = createDetails();
        getFileDetailsPanel().init(table);

        return getFileDetailsPanel();
    }
}

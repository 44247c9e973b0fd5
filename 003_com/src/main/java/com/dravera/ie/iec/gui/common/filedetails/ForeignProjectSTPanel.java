package com.dravera.ie.iec.gui.common.filedetails;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * Builds the standard block table for a foreign project; false selects standard properties.
 */
class ForeignProjectSTPanel extends AbstractFileDetailsPanel {
    //~ Konstruktoren ------------------------------------------------------------------------------------------------

    /**
     * Constructs a <code>ForeignProjectSTPanel</code> object.
     */
    public ForeignProjectSTPanel() {
        super();
    }

    /**
     * Creates a new <code>ForeignProjectSTPanel</code> object.
     *
     * @param  additionalProperties Additional property types.
     */
    public ForeignProjectSTPanel(String[] additionalProperties) {
        super(additionalProperties);
    }

    /**
     * Constructs a <code>ForeignProjectSTPanel</code> object.
     *
     * @param  blocktypeTabIndex Tab indices of the block types.
     */
    public ForeignProjectSTPanel(short[] blocktypeTabIndex) {
        super(blocktypeTabIndex);
    }

    /**
     * Constructs a <code>ForeignProjectSTPanel</code> object.
     *
     * @param  additionalProperties Additional property types.
     * @param  blocktypeTabIndex Tab indices of the block types.
     */
    public ForeignProjectSTPanel(String[] additionalProperties, short[] blocktypeTabIndex) {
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
        setForeignProjectBlockProperties(false);

        Vector table = createDetails();
        getFileDetailsPanel().init(table);

        return getFileDetailsPanel();
    }
}

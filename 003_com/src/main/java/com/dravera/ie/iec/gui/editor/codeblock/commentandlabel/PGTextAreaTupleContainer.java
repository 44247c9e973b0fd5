/*
 * A container whose children are laid out by a PGFlowLayoutManager, which initialise installs.
 * There are two constructors, one for a PG container owner and one for a Swing component owner.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.layout.PGFlowLayoutManager;

import javax.swing.JComponent;

public class PGTextAreaTupleContainer extends DefaultContainer {

    public PGTextAreaTupleContainer(IPGContainer owner) {
        super(owner);
    }

    public PGTextAreaTupleContainer(JComponent owner) {
        super(owner);
    }

    /**
     * Installs a new flow layout manager each time it is called, replacing any manager set before.
     */
    protected void initialise() {
        super.setPGLayoutManager(new PGFlowLayoutManager());
    }
}

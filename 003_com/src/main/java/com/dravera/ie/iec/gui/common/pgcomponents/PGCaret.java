/*
 * Caret that blinks every 500 ms and reports its bounds to the given scroll pane.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.Rectangle;

import javax.swing.text.DefaultCaret;

public class PGCaret extends DefaultCaret {

    private PGScrollPane _scrollPane;

    public PGCaret(PGScrollPane scrollPane) {
        super();
        this._scrollPane = scrollPane;
        this.setBlinkRate(500);
    }

    @Override
    protected void adjustVisibility(Rectangle nloc) {
        if (isVisible()) {
            super.adjustVisibility(nloc);
            // Runs only while the caret is visible, after the standard scroll-into-view step.
            _scrollPane.checkPosition(getBounds());
        }
    }
}

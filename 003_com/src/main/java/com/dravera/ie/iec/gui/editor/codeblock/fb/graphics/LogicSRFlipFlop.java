package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

/**
 * SR flip-flop block that labels its two inputs S and R and its output Q.
 */
class LogicSRFlipFlop extends AbstractFBBlockWithTextFields {

    public LogicSRFlipFlop(IPGContainer parent, IFBBlockModel model, int fbIndex) {
        super("FBLOGICSRFLIPFLOP", fbIndex, parent, model);
    }


    /**
     * @see AbstractFBBlock
     */
    public void paint(Graphics g) {
        super.paint(g);

        Font oldfont = g.getFont();
        Color oldColor = g.getColor();

        Font font = getLabelFont();
        g.setFont(font);

        // Selection colour is used only on screen; printing always uses black.
        if (isSelected()  && !isPrinting()) {
            g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
        } else
            g.setColor(Color.BLACK);

        int x = (int) (15 * EditorScale.getCurrentScale());
        int y = (int) (5 * EditorScale.getCurrentScale());
        int xLabel = (int) (23 * EditorScale.getCurrentScale());

        // S
        g.drawString("S", getSlot((byte) 0,0).getConnectionPoint().x+x, getSlot((byte) 0,0).getConnectionPoint().y+y);
        // R
        g.drawString("R", getSlot((byte) 0,1).getConnectionPoint().x+x, getSlot((byte) 0,1).getConnectionPoint().y+y);
        // Q
        g.drawString("Q", getSlot((byte) 1,0).getConnectionPoint().x-xLabel, getSlot((byte) 1,0).getConnectionPoint().y+y);

        g.setFont(oldfont);
        g.setColor(oldColor);
    }

    /**
     * method used by the fb factory, since the fbs cannot initialize their slots
     * until the canvas is defined, at least one line must be made visible to the
     * initialization method
     */
    public void setSlotPoints() {
        // Slot points are not set here but by the factory once the canvas exists.
        super.skipSetSlotPoints();
    }


}

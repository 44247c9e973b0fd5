/*
 * Lays out the inverter block's one input slot and one output slot. init sets fixed insets, a zero
 * top gap and a row height of 36 before the base initialisation. setSlotPoints reads the upstream
 * block wired to input 0 from the model. If that block's output 0 lies between row points 1 and 2,
 * both slots follow its height. Otherwise they use a default height.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Insets;

/**
 * Invertierung
 *
 */
class Inversion extends AbstractFBBlock
{

    /**
     * Konstruktor
     *
     * @param c Das Eltern-Objekt
     * @param m Das Model (IFBBlockModel)
     * @param n Die Nummer des Blocks
     */
    public Inversion(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        super("FBWORDINVERT", n, c, m);
    }

    /**
     * Initialisierung der FB Bausteine
     */
    @Override
    protected void init()
    {
        // These values are assigned before super.init() runs, so that call already sees them.
        _origInsets = new Insets(15, 30, 0, 15);
        this.setGapAtTopOfBlock(0);
        this.setInitialRowHeigh(36);
        super.init();
    }

    /**
     * Slotpositionen des Inverters: liegt der Ausgang 0 des am Eingang verbundenen Blocks
     * zwischen Zeile 1 und 2, werden Ein- und Ausgang auf dessen Hoehe gesetzt, sonst auf
     * die Standardhoehe.
     */
    @Override
    public void setSlotPoints()
    {

        // Runs before the row heights and body size below are read.
        this.setSize();
        // Standardhoehe der Slots
        int top = this.getRowHeight(0) + this.getRowHeight(1) / 2 - (int)(6 * this.getScale());
        // Hoehe des Ausgangs am verbundenen Block ermitteln
        IFBGraphicsComponent ipgfb = this.getModel().getConnectedBlockForInputSlot(0);
        // Both stay 0 when no block is connected, and an nOutPointY of 0 always fails the
        // alignment test below.
        int nOutPointY = 0;
        int nNumPin = 0;
        if (ipgfb != null)
        {
            IFBBlockModel aBlockModel = ipgfb.getModel();
            // Gives the output pin of the upstream block that feeds this block; only pin 0
            // qualifies for alignment.
            nNumPin = FBBlockUtils.getConnNumOutput((FBBlockModel)aBlockModel, (FBBlockModel)this.getModel());
            nOutPointY = (int)aBlockModel.getSlot((byte) 1, nNumPin).getConnectionPoint().getY();
        }
        int nPointY = 0;
        ISlot slotEntry = this.getSlot((byte) 0, 0);
        if (slotEntry != null)
        {
            nPointY = nOutPointY;
            // Default example: row heights 36 and 36 at scale 1 give top = 36 + 18 - 6 = 48.
            if (nPointY != 0 && nNumPin == 0 && nPointY <= this.getRowPoint(2) && nPointY >= this.getRowPoint(1))
            {
                // Centres the input slot on the upstream output: the slot's top is nPointY minus
                // half its height, and the connection point sits exactly at nPointY.
                slotEntry.setLocation(this.getInsets().left, nPointY - slotEntry.getHeight() / 2);
                slotEntry.getConnectionPoint().setLocation(this.getInsets().left, nPointY);
            }
            else
            {
                slotEntry.setLocation(this.getInsets().left, top);
                slotEntry.getConnectionPoint().setLocation(this.getInsets().left,
                    top + slotEntry.getHeight() / 2);
            }
        }

        ISlot slotExit = this.getSlot((byte) 1, 0);
        // Scaled and truncated: at scale 1.5 this gives (int)16.5 = 16.
        int nScaledSlotOffset = (int)(11 * EditorScale.getCurrentScale());
        if (slotExit != null)
        {
            nPointY = nOutPointY;
            if (nPointY != 0 && nNumPin == 0 && nPointY <= this.getRowPoint(2) && nPointY >= this.getRowPoint(1))
            {
                // Uses the same condition as the input, so both slots end up at the same height.
                slotExit.setLocation(this.getInsets().left + this.getBodySize().width - nScaledSlotOffset,
                    nPointY - slotExit.getHeight() / 2);
            }
            else
            {
                slotExit.setLocation(this.getInsets().left + this.getBodySize().width - nScaledSlotOffset, top);
            }
        }

    }

}

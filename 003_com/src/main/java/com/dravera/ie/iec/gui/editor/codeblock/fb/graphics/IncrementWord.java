package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Funktionsbaustein Inkrement Operand
 *
 */
class IncrementWord extends AbstractFBBlockWithTextFields
{

    /**
     * Konstruktor
     * @param c Parent Objekt
     * @param m FB-Model
     * @param n Nummer
     */
    public IncrementWord(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        super("FBASSIGNINCREMENTEDOPERAND", n, c, m);
    }

    /**
     * Init (logisch und grafisch) des Blocks
     */
    @Override
    protected void init()
    {
        // These settings must come before super.init(), which builds the block from them.
        this.setGapAtTopOfBlock(0);
        this.setInitialRowHeigh(36);
        // A fixed left inset of 175 pixels, applied to the live insets rather than to _origInsets.
        this.getInsets().left = 175;
        super.init();
    }

}

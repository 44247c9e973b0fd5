package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

import java.awt.Insets;

/**
 * Funktionsbaustein Jump
 *
 * 
 */
class Jump extends AbstractFBBlockWithTextField
{

    /**
     * Konstruktor
     *
     * @param c Das Eltern-Objekt
     * @param m Das Model (IFBBlockModel)
     * @param n Die Nummer des Blocks
     */
    public Jump(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        super("FBJUMP", n, c, m);
    }

    /**
     * Initialisierung der FB Bausteine
     */
    @Override
    protected void init()
    {
        // Insets and row height must be set before super.init(), which uses them for layout.
        _origInsets = new Insets(15, 30, 0, 15);
        this.setGapAtTopOfBlock(0);
        this.setInitialRowHeigh(36);
        super.init();
    }
}

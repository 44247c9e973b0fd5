package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Funktionsbaustein Jump, eigenstaendig
 *
 */
class JumpStandalone extends AbstractFBBlockWithTextField
{

    /**
     * Konstruktor
     * @param c Das Eltern-Objekt
     * @param m Das Model (IFBBlockModel)
     * @param n Die Nummer des Blocks
     */
    public JumpStandalone(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        super("FBJUMPSTANDALONE", n, c, m);
    }

    /**
     * Init (logisch und grafisch) des Blocks
     */
    @Override
    protected void init()
    {
        // Set before super.init(); unlike Jump, the left inset of 175 is written straight into the
        // current insets.
        this.setGapAtTopOfBlock(0);
        this.setInitialRowHeigh(36);
        this.getInsets().left = 175;
        super.init();
    }
}

package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Funktionsbaustein >: Vergleich von 2 Byte.
 *
 */
class GreaterThanByte extends AbstractFBBlock

{

    /**
     * Konstruktor
     * @param c Das Eltern-Objekt
     * @param m Das Model (IFBBlockModel)
     * @param n Die Nummer des Blocks
     */
    public GreaterThanByte(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        // The name passed to the super constructor identifies the block type; the byte and word
        // comparisons differ only in this name.
        super("FBBYTEGT", n, c, m);
    }

}

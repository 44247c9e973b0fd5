package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Funktionbaustein <: Vergleich von 2 Worten
 * 
 */
class LessThanWord extends AbstractFBBlock 
{
	 /**
     * Konstruktor
     *
     * @param c Das Eltern-Objekt
     * @param m Das Model (IFBBlockModel)
     * @param n Die Nummer des Blocks
     */
    public LessThanWord(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        // The word variant of the less-than comparison, differing from the byte one only in this
        // type name.
        super("FBWORDLT", n, c, m);
    }

}

package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Funktionsbaustein <: Vergleich von 2 Byte
 * 
 */
class LessThanByte extends AbstractFBBlock
{

	/**
	 * Konstruktor
	 * @param c Das Eltern-Objekt
	 * @param m Das Model (IFBBlockModel)
	 * @param n Die Nummer des Blocks
	 */
    public LessThanByte(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        // Only the type name passed here distinguishes this block; the rest comes from
        // AbstractFBBlock.
        super("FBBYTELT", n, c, m);
    }

}

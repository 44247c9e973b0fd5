package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Funktionsbaustein >: Vergleich von 2 Worten.
 * 
 */
class GreaterThanWord extends AbstractFBBlock 

{
	
	/**
	 * Konstruktor
	 * @param c Das Eltern-Objekt
	 * @param m Das Model (IFBBlockModel) 
	 * @param n Die Nummer des Blocks
	 */
    public GreaterThanWord(final IPGContainer c, final IFBBlockModel m, final int n)
    {
        // Same layout as the byte comparison; only the type name passed here differs.
        super("FBWORDGT", n, c, m);
    }

}

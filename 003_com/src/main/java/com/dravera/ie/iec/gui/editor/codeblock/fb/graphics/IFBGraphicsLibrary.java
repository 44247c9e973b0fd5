package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;

/**
 * Bibliothek zur Erzeugung von FB Bausteinen.
 * 
 */
public interface IFBGraphicsLibrary
{
	/**
	 * Erzeuge den grafischen Block als FBBlock.
	 * 
	 * @param type Typ des Bausteins.
	 * @param c Das Eltern-Objekt, z.B. Zeile, Code Block.
	 * @param m Model
	 * @return Der grafische Block
	 */
    IFBGraphicsComponent createGraphic(final short type, final IPGContainer c, final IFBBlockModel m);
}

package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.text.ITextDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.IBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBComponentProvider;

/**
 * Modell eines FB Blocks.
 * 
 */
public interface IFBBlockModel extends IBlockModel
{
	/**
	 * Komponenten-Provider holen.
	 * 
	 * @return Der Komponenten-Provider.
	 */
	IFBComponentProvider getComponentProvider();
    
	/**
	 * Das Dokument eines Adressfelds holen.
	 * 
	 * @param slotNr Nummer des Adressfelds im Block.
	 * @return Das Dokument des Adressfelds.
	 */
	PGDocument getBlockAddressModel(byte slotNr);
	
	/**
	 * Das Powerflow Dokument holen.
	 * 
	 * @return Das Powerflow Dokument.
	 */
	ITextDocument getPowerFlowDocument();
	
    /** 
     * Rechnet die dem End-Slot gegenueberliegende Row Nummer aus.
     * 
     * @param slotNum Der End-Slot
     * 
     * @return Die Row Nummer des gegenueberliegenden Start-Slots.
     */
	int getRowOffsetForConnectedOutputSlot(int slotNum);
	
	/**
	 * Liefert den Block mit dem der Slot (pinIndex) verbunden ist.
	 * @param pinIndex Index des Slots. 
	 * @return Der verbundene Block
	 */
	IFBGraphicsComponent getConnectedBlockForInputSlot(int pinIndex);
	
    /**
     * @return Der Typ des Modells
     */
	short getType();
}

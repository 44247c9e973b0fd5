package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.IBlockComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Ein grafischer Block muss dieses Interface implementieren, wenn er in der FB Programmiersprache editiert werden kann.
 * 
 */
public interface IFBGraphicsComponent extends IBlockComponent
{
	/**
	 * Fuehrt den Cursor in das Textfeld.
	 * 
	 * @param rowNum
	 * @return Ob erfolgreich
	 */
	boolean focusTextField(byte rowNum);
	
	/**
	 * Liefert die Grenzen eines Slots.
	 */
	Rectangle getSlotBounds(byte slotType, int slotNum);
	
	/**
	 * Gibt das Rechteck des Blocks mit in der Groesse angepassten Textfeldern zurueck.
	 * 
	 * @return Das Rechteck des Blocks.
	 */
	Rectangle2D getUpdatedFBRectangle();
	
	/**
	 * Liefert das Rechteck des Blocks mit den Eingaengen.
	 */
	Rectangle2D getRectangleWithInputs();
	
	/**
	 * Setzt den FB Key-Listener.
	 * 
	 * @param l Der FB-Listener
	 */
	void setFBKeyListener(IFBGraphicsKeyListener l);
	
	/**
	 * Liefert das Blockmodell.
	 */
	IFBBlockModel getModel();

	/**
	 * Liefert die Anzahl der Zeilen des Blocks.
	 */ 
	int getNumRows(FBBlockModel fbblock);
	
	/**
	 * Versatz des Slots in der Zeile.
	 */
	int getSlotOffsetInRow(byte slotType, int rowNum);

	/**
	 * Die Block-Eingaenge den Block-Ausgaengen gegenueber setzen.
	 */
	void repositionInputSlotsToOppositeOutputSlots();
	
	/**
	 * Hinzufuegen der Focus Listener zu den Textfeldern.
	 * @param listener
	 */
	void addFocusListenersToTextFields(FocusChangeListener listener);
	
	/**
	 * Update der Dokumente mit den Referenzen.
	 */
	void updateRealDocuments();
	
	/**
	 * Alle Textfelder des FB-Blocks holen.
	 */
	PGTextArea[] getAllTextFields();

	/**
	 * Vertikale Ausrichtung im Block
	 * 
	 * @param alignment
	 */
	void setVerticalAlignment(byte alignment);
	
    /**
     * Liefert die Verbindungslinie fuer einen Slot
     */
	Point[] getConnectingLineForSlot(byte nSlotType, int nSlotNum);
    
	/**
	 * Maximalen nutzbaren Platz fuer den Block innerhalb der Zeile. 
	 * @param width
	 */
	void setMaxWidth(int width);
	
	/**
	 * Mindestbreite fuer den Block, damit er in Dokument passt. 
	 * @return Mindestbreite
	 */
	int getMinimumWidth();
	
	/**
	 * Wird eine Größenanpassung benötigt, damit die Komponenten sich in der Kontaktzeile 
	 * gut reinpassen.
	 * @return Ob eine Größenanpassung nötig ist
	 */
	boolean isResizeNeeded();
	
	/**
	 * Skalieren
	 * @param factor
	 */
	void scaleComponent(double factor);
}

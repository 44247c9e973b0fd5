package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import java.awt.Graphics;

/**
 * Implementierung des SymbolField für Funktionbausteine
 *
 */
public class FBSymbolField extends com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField
{
    /**
     * Konstruktor
     *
     * @param container Das Eltern-Objekt
     * @param document  Das Dokument
     * @param addrField Das aggregierte Adresssfeld
     */
    public FBSymbolField(com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer container,
        com.dravera.ie.iec.gui.common.pgcomponents.PGDocument document,
        com.dravera.ie.iec.gui.editor.codeblock.common.AddressField addrField)
    {
        super(container, document, addrField);
    }

    /**
     * Fragezeichen zeichnen (bleibt markiert wenn alles markiert ist)
     */
    @Override
    protected void drawQuestionString(final Graphics graphics, final int offset, final int textStartPos)
    {
        // Passes the all-selected state so the question mark stays highlighted while the whole
        // field is selected.
        this.drawQuestionString(graphics, offset, textStartPos, this.isAllSelected());
    }


    /**
     * Text wurde geaendert, eine Gesamtmarkierung wird aufgehoben
     */
    @Override
    protected void notifyTextChanged()
    {
        // Once the text changes, a full selection is cleared so it does not cover text that was
        // not selected.
        super.notifyTextChanged();
        if (this.isAllSelected())
        {
            this.clearSelection();
        }
    }
}

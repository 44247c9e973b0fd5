package com.dravera.ie.swing.gui.generictablemerge.text;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The length cap of a table cell's text (the diagnostics editor's names take at most 32
 * characters): a full cell takes no more characters, wherever the user types.
 */
public class LimitedDocumentTest
{
    @Test
    public void aFullCellTakesNoMoreCharactersAtItsStart()
    {
        JTextField field = new JTextField(new LimitedDocument(32), "", 32);
        String name = "Emergency stop of the press gate";
        field.setText(name);
        assertEquals(32, field.getDocument().getLength());

        field.setCaretPosition(0);
        field.replaceSelection("x");

        assertEquals(name, field.getText());
    }
}

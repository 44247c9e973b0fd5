package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;

import java.awt.event.KeyListener;
import java.text.AttributedString;

import javax.swing.text.AttributeSet;

/**
 * Text model for these components that also receives key events; insertString and removeText
 * return an int.
 */
public interface PGDocument extends KeyListener {

    public String getText();

    public int insertString(String toInsert, int offset);

    public int removeText(int offset, int length);

    public AttributedString getAttString();

    /**
     * In some cases, the symbols for one instruction need to have different colours. So in order to
     * print them out the displayer would need to know this. An Array of attributed text sets which
     * makes this possible is provided here.
     */
    public AttributeTextSet[] getAttributes();

    public void addDocumentListener(PGDocumentListener lst);

    public void removeDocumentListener(PGDocumentListener lst);

    public void setReadOnly(boolean readOnly);

    public boolean isReadOnly();

    public void manualUpdate();

    public IEditorComponent getIEditorComponent();

    /**
     * A listener which is called if the text in a PGDocument changes. This is the response to
     * modifying the text by setting a new text or inserting something into the existing one.
     */
    public interface PGDocumentListener {

        public void textChanged();
    }

    public interface AttributeTextSet {

        public String getText();

        public AttributeSet getAttributeSet();
    }
}

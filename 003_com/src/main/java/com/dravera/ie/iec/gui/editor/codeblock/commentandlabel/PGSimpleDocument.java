/*
 * The contract for an editable text document that also listens for keys. Insert and remove return
 * an int offset, read-only can be set and queried, and listeners are told through textChanged when
 * the text changes.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import java.awt.event.KeyListener;

public interface PGSimpleDocument extends KeyListener {
    String getText();

    int insertString(String insertion, int destIndex);

    int removeText(int offset, int length);

    void addDocumentListener(PGDocumentListener docListener);

    void removeDocumentListener(PGDocumentListener docListener);

    void setReadOnly(boolean readOnly);

    boolean isReadOnly();

    void manualUpdate();

    public interface PGDocumentListener {
        void textChanged();
    }
}

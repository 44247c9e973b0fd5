/*
 * A text field for a segment label that shows its text in black. When empty, it provides a shadow
 * string loaded from resources. Its input map binds Escape to an empty action name.
 * getDocumentLines splits the text at line breaks into line objects with fixed zero positions.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.DisplayTextField;
import com.dravera.ie.iec.gui.editor.codeblock.il.IDocumentLine;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.KeyStroke;

public class CompositeLabelTextArea extends DisplayTextField implements IDocumentLinesAdapter {

    public CompositeLabelTextArea(IPGContainer owner, PGDocument doc) {
        super(owner, doc);
    }

    @Override
    public Color getDefaultDisplayColor() {
        return (Color.BLACK);
    }

    @Override
    protected void updateInputMap() {
        // Binds Escape to an empty action name in the field's input map, replacing any earlier
        // binding there for that key stroke.
        _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "");
    }

    @Override
    public String getDefaultDisplayString() {
        return (getResString("COMPOSITE_LABEL_SHADOW"));
    }

    public static String getResString(String key) {
        return (PilzResourceManager.instance().getResourceString(key));
    }

    /**
     * StringTokenizer skips empty tokens, so "A\n\nB" yields the two lines "A" and "B", and empty
     * text yields an empty enumeration.
     */
    public Enumeration getDocumentLines() {
        Vector vec = new Vector();
        String text = getText();
        StringTokenizer tokens = new StringTokenizer(text, String.valueOf('\n'));
        while (tokens.hasMoreElements()) {
            String tok = tokens.nextToken();
            vec.add(new DocumentLine(tok));
        }
        return (vec.elements());
    }

    /**
     * A line holding only its text. Every position and the line number are 0, it never holds a
     * comment, and it always reports itself as not valid.
     */
    protected class DocumentLine implements IDocumentLine {
        private String _str;

        protected DocumentLine(String str) {
            _str = str;
        }

        public String getText() {
            return (_str);
        }

        public int getStartOfText() {
            return (0);
        }

        public int getStartOfComment() {
            return (0);
        }

        public int getEndOfComment() {
            return (0);
        }

        public boolean lineContainsComment() {
            return (false);
        }

        public boolean isLineValid() {
            return (false);
        }

        public String toString() {
            return (_str);
        }

        public int getLineNumber() {
            return (0);
        }
    }

}

/*
 * Provides an abstract base for a text document that handles its own text events, keeps links to
 * neighbouring focus components and a list of change listeners, and turns its text into a styled
 * AttributedString. Subclasses supply the editing and key handling. The constructor does not
 * register the event handler; init does that, so a subclass has to call it. getAttString applies
 * the default code font to the whole text, then lays the coloured sets from getAttributes end to
 * end over it.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.CommonTextDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.util.List;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public abstract class NotifierHandlerDocument extends CommonTextDocument implements ITextEventHandler {

    /**
     * Stored for subclasses through the two setters; this class never reads them.
     */
    protected IPGComponent prev, next;
    /**
     * informListeners casts every entry to PGDocument.PGDocumentListener.
     */
    private List _docListeners = new Vector();
    /**
     * Replaced with a fresh instance on every getAttString call.
     */
    private AttributedString _attString;
    /**
     * Blue by default; getColor feeds it into the single attribute set built by getAttributes.
     */
    private Color _color = Color.BLUE;

    public NotifierHandlerDocument(IEditorComponent editorComp) {
        super(null, editorComp);
    }

    protected void init() {
        super.registerTextEventHandler(this);
        _attString = new AttributedString(this.getText());
    }

    public void setNextFocusComponent(IPGComponent cmp) {
        next = cmp;
    }

    public void setPrevFocusComponent(IPGComponent cmp) {
        prev = cmp;

    }

    protected void informListeners() {
        int size = _docListeners.size();
        for (int i = 0; i < size; i++) {
            ((PGDocument.PGDocumentListener) (_docListeners.get(i))).textChanged();
        }
    }

    public AttributedString getAttString() {
        String docText = getText();
        _attString = new AttributedString(docText);
        // Empty text returns early because AttributedString.addAttribute throws
        // IllegalArgumentException on a zero-length string.
        if (docText.length() == 0) {
            return _attString;
        }
        _attString.addAttribute(TextAttribute.FONT, getFont());
        PGDocument.AttributeTextSet[] sets = getAttributes();
        int currentPosition = 0;
        // Each set covers the characters after the previous one, so sets "ab" and "cde" colour the
        // ranges 0 to 2 and 2 to 5; each set text must be non-empty and together they must not
        // exceed the document text, or addAttribute throws.
        for (int i = 0; i < sets.length; i++) {
            PGDocument.AttributeTextSet _set = sets[i];
            String text = _set.getText();
            Color color = (Color) _set.getAttributeSet().getAttribute(StyleConstants.ColorConstants.Foreground);
            _attString.addAttribute(TextAttribute.FOREGROUND, color, currentPosition, currentPosition
                    + text.length());
            currentPosition += text.length();
        }
        return _attString;
    }

    // override functionalities
    public abstract int insertString(String insertString, int offset);

    public abstract int removeText(int start, int endPos);

    public abstract String getText();

    public abstract void processEnterEvent();

    public abstract void processEscapeEvent();

    // font of the display
    protected Font getFont() {
        return PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
    }

    // color of the displayed attributes
    protected Color getColor() {
        return _color;
    }

    public void setColor(Color _color) {
        this._color = _color;
    }

    /**
     * By default this returns a single set that covers the whole current text in getColor().
     */
    public PGDocument.AttributeTextSet[] getAttributes() {
        PGDocument.AttributeTextSet[] textSets = new PGDocument.AttributeTextSet[1];
        SimpleAttributeSet set = new SimpleAttributeSet();
        set.addAttribute(StyleConstants.ColorConstants.Foreground, this.getColor());
        textSets[0] = new textSet(getText(), set);
        return textSets;
    }

    public void addDocumentListener(PGDocument.PGDocumentListener lst) {
        _docListeners.add(lst);
    }

    public void removeDocumentListener(PGDocument.PGDocumentListener lst) {
        _docListeners.remove(lst);
    }


    /**
     * Holds one run of text with its attribute set, as read by getAttString.
     */
    public class textSet implements PGDocument.AttributeTextSet {
        private String _text;
        private AttributeSet _attrSet;

        public textSet(String text, AttributeSet set) {
            _text = text;
            _attrSet = set;
        }

        public AttributeSet getAttributeSet() {
            return _attrSet;
        }

        public String getText() {
            return _text;
        }
    }
}

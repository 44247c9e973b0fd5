/*
 * Holds the starting settings of the text area and its painter as public, mutable fields.
 * getDefaults hands out a new instance on each call, so a caller can change its copy without
 * affecting any other text area.
 */
package com.dravera.ie.iec.gui.common.text;

import java.awt.Color;

import javax.swing.JPopupMenu;

/**
 * The initial settings of a {@link JEditTextArea} and its {@link TextAreaPainter}.
 */
public class TextAreaDefaults {

    public boolean editable = true;
    public boolean caretVisible = true;
    public boolean caretBlinks = true;
    public boolean blockCaret = false;
    public boolean currentLineHighlightEnabled = true;
    public JPopupMenu popup;

    /**
     * The initial size is counted in characters: 80 columns by 25 rows.
     */
    public int cols = 80;
    public int rows = 25;

    public Color caretColor = Color.red;
    public Color selectionColor = new Color(0xccccff);
    public Color lineHighlightColor = new Color(0xe0e0e0);
    public Color bracketHighlightColor = Color.black;
    public boolean bracketHighlight = true;
    public boolean paintInvalid = true;
    public Color eolMarkerColor = new Color(0x009999);
    public boolean eolMarkers = false;

    /** A new set of the default settings. */
    public static TextAreaDefaults getDefaults() {
        return new TextAreaDefaults();
    }
}

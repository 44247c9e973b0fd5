/*
 * Holds the editor's shared look-and-feel defaults as a lazily created single instance: colours
 * for syntax attribute IDs, fonts by numeric font ID, colours for compare results, and character
 * metrics of the print font. The constructor fills the static colour and font tables, then
 * measures the print font. scaleCodeFonts later replaces several fonts and measures again. Every
 * font getter reads the font table, and every font-colour getter goes through
 * getAttribSetFromAttribID. An ID with no entry therefore gives a null font, or the default colour
 * for text attributes, or white for compare results.
 */
package com.dravera.ie.iec.gui.pg2002guiapp;

import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.text.ITextAttributes;
import com.dravera.ie.iec.gui.common.util.StringUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.util.PilzColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public final class PGApplicationDefaults implements ITextAttributes { // singleton
    public final static int DEF_COMPONENT_SPACING = 6;
    public final static int DEF_COMPONENT_SPACING_UNRELATED = 12;

    /**
     * Keys into fontMap; each getDefault...Font method looks up one of these IDs.
     */
    public final static int DEFAULT_PRINT_FONT_ID = 1;
    public final static int DEFAULT_TEXT_FONT_ID = 2;
    public final static int DEFAULT_CODE_FONT_ID = 3;
    public final static int DEFAULT_COMMENT_FONT_ID = 4;
    public final static int DEFAULT_ERROR_FONT_ID = 5;
    public final static int DEFAULT_PRINT_TABLE_FONT_ID = 6;
    public final static int DEFAULT_LARGE_ERROR_FONT_ID = 7;

    public final static long SEMAPHORE_TIMEOUT = 1000;

    public final static Color NOT_FOCUSED_TABLE_SELECTION_COLOUR = new Color(0x9f, 0xa8, 0xa8);

    /**
     * Color(int) reads a packed RGB value, so 128 is a dark blue with red and green at zero.
     */
    private Color _textSelectionColor = new Color(128);
    private Color _textSelectionFontColor = Color.white;
    /**
     * Holds the same Color object as the text selection colour, not a copy.
     */
    private Color _codeHighlightForLinker = _textSelectionColor;
    private Color _codeHighlightForCompare = new Color(16743500);
    private Color _codeHighlight2 = new Color(14805984);
    private Color _compareColorError = Color.red;
    /**
     * Reuses the compare highlight colour, which the constructor also maps to attribute ID 4.
     */
    private Color _compareColorDifferent = _codeHighlightForCompare;
    private Color _compareColorCodeEqual = PilzColor.safetyColor;
    private Color _compareColorBlockEqual = Color.white;
    private Color _compareColorBlockNotExist = Color.white;
    private Color _compareColorRefBlockNotExist = Color.white;

    private Color _selectionWithoutFocusColor = Color.lightGray;

    /**
     * Static tables filled through the singleton. A later mapColorToAttribID or mapFontToID call
     * replaces the entry for every caller. colorMap is keyed by Byte, fontMap and compareColorMap
     * by Integer, so lookups must box with the same types.
     */
    protected static Hashtable colorMap = new Hashtable();
    protected static Hashtable fontMap = new Hashtable();
    protected static Hashtable compareColorMap = new Hashtable();

    private static final boolean VERBOSE = false;
    private static PGApplicationDefaults _soleInstance = null;

    private Color _defaultColor = Color.black;
    /**
     * Stay zero until the constructor measures the print font.
     */
    private int _PRINT_TEXT_WIDTH = 0;
    private int _PRINT_TEXT_HEIGHT = 0;
    private int _PRINT_TEXT_ASCENT = 0;

    private PGApplicationDefaults() {
        // Falls back to the logical Monospaced font unless the preferred monospaced face is
        // installed.
        Font textFont = new Font("Monospaced", Font.PLAIN, 12);

        boolean hasAndaleFont = false;
        Font fontList[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        for (int i = 0; i < fontList.length; i++) {
            // Font names are matched case-insensitively; the loop stops at the first match.
            if (fontList[i].getName().equalsIgnoreCase("Andale Mono")) {
                hasAndaleFont = true;
                break;
            }
        }

        if (hasAndaleFont)
            textFont = new Font("Andale Mono", Font.PLAIN, 12);

        // attribute IDs: 1 normal, 2 comment, 3 error, 4 duplicate definition
        mapColorToAttribID((byte) 1, java.awt.Color.blue);
        mapColorToAttribID((byte) 2, new Color(0, 140, 20).darker());
        mapColorToAttribID((byte) 3, java.awt.Color.red);
        mapColorToAttribID((byte) 4, _codeHighlightForCompare);

        mapFontToID(DEFAULT_TEXT_FONT_ID, textFont);

        // Locale is compared with ==, so this branch runs only when the application returns that
        // same constant Locale object. It then maps every print, code, comment and error font to a
        // Unicode-capable face.
        if (Application.instance().getApplicationLocale() == Locale.JAPANESE) {
            mapFontToID(DEFAULT_PRINT_FONT_ID, new Font("Arial Unicode MS", Font.PLAIN, 12));
            mapFontToID(DEFAULT_PRINT_TABLE_FONT_ID, new Font("Arial Unicode MS", Font.PLAIN, 9));
            mapFontToID(DEFAULT_CODE_FONT_ID, new Font("Arial Unicode MS", Font.PLAIN, 12));
            mapFontToID(DEFAULT_COMMENT_FONT_ID, new Font("Arial Unicode MS", Font.ITALIC, 12));
            mapFontToID(DEFAULT_ERROR_FONT_ID, new Font("Arial Unicode MS", Font.BOLD | Font.ITALIC, 12));
            mapFontToID(DEFAULT_LARGE_ERROR_FONT_ID, new Font("Arial Unicode MS", Font.BOLD | Font.ITALIC, 12));
        } else {
            mapFontToID(DEFAULT_PRINT_FONT_ID, new Font("Pilz Editor", Font.PLAIN, 12));
            mapFontToID(DEFAULT_PRINT_TABLE_FONT_ID, new Font("Monospaced", Font.PLAIN, 9));
            // Outside the Japanese branch, the code font is the same Font object as the text font
            // chosen above.
            mapFontToID(DEFAULT_CODE_FONT_ID, textFont);
            mapFontToID(DEFAULT_COMMENT_FONT_ID, new Font("Andale Mono", Font.ITALIC, 12));
            mapFontToID(DEFAULT_ERROR_FONT_ID, new Font("Pilz Editor", Font.BOLD | Font.ITALIC, 12));
            mapFontToID(DEFAULT_LARGE_ERROR_FONT_ID, new Font("Pilz Editor", Font.BOLD | Font.ITALIC, 12));
        }

        // Must run after DEFAULT_PRINT_FONT_ID is mapped, since getDefaultPrintFont would
        // otherwise return null. The width of 'w' is taken as the width of one character cell.
        FontMetrics myfontMetric =
                Toolkit.getDefaultToolkit().getFontMetrics(getDefaultPrintFont());
        _PRINT_TEXT_WIDTH = myfontMetric.charWidth('w');
        _PRINT_TEXT_HEIGHT = myfontMetric.getHeight();
        _PRINT_TEXT_ASCENT = myfontMetric.getAscent();

        // colours keyed by compare difference type
        compareColorMap.put(new Integer(0), _compareColorError);
        compareColorMap.put(new Integer(3),
                _compareColorDifferent);
        compareColorMap.put(new Integer(2),
                _compareColorCodeEqual);
        compareColorMap.put(new Integer(1), _compareColorBlockEqual);
        compareColorMap.put(new Integer(4),
                _compareColorBlockNotExist);
        compareColorMap.put(new Integer(5),
                _compareColorRefBlockNotExist);
    }

    /** ****************************************************************************************************
     * Gets the sole instance.
     * 
     * @return PGApplicationDefaults
     ***************************************************************************************************** */
    public static PGApplicationDefaults getSoleInstance() {
        // Builds the instance on the first call, which runs the font scan and fills the static
        // tables. Later calls return the same object.
        if (_soleInstance == null)
            _soleInstance = new PGApplicationDefaults();
        return _soleInstance;
    }

    /** ****************************************************************************************************
     * @param scaleCoef
     *            float
     ***************************************************************************************************** */
    public void scaleCodeFonts(float scaleCoef) {
        // Only print_codeFontSize is passed to the fonts below. It rounds, so a scale of 1.25
        // gives 15 (12 × 1.25 = 15.0) and 1.3 gives 16 (15.6 rounded).
        int codeFontSize = (int) (12 * scaleCoef);
        int print_codeFontSize = Math.round(12 * scaleCoef);

        AffineTransform printFontTransform = new AffineTransform();
        // A 2/3 transform, so a 1.5 scale (size 18) renders the print font at about the unscaled
        // 12 points.
        printFontTransform.scale(0.6666666666666666, 0.6666666666666666);

        mapFontToID(DEFAULT_PRINT_FONT_ID,
                new Font("Andale Mono", Font.PLAIN, print_codeFontSize)
                        .deriveFont(printFontTransform));
        // The code font and the large error font are not transformed, so they show the full scaled
        // size. The text font and print table font are not changed here.
        mapFontToID(DEFAULT_CODE_FONT_ID, new Font("Andale Mono", Font.PLAIN, print_codeFontSize));
        mapFontToID(DEFAULT_COMMENT_FONT_ID, (new Font("Andale Mono", Font.ITALIC,
                print_codeFontSize).deriveFont(printFontTransform)));
        mapFontToID(DEFAULT_ERROR_FONT_ID, (new Font("Pilz Editor", Font.BOLD,
                print_codeFontSize).deriveFont(printFontTransform)));
        mapFontToID(DEFAULT_LARGE_ERROR_FONT_ID, (new Font("Pilz Editor", Font.BOLD,
                print_codeFontSize)));

        // Measures again so that getDefaultPrintCharWidth, Height and Ascent match the new,
        // transformed print font.
        FontMetrics myfontMetric =
                Toolkit.getDefaultToolkit().getFontMetrics(getDefaultPrintFont());
        _PRINT_TEXT_WIDTH = myfontMetric.charWidth('w');
        _PRINT_TEXT_HEIGHT = myfontMetric.getHeight();
        _PRINT_TEXT_ASCENT = myfontMetric.getAscent();
    }

    /** ****************************************************************************************************
     * Gets the textSelectionColor.
     * 
     * @return Returns a Color
     *****************************************************************************************************/
    public Color getTextSelectionColor() {
        return _textSelectionColor;
    }

    /** ****************************************************************************************************
     * Gets the selectionWithoutFocusColor.
     * 
     * @return Returns a Color
     *****************************************************************************************************/
    public Color getSelectionWithoutFocusColor() {
        return _selectionWithoutFocusColor;
    }

    /**
     * Returns three spaces for ID 0, two for 1 and one for 2. Any other ID, negatives included,
     * also gets three.
     */
    public static String getReplaceTabKey(int id) {
        if (id == 0)
            return "   ";
        else if (id == 1)
            return "  ";
        else if (id == 2)
            return " ";
        else
            return "   ";
    }

    /** ****************************************************************************************************
     * Gets the textSelectionFontColor.
     * 
     * @return Returns a Color
     *****************************************************************************************************/
    public Color getTextSelectionFontColor() {
        return _textSelectionFontColor;
    }

    /** ****************************************************************************************************
     * Gets the codeHighlightColorForLinker.
     * 
     * @return Returns a Color
     *****************************************************************************************************/
    public Color getCodeHighlightForLinker() {
        return _codeHighlightForLinker;
    }

    /** ****************************************************************************************************
     * Gets the codeHighlightColor (for compare results).
     * 
     * @return Returns a Color
     *****************************************************************************************************/
    public Color getCodeHighlightForCompare() {
        return _codeHighlightForCompare;
    }

    public Color getCodeHighlight2() {
        return _codeHighlight2;
    }

    @Override
    public SimpleAttributeSet getAttribSetFromAttribID(byte a_ID) {
        // Only the foreground is set. An attribute ID with no colour entry uses the current
        // default colour, so the result never has a null foreground.
        SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
        Color color = getColorForAttribID(a_ID);
        if (color == null)
            color = getDefaultColor();
        StyleConstants.setForeground(simpleAttributeSet, color);
        return simpleAttributeSet;
    }

    public Color getCompareColor(short id) {
        // The short is widened into an Integer key so it matches the Integer keys stored in the
        // constructor. Unknown types give white.
        Color result = (Color) compareColorMap.get(new Integer(id));
        if (result == null)
            result = Color.white;
        return result;
    }

    @Override
    public byte getDefaultAttribute() {
        // ID 1 is the normal-text attribute the constructor maps to blue.
        return 1;
    }

    public void mapColorToAttribID(byte a_ID, Color a_Color) {
        // Boxed as Byte so that getColorForAttribID, which also boxes as Byte, finds the entry. A
        // repeated ID overwrites the earlier colour.
        Byte attribId = new Byte(a_ID);
        colorMap.put(attribId, a_Color);
    }

    public void mapFontToID(int fontID, Font a_font) {
        fontMap.put(new Integer(fontID), a_font);
    }

    public Color getColorForAttribID(byte a_ID) {
        // Returns null for an unmapped ID. getAttribSetFromAttribID turns that null into the
        // default colour.
        return (Color) colorMap.get(new Byte(a_ID));
    }

    public Font getFontForFontID(int fontID) {
        // Returns null if the ID was never mapped.
        return (Font) fontMap.get(new Integer(fontID));
    }

    public void setDefaultColor(Color a_defaultColor) {
        // Affects later getAttribSetFromAttribID calls for any attribute ID without a colour
        // entry.
        _defaultColor = a_defaultColor;
    }

    public Color getDefaultColor() {
        return _defaultColor;
    }

    public Font getDefaultTextFont() {
        return getFontForFontID(DEFAULT_TEXT_FONT_ID);
    }

    public Font getDefaultPrintFont() {
        return getFontForFontID(DEFAULT_PRINT_FONT_ID);
    }

    public Font getDefaultPrintTableFont() {
        return getFontForFontID(DEFAULT_PRINT_TABLE_FONT_ID);
    }

    public int getDefaultPrintCharWidth() {
        // Cell width in pixels of 'w' in the current print font, used for fixed-width print
        // layout.
        return _PRINT_TEXT_WIDTH;
    }

    public int getDefaultPrintCharHeight() {
        return _PRINT_TEXT_HEIGHT;
    }

    public int getDefaultPrintCharAscent() {
        return _PRINT_TEXT_ASCENT;
    }

    @Override
    public Font getDefaultCodeFont() {
        return getFontForFontID(DEFAULT_CODE_FONT_ID);
    }

    public Font getDefaultErrorFont() {
        return getFontForFontID(DEFAULT_ERROR_FONT_ID);
    }

    public Font getDefaultLargeErrorFont() {
        return getFontForFontID(DEFAULT_LARGE_ERROR_FONT_ID);
    }

    public Font getDefaultCommentFont() {
        return getFontForFontID(DEFAULT_COMMENT_FONT_ID);
    }

    public long getSemaphoreTimeout() {
        return SEMAPHORE_TIMEOUT;
    }

    public Color getFontColor() {
        // Reading through the attribute set means an unmapped ID yields the default colour instead
        // of null.
        return StyleConstants.getForeground(getAttribSetFromAttribID((byte) 1));
    }

    public Color getFontColorForError() {
        return StyleConstants.getForeground(getAttribSetFromAttribID((byte) 3));
    }

    public Color getFontColorForDuplicationDef() {
        return StyleConstants
                .getForeground(getAttribSetFromAttribID((byte) 4));
    }

    public Color getFontColorForComments() {
        return StyleConstants
                .getForeground(getAttribSetFromAttribID((byte) 2));
    }

    public String getHexRepresentation(short a_nUnsignedShort) {
        // Converts the signed short with Utility.toUnsigned and formats the result with the
        // overload that matches its type.
        return getHexRepresentation(Utility.toUnsigned(a_nUnsignedShort));
    }

    public String getHextRepresentation(long a_lUnsignedInt) {
        // Not padded. A negative long gives the 16-digit two's-complement form in upper case.
        return Long.toHexString(a_lUnsignedInt).toUpperCase();
    }

    public String getHexRepresentation(int a_nUnsignedShort) {
        // A negative int gives eight two's-complement digits. For 255, toHexString gives "ff",
        // which becomes "FF" before it is passed to StringUtil.padString with '0' and width 4.
        String s = Integer.toHexString(a_nUnsignedShort).toUpperCase();
        s = StringUtil.padString(s, '0', 4);
        return s;
    }
}

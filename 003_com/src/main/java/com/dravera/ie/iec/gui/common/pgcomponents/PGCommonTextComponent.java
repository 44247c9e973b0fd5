/*
 * Provides an abstract base for a painted, multi-line text component that sizes itself from its
 * text and font and draws the text as separate lines. recalcSize picks one sizing strategy: fixed
 * size, unwrapped, wrapped to the current width, wrapped to a maximum width, or fitted into a
 * maximum height. calcStrings splits the text into line ranges stored in _lines and can resize the
 * component. paint then draws only those stored ranges, so calcStrings must run before text
 * appears. The configuration set by setHorizontalMax or setVerticalMax decides the wrapped
 * strategies. Whenever the size changes, the parent is asked to lay out again.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.util.Vector;

public abstract class PGCommonTextComponent extends DefaultComponent {

    /**
     * Null until setHorizontalMax or setVerticalMax is called; recalcSize then wraps to the
     * current width, and calcStrings treats null like a horizontal configuration.
     */
    private ConfigHolder _configuration;
    /**
     * Each element is a Point whose x is the start index and y the exclusive end index of one line
     * in getText(); calcStrings fills the list and drawString reads it.
     */
    private Vector _lines = new Vector();
    /**
     * drawString switches on these values; any other value is drawn like LEFT_ALIGNMENT.
     */
    public static final short LEFT_ALIGNMENT = 0;
    public static final short CENTER_ALIGNMENT = 1;
    public static final short RIGHT_ALIGNMENT = 2;
    private short _displayAlignment = LEFT_ALIGNMENT;
    /**
     * Only recalcSize reads this flag; calcStrings wraps lines whatever its value.
     */
    private boolean _doWordWrap = true;
    private boolean _isFixedSize = false;
    private Dimension _fixedDimension = null;
    private boolean _paintFocusRectangle = false;

    public PGCommonTextComponent(IPGContainer parent, boolean doWordWrap) {
        super(parent);
        this._doWordWrap = doWordWrap;
    }

    public PGCommonTextComponent(IPGContainer parent) {
        this(parent, true);
    }

    public void setDoWordWrap(boolean doIt) {
        this._doWordWrap = doIt;
    }

    public boolean getDoWordWrap() {
        return this._doWordWrap;
    }

    /**
     * Takes the current size as the fixed dimension without resizing; the overload below also
     * applies the given size.
     */
    public void setFixedSize(boolean isFixed) {
        this._isFixedSize = isFixed;
        this._fixedDimension = this.getSize();
    }

    public void setFixedSize(boolean isFixed, Dimension size) {
        this._isFixedSize = isFixed;
        this._fixedDimension = size;
        this.setSize(size);
    }

    public boolean isFixedSize() {
        return _isFixedSize;
    }

    public Dimension getFixedSize() {
        return _fixedDimension;
    }

    public abstract String getText();

    public abstract Font getFont();

    public abstract Insets getMargin();

    public abstract Color getDisplayColour();

    protected FontMetrics getFontMetrics() {
        return this.getRealOwner().getFontMetrics(this.getFont());
    }

    protected ConfigHolder getConfiguration() {
        return this._configuration;
    }

    public void setDisplayAlignment(short alignment) {
        this._displayAlignment = alignment;
    }

    public short getDisplayAlignment() {
        return this._displayAlignment;
    }

    /**
     * Strategies are checked in priority order: fixed size, no wrapping, no configuration,
     * horizontal, vertical. Null text leaves the size unchanged. Only a change in height triggers
     * the parent layout.
     */
    public void recalcSize() {
        if (this.getText() != null) {
            String text = this.getText();
            FontMetrics fm = this.getRealOwner().getFontMetrics(this.getFont());
            int oldHeight = this.getHeight();
            Dimension size = null;
            // fixed size always has priority
            if (this._isFixedSize) {
                size = this._fixedDimension;
            } else if (!this._doWordWrap) {
                size = doNonWrappedCalcSize(fm, text);
            } // avoid NullPointer here
            else if (_configuration == null)
                size = this.doDefaultCalcSize(fm, text);
            else if (this._configuration.isHorizontal()) {
                size = this.doHorizontalCalcSize(fm, text);
            } else {
                size = this.doVerticalCalcSize(fm, text);
            }
            this.setSize(size);
            if (this.getHeight() != oldHeight) {
                this.getParent().doLayout();
            }
        }
    }

    /**
     * Keeps the current width and only counts lines. For each i it measures the characters from
     * curLen up to i; when they grow wider than the component, or the character before i is a
     * newline, a new line begins. With font height 15, leading 0 and descent 4, three lines give
     * 49 pixels, or the minimum height if that is larger.
     */
    protected Dimension doDefaultCalcSize(FontMetrics fm, String text) {
        int curLen = 0;
        int curLines = 1;
        if (text.length() > 0) {
            for (int i = 0; i <= text.length(); i++) {
                if (fm.charsWidth(text.toCharArray(), curLen, i - curLen) > this.getWidth()) {
                    curLen = Math.max(0, i - 1);
                    curLines++;
                } else if (text.toCharArray()[Math.max(0, i - 1)] == '\n') {
                    curLen = Math.max(0, i - 1);
                    curLines++;
                }
            }
        }
        int height = Math.max(fm.getHeight() * curLines + fm.getLeading() + fm.getDescent(), this.getMinimumSize().height);
        return new Dimension(this.getWidth(), height);
    }

    /**
     * Width is the widest line plus the horizontal margins plus 3 pixels. For example, a 120 pixel
     * line with margins of 2 gives 127. Height is the line count times the font height plus
     * leading, descent and the vertical margins. Both are raised to the minimum size.
     */
    protected Dimension doNonWrappedCalcSize(FontMetrics fm, String text) {
        int curLines = 1;
        int maxLen = 0;
        int curLen = 0;
        if (text.length() > 0) {
            for (int i = 0; i < text.length(); i++) {
                if (text.toCharArray()[i] == '\n') {
                    maxLen = Math.max(maxLen, fm.charsWidth(text.toCharArray(), curLen, i - curLen + 1));
                    curLen = i;
                    curLines++;
                } else {
                    maxLen = Math.max(maxLen, fm.charsWidth(text.toCharArray(), curLen, i - curLen + 1));
                }
            }
        }
        int width = maxLen + this.getMargin().left + this.getMargin().right + 3;
        int height = fm.getHeight() * curLines + fm.getLeading() + fm.getDescent() + this.getMargin().top + this.getMargin().bottom;
        return new Dimension(Math.max(width, this.getMinimumSize().width), Math.max(height, this
                .getMinimumSize().height));
    }

    /**
     * Width is always the configured maximum; a line breaks once its measured width reaches that
     * maximum (>=), or after a newline.
     */
    protected Dimension doHorizontalCalcSize(FontMetrics fm, String text) {
        int curLines = 1;
        int curLen = 0;
        if (text.length() > 0) {
            for (int i = 0; i <= (text.length()); i++) {
                if (fm.charsWidth(text.toCharArray(), curLen, i - curLen) >= this._configuration
                        .getMaxSize()) {
                    curLen = i - 1;
                    curLines++;
                } else if (text.toCharArray()[Math.max(0, i - 1)] == '\n') {
                    curLen = i - 1;
                    curLines++;
                }
            }
        }
        int height = Math.max(fm.getHeight() * curLines + fm.getLeading() + fm.getDescent(),
                this.getMinimumSize().height);
        return new Dimension(this._configuration.getMaxSize(), height);
    }

    /**
     * Height is always the configured maximum, and the width is derived from it. maxRows is how
     * many font lines fit, using integer division: max 64, leading 0, descent 4, height 15 gives
     * 60 / 15 = 4 rows. checkLine is the text length divided by maxRows, rounded up: 10 characters
     * over 4 rows gives 3 per row.
     */
    protected Dimension doVerticalCalcSize(FontMetrics fm, String text) {
        int maxRows = (this._configuration.getMaxSize() - fm.getLeading() - fm.getDescent())
                / fm.getHeight();
        int width = this.getMinimumSize().width;
        int height = this.getMinimumSize().height;

        int checkLine = text.length() / maxRows;
        if ((text.length() % maxRows) > 0) // round up if length does not match exactly
        {
            checkLine++;
        }

        String checkText = text;

        // first case: given text will fill into one line
        if (fm.charsWidth(text.toCharArray(), 0, checkLine) < width) {
            int curLen = 0;
            int curLine = 1;
            for (int i = 0; i <= text.length(); i++) {
                if (fm.charsWidth(text.toCharArray(), curLen, i - curLen) >= (width - (this
                        .getMargin().left + this.getMargin().right))) {
                    curLen = i - 1;
                    curLine++;
                }
            }
            int minHeight = Math.max(fm.getHeight() * curLine + fm.getLeading() + fm.getDescent(),
                    this.getMinimumSize().height);
            return new Dimension(width, minHeight);
        }

        // second case: more than one line
        int minWidth = 0;
        // case one line is required only
        if (maxRows == 1) {
            minWidth = fm.charsWidth(checkText.toCharArray(), 0, checkText.length())
                    + this.getMargin().left + this.getMargin().right;
        } else {
            // more than one row for sure
            for (int currentRow = 0; currentRow < maxRows; currentRow++) {
                // Rows start at currentRow * checkLine; with 10 characters and checkLine 3 they
                // start at 0, 3, 6 and 9, and a start past the text ends the loop.
                if (currentRow * checkLine >= checkText.length()) {
                    break;
                }

                // length for substring
                int checkLength = 0;
                // Each row measures checkLine + 1 characters, overlapping the next row by one.
                // With 10 characters and checkLine 3, row 2 measures characters 6 to 9 and row 3
                // measures only character 9.
                if ((checkLine + 1) <= (checkText.length() - (currentRow * checkLine))) {
                    // there are at least one more line, so length is line length + 1
                    checkLength = checkLine + 1;
                } else {
                    // last row, just use rest of chars as substring
                    checkLength = checkText.length() - ((currentRow) * checkLine);
                }

                // compute new width if necessary
                minWidth = Math.max(minWidth, fm.charsWidth(checkText.toCharArray(),
                        currentRow * checkLine, checkLength)
                        + this.getMargin().left + this.getMargin().right);
            }
        }

        // done, now set height and size
        // height is always max
        minWidth = Math.max(minWidth, this.getMinimumSize().width);
        return new Dimension(minWidth, this._configuration.getMaxSize());
    }

    /**
     * Variant of the vertical size calculation based on line metrics and string bounds of the
     * given font.
     */
    protected Dimension doVerticalCalcSize(LineMetrics fm, String text, FontRenderContext frc,
                                           Font font) {
        // Makes the same three-way decision as the FontMetrics variant, but uses float row counts
        // from LineMetrics and widths from Font.getStringBounds; checkLine is cast to int wherever
        // it counts characters. Example: max 64, leading 0, descent 4, height 15.2 gives about
        // 3.95 rows. 10 characters then give about 2.53 per row, plus 1 because the float
        // remainder is non-zero, so 3 characters per row.
        float maxRows = (this._configuration.getMaxSize() - fm.getLeading() - fm.getDescent())
                / fm.getHeight();
        int width = this.getMinimumSize().width;
        int height = this.getMinimumSize().height;

        float checkLine = text.length() / maxRows;
        if ((text.length() % maxRows) > 0) // round up if length does not match exactly
        {
            checkLine += 1;
        }

        String checkText = text;

        // first case: given text will fill into one line
        if (font.getStringBounds(text.toCharArray(), 0, (int) checkLine, frc).getWidth() < width) {
            int curLen = 0;
            int curLine = 1;
            for (int i = 0; i <= text.length(); i++) {
                if (font.getStringBounds(text.toCharArray(), curLen, i - curLen, frc).getWidth() >= (width - (this
                        .getMargin().left + this.getMargin().right))) {
                    curLen = i - 1;
                    curLine++;
                }
            }
            float minHeight = Math.max(fm.getHeight() * curLine + fm.getLeading() + fm.getDescent(),
                    this.getMinimumSize().height);
            return new Dimension(width, (int) minHeight);
        }

        // second case: more than one line
        int minWidth = 0;
        // case one line is required only
        if (maxRows == 1) {
            minWidth = (int) font.getStringBounds(checkText.toCharArray(), 0, checkText.length(), frc).getWidth()
                    + this.getMargin().left + this.getMargin().right;
        } else {
            // more than one row for sure
            for (int currentRow = 0; currentRow < maxRows; currentRow++) {

                // length for substring
                float checkLength = 0;
                if ((checkLine + 1) <= (checkText.length() - (currentRow * checkLine))) {
                    // there are at least one more line, so length is line length + 1
                    checkLength = checkLine + 1;
                } else {
                    // last row, just use rest of chars as substring
                    checkLength = checkText.length() - ((currentRow) * checkLine);
                }

                // compute new width if necessary
                minWidth = Math.max(minWidth,
                        (int) font.getStringBounds(checkText.toCharArray(), currentRow * (int) checkLine,
                                (int) checkLength, frc).getWidth()
                                + this.getMargin().left + this.getMargin().right);
            }
        }

        // done, now set height and size
        // height is always max
        minWidth = Math.max(minWidth, this.getMinimumSize().width);
        return new Dimension(minWidth, this._configuration.getMaxSize());
    }

    /**
     * The new configuration replaces the old one and takes effect on the next recalcSize or
     * calcStrings call.
     */
    public void setHorizontalMax(int maxWidth) {
        this._configuration = new ConfigHolder(true, maxWidth);
    }

    public void setVerticalMax(int maxHeight) {
        this._configuration = new ConfigHolder(false, maxHeight);
    }

    /**
     * The superclass paints first so the text ends up on top.
     */
    public void paint(Graphics g) {
        super.paint(g);
        this.paintTextComponent(g);
    }

    /**
     * Saves the clip, colour, rendering hints and font, draws the lines, then restores every
     * setting, so the shared Graphics is left as it was found for other painting code.
     */
    public void paintTextComponent(Graphics g) {
        // save clip;
        g.getClipBounds();
        Graphics2D g2d = (Graphics2D) g;
        Shape oldClip = g2d.getClip();
        // clipRect intersects with the existing clip, so text cannot be drawn outside this
        // component's bounds.
        g.clipRect(0, 0, this.getWidth(), this.getHeight());
        Color oldColor = g.getColor();

        // save anti aliasing settings
        Graphics2D g2dClass = (Graphics2D) g;
        RenderingHints oldRenderingHints = g2dClass.getRenderingHints();

        // disable anti aliasing
        g2dClass.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);

        // paint
        g.setColor(this.getDisplayColour());
        Font oldFont = g.getFont();
        g.setFont(this.getFont());
        drawString(g);

        // reset settings
        g.setColor(oldColor);
        g.setFont(oldFont);

        // reset anti aliasing from config
        g2dClass.setRenderingHints(oldRenderingHints);

        // restore clip
        g2d.setClip(oldClip);
    }

    /**
     * The single-element dash array gives alternating 1 pixel dashes and gaps, which draws a
     * dotted outline. Nothing is drawn unless the focus-rectangle flag is set.
     */
    protected void paintFocusRectangle(Graphics g, int x, int y, int width, int height) {
        if (this.isPaintFocusRectangle()) {
            Graphics2D g2d = (Graphics2D) g;
            g.setColor(Color.BLACK);
            Stroke oldStroke = g2d.getStroke();
            // dotted rectangle around instruction text indicating focus
            float dash1[] = {1.0f};
            g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f,
                    dash1, 0.0f));
            // rectangle: x, y, width, height
            g2d.drawRect(x, y, width, height);
            g2d.setStroke(oldStroke);
        }
    }

    public boolean isPaintFocusRectangle() {
        return _paintFocusRectangle;
    }

    public void setPaintFocusRectangle(boolean focusRectangle) {
        _paintFocusRectangle = focusRectangle;
    }

    /**
     * Draws the stored line ranges one by one. Any exception is printed, which stops the remaining
     * lines but does not escape paint.
     */
    private void drawString(Graphics g) {
        try {

            String s = this.getText();
            FontMetrics fm = g.getFontMetrics(this.getFont());
            if (s != null && s.length() > 0) {
                for (int runner = 0; runner < this._lines.size(); runner++) {
                    Point p = (Point) this._lines.get(runner);

                    // check again range for safe values
                    p.x = Math.min(p.x, s.length());
                    p.y = Math.min(p.y, s.length());

                    // ignore empty rows, this can happen if lines are too long for component and
                    // all chars are trucked off and moved to next line
                    if ((p.x >= 0 && p.y >= 0) && (p.y > p.x)) {
                        // compute x offset by assuming all text has the same width
                        int w = fm.stringWidth(s.substring(p.x, p.y));
                        int x = 0;
                        // With width 100 and a 40 pixel line, centre alignment gives x = 30 and
                        // right alignment gives x = 60.
                        switch (this._displayAlignment) {
                            case CENTER_ALIGNMENT: {
                                x = (this.getWidth() / 2) - (w / 2);
                                break;
                            }
                            case RIGHT_ALIGNMENT: {
                                x = this.getWidth() - w;
                                break;
                            }
                            default: {
                                x = this.getMargin().left;
                                break;
                            }
                        }
                        // If the aligned line would come within 5 px of the right edge, it is
                        // drawn from x = 0 instead; right-aligned lines only when they do not fit.
                        if ((w + x + 5) > this.getWidth()
                                && (this._displayAlignment != RIGHT_ALIGNMENT || x < 0)) {
                            x = 0;
                        }
                        // The baseline of row n is (n + 1) * height - descent + 1; with height 15
                        // and descent 4, rows 0 and 1 sit at 12 and 27. The focus rectangle starts
                        // at n * height and is 14 pixels high for row 0.
                        int y = (fm.getHeight() * (runner + 1)) - (fm.getDescent()) + 1;
                        int rectY = (fm.getHeight() * runner);
                        g.drawString(s.substring(p.x, p.y), x, y);
                        paintFocusRectangle(g, x - 1, rectY, w, y + 2 - rectY);
                    }
                }
            }
        } catch (Exception pcex) {
            pcex.printStackTrace();
        }
    }

    /**
     * Returns at once while the component has no positive size, leaving the old ranges in place.
     * Unlike recalcSize it expects non-null text, because it calls toCharArray directly.
     */
    public void calcStrings() {
        if (this.getWidth() <= 0 || this.getHeight() <= 0) {
            return;
        }
        this._lines.clear();
        String s = this.getText();
        char[] chars = s.toCharArray();
        FontMetrics fm = this.getRealOwner().getFontMetrics(this.getFont());
        Dimension d = null;
        int newHeight = 0;
        int newWidth = 0;
        // Fixed size: a line breaks when its width reaches the inner width (width minus the
        // margins) or when the previous character is a newline. The stored end i - 1 is exclusive,
        // so the character that crossed the limit begins the next line. The component size itself
        // does not change.
        if (this.isFixedSize()) {
            newHeight = this.getFixedSize().height;
            newWidth = this.getFixedSize().width;

            int curLen = 0;
            if (s.length() > 0) {
                for (int i = 0; i <= (s.length()); i++) {
                    if ((fm.charsWidth(chars, curLen, i - curLen) >= (newWidth - (this.getMargin().left + this
                            .getMargin().right))) || (chars[Math.max(0, i - 1)] == '\n')) {
                        // avoid to add empty lines
                        if (s.substring(curLen, i).length() > 0) {
                            this._lines.add(new Point(curLen, i - 1));
                            curLen = Math.max(0, i - 1);
                        }
                    }
                }
            }
            // add remaining String, but avoid to add an empty line
            if (s.substring(curLen, s.length()).length() > 0) {
                this._lines.add(new Point(curLen, s.length()));
            }
        } else if ((this._configuration == null) || this._configuration.isHorizontal()) // '_configuration == null' can appear before component is visible
        {
            int curLen = 0;
            for (int i = 0; i <= (s.length()); i++) {
                if (fm.charsWidth(chars, curLen, i - curLen) > this.getWidth()) {
                    this._lines.add(new Point(curLen, i - 1));
                    curLen = i - 1;
                }
            }
            this._lines.add(new Point(curLen, s.length()));

            newHeight = Math.max((fm.getMaxAscent() + fm.getMaxDescent() + fm.getLeading())
                    * this._lines.size()
                    + (fm.getLeading() + fm.getDescent()), this.getMinimumSize().height);
            newWidth = this.getWidth();
        } else {
            // Empty vertical text gets the minimum size and no ranges, so nothing is drawn.
            if (s.length() == 0) {
                newHeight = this.getMinimumSize().height;
                newWidth = this.getMinimumSize().width;
            } else {
                // The size comes from doVerticalCalcSize, and lines wrap at that width minus the
                // margins; ranges are built only when both dimensions are positive.
                d = doVerticalCalcSize(fm, s);
                if (d.width > 0 && d.height > 0) {
                    int curLen = 0;
                    for (int i = 0; i <= (s.length()); i++) {
                        if (fm.charsWidth(chars, curLen, i - curLen) >= (d.width - (this.getMargin().left + this
                                .getMargin().right))) {
                            this._lines.add(new Point(curLen, i - 1));
                            curLen = i - 1;
                        }
                    }
                    this._lines.add(new Point(curLen, s.length()));
                }
                newHeight = d.height;
                newWidth = d.width;
            }
        }
        // Because the sizes are compared first, an unchanged size triggers no parent layout.
        if ((newHeight != this.getHeight()) || (newWidth != this.getWidth())) {
            // just set the bounds, this method is only called to adjust the height at fixed with
            // -> x & y should not be changed
            this.setBounds(this.getX(), this.getY(), newWidth, newHeight);
            this.getParent().doLayout();
        }
    }

    /**
     * Holds configuration parameters, horizontal defines wheter max size is recalculated on
     * horizontal parameters where maximum is the preset width, otherwise horizontal is false and
     * max size is recalculated on vertical parameters where maxHeight then refers to a maximum
     * height.
     */
    protected class ConfigHolder {
        private boolean _horizontal;
        private int _maxSize;

        public ConfigHolder(boolean isHorizontal, int maxSize) {
            this._horizontal = isHorizontal;
            this._maxSize = maxSize;
        }

        public boolean isHorizontal() {
            return this._horizontal;
        }

        public int getMaxSize() {
            return this._maxSize;
        }
    }

}

package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/**
 * Helper, zeichnet die Ueberschrift eines FB: oranger Rahmen, schwarze Linie
 * und weisses Feld mit dem Text, mittig im Block.
 */
class FBHeadingDrawer
{
    private final Font HEADING_FONT = new Font("Arial", Font.BOLD, 12);
    private final int ORIG_TITLE_GAP = 4;
    private final int ORIG_INTERNAL_GAP = 3;
    private final int ORIG_BLACK_LINE_WIDTH = 2;
    private final int ORIG_OUTER_BOX_WIDTH = 5;

    private Font _currentFont = new Font("Arial", Font.BOLD, 12);
    private final Color ORANGE = new Color(244, 194, 44);
    private int _headingHeight;
    private int _fontHeight;
    private FontMetrics _fontMetrics;

    /**
     * Konstruktor
     */
    FBHeadingDrawer()
    {
        scale(1D);
    }

    /**
     * Beschriftet ein Block
     *
     * @param block Der zu beschriftende Block
     * @param graphics Der Grafikkontext
     * @param heading Die Ueberschrift (bei null wird nichts gezeichnet)
     */
    void drawHeading(final AbstractFBBlock block, final Graphics graphics, final String heading)
    {
        // Each gap is truncated after scaling, so at scale 0.5 the 3-pixel internal gap becomes 1
        // and the 5-pixel outer box becomes 2.
        int titlegap = (int)(ORIG_TITLE_GAP * EditorScale.getCurrentScale());
        int internalGap = (int)(ORIG_INTERNAL_GAP * EditorScale.getCurrentScale());
        int blackLineWidth = (int)(ORIG_BLACK_LINE_WIDTH * EditorScale.getCurrentScale());
        int outerWidth = (int)(ORIG_OUTER_BOX_WIDTH * EditorScale.getCurrentScale());

        // With a null heading nothing is drawn and the stored heading height keeps its last value.
        if (heading != null)
        {
            Font oldFont = graphics.getFont();
            graphics.setFont(_currentFont);
            _fontMetrics = graphics.getFontMetrics();
            // Text width plus the orange, black and white bands on both sides; at scale 1 with a
            // 60-pixel string the width is 60 + (3+5+2)*2 = 80.
            int width = _fontMetrics.stringWidth(heading) + (internalGap + outerWidth + blackLineWidth) * 2;
            // Overwrites the estimate from scale(), so getHeadingHeight returns the drawn height
            // only after the first call with a non-null heading.
            _headingHeight = _fontHeight + (internalGap + outerWidth + blackLineWidth) * 2;

            //Ausrichtung in der Mitte des Blocks
            int x = block.getInsets().left + (block.getRowWidth() - width) / 2;
            // The box sits below row point 1 plus the scaled title gap.
            int y = block.getRowPoint(1) + titlegap;
            int height = _headingHeight;

            //rechteck
            graphics.setColor(ORANGE);
            graphics.fillRect(x, y, width, height);
            graphics.setColor(Color.BLACK);

            //schwarz
            graphics.fillRect(x += outerWidth, y += outerWidth, width -= (outerWidth * 2),
                height -= (outerWidth * 2));
            graphics.setColor(Color.WHITE);

            //weiss
            graphics.fillRect(x += blackLineWidth, y += blackLineWidth, width -= (blackLineWidth * 2),
                height -= (blackLineWidth * 2));
            graphics.setColor(Color.BLACK);

            //text und font zurueck
            graphics.drawString(heading, x + internalGap, y + _fontHeight + internalGap);
            // Restores the caller's font so later drawing on the same Graphics is unaffected.
            graphics.setFont(oldFont);
            _fontMetrics = null;
        }
    }

    /**
     * Get-Methode zur Höhe der Ueberschrift
     * @return hoehe
     */
    int getHeadingHeight()
    {
        return _headingHeight;
    }

    /**
     * Skalierung der Schrift
     * @param scale Der Skalierungsfaktor
     */
    void scale(final double scale)
    {
        // Truncates the size, so a scale of 0.04 yields font size 0.
        int fontSize = (int)(HEADING_FONT.getSize() * scale);
        _currentFont = new Font("Arial", Font.BOLD, fontSize);

        Toolkit tk = Toolkit.getDefaultToolkit();
        _fontMetrics = tk.getFontMetrics(_currentFont);

        // Only half the line height is kept; drawHeading relies on this halved value for both box
        // size and baseline.
        _fontHeight = _fontMetrics.getHeight() / 2;
        // Initial estimate of the box height with a fixed 20-pixel margin, used until drawHeading
        // computes the real one.
        _headingHeight = _fontHeight + 20;
    }
}

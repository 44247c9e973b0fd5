package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

final class LadderLogicGraphicsUtilities
{
	
	/**
	 * Base font size at a scale of 1.0; the working size is recomputed from the current scale
	 * before each text draw.
	 */
	private static int _fontSize = new Double(15.0).intValue();
	private static Font _font = new Font("Arial", Font.PLAIN, _fontSize);
	
	
	/**
	 * Rebuilds the shared font from the factory's current scale, e.g. a scale of 0.8 gives a size
	 * of 12. Truncation means a scale below 1/15 gives size 0. The font is static state shared by
	 * all callers.
	 */
	private static void adjustFontToScale(){
		_fontSize = new Double(15.0 * GraphicsFactory.getInstance().getCurrentScaleValue()).intValue();		 
		_font =  new Font("Arial", Font.PLAIN, _fontSize);
	}
	
    /** draws a short vertical line on the left edge of a gap
     * for use when connections are attached to a componnent.
     * @param g2 graphics context
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawLeftSideBar(Graphics2D g2, int width, int height)
    {
        // The bar is 21 pixels high centred on the line and is not scaled.
        g2.draw(new Line2D.Double(0, height * 0.5 - 10.5, 0, height * 0.5 + 10.5));
    }
    
    
    /** draws a short vertical line on the right edge of a gap
     * for use when connections are attached to a componnent.
     * @param g2 graphics context
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawRightSideBar(Graphics2D g2, int width, int height)
    {
        // Drawn half a pixel inside the right edge so the stroke does not fall outside the gap.
        g2.draw(new Line2D.Double(width - 0.5, height * 0.5 - 10.5, width - 0.5, height * 0.5 + 10.5));
    }
    
    /** draws the two arcs which enclose a single letter connection
     * the arcs are placed at the centre of the gap specified.
     * @param g2 graphics context
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawOneLetterArcs(final Graphics2D g2, int width, int height)
    {
    	double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
    	
        Arc2D arc1 = new Arc2D.Double();
        // Each arc spans 146 degrees, one opening to the left and one, rotated 180 degrees, to the
        // right, so the pair leaves gaps where the line meets the symbol.
        arc1.setArcByCenter(width * 0.5, height * 0.5, 10.4 * scale, 107.0, 146.0, Arc2D.OPEN);
        g2.draw(arc1);
        Arc2D arc2 = new Arc2D.Double();
        arc2.setArcByCenter(width * 0.5, height * 0.5, 10.4 * scale, 287.0, 146.0, Arc2D.OPEN);
        g2.draw(arc2);
    }

    /** draws the two arcs which enclose a two letter connection.
     * The arcs are placed at the centre of the gap specified.
     * @param g2 graphics context
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawTwoLetterArcs(final Graphics2D g2, int width, int height)
    {
    	double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
    	
        Arc2D arc1 = new Arc2D.Double();
        // The centres are moved 1.95 scaled pixels apart so the wider two-letter text fits between
        // the arcs.
        arc1.setArcByCenter(width * 0.5 - 1.95 * scale, height * 0.5, 10.4 * scale, 107.0, 146.0, Arc2D.OPEN);
        g2.draw(arc1);
        Arc2D arc2 = new Arc2D.Double();
        arc2.setArcByCenter(width * 0.5 + 1.95 * scale, height * 0.5, 10.4 * scale, 287.0, 146.0, Arc2D.OPEN);
        g2.draw(arc2);
    }
    
    /** draws the two arcs which enclose a three letter connection.
     * The arcs are placed at the centre of the gap specified.
     * @param g2 graphics context
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawThreeLetterArcs(final Graphics2D g2, int width, int height)
    {
    	double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
        Arc2D arc1 = new Arc2D.Double();
        // Wider text needs centres 7.8 scaled pixels out and a slightly smaller radius and sweep
        // than the one and two letter arcs.
        arc1.setArcByCenter(width * 0.5 - 7.8 * scale , height * 0.5, 10.0 * scale, 111.0, 144.0, Arc2D.OPEN);
        g2.draw(arc1);
        Arc2D arc2 = new Arc2D.Double();
        arc2.setArcByCenter(width * 0.5 + 7.8 * scale, height * 0.5, 10.0 * scale, 291.0, 144.0, Arc2D.OPEN);
        g2.draw(arc2);
    }

    public static void drawFourLetterArcs(final Graphics2D g2, int width, int height)
    {
    	double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
        Arc2D arc1 = new Arc2D.Double();
        arc1.setArcByCenter(width * 0.5 - 14.0 * scale , height * 0.5, 10.0 * scale, 111.0, 144.0, Arc2D.OPEN);
        g2.draw(arc1);
        Arc2D arc2 = new Arc2D.Double();
        arc2.setArcByCenter(width * 0.5 + 14.0 * scale, height * 0.5, 10.0 * scale, 291.0, 144.0, Arc2D.OPEN);
        g2.draw(arc2);
    }

    /** draws a letter (actually any string) at the centre of the 
     * gap specified. The current colour of the graphics context
     * will be used for the letter.
     * @param g2 graphics context
     * @param letter letter to be drawn
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawCentreLetter(final Graphics2D g2, String letter, int width, int height)
    {
        Font savedFont = g2.getFont();
        double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
        // The font is rebuilt on every call so a change of scale takes effect without any
        // notification.
        adjustFontToScale();
        g2.setFont(_font);
        // Fixed offsets centre a single glyph of the 15 point font; they are scaled with the font,
        // not measured.
        g2.drawString(letter, new Double(width * 0.5  - 5.33 * scale).intValue(), new Double(height * 0.5 + 6.1 * scale).intValue());
        // The caller's font is restored so text drawing does not change the context.
        g2.setFont(savedFont);
    }
    
    /** draws a string horizontally centred around the centre of
     * the gap specified. The current colour of the graphics context
     * will be used for the letters.
     * @param g2 graphics context
     * @param letters letters to be drawn
     * @param width width of the gap in pixels
     * @param height height of the gap in pixels
     */
    public static void drawTwoCentreLetters(final Graphics2D g2, String letters, int width, int height)
    {
        double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
        Font savedFont = g2.getFont();
        adjustFontToScale();
        g2.setFont(_font);
        
        // Measures the actual string width so any text is centred, unlike the fixed offsets used
        // for one, three and four letters.
        int stringLength  = _font.getStringBounds(letters, g2.getFontRenderContext()).getBounds().width;
        
        // stringLength/2 is integer division, so an odd width shifts the text left by half a
        // pixel.
        g2.drawString(letters, new Double(width * 0.5  - stringLength/2).intValue(), new Double(height * 0.5 + 6.0 * scale).intValue());
        g2.setFont(savedFont);
    }
    
    public static void drawThreeCentreLetters(final Graphics2D g2, String letters, int width, int height)
    {
        double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
        Font savedFont = g2.getFont();
        adjustFontToScale();
        g2.setFont(_font);
        // The fixed offset of 13.65 scaled pixels assumes three glyphs of this font; other text
        // will not be centred.
        g2.drawString(letters, new Double(width * 0.5  - 13.65 * scale).intValue(), new Double(height * 0.5 + 6.0 * scale).intValue());
        g2.setFont(savedFont);
    }
    
    public static void drawFourCentreLetters(final Graphics2D g2, String letters, int width, int height)
    {
        double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
        Font savedFont = g2.getFont();
        adjustFontToScale();
        g2.setFont(_font);
        g2.drawString(letters, new Double(width * 0.5  - 21.0* scale ).intValue(), new Double(height * 0.5 + 6.0 * scale).intValue());
        g2.setFont(savedFont);
    }
    
}

/*
 * Draws a ladder-logic timer block: a grey body with an orange-framed heading box, two input wires
 * on the left that meet the body at slots, and an output wire on the right. The constructor and
 * setHeading measure the heading through doSizes. paint rescales the sizes from GraphicsFactory's
 * current scale and recomputes the heading geometry itself before drawing. Many size fields are
 * static, so a paint changes values that every timer painter shares. The scaled gaps and offset
 * are computed from the ORIGINAL_ constants, so repeated paints do not compound the scale.
 * addResizes stores vertical shifts that later paints apply.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

//--------------------------------------------------------------------------
/**
 * The implementation of the timer graphic
 *
 */
public class TimerPainter extends GraphicsObject {

    //fonts
    private Font _customisedFont;
    private static final Font HEADING_FONT = new Font("Arial", Font.BOLD, 12);
    private static final Font LETTER_FONT = new Font("Arial", Font.BOLD, 12);
    private static final Font LABEL_FONT = new Font("Arial", Font.PLAIN, 11);
    //colours
    //220-220-220
    private static final Color BACKROUND = new Color(220, 220, 220);
    //border backround
    private static final Color BORDER = Color.DARK_GRAY;
    //ORANGE 244-194-44
    private static final Color ORANGE = new Color(244, 194, 44);
    //slot backround 70-165-130
    private static final Color SLOT_BACKROUND = new Color(70, 165, 130);
    //slot border
    private static final Color SLOT_BORDER = Color.BLACK;
    //slot dimensions
    private static int _slotWidth = 10;
    /**
     * Like _slotWidth above, paint rewrites this as the default 10 times the scale, truncated, so
     * it is 15 at scale 1.5. Being static, the value from the last paint is shared by every
     * instance.
     */
    private static int _slotHeight = 10;
    private static final int _defaultSlotHeight = 10;
    private static final int _defaultSlotWidth = 10;

    private String _heading = "";
    private static final int TITLE_GAP = 4;
    /**
     * Mutable and static: paint sets it to ORIGINAL_INTERNAL_GAP times the scale whenever a
     * heading is drawn, and doSizes reads whatever value was left.
     */
    private static int INTERNAL_GAP = 4;
    /**
     * TITLE_GAP is 4, the same as INTERNAL_GAP's starting value, so this holds the unscaled gap.
     */
    private static final int ORIGINAL_INTERNAL_GAP = TITLE_GAP;

    private static int BLACK_LINE_WIDTH = 2;
    /**
     * Captured at class initialisation, before any paint rescales the field, so it stays the
     * unscaled base. At scale 1.5 the gap, the outer box and the black line become 6, 7 and 3.
     */
    private static final int ORIGINAL_BLACK_LINE_WIDTH = BLACK_LINE_WIDTH;
    private static int OUTER_BOX_WIDTH = 5;
    private static final int ORIGINAL_OUTER_BOX_WIDTH = OUTER_BOX_WIDTH;
    /**
     * The space above and below the body inside the grid cell: 40 unscaled, 60 at scale 1.5.
     */
    private static int VERTICAL_OFFSET = 40;
    private static final int ORIGINAL_VERTICAL_OFFSET = VERTICAL_OFFSET;
    private int _textHeight;
    private int _headingXPos;
    private int _headingYPos;
    private int _headingWidth;
    private int _headingHeight;
    /**
     * Assigned only at the start of paint. doSizes uses the last painted scale, or the field
     * default 0.0 if no paint has run yet.
     */
    private double _scaleValue;

    /**
     * _offset moves the whole drawing down. _addition moves only the second input wire and its
     * slot further down.
     */
    private int _offset = 0;
    private int _addition = 0;

    //--------------------------------------------------------------------------
    /**
     * The constructor
     *
     * @param binaryWidth   the width of the timer graphic
     * @param heading   the text on the heading box
     */
    public TimerPainter(short binaryWidth, String heading) {
        super(binaryWidth);

        // Later, paint places the wires from getHeight(), so this size sets where they run.
        setSize(new Dimension(getBlockWidth(), getTimerHeight()));
        _heading = heading;
        // _heading must be assigned first because TextLayout measures it. TextLayout rejects a
        // null or empty string.
        doSizes();
    }

    /**
     * Only stores the values. They take effect at the next paint.
     */
    public void addResizes(int offset, int addition) {
        _offset = offset;
        _addition = addition;
    }

    private void doSizes() {

        // Point size is 12 times the scale, truncated, so 18 at scale 1.5.
        _customisedFont =
            new Font("Arial", Font.BOLD, new Double(12 * _scaleValue).intValue());

        Font currentFont;

        if (_customisedFont != null) {
            currentFont = _customisedFont;
        } else {
            currentFont = HEADING_FONT;
        }

        // Measures the heading's pixel bounds with an identity transform, antialiasing on and
        // fractional metrics off.
        FontRenderContext frc =
            new FontRenderContext(new AffineTransform(), true, false);
        TextLayout tl = new TextLayout(_heading, currentFont, frc);
        Rectangle2D rec = tl.getBounds();

        // The padding is the gap plus the orange box plus the black line, counted once for each
        // side. With the unscaled 4+5+2 and text 30 wide, the width is 30 + 22 = 52.
        _headingWidth =
                (int)rec.getWidth() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) *
                2;
        //the padding is doubled for both sides
        _headingHeight =
                (int)rec.getHeight() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) *
                2;
        _textHeight =(int) rec.getHeight();
        // Centres the box in the body, which starts at binaryWidth + connectionWidth and is
        // binaryWidth - 5 wide. With binaryWidth 100, connection 20 and text 30 wide: 120 + (95 -
        // 30 - 22) / 2 = 141.5, truncated to 141.
        _headingXPos =
                (int)((double)getBinaryWidth() + (double)getConnectionWidth() + ((double)getBinaryWidth() - 5 - rec.getWidth() -
                     (OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + INTERNAL_GAP) *
                     2) / 2);
        // paint replaces this with VERTICAL_OFFSET + 4, which is also 44 at scale 1.
        _headingYPos = 44;

    }

    //--------------------------------------------------------------------------
    /**
     * Sets the text of the heading box
     *
     * @param   heading the text
     */
    public void setHeading(String heading) {
        _heading = heading;
        // Measures the new text at once, using the scale and gaps from the last paint.
        doSizes();
    }

    //--------------------------------------------------------------------------
    /**
     * Paints the timer graphics
     *
     * @param graphics  the graphics to paint on
     * @param selected  true if the  block is selected
     * @param focused  true if the block is focused
     * @param binaryHeight  the height of the binary
     * @param powerFlow  true if the powerFlow simulation is active
     * @param powerFlowState  the powerState
     */
    @Override
    public void paint(Graphics graphics, boolean selected, boolean focused,
                      short binaryHeight, boolean powerFlow,
                      short powerFlowState,boolean oneToOne,Dimension gridDimension) {

        // Read again on every paint, so a zoom change takes effect at the next repaint.
        _scaleValue =GraphicsFactory.getInstance().getCurrentScaleValue();      
        int blockWidth = gridDimension.getSize().width;
        // The body's top moves down by _offset while this height shrinks by the same amount, so
        // the body always ends VERTICAL_OFFSET above the cell bottom.
        int blockHeight =gridDimension.getSize().height - _offset;

        Graphics2D g2 = (Graphics2D)graphics;
        boolean oddItem;
        // True for a fractional scale such as 1.5. It is used only to pick the right slot's border
        // margin.
        if(_scaleValue % 1.0 != 0.0){
            oddItem = true;
        }
        else{
            oddItem = false;
        }
        _slotHeight = (int)(_defaultSlotHeight * _scaleValue);

        _slotWidth = (int)(_defaultSlotWidth * _scaleValue);

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            RenderingHints.VALUE_ANTIALIAS_ON);

        VERTICAL_OFFSET = new Double(ORIGINAL_VERTICAL_OFFSET * _scaleValue).intValue();

        //draw the border of the graphic
        if (selected && !powerFlow && !oneToOne) {
            // The body takes the selection colour only in plain editing, not in power flow or
            // one-to-one mode.
            graphics.setColor(getSelectedColor());
        } else {
            g2.setColor(BACKROUND);
        }
        // With cell height 200, scale 1 and no offset, the body spans y 40 to 160, which is 120
        // high.
        g2.fillRect( getBinaryWidth() + getConnectionWidth(), VERTICAL_OFFSET + _offset,
                    getBinaryWidth() - 5,
                    (blockHeight -
                     VERTICAL_OFFSET * 2));
        g2.setColor(BORDER);
        // Graphics.drawRect covers one pixel more than its width and height, so the extra -1 keeps
        // the outline on the filled area.
        g2.drawRect( getBinaryWidth() + getConnectionWidth(), VERTICAL_OFFSET + _offset,getBinaryWidth() - 5 - 1,
                    (blockHeight  -
                     (VERTICAL_OFFSET * 2 + 1)));

        //draw the connections
        g2.setColor(Color.BLACK);
        int connectOneWidth = getBinaryWidth() +
                              getConnectionWidth();
        // The wires sit half and one and a half component heights down. A height of 40 puts them
        // at y 20 and 60.
        int binOneLinePosy = getHeight() / 2 ;
        int binTwoLinePosy =new Double(getHeight() * 1.5).intValue();

        // When selected, all three wires use selection-style lines. The colour depends on focus,
        // except in one-to-one or power-flow mode.
        if (selected && !oneToOne && !powerFlow) {

            if (focused) {
                g2.setColor(getFocusedAndSelectedColor());

            } else {

                g2.setColor(getSelectedColor());

            }


            //loop connection 1
            drawSelectedLine(g2, 0,
                             binOneLinePosy + _offset,
                             connectOneWidth,true);

            //loop connect 2
            drawSelectedLine(g2, new Double(75 * _scaleValue).intValue(),
                             binTwoLinePosy + _offset + _addition,
                             connectOneWidth -
                             new Double(75 * _scaleValue).intValue(), true);

            //main connect
            drawSelectedLine(g2, blockWidth -
                             new Double(5 * _scaleValue).intValue(),
                             binOneLinePosy + _offset, new Double(5 * _scaleValue).intValue(),true);

        } else {
            // Only powerFlowState 1 draws the power-flow style. Any other state gets a plain black
            // line.
            if (powerFlow && powerFlowState == 1) {

 				drawHorizontalPowerFlowLine(g2, 0, binOneLinePosy + _offset,
                                     connectOneWidth, powerFlowState);

            } else {
                // The second loop wire below always stays a plain line and starts at 75 times the
                // scale.
                g2.drawLine( 0, binOneLinePosy + _offset,
                            connectOneWidth, binOneLinePosy +
                            _offset);
            }

            //loop wire 2
            g2.drawLine( new Double(75 * _scaleValue).intValue(), binTwoLinePosy +
                        _offset + _addition, connectOneWidth,
                        binTwoLinePosy + _offset + _addition);

            //main power line
            if (powerFlow && powerFlowState == 1) {

  				drawHorizontalPowerFlowLine(g2, blockWidth - 5,
                                     binOneLinePosy + _offset, 5, powerFlowState);

            } else {
                // The unselected output stub keeps a fixed 5-pixel run starting one pixel left of
                // it, while the selected branch scales it.
                g2.drawLine( blockWidth - 5 - 1, binOneLinePosy +
                            _offset, blockWidth, binOneLinePosy + _offset);
            }

        }

        //draw the border if it's focused
        if (focused && !oneToOne) {
            // Draws a dashed rectangle 3 pixels inside the body border: white over the selection
            // fill, black otherwise.
            setDashedStroke(g2);
            if (selected && !powerFlow) {
                g2.setColor(Color.WHITE);
            } else {
                g2.setColor(Color.BLACK);
            }

            // The width is 7 less than the border's binaryWidth - 5 and the height 6 less, so the
            // inset is 3 on the left and top and about 4 on the far sides.
            g2.drawRect( getBinaryWidth() + getConnectionWidth() + 3, VERTICAL_OFFSET + 3 + _offset,
                        getBinaryWidth() - 12,
                        (blockHeight  -
                         (VERTICAL_OFFSET * 2 + 1) - 6));
            // Without the reset, the dashed stroke would carry over to the slot outlines drawn
            // next.
            resetStroke(g2);
        }

        //draw the three empty slots
        g2.setColor(SLOT_BACKROUND);
        // Each slot is centred on its wire. A wire at y 20 with slots 10 high gives a slot from 15
        // to 25.
        g2.fillRect(connectOneWidth, binOneLinePosy - _slotHeight / 2 + _offset,
                    _slotWidth, _slotHeight);
        g2.fillRect(connectOneWidth, binTwoLinePosy - _slotHeight / 2 + _offset +
                    _addition, _slotWidth,
                    _slotHeight);
        // The right slot's fill ends 6 pixels from the cell's right edge.
        g2.fillRect(blockWidth - (5 + 1) - _slotWidth,
                    binOneLinePosy - _slotHeight / 2 + _offset, _slotWidth,
                    _slotHeight);
        g2.setColor(SLOT_BORDER);
        g2.drawRect(connectOneWidth,
                    binOneLinePosy - _slotHeight / 2 + _offset, _slotWidth,
                    _slotHeight);
        g2.drawRect(connectOneWidth,
                    binTwoLinePosy - _slotHeight / 2 + _offset + _addition, _slotWidth,
                    _slotHeight);
        // The outline margin is 6 to match the fill. At a fractional scale it moves one pixel
        // further left.
        int rightSlotMargin = 6;
        if(oddItem){
            rightSlotMargin = 7;
        }
        g2.drawRect(blockWidth - (rightSlotMargin + _slotWidth),
                    binOneLinePosy - _slotHeight / 2 + _offset, _slotWidth,
                    _slotHeight);

        //draw the heading box

        if (_heading != null) {

            // Recreated on every paint so the heading follows the current scale.
            _customisedFont =
                new Font("Arial", Font.BOLD, new Double(12 * _scaleValue).intValue());

            // Kept so the caller's font can be restored after the heading is drawn.
            Font originalFont = g2.getFont();
            Font currentFont;

            if (_customisedFont != null) {
                currentFont = _customisedFont;
            } else {
                currentFont = HEADING_FONT;
            }

            g2.setFont(currentFont);
            FontRenderContext frc =
                new FontRenderContext(new AffineTransform(), true, false);
            TextLayout tl = new TextLayout(_heading, currentFont, frc);
            Rectangle2D rec = tl.getBounds();

            // Each value is rescaled from its ORIGINAL_ constant, not from the current value, so
            // it does not grow with each paint. The static results also feed later doSizes calls.
            INTERNAL_GAP =
                    new Double(ORIGINAL_INTERNAL_GAP * _scaleValue).intValue();
            OUTER_BOX_WIDTH =
                    new Double(ORIGINAL_OUTER_BOX_WIDTH * _scaleValue).intValue();
            BLACK_LINE_WIDTH =
                    new Double(ORIGINAL_BLACK_LINE_WIDTH * _scaleValue).intValue();

            // Held in a local. The _headingWidth field is set only by doSizes.
            final int headingWidth =
                    (int)rec.getWidth() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) *
                    2;
            //the padding is doubled for both sides
            _headingHeight =
                    (int)rec.getHeight() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) *
                    2;
            _textHeight =(int) rec.getHeight();
            _headingXPos =
                    (int)((double)getBinaryWidth() +
                            (double)getConnectionWidth() +
                            ((double)getBinaryWidth() - 5 -
                             rec.getWidth() -
                             (OUTER_BOX_WIDTH + BLACK_LINE_WIDTH +
                              INTERNAL_GAP) *
                             2) / 2);
            // The heading box starts 4 pixels, unscaled, below the body's top.
            _headingYPos =
                    ( VERTICAL_OFFSET +
                     4);
            //draw an orange fill area
            final int xPos = _headingXPos;
            final int yPos = _headingYPos;
            final int width = headingWidth;
            final int height = _headingHeight;
            g2.setColor(ORANGE);
            // The three nested fills leave an orange frame OUTER_BOX_WIDTH wide, then a black line
            // BLACK_LINE_WIDTH wide, around a white area. At scale 1 these are 5 and 2 pixels.
            g2.fillRect(xPos, yPos+ _offset, width, height);
            //draw a black border area
            g2.setColor(Color.BLACK);
            g2.fillRect(xPos + OUTER_BOX_WIDTH, yPos + OUTER_BOX_WIDTH + _offset,
                        width - OUTER_BOX_WIDTH * 2,
                        height - OUTER_BOX_WIDTH * 2);
            //draw a white fill area
            g2.setColor(Color.WHITE);
            g2.fillRect(xPos + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH,
                        yPos + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + _offset,
                        width - OUTER_BOX_WIDTH * 2 - BLACK_LINE_WIDTH * 2,
                        height - OUTER_BOX_WIDTH * 2 - BLACK_LINE_WIDTH * 2);

            //draw the text
            g2.setColor(Color.BLACK);
            // drawString takes the baseline. Adding the text height to the top padding places the
            // text just inside the white area.
            g2.drawString(_heading,
                          xPos + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH +
                          INTERNAL_GAP,
                          yPos + _textHeight +
                          OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + INTERNAL_GAP + _offset);

            g2.setFont(originalFont);

        }
    }

}

package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

/**
 * This abstract class represents the base class for all LD elements.
 */
public abstract class GraphicsObject implements IGraphicsObject
{
    /**
     * @serial Type of the LD element as specified in IGraphicsObject
     */
    @SuppressWarnings("unused")
    private short _type;

    /**
     * Line thickness parameter.
     */
    protected final float STROKE_THICKNESS;

    /**
     * Dimension of the LD element represented as by a <tt>Dimension</tt>
     * object.
     * 
     * @serial The size of the LD element
     * @see java.awt.Dimension
     */
    private Dimension _size;

    /**
     * Standard height of an LD element (excluding blocks).
     * 
     * @serial Standard height of an LD element
     */
    private int _height;

    /**
     * Standard width of an LD element with one connection (excluding blocks).
     * 
     * @serial Standard width of an LD element
     */
    private int _binaryWidth;

    /**
     * Standard width of an LD element for the connection.
     * 
     * @serial Standard width of an LD element.
     */
    private int _connectionWidth;

    /**
     * Standard width of an LD Block.
     * 
     * @serial Standard width of an LD Block.
     */
    private int _blockWidth;

    /**
     * Standard height of an LD Block.
     * 
     * @serial Standard height of an LD Block.
     */
    private int _blockHeight;

    /**
     * Standard height of an LD Timer.
     * 
     * @serial Standard height of an LD Timer.
     */
    private int _timerHeight;
    
    /**
     * Colour to use when indicating power flowing through a link.
     */
    private static final Color _powerFlowColour = Color.GREEN.darker();
    
    /**
     * Standard base height of an LD element, before scaling.
     */
    private static final int _originalHeight = 120;

    /**
     * Standard width of an LD element.
     */
    private static final int _originalBinaryWidth = 80;

    /**
     * Standard width of an LD element for the connection.
     */
    private static final int _originalConnectionWidth = 14;

    /**
     * Standard width of an LD Block.
     */
    private static final int _originalBlockWidth = 174;

    /**
     * Standard height of an LD Block.
     */
    private static final int _originalBlockHeight = 360;

    /**
     * Standard height of an LD Timer.
     */
    private static final int _originalTimerHeight = 240;

    /**
     * Colour kept for focused and selected items.
     */
    private Color _focusedAndSelectedColor;
    
    /**
     * This is a color similar to the selected color
     */
    protected Color selecColor;
    
    /**
     * This is a color similar to the selected color
     */
    protected Color selecColor1;

    /**
     * This is a color similar to the selected color
     */
    protected Color selecColor2;

    /**
     * This is a color similar to the selected color
     */
    protected Color selecColor3;
    

    /**
     * Constructor of the LD element. The type (e.g., LD_ASSIGNMENT) of the LD
     * element has to be provided. The size of the LD element will be
     * calculated automatically based on initialiseBaseDimensions().
     * 
     * @param type type of the LD element
     */
    protected GraphicsObject(short type)
    {
        // This must run first: getBinaryWidth() and getHeight() below read the fields it sets, and
        // without it the initial size would be 0 x 0.
        initialiseBaseDimensions();

        this._type = type;

        // The size is copied from the scaled sizes once, here. Later calls to setBinaryWidth() or
        // setHeight() do not update it; only setSize() does.
        this._size = new Dimension(getBinaryWidth(), getHeight());

        this.STROKE_THICKNESS = 1.0f;

        // The selection colour is captured once, at construction. getSelectedColor() instead reads
        // the current setting on every call.
        this.selecColor = PGApplicationDefaults.getSoleInstance().getTextSelectionColor();
        int red = this.selecColor.getRed();
        int blue = this.selecColor.getBlue();
        int green = this.selecColor.getGreen();
        int alpha = this.selecColor.getAlpha();
        // intValue() truncates the scaled alpha. With a fully opaque selection colour (alpha 255),
        // the three levels get 191, 127 and 63 (from 191.25, 127.5 and 63.75).
        this.selecColor1 = new Color(red, green, blue, new Double(alpha * 0.75d).intValue());
        this.selecColor2 = new Color(red, green, blue, new Double(alpha * 0.5d).intValue());
        this.selecColor3 = new Color(red, green, blue, new Double(alpha * 0.25d).intValue());

        this._focusedAndSelectedColor = Color.green.darker();
    }

    /**
     * Sets up the base dimensions of all the basic elements for LD element objects.
     */
    private void initialiseBaseDimensions()
    {
        EditorScale.getCurrentScale();    //todo: Is this reqd?? Not sure

        // The scale is applied only when the object is constructed. An object built before a scale
        // change keeps its old sizes unless the setters are called.
        this._height = GraphicsFactory.getScaledRoundedValue(_originalHeight);
        this._binaryWidth = GraphicsFactory.getScaledRoundedValue(_originalBinaryWidth);
        this._connectionWidth = GraphicsFactory.getScaledRoundedValue(_originalConnectionWidth);

        // Block sizes are built from the already rounded scaled values, so a block always spans
        // exactly two element widths plus one connection width. For example, 80 + 80 + 14 = 174,
        // which matches _originalBlockWidth.
        this._blockWidth = this._binaryWidth * 2 + this._connectionWidth;
        // A block is three element heights and a timer two, so 120 * 3 = 360 and 120 * 2 = 240,
        // matching the unscaled constants.
        this._blockHeight = this._height * 3;
        this._timerHeight = this._height * 2;
    }


    /**
     * If the antialiasing should be used the following settings have to applied.
     * 
     * @param gra graphics object
     * @return initialised Graphics2D object.
     */
    protected Graphics2D initialiseGraphics(Graphics gra)
    {
        // The cast fails with ClassCastException if the context is not a Graphics2D. Swing
        // normally passes a Graphics2D to paint code.
        Graphics2D g = (Graphics2D) gra;
        // Only the antialiasing hint is changed; the stroke and colour of the context are left as
        // they are.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }

    /**
     * Get the color that should be used to draw selected graphics elements.
     * 
     * @return The color for selected graphics elements.
     */
    protected Color getSelectedColor()
    {
        // This is read on every call, so a change to the application's selection colour is picked
        // up without recreating the object.
        return PGApplicationDefaults.getSoleInstance().getTextSelectionColor();
    }

    /**
     * Get the color that should be used to draw focused and selected graphics
     * elements.
     * 
     * @return The color for focused and selected graphics elements.
     */
    protected Color getFocusedAndSelectedColor()
    {
        return Color.WHITE;
    }

    /**
     * Get the color that should be used to draw the first level of the
     * selection of graphics elements.
     * 
     * @return The color for the first level of the selection of graphics
     *         elements.
     */
    protected Color getLightenedSelectionColor1()
    {
        return this.selecColor1;
    }

    /**
     * Get the color that should be used to draw the second level of the
     * selection of graphics elements.
     * 
     * @return The color for the second level of the selection of graphics
     *         elements.
     */
    protected Color getLightenedSelectionColor2()
    {
        return this.selecColor2;
    }


    /**
     * Get the color that should be used to draw the third level of the
     * selection of graphics elements.
     * 
     * @return The color for the third level of the selection of graphics
     *         elements.
     */
    protected Color getLightenedSelectionColor3()
    {
        return this.selecColor3;
    }


    /**
     * Get the color that should be used to draw graphics elements which are
     * not-selected.
     * 
     * @return The color for the unselected graphics elements.
     */
    protected Color getUnSelectedColor()
    {
        return Color.black;
    }

    /**
     * Get Height of the LD element.
     * 
     * @return height of the LD element measured in pixels
     * @see IGraphicsObject
     */
    public int getHeight()
    {
        return this._height;
    }

    /**
     * Standard base height of an LD element, before scaling.
     * 
     * @see IGraphicsObject
     */
    public int getOriginalHeight()
    {
        return _originalHeight;
    }

    /**
     * Get the LD element's standard width (excluding blocks)
     * 
     * @return width of the LD element measured in pixels
     * @see IGraphicsObject
     */
    public int getBinaryWidth()
    {
        return this._binaryWidth;
    }

    /**
     * Standard base width (excluding blocks) of an LD element with one
     * connection, before scaling.
     * 
     * @see IGraphicsObject
     */
    public int getOriginalBinaryWidth()
    {
        return _originalBinaryWidth;
    }

    /**
     * Get the LD element's connection's standard width.
     * 
     * @return connection's width of the LD element measured in pixels
     * @see IGraphicsObject
     */
    public int getConnectionWidth()
    {
        return this._connectionWidth;
    }

    /**
     * Standard base width of the connection's width of an LD element, before
     * scaling.
     * 
     * @see IGraphicsObject
     */
    public int getOriginalConnectionWidth()
    {
        return _originalConnectionWidth;
    }

    /**
     * Get the LD Block's standard width.
     * 
     * @return width of the LD Block measured in pixels
     * @see IGraphicsObject
     */
    public int getBlockWidth()
    {
        return this._blockWidth;
    }

    /**
     * Standard base width of an LD Block, before scaling.
     * 
     * @see IGraphicsObject
     */
    public int getOriginalBlockWidth()
    {
        return _originalBlockWidth;
    }

    /**
     * Get the LD Block's standard height.
     * 
     * @return height of the LD Block measured in pixels
     * @see IGraphicsObject
     */
    public int getBlockHeight()
    {
        return this._blockHeight;
    }

    /**
     * Standard base height of an LD Block, before scaling.
     * 
     * @see IGraphicsObject
     */
    public int getOriginalBlockHeight()
    {
        return _originalBlockHeight;
    }

    /**
     * Get the LD Block's standard timer height.
     * 
     * @return height of the LD Timer measured in pixels
     * @see IGraphicsObject
     */
    public int getTimerHeight()
    {
        return this._timerHeight;
    }

    /**
     * Standard base height of an LD Timer, before scaling.
     * 
     * @see IGraphicsObject
     */
    public int getOriginalTimerHeight()
    {
        return _originalTimerHeight;
    }

    /**
     * Get the graphical elements size represented as a <tt>Dimension</tt>
     * object.
     * 
     * @return size of this GraphicsObject as <tt>Dimension</tt> Object.
     * @see java.awt.Dimension
     */
    public Dimension getSize()
    {
        return this._size;
    }

    /**
     * Set the size of the graphics element represented as a
     * <tt>Dimension</tt> object.
     * 
     * @param d size of this GraphicsObject as <tt>Dimension</tt> object.
     * @see java.awt.Dimension
     * @see IGraphicsObject
     */
    public void setSize(Dimension d)
    {
        // The given Dimension is stored as it is, so later changes the caller makes to it change
        // this element's size too.
        this._size = d;
    }

    /**
     * Sets the width of the LD element.
     * 
     * @param width
     * @see IGraphicsObject
     */
    public void setBinaryWidth(int width)
    {
        this._binaryWidth = width;
    }

    /**
     * Sets the connection's width of the LD element
     * 
     * @param width
     * @see IGraphicsObject
     */
    public void setConnectionWidth(int width)
    {
        this._connectionWidth = width;
    }

    /**
     * Sets the height of the LD element
     * 
     * @param height
     * @see IGraphicsObject
     */
    public void setHeight(int height)
    {
        this._height = height;
    }

    /**
     * Draw the line with a colored shadow for selected vertical/horizontal line between points.
     * 
     * @param g Graphics context of the Panel.
     * @param x x coordinate of the start point.
     * @param y y coordinate of the start point.
     * @param length Length of the line to be drawn,
     * @param absoluteX True for horizontal, false for vertical
     */
    public void drawSelectedLine(Graphics2D g, int x, int y, int length, boolean absoluteX)
    {
        // The colour is saved so the shadow colours set below do not leak into the caller's later
        // drawing.
        Color oldColor = g.getColor();

        if (absoluteX)
        {
            // The main line uses the caller's current colour; only the shadow lines use the
            // selection colours.
            g.draw(new Line2D.Double(x, y, x + length, y));
            // first level
            g.setColor(getLightenedSelectionColor1());
            // Shadow lines stop at x + length - 1, one pixel short of the main line's end. Each
            // level n is drawn n pixels above and below the line, so the band is 7 pixels thick in
            // total.
            g.draw(new Line2D.Double(x, y - 1, x + length - 1, y - 1));
            g.draw(new Line2D.Double(x, y + 1, x + length - 1, y + 1));
            // second level
            g.setColor(getLightenedSelectionColor2());
            g.draw(new Line2D.Double(x, y - 2, x + length - 1, y - 2));
            g.draw(new Line2D.Double(x, y + 2, x + length - 1, y + 2));
            // third level
            g.setColor(getLightenedSelectionColor3());
            g.draw(new Line2D.Double(x, y - 3, x + length - 1, y - 3));
            g.draw(new Line2D.Double(x, y + 3, x + length - 1, y + 3));
        }
        else
        {
            // The vertical case mirrors the horizontal one: levels 1 to 3 are drawn n pixels to
            // the left and right of the line at x.
            g.draw(new Line2D.Double(x, y, x, y + length));
            g.setColor(getLightenedSelectionColor1());

            // first level of shadow
            g.draw(new Line2D.Double(x - 1, y, x - 1, y + length - 1));
            g.draw(new Line2D.Double(x + 1, y, x + 1, y + length - 1));
            // second level of shadow
            g.setColor(getLightenedSelectionColor2());
            g.draw(new Line2D.Double(x - 2, y, x - 2, y + length - 1));
            g.draw(new Line2D.Double(x + 2, y, x + 2, y + length - 1));
            // third level of shadow
            g.setColor(getLightenedSelectionColor3());
            g.draw(new Line2D.Double(x - 3, y, x - 3, y + length - 1));
            g.draw(new Line2D.Double(x + 3, y, x + 3, y + length - 1));
        }
        // This restores the colour saved at entry, which the shadow levels changed.
        g.setColor(oldColor);
    }

    /**
     * Draws a selected T-junction.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    private void drawSelectedT(Graphics2D g, int width, int height)
    {
        // The T is drawn in the element's own box: a horizontal bar across the full width at
        // mid-height, and a stem from the centre down to the bottom edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(0, height * 0.5, width, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, height * 0.5, width * 0.5, height));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The shadow above the bar is unbroken, because nothing joins the bar from above.
        g.draw(new Line2D.Double(0, height * 0.5 - 1, width - 1, height * 0.5 - 1));
        // Below the bar the shadow stops n pixels short of the stem on each side and then turns
        // down beside it. This keeps the shadow from being drawn across the stem.
        g.draw(new Line2D.Double(0, height * 0.5 + 1, width * 0.5 - 1, height * 0.5 + 1));

        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width - 1, height * 0.5 + 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width * 0.5 + 1, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 + 1, width * 0.5 - 1, height - 1));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());
        g.draw(new Line2D.Double(0, height * 0.5 - 2, width - 1, height * 0.5 - 2));
        g.draw(new Line2D.Double(0, height * 0.5 + 2, width * 0.5 - 2, height * 0.5 + 2));

        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width - 1, height * 0.5 + 2));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width * 0.5 + 2, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 + 2, width * 0.5 - 2, height - 1));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(0, height * 0.5 - 3, width - 1, height * 0.5 - 3));
        g.draw(new Line2D.Double(0, height * 0.5 + 3, width * 0.5 - 3, height * 0.5 + 3));

        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width - 1, height * 0.5 + 3));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width * 0.5 + 3, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 + 3, width * 0.5 - 3, height - 1));

        g.setColor(oldColor);
    }

    /**
     * Draws T-junction at 0 degree.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawSelectedT0Degrees(Graphics2D g, int width, int height)
    {
        // The 0 degree T is the base shape from drawSelectedT(): a bar across the width with the
        // stem pointing down.
        drawSelectedT(g, width, height);
    }

    /**
     * Draws T-junction at 90 degree.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawSelectedT90Degrees(Graphics2D g, int width, int height)
    {
        // The 90 degree T has a full-height vertical bar through the centre and a stem from the
        // centre to the right edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(width * 0.5, height * 0.5, width, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The shadow on the left of the bar is unbroken; on the right it is split at the stem, n
        // pixels above and below it.
        g.draw(new Line2D.Double(width * 0.5 - 1, 0, width * 0.5 - 1, height - 1));

        g.draw(new Line2D.Double(width * 0.5 + 1, 0, width * 0.5 + 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width * 0.5 + 1, height - 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width - 1, height * 0.5 + 1));

        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 - 1, width - 1, height * 0.5 - 1));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());
        g.draw(new Line2D.Double(width * 0.5 - 2, 0, width * 0.5 - 2, height - 1));

        g.draw(new Line2D.Double(width * 0.5 + 2, 0, width * 0.5 + 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width * 0.5 + 2, height - 1));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width - 1, height * 0.5 + 2));

        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 - 2, width - 1, height * 0.5 - 2));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());
        g.draw(new Line2D.Double(width * 0.5 - 3, 0, width * 0.5 - 3, height - 1));

        g.draw(new Line2D.Double(width * 0.5 + 3, 0, width * 0.5 + 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width * 0.5 + 3, height - 1));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width - 1, height * 0.5 + 3));

        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 - 3, width - 1, height * 0.5 - 3));

        g.setColor(oldColor);
    }

    /**
     * Draws T-junction at 180 degree.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawSelectedT180Degrees(Graphics2D g, int width, int height)
    {
        // The 180 degree T has a full-width bar at mid-height and a stem from the centre up to the
        // top edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(0, height * 0.5, width, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, height * 0.5, width * 0.5, 0));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The shadow below the bar is unbroken; above it, it is split around the upward stem.
        g.draw(new Line2D.Double(0, height * 0.5 + 1, width - 1, height * 0.5 + 1));
        g.draw(new Line2D.Double(0, height * 0.5 - 1, width * 0.5 - 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 - 1, width - 1, height * 0.5 - 1));

        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 - 1, width * 0.5 + 1, 0));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 - 1, width * 0.5 - 1, 0));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());

        g.draw(new Line2D.Double(0, height * 0.5 + 2, width - 1, height * 0.5 + 2));
        g.draw(new Line2D.Double(0, height * 0.5 - 2, width * 0.5 - 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 - 2, width - 1, height * 0.5 - 2));

        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 - 2, width * 0.5 + 2, 0));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 - 2, width * 0.5 - 2, 0));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(0, height * 0.5 + 3, width - 1, height * 0.5 + 3));
        g.draw(new Line2D.Double(0, height * 0.5 - 3, width * 0.5 - 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 - 3, width - 1, height * 0.5 - 3));

        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 - 3, width * 0.5 + 3, 0));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 - 3, width * 0.5 - 3, 0));

        g.setColor(oldColor);
    }

    /**
     * Draws T-junction at 270 degree.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawSelectedT270Degrees(Graphics2D g, int width, int height)
    {
        // The 270 degree T has a full-height vertical bar and a stem from the centre to the left
        // edge.
        Color oldColor = g.getColor();

        g.draw(new Line2D.Double(width * 0.5, height * 0.5, 0, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, 0, width * 0.5, height));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The shadow on the right of the bar is unbroken; on the left it is split around the stem,
        // which points left.
        g.draw(new Line2D.Double(width * 0.5 + 1, 0, width * 0.5 + 1, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, 0, width * 0.5 - 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 + 1, width * 0.5 - 1, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 + 1, 0, height * 0.5 + 1));

        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 - 1, 0, height * 0.5 - 1));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());

        g.draw(new Line2D.Double(width * 0.5 + 2, 0, width * 0.5 + 2, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 2, 0, width * 0.5 - 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 + 2, width * 0.5 - 2, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 + 2, 0, height * 0.5 + 2));

        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 - 2, 0, height * 0.5 - 2));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(width * 0.5 + 3, 0, width * 0.5 + 3, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 3, 0, width * 0.5 - 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 + 3, width * 0.5 - 3, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 + 3, 0, height * 0.5 + 3));

        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 - 3, 0, height * 0.5 - 3));

        g.setColor(oldColor);
    }

    /**
     * Draws shadowed PowerRail at right Up Corner.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawRightCornerUP(Graphics2D g, int width, int height)
    {
        // The corner runs from the left edge to the centre, then up to the top edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(0, height * 0.5, width * 0.5, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, height * 0.5, width * 0.5, 0));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The outer shadow (below and right) is lengthened by n and the inner one (above and left)
        // is shortened by n. This makes each pair of shadow lines meet at the bend instead of
        // crossing it.
        g.draw(new Line2D.Double(0, height * 0.5 - 1, width * 0.5 - 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(0, height * 0.5 + 1, width * 0.5 + 1, height * 0.5 + 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 - 1, width * 0.5 - 1, 0));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width * 0.5 + 1, 0));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());

        g.draw(new Line2D.Double(0, height * 0.5 - 2, width * 0.5 - 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(0, height * 0.5 + 2, width * 0.5 + 2, height * 0.5 + 2));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 - 2, width * 0.5 - 2, 0));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width * 0.5 + 2, 0));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(0, height * 0.5 - 3, width * 0.5 - 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(0, height * 0.5 + 3, width * 0.5 + 3, height * 0.5 + 3));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 - 3, width * 0.5 - 3, 0));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width * 0.5 + 3, 0));

        g.setColor(oldColor);
    }

    /**
     * Draws shadowed PowerRail at right Down Corner.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawRightCornerDown(Graphics2D g, int width, int height)
    {
        // The corner runs from the left edge to the centre, then down to the bottom edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(0, height * 0.5, width * 0.5, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, height, width * 0.5, height * 0.5));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // Here the outer shadow is the top and right side, so those lines are extended by n and
        // the inner lines are shortened by n.
        g.draw(new Line2D.Double(0, height * 0.5 - 1, width * 0.5 + 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(0, height * 0.5 + 1, width * 0.5 - 1, height * 0.5 + 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 - 1, width * 0.5 + 1, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 + 1, width * 0.5 - 1, height - 1));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());

        g.draw(new Line2D.Double(0, height * 0.5 - 2, width * 0.5 + 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(0, height * 0.5 + 2, width * 0.5 - 2, height * 0.5 + 2));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 - 2, width * 0.5 + 2, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 + 2, width * 0.5 - 2, height - 1));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(0, height * 0.5 - 3, width * 0.5 + 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(0, height * 0.5 + 3, width * 0.5 - 3, height * 0.5 + 3));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 - 3, width * 0.5 + 3, height - 1));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 + 3, width * 0.5 - 3, height - 1));

        g.setColor(oldColor);
    }

    /**
     * Draws corner with shadow at left Up Corner.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawLeftCornerUp(Graphics2D g, int width, int height)
    {
        // The corner runs from the right edge (width - 1) to the centre, then up to the top edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(width - 1, height * 0.5, width * 0.5, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, height * 0.5, width * 0.5, 0));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The outer shadow is the bottom and left side: those lines are extended past the centre
        // by n, and the inner lines stop n short of it.
        g.draw(new Line2D.Double(width - 1, height * 0.5 + 1, width * 0.5 - 1, height * 0.5 + 1));
        g.draw(new Line2D.Double(width - 1, height * 0.5 - 1, width * 0.5 + 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 - 1, width * 0.5 + 1, 0));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 + 1, width * 0.5 - 1, 0));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());

        g.draw(new Line2D.Double(width - 1, height * 0.5 + 2, width * 0.5 - 2, height * 0.5 + 2));
        g.draw(new Line2D.Double(width - 1, height * 0.5 - 2, width * 0.5 + 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 - 2, width * 0.5 + 2, 0));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 + 2, width * 0.5 - 2, 0));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(width - 1, height * 0.5 + 3, width * 0.5 - 3, height * 0.5 + 3));
        g.draw(new Line2D.Double(width - 1, height * 0.5 - 3, width * 0.5 + 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 - 3, width * 0.5 + 3, 0));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 + 3, width * 0.5 - 3, 0));

        g.setColor(oldColor);
    }

    /**
     * Draws corner with shadow at left Down Corner.
     * 
     * @param g Graphics context of the Panel.
     * @param width width where should be drawn
     * @param height height where should be drawn
     */
    public void drawLeftCornerDown(Graphics2D g, int width, int height)
    {
        // The corner runs from the right edge to the centre, then down to the bottom edge.
        Color oldColor = g.getColor();
        g.draw(new Line2D.Double(width, height * 0.5, width * 0.5, height * 0.5));
        g.draw(new Line2D.Double(width * 0.5, height, width * 0.5, height * 0.5));

        // first level of shadow
        g.setColor(getLightenedSelectionColor1());

        // The inner shadow (below the bar and right of the stem) is shortened by n and the outer
        // one extended by n, so each pair meets at the bend.
        g.draw(new Line2D.Double(width - 1, height * 0.5 + 1, width * 0.5 + 1, height * 0.5 + 1));
        g.draw(new Line2D.Double(width - 1, height * 0.5 - 1, width * 0.5 - 1, height * 0.5 - 1));
        g.draw(new Line2D.Double(width * 0.5 - 1, height * 0.5 - 1, width * 0.5 - 1, height - 1));
        g.draw(new Line2D.Double(width * 0.5 + 1, height * 0.5 + 1, width * 0.5 + 1, height - 1));

        // second level of shadow
        g.setColor(getLightenedSelectionColor2());

        g.draw(new Line2D.Double(width - 1, height * 0.5 + 2, width * 0.5 + 2, height * 0.5 + 2));
        g.draw(new Line2D.Double(width - 1, height * 0.5 - 2, width * 0.5 - 2, height * 0.5 - 2));
        g.draw(new Line2D.Double(width * 0.5 - 2, height * 0.5 - 2, width * 0.5 - 2, height - 1));
        g.draw(new Line2D.Double(width * 0.5 + 2, height * 0.5 + 2, width * 0.5 + 2, height - 1));

        // third level of shadow
        g.setColor(getLightenedSelectionColor3());

        g.draw(new Line2D.Double(width - 1, height * 0.5 + 3, width * 0.5 + 3, height * 0.5 + 3));
        g.draw(new Line2D.Double(width - 1, height * 0.5 - 3, width * 0.5 - 3, height * 0.5 - 3));
        g.draw(new Line2D.Double(width * 0.5 - 3, height * 0.5 - 3, width * 0.5 - 3, height - 1));
        g.draw(new Line2D.Double(width * 0.5 + 3, height * 0.5 + 3, width * 0.5 + 3, height - 1));

        g.setColor(oldColor);
    }

    /**
     * Paint the graphics element. When focused, a dashed black rectangle is
     * drawn around the element; the element's bounds are then filled with
     * translucent green.
     * 
     * @param gra Graphics context of the Panel.
     * @param selected True if element is selected, false otherwise.
     * @param focused True if element has focus, false otherwise.
     * @param deviceType Display property.
     * @param enabled True if graphics element is enabled, false otherwise.
     * @param funcPresent function presence flag.
     * @param twoD2dProjectName project flag.
     */
    public void paint(Graphics gra, boolean selected, boolean focused, short deviceType, boolean enabled, short funcPresent, boolean twoD2dProjectName)
    {
        if (focused) {
            // The colour is saved so the black focus rectangle does not change the caller's
            // colour.
            Color oldColor = gra.getColor();

            gra.setColor(Color.BLACK);
            Graphics2D g = (Graphics2D) gra;
            // This also switches antialiasing off, and resetStroke() only replaces the stroke.
            // After it, the context stays non-antialiased until initialiseGraphics() is called
            // again.
            setDashedStroke(g); // make rectangle dashed
            g.drawRect(0, 0, this.getSize().width - 0, this.getSize().height - 0);
            // This puts back a default solid stroke, not whatever stroke the caller had set
            // before.
            resetStroke(g);

            gra.setColor(oldColor);
        }
        
        // fill the element's bounds with translucent green
        Graphics2D g = (Graphics2D) gra;
        // Alpha 96 out of 255 is about 38% opacity. The fill runs after the focus rectangle, so it
        // is painted over it, and it is drawn whatever the selected and focused flags are.
        g.setColor(new Color(0, 255, 0, 96));
        g.fillRect(0, 0, this.getSize().width, this.getSize().height);
    }

    /**
     * Set dashed (broken) line style of graphics context.
     * 
     * @param gra Graphics context of the Panel.
     */
    public void setDashedStroke(Graphics gra)
    {
        Graphics2D g = (Graphics2D) gra;
        float adash1[] = { 2.0f };
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        // A dash array of { 1.0f } gives one pixel on and one pixel off, with width 1 and no dash
        // phase.
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0f, new float[] { 1.0f }, 0.0f));
    }

    /**
     * Reset line style of graphics context to standard "filled line" style.
     * 
     * @param gra Graphics context of the Panel.
     */
    public void resetStroke(Graphics gra)
    {
        Graphics2D g = (Graphics2D) gra;
        // A default BasicStroke is a solid line 1 pixel wide. Antialiasing, which
        // setDashedStroke() turns off, is not restored here.
        g.setStroke(new BasicStroke());
    }

    /**
     * Method for drawing Horizontal Power Flow Line
     * 
     * @param gra Graphics context
     * @param x left-most x coordinate
     * @param y center y coordinate
     * @param length Length of the line in pixels
     * @param curPf Current power flow level
     */
    public void drawHorizontalPowerFlowLine(Graphics gra, int x, int y, int length, short curPf)
    {
        // Only a power flow level of exactly 1 draws anything; every other value leaves the
        // context untouched.
        if ( curPf == 1 )
        {
            Color OldcurrentColor = gra.getColor();
            gra.setColor(_powerFlowColour);

            // The band is 4 pixels thick and spans y-2 to y+1, so it sits centred on the line at
            // y.
            gra.fillRect(x, y-2, length, 4);

            // The caller's colour is restored so that later drawing is not painted in the power
            // flow colour.
            gra.setColor(OldcurrentColor);
        }
    }

    /**
     * Method for drawing Vertical Power Flow Line
     * 
     * @param gra Graphics Context
     * @param x horizontal axis value
     * @param y vertical axis start value
     * @param length length of vertical axis
     * @param curPf current power flow level
     */
    public void drawVerticalPowerFlowLine(Graphics gra, int x, int y, int length, short curPf)
    {
        if ( curPf == 1 )
        {
            Color OldcurrentColor = gra.getColor();
            gra.setColor(_powerFlowColour);

            // The band is 4 pixels wide and spans x-2 to x+1, centred on the vertical line at x.
            gra.fillRect(x-2, y, 4, length);

            gra.setColor(OldcurrentColor);
        }
    }
    /**
     * @return the focusLineOffs
     */
    public int getFocusLineOffs() {
        // This is a fixed offset of 4 and does not follow the editor scale.
        return 4;
    }

}

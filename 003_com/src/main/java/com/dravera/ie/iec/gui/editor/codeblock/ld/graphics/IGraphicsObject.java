package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Dimension;
import java.awt.Graphics;

/** Objects of this type can be created using an IGraphicsLibrary,
 * which enables the identifier to be used as a substitute for
 * the objects themselves.
 *
 */
public interface IGraphicsObject
{
    /* constant values describing how a 
     * port is or can be connected.
     */
    /** the port is to the left of a connecting feed */
    static final short TOP_LEFT_CORNER = 1;
    /** port is to the right of a connecting feed */
    static final short TOP_RIGHT_CORNER = 2;
    /** this port is at the bottom left on a parallel line */
    static final short LOWER_LEFT_CORNER = 3;
    /** the port is at the lower right on a parallel line */
    static final short LOWER_RIGHT_CORNER = 4;
    /** the port is on the top edge */
    static final short TOP_EDGE = 5;
    /** the port is on the left edge */
    static final short LEFT_EDGE = 6;
    /** the port is on the right edge */
    static final short RIGHT_EDGE = 7;
    /** the port is on the lower edge */
    static final short LOWER_EDGE = 8;
    
    /**
     * Shares the value 0 with POWER_OFF, so a port constant and a power state cannot be told apart
     * by value alone.
     */
    static final short NOT_APPLICABLE = 0;
    
    /** the ports power state is on */
    static final short POWER_ON = 1;
    
    /** the ports power state is off */
    static final short POWER_OFF = 0;
    
    /** the ports power state is not known, maybe because there
     * are no lines connected to it.
     */
    static final short POWER_UNKNOWN = 2;
    
    /** paints the object onto the supplied graphics for 
     * the supplied size.
     * @param g graphics to be used when drawing.
     * @param isSelected true if the instance is selected
     * @param hasFocus true if the instance has focus
     * @param selectedConnections tells the instance which of its
     *  connections to draw as selected. The value is an or-ed
     *  combinations of a set of up to four ports that can be
     *  connected.
     * @param connectedToLeft in some cases the display may
     *  depend on the connection to other components.
     * @param connectedPowerFlow in some cases the state of the
     *  power flow into an instance may be relevant to the display
     * @param connectedToRight in some cases the display may depend
     *  on the connection to other components
     * @param size size of the object to be painted
     */
    void paint(final Graphics g,
            final boolean isSelected,
            final boolean hasFocus,
            final short selectedConnections,
            final boolean connectedToLeft,
            final short connectedPowerFlow,
            final boolean connectedToRight,
            final Dimension size);
    /** gets the size of the object as defined by the instance.
     * @return size of the object.
     */
    Dimension getSize();
    /** sets the size of the object.
     * @param size the required size - the object
     *  may be painted with a slightly different size.
     */
    void setSize(Dimension size);
    /** gets the height of the object
     * @return the height of the object
     */
    int getHeight();
    
    /** gets the expected width of a binary connection port
     * which is part of the object.
     * @return expected width of the port  (measured
     *  from the left edge of the object in pixels)
     */
    int getBinaryWidth();
    /** gets the width to be allocated for an actual visible
     * connection line on the left.
     * @return the width of the visible connection line to be
     *  drawn upto an object.
     */
    int getConnectionWidth();
    
    /** gets the expected width of an actual object to be painted
     * by the instance.
     * @return expected width (in pixels) of the block
     */
    int getBlockWidth();
    
    /** gets the expected height of an actual object to be painted
     * by the instance. This is used to determine the top of a
     * linear array of boxes and can be different from the allocated
     * size of the object in the laid out picture. 
     * @return expected height (in pixels) of the block
     */
    int getBlockHeight();
    
    /**
     * The Original getters below return sizes before scaling, while the plain getters return the
     * current scaled values.
     */
    int getTimerHeight();
    
    int getOriginalHeight();
    
    int getOriginalBinaryWidth();
    
    int getOriginalConnectionWidth();
    
    int getOriginalBlockWidth();
    
    int getOriginalBlockHeight();
    
    int getOriginalTimerHeight();
    
    /**
     * adjusts the width of contacts, coils, timers, shunt
     * and other graphic elements within the ladder
     * diagrammatic block box.
     * @param width
     */
    public void setBinaryWidth(int width);
    
    /**
     * adjusts the connection width of contacts, coils, timers,
     * shunt and other graphic elements within the ladder
     * diagrammatic block box.
     * @param width
     */
    public void setConnectionWidth(int width);
    
    /**
     * adjusts the height of graphic elements within the
     * ladder diagrammatic block box, in particular of
     * timer block boxes.
     * @param height
     */
    public void setHeight(int height);
}

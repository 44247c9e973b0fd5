package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * This class is a bean to hold all the attributes of an input/output connector. The shape draw colour and decoration
 * strings are referenced here.
 * </p>
 */
public class ConnectorDetails {

    private static final Logger logger = LoggerFactory.getLogger(ConnectorDetails.class);

    /** Static shape type definitions. */
    public static final int SQUARE = 1;
    public static final int NUMERIC = 2;
    public static final int STANDARD = 3;
    public static final int TEST_PULSE_CONNECTOR = 4;

    /** Static fields for the various types of decoration symbol. */
    public static final int NO_SYMBOL = -1;
    public static final int RIGHT_ARROW = 0;
    public static final int LEFT_ARROW = 1;
    public static final int UP_ARROW = 2;

    /** The connection draw colour. */
    private org.eclipse.swt.graphics.Color _color = ColorFactory.RED();
    private java.awt.Color _awtColor = java.awt.Color.RED;

    /** The shape of the connector. */
    private int _shape = SQUARE;

    /** The x and y position for the draw anchor of the connector. */
    private int _x;
    private int _y;

    /** The scale of the block of which the connection is part. */
    private double _scale;

    /**
     * If true then the connector is at the left hand side of the block, else it is on the right hand side of the
     * block.
     */
    private final boolean _input;

    /** If true, the connector is negated, drawn with a circle. */
    private boolean _negated;

    /** If true, the connector needs a line to indicate negation. */
    private boolean _needsNegatedLine;

    private boolean _virtual;

    /** Clock or test pulse symbol on safety input connectors. */
    private boolean _clockImageNeeded;

    /** Test pulse image. */
    private Image _clockImage;
    private BufferedImage _clockAWTImage;

    /** String for decoration of the symbol. */
    private String _decorationString = null;

    /** Decoration symbol. */
    private int _decorationSymbol = NO_SYMBOL;

    /** the image for the connector. */
    private Image _connectorImage = null;
    private BufferedImage _connectorAWTImage = null;

    // is the connector enabled.
    private boolean _enabled = true;

    // is this connector used in a connection
    private boolean _connected = false;

    /**
     * Constructor.
     */
    public ConnectorDetails(final boolean input) {
        this._input = input;
    }

    /***
     * Enables or disables the connection point.
     *
     * @param enabled
     *            FALSE if the user wishes the connection to be disabled.
     */
    public void setEnabled(boolean enabled) {
        this._enabled = enabled;
    }

    /***
     * @return true if the connection is enabled.
     */
    public boolean isEnabled() {
        return this._enabled;
    }

    /***
     * Stores the image for the connector.
     *
     * @param connectorImage
     *            the image for the connector.
     */
    public void setConnectorImage(Image connectorImage) {
        this._connectorImage = connectorImage;
    }

    /***
     * @return the image for the connector.
     */
    public Image getConnectorImage() {
        return this._connectorImage;
    }

    public void setConnectorAWTImage(BufferedImage connectorImage) {
        this._connectorAWTImage = connectorImage;
    }

    /***
     * @return the AWT image for the connector.
     */
    public java.awt.image.BufferedImage getConnectorAWTImage() {
        return this._connectorAWTImage;
    }

    /**
     * A pulse of -1 makes initConnector clear the flag again and store null images, so the flag
     * stays true only when an icon exists. Passing false leaves the previous images in place.
     */
    public void setClockImageNeeded(final boolean bImage, byte testPulseAtInput) {
        this._clockImageNeeded = bImage;
        if (this._clockImageNeeded) {
            this._clockImage = initConnector(testPulseAtInput);
            this._clockAWTImage = initAWTConnector(testPulseAtInput);
        }
    }

    /**
     * Sets the test pulse images for a safety mat input connector.
     * 
     * @param bImage
     *            true if a test pulse image is needed.
     * @param testPulseAtInput
     *            the test pulse at the input, -1 for none.
     */
    public void setSafetyMatClockImageNeeded(final boolean bImage, byte testPulseAtInput) {
        // Same flag rules as setClockImageNeeded: -1 ends with the flag false and null images.
        this._clockImageNeeded = bImage;
        if (this._clockImageNeeded) {
            this._clockImage = initSafetyMatConnector(testPulseAtInput);
            this._clockAWTImage = initAWTSafetyMatConnector(testPulseAtInput);
        }
    }

    /***
     * @return if true a clock symbol is required to be rendered on the safety input.
     */
    public boolean isClockImageNeeded() {
        return this._clockImageNeeded;
    }

    /***
     * @return the initial test pulse output icon.
     */
    public Image getClockImage() {
        return this._clockImage;
    }

    /***
     * @return the initial test pulse output icon.
     */
    public BufferedImage getAWTClockImage() {
        return this._clockAWTImage;
    }

    /**
     * Side effect: -1 also clears _clockImageNeeded, even when called directly. Any other value
     * returns an icon, and unknown values get the generic clock icon.
     */
    public Image initConnector(byte testPulseToSet) {
        if (testPulseToSet == -1) {
            this._clockImageNeeded = false;
            return null;
        } else {
            return IconManager.getInstance().getImageIcon(this.getTestPulseIconName(testPulseToSet));
        }
    }

    /**
     * Returns the AWT test pulse icon of the connector.
     */
    public java.awt.image.BufferedImage initAWTConnector(byte testPulseToSet) {
        // Mirrors initConnector for AWT, including clearing the flag on -1.
        if (testPulseToSet == -1) {
            this._clockImageNeeded = false;
            return null;
        } else {
            return IconManager.getInstance().getAWTImageIcon(null, this.getTestPulseIconName(testPulseToSet));
        }
    }

    public Image initSafetyMatConnector(byte testPulseToSet) {
        if (testPulseToSet == -1) {
            this._clockImageNeeded = false;
            return null;
        } else {
            return IconManager.getInstance().getImageIcon(this.getTestPulseIconName(testPulseToSet));
        }
    }

    /**
     * Returns the AWT test pulse icon of the connector.
     */
    public java.awt.image.BufferedImage initAWTSafetyMatConnector(byte testPulseToSet) {
        if (testPulseToSet == -1) {
            this._clockImageNeeded = false;
            return null;
        } else {
            return IconManager.getInstance().getAWTImageIcon(null, this.getTestPulseIconName(testPulseToSet));
        }
    }

    /**
     * Values 0 to 4 each have their own icon. Any other value, negatives included, falls back to
     * the generic clock image. The init methods never pass -1 here.
     */
    private String getTestPulseIconName(int testPulseToSet) {
        String testPulseIconName = null;
        switch (testPulseToSet) {
        case 0:
            testPulseIconName = "images/TestPulse0.png";
            break;
        case 1:
            testPulseIconName = "images/TestPulse1.png";
            break;
        case 2:
            testPulseIconName = "images/TestPulse2.png";
            break;
        case 3:
            testPulseIconName = "images/TestPulse3.png";
            break;
        case 4:
            testPulseIconName = "images/TestPulse4.png";
            break;

        default:
            testPulseIconName = "images/ip_connector_clock_connected.gif";
            break;
        }
        return testPulseIconName;
    }

    /***
     * If true, set the connector to negated.
     */
    public void setNegated(boolean negated) {
        this._negated = negated;
    }

    /***
     * @return true if the connector is negated and requires an inversion marker.
     */
    public boolean isNegated() {
        return this._negated;
    }

    /***
     * Set the negation line flag.
     */
    public void setNeedsNegatedLine(boolean needed) {
        this._needsNegatedLine = needed;
    }

    /***
     * @return the negation line flag for this connector.
     */
    public boolean isNegatedLineNeeded() {
        return this._needsNegatedLine;
    }

    /***
     * @return the position for the drawing anchor of the arrow head.
     */
    public Point getDrawingPoint() {
        Point p;
        int x;
        // Example: an anchor at (40, 20) gives (40, 25) for an input and (50, 25) for an output. A
        // new Point is returned on each call.
        int y = this.getY() + 5;
        if (this._input) {
            x = this.getX();
        } else {
            x = this.getX() + 10;
        }
        p = new Point(x, y);
        return p;
    }

    /**
     * @return the draw colour of the connector.
     */
    public org.eclipse.swt.graphics.Color getColor() {
        return this._color;
    }

    public java.awt.Color getAWTColor() {
        return this._awtColor;
    }

    /**
     * Sets the draw colour for the connector.
     *
     * @param color
     *            The _color to set.
     */
    public void setColor(org.eclipse.swt.graphics.Color color) {
        this._color = color;
    }

    public void setAWTColor(java.awt.Color color) {
        this._awtColor = color;
    }

    /**
     * @return the shape of the connector.
     */
    public int getShape() {
        return this._shape;
    }

    /**
     * Sets the shape of the connector.
     *
     * @param shape
     *            the shape of the connector as defined as a static index of this class.
     */
    public void setShape(int shape) {
        this._shape = shape;
    }

    /**
     * Sets the position to draw the connector from on the x axis.
     *
     * @param x
     *            the position to draw the connector from on the x axis.
     */
    public void setX(int x) {
        this._x = x;
    }

    /**
     * @return the position to draw the connector from on the x axis.
     */
    public int getX() {
        return this._x;
    }

    /**
     * Sets the position to draw the connector from on the y axis.
     *
     * @param y
     *            the position to draw the connector from on the y axis.
     */
    public void setY(int y) {
        this._y = y;
    }

    /**
     * @return the position to draw the connector from on the y axis.
     */
    public int getY() {
        return this._y;
    }

    /**
     * Sets the scale of the block
     *
     * @param scale
     *            the scale of the block.
     */
    public void setScale(double scale) {
        this._scale = scale;
    }

    /**
     * @return the scale of the block
     */
    public double getScale() {
        return this._scale;
    }

    /**
     * @return the decoration text for the connector.
     */
    public String getDecorationString() {
        return this._decorationString;
    }

    /**
     * Sets the decoration text for the connector.
     *
     * @param decorationString
     *            The _decorationString to set.
     */
    public void setDecorationString(String decorationString) {
        this._decorationString = decorationString;
    }

    /**
     * @return the int symbol for the decoration if any.
     */
    public int getDecorationSymbol() {
        return this._decorationSymbol;
    }

    /**
     * Sets the decoration symbol for the arrow.
     *
     * @param decorationSymbol
     *            the decoration symbol required by the connector.
     */
    public void setDecorationSymbol(int decorationSymbol) {
        this._decorationSymbol = decorationSymbol;
    }

    /**
     * Follows the last setShape call, so a later test pulse shape makes this false.
     */
    public boolean isStandard() {
        return this._shape == STANDARD;
    }

    public boolean isNumeric() {
        return this._shape == NUMERIC;
    }

    public boolean isVirtual() {
        return this._virtual;
    }

    public void setVirtual(boolean isVirtual) {
        this._virtual = isVirtual;
    }

    public void setConnected(boolean _connected) {
        this._connected = _connected;
    }

    public boolean isConnected() {
        return this._connected;
    }
}

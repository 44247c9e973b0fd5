/*
 * Holds an array of PVIS elements plus a switch-on-delay flag, and derives a one-byte
 * configuration type from them. The type is the inverted or standard base value, with the
 * switch-on-delay bit added when the flag is set. The class is Serializable, so its instance
 * fields form its stored form.
 */
package com.dravera.ie.mpnoz.pvis.config;

import java.io.Serializable;

public class PvisConfiguration implements Serializable
{

    private static final long serialVersionUID = -1990952096204008884L;

    public static byte switchOnDelayBit = (byte)1;

    public static byte standardType = (byte)2;

    public static byte invertedType = (byte)4;

    public static final int MAX_DELAY_TIME = 3000;

    public static final int MIN_DELAY_TIME = 0;

    public static final int DELAY_TIME_INCREMENT = 10;

    public static final int MAX_NUM_ELEMENTS = 5;

    public static final int DEFAULT_SWITCH_OFF_DELAY_TIME = 2000;

    /**
     * the PVIS elements
     */
    private PvisElement[] _collectivePVISElements;

    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * accessors.
     */
    boolean _switchOnDelayUsed;

    public PvisConfiguration()
    {
        // The default holds a single element built from false, 0, byte 0 and -1, with no switch-on
        // delay.
        this(new PvisElement[]{new PvisElement(false, 0, (byte)0, -1)}, false);
    }

    public PvisConfiguration(PvisElement[] pvisElements, boolean isSwitchOnDelayUsed)
    {
        this.setCollectivePVISElements(pvisElements);
        this.setSwitchOnDelayUsed(isSwitchOnDelayUsed);
    }

    /**
     * @return Returns the _collectivePVISElements.
     */
    public PvisElement[] getCollectivePVISElements()
    {
        return _collectivePVISElements;
    }

    /**
     * @param elements
     *        The _collectivePVISElements to set.
     */
    public void setCollectivePVISElements(final PvisElement[] elements)
    {
        _collectivePVISElements = elements;
    }

    public byte getConfigurationType(boolean isInverted)
    {
        // With the current values, standard gives 2 and inverted gives 4, and the delay bit adds
        // 1. So inverted with delay yields 5 and standard with delay yields 3. Adding acts as
        // setting the bit because neither base value has its lowest bit set.
        byte configTyte = (isInverted ? invertedType : standardType);
        if (isSwitchOnDelayUsed())
        {
            configTyte += switchOnDelayBit;
        }
        return configTyte;
    }

    public void setSwitchOnDelayUsed(final boolean usesSwitchOnDelay)
    {
        this._switchOnDelayUsed = usesSwitchOnDelay;
    }

    public boolean isSwitchOnDelayUsed()
    {
        return this._switchOnDelayUsed;
    }
}

package com.dravera.ie.mpnoz.pvis.config;

import java.io.Serializable;

/**
 * One PVIS element: negation flag, element id, bit number and delay time. It is Serializable with
 * a fixed serialVersionUID, so changing the fields changes the serialized form under the same
 * version id.
 */
public class PvisElement implements Serializable
{

    private static final long serialVersionUID = -2896867471988960117L;

    private boolean _isNegated;

    private int _elementId;

    private byte _bitNumber;

    private int _delayTime;

    public static final byte defaultBitNumber = 40;

    /**
     * Every value passes through the plain setters with no range checks. A delay of -1, as used by
     * the default PvisConfiguration, is stored as given.
     */
    public PvisElement(boolean isNegated, int elementId, byte bitNumber, int delayTime)
    {
        this.setIsNegated(isNegated);
        this.setElementId(elementId);
        this.setBitNumber(bitNumber);
        this.setDelayTime(delayTime);
    }

    /**
     * @return Returns the _isNegated.
     */
    public boolean isNegated()
    {
        return _isNegated;
    }

    /**
     * @param negated
     *        The _isNegated to set.
     */
    public void setIsNegated(final boolean negated)
    {
        _isNegated = negated;
    }

    /**
     * @return Returns the _elementId.
     */
    public int getElementId()
    {
        return _elementId;
    }

    /**
     * @param elementId
     *        The _elementId to set.
     */
    public void setElementId(final int elementId)
    {
        _elementId = elementId;
    }

    /**
     * @return Returns the _bitNumber.
     */
    public byte getBitNumber()
    {
        return _bitNumber;
    }

    /**
     * @param bitNum
     *        The _bitNumber to set.
     */
    public void setBitNumber(final byte bitNum)
    {
        _bitNumber = bitNum;
    }

    /**
     * @return Returns the _delayTime.
     */
    public int getDelayTime()
    {
        return _delayTime;
    }

    /**
     * @param delayTime
     *        The _delayTime to set.
     */
    public void setDelayTime(final int delayTime)
    {
        _delayTime = delayTime;
    }
}

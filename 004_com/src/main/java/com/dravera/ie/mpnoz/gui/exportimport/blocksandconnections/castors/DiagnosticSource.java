/*
 * Serializable pair of bytes, an element id and a bit, with plain accessors. Both default to 0, so
 * a source that was never set looks the same as element 0, bit 0.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * The diagnostic element and bit a logic block reports through.
 */
@SuppressWarnings("serial")
public class DiagnosticSource implements java.io.Serializable
{
    private byte elementId;
    private byte bit;

    public byte getElementId()
    {
        return this.elementId;
    }

    public void setElementId(final byte elementId)
    {
        this.elementId = elementId;
    }

    public byte getBit()
    {
        return this.bit;
    }

    public void setBit(final byte bit)
    {
        this.bit = bit;
    }
}

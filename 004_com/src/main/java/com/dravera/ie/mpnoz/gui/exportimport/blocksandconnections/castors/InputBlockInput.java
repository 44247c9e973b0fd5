/*
 * Serializable bean for one input of an input block, described by three strings: the IO name, its
 * user text and its location description. Each field starts null and is stored and returned
 * unchanged, so missing text reads back as null rather than as an empty string.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * One input of an input block in the blocks and connections export: its IO and texts.
 */
@SuppressWarnings("serial")
public class InputBlockInput implements java.io.Serializable
{
    private java.lang.String ioName;
    private java.lang.String ioUserText;
    private java.lang.String ioLocationDescription;

    public java.lang.String getIoName()
    {
        return this.ioName;
    }

    public void setIoName(final java.lang.String ioName)
    {
        this.ioName = ioName;
    }

    public java.lang.String getIoUserText()
    {
        return this.ioUserText;
    }

    public void setIoUserText(final java.lang.String ioUserText)
    {
        this.ioUserText = ioUserText;
    }

    public java.lang.String getIoLocationDescription()
    {
        return this.ioLocationDescription;
    }

    public void setIoLocationDescription(final java.lang.String ioLocationDescription)
    {
        this.ioLocationDescription = ioLocationDescription;
    }
}

package com.dravera.ie.iec.gui.editor.codeblock.cal;

public class BPTextDocumentListener implements ITextDocumentListener
{
    private BPContainer _container;
    private short _parameterType;
    /**
     * Parameter type constants that tell whether the listener's address pair is an input or an
     * output.
     */
    public static final short INPUT = 0;
    public static final short OUTPUT = 1;

    /**
     * @param container
     *            BPContainer containing the addresspair of this listener
     * @param parameterType INPUT or OUTPUT
     */
    public BPTextDocumentListener(BPContainer container, short parameterType)
    {
        super();
        this._container = container;
        _parameterType = parameterType;
    }

    /**
     * Both callbacks ignore returnByte and do nothing, so changes to the document have no effect
     * through this listener.
     */
    public void textDocumentValidate(byte returnByte)
    {
    }

    public void textDocumentUpdate(byte returnByte)
    {
    }
    
    
}

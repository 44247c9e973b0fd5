package com.dravera.ie.pssup.firmware.version;

/**
 * Exception to be thrown when the XML file cannot be updated for some reason.
 */
public class UpdateXMLException
    extends Exception
{
    private String _message;
    static final private long serialVersionUID = 0L;
    
    public UpdateXMLException(String message)
    {
        _message = message;
    }
    
    /**
     * Returns only the stored text. No message is passed to the Exception superclass.
     */
    public String getMessage()
    {
        return _message;
    }
}

package com.dravera.ie.pssup.gui.dockedwindows;

import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import org.eclipse.swt.graphics.Image;

/**
 * Represents an output message (e.g compiler error)
 * 
 *
 */
public class OutputMessage implements IProblem 
{
    private String  _text;
    private String  _slot;
    private int 	_messageType;
    /**
     * The default constructor leaves this at -1, so only the four-argument constructor attaches a
     * message to a slot position.
     */
    private int		_position	= -1;	// -1 means that the message has not been
    										// attached to a valid slot yet
    
    
    /**
     * Constructs a new OutputMessage
     * 
     * @param text The text of the message
     * @param slot The slot that the message is attached to
     * @param messageType The type of message: 0 = warning, 1 = error
     * 
     * @see com.dravera.ie.swt.gui.framework.standard.output.items.IProblem
     */
    public OutputMessage(String text, String slot, int messageType) 
    {
        this._text 			= text;
        this._slot 			= slot;
        this._messageType 	= messageType;
    }
    
    /**
     * Constructs a new OutputMessage
     * 
     * @param text The text of the message
     * @param slot The slot that the message is attached to
     * @param messageType The type of message: 0 = warning, 1 = error
     * @param position The position of the slot in the slot size array
     * 
     * @see com.dravera.ie.swt.gui.framework.standard.output.items.IProblem
     */
    public OutputMessage(String text, String slot, int messageType, int position) 
    {
        this._text 			= text;
        this._slot 			= slot;
        this._messageType 	= messageType;
        this._position 		= position;
    }
    
    /**
     * Gets the image for the OutputMessage (warning or error).
     * 
     * @return The image as an SWT Image.
     */
    @Override
    public Image getImage() 
    {
    	// Any type other than 0 or 1 shows the error image, so an unknown type is never shown as a
    	// mere warning.
    	switch(this._messageType)
    	{
	    	case 0 		:	return MainController.getInstance().getWarningImage();
	    	case 1 		:	return MainController.getInstance().getErrorImage();
	    	default		:	return MainController.getInstance().getErrorImage();
    	}
    }
    
    /**
     * Gets the text of the OutputMessage
     * 
     * @return the text
     */
    public String getText() 
    {
        return _text;
    }
    
    /**
     * Gets the slot associated with the OutputMessage
     * 
     * @return the slot
     */
    public String getSlot() 
    {
        return _slot;
    }
    
    /**
     * Gets the position in the slot size array of the slot
     * 
     * @return the position
     */
    public int getPosition() 
    {
        return _position;
    }
    
    /**
     * Set the position of the message in the slot size array
     * when the position is set to -1, the message becomes independent.
     * 
     * @param position The position of the message in the slot size array
     */
    public void setPosition(int position)
    {
    	// Setting -1 detaches the message from its slot again, the same state a message built
    	// without a position starts in.
    	this._position = position;
    }
}

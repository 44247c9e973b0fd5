package com.dravera.ie.mpnoz.gui.controllers;

/**
 * Class that stores a message for an immediate status bar update.
 * Used to inform the user about important information.
 * 
 *
 */
public class StatusMessageUpdate 
{
	// the different message types that can be used
	public static final int INFO = 1;
	public static final int ERROR = 3;
	public static final int WARNING = 2;
	public static final int OK = 0;
	 
    // The message text.
    private final String _message;

    /**
     * Returns the current type of the message. The default is INFO
     *
     * @return The message type. INFO, ERROR, WARNING or OK
     */
    public int getMessageType()
    {
        return _messageType;
    }

    /**
     * Returns the message text.
     *
     * @return The message text.
     */
    public String getMessage()
    {
        return _message;
    }

    private int _messageType = StatusMessageUpdate.INFO;

    /**
     * Creates a new message.
     *
     * @param message The message text
     * @param type The message type. INFO, ERROR, WARNING or OK
     */
    public StatusMessageUpdate(String message, int type)
    {
        _message = message;
        _messageType = type;
    }

    public String getImageName()
    {
        switch (getMessageType())
        {
            case OK:
                return StatusMessageUpdate.getOKImageName();

            case INFO:
                return StatusMessageUpdate.getInfoImageName();

            case WARNING:
                return StatusMessageUpdate.getWarningImageName();

            case ERROR:
                return StatusMessageUpdate.getErrorImageName();
        }

        return StatusMessageUpdate.getInfoImageName();
    }

    /*
     * Methode showing an empty icon. The methode ensure an empty
     * label next to the status label.
     */
    public static String getOKImageName()
    {
        return ""; //no image
    }

    /*
     * Method that returns the name of the information icon
     */
    public static String getInfoImageName()
    {
        return "images/problem_information.png"; //$NON-NLS-1$
    }

    /*
     * Method that returns the name of the warning icon
     */
    public static String getWarningImageName()
    {
        return "images/problem_warning.png"; //$NON-NLS-1$
    }

    /*
     * Method that returns the name of the error icon
     */
    public static String getErrorImageName()
    {
        return "images/problem_error.png"; //$NON-NLS-1$
    }
}

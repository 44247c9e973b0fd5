package com.dravera.ie.pssup.moduleUpdater;

/**
 * As the name suggests, ModuleUpdaterException is an exception class. It is used
 * to throw exception in cases where Module Updater goes wrong.
 * @see java.lang.Exception 
 */
public class ModuleUpdaterException extends Exception 
{
	/** This is a Serial Version UID, which is used to 
	 * define a unique identifier*/
	static final long serialVersionUID = 0l;

	/** The error string for which to throw the Exception.*/
	String _message;

	/** This is an empty constructor for the Module Updater Exception*/
	public ModuleUpdaterException() {

	}

	/**
	 * Instantiates a new module updater exception. 
	 * This is a constructor with a message for the exception and
	 * a reference to the cause of the exception. 
	 *
	 * @param message is the message for the exception.
	 * @param cause is the reference to the object that has caused the exception.
	 * @see java.lang.Throwable
	 */
	public ModuleUpdaterException(String message, Throwable cause)
	{
		super(message, cause);
		_message = message;
	}

	/**
	 * Instantiates a new module updater exception.
	 *
	 * @param cause is the reference for the causing object of the exception.
	 */
	public ModuleUpdaterException(Throwable cause) 
	{
		super(cause);
	}

	/**
	 * Instantiates a new module updater exception.
	 * This is a constructor with a message for the exception.
	 * @param message is the message for the exception.
	 */
	public ModuleUpdaterException(String message)
	{
		// This constructor and the message-and-cause constructor fill _message; the others leave
		// it null, so getMessage returns null for them.
		_message = message;
	}

	/**
	 * Gets the message for the ModuleUpdaterException.
	 * @return the message
	 */
	public String getMessage()
	{
		// This overrides Throwable.getMessage and reads only _message.
		return _message;
	}

}

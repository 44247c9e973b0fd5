package com.dravera.ie.application.log;

/**
 * Writes the provided log messages to the log file. Following log Levels Info,
 * Warning, Error and Debug are supported.
 * 
 */
public interface IApplicationLogger {
	/**
	 * Writes Log message of Info with the provided message
	 * @param message the message.
	 */
	public void logInfo(String message);

	/**
	 * Writes Log message of Error with the provided message
	 * 
	 * @param message the message.
	 * @param e       the thrown Exception.
	 */
	public void logError(String message, Exception e);

	/**
	 * Writes Log message of Debug with the provided message
	 * 
	 * @param message the message to be logged.
	 */
	public void logDebug(String message);

	/**
	 * Writes Log message of Warning with the provided message
	 * 
	 * @param message the message to be logged.
	 */
	public void logWarning(String message);

}

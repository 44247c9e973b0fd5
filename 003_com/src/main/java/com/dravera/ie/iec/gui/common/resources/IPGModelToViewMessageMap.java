package com.dravera.ie.iec.gui.common.resources;

import java.util.Locale;

/**
 * Purpose: First, this class is supposed to take a message string from the
 * model and map it to a more user friendly message string. Second:
 * This class handles the case in which the gui sends a parameterized
 * message string to the view in which the placeholders must be replaced
 * with real values at runtime.
 */

public interface IPGModelToViewMessageMap {

	/**
	 * Returns corresponding error message to the given error ID.
	 * @param errorID Error ID, for which the message is returned
	 * @param errorParms parameter vector which will replace the placeholders
	 *  present in the error definition
	 * @throws PilzExceptionErrorDescriptionNotFound if no entry for the
	 * given resource key could be found.
	 * @return localized error message
	 */
	public abstract String getLocalizedMessage(long errorID, Object[] errorParms) throws PilzExceptionErrorDescriptionNotFound;

	/**
	 * Returns the arguement message to the given key.
	 * @param key Key ID, for which the message is returned
	 * @param parms parameter vector which will replace the placeholders
	 *  present in the arguement definition
	 * @return localized arguement message
	 */
	public abstract String getArguementMessage(String key, Object[] parms);

	/**
	 * The shown implementation returns a space when the key or its entry is missing.
	 */
	public abstract char getArguementChar(String key);

	/**
	 * Returns the localized error message to the given error ID without its leading ID.
	 * @param errorID Error ID, for which the message is returned
	 * @return localized error message
	 */
	public abstract String getLocalizedMessage(long errorID);

	/**
	 * Replaces the bundles used by every later lookup; the implementation keeps them static, so
	 * the change applies to all instances.
	 */
	public abstract void setLocale(Locale locale);

	static class SingleTon
	{
		private static IPGModelToViewMessageMap _soleInstance = null;

		/**
		 * The instance is created on the first call; every later call returns that same object.
		 */
		public static IPGModelToViewMessageMap get() {
			if(_soleInstance == null) {
				_soleInstance = new PGModelToViewMessageMap();
			}

			return _soleInstance;
		}
	}
}

package com.dravera.ie.common.resources;

import java.util.Locale;

/**
 * Gets messages from the "<i>final</i>" properties files that hold
 * arguments as well as the messages they are to be assigned to.
 * These messages are from properties files that are internal to the
 * applications; they <b>should not</b> be changed.
 * <br><br>
 * 
 * These methods allow the view (front-end) classes of the application
 * to communicate with the model (back-end) classes to translate information
 * (e.g. error codes) received from the model to a format that
 * the end-user understands.
 * <br><br>
 * 
 *
 */
public interface IModelToViewMessageMap
{
	/**
	 * Gets a pre-configured message, given a key.
	 * 
	 * @param pKey - The key to the message.
	 * @param pValue - Arguments to format message.
	 * 
	 * @return String message.
	 */
	public String getArguementMessage ( String pKey, Object[] pValue );

	/**
	 * Sets the application to a particular locale.
	 * @param pLocale
	 */
	public void setLocale(Locale pLocale);
		
	/**
	 * Well-known mixed in implementation of the Singleton form
	 * (instead of having a static Singleton class). 
	 */
	public class SingleTon
	{
		private static IModelToViewMessageMap _soleInstance = null;

		/**
		 * Creates the map lazily on first call. The check and the assignment are not synchronized,
		 * so the first call should come from a single thread. The new map has no bundle until
		 * setLocale is called on it, and its messages come back empty until then.
		 */
		public static IModelToViewMessageMap get() 
		{
			if ( _soleInstance == null )
			{
			    _soleInstance = new PGModelToViewMessageMap();
			}
			
			return _soleInstance;
		}
	}
}

package com.dravera.ie.common.resources;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.facade.Application;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A simple resource manager that uses resource
 *  bundles to deal with I18N.
 * 
 */
 
public class PilzResourceManager implements IPilzResourceManager
{
	// Ressource Bundle for the internationalised resources
	protected static ResourceBundle _resI18N;

	// Ressource Bundle for the non internationalised resources
	protected static ResourceBundle _res;
	
	// Ressource Bundle for the Tools Name strings
	protected static ResourceBundle _resTools;

	// The incarnation of his Resource Manager
	protected static IPilzResourceManager _manager;

	// The name of the ressource where the I18n strings are saved
	protected static String _strResI18N;

	// The name of the ressource where the non I18n strings are saved
	protected static String _strRes;

	// the Locale we are currently running (Default if nothing set)
	protected static Locale _locale;	

	protected static String _MNEMONIC = "_MNEMONIC";
	protected static String _mnemonicChar = "&";

	// The name of the ressource where the 3rd Party Tool's name are saved
	protected static String _StrToolsRes = "com.dravera.ie.common.resources.ThirdPartyTools";

	/**
	 * Per instance and off by default, so missing keys give null or a space without any logging.
	 */
	private boolean _logMissingResourceExceptions = false;
	
	protected PilzResourceManager()
	{
		createResources();
	}

	/**
	 * Return the instance of the singleton manager.
	 * @return a IPilzResourceManager.
	 */
	public static IPilzResourceManager instance()
	{
		if (_manager == null)
		{
			_manager = new PilzResourceManager();
		}

		return _manager;
	}

	/**
	 * Sets whether missing resource exceptions should be logged.
	 * @param boolean, true means that they should be logged.
	 */
	public void setLogMissingResourceExceptions(boolean enabled)
	{
		_logMissingResourceExceptions = enabled;
	}

	/**
	 * Get the value of a resource.
	 *
	 * @param resName the name of the resource.
	 * @param the bleen I18N define the ressource (non-) internationalised.
	 * @param the bleen thirdPartyTool define the ressource to be a tool name.
	 * @return the value of the resource.
	 */
	@Override
	public String getResourceString(String resName, boolean I18N, boolean thirdPartyTool)
	{
		
		String res = null;
		
		try
		{
			// Unlike PCFResourceManager, only the tool bundle is consulted when thirdPartyTool
			// is set.
			if (!thirdPartyTool && I18N)
			{
				res = _resI18N.getString(resName);
			}

			else if (!thirdPartyTool)
			{
				res = _res.getString(resName);
			}

			if (thirdPartyTool)
			{
				res = _resTools.getString(resName);
			}
		}
		catch (MissingResourceException e)
		{
			// Missing strings are logged only when logging is enabled.
			if(_logMissingResourceExceptions)
			{
				ILogger.Singleton.getInstance().log(
					4,
					"Missing Resource Exception " + resName
				);
				Application.instance().getLogger(
					PilzResourceManager.class.getName())
					.error(
					"Missing Resource Exception " + resName
				);
			}
		}
		
		return res;
	}
	
	/**
	 * Get the value of the internationalized resource.
	 * 
	 * @param resName (String) the name of the resource.
	 * @return the value of the internationalized resource.
	 */
	@Override
	public String getResourceString(String resName)
	{
		return getResourceString(resName, true, false);
	}

	/**
	 * Get the value of a resource.
	 * 
	 * @param resName (String) the name of the resource.
	 * @param the bleen I18N define the ressource (non-) internationalised
	 * @return (String) I18n : the value of the I18N-resource. non-I18n : the value of the resource.
	 */
	@Override
	public String getResourceString(String resName, boolean I18N)
	{
		return getResourceString(resName, I18N, false);	
	}

	/**
	 * Get the character of a resource.
	 * 
	 * @param resName (String) the name of the resource.
	 * @param the bleen I18N define the ressource (non-) internationalised.
	 * @return (char) the first character of the string or a space if you
	 *         have used a wrong resource name.
	 */
	@Override
	public char getResourceChar(String resName, boolean I18N)
	{
		char res = ' ';
		
		try
		{
			String value;
			if (I18N)
			{
			   value = _resI18N.getString(resName);
			}   
			else
			{
			   value = _res.getString(resName);
			}   
			// An empty value also gives the space.
			if (value.length() > 0)
			{
			   res = value.charAt(0);
			}
		}
		catch (MissingResourceException ex)
		{
			if (_logMissingResourceExceptions)
			{
				ILogger.Singleton.getInstance().log(
					4,
					"Missing Resource Exception " + resName
				);
				Application.instance().getLogger(
					PilzResourceManager.class.getName())
					.error(
					"Missing Resource Exception " + resName
				);
			}
		}
		
		return res;	
	}

	/**
	 * Get the character of a internationalised resource.
	 * 
	 * @param resName (String) the name of the resource.
	 * @return the character of the internationalised resource.
	 */
	@Override
	public char getResourceChar(String resName){
		return getResourceChar(resName, true);
	}
	

	/**
	 * Loads the resource bundles, using the set locale if there is one.
	 */
	protected void createResources()
	{
		try
		{
			// Locale and resource paths are read only here, when the singleton is built. Setters
			// called later have no effect on the loaded bundles.
			if (_locale == null)
			{
				// set to default
				_resI18N = ResourceBundle.getBundle(_strResI18N);
				_res = ResourceBundle.getBundle(_strRes);
				_resTools = ResourceBundle.getBundle(_StrToolsRes);
			}
			else
			{
				_resI18N = ResourceBundle.getBundle(_strResI18N, _locale);
				_res = ResourceBundle.getBundle(_strRes, _locale);
				_resTools = ResourceBundle.getBundle(_StrToolsRes, _locale);
			}
		}
		catch (MissingResourceException e)
		{
			System.out.println(e);
		}
	}

	/**
	 * Sets the path at which to look for the i18n resource.
	 * @param resourceLocation, String
	 */
	public static void setI18ResourceLocation(String resourceLocation)
	{
		_strResI18N = resourceLocation;
	}

	/**
	 * Sets the path at which to look for the non i18n resource.
	 * @param resourceLocation, String
	 */
	public static void setNonI18ResourceLocation(String resourceLocation)
	{
		_strRes = resourceLocation;
	}

	/**
	 *  Sets the locale used when the resources are created.
	 */
	public static void setLocale(Locale locale)
	{
		_locale = locale;
	}


	/**
	 * @return The name  of the resource file where the non I18N strings are saved
	 */
	@Override
	public String getNonI18FileName() {

		return _strRes;
	}

	/**
	 * This method will get the resource using the passed in key. The
	 * resource should contain a value that indicates the position of the
	 * mnemonic to be used on the keyboard. The passed in resName "key"
	 * should also have "_MNEMONIC" appended to it to get the character
	 * or string to be used as the mnemonic.  This allows translators
	 * to reorder the mnemonic in the text if needed.
	 * This method will insert the & in the correct location.
	 *
	 * @param resName  The name of the resource.
 	 * @return the formatted SWT string containing the proper mnemonic.
	 */
	@Override
	public String convertResourceToSWT(String resName)
	{
		String resourceString = getResourceString(resName);

		if (resourceString == null)
		   return null;
		
		String lowerResourceString = resourceString.toLowerCase();
		
		String mnemonicString = getResourceString(resName + _MNEMONIC);

		if(mnemonicString == null)
		   return null;
		   
		String lowerMnemonic = mnemonicString.toLowerCase();

		int indexOf = lowerResourceString.indexOf(lowerMnemonic);

		// Checked before indexOf, so a mnemonic that starts the text gets "&" at the front. An
		// empty mnemonic string also matches here.
		if (lowerResourceString.startsWith(lowerMnemonic))
			return _mnemonicChar + resourceString;

		// mnemonic not contained in the text
		if (indexOf == -1)
			return resourceString;
		
		String start = resourceString.substring(0, indexOf);

		String end = resourceString.substring(indexOf);

		String str = start + _mnemonicChar + end;

		return str;
	}

	/**
	 * Tells whether the key is in the language or the non-language resources.
	 */
	public boolean containsResourceString(String resName)
	{
		return (_resI18N != null && _resI18N.containsKey(resName))
			|| (_res != null && _res.containsKey(resName));
	}
}

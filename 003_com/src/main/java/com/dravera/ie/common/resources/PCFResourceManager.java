package com.dravera.ie.common.resources;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Resource manager that loads its resources from fixed resource bundles.
 */
public class  PCFResourceManager implements IPilzResourceManager
{
//Ressource Bundle for the internationalised resources
	protected static ResourceBundle _resI18N;
	
	//Ressource Bundle for the non internationalised resources
	protected static ResourceBundle _res;
	
	// Ressource Bundle for the Tools Name
	protected static ResourceBundle _resTools;
	
	//the incarnation of his Resource Manager
	protected static IPilzResourceManager _manager;
	
	// the locale set through setLocale
	protected static Locale _locale;

	// The name of the ressource where the I18N strings are saved
	protected static String _strResI18N = "com.dravera.ie.common.resources.PilzI18NResources";

	// The name of the ressource where the non I18N strings are saved
	protected static String _strRes = "com.dravera.ie.common.resources.PilzNonI18NResources";
	
	// The name of the ressource where the 3rd party tools names are stored
	protected static String _StrToolsRes = "com.dravera.ie.common.resources.ThirdPartyTools";

	/**
	 * Suffix added to a resource key to find the mnemonic text for that key.
	 */
	protected static String _MNEMONIC = "_MNEMONIC";
	protected static String _mnemonicChar = "&";

	protected static String JAPANESE_LOCALE = "ja";
	protected static String CHINESE_LOCALE = "zh";    

	protected PCFResourceManager()
	{
		createResources();
	}

	/**
	 * Return the instance of the singleton manager.
	 * 
	 * @return a IPilzResourceManager.
	 */
	public static IPilzResourceManager instance()
	{
		// Lazy creation without synchronization, so the first call should come from one thread
		// only.
		if (_manager == null)
			_manager = new PCFResourceManager();
			
		return _manager;
	}

	/**
	 * Get the value of an I18N resource.
	 * 
	 * @param resName (String) the name of the resource.
	 * @param the bleen I18N define the ressource (non-) internationalised.
	 * @param the bleen thirdPartyTool define the ressource to be a tool name.
	 * @return (String) the value of the resource.
	 */
	@Override
	public String getResourceString(String resName, boolean I18N, boolean thirdPartyTool)
	{
		String res = null;
		
		try
		{
			// When thirdPartyTool is set, only the tools bundle is read and the I18N flag is ignored.
			if (thirdPartyTool)
			   res = _resTools.getString(resName);
			   
			else if (I18N)
			   res = _resI18N.getString(resName);
			   
			else if(!I18N)
			   res = _res.getString(resName);
	    }
			
		catch (MissingResourceException ex)
		{
			// On a missing key, whatever value was already read is returned, and null if none was.
			ILogger.Singleton.getInstance().log(
				4,
				"Missing Resource Exception " + resName
			);
			PilzLog4j.getLogger(
				PCFResourceManager.class.getName())
				.error(
				"Missing Resource Exception " + resName
			);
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
			   value = _resI18N.getString(resName);
			   
			else
			   value = _res.getString(resName);
		    
			// An empty value also gives the space.
			if (value.length() > 0)
			   res = value.charAt(0);
		}
		catch (MissingResourceException ex)
		{
			ILogger.Singleton.getInstance().log(
				4,
				"Missing Resource Exception " + resName
			);
			PilzLog4j.getLogger(
				PCFResourceManager.class.getName())
				.error(
				"Missing Resource Exception " + resName
			);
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
	 * Create the ressources.
	 */
	protected void createResources()
	{
		try
		{
				// If one bundle is missing, the bundles after it are not loaded and stay null.
				// Later lookups on them throw NullPointerException.
				_resI18N = ResourceBundle.getBundle(_strResI18N);
				_res = ResourceBundle.getBundle(_strRes);
				_resTools = ResourceBundle.getBundle(_StrToolsRes);
		}

		catch (MissingResourceException ex)
		{
			System.out.println(ex);
		} 
		
	}

	/**
	 * @return null, this manager has no non I18N file name
	 */
	@Override
	public String getNonI18FileName()
	{

		return null;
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
		
		// Always writes a trace line to standard output.
		System.out.println("PCFResourceManager.convertResourceToSWT...");
		
		String tag = getResourceString(resName);
		
		if (tag == null)
		   return null;
		
		String tagLowerCase = tag.toLowerCase();
		
		String c = getResourceString(resName + _MNEMONIC);
		
		if (c == null)
		   return null;
		   
		c = c.toLowerCase();

		// The match ignores case, so a lowercase mnemonic also finds an uppercase letter in the
		// label.
		int indexOfC = tagLowerCase.indexOf(c);

		if (indexOfC == -1)
			return tag;

		StringBuffer buffer = new StringBuffer(tag);

		int index = -1;
		
		// for Japanese and Chinese the mnemonic is put as an additional
		// character before the THREE DOTS "..."
		
		if(!Locale.getDefault().getLanguage().equals(JAPANESE_LOCALE) 
				&& !Locale.getDefault().getLanguage().equals(CHINESE_LOCALE))
		{
			// mnemonic at the start of the text
			if (tagLowerCase.startsWith(c))
				return _mnemonicChar + tag;
			
			String start = tag.substring(0, indexOfC);
			String end = tag.substring(indexOfC);
			String str = start + _mnemonicChar + end;
		
			return str;			
		}
		else
		{
			// In CJK locales the label gets "(&c)" before "..." or at its end, because the
			// mnemonic letter is usually not in the text.
			index = buffer.indexOf("...");
				
			if (index != -1)
			{
				//this is a menu or a button 
				buffer.insert(index, "(");
				
				index++;
				
				buffer.insert(index, "&");
				
				index++;
				
				// Inserts the lowercased mnemonic text, not the character as it appears in the
				// label.
				buffer.insert(index, c);
				
				index++;
				
				buffer.insert(index, ")");
			}
			else
			{
				// Just insert the mnemonic char at the end.
				buffer.append("(");
				
				buffer.append("&");
				
				buffer.append(c);
				
				buffer.append(")");
			}
			
			return buffer.toString();
		}
		
	}
	
	/**
	 * Sets the locale.
	 */
	
	public static void setLocale(Locale locale)
	{
		_locale = locale;
	}
	
	/**
	 * @param controlText, the text that we are to set the mnemonic
	 * @param mnemonic, the mnemonic to set
  	 * 
  	 * returns the controlText with a "&" set before mnemonic
	 */
	public static String formatSWTMnemonic(String controlText, char mnemonic)
	{
		if (controlText == null)
			return "";

		StringBuffer buffer = new StringBuffer(controlText);

		int index = -1;
		
		// for Japanese and Chinese the mnemonic is put as an additional
		// character before the THREE DOTS "..."
		if(!Locale.getDefault().getLanguage().equals(JAPANESE_LOCALE) 
				&& !Locale.getDefault().getLanguage().equals(CHINESE_LOCALE))
		{
			// first find the best mnemonic
			char uc = Character.toUpperCase(mnemonic);
			char lc = Character.toLowerCase(mnemonic);
			
			int uci = controlText.indexOf(uc);
			int lci = controlText.indexOf(lc);
						
			if (uci == -1)
				index = lci;
			else if (lci == -1)
				index = uci;
			else
				index = (lci < uci) ? lci : uci;
						
			if (index != -1)
				buffer.insert(index, '&');
		}
		else
		{
			// In CJK locales the appended mnemonic is always uppercase.
			mnemonic = Character.toUpperCase(mnemonic);
			index = buffer.indexOf("...");
				
			if (index != -1)
			{
				//this is a menu or a button 
				buffer.insert(index, "(");
				
				index++;
				
				buffer.insert(index, "&");
				
				index++;
				
				buffer.insert(index, mnemonic);
				
				index++;
				
				buffer.insert(index, ")");
			}
			else
			{
				// Just insert the mnemonic char at the end.
				buffer.append("(");
				
				buffer.append("&");
				
				buffer.append(mnemonic);
				
				buffer.append(")");
			}
		}
		return buffer.toString();
	}
}

package com.dravera.ie.common.resources;

import com.dravera.ie.common.logger.ILogger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The PCFResourceManager class provides methods
 * to retrieve resource definitions from the properties files.
 *
 */
public class PCFResourceManager
        implements IPilzResourceManager
{
	/**
	 * The bundles are static and shared. They are loaded only by createResources, which runs from
	 * the constructor.
	 */
	protected static ResourceBundle _resI18N;
	protected static ResourceBundle _res;
	protected static ResourceBundle _resTools;
	protected static IPilzResourceManager _manager ;
	protected static Locale _locale;
	protected static String _strResI18N = "com.dravera.ie.common.resources.PilzI18NResources";
	protected static String _strRes = "com.dravera.ie.common.resources.PilzNonI18NResources";
	protected static String _StrToolsRes = "com.dravera.ie.common.resources.ThirdPartyTools";
	protected static String _MNEMONIC = "_MNEMONIC";
	protected static String _mnemonicChar = "&";

	protected static String JAPANESE_LOCALE="ja";
	protected static String CHINESE_LOCALE="zh";

	// Do not allow explicit construction for creational pattern.
	protected PCFResourceManager()
	{
		createResources();
	}

	/**
	 * The constructor loads the bundles using _locale as it is at that moment. setLocale must
	 * therefore be called before the first instance() call to have any effect on this manager.
	 */
	public static IPilzResourceManager instance()
	{
	    if (_manager == null)
	        _manager = new PCFResourceManager();

        return _manager;
	}

	/**
	 * Retrieves resources relevant to the object that calls it.
	 * <br><br>
	 */
	public String getResourceString(String resName,boolean I18N, boolean thirdPartyTool)
	{
		String res = null;

		try 
		{
		    if (thirdPartyTool) 
		    {
		    	res = _resTools.getString(resName);
		    }
			else if (I18N)
			{
				res = _resI18N.getString(resName);
			}
			else if (!I18N) 
			{
				res = _res.getString(resName);
			}
		}
		catch(MissingResourceException ex)
		{
			// A missing key is logged and null is returned, so callers must handle null.
			ILogger.Singleton.getInstance().log ( 4, "Missing Resource Exception " + resName );
		}

		return res;
	}

	public String getResourceString(String resName)
	{
		return getResourceString(resName,true,false);
	}

	public String getResourceString(String resName,boolean I18N)
	{
		return getResourceString(resName,I18N,false);
	}

	/**
	Method getResourceChar.	Gets a char from the properties files 
	* from a given key.
	*  
	* @param resName The name of the resource.
	* @return The char with the name from the properties file.  
	*/
	public char getResourceChar(String resName,boolean I18N)
	{
		// A blank is returned when the key is missing or its value is empty.
		char res = ' ';

		try
		{
			String value;
			if (I18N)
			{
				value = _resI18N.getString(resName);
			}
			else
				value = _res.getString(resName);

			if (value.length() > 0)
				res = value.charAt(0);
		}
		catch(MissingResourceException ex)
		{
			ILogger.Singleton.getInstance().log ( 4, "Missing Resource Exception " + resName );

		}
		return res;
	}

	public char getResourceChar(String resName)
	{
		return getResourceChar(resName, true);
	}

	/**
	 * Delegates to the message map singleton. The result is an empty string when that map has no
	 * bundle yet or the key is missing.
	 */
	static public String getArgString ( String resStr, Object[] arr )
	{
		String value = IModelToViewMessageMap.SingleTon.get().getArguementMessage(resStr,arr);

		return value;
	}

	protected void createResources()
	{
		try
		{
			// With no locale set, the JVM default locale is used. If one bundle is missing, the
			// exception is printed, and the bundles after it in this block are left as they were.
			if ( _locale == null )
			{
				_resI18N = ResourceBundle.getBundle(_strResI18N);
				_res = ResourceBundle.getBundle(_strRes);
				_resTools = ResourceBundle.getBundle(_StrToolsRes);

			}
			else
			{
				_resI18N = ResourceBundle.getBundle(_strResI18N,_locale);
				_res = ResourceBundle.getBundle(_strRes,_locale);
				_resTools = ResourceBundle.getBundle(_StrToolsRes,_locale);

			}
		}
		catch(MissingResourceException ex)
		{
			System.out.println(ex);
		}
	}

	public String getNonI18FileName()
	{
		return ( null );
	}

	/**
	* Takes a common message from the properties file
	* and adds mnemonics in front of the character that was specified.
	* This is mostly used for showing mnemonics in SWT dialogs and window
	* titles.  For Example: File may become &File.
	*
	* @param s The key of the message in the properties file; the mnemonic
	* character is read from the key with the _MNEMONIC suffix.
	* @return The modifed message with mnemonic '&' symbol.
	* */

	public String convertResourceToSWT(String s)
	{
		String tag = getResourceString(s);

		if (tag == null) {  // Resources missing
			return null;
		}

		// The mnemonic is matched case-insensitively, but the output keeps the original case of
		// the tag.
		String tagLowerCase = tag.toLowerCase();

		// The mnemonic text is read from a separate key, named after the message key with
		// _MNEMONIC appended.
		String c = getResourceString(s+_MNEMONIC);

		if (c == null) {  // Resources missing
			return null;
		}

		c = c.toLowerCase();

		int indexOfC = tagLowerCase.indexOf(c);

		// If the mnemonic text does not occur in the message, the message is returned unchanged.
		if(indexOfC == -1)
			return tag;


		 
		StringBuffer buffer = new StringBuffer(tag);
		int index = -1;

		
		
		// The default locale's language is matched, so a locale that includes a country, such as
		// "zh_CN", matches too.
		if ( Locale.getDefault().getLanguage().equals(JAPANESE_LOCALE) || (Locale.getDefault().getLanguage().equals(CHINESE_LOCALE)))
		{
				
			// Inserts "(&c)" before a trailing ellipsis. For example, "Open..." with mnemonic "O"
			// becomes "Open(&o)...", because c was lowercased above. Without an ellipsis, the same
			// text is appended.
			index = buffer.indexOf("...");
				
			if (index != -1 ) {
					
				buffer.insert(index,"(");
			
				index++;
					
				buffer.insert(index,"&");
				
				index++;
				
				buffer.insert(index,c);

				index++;
			
				buffer.insert(index,")");
					
			}

			else {
				
					buffer.append("(");
					
					buffer.append("&");
					
					buffer.append(c);
					
					buffer.append(")");
					
				}
		}
				
		
		else
		{
			
			// check if the first char matches
			if(tagLowerCase.startsWith(c))
				return _mnemonicChar + tag;


			// The "&" is placed before the first case-insensitive match. For example, "Save As"
			// with mnemonic "a" becomes "S&ave As".
			String start = tag.substring(0,indexOfC);
			String end = tag.substring(indexOfC);

			StringBuffer msg = new StringBuffer(start);

			msg.append(_mnemonicChar);
			msg.append(end);
	
		   
			String swtResourceString = msg.toString();
			return swtResourceString;
		}
		
		return(buffer.toString());
	}

	/**
	 * Only affects bundles loaded after this call. The manager loads its bundles once, when it is
	 * first created.
	 */
	public static void setLocale(Locale locale)
	{
		_locale = locale;
	}

	/**
	 *
	 * @param controlText the control's input title
	 * @param mnemonic It adds the '&' symbol before the
	 * a mnemonic character derived from following the procedure below
	   and return that String.
	   1. First, find if the uppercase character of the mnemonic character is present in
	     the input title (controlText) and set the position variable to the index of the
	     first occurrence of this character.
	   2. Second, find if the lowercase character of the mnemonic character is present in
	     the input title (controlText) and set the index to the position recorded from step
	     above or else, if position above is less than this index, change the position
	     variable to the index of the first occurrence of the lowercase charcter.
	   3. Add the & in front of the character with the index recorded from step 2 above.
	 * @return the use to be set to control.
	*/

	public static String formatSWTMnemonic(String controlText, char mnemonic)
	{
		// A null text gives an empty string, never null.
		if(controlText == null)
			return "";

		StringBuffer buffer = new StringBuffer(controlText);

		int index = -1;

		// if the language is either Japanese or Chinese
		// the shortcut or mnemonic char should be added in this format ...(&mnemonic)
		// ex. File(&F)

		if(Locale.getDefault().getLanguage().equals(JAPANESE_LOCALE) || (Locale.getDefault().getLanguage().equals(CHINESE_LOCALE)))
	    {
	    	// The mnemonic is uppercased in this form, so "File" with 'f' becomes "File(&F)", and
	    	// "Open..." with 'o' becomes "Open(&O)...".
	    	mnemonic = Character.toUpperCase(mnemonic);

	    	//if the dialog title that we set contains '...', we need to
	    	// insert the mnemonic before it. For ex., File(&F)...
	    	// else we just append this to the end of the text.
	    	index = buffer.indexOf("...");

			if(index != -1 )
	    	{
	    		buffer.insert(index,"(");
	    		index++;
	    		buffer.insert(index,"&");
	    		index++;
	    		buffer.insert(index,mnemonic);
	    		index++;
	    		buffer.insert(index,")");
	    	}
	    else
	    	{
	    		buffer.append("(");
	    		buffer.append("&");
	    		buffer.append(mnemonic);
	    		buffer.append(")");
	    	}
	    }
	  else
	    {
			char uc = Character.toUpperCase(mnemonic);
			char lc = Character.toLowerCase(mnemonic);

			// Uses the earliest occurrence in either case. For example, "Edit Text" with 't' finds
			// 't' at 3 and 'T' at 5, giving "Edi&t Text".
			int uci = controlText.indexOf(uc);
			int lci = controlText.indexOf(lc);

			if(uci == -1)
				index = lci;
			else if(lci == -1)
				index = uci;
			else
				index = lci < uci ? lci : uci;

			// If neither case of the character occurs, the text is returned unchanged.
			if(index != -1)
	    		buffer.insert(index,'&');
	    }
		return(buffer.toString());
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

package com.dravera.ie.pssup.force.errorStack;

import com.dravera.ie.pssup.app.MainController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Locale;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * This class handles loading of errorStack xml files, contained in the /errorStack directory, using Castor.
 * Also outputs messages according to locale: English, German, French or Spanish (default).
 */
public class ErrorMessageManager {

	private final String ERROR_STACK_DIR = "errorStack"; //$NON-NLS-1$
	private final String ERROR_KEYS_FILE = "0001SysErrorAssign_MOD_IO.xml"; //$NON-NLS-1$
	private final String ERROR_STRINGS_FILE = "0001SysErrorText.xml"; //$NON-NLS-1$
	private final String _encoding = "UTF-8"; //$NON-NLS-1$
	private SYS_ERROR_ASSIGN _errorCodes;
	private SYS_ERROR_TEXT _errorText;
	private Hashtable _messageTexts;
	private Hashtable _messagePriority;
	/**
	 * The lazy singleton is not synchronized, and the public constructor also allows more
	 * instances that each reload the files.
	 */
	private static ErrorMessageManager _instance;

	public ErrorMessageManager()
	{
		// The texts are fixed in the locale that is current at construction, so a later change of
		// locale is not reflected.
		setUpMessages();
	}
	public static ErrorMessageManager getInstance() {
		if (_instance == null) {
			_instance = new ErrorMessageManager();
		}
		return _instance;
	}

	/**
	 * Fetches Err codes and string text from relevant xml files and stores the content of interest to a Hashtable for later retrieval
	 * as required
	 */
	private void setUpMessages()
	{
		// Load file contents
		File keys = new File(ERROR_STACK_DIR, ERROR_KEYS_FILE);
		// Both paths are relative to the working directory of the process.
		File strings = new File(ERROR_STACK_DIR, ERROR_STRINGS_FILE);

		try {
			FileInputStream fis1 = new FileInputStream(keys);
			InputStreamReader isr1 = new InputStreamReader(fis1, _encoding);
			Unmarshaller unm = new Unmarshaller(SYS_ERROR_ASSIGN.class);
			// Validation is off, so missing elements show up later as NullPointerExceptions, not
			// as ValidationExceptions.
			unm.setValidation(false);
			try {
				_errorCodes =  (SYS_ERROR_ASSIGN) unm.unmarshal(isr1);
			} finally {
				// The streams are closed whether or not unmarshal succeeds.
				isr1.close();
				fis1.close();
			}
			int numErrorKeys = _errorCodes.getERRORCount();
			FileInputStream fis2 = new FileInputStream(strings);
			InputStreamReader isr2 = new InputStreamReader(fis2, _encoding);
			unm = new Unmarshaller(SYS_ERROR_TEXT.class);
			unm.setValidation(false);
			try {
				_errorText =  (SYS_ERROR_TEXT) unm.unmarshal(isr2);
			} finally {
				isr2.close();
				fis2.close();
			}
			_messageTexts = new Hashtable();
			_messagePriority = new Hashtable();
			int textCount = _errorText.getTEXTCount();
			// Get required info ie err number and string text and store in Hashtable
			for (int i=0;i<numErrorKeys;i++)
			{
				ERROR err = _errorCodes.getERROR(i);
				// Throws NumberFormatException, which is not caught here, if the PRIO content is
				// not an integer.
				Integer priority = new Integer(err.getPRIO().getContent());
				ERR_TEXT text = err.getERR_TEXT();
				String id = text.getIdref();
				// This section to retrieve errorcode (number) from full header string!
				String key = err.getId().substring(6, 11);
				_messagePriority.put(key, priority);
				for (int j=0;j<textCount;j++)
				{
					if (id.equals(_errorText.getTEXT(j).getId()))
					{
					String localText = null;
					Locale loc = MainController.getInstance().getCurrentLocale();
					// This compares with ==, which relies on Locale returning interned language
					// strings. Any language other than English, German or French falls back to
					// Spanish.
					if (loc.getLanguage() == Locale.ENGLISH.getLanguage()) 
					{
						localText = _errorText.getTEXT(j).getEN_TEXT();
					}
					else if (loc.getLanguage() == Locale.GERMAN.getLanguage()) 
					{
						localText = _errorText.getTEXT(j).getDE_TEXT();
					}
					else if (loc.getLanguage() == Locale.FRENCH.getLanguage()) 
					{ 
						localText = _errorText.getTEXT(j).getFR_TEXT();
					}
					else 
					{
						localText = _errorText.getTEXT(j).getES_TEXT();
					}
						_messageTexts.put(key, localText);
						// Only the first TEXT with a matching id is used.
						break;
				 }
				}
				
			}
			
		} catch (FileNotFoundException fnfe) {
			// Failures are only printed, so the maps may be null or partly filled. getMessage then
			// throws on a null map, or returns null for an unknown code.
			fnfe.printStackTrace();
		} catch (MarshalException me) {
			me.printStackTrace();
		} catch (ValidationException ve) {
			ve.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Retrieves and returns the appropriate string message, given an error code.
	 * 
	 * @return java.lang.String The message corresponding to the error code.
	 */
	public String getMessage(String code)
	{
		 return (String) _messageTexts.get(code);
	} 
	
	public int getMessagePriority(String code)
	{
		int priority = 0;
		// Unknown codes have priority 0.
		if (_messagePriority.get(code) != null)
			priority = ((Integer)_messagePriority.get(code)).intValue();
		return priority;
	}
}

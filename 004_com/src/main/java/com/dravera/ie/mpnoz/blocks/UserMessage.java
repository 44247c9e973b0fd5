/*
 * Holds one numbered user message, made of its text, a translation key that defaults to "-1", and
 * a byte instance counter. checkTranslationKeyConsistency compares the text with the language data
 * entry for that key, ignoring case and whatever stripWhitespace removes.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.MoreObjects;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class UserMessage implements Serializable, Cloneable {
    private static final Logger logger =
            LoggerFactory.getLogger(UserMessage.class);
	private static final long serialVersionUID = 2183172495622725970L;

    private String _userMessage = "";
    private byte _messageId = 0;
    /**
     * Stored as a byte, so incrementing past 127 wraps to -128; getInstanceCounter widens it to
     * int and a wrapped value comes back negative.
     */
    private byte _instanceCounter;

	protected String _msgTranslationKey = "-1";
	
    public UserMessage (final byte msgId, final String message)
    {
        setMessageId (msgId);
        setMessage (message);		
        resetInstanceCounter();        
    }

    public void setMessageId (final byte messageId)
    {
        _messageId = messageId;
    }

    public byte getMessageId ()          { return _messageId; }
    
    public void setMessage( final String message)		 { _userMessage = message; }
    /**
     * setMessage and updateMessage accept null, and this getter then returns "" instead.
     */
    public String getMessage()			{ return (_userMessage==null) ? "" : _userMessage; }

    public void setMsgTranslationKey( final String strKey)			 { _msgTranslationKey = strKey; }
	public String getMsgTranslationKey()			{ return _msgTranslationKey; }

    public void incrementInstanceCounter()		 { ++_instanceCounter; }
    public void decrementInstanceCounter ()		 { --_instanceCounter; }
    public void resetInstanceCounter()			{ _instanceCounter = 0; }
    public int getInstanceCounter()			 { return _instanceCounter; }

	/**
	 * @param message
	 */
    public void updateMessage(final String message){
		_userMessage = message;
	}
	
    @Override
	public Object clone() throws CloneNotSupportedException{
		// Object.clone copies the fields, and all of them are primitives or Strings, so the copy
		// shares no mutable state with the original.
		return super.clone();
	}

    /**
     * Determines if the message referenced by the translation key
	 * in the language data matches the message in this
	 * UserMessage object.
	 *
     * @param languageData the LanguageDataManager to verify the translation against
     * @param langIdentifier the language identifier to verify
     */
	public boolean checkTranslationKeyConsistency(LanguageDataManager languageData, String langIdentifier)
	{
		String XMLMessage = languageData.getTextStringForUniqueIdAndLanguage(getMsgTranslationKey(), langIdentifier);
		String messageObject = getMessage();
		
		// Both sides pass through stripWhitespace before the case-insensitive comparison.
		XMLMessage = ByteStreamUtils.stripWhitespace(XMLMessage);
		messageObject = ByteStreamUtils.stripWhitespace(messageObject);

		if(XMLMessage.equalsIgnoreCase(messageObject) == false){
			String message = "Returning false#Page from userMessage.checkTranslationKeyConsistency(), the user message ("+XMLMessage+") and ("+messageObject+") are not equal in user message #"+getMessageId();
			System.out.println(message);
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), message);
			// The assertion fails only when assertions are enabled; otherwise the method logs
			// under the PILZ_FATAL marker and returns false.
			assert false; 
			return false;
		} else {
        	return true;
		}
	}
	
	@Override
	public String toString() {
		// Shows the ID, the instance counter and the raw text, which may be null.
		return MoreObjects.toStringHelper(this)
				.add("Id", _messageId)
				.add("Instance", _instanceCounter)
				.add("Message", _userMessage)
				.toString();
	}
}

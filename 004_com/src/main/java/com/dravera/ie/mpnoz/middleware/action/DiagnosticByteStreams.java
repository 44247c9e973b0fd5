package com.dravera.ie.mpnoz.middleware.action;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/*
 * Builds and parses the byte streams for diagnostic actions, errors and texts
 */
public class DiagnosticByteStreams {

	private static final Logger logger = LoggerFactory.getLogger(DiagnosticByteStreams.class);
	
	private DiagnosticByteStreams() {
	}

	/*
	 * Builds the actions byte stream by looping through each action and
	 * constructing the corresponding byte stream.
	 * This byte stream is in the format [Pos1][<action>]...[FFFF]
	 * 
	 * If the parent diagnostic defines an action for the given position, that
	 * action is passed on to the byte stream generation of the action.
	 */
	public static byte[] buildActionsByteStream(List<Action2> actions, Diagnostic parentDiag, boolean isCopyingDiagnostic, ByteStreamCodec byteStreamGenerator, String networkLanguage) {
		
		// A null codec yields EMPTY_BYTES, without even the 0xFFFF terminator that every other
		// path writes.
		if (byteStreamGenerator == null)
			return ByteStreamUtils.EMPTY_BYTES;
		
		int actionsLen = 0;
		Action2 action = null;

		if (actions!=null)
			actionsLen = actions.size();
		
		int parentActionsSize = 0;
		
		List<Byte> dataList = new ArrayList<Byte>();
		byte[] finalData = null;
		
		// A parent passed here must return a non-null list from getActions().
		if (parentDiag!=null)
			parentActionsSize = parentDiag.getActions().size();
		
		
		for (int actionIndex=0; actionIndex<actionsLen; actionIndex++){
			
			action = actions.get(actionIndex);
					
			// Positions are 1-based and stored in one signed byte, so only positions 1 to 127 read
			// back as positive in parseActions.
			dataList.add(new Byte((byte)(actionIndex+1)));
			
			// Parent and child actions are paired by list position, not by any key.
			if (parentActionsSize > actionIndex){
			
				//get the base action for that position from parent
				for (byte byt : action.generateActionByteStream(byteStreamGenerator, parentDiag.getAction(actionIndex), isCopyingDiagnostic, networkLanguage)){
					dataList.add(new Byte(byt));
				}
			}
			else {
				
				//the parent has no action for this position
				for (byte byt : action.generateActionByteStream(byteStreamGenerator, null, isCopyingDiagnostic, networkLanguage)){
					dataList.add(new Byte(byt));
				}
			}
		}
		
		//Now put as bytes
		int size = dataList.size(); 
		//Now construct the data
		Byte[] dataAsObjects = dataList.toArray(new Byte[size+2]);
		
		//array of objects converted to primitives
		finalData = new byte[dataAsObjects.length];
		
		int i=0;
		
		//Copy over the data stream, to make as the primitive type, and we'll leave the last two bytes for the 0xFFFF at the end
		for (i = 0; i<dataAsObjects.length-2; i++)
			finalData[i] = dataAsObjects[i];

		//Add new bytes for the 0xFFFF
		finalData[i++] = (byte)0xFF;
		finalData[i++] = (byte)0xFF;
		
		// With no actions the result is just FF FF.
		return finalData;
	}
	
	/*
	 * This parses an action byte stream and adds the parsed actions to the given list.
	 *  
	 */
	public static int parseActions(int startingIndex, byte[] actionsByteStream, List<Action2> listToUpdate, boolean areNetworkTranslationKeys) {
		
		// Reads from startingIndex until a 0xFFFF pair; the stream must contain that pair or the
		// reads run past the array and throw.
		int offset = startingIndex;
		int index = -1;
		
		// Keeps lastAction non-null even when no text block precedes the 0xFEFE.
		Action2 lastAction = new ActionImpl();
		
		byte zone;
		byte resp;
		// These maps are reused for every action; parseTexts clears each one before filling it.
		Map<String, String> translations = new HashMap<String, String>();
		Map<String, String> devNameTranslations = new HashMap<String, String>();
		Map<String, String> equipmentIdTranslations = new HashMap<String, String>();
		Map<String, String> locationDescTranslations = new HashMap<String, String>();
		
		// Each action is [position][zone][resp], then text blocks up to 0xFEFE. It is inserted at
		// position-1, so positions must arrive in order starting at 1 or List.add throws
		// IndexOutOfBoundsException.
		while (actionsByteStream[offset] != -1 || actionsByteStream[offset+1] != -1){
			//position, scope and responsibility of the action
		
			index = actionsByteStream[offset++];
		
			zone = actionsByteStream[offset++];
			resp = actionsByteStream[offset++];
			
			lastAction = new ActionImpl();
			lastAction.setScopeValue(zone);
			lastAction.setResponsibilityValue(resp);
			
			//get until the 0xFEFE delimiter
			while (actionsByteStream[offset] != (byte)0xFE || actionsByteStream[offset+1] != (byte)0xFE){
					
				//go through all of the languages considering the double byte delimiters
				offset = parseTexts(translations, offset, actionsByteStream);
				
				// A new action is built on each inner pass, so if several text blocks appear
				// before 0xFEFE only the last one is kept.
				lastAction = new ActionImpl();
				lastAction.setScopeValue(zone);
				lastAction.setResponsibilityValue(resp);
			
				// The returned key is fed back in, so every language of one text ends up under the
				// same key; with network keys it stays "-1".
				String actionTextKey = "-1";
				
				if (!areNetworkTranslationKeys)
				{
					//Now add the text to the language manager
					for (String language : translations.keySet()){
						
						actionTextKey = LanguageDataManager.getInstance().updateTranslationTable(language, translations.get(language), actionTextKey, "B");
					
					}
				}
				
				lastAction.setActionTextTranslationKey(actionTextKey);
				//advance after last \0\0 to get to override value
				offset+=2;
			
				// parseTexts stops at the text list's 0xFFFF, and the two bytes skipped above are
				// that pair; the override byte comes next.
				byte override = actionsByteStream[offset++];
				
				lastAction.setOverrideValue(override);
				
				String devNameKey = "-1";
				String equipmentIdKey = "-1";
				String locationDescKey = "-1";
				
				//Only look for override values if there is one
				if (override == 1)
				{
					// Override texts come in a fixed order: device name, equipment id, location
					// description, each closed by 0xFFFF.
					int tmpOffset = offset;
					
					tmpOffset = parseTexts(devNameTranslations, tmpOffset, actionsByteStream);
					tmpOffset+=2;
					
					if (!areNetworkTranslationKeys)
					{
						// Only the first map entry is registered, and HashMap gives no order, so
						// with several languages which one is used is unspecified.
						Iterator<Entry<String, String>> iter = devNameTranslations.entrySet().iterator();
						if (iter.hasNext())
						{
							Entry<String, String> entry = iter.next();
							devNameKey = LanguageDataManager.getInstance().updateTranslationTable(entry.getKey(), entry.getValue(), "-1", "B");
						}
					}
					
					lastAction.setDeviceNameTranslationKey(devNameKey);
					
					tmpOffset = parseTexts(equipmentIdTranslations, tmpOffset, actionsByteStream);
					tmpOffset+=2;
					
					if (!areNetworkTranslationKeys)
					{
						Iterator<Entry<String, String>> iter = equipmentIdTranslations.entrySet().iterator();
						if (iter.hasNext())
						{
							Entry<String, String> entry = iter.next();
							equipmentIdKey = LanguageDataManager.getInstance().updateTranslationTable(entry.getKey(), entry.getValue(), "-1", "B");
						}
					}
					
					lastAction.setEquipmentIdTranslationKey(equipmentIdKey);
					
					offset = parseTexts(locationDescTranslations, tmpOffset, actionsByteStream);
					offset+=2;
					
					if (!areNetworkTranslationKeys)
					{
						Iterator<Entry<String, String>> iter = locationDescTranslations.entrySet().iterator();
						if (iter.hasNext())
						{
							Entry<String, String> entry = iter.next();
							locationDescKey = LanguageDataManager.getInstance().updateTranslationTable(entry.getKey(), entry.getValue(), "-1", "D");
						}
					}
					
					lastAction.setLocationDescTranslationKey(locationDescKey);
					
				}
			
			}
			
			//when done, add the last action
			listToUpdate.add(index-1, lastAction);	//add to the given list
			
			//skip the two bytes that follow the action
			offset+=2;
		}
		
		//advance offset to skip the 0xFFFF that follows the last action
		offset += 2;	//two bytes

		// Points just past the closing 0xFFFF of the action list.
		return offset;
	}

	
	/*
		Parses text values from the byte stream and puts the entries in the texts map
		keyed by language code, double byte delimited
		Returns new offset position.
		
		To be reused for all error and action strings
	*/
	public static int parseTexts(Map<String, String> texts, int startingOffset, byte[] bytes) {

		// Layout is repeated [language][FFFF][text][FFFF] pairs closed by one more FFFF, e.g. "EN"
		// FFFF "Stop" FFFF FFFF. That final pair is not consumed; callers skip it themselves.
		String text = null;
		int i = -1;
		int offset = startingOffset;
		
		String language = null;
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
		String activeProjectLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		
		//Clear the text map
		texts.clear();
		
		int languageIncrement = 0;
		
		// If the stream starts with FFFF, the map is left empty and the offset is returned
		// unchanged.
		while (bytes[offset] != (byte)0xFF || bytes[offset+1] != (byte)0xFF){
		
			languageIncrement++;
			i = offset;
				
			//find the delimiter that will terminate this text entry
			while (bytes[i] != (byte)0xFF || bytes[i+1] != (byte)0xFF){
				i += 2;
			}

			try {
				// Java's "UTF-16" decoder reads big-endian when there is no byte order mark;
				// language codes are lower-cased before use.
				language = new String(bytes, offset, i-offset, "UTF-16").toLowerCase();
				
				//advance after the delimiter
				i += 2;
			}
			catch (UnsupportedEncodingException exc){
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
			}
			
			offset = i;

			//find the delimiter that will terminate this text entry
			while (bytes[i] != (byte)0xFF || bytes[i+1] != (byte)0xFF){
				i += 2;
			}

			try {
				text = new String(bytes, offset, i-offset, "UTF-16");
				
				languageDataManager.addlanguageToMapOnOpeningProject(language);

				//the first entry, if English, is stored under the active project language
				if ((language.equals("EN".toLowerCase()) && languageIncrement <= 1)) {
					language = activeProjectLanguage;
				}

				texts.put(language, text);	//add to the texts map
				
				//advance after the delimiter
				i += 2;
			}
			catch (UnsupportedEncodingException exc){
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
			}
			
			offset = i;
		}
		
		return offset;
	}

	
	/*
		Parses an error, including all of its texts and the override and associated information.
		The override information is only parsed if the override value is 1.
		
		error texts
		override value
		
		if override is present:
		device name texts
		equipment id texts
		location description texts
	*/
	public static int parseError(DiagnosticError error, int startingOffset, byte[] bytes, boolean areNetworkTranslationKeys) {
		
		// Same text and override layout as one action in parseActions, but with no position, zone,
		// responsibility or 0xFEFE.
		int offset = startingOffset;
		int i=-1;
		
		Map<String, String> texts = new HashMap<String, String>();
		Map<String, String> devNameTranslations = new HashMap<String, String>();
		Map<String, String> equipmentIdTranslations = new HashMap<String, String>();
		Map<String, String> locationDescTranslations = new HashMap<String, String>();
		
		//Error text
		offset = parseTexts(texts, offset, bytes);
		
		String errorTextKey = "-1";
		
		if (!areNetworkTranslationKeys)
		{
			//Now add the text to the language manager
			for (String language : texts.keySet()){
			
				errorTextKey = LanguageDataManager.getInstance().updateTranslationTable(language, texts.get(language), errorTextKey, "B");

			}
		}
		
		error.setErrorTextTranslationKey(errorTextKey);
		
		// Skips the error texts' closing 0xFFFF to reach the override byte.
		offset+=2;
		
		byte override = bytes[offset++];

		
		error.setOverrideValue(override);
		String devNameKey = "-1";
		String equipmentIdKey = "-1";
		String locationDescKey = "-1";

		//Only look for override values if there is one
		if (override == 1)
		{
			
			offset = parseTexts(devNameTranslations, offset, bytes);
			offset+=2;
			
			if (!areNetworkTranslationKeys)
			{
				Iterator<Entry<String, String>> iter = devNameTranslations.entrySet().iterator();
				if (iter.hasNext())
				{
					Entry<String, String> entry = iter.next();
					devNameKey = LanguageDataManager.getInstance().updateTranslationTable(entry.getKey(), entry.getValue(), "-1", "B");
				}
			}
			
			error.setDeviceNameTranslationKey(devNameKey);
			
			offset = parseTexts(equipmentIdTranslations, offset, bytes);
			offset+=2;
			
			if (!areNetworkTranslationKeys)
			{
				Iterator<Entry<String, String>> iter = equipmentIdTranslations.entrySet().iterator();
				if (iter.hasNext())
				{
					Entry<String, String> entry = iter.next();
					equipmentIdKey = LanguageDataManager.getInstance().updateTranslationTable(entry.getKey(), entry.getValue(), "-1", "B");
				}
			}
			
			error.setEquipmentIdTranslationKey(equipmentIdKey);
			
			offset = parseTexts(locationDescTranslations, offset, bytes);
			offset+=2;
			
			if (!areNetworkTranslationKeys)
			{
				Iterator<Entry<String, String>> iter = locationDescTranslations.entrySet().iterator();
				if (iter.hasNext())
				{
					Entry<String, String> entry = iter.next();
					locationDescKey = LanguageDataManager.getInstance().updateTranslationTable(entry.getKey(), entry.getValue(), "-1", "D");
				}
			}
			
			error.setLocationDescTranslationKey(locationDescKey);
		}
		
		return offset;
	}

	public static byte[] buildLanguageTextBytes(Map<String, String> actionTextMap, 
			boolean isCopyingDiagnostic, ByteStreamCodec byteStreamGenerator,
			String networkLanguage) {

		byte[] bytesToReturn = null;
		String language = null;
		String activeProjectLanguageTag = null;
		String textEntry = null;
		int offset = 0;

		// When not copying, the result is FILLER_BYTES and the map is ignored.
		if (isCopyingDiagnostic) {

			// A null or empty map gives a two-byte array, filled with FF FF below.
			if (actionTextMap == null || actionTextMap.isEmpty()) {
				bytesToReturn = new byte[2];

			} else {

				activeProjectLanguageTag = networkLanguage;

				// leave room for the language key and its double byte delimiter
				offset += byteStreamGenerator.convertStringToBytes("EN").length + 2;
				// The text is looked up under networkLanguage, but the key written is "EN", which
				// parseTexts maps back to the active project language when it comes first.
				textEntry = actionTextMap.get(activeProjectLanguageTag);

				if (textEntry == null) {
					// a missing text is written as empty
					textEntry = "";
				}

				//leave room for the text, its delimiter and the extra delimiter
				offset += (textEntry.length() * 2) + 2;
				offset += 2;

				bytesToReturn = new byte[offset];

				offset = 0;

				language = "EN";

				// Put language key in byte stream
				for (byte byt : byteStreamGenerator.convertStringToBytes(language))
				{
					bytesToReturn[offset++] = byt;
				}
				
				bytesToReturn[offset++] = (byte)0xFF;
				bytesToReturn[offset++] = (byte)0xFF;
				
				// Put language text in byte stream
				for (byte byt : byteStreamGenerator.convertStringToBytes(textEntry))
				{
					bytesToReturn[offset++] = byt;
				}
				
				
				// add delimiter and bytes
				bytesToReturn[offset++] = (byte)0xFF;
				bytesToReturn[offset++] = (byte)0xFF;
			}
			
			// add delimiter and bytes
			bytesToReturn[offset++] = (byte)0xFF;
			bytesToReturn[offset++] = (byte)0xFF;

		} else {
			bytesToReturn = ByteStreamUtils.FILLER_BYTES;
		}

		return bytesToReturn;
		
	}
	
	/**
	 * Writes one pair keyed by networkLanguage itself, with no closing list terminator, unlike
	 * buildLanguageTextBytes. actionTextMap must not be null.
	 */
	public static byte[] buildTextEntryBytes(Map<String, String> actionTextMap, 
			ByteStreamCodec byteStreamGenerator,
			String networkLanguage) {

		byte[] bytesToReturn = null;
		String language = null;
		String activeProjectLanguageTag = null;
		String textEntry = null;

		
		byte[] DELIM = UnicodeEncoding.DOUBLE_DELIMITER;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		activeProjectLanguageTag = networkLanguage;

		textEntry = actionTextMap.get(activeProjectLanguageTag);

		if (textEntry == null) {
			// a missing text is written as empty
			textEntry = "";
		}

		language = networkLanguage;

		// Put language key in byte stream
		byte[] textBytes = byteStreamGenerator.convertStringToBytes(language);
		baos.write(textBytes, 0, textBytes.length);
		
		baos.write(DELIM, 0, DELIM.length);
		
		// Put language text in byte stream
		textBytes = byteStreamGenerator.convertStringToBytes(textEntry);
		baos.write(textBytes, 0, textBytes.length);
		
		// add delimiter and bytes
		baos.write(DELIM, 0, DELIM.length);

		bytesToReturn = baos.toByteArray();
		

		return bytesToReturn;

	}

	/*
	 * Builds the text-only actions byte stream by looping through each action and
	 * constructing the corresponding text-only byte stream, without positions
	 * or a terminating 0xFFFF.
	 * If the parent diagnostic defines an action for the given position, that
	 * action is passed on to the byte stream generation of the action.
	 */
	public static byte[] buildActionsTextOnlyByteStream(List<Action2> actions, Diagnostic parentDiag, ByteStreamCodec byteStreamGenerator,
			String networkLanguage) {
		
		// A null codec yields EMPTY_BYTES.
		if (byteStreamGenerator == null)
			return ByteStreamUtils.EMPTY_BYTES;
		
		int actionsLen = 0;
		Action2 action = null;

		if (actions!=null)
			actionsLen = actions.size();
		
		int parentActionsSize = 0;
		
		List<Byte> dataList = new ArrayList<Byte>();
		byte[] finalData = null;
		
		if (parentDiag!=null)
			parentActionsSize = parentDiag.getActions().size();
		
		
		for (int actionIndex=0; actionIndex<actionsLen; actionIndex++){
			
			action = actions.get(actionIndex);

			// Parent and child actions are paired by list position.
			if (parentActionsSize > actionIndex){
			
				//get the base action for that position from parent
				for (byte byt : action.generateActionByteStreamTextOnly(byteStreamGenerator, parentDiag.getAction(actionIndex), networkLanguage)){
					dataList.add(new Byte(byt));
				}
			}
			else {
				
				//the parent has no action for this position
				for (byte byt : action.generateActionByteStreamTextOnly(byteStreamGenerator, null, networkLanguage)){
					dataList.add(new Byte(byt));
				}
			}
		}
		
		//Now put as bytes
		int size = dataList.size(); 
		//Now construct the data
		Byte[] dataAsObjects = dataList.toArray(new Byte[size]);
		
		//array of objects converted to primitives
		finalData = new byte[dataAsObjects.length];
		
		int i=0;
		
		//Copy over the data stream, to make as the primitive type
		for (i = 0; i<dataAsObjects.length; i++)
			finalData[i] = dataAsObjects[i];
		
		return finalData;
	}

}

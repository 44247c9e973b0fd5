/*
 * Manages three parallel sets of globals, scope, priority and responsibility, each with the same
 * kinds of operation. Each set can be added to from a map of user texts, which returns a byte id,
 * looked up by byte id, read as arrays, replaced by setters, encoded as byte streams, reset, and
 * listed by language as its non-default entries only.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import java.util.Map;
import java.util.TreeMap;

/**
 * Manages the scope, priority and responsibility globals.
 */
public interface PvisGlobalsManager {

	/**
	 * The returned byte is the id type accepted by getResponsibilityFromValue.
	 */
	public byte addNewResponsibilityGlobal(Map<String, String> userTexts);

	public byte addNewPriorityGlobal(Map<String, String> userTexts);

	public byte addNewScopeGlobal(Map<String, String> userTexts);

	public APNOZGlobal getScopeFromValue(byte scopeID);

	public APNOZGlobal getResponsibilityFromValue(byte responsibilityID);

	public APNOZGlobal getPriorityFromValue(byte priorityID);

	public APNOZGlobal[] getScopeGlobalsForDisplay();

	public APNOZGlobal[] getScopeGlobals();

	public APNOZGlobal[] getPriorityGlobalsForDisplay();

	public APNOZGlobal[] getPriorityGlobals();

	public APNOZGlobal[] getResponsibilityGlobalsForDisplay();

	public APNOZGlobal[] getResponsibilityGlobals();

	public void setScopeGlobals(APNOZGlobal[] scopes);

	public void setPriorityGlobals(APNOZGlobal[] priorities);

	public void setResponsibilityGlobals(APNOZGlobal[] respGlobals);

	/**
	 * The flag controls whether an end byte is appended to the encoded stream.
	 */
	public byte[] getResponsibilityByteStream(ByteStreamCodec enc, boolean includeEndByte);
	
	public byte[] getScopeByteStream(ByteStreamCodec enc, boolean includeEndByte);
	
	public byte[] getPriorityByteStream(ByteStreamCodec enc, boolean includeEndByte);
	
	public boolean clearPVIS();

	public boolean resetPriorities();

	public boolean resetScopes();

	public boolean resetResponsibilities();

	public boolean cancelGlobals();
	
	/**
	 * Returns a TreeMap, so the keys come back in natural String order.
	 */
	public TreeMap<String, String> getNonDefaultPriorityIdsAndTextsOnly(String languageKey);
	
	public TreeMap<String, String> getNonDefaultResponsibilityIdsAndTextsOnly(String languageKey);
	
	public TreeMap<String, String> getNonDefaultScopeIdsAndTextsOnly(String languageKey);

	public boolean updateGlobalsOldTranslationKeysWithNewKey(String translationKey, String text);
}

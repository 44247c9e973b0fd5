/*
 * Tracks how many times one translation key is used and the maximum string length allowed for it,
 * with a debug hook that logs call stacks when usage changes. The constructor starts the count at
 * 1, remembers the key for a later log check, and sets the size limit from the key's first
 * character. Every count mutator calls logIfSoiSet afterward. That method does nothing unless the
 * static stringOfInterest is set. When it is set, it looks up that string's key in the default
 * language and logs if this object is the one mapped to that key in LanguageDataManager's used-key
 * map, or if the remembered key matches.
 */
package com.dravera.ie.mpnoz.translation;

import com.dravera.ie.mpnoz.common.MPNOZUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * clone relies on Object.clone, so the copy gets this object's count, limit and remembered key as
 * field values.
 */
public class TranslationKeyUsage implements Cloneable {
	private static final Logger logger = LoggerFactory.getLogger(TranslationKeyUsage.class);

	private int _numTimesUsed;
	private int _maxSizeLimitOfString;
	
	// Debug fields: when a string of interest is set, usage of its translation key is logged
	private static String stringOfInterest = null;
	/**
	 * Category and language used to look up the key of the string of interest.
	 */
	private static String stringCategory = "C";
	private static String defaultLanguage = "en";
	/**
	 * Holds the constructor's key until a no-argument log check matches it; it is then cleared so
	 * that path fires only once.
	 */
	private String recentTransKey = null;
	
	static {
		// Runs once when the class loads, logging the debug string at warn level.
		logger.warn("String of interest (for debugging): " + stringOfInterest);
	}
	
	/**
	 * Being private, this constructor leaves outside code with only the keyed one.
	 */
	private TranslationKeyUsage() {
	}
	
	public TranslationKeyUsage(String key) {
		_numTimesUsed = 1;
		// Runs before recentTransKey is set and passes the key, so the match here is by key
		// string.
		logIfSoiSet(key);
		recentTransKey = key;
		_maxSizeLimitOfString = getMaxSizeLimitForString(key);
	}

	public int getNumTimesUsed() { return _numTimesUsed; }
	public void setNumTimesUsed(int count) { _numTimesUsed = count; logIfSoiSet(); }
	
	public void incrementNumTimesUsed() { _numTimesUsed++; logIfSoiSet(); }
	
	public void logIfSoiSet() {
		logIfSoiSet(null);
	}
	
	public void logIfSoiSet(String transKey) {
		boolean log = false;
		if (null != stringOfInterest && null != stringCategory) {			
			String updatedTransKey = LanguageDataManager.getInstance().getTranslationKeyIfStringAlreadyExists(defaultLanguage, stringOfInterest, stringCategory);
			@SuppressWarnings("unused")
			Object possibleMappedValue = null;
			if (null == transKey) {
				// This is an identity test: it is true only when this exact object is the map's
				// value for the key.
				log = (this == LanguageDataManager.getInstance().getUsedKeyMapInProject().get(updatedTransKey));
				if (!log && updatedTransKey.equals(recentTransKey)) {
					log = true;
					recentTransKey = null;
				}
			} else {
				if (updatedTransKey.equals(transKey)) {
					log = true;
				}
			}
		}
		if (log) {
			logger.debug("\n" + MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
			logger.debug("Trans Key info for '" + stringOfInterest + "' :  " + this + ", Usage count: " + getNumTimesUsed() + ", mapped: " + (LanguageDataManager.getInstance().getUsedKeyMapInProject().containsValue(this) ? "yes" : "no"));
		}
	}
	
	public void decrementNumTimesUsed() { _numTimesUsed--; logIfSoiSet(); }
	
	public void resetNumTimesUsed() { _numTimesUsed = 0; logIfSoiSet(); }
	
	public int getMaxSizeLimit() { return _maxSizeLimitOfString; }
	public void setMaxSizeLimit(int size) { _maxSizeLimitOfString = size; }
	
	@Override
	public TranslationKeyUsage clone() throws CloneNotSupportedException {
		return (TranslationKeyUsage) super.clone();
	}
	
	// The maximum size depends on the key type, given by the first character of the key
	public static int getMaxSizeLimitForString(String key) {
		// The key "E12" gives 32, while a key whose first character is not listed gives 512.
		int maxSize = 512;	// The maximum value is its default
		
		String keyType = LanguageDataManager.firstCharacter(key);
		// Comparisons are case-sensitive, so a lowercase "e" falls through to the default of 512.
		if (keyType.equals("B")) {maxSize = 256;}
		else if (keyType.equals("D")) {maxSize = 256;}
		else if (keyType.equals("E")) {maxSize = 32;}
		else if (keyType.equals("F")) {maxSize = 54;}
		else if (keyType.equals("G")) {maxSize = 30;}
		
		return maxSize;
	}
}

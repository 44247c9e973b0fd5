/*
 * Converts Java objects to JSON text and files and back with Gson, and builds a canonical JSON
 * string. In that string named keys are removed, keys and array elements are sorted, and for CRC
 * input numbers are written with fixed decimals. Every Gson instance comes from getGsonBuilder.
 * The canonical path parses the text into nested maps, cleans them with
 * recursiveRemoveAndPadoutNumbers, reorders them with sortByKey and serializes the result, so
 * equal content gives the same string whatever its original order; countFieldJson walks the same
 * parsed structure to count objects that hold a key.
 */
package com.dravera.ie.s30.server.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtil {
	private static final Logger logger = LoggerFactory.getLogger(JsonUtil.class);
	/**
	 * Gives nine fixed fraction digits and at least one integer digit: 2.0 becomes "2.000000000"
	 * and 1.23456789012 rounds to "1.234567890".
	 */
	public static final String MAX_DECIMAL_PLACES = "#0.000000000";
	public static final char DECIMAL_SEPARATOR = '.';
	
	private static final String FILE_EXTENSION = ".par";
	
	/**
	 * Builds a new Gson on each call. HTML escaping is off, so characters such as < and & are
	 * written literally.
	 */
	public static final Gson getGsonBuilder() {
		return new GsonBuilder().disableHtmlEscaping().create();
	}
	
	/**
	 * Creates or truncates the file. An IOException is logged and rethrown, and the writer is
	 * closed if it was opened.
	 */
	public static void writeToFile(Object jsonObject, String filePath ) throws IOException {
		Gson gson = getGsonBuilder();
		FileWriter writer = null;
		try {
			writer = new FileWriter(filePath);
			gson.toJson(jsonObject, writer);
		} catch (IOException e) {
			logger.error("Error in writing json file "+e.getMessage(), e);
			throw e;
		} finally {
			if(writer != null) {
				writer.close();
			}
		}
	}
	
	public static String serializePojo(Object object) {
		Gson gson = getGsonBuilder();
		return gson.toJson(object);
	}
	
	public static <T> Object readFromFile(String filePath, Class<T> className) throws FileNotFoundException {
		Object json = null;
		JsonReader jsonReader = null;
		try {
			Gson gson = getGsonBuilder();
			jsonReader = new JsonReader(new FileReader(filePath));
			json = gson.fromJson(jsonReader, className);
		} catch (FileNotFoundException e) {
			logger.error("Error in reading json file "+e.getMessage(), e);
			throw e;
		} finally {
			if(jsonReader != null) {
				try {
					jsonReader.close();
				} catch (IOException e) {
					logger.error("cannot close jsonReader "+e.getMessage(), e);
				}
			}
		}
		return json;
	}
	
	public static Map<String, String> readMapFromFile(String filePath ) throws FileNotFoundException {
		Gson gson = getGsonBuilder();
		// The FileReader is closed after parsing, and values are whatever Gson parses, not
		// necessarily strings.
		FileReader reader = new FileReader(filePath);
		try {
			return gson.fromJson(reader, Map.class);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				logger.error("cannot close reader "+e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Any exception, such as malformed JSON, is logged and becomes a null result, the same result
	 * a null input string gives.
	 */
	public static <T> Object deserializePojo(String jsonString, Class<T> className) {
		Object json = null;
		try {
			Gson gson = getGsonBuilder();
			json = gson.fromJson(jsonString, className);
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
		return json;
	}
	
	/**
	 * Canonicalizes the object without number padding. A String argument selects the overload
	 * below as the more specific match, so text is not serialized a second time.
	 */
	public static String duplicateJSONString(Object object, String...fieldsToRemove) {
		return generateJSONString(serializePojo(object), false, fieldsToRemove);
	}
	
	public static String duplicateJSONString(String string, String...fieldsToRemove){
		return generateJSONString(string, false, fieldsToRemove);
	}
	
	/**
	 * Works like duplicateJSONString, but numbers become padded strings, so 3 and 3.0 yield the
	 * same text for a CRC.
	 */
	public static String generateJSONStringForCRC(String serialized, String...fieldsToRemove) {
		return generateJSONString(serialized, true, fieldsToRemove);
	}
	
	/**
	 * Gson parses the text into LinkedTreeMap objects, ArrayList arrays and Double numbers, so the
	 * top level must be a JSON object. For example, {"b":1,"crc":"x","a":{"d":2}} with "crc"
	 * removed and no padding gives {"a":{"d":2.0},"b":1.0}; with padding each number becomes a
	 * string such as "1.000000000".
	 */
	private static String generateJSONString(String jsonString, boolean padoutNumbers, String...fieldsToRemove) {
		String resultJson = null;
		Type type = new TypeToken<Map<String, Object>>() {}.getType();
		LinkedTreeMap<String, Object> data = getGsonBuilder().fromJson(jsonString, type);
		Map<String, String> fieldsToRemoveMap = new HashMap<>();
		for(String s:fieldsToRemove) {
			fieldsToRemoveMap.put(s, s);
		}
		LinkedTreeMap<String, Object> jsonMapWithNoField = recursiveRemoveAndPadoutNumbers(data, fieldsToRemoveMap, padoutNumbers);
		TreeMap sortedJson = sortByKey(jsonMapWithNoField);
		resultJson = getGsonBuilder().toJson(sortedJson);
		return resultJson;
	}
	
	/**
	 * Copies the map into a TreeMap for key order and recurses into objects. Replacing the value
	 * of an existing key during the iteration is not a structural change, so the loop stays valid.
	 * Array elements are cast to LinkedTreeMap, so arrays must hold objects.
	 */
	private static TreeMap sortByKey(LinkedTreeMap<String, Object> gsonMap) {
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.putAll(gsonMap);
		for(Map.Entry<String, Object> entry : treeMap.entrySet()) {
			if(entry.getValue() instanceof ArrayList<?>) {
				ArrayList<java.util.TreeMap> jsonArrayListTreeMap = new ArrayList<java.util.TreeMap>();
				ArrayList<LinkedTreeMap> jsonArrayList = (ArrayList<LinkedTreeMap>)entry.getValue();
			    for (LinkedTreeMap arrayEntry: jsonArrayList) {
			    	jsonArrayListTreeMap.add(sortByKey(arrayEntry));
			    }
			    // Elements are ordered by their map text compared as strings, so {n=10.0} sorts
			    // before {n=2.0}.
			    Collections.sort(jsonArrayListTreeMap, new Comparator<TreeMap>() {
					@Override
					public int compare(TreeMap t1, TreeMap t2) {
						return t1.toString().compareTo(t2.toString());
					}
			    });
			    treeMap.put(entry.getKey(), jsonArrayListTreeMap);
			} else if(entry.getValue() instanceof LinkedTreeMap) {
				treeMap.put(entry.getKey(), sortByKey((LinkedTreeMap<String, Object>)entry.getValue()));
			}
		}
		return treeMap;
	}
	
	/**
	 * Edits the map in place, and the iterator's remove avoids ConcurrentModificationException. A
	 * listed key is dropped at any depth, and that check comes before the padding check.
	 */
	private static LinkedTreeMap<String, Object> recursiveRemoveAndPadoutNumbers(LinkedTreeMap<String, Object> jsonMapToClean,
			Map<String, String> fieldsToRemoveMap, boolean padoutNumbers) {
		Iterator<Map.Entry<String, Object>> it = jsonMapToClean.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			if(fieldsToRemoveMap.get(entry.getKey()) != null) {
				it.remove();
				continue;
			}
			if(padoutNumbers && (entry.getValue() instanceof Integer || entry.getValue() instanceof Double)) {
				DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
				otherSymbols.setDecimalSeparator(DECIMAL_SEPARATOR);
				
				DecimalFormat df = new DecimalFormat(MAX_DECIMAL_PLACES, otherSymbols);
				String format =df.format(entry.getValue());
				entry.setValue(format);
				continue;
			}
			if(entry.getValue() instanceof ArrayList<?>) {
				ArrayList<LinkedTreeMap> jsonArrayList = (ArrayList<LinkedTreeMap>)entry.getValue();
			    for (LinkedTreeMap arrayEntry: jsonArrayList) {
			    	recursiveRemoveAndPadoutNumbers(arrayEntry, fieldsToRemoveMap, padoutNumbers);
			    }
			} else if(entry.getValue() instanceof LinkedTreeMap) {
				recursiveRemoveAndPadoutNumbers((LinkedTreeMap<String, Object>)entry.getValue(), fieldsToRemoveMap, padoutNumbers);
			}
		}
		return jsonMapToClean;
	}
	
	/**
	 * Counts, ignoring case, the objects that hold the key at the top level or are reached through
	 * arrays. For example, {"Id":1,"l":[{"id":2},{"x":{"id":3}}]} gives 2.
	 */
	public static int countFieldJson(String jsonString, String fieldToCount) {
		Type type = new TypeToken<Map<String, Object>>() {}.getType();
		LinkedTreeMap<String, Object> data = getGsonBuilder().fromJson(jsonString, type);
		return recursiveCount(data, fieldToCount);
	}

	/**
	 * The continue skips the matched entry's value, so {"id":[{"id":1}]} counts 1, not 2.
	 */
	private static Integer recursiveCount(LinkedTreeMap<String, Object> jsonMap, String fieldToCount) {
		int counter = 0;
		boolean found = false;
		Iterator<Map.Entry<String, Object>> it = jsonMap.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			// A match is recorded once, not incremented, so one object adds at most one; nested objects
			// are searched only inside arrays.
			if(entry.getKey().equalsIgnoreCase(fieldToCount)) {
				found = true;
				continue;
			}
			if(entry.getValue() instanceof ArrayList<?>) {
				ArrayList<LinkedTreeMap> jsonArrayList = (ArrayList<LinkedTreeMap>)entry.getValue();
			    for (LinkedTreeMap arrayEntry: jsonArrayList) {
			    	counter = counter + recursiveCount(arrayEntry, fieldToCount);
			    }
			} 
		}
		return found ? counter + 1 : counter;
	}
	
	/**
	 * This overload serves generic targets such as a TypeToken type; a Class argument picks the
	 * Class overload instead, as the more specific match. Failures are logged and give null.
	 */
	public static <T> Object deserializePojo(String jsonString, Type type) {
		Object json = null;
		try {
			Gson gson = getGsonBuilder();
			json = gson.fromJson(jsonString, type);
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
		return json;
	}
	
 
}

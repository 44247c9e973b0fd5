/*
 * Checks a parsed header map against a table of property name to regex, after initialize has
 * supplied both. Every rule name must be present in the data, and its value must contain a match
 * for its pattern; otherwise a PTFValidationException names the property.
 */
package com.dravera.ie.iec.gui.projectlanguage.utilities;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.PTFValidationException;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PTFHeaderValidator implements IPTFParserValidator {
	/**
	 * Collection of data to be validated
	 */
	private Map _dataToValidate = null;

	private Map _rules;

	public void initialize(Map dataToValidate, Map rules) {
		this._dataToValidate = dataToValidate;
		this._rules = rules;
	}

	public void validate() throws PTFValidationException {
		// Iterates over the rules rather than the data, so extra header properties pass unchecked.
		Iterator keys = _rules.keySet().iterator();
		// Extract Header data
		while (keys.hasNext()) {
			String val = null;
			String key = (String) keys.next();
			String value = (String) _dataToValidate.get(key);

			if (value == null)
				throw new PTFValidationException("Header key is missing: " + key);
			Pattern p = Pattern.compile((String) _rules.get(key));

			// Xecute regex for each key
			Matcher matcher = p.matcher(value);
			// find accepts a match anywhere, so a pattern without "$" passes on a prefix:
			// "^[0-9]\.[0-9]" accepts "1.5x".
			while (matcher.find()) {
				val = matcher.group();
			}
			// If no data could be munched, throw exception for this header
			if (val == null) {
				System.out.println("Header property: " + key + " is not Well-Formed: " + value);
				throw new PTFValidationException("Header property: " + key + " is not Well-Formed: " + value);
			}
		}
	}
}

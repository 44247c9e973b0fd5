package com.dravera.ie.iec.gui.projectlanguage.utilities;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.PTFValidationException;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PTFContentValidator implements IPTFParserValidator {
	/**
	 * Collection of data to be validated
	 */
	private Map _dataToValidate = null;

	private Map _rules = null;

	public void initialize(Map dataToValidate, Map rules) {
		this._dataToValidate = dataToValidate;
		this._rules = rules;
	}

	public void validate() throws PTFValidationException {
		// Every parsed entry is checked against the one KEY pattern and the one VALUE pattern; a
		// missing rule fails in Pattern.compile.
		Iterator keys = _dataToValidate.keySet().iterator();

		String keyRegex = (String) _rules.get("KEY");
		String valueRegex = (String) _rules.get("VALUE");

		Pattern keyp = Pattern.compile(keyRegex);
		Pattern valuep = Pattern.compile(valueRegex);
		// Check each content entry
		while (keys.hasNext()) {
			String val = null;
			String key = (String) keys.next();
			String value = (String) _dataToValidate.get(key);

			// Xecute regex for each key
			Matcher matcher = keyp.matcher(key);
			// Only whether some match was found matters; the last matched text is kept but not
			// used.
			while (matcher.find()) {
				val = matcher.group();
			}
			// If not data could be munched, throw exception for this key
			if (val == null) {
				throw new PTFValidationException("Content key is not Well-Formed: " + key);
			}

			// Xecute regex for each value
			matcher = valuep.matcher(value);
			// val still holds the key match here, so this check cannot fail once the key passed.
			while (matcher.find()) {
				val = matcher.group();
			}
			if (val == null)
				throw new PTFValidationException("Content value is not Well-Formed: " + value);
		}
	}
}

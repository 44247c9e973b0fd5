/*
 * Extracts the key/value records found between the header start and end delimiters of a list of
 * text lines into a Hashtable. setSource must be called first, because it also creates a fresh
 * result map. parse then scans each line character by character, buffers the header text, and
 * hands the buffer to parseLine once the end delimiter appears.
 */
package com.dravera.ie.iec.gui.projectlanguage.utilities;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class PTFHeaderParser implements IProjectLanguageParser {
	/**
	 * Header file source collection to parse
	 */
	private ArrayList _source;

	/**
	 * Map containing parse result of the source collection
	 */
	private Map _result;

	public void setSource(ArrayList source) {
		_result = new Hashtable();
		_source = source;
	}

	/**
	 * Scans the buffer for each '<', splits at the first space after it and stops at the next '>'.
	 * For "<VERSION 1.0>" the key is substring(1,8), "VERSION", the value is substring(9,12),
	 * "1.0", and scanning resumes at 13.
	 */
	private void parseLine(StringBuffer lineBuffer) throws ProjectLanguageParsingException {
		String key = null;
		String value = null;

		int length = lineBuffer.length();
		int start = 0;
		int delimLength = PTFParserConstants.HeaderDelimeter.length();

		while (start < length) {
			if (lineBuffer.charAt(start) == PTFParserConstants.START_DELIM) {
				int end = lineBuffer.indexOf(String.valueOf(PTFParserConstants.HEADER_RECORD_END_DELIM), start);
				int middleStart = lineBuffer.indexOf(PTFParserConstants.HeaderDelimeter, start);

				// With no '>' left, end is -1, so any space that is found lies past it and this
				// throws as well.
				if (middleStart < 0 || middleStart > end) {// No Delimeter present
					throw new ProjectLanguageParsingException("Header can't be parsed");
				}
				else {
					key = lineBuffer.substring(start + 1, middleStart);
					value = lineBuffer.substring(middleStart + delimLength, end);
				}

				_result.put(key, value);
				start = end + delimLength;
			}
			else {
				start++;
				continue;
			}
		}
	}

	public Map parse() throws ProjectLanguageParsingException {
		StringBuffer line = new StringBuffer();
		boolean startLine = false;
		boolean newLineNeeded = false;
		boolean hasRecords = false;

		if (_source == null || _source.size() <= 0) {
			throw new ProjectLanguageParsingException("No data to parse");
		}

		for (int i = 0; i < _source.size(); i++) {
			String entry = (String) _source.get(i);
			int entryLength = entry.length();
			int entryIndex = 0;

			newLineNeeded = false;

			// Text before the start delimiter is skipped; after it, every character, including the
			// record brackets, goes into the buffer.
			while (entryIndex < entryLength) {
				char currentChar = entry.charAt(entryIndex);
				// First check whether we are within the header section
				if (!startLine) {
					// If not, check whether we can find the start delimiter
					// here
					if (PTFParserCommonUtilities.matchToken(entry, PTFParserConstants.HEADER_START_DELIM, entryIndex)) {
						entryIndex += PTFParserConstants.HEADER_START_DELIM.length();
						startLine = true;
						continue;
					}
				}
				else { // Actually in the begin Header Section Parse
					if (PTFParserCommonUtilities.matchToken(entry, PTFParserConstants.HEADER_END_DELIM, entryIndex)) {
						// Returns at the first end delimiter, so any remaining lines are ignored.
						parseLine(line);
						return _result; // End of header
					}
					else {
						line.append(currentChar);
						newLineNeeded = true;
					}
				}
				entryIndex++;
			}
			if (newLineNeeded) {
				line.append(PTFParserConstants.NEW_LINE_DELIM);
			}
		}
		// Reaching this point means no end delimiter was seen, and this branch ends in the
		// exception below.
		if (startLine && hasRecords) {
			return _result;
		} else {
			throw new ProjectLanguageParsingException("Header section not found");
		}
	}
}

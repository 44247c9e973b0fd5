package com.dravera.ie.iec.gui.projectlanguage.utilities;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class PTFContentParser implements IProjectLanguageParser
{
	/**
	 * Source collection to parse
	 */
	private ArrayList _source;

	/**
	 * Map containing parse result of the source collection
	 */
	private Map _result;

	private int _recordParsed = 0;

	public void setSource(ArrayList source)
	{
		_result = new TreeMap();
		_source = source;
	}

	public Map parse() throws ProjectLanguageParsingException
	{
		StringBuffer line = new StringBuffer();
		boolean startLine = false;
		boolean newLineNeeded = false;

		_recordParsed = 0;

		// Each content record ends with the "<END_KEY>" marker, so the scan index jumps by its
		// length after a match.
		int contentEndDelimLength = PTFParserConstants.CONTENT_END_DELIM.length();

		for (int i = 0; i < _source.size(); i++)
		{
			String entry = (String) _source.get(i);
			int entryLength = entry.length();
			int entryIndex = 0;

			// An empty source line still contributes a newline, so blank lines inside a value are
			// kept.
			newLineNeeded = false;
			if (entryLength == 0)
			{// Empty string
				newLineNeeded = true;
			}

			while (entryIndex < entryLength)
			{
				char currentChar = entry.charAt(entryIndex);
				// First check whether we are past the header section
				if (!startLine)
				{
					// If not, check whether we can find the header end
					// delimiter here
					if (PTFParserCommonUtilities.matchToken(entry, PTFParserConstants.HEADER_END_DELIM, entryIndex))
					{
						// Everything up to and including "<ENDHEADER>" is skipped; content parsing
						// only starts after it.
						entryIndex += PTFParserConstants.HEADER_END_DELIM.length();
						startLine = true;
						continue;
					}
				}
				else
				{ // Actually parsing
					if (PTFParserCommonUtilities.matchToken(entry, PTFParserConstants.CONTENT_END_DELIM, entryIndex))
					{
						// A record is complete only at "<END_KEY>"; any text after the last marker
						// is dropped without error.
						parseLine(line);
						line = new StringBuffer();
						entryIndex = entryIndex + contentEndDelimLength;
						newLineNeeded = false;
						continue;
					}
					else
					{
						// If you're here you should be able to parse the key
						// and value
						// of any line entry
						line.append(currentChar);
						newLineNeeded = true;
					}
				}
				entryIndex++;
			}
			// A newline is appended only when the line added characters after the last record end,
			// so a line ending exactly on "<END_KEY>" adds no leading newline to the next record.
			if (newLineNeeded)
			{
				line.append(PTFParserConstants.NEW_LINE_DELIM);
			}
		} // for
		// Fails when the header end was never seen or no record was parsed, so an empty content
		// section is an error.
		if (startLine && _recordParsed != 0)
		{
			return _result;
		}
		else
		{
			throw new ProjectLanguageParsingException("No content found!");
		}
	}

	private void parseLine(StringBuffer lineBuffer) throws ProjectLanguageParsingException
	{
		String key = null;
		String value = "";

		// Only the first "=" splits the record, so "SEQ_1=a=b" gives key "SEQ_1" and value "a=b".
		int cDelimIndex = lineBuffer.indexOf(PTFParserConstants.CONTENT_DELIM);
		int lineBufferLength = lineBuffer.length();

		if (cDelimIndex >= 0 && cDelimIndex < lineBufferLength)
		{
			key = lineBuffer.substring(0, cDelimIndex);
			value = lineBuffer.substring(cDelimIndex + PTFParserConstants.CONTENT_DELIM.length(), lineBufferLength);
		}
		else
		{
			throw new ProjectLanguageParsingException("NO KEY FOUND");
		}

		// A repeated key overwrites the earlier value.
		_result.put(key, value);
		_recordParsed++;
	}
}

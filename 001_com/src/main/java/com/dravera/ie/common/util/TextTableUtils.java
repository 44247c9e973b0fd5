package com.dravera.ie.common.util;

import com.dravera.ie.common.logger.ILogger;

import java.util.Vector;

public class TextTableUtils
{

	public static Vector<String> getPrintableTable(int columns, Vector<String[]> information)
	{
		// Every header is null, so no header row is added and widths come from the data alone.
		String[] columnHeaders = new String[columns];

		return getPrintableTable(columnHeaders, information);
	}

	/**
	 * Will return a Vector of Strings that display the data from the Vector
	 * information and columnHeaders columns.
	 * 
	 * @param columnHeaders
	 *            array of strings representing the header of each column. The size of this array
	 *            determines the number of columns.
	 * @param information
	 *            Vector of string arrays each representing a row of information in a table format.
	 * @return the padded, tab separated rows, or null if columnHeaders is null
	 */
	public static Vector<String> getPrintableTable(String[] columnHeaders, Vector<String[]> information)
	{
		if (columnHeaders == null)
		{
			ILogger.Singleton.getInstance().logp(4, "TextTableUtils", "getPrintableTable", "columnHeaders == null");
			System.err.println("jdoe - TextTableUtils: columnHeaders == null; columnHeaders must be set");
			return null;
		}

		final String TAB = "\t";

		int columnCount = columnHeaders.length;

		int[] columnWidth = new int[columnCount];

		// Generic arrays cannot be created directly, so a raw Vector array is cast, which is
		// unchecked.
		Vector<String>[] column = (Vector<String>[]) new Vector[columnCount];

		/*
		 * populate with column headers
		 */
		for (int i = 0; i < columnCount; ++i)
		{
			column[i] = new Vector<String>();
			// A null header adds no entry to its column, which shifts that column's rows up
			// relative to columns that have headers.
			if (columnHeaders[i] != null)
			{
				columnWidth[i] = columnHeaders[i].length();
				column[i].add(columnHeaders[i]);
			}
		}

		String[] row;

		int rowCount = information.size();

		for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex)
		{
			row = information.get(rowIndex);
			// A row longer than the headers throws ArrayIndexOutOfBoundsException; a shorter row
			// leaves later columns short, which can throw on the get below.
			for (int columnIndex = 0; columnIndex < row.length; ++columnIndex)
			{
				if (row[columnIndex] != null)
				{
					if (columnWidth[columnIndex] < row[columnIndex].length())
					{
						columnWidth[columnIndex] = row[columnIndex].length();
					}
				} else
				{
					// Null cells are replaced in the caller's own array, so the input rows are
					// changed.
					row[columnIndex] = "";
				}
				column[columnIndex].add(row[columnIndex]);
			}
		}

		Vector<String> rowInformation = new Vector<String>();
		String rowInfo;
		// Row count is taken from the first column, so columnCount of zero throws here.
		rowCount = column[0].size();
		for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex)
		{
			rowInfo = "";
			for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex)
			{
				// Every cell, including the last, is followed by a tab; with widths 3 and 5, "ab"
				// and "c" become "ab \tc    \t".
				rowInfo += getStringWithLength(column[columnIndex].get(rowIndex), columnWidth[columnIndex]) + TAB;
			}
			rowInformation.add(rowInfo);
		}

		return rowInformation;
	}

	/**
	 * Will add spaces to the end of text to make it the length specified by
	 * lengthOfString.
	 * 
	 * @param text the text to pad
	 * @param lengthOfString the length to pad to
	 * @return the padded text, or null if text is null
	 */
	public static String getStringWithLength(String text, int lengthOfString)
	{
		if (text == null)
		{
			return null;
		}

		// Text already longer than the width is left untouched, since a negative count skips the
		// loop.
		int numberOfExtraChars = lengthOfString - text.length();
		for (int i = 0; i < numberOfExtraChars; ++i)
		{
			text += " ";
		}

		return text;
	}

}

package com.dravera.ie.pssup.fs.view;

import java.util.Comparator;

/**
 * The FeedbackLoopComparator. Used for the sorting 
 * of the inputs and outputs for feedback loops.
 */
public class FeedbackLoopComparator implements Comparator<String>
{
	/**
	 * Orders names by the integer after the first character, so "I10" sorts after "I9". This
	 * throws NumberFormatException if the remainder is not an integer, and StringIndexOutOfBounds
	 * if the name is empty.
	 */
	public int compare(String value1, String value2)
	{
		Integer value1Int = new Integer(value1.substring(1));	
		Integer value2Int = new Integer(value2.substring(1));	
		
		return value1Int.compareTo(value2Int);
	}    
}

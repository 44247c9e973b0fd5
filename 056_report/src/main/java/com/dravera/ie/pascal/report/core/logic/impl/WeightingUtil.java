package com.dravera.ie.pascal.report.core.logic.impl;

import java.util.ArrayList;

/**
 * Estimates relative column widths from the heading texts.
 */
public class WeightingUtil {

	/**
	 * Returns one weight per string, the longest word plus baseSize divided by the sum of the
	 * longest-word lengths only, so the weights need not sum to 1 and callers normalize them.
	 */
	public static float[] calculateWeightsForStrings(ArrayList<String> strings, int baseSize) {
	
		assert (strings != null);
		assert (strings.size() > 0);
		
		//need to figure out the best way to weight every cell in the row
		//we estimate the weights from the longest word of each column heading
			
		float[] headingWeights = new float[strings.size()];
		
		//find each headings longest word
		float totalWidth = 0;
		for (int count = 0; count < strings.size(); ++count) {
			String curString = strings.get(count);
			// Padding before "/" lets "DC/PFH" split into "DC" and "/PFH", so slash-joined terms
			// do not count as one long word.
			curString = curString.replaceAll("/", "  /");  //so that "/" also separates words
			int widthOfLongestWord = 0;
			for (String curWord : curString.split(" ")) {	//split on " "
				if (curWord.length() > widthOfLongestWord) {
					widthOfLongestWord = curWord.length();				
				}
			}
			headingWeights[count] = widthOfLongestWord + baseSize;
			
			totalWidth += widthOfLongestWord;
		}
		
		for (int count = 0; count < headingWeights.length; ++count) {
			// If every string is empty, totalWidth is 0 and each weight becomes positive infinity.
			headingWeights[count] /= totalWidth;
		}
		
		return headingWeights;

	}
}

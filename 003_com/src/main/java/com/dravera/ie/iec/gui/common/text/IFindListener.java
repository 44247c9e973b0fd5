/*
 * Declares callbacks for search and replace that take the search text plus match-case, whole-word
 * and multiple-occurrence flags; replaceAll returns an int and the other operations return
 * boolean.
 */
package com.dravera.ie.iec.gui.common.text;

/**
 * @category JTextCombo
 * 
 */
public interface IFindListener
{
	public boolean findNext(String element,boolean matchCase, boolean wholeWord, boolean multipleOccurrence);

	public boolean findPrevious(String element,boolean matchCase, boolean wholeWord, boolean multipleOccurrence);

	public boolean replace(String searched, String replacement, boolean matchCase, boolean wholeWord, boolean multipleOccurrence);

	public int replaceAll(String searched, String replacement, boolean matchCase, boolean wholeWord, boolean multipleOccurrence);
	
	public boolean hasSelection();
}

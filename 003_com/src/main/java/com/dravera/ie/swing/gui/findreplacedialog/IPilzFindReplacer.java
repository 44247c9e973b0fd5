/*
 * Declares find, single replace and replace-all operations that an implementation performs from a
 * start position, in either direction, optionally matching whole words only.
 */
package com.dravera.ie.swing.gui.findreplacedialog;

public interface IPilzFindReplacer {
	
	public boolean findNext(String pFindContent, boolean isForward, boolean isWholeWord, int startPosition);

	public boolean replace(String pFindContent, String replaceContent, boolean forward, boolean isWholeWord, int startPosition);

	public boolean replaceAll(String find, String replace, boolean forward, boolean isWholeWord, int startPos);

}

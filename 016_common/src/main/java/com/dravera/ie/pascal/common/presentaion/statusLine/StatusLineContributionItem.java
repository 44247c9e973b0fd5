package com.dravera.ie.pascal.common.presentaion.statusLine;

/**
 * A field of the status line, found by its id; it shows a text, or an error
 * text in place of it.
 */
public class StatusLineContributionItem extends org.eclipse.ui.texteditor.StatusLineContributionItem {

	public StatusLineContributionItem(String id) {
		super(id);
	}

	/**
	 * @param id
	 *            the id of the field.
	 * @param visible
	 *            <code>true</code> if the field is shown.
	 * @param widthInChars
	 *            the width of the field in characters.
	 * @param heightInLines
	 *            the height of the field in lines; the status line has one.
	 */
	public StatusLineContributionItem(String id, boolean visible, int widthInChars, int heightInLines) {
		super(id, visible, widthInChars);
	}
}

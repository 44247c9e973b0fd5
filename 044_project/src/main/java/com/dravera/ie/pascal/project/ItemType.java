/*
 * One row of the checklist that CCFType lists: display text, a reference, an int score, and flags
 * for selected rows and header rows; the last three are unsettable.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.ecore.EObject;

public interface ItemType extends EObject {
	String getText();

	void setText(String newText);

	String getReference();

	void setReference(String newReference);

	int getScore();

	void setScore(int newScore);

	void unsetScore();

	boolean isSetScore();

	boolean isIsSelected();

	void setIsSelected(boolean newIsSelected);

	void unsetIsSelected();

	boolean isSetIsSelected();

	boolean isIsHeader();

	void setIsHeader(boolean newIsHeader);

	void unsetIsHeader();

	boolean isSetIsHeader();
}

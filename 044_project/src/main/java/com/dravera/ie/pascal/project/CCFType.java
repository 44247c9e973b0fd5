/*
 * Holds the common cause failure checklist: a list of scored ItemType rows, an overall CFF score
 * and comments (both unsettable), and attached files.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.emf.shared.model.Attachment;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface CCFType extends EObject {
	EList<ItemType> getItem();

	double getCFFScore();

	void setCFFScore(double newCFFScore);

	void unsetCFFScore();

	boolean isSetCFFScore();

	String getComments();

	void setComments(String newComments);

	void unsetComments();

	boolean isSetComments();

	EList<Attachment> getAttachments();
}

/*
 * Defines the model interface for a named, versioned component list that owns ListEntry items and
 * records an author, creation and modification dates, a ComponentListVersion format and a
 * risk-assessment flag. It also offers lookups of entries by group name and a membership test.
 */
package com.dravera.ie.pascal.componentlist;

import java.util.ArrayList;
import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface ComponentList extends EObject {
	String getName();

	void setName(String value);

	String getDescription();

	void setDescription(String value);

	String getVersion();

	void setVersion(String value);

	String getAuthor();

	void setAuthor(String value);

	EList<ListEntry> getListEntry();

	Date getCreationDate();

	void setCreationDate(Date value);

	Date getModificationDate();

	void setModificationDate(Date value);

	ComponentListVersion getFormatVersion();

	void setFormatVersion(ComponentListVersion value);

	boolean isRiskAssessmentComponentList();

	void setRiskAssessmentComponentList(boolean value);

	ListEntry getGroupByName(String groupName);

	ArrayList<ListEntry> getGroupsByName(String groupName);

	boolean containsListEntry(ListEntry entry);

}

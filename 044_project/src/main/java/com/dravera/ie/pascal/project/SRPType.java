/*
 * A subsystem of a safety function that holds its configured components. It also keeps a type
 * name, a component count, an accepted component type, an icon and descriptive fields. On top of
 * these are the fault exclusion, cross-short detection, diagnostic coverage, category and
 * aspects-met features, each with an unset/isSet pair.
 */
package com.dravera.ie.pascal.project;

import com.dravera.ie.pascal.emf.shared.model.Attachment;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface SRPType extends EObject {
	String getTypeName();

	void setTypeName(String newTypeName);

	/**
	 * The component count is held as a String, not as a number.
	 */
	String getNumberOfcomponents();

	void setNumberOfcomponents(String newNumberOfcomponents);

	int getAcceptComponentType();

	void setAcceptComponentType(int newAcceptComponentType);

	String getIconPath();

	void setIconPath(String newIconPath);

	/**
	 * These are subsystem-level flags; ConfiguredComponentType keeps its own wiring fault
	 * exclusion and cross-short detection flags for each component.
	 */
	boolean isFaultExclusion();

	void setFaultExclusion(boolean newFaultExclusion);

	void unsetFaultExclusion();

	boolean isSetFaultExclusion();

	boolean isCrossShortDetection();

	void setCrossShortDetection(boolean newCrossShortDetection);

	void unsetCrossShortDetection();

	boolean isSetCrossShortDetection();

	String getComments();

	void setComments(String newComments);

	void unsetComments();

	boolean isSetComments();

	String getName();

	void setName(String newName);

	void unsetName();

	boolean isSetName();

	String getAuthor();

	void setAuthor(String newAuthor);

	void unsetAuthor();

	boolean isSetAuthor();

	double getSrpDiagnosticCoverage();

	void setSrpDiagnosticCoverage(double newSrpDiagnosticCoverage);

	void unsetSrpDiagnosticCoverage();

	boolean isSetSrpDiagnosticCoverage();

	String getCategory();

	void setCategory(String newCategory);

	void unsetCategory();

	boolean isSetCategory();

	boolean isAspectsOfCategoryMet();

	void setAspectsOfCategoryMet(boolean newAspectsOfCategoryMet);

	void unsetAspectsOfCategoryMet();

	boolean isSetAspectsOfCategoryMet();

	EList<Attachment> getAttachments();

	/**
	 * The project standard is a String with no setter here, like
	 * ConfiguredComponentType.getProjectStandard.
	 */
	String getProjectStandard();

	EList<ConfiguredComponentType> getConfiguredComponent();

	/**
	 * Adds one configured component, the same type that getConfiguredComponent lists.
	 */
	void add(ConfiguredComponentType device);

	boolean allComponentsFaultExcluded();
}

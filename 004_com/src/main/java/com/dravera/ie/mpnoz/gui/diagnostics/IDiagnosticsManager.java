/*
 * Holds the diagnostic settings the configurator works on: two language tags, the project XML
 * version, and the priority, scope and responsibility entries. For each of these three kinds, it
 * converts between an entry's byte value and its index in a GUI selection list. It also gives the
 * display names, which the tab controller searches for duplicate names. It returns back-up arrays
 * and accepts a new array of entries.
 */
package com.dravera.ie.mpnoz.gui.diagnostics;

import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType2;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

public interface IDiagnosticsManager
{
	/**
	 * The number of instance IDs that a diagnostic base type hands out.
	 */
	int MAX_ALLOWED_DIAGNOSTIC_TYPE_INSTANCES = BaseType2.UNUSED_DIAGNOSTIC_INSTANCE_IDS;

	/**
	 * The tag under which the cell modifier reads and stores diagnostic names in the translation
	 * table.
	 */
	public String getActiveProjectLanguageTag();

	public String getPilzDiagnosticLanguageTag();

	public void updateActiveProjectLanguage(String projectLanguage);

	public void updatePilzDiagnosticLanguageTag(String pilzDiagnosticLanguageTag);

	public double getProjectXMLVersion();

	public void setProjectXMLVersion(double version);

	public String getFallbackLanguageTagForLanguage(String languageTag);

	public int getPriorityGUIIndexFromValue(byte priorityValue);

	public int getScopeGUIIndexFromValue(byte scopeValue);

	public byte getPriorityValueAtGUISelectionIndex(int index);

	public byte getScopeValueAtGUISelectionIndex(int index);

	public String[] getDisplayPriorities();

	public String[] getDisplayScopes();

	public int getResponsibilityGUIIndexFromValue(byte scopeValue);

	public String[] getDisplayResponsibilties();

	public byte getResponsibilityValueAtGUISelectionIndex(int index);

	public void reset();

	public void populateUsedGlobalsOnly(boolean initBackUps);

	public boolean isNameUsed(String diagnosticName);

	public APNOZGlobal[] getBackUpPriorities();

	public APNOZGlobal[] getBackUpScopes();

	public APNOZGlobal[] getBackUpResponsibilities();

	public int getPriorityIndex(byte index);

	public int getResponsibilityIndex(byte index);

	public int getScopeIndex(byte index);

	public byte getPriorityAtIndex(int index);

	public byte getScopeAtIndex(int index);

	public byte getResponsibilityAtIndex(int index);

	public void updateScopes(APNOZGlobal[] t);

	public void updatePriorities(APNOZGlobal[] t);

	public void updateResponsibilities(APNOZGlobal[] t);
}

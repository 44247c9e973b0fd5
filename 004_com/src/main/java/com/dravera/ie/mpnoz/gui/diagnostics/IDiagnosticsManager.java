package com.dravera.ie.mpnoz.gui.diagnostics;

public interface IDiagnosticsManager
{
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
}

/*
 * Holds the shared list of base types and runs operations across all of their diagnostic
 * instances.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

public interface DiagnosticRegistry {
	
	public void setDefaultBaseTypesInList();
	
	
	public void addBaseTypeToList(BaseType3 bT);

	public List<BaseType3> getBaseTypeList();

	public int getBaseTypeListSize();

	public BaseType3 getBaseTypeFromString(String baseTypeName);
	
	/**
	 * Empties the base type "DIAG_PT" completely; every other base type keeps only its first
	 * instance.
	 */
	public void clearAllNonDefaultDiagnosticInstances();
	
	public boolean containsModifiedDiagnostics();
	
	public boolean removeTemporaryDiagnostics(List<DiagnosticInstance2> tempInstances);

	public boolean addTemporaryDiagnostics(List<DiagnosticInstance2> tempInstances);

	public boolean addDefaultTextToDiagnosticIdValueInUse();
	
	/**
	 * Type 0 checks priority values, 1 checks scope values and 2 checks responsibility values; the
	 * values are read from non-default diagnostics and their actions.
	 */
	public boolean checkIfDiagnosticIdValueIsUsed(byte type, byte defaultTextValue);
	
	public List<DiagnosticInstance2> getAllNonDefaultDiagnostics();

	/**
	 * A device-name or equipment-ID key is switched only when the new text fits within the table's
	 * size limit.
	 */
	public boolean swapNonLocationDescTranslationKeysInDiagnostics(String oldKey, String newKey,
			ProgramTableManager blockTable);

	public boolean swapNonLocationDescTranslationKeysInTemporaryDiagnostic(String oldKey, String newKey,
			ProgramTableManager blockTable);
	
	public void printAllDiagIdsAndName();
	
}

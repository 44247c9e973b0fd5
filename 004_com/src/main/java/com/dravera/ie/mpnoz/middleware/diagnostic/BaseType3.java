/*
 * Describes a base type of diagnostics. A base type maps bits and masks to Diagnostic entries,
 * keeps a list of DiagnosticInstance2 objects and hands out instance IDs. The registry finds a
 * base type by comparing getBaseTypeString, walks its instance list, and frees the ID of each
 * instance it removes.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;

import java.util.List;

public interface BaseType3 {

	public static final byte instanceIdCount = 17;

	void setDiagnosticForBit(int bit, Diagnostic diagnostic);

	Diagnostic[] getDefaultSafetyDiagnostics();

	Diagnostic getDiagnosticForMask(short mask);
	Diagnostic[] getDiagnosticsForMask(DiagnosticInstance2 diagInstance, short mask);

	void printBlockStatus();

	String getBaseTypeString();

	String getBaseTypeInstanceString(int index);

	void resetDiagnosticInstanceIds();

	byte getNextFreeDiagnosticInstanceID();

	void lockDiagnosticInstanceId(byte diagID);

	/**
	 * The registry's addTemporaryDiagnostics always passes false for allowDuplicates.
	 */
	void addDiagnosticTypeInstance(DiagnosticInstance2 inst, boolean allowDuplicates);

	DiagnosticInstance2 getBaseDiagnosticTypeInstanceFromList(byte diagId);

	/**
	 * The registry's clear step removes entries straight from this returned list and only then
	 * passes each removed instance's ID to freeDiagnosticInstanceId.
	 */
	List<DiagnosticInstance2> getBaseDiagnosticTypeInstanceList();

	int getBaseDiagnosticTypeInstanceListCount();

	void removeAllBaseDiagnosticTypeInstances();
	boolean removeBaseDiagnosticInstance(DiagnosticInstance2 diag);


	void setBaseDiagnosticTypeInstanceToList(int index, DiagnosticInstance2 inst);

	void updateDiagnosticTypeInstanceInList(DiagnosticInstance2 inst);

	int getTotalDiagnosticInstanceIdsUsed();

	String getNextInstanceName(String name, String number);

	String getNewInstanceName(String diagName);

	DiagnosticInstance2 getDefaultDiagnostic();

	boolean[] getDiagnosticInstanceIDList();

	/**
	 * Called by the registry with the getDiagnosticId value of an instance it has just taken out
	 * of the list.
	 */
	void freeDiagnosticInstanceId(byte id);

}

/*
 * Describes one instance of a base type. An instance holds its own safety diagnostics next to the
 * base type's defaults, a one-byte ID, translated names and a reference counter. The registry uses
 * isNonDefaultDiagnostic to select instances and getBaseType to put temporary instances into, or
 * take them out of, their own base type.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;

import java.util.List;
import java.util.Map;

public interface DiagnosticInstance2 {

	Diagnostic getDiagnosticForMask(short mask);

	Diagnostic[] getSafetyDiagnostics();

	Diagnostic[] getDefaultSafetyDiagnostics();

	void removeSafetyDiagnostic(short diag);

	void addSafetyDiagnostic(Diagnostic de);

	String getBaseTypeString();

	boolean containsNonDefaultData();
	
	void setBaseTypeDiagnosticForBit(int bit, Diagnostic diagnostic);
	
	/**
	 * The registry adds and removes temporary instances through the base type returned here.
	 */
	BaseType3 getBaseType();
	
	String getBaseTypeInstanceString(int endorsedSafety);
	
	Diagnostic getDefaultDiagnosticForMask(short mask);
	
	int parseDiagnostics(byte[] buffer, int index, boolean serialized);

	List<Diagnostic> getNonDefaultSafetyDiagnostics();

	byte getNextInstance();

	String getDiagnosticName(String language);
	
	Map<String, String> getDiagnosticNameMap();
	
	/**
	 * Sets the unique diagnostic Id
	 */
	void setDiagnosticId(byte id);

	/**
	 * The registry's temporary-diagnostic key swap does nothing unless this returns 0.
	 */
	byte getDiagnosticId();

	/**
	 * When addToRegistry is true, the copy is added to the registry.
	 */
	DiagnosticInstance2 getClone(boolean addToRegistry);

	/**
	 * This overloads Object.equals rather than overriding it, so a call whose argument is typed as
	 * Object still uses identity equality.
	 */
	boolean equals(DiagnosticInstance2 inst);
	
	void addToInstanceCounter();
	
	int getNumberOfTimesInstanceIsReferenced();
	
	void removeFromInstanceCounter();
	
	/**
	 * When the registry clears non-default instances, it keeps the first instance of each list and
	 * calls this on it.
	 */
	void clearInstanceCounter();
	
	void addClonedSafetyDiagnostic(Diagnostic d);
	
	boolean doesRisingEdgeExist();

	void setNumberOfTimesInstanceIsReferenced(int d);
	
	DiagnosticInstance2 updateCopyWithSystemLanguageText(DiagnosticInstance2 instance);
	
	boolean removeAllSafetyDiagnostics();
	
	Diagnostic[] getDiagnosticsForMask(short mask);
	
	/**
	 * The registry's key swap replaces a name key only when it equals the old key.
	 */
	void setDiagnosticNameTranslationKey(String newUniqueKey);

	String getDiagnosticNameTranslationKey();

	boolean hasAtLeastOneBitNumberEnabled();

	boolean isNonDefaultDiagnostic();

	byte[] generateNonDefaultDiagnosticInstanceByteStream(ByteStreamCodec codec, boolean forSafetySigger,
			String language);
	
}

/*
 * Bundles a map of DiagnosticInstance2 objects, keyed first by one string and then by another,
 * with three APNOZGlobal arrays. The constructor routes each argument through its setter. Getters
 * return the stored references, so callers share the same map and arrays, and nothing is copied or
 * checked for null.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import java.util.Map;

public class UserDefinedDiagnostics {
	Map<String, Map<String, DiagnosticInstance2>> _diagnosticTypes;
	APNOZGlobal[] _responsibilities;
	APNOZGlobal[] _scopes;
	APNOZGlobal[] _priorities;

	public UserDefinedDiagnostics(Map<String, Map<String, DiagnosticInstance2>> diagnosticsTypes_p,
			APNOZGlobal[] responsibilities_p, APNOZGlobal[] scopes_p, APNOZGlobal[] priorities_p) {
		setDiagnosticTypes(diagnosticsTypes_p);
		setResponsibilities(responsibilities_p);
		setScopes(scopes_p);
		setPriorities(priorities_p);
	}

	public Map<String, Map<String, DiagnosticInstance2>> getDiagnosticTypes() {
		return _diagnosticTypes;
	}

	public void setDiagnosticTypes(Map<String, Map<String, DiagnosticInstance2>> diagnosticTypes) {
		_diagnosticTypes = diagnosticTypes;
	}

	public APNOZGlobal[] getPriorities() {
		return _priorities;
	}

	public void setPriorities(APNOZGlobal[] priorities) {
		_priorities = priorities;
	}

	public APNOZGlobal[] getResponsibilities() {
		return _responsibilities;
	}

	public void setResponsibilities(APNOZGlobal[] responsibilities) {
		_responsibilities = responsibilities;
	}

	public APNOZGlobal[] getScopes() {
		return _scopes;
	}

	public void setScopes(APNOZGlobal[] scopes) {
		_scopes = scopes;
	}
	
	@Override
	public String toString() {
		// The map prints its entries through Map.toString, while each array prints through
		// Object.toString as its type and identity hash, not its elements.
		return "[UserDefinedDiagnostics]DiagnosticTypes: " + _diagnosticTypes + "Responsiblities: " + _responsibilities + "Scopes: " +
				_scopes + "Priorities: " + _priorities;  
				
	}

}

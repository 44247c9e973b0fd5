/*
 * Adapts SafetyDiagnosticImpl as a Diagnostic whose constructors pass every argument to the
 * superclass, changing only the mask string it reports.
 */
package com.dravera.ie.mpnoz.middleware.diagnostic;

import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.action.SafetyDiagnosticImpl;

import java.util.List;

public class StandardDiagnostic extends SafetyDiagnosticImpl implements Diagnostic{

	private static final long serialVersionUID = 2933910127129238759L;

	public StandardDiagnostic(DiagnosticInstance2 diag)
	{
		super(diag);
	}
	
	/**
	 * Forwards the mask, error, scope, priority, error threshold, actions, bit-number and
	 * rising-edge settings to SafetyDiagnosticImpl unchanged.
	 */
	public StandardDiagnostic(DiagnosticInstance2 diag, short mask, DiagnosticError error,
			byte scopeValue, byte priorityValue, int errorThreshold, List<Action2> actions, boolean hasBit, boolean risingEdge){
		
		super(diag, mask, error, scopeValue, priorityValue, errorThreshold, actions, hasBit, risingEdge);
	}
	
	/**
	 * Returns an empty string whatever mask was set through setMask.
	 */
	@Override
	public String getMaskString()
	{
		return "";
	}
	
	public static void main(String args[])
	{
	}

}

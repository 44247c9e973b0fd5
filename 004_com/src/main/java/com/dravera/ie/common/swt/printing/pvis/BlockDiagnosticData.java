/*
 * Bundles one diagnostic instance with its ID, its safety diagnostic events, and the device name,
 * equipment ID and location text that a PVIS report prints for it. The diagnostic-point flag tells
 * entries from diagnostic-point blocks apart from entries from PVIS table blocks.
 */
package com.dravera.ie.common.swt.printing.pvis;

import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

public class BlockDiagnosticData 
{
	/**
	 * For table blocks this is the diagnostic module ID plus the diagnostic's index; for
	 * diagnostic points it is the operand ID.
	 */
	private int _ID;
	private boolean _isDiagnosticPoint;
	private final DiagnosticInstance2 _diag;
	private Diagnostic[] _diagnosticEvents; 
	private final String _deviceName;
	private final String _equipmentID;
	private final String _locDesc;
	
	public BlockDiagnosticData(int id, DiagnosticInstance2 diag, String name, String equipmentID, String locationDesc, boolean isDiagnosticPoint) 
	{
		this._isDiagnosticPoint = false;
		this._ID = id;
		this._diag = diag;
		// Read from the instance when the object is built; only setDiagnosticEvents can replace it
		// afterwards.
		this._diagnosticEvents = _diag.getSafetyDiagnostics();
		this._isDiagnosticPoint = isDiagnosticPoint;
		this._deviceName  = name;
		this._equipmentID = equipmentID;
		this._locDesc = locationDesc;
	}
	
	public boolean isDiagnosticPoint(){
		return _isDiagnosticPoint;
	}
	
	public int getID() {
		return this._ID;
	}

	/**
	 * The parameter is a byte widened to int, so only IDs from -128 to 127 can be set here.
	 */
	public void setID(byte _ID) {
		this._ID = _ID;
	}

	public Diagnostic[] getDiagnosticEvents() 
	{
		// A null events array is returned as a new empty array, so callers can loop over the
		// result without a null check.
		if(_diagnosticEvents == null)
		{
			return new Diagnostic[0];
		}
		return _diagnosticEvents;
	}

	public void setDiagnosticEvents(Diagnostic[] _diagnosticEvents) {
		this._diagnosticEvents = _diagnosticEvents;
	}

	public String getDeviceName() {
		return _deviceName;
	}
	public String getEquipmentID(){
		return _equipmentID;
	}
	public String getLocationDescription(){
		return _locDesc;
	}
	public DiagnosticInstance2 getIDiagnostic(){
		return _diag;
	}
}

/*
 * Carries the unit whose ST parameters were not read, so the catcher can report or handle that
 * unit.
 */
package com.dravera.ie.pssup.standardConfiguration;

import com.dravera.ie.pssup.model.project.Unit;

public class STParamsNotReadForStartupToolException extends Exception {

	private Unit _unit = null;
	
	public STParamsNotReadForStartupToolException(Unit unit) {
		super("ST Parameters Not Read For Startup Tool Exception");
		_unit = unit;
	}
	
	public Unit getUnit() {
		return _unit;
	}
}

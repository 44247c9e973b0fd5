package com.dravera.ie.pascal.project.upgrade;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.UnitValue} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.CommonUpgrade}
 * 
 *
 */
public interface IUnitValueUpgrade {

	/**
	 * UNIT and VALUE are the generic pair used by the unit/value fields.
	 */
	String UNIT = "unit";
	String VALUE = "value";

}

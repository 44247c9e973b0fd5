/*
 * Builds UnitValue model objects for the project upgrade in three ways: from the "unit" and
 * "value" attributes of an XML element, from attribute names and defaults chosen by the caller, or
 * directly from given objects. Every overload creates a fresh UnitValue through ProjectFactory and
 * fills its unit and value features through UpgradeUtil, treating the unit as Integer and the
 * value as Double wherever the XML is read.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.upgrade.IUnitValueUpgrade;

import org.w3c.dom.Element;

/**
 * This class upgrade the unit values
 *
 */
public class UnitValueUpgrade implements IUnitValueUpgrade {

	public UnitValue getUnitValue(Element element) {
		
		UnitValue unitValue = ProjectFactory.eINSTANCE.createUnitValue();
	
		UpgradeUtil.setAttribute(unitValue, ProjectPackage.eINSTANCE.getUnitValue_Unit(), element, "unit", Integer.class);
		UpgradeUtil.setAttribute(unitValue, ProjectPackage.eINSTANCE.getUnitValue_Value(), element, "value", Double.class);
		
		return unitValue;
		
	}

	public UnitValue getUnitValue(Element element, String attUnit,
			Object defaultUnit, String attValue, Object defaultValue) {
		
		UnitValue unitValue = ProjectFactory.eINSTANCE.createUnitValue();

		// Unit is read as Integer and value as Double, as in the single-element overload; the
		// caller's default objects go to getObject along with each attribute name.
		Object unit = UpgradeUtil.getObject(element, attUnit, defaultUnit, Integer.class);
		Object value = UpgradeUtil.getObject(element, attValue, defaultValue, Double.class);

		UpgradeUtil.setAttribute(unitValue, ProjectPackage.eINSTANCE.getUnitValue_Unit(), unit);
		UpgradeUtil.setAttribute(unitValue, ProjectPackage.eINSTANCE.getUnitValue_Value(), value);
		

		return unitValue;
	}

	public UnitValue getUnitValue(Object unit, Object value) {
		UnitValue unitValue = ProjectFactory.eINSTANCE.createUnitValue();
		UpgradeUtil.setAttribute(unitValue, ProjectPackage.eINSTANCE.getUnitValue_Unit(), unit);
		UpgradeUtil.setAttribute(unitValue, ProjectPackage.eINSTANCE.getUnitValue_Value(), value);
		return unitValue;
	}


}

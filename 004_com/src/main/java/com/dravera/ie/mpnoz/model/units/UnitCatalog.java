/*
 * Keeps a catalog of length and angle units, built on first use, and a default unit, both static
 * and shared by all instances. addUnits builds the catalog once and copies it into an empty model
 * list, and findUnitByExternalName searches it.
 */
package com.dravera.ie.mpnoz.model.units;

import com.dravera.pas.motion.unitwizard.model.model.ModelFactory;
import com.dravera.pas.motion.unitwizard.model.model.Unit;

import java.util.ArrayList;

import org.eclipse.emf.common.util.EList;

public class UnitCatalog {

	private static Unit defaultUnit = null;
	private static ArrayList<Unit> units;

	public void addUnits(final EList<Unit> inUnits) {
		// Built only on the first call: eleven units whose internal and external names match, with
		// only deg. flagged as a degree unit.
		if (units == null){
			units = new ArrayList<Unit>();
			units.add(createUnit("dm", "dm", false));
			units.add(createUnit("cm", "cm", false));
			units.add(createUnit("mm", "mm", false));
			units.add(createUnit("100\u00b5m", "100\u00b5m", false));
			units.add(createUnit("10\u00b5m", "10\u00b5m", false));
			units.add(createUnit("\u00b5m", "\u00b5m", false));
			units.add(createUnit("100nm", "100nm", false));
			units.add(createUnit("10nm", "10nm", false));
			units.add(createUnit("in.", "in.", false));
			units.add(createUnit("mils", "mils", false));
			units.add(createUnit("deg.", "deg.", true));
		}
		// A list that already holds units is left as it is.
		if (inUnits.size()==0){
			inUnits.addAll(units);
		}
	}
	
	private Unit createUnit(final String internal, final String external, final boolean degUnit) {
		final Unit unit = ModelFactory.eINSTANCE.createUnit();
		unit.setInternal(internal);
		unit.setExternal(external);
		unit.setDegUnit(degUnit);
		return unit;
	}

	public static Unit getDefaultUnit() {
		return defaultUnit;
	}

	public static void setDefaultUnit(final Unit unit) {
		defaultUnit = unit;
	}
	
	public static Unit findUnitByExternalName(final String externalName){
		if (externalName == null) {
			return null;
		}
		// A linear scan returns the first unit whose external name matches exactly.
		for (Unit itU : units) {
			if (externalName.equals(itU.getExternal())) {
				return itU;
			}
		}
		return null;
	}

}

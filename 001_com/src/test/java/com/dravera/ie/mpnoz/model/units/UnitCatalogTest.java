/*
 * Fills an empty list through UnitCatalog.addUnits and checks that the static lookup by shown name
 * returns the same Unit objects that were added, and null for an unknown or null name.
 */
package com.dravera.ie.mpnoz.model.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dravera.pas.motion.unitwizard.model.model.Unit;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.junit.Test;

public class UnitCatalogTest {

	@Test
	public void fillsOnlyAnEmptyListWithTheBuiltInUnitsAndFindsThemByTheirShownName() {
		UnitCatalog catalog = new UnitCatalog();
		EList<Unit> units = new BasicEList<Unit>();
		catalog.addUnits(units);

		assertEquals(11, units.size());
		assertSame(units.get(2), UnitCatalog.findUnitByExternalName("mm"));
		assertSame(units.get(10), UnitCatalog.findUnitByExternalName("deg."));
		assertNull(UnitCatalog.findUnitByExternalName("yd"));
		assertNull(UnitCatalog.findUnitByExternalName(null));

		EList<Unit> chosen = new BasicEList<Unit>();
		chosen.add(units.get(0));
		// A second catalog given a list that already holds a unit adds nothing, which leaves its
		// size at 1.
		new UnitCatalog().addUnits(chosen);
		assertEquals(1, chosen.size());
	}
}

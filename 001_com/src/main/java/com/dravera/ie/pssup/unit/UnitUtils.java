package com.dravera.ie.pssup.unit;

import com.google.common.collect.Iterables;
import com.dravera.ie.common.util.PredicateWrapper;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleUtils;

import java.util.List;

import org.hamcrest.Matcher;

/**
 * Utility class for managing Units
 */
public class UnitUtils {

	/**
	 * Returns true for a null unit and for every unit type except a PROFINET unit whose head
	 * module has device id 550.
	 */
	public static boolean doesUnitSupportDiagnosticSuppression(Unit unit) {

		// PROFINET unit with head module 550: depends on the half byte process image
		if (unit != null && Unit.isPROFINETUnit(unit)) {
			if (unit.getHeadModule().getModule().getDeviceId() == 550) {
				return unit.getIsHalfByteProcessImage();
			}
		}
		// Support for all other unit types
		return true;
	}

	public static boolean doesUnitContainWirelessModules(Unit unit) {

		// Device ids 5, 6 and 11 count as wireless modules.
		Module[] modules = unit.getModule();

		boolean hasWireless = false;
		for (Module module : modules) {
			if (module.getDeviceId() == 5
					|| module.getDeviceId() == 6
					|| module.getDeviceId() == 11) {

				hasWireless = true;
				break;
			}
		}
		return hasWireless;
	}

	/**
	 * Module names are joined with no separator, skipping modules that have a device table status;
	 * a unit with no such modules gives "".
	 */
	public static String getSystemConfiguration(final Unit unit) {
		String systemConfiguration = "";
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (!ModuleUtils.doesModuleHaveDeviceTableStatus
					(unit.getModule(i))) {
				systemConfiguration = systemConfiguration
						+ unit.getModule(i).getName();
			}
		}
		return systemConfiguration;
	}

	/**
	 * This method will allow a search predicate to query for a specific unit.
	 *
	 * @param units
	 *            the list of <code>Unit</code>'s to search through.
	 * @param matcher
	 *            the matcher object used to query for the specified unit.
	 * @return an Iterable object representing all units that satisfied the
	 *         matcher's criteria.
	 */
	public static Iterable<Unit> queryForUnit(final List<Unit> units,
			final Matcher<Unit> matcher) {
		// The filter is lazy, so the matcher runs each time the result is iterated and sees the
		// list as it is at that time.
		return Iterables.filter(units, new PredicateWrapper<Unit>(matcher));
	}
}

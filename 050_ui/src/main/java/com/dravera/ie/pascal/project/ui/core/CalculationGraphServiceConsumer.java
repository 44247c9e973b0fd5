package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.calculationgraph.service.ICalculationGraphService;

/**
 * class to bind the calculation Component
 *
 * The class is bound to Project UI depending on the Calculation Component
 * of the PAScal
 */
public class CalculationGraphServiceConsumer {

	/**
	 * Static, so every instance and the static getter share the one bound service.
	 */
	private static ICalculationGraphService calculationGraphService;

	public synchronized void bindCalculationGraphService(ICalculationGraphService calcGraphService) {
		calculationGraphService = calcGraphService;
	}

	public synchronized void unbindCalculationGraphService(ICalculationGraphService calcGraphService) {
		// The argument is ignored; unbinding always clears the field, whatever service was passed.
		calculationGraphService = null;
	}

	/**
	 * Returns null while no service is bound.
	 */
	public static synchronized ICalculationGraphService getCalculationGraphService() {
		return calculationGraphService;
	}
}

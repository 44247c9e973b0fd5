package com.dravera.ie.pascal.report.service;

import com.dravera.ie.pascal.calculators.service.ICalculatorService;

/**
 * Holds the bound calculator service for static access.
 */

public class CalculationServiceConsumer {

	/**
	 * This is static so that code without a component reference can reach the service. It is null
	 * while no service is bound.
	 */
	private static volatile ICalculatorService calculatorService;

	/**
	 * Bind method is called when the calculator service becomes available
	 * 
	 * @param calculatorService
	 */
	public synchronized void bindCalculatorService(ICalculatorService calculatorService) {
		CalculationServiceConsumer.calculatorService = calculatorService;
	}

	/**
	 * unbind method is called when the calculator service goes away
	 * 
	 */
	public synchronized void unbindCalculatorService(ICalculatorService calculatorService) {
		// The field is cleared whatever service is passed, so callers of getCalculatorService must
		// handle null after an unbind.
		CalculationServiceConsumer.calculatorService = null;
	}

	public static synchronized ICalculatorService getCalculatorService() {
		return calculatorService;
	}
}

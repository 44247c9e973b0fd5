/*
 * Holds the bound calculator service in a static field, so static callers reach it through
 * getCalculatorService; bind stores the service and unbind clears it.
 */
package com.dravera.ie.pascal.calculationgraph;

import com.dravera.ie.pascal.calculators.service.ICalculatorService;

/**
 * Class from service consumer for Calculator service (ICalculatorService)
 * 
 */
public class CalculationServiceConsumer {
	private static ICalculatorService calculatorService;

	public synchronized void bindCalculatorService(
			ICalculatorService calculatorService) {
		CalculationServiceConsumer.calculatorService = calculatorService;
	}

	public synchronized void unbindCalculatorService(
			ICalculatorService calculatorService) {
		// Clears the field whichever service is passed; the getter then returns null.
		CalculationServiceConsumer.calculatorService = null;
	}

	public static synchronized ICalculatorService getCalculatorService() {
		return calculatorService;
	}
}

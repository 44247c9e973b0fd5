/*
 * Holds the calculator service in a static field. Bind stores it, unbind clears it whatever
 * instance is passed, and the static getter returns the current value or null.
 */
package com.dravera.ie.pascal.project.ui.core;

import com.dravera.ie.pascal.calculators.service.ICalculatorService;

public class CalculationServiceConsumer {

	private static ICalculatorService calculatorService;

	public synchronized void bindCalculatorService(ICalculatorService calculatorService) {
		CalculationServiceConsumer.calculatorService = calculatorService;
	}

	public synchronized void unbindCalculatorService(ICalculatorService calculatorService) {
		CalculationServiceConsumer.calculatorService = null;
	}

	public static synchronized ICalculatorService getCalculatorService() {
		return calculatorService;
	}
}

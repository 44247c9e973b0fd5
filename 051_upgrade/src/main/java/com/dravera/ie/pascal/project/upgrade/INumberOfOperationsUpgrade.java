/*
 * Holds the keys that describe how often operations happen: input type, per-time-unit and
 * time-between values with their units, and days per year and hours per day. It declares
 * getNumberOfOperations, which builds a NumberOfOperations from one element.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.project.NumberOfOperations;

import org.w3c.dom.Element;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.NumberOfOperationsUpgrade} &
 * {@link com.dravera.ie.pascal.project.CommonTypeDetails}
 * 
 *
 */
public interface INumberOfOperationsUpgrade {

	String NUMBER_OF_OPERATIONS = "numberOfOperations";
	/**
	 * Same value as NUMBER_OF_OPERATIONS, so either constant names the same key.
	 */
	String OPERATIONS = "numberOfOperations";
	String OPS_INPUT_TYPE = "numberOfOperationsInputType";
	String OPS_PER_TIME_UNIT = "opsPerTimeUnitUnit";
	String OPS_PER_TIME_VALUE = "opsPerTimeUnitValue";
	String TIME_BETWEEN_OPS_UNIT = "timeBetweenOpsUnit";
	String TIME_BETWEEN_OPS_VALUE = "timeBetweenOpsValue";
	String DAYS_PER_YEAR = "operationalDaysPerYear";
	String HOURS_PER_DAY = "operationalHoursPerDay";
	String OPERATIONS_PER_TIME = "operationsPerTime";
	String TIME_BETWEEN_OPERATIONS = "timeBetweenOperations";
	

	NumberOfOperations getNumberOfOperations(Element elem);
}

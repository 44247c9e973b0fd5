/*
 * Holds how often a component operates, and ConfiguredComponentType reads it for its operation
 * count. Besides an int input type, it keeps a direct operation count, operational hours per day
 * and operational days per year as unsettable doubles. It also keeps two UnitValue pairs,
 * operations per time and time between operations, each a number with an int unit.
 */
package com.dravera.ie.pascal.project;

import org.eclipse.emf.ecore.EObject;

public interface NumberOfOperations extends EObject {
	int getNumberOfOperationsInputType();

	void setNumberOfOperationsInputType(int newNumberOfOperationsInputType);

	void unsetNumberOfOperationsInputType();

	boolean isSetNumberOfOperationsInputType();

	double getNumberOfOperations();

	void setNumberOfOperations(double newNumberOfOperations);

	void unsetNumberOfOperations();

	boolean isSetNumberOfOperations();

	double getOperationalHoursPerDay();

	void setOperationalHoursPerDay(double newOperationalHoursPerDay);

	void unsetOperationalHoursPerDay();

	boolean isSetOperationalHoursPerDay();

	double getOperationalDaysPerYear();

	void setOperationalDaysPerYear(double newOperationalDaysPerYear);

	void unsetOperationalDaysPerYear();

	boolean isSetOperationalDaysPerYear();

	UnitValue getOperationsPerTime();

	void setOperationsPerTime(UnitValue newOperationsPerTime);

	UnitValue getTimeBetweenOperations();

	void setTimeBetweenOperations(UnitValue newTimeBetweenOperations);
}

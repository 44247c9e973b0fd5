/*
 * A SIL subsystem that adds an unsettable PFH, T1 and T2 intervals, SFF and silCL. Next to an int
 * T2 input type, it holds two UnitValue pairs: tests per time unit and time between tests.
 */
package com.dravera.ie.pascal.project;

public interface SRPTypeSIL extends SRPType {
	double getSrpPFH();

	void setSrpPFH(double newSrpPFH);

	void unsetSrpPFH();

	boolean isSetSrpPFH();

	double getT1ProofTestIntervalOrLifetime();

	void setT1ProofTestIntervalOrLifetime(double newT1ProofTestIntervalOrLifetime);

	void unsetT1ProofTestIntervalOrLifetime();

	boolean isSetT1ProofTestIntervalOrLifetime();

	double getT2DiagnosticTestInterval();

	void setT2DiagnosticTestInterval(double newT2DiagnosticTestInterval);

	void unsetT2DiagnosticTestInterval();

	boolean isSetT2DiagnosticTestInterval();

	double getSff();

	void setSff(double newSff);

	int getSilCL();

	void setSilCL(int newSilCL);

	int getT2InputType();

	void setT2InputType(int newT2InputType);

	void unsetT2InputType();

	boolean isSetT2InputType();

	UnitValue getTestsPerTimeUnit();

	void setTestsPerTimeUnit(UnitValue newTestsPerTimeUnit);

	UnitValue getTimeBetweenTests();

	void setTimeBetweenTests(UnitValue newTimeBetweenTests);
}

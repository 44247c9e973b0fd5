/*
 * Declares no methods and only adds SRP keys to the inherited common keys.
 */
package com.dravera.ie.pascal.project.upgrade;

/**
 * Tag constants for {@link com.dravera.ie.pascal.project.SRPType} &
 * {@link com.dravera.ie.pascal.project.upgrade.impl.SRPUpgrade}
 * 
 *
 */
public interface ISRPUpgrade extends ICommonUpgrade {

	String SRP="SRP";
	/**
	 * These carry the same values as the configured-component cross-short and fault-exclusion
	 * keys.
	 */
	String CROSS_SHORT="crossShortDetection";
	String FAULT_EXCLUSION="faultExclusion";
	String ICON="iconPath";
	String NO_COMPS="numberOfcomponents";
	String SFF="sff";
	String SILCL_SRP="silCL";
	String PFHD_SRP="srpPFH";
	String T1="t1ProofTestIntervalOrLifetime";
	String T2="t2DiagnosticTestInterval";
	String TYPENAME="typeName";
	/**
	 * The value is plural, unlike the inherited COMMENT key.
	 */
	String COMMENTS_SRP="comments";
	
	// input type, units and values of the t2 diagnostic test interval
	String T2_INPUT="t2InputType";
	String T2_TIME_BETWEEN_UNIT="t2TimeBetweenTestsUnit";
	String T2_TESTS_PER_UNIT="t2TestsPerTimeUnitUnit";
	String T2_TIME_BETWEEN_VALUE="t2TimeBetweenTestsValue";
	String T2_TESTS_PER_VALUE="t2TestsPerTimeUnitValue";
		
	/**
	 * Same value as the inherited NAME, so either constant names the key.
	 */
	String SRP_NAME="name";
	String SRP_AUTHOR="author";

}

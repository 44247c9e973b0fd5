package com.dravera.ie.mpnoz.middleware;

/**
 * Responsible for deploying Device Programs.
 *
 */
public interface DeviceProgramDeployer {

	/**
	 * The program is deployed to the hardware module at the given byte position, and the boolean
	 * reports the outcome.
	 */
	boolean deployToHardwareModule(byte modPosition, ProgramInterface program);

}

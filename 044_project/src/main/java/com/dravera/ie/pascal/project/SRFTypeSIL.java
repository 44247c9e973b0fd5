/*
 * A SIL safety function that adds an int silCL value.
 */
package com.dravera.ie.pascal.project;

public interface SRFTypeSIL extends SRFType {
	int getSilCL();

	void setSilCL(int newSilCL);
}

/*
 * Stand-in for the engineering tool export library: the factory of the shared model objects.
 */
package com.dravera.common.engtoolexport.common;

public class CommonFactory {

	public static final CommonFactory eINSTANCE = new CommonFactory();

	public FileSource createFileSource() {
		return new FileSource();
	}

	public Variable createVariable() {
		return new Variable();
	}
}

/*
 * Base for targets of engine output: subclasses set the three kind flags and override the two
 * write methods, which do nothing here.
 */
package com.dravera.ie.swing.ldda;

public abstract class ALddaWriter {

	protected boolean streamWriter = false;
	protected boolean objectWriter = false;
	protected boolean databaseWriter = false;

	public boolean isStreamWriter() {
		return streamWriter;
	}

	public boolean isObjectWriter() {
		return objectWriter;
	}

	public boolean isDatabaseWriter() {
		return databaseWriter;
	}

	public void write(String s) {

	}

	public void write(Object o) {

	}
}

/*
 * Unchecked exception that the config parser throws when the input has bytes left over after the
 * last record.
 */
package com.dravera.ie.mpnoz.hardware.pitmode.modbus.config;

public class ConfigDataException extends RuntimeException {

	private static final long serialVersionUID = -1393277501326787954L;

	public ConfigDataException(String message) {
		super(message);

	}

	public ConfigDataException(String message, Throwable cause) {
		super(message, cause);

	}

	public ConfigDataException(Throwable cause) {
		super(cause);

	}

}

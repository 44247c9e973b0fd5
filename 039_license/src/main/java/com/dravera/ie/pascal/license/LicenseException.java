package com.dravera.ie.pascal.license;

/**
 * Exception which is raised by the Framework to indicate License restrictions.
 *
 */
public class LicenseException extends Exception {

	/**
	 * Keep unchanged while the serialized form stays compatible.
	 */
	private static final long serialVersionUID = -791655114043698481L;

	/**
	 * Only the three-argument constructor sets this; every other constructor leaves it null.
	 */
	private String licenseType;

	/**
	 * Constructor
	 *
	 * @param message
	 *            message for dialog
	 */
	public LicenseException(final String message) {
		super(message);
	}

	/**
	 * Constructor
	 *
	 * @param message
	 *            message for dialog
	 * @param licenseType
	 *            license type
	 * @param cause
	 *            cause of exception
	 */
	public LicenseException(final String message, final String licenseType,
			final Throwable cause) {
		// The cause is not passed to the superclass, so getCause returns null for exceptions built
		// here.
		super(message);

		this.licenseType = licenseType;
	}

	/**
	 * Constructor
	 *
	 * @param cause
	 *            cause of exception
	 */
	public LicenseException(final Throwable cause) {
		super(cause);
	}

	/**
	 * Constructor
	 *
	 * @param message
	 *            message for dialog
	 * @param cause
	 *            cause of exception
	 */
	public LicenseException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * @return the license type
	 */
	public String getLicenseType() {
		return licenseType;
	}
}

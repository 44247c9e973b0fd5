package com.dravera.ie.mpnoz.blocks;

/**
 * the {@link BlockValidator} for the {@link DeviceProgramInputConnector}.
 */
final class DeviceProgramInputValidator implements BlockValidator<DeviceProgramInputConnector> {

	/**
	 * Accepts every connector; no checks are made, and it never throws.
	 */
	@Override
	public void validate(final DeviceProgramInputConnector candidate) {
		// nothing is validated here
	}
}

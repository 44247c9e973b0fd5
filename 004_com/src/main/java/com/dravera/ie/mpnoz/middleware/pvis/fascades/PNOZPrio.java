package com.dravera.ie.mpnoz.middleware.pvis.fascades;

/**
 * A priority global of the PVIS files: its id, value and texts.
 */
public class PNOZPrio extends APNOZGlobal {

	private static final long serialVersionUID = 1L;

	public PNOZPrio(final boolean isDefault) {
		super(isDefault);
	}

	@Override
	public byte getType() {
		return PRIO;
	}

	@Override
	public APNOZGlobal getCopyOfThisGlobal(final boolean isDefault) {
		return new PNOZPrio(isDefault);
	}
}

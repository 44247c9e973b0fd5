package com.dravera.ie.mpnoz.middleware.pvis.fascades;

/**
 * A scope global of the PVIS files: its id, value and texts.
 */
public class PNOZScope extends APNOZGlobal {

	private static final long serialVersionUID = 1L;

	public PNOZScope(final boolean isDefault) {
		super(isDefault);
	}

	@Override
	public byte getType() {
		return SCOPE;
	}

	@Override
	public APNOZGlobal getCopyOfThisGlobal(final boolean isDefault) {
		return new PNOZScope(isDefault);
	}
}

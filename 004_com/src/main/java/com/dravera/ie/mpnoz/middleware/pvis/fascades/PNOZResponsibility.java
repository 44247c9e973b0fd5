package com.dravera.ie.mpnoz.middleware.pvis.fascades;

/**
 * A responsibility global of the PVIS files: its id, value and texts.
 */
public class PNOZResponsibility extends APNOZGlobal {

	private static final long serialVersionUID = 1L;

	public PNOZResponsibility(final boolean isDefault) {
		super(isDefault);
	}

	@Override
	public byte getType() {
		return RESP;
	}

	@Override
	public APNOZGlobal getCopyOfThisGlobal(final boolean isDefault) {
		return new PNOZResponsibility(isDefault);
	}
}

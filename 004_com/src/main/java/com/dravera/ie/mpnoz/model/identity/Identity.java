package com.dravera.ie.mpnoz.model.identity;

public interface Identity {

	/** Serial number */
	public String getSerialNo();

	/** The product code. */
	public String getProductCode();

	/**
	 * True only when both the serial number and the product code match.
	 */
	public boolean isEqual(Identity i);

}

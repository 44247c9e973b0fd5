/*
 * Holds a product code and serial number pair, set once in the constructor, and compares
 * identities by both values.
 */
package com.dravera.ie.mpnoz.model.identity;

public class BasicIdentity implements Identity {
	private String _serialNo;

	private String _productCode;

	public BasicIdentity(final String productCode, final String serialNo) {
		this._serialNo = serialNo;
		this._productCode = productCode;

	}

	@Override
	public String getProductCode() {
		return _productCode;
	}

	@Override
	public String getSerialNo() {
		return _serialNo;
	}

	@Override
	public boolean isEqual(final Identity i) {
		// Both the serial number and the product code must match by String.equals; the argument's
		// values are the receivers.
		if (i.getSerialNo().equals(getSerialNo())
				&& i.getProductCode().equals(getProductCode())) {
			return true;
		}
		return false;
	}
}

/*
 * Castor field handler that moves the checkSum value between a WatchList and its boxed Integer
 * form for XML reading and writing.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

class WatchListCheckSumHandler extends org.exolab.castor.xml.XMLFieldHandler {
	final WatchListDescriptor descriptor;

	WatchListCheckSumHandler(WatchListDescriptor d) {
		super();
		descriptor = d;
	}

	@Override
	public Object getValue(Object object) {
		com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
		target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
		// An unset checksum is reported as null, so it is not taken for zero.
		if (!target.hasCheckSum())
			return null;
		return new java.lang.Integer(target.getCheckSum());
	}

	@Override
	public Object newInstance(Object parent) {
		return null;
	}

	@Override
	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
			target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
			// A null value leaves both the checksum and its has-flag unchanged.
			if (value == null)
				return;
			target.setCheckSum(((java.lang.Integer) value).intValue());
		} catch (Exception ex) {
			// Only the exception text survives; the original is not kept as the cause.
			throw new IllegalStateException(ex.toString());
		}
	}

}

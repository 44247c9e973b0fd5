/*
 * Castor field handler that converts the int modulePosition of a WatchList to and from an Integer,
 * using the has-flag to tell an unset value from zero.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

class WatchListModulePositionHandler extends org.exolab.castor.xml.XMLFieldHandler {
	final WatchListDescriptor descriptor;

	WatchListModulePositionHandler(WatchListDescriptor d) {
		super();
		descriptor = d;
	}

	@Override
	public Object getValue(Object object) {
		com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
		target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
		if (!target.hasModulePosition())
			return null;
		// Example: a set position of 0 gives Integer 0, while an unset one gives null above.
		return new java.lang.Integer(target.getModulePosition());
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
			// A null value is ignored, leaving both the position and its has-flag as they were.
			if (value == null)
				return;
			target.setModulePosition(((java.lang.Integer) value).intValue());
		} catch (Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

}

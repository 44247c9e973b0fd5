/*
 * Castor field handler that reads and writes the modulePositionCategory string of a WatchList.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

class WatchListModulePositionCategoryHandler extends org.exolab.castor.xml.XMLFieldHandler {
	final WatchListDescriptor descriptor;

	WatchListModulePositionCategoryHandler(WatchListDescriptor d) {
		super();
		descriptor = d;
	}

	@Override
	public Object getValue(Object object) {
		com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
		target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
		return target.getModulePositionCategory();
	}

	@Override
	public Object newInstance(Object parent) {
		// Returns null, so this handler supplies no new object for the field.
		return null;
	}

	@Override
	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
			target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
			// Unlike the int handlers, there is no null check here: a null value clears the
			// category.
			target.setModulePositionCategory((java.lang.String) value);
		} catch (Exception ex) {
			// Wrapped with only its message, for example that of a ClassCastException when value
			// is not a String.
			throw new IllegalStateException(ex.toString());
		}
	}

}

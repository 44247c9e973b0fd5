/*
 * Castor field handler for the repeated WatchListEntry elements of a WatchList. On writing,
 * getValue hands over the entries as an array. On reading, newInstance makes a fresh
 * WatchListEntry for each element and setValue appends it, so the XML order becomes the list
 * order.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.descriptors;

class WatchListEntryHandler extends org.exolab.castor.xml.XMLFieldHandler {
	final WatchListDescriptor descriptor;

	WatchListEntryHandler(WatchListDescriptor d) {
		super();
		descriptor = d;
	}

	@Override
	public Object getValue(Object object) {
		com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
		target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
		return target.getWatchListEntry();
	}

	@Override
	public Object newInstance(Object parent) {
		// A new object for each element, which is filled in before setValue receives it.
		return new com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry();
	}

	@Override
	public void resetValue(Object object) throws IllegalStateException {
		try {
			com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
			target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
			// Empties the list so that reading starts from no entries.
			target.removeAllWatchListEntry();
		} catch (Exception ex) {
			throw new IllegalStateException(ex.toString());
		}
	}

	@Override
	public void setValue(Object object, Object value) throws IllegalStateException {
		try {
			com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList target;
			target = (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) object;
			target.addWatchListEntry(
					(com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry) value);
		} catch (Exception ex) {
			// Only the message text is kept, for example that of a ClassCastException when value
			// is not a WatchListEntry.
			throw new IllegalStateException(ex.toString());
		}
	}

}

package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.hardware.ValueChange;

/**
 * Receives value changes, one ValueChange per call.
 */
public interface ChangeListener {
	
	/**
	 * @param change the description of the change as a {@link ValueChange}
	 */
	public void notifyChange(ValueChange<?> change);

}

/*
 * Wraps a single ModuleDescriptor and shows it through the descriptor's toString, which throws
 * NullPointerException if no descriptor was set.
 */
package com.dravera.ie.pssup.firmware.ModelData;

import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;

/**
 * Data Structure representing a Module
 */
public class ModuleDataItem {

	private ModuleDescriptor _moduleDesc;

	public void set_moduleDesc(ModuleDescriptor descriptor) {
		this._moduleDesc = descriptor;
	}

	public ModuleDescriptor get_moduleDesc() {
		return _moduleDesc;
	}

	@Override
	public String toString() {
		return _moduleDesc.toString();
	}

}

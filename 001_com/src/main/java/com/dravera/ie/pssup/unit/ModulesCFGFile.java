package com.dravera.ie.pssup.unit;

import com.dravera.ie.pssup.model.project.Module;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Class used to store a Hashtable with Module objects and it's CRC value.
 */
public class ModulesCFGFile implements Serializable {

	/**
	 * Holds a module table and the CRC value stored alongside it; both are kept as given.
	 */
	private Hashtable<String, Module> _modules = null;

	private long _crc = 0;

	public ModulesCFGFile(final Hashtable<String, Module> modules, final long crc) {
		_modules = modules;
		_crc = crc;
	}

	public Hashtable<String, Module> getModules() {
		return _modules;
	}

	public long getCRC() {
		return _crc;
	}
}

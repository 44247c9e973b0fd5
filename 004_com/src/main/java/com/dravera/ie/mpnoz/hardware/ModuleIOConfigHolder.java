/*
 * Holds a ProgramTableManager for subclasses and returns an empty module I/O configuration byte
 * stream; the no-argument constructor leaves the manager null.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class ModuleIOConfigHolder {
	
	protected ProgramTableManager _tableManager;

	public ModuleIOConfigHolder(ProgramTableManager tableManager) {
		_tableManager = tableManager;
	}
	
	public ModuleIOConfigHolder() {
	}

	public byte[] getModuleIOConfigByteStream() {
		return ByteStreamUtils.EMPTY_BYTES;
	}


}

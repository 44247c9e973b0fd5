/*
 * An XML resource that refreshes checksums on save. Before writing, it takes the MacroLibrary at
 * the root, gives each of its macros an access record if one is missing, stores CRCs computed by
 * MacroCrc, and then delegates to XMLResourceImpl. Loading goes through MacroXmlLoad.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroLibrary;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.macro.library.MacroCrc;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLLoad;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class MacroChecksumResource extends XMLResourceImpl {

	public MacroChecksumResource(URI uri) {
		super(uri);
	}

	@Override
	protected XMLLoad createXMLLoad() {
		return new MacroXmlLoad(createXMLHelper());
	}

	@Override
	public void doSave(OutputStream outputStream, Map<?, ?> options) throws IOException {
		// The first root object must be a MacroLibrary. An empty resource throws
		// IndexOutOfBoundsException, and any other type throws ClassCastException.
		MacroLibrary library = (MacroLibrary)getContents().get(0);
		setChecksums(library);
		getContents().add(library);
		super.doSave(outputStream, options);
	}
	
	private void setChecksums(MacroLibrary library) {
		for(MacroData macro : library.getMacros()) {
			setChecksum(macro);
		}
	}

	// The creation CRC is only written once; the last-modified and total CRCs are refreshed on every save.
	private void setChecksum(MacroData macro) {
		MacroAccessType access;
		// A macro without an access record gets a new one from the factory, so the CRC setters
		// below always have a target.
		if(macro.getAccess() == null) {
			access = PnozFactory.INSTANCE.createMacroAccessType();
			macro.setAccess(access);
		} else {
			access = macro.getAccess();
		}
		// computeCrc with true gives the safe CRC used for both the creation and last-modified
		// values. The false variant gives the total CRC.
		String safecrc = MacroCrc.computeCrc(macro, true);
		if(access.getCreationSafeCRC() == null || access.getCreationSafeCRC().isEmpty()) {
			access.setCreationSafeCRC(safecrc);
		}
		access.setLastModifiedSafeCRC(safecrc);
		access.setTotalCRC(MacroCrc.computeCrc(macro, false));
	}
}

package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.common.swt.printing.preview.PrintReportPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfigureHWPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.dialogs.macros.MacroPerspectiveComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT Perspective tab factory implementation. When adding a new perspective tab,
 * it must be add into this factory to get an instance calling it here.
 */
public class PnozPerspectiveTabFactory {

	/**
	 * Returns a new instance of the Pnoz perspective tab control based on the
	 * perspective type.
	 * 
	 * @param spType
	 *          the type/id of the Perspective tab
	 * @param parent
	 *          for the instance
	 * @return a new instance of the perspective tab, null for unknown types
	 */
	public static IPnozPerspectiveTab getPnozPerspectiveTabControl(final int spType, final Composite parent) {
		// Types 1 and 2, and any other unknown value, return null, so callers must check the
		// result.
		IPnozPerspectiveTab result = null;
		switch (spType) {
		case 0: // hardware perspective
			// Every call builds a new composite under the given parent with no style bits.
			result = new ConfigureHWPerspectiveComposite(parent, SWT.NONE);
			break;
		case 3: // macro perspective
			result = new MacroPerspectiveComposite(parent, SWT.NONE);
			break;
		case 4: // report perspective
			result = new PrintReportPerspectiveComposite(parent, SWT.NONE);
			break;
		default:
			break;
		}
		return result;
	}

}

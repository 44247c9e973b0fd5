/*
 * Base controller that reports no print sizing strategy and offers a static accessor for a shared
 * controller field.
 */
package com.dravera.ie.common.swt.printing;

import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;

/**
 * @see IPrintPDFController
 */
public abstract class APrintPDFController implements IPrintPDFController {
	private static IPrintPDFController _instance;

	/**
	 * @see com.dravera.ie.common.swt.printing.IPrintPDFController#getPrintSizingStrategy()
	 */
	@Override
	public IWorkspaceSizingStrategy getPrintSizingStrategy() {
		return null;
	}

	public static IPrintPDFController getInstance() {
		return _instance;
	}
}

package com.dravera.ie.mpnoz.gui.output.diagnostics.LinkDiagnostics;

import com.dravera.ie.mpnoz.gui.pvis.LinkMessages;

import java.util.List;

/**
 * Implemented by LinkDiagnosticsController, which ignores updateLinkMessages until
 * displayLinkMessages has built the table and its message list.
 */
public interface ILinkDiagnosticsController {

	/**
	 * Displays each link diagnostic message in a list of LinkMessages objects within
	 * the link diagnostic table.
	 * 
	 * @param list
	 */
	public void displayLinkMessages(final List<LinkMessages> list);

	/**
	 * Closes all open and visible link diagnostic tables.
	 */
	public void closeLinkMessages();

	/**
	 * Updates current list of link diagnostic messages according to the list of 
	 * LinkMessages objects received as a parameter.
	 * 
	 * @param list
	 */
	public void updateLinkMessages(final List<LinkMessages> list);

	/**
	 * The one LinkDiagnosticsController of the application, created on first use.
	 */
	public static class SingleTon {
		private static ILinkDiagnosticsController _instance;

		public static ILinkDiagnosticsController getInstance() {
			if (_instance == null)
				_instance = new LinkDiagnosticsController();
			return _instance;
		}
	}
}

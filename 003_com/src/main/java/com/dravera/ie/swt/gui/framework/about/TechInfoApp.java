/*
 * Builds the technical-info dialog and fills its combo with one display name per jar keyword from
 * the resource bundle. It then selects the first entry and schedules the dialog's blocking open to
 * run later on the UI thread.
 */
package com.dravera.ie.swt.gui.framework.about;

import com.dravera.ie.common.resources.PCFResourceManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Program to display Technical info relating to third party jars <br>
 * 
 */
public class TechInfoApp {
	private TechInfoDialog _techDialog;

	/**
	 * Jar keywords
	 */
	private ArrayList _jars;

	private static final String JARS = "JAR_KEYWORD";

	private static final String NAME = "_NAME";

	/**
	 * Must run on the UI thread, since Display.getCurrent() is null elsewhere. Because open() is
	 * deferred, initialiseDialog runs before the dialog is shown.
	 */
	public TechInfoApp(Shell win) {
		createGUI(win);
		addTheJars();
		// open() runs its own event loop, so it is deferred
		Display.getCurrent().asyncExec(new Runnable() {
			@Override
			public void run() {
				_techDialog.open();
			}
		});
		_techDialog.initialiseDialog();
	}

	private void createGUI(Shell win) {
		_techDialog = new TechInfoDialog(win);
	}

	private void addTheJars() {

		// With no keyword list the combo stays empty and _jars stays null.
		if (PCFResourceManager.instance().getResourceString(JARS, false, true) == null) {
			return;
		}

		StringTokenizer tokeniser = new StringTokenizer(PCFResourceManager.instance().getResourceString(JARS, false, true));

		_jars = new ArrayList();
		while (tokeniser.hasMoreTokens()) {
			String currentToken = tokeniser.nextToken();
			_jars.add(currentToken);
			// Keywords are split on whitespace: "A B" adds the values of keys A_NAME and B_NAME,
			// and a missing key adds whatever the lookup returns.
			String jarName = currentToken.concat(NAME);
			_techDialog.addJars(PCFResourceManager.instance().getResourceString(jarName, false, true));
		}

	}

}

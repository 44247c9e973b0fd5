/*
 * Supplies the text and foreground colour for each diagnostics table row, where each row element
 * is an APNOZGlobal. Column 0 is always blank, column 1 shows the model's value, and column 2
 * shows its name in the project language that was active when the provider was created. Column 2
 * turns red when that language has no text; default models that do have text are shown in dark
 * gray.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * The <code>DiagnosticTabTableLabelProvider</code> is responsible for
 * setting images and text values to model elements
 */

class DiagnosticTabTableLabelProvider implements ITableColorProvider,
		ITableLabelProvider {

	List<ILabelProviderListener> _listeners = new ArrayList<ILabelProviderListener>();
	IDiagnosticsManager _diagMgr = DiagnosticsManager.getInstance();
	ProjectLanguageManager _languageInterface = MiddlewareHolder
			.getMiddleware().getProject().getLanguageInterface();
	/**
	 * The language tag is read once, when the provider is built, so a later language switch shows
	 * only after a new provider is created.
	 */
	private final String _activeProjectLanguageTag = _languageInterface
			.getActiveProjectLanguageTag();

	public DiagnosticTabTableLabelProvider() {
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		APNOZGlobal model = (APNOZGlobal) element;
		String result = ""; //$NON-NLS-1$
		switch (columnIndex) {
		case 0:
			result = "";
			break;
		case 1:
			// The value is a byte, shown as a plain number; for example, value 3 is shown as "3".
			result = Byte.toString(model.getValue());
			break;
		case 2:
			result = model.getText(_activeProjectLanguageTag);
		default:
			break;
		}
		return result;
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
		_listeners.add(listener);
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		_listeners.remove(listener);
	}

	@Override
	public Color getBackground(Object element, int columnIndex) {
		return null;
	}

	@Override
	public Color getForeground(Object element, int columnIndex) {
		APNOZGlobal diagnosticSettingsModel = (APNOZGlobal) element;
		// For a default model with text "Line A" in the active language, the result is dark gray;
		// with a missing or empty entry it is red.
		if (columnIndex == 2 && diagnosticSettingsModel.isDefault()) {
			if (diagnosticSettingsModel.getMap().get(_activeProjectLanguageTag) != null
					&& !diagnosticSettingsModel.getMap().get(_activeProjectLanguageTag).equals(""))
				return ColorFactory.DARK_GRAY();
			else
				return ColorFactory.RED();
		} else if (columnIndex == 2 && !diagnosticSettingsModel.isDefault()) {
			// A non-default model is shown in red only when its text is missing or empty;
			// otherwise it falls through to null, the table's normal colour.
			if (diagnosticSettingsModel.getMap().get(_activeProjectLanguageTag) == null
					|| (diagnosticSettingsModel.getMap().get(
							_activeProjectLanguageTag)).equals(""))
				return ColorFactory.RED();
		}
		return null;
	}

}

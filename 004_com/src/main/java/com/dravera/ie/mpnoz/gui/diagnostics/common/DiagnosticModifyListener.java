package com.dravera.ie.mpnoz.gui.diagnostics.common;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Marks the diagnostic configurator's diagnostics as changed when a field of an event or action
 * detail composite is edited. Composites built without the configurator dialog mark nothing.
 */
class DiagnosticModifyListener implements Listener
{
	private final DiagnosticConfiguratorDialog _diagConfigDlg;

	DiagnosticModifyListener(EventDetailComposite composite)
	{
		_diagConfigDlg = composite._diagConfigDlg;
	}

	DiagnosticModifyListener(ActionDetailComposite composite)
	{
		_diagConfigDlg = composite._diagConfigDlg;
	}

	@Override
	public void handleEvent(Event event)
	{
		if (_diagConfigDlg != null)
		{
			_diagConfigDlg.setDiagnosticChanged(true);
		}
	}
}

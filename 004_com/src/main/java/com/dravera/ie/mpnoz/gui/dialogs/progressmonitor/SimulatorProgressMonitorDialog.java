package com.dravera.ie.mpnoz.gui.dialogs.progressmonitor;

import com.dravera.ie.common.swt.ProperProgressMonitorDialog;

import org.eclipse.swt.widgets.Shell;

/**
 * The progress dialog of the simulator's long steps forward: titled, and its cancel button
 * (which stops the stepping) labelled as the simulator asks.
 */
public class SimulatorProgressMonitorDialog extends ProperProgressMonitorDialog
{
    private String _cancelButtonText;

    public SimulatorProgressMonitorDialog(Shell parent, String title)
    {
        super(parent, title);
    }

    public void setCancelButtonText(String text)
    {
        _cancelButtonText = text;
    }

    @Override
    protected void createCancelButton(org.eclipse.swt.widgets.Composite parent)
    {
        super.createCancelButton(parent);
        if (_cancelButtonText != null) {
            cancel.setText(_cancelButtonText);
        }
    }
}

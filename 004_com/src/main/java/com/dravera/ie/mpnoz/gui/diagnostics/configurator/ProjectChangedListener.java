package com.dravera.ie.mpnoz.gui.diagnostics.configurator;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;

final class ProjectChangedListener implements IBooleanObserver
{

    final DiagnosticsManager diagnosticsManager;

    ProjectChangedListener(DiagnosticsManager diagnosticsManager)
    {
        this.diagnosticsManager = diagnosticsManager;
    }

    @Override
    public void update(IBooleanSubject Ibs)
    {
        // Only the PROJECT state reloads. Passing false skips writing the globals back to the
        // diagnostic interface, but the backups are still re-cloned.
        if (Ibs.getStateType().equalsIgnoreCase("PROJECT"))
        {
            // When the project closes / opens again or a new project opens,
            // reload the config data
            diagnosticsManager.loadData(false);
        }
    }
}

/*
 * Toggles whether the warnings view lists warnings only for the current SRF. execute reads the
 * command's toggle state and flips it. It writes the new value to the shared preference store
 * under showCurrentSRCFWarningsOnly, then asks an open LogViewer to rebuild. LogViewer reads that
 * same key while rebuilding, so the preference write has to come before the refresh.
 */
package com.dravera.ie.pascal.warnings.commands;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.warnings.view.LogViewer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.State;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ShowActiveEditorWarningsCommand extends AbstractHandler
{

    @Override
    public Object execute(ExecutionEvent event)
    {
        IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
        Command command = event.getCommand();
        // If there is no toggle state, or its value is null, nothing changes and the view is not
        // refreshed.
        if ((command != null) && (command.getState("org.eclipse.ui.commands.toggleState") != null))
        {
            State state = command.getState("org.eclipse.ui.commands.toggleState");
            if (state != null)
            {
                Object value = state.getValue();
                if (value != null)
                {
                    // The value is parsed from its string form, so anything other than "true" (in
                    // any letter case) counts as off and is flipped to on.
                    Boolean state2 = Boolean.valueOf(value.toString());
                    if (!state2.booleanValue())
                    {
                        state.setValue(true);
                        store.setValue("showCurrentSRCFWarningsOnly", true);
                    }
                    else
                    {
                        state.setValue(false);
                        store.setValue("showCurrentSRCFWarningsOnly", false);
                    }

                    // The refresh runs after both the UI state and the preference hold the new
                    // value.
                    refreshLogViewer();
                }
            }
        }
        return null;
    }

    private void refreshLogViewer()
    {
        IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (win != null)
        {
            // findView gives null when the view is not open in the active page; the view then
            // reads the preference when its controls are next created.
            IViewPart view = win.getActivePage().findView(LogViewer.ID);
            if ((view != null) && (view instanceof LogViewer))
            {
                ((LogViewer) view).propertyChanged();
            }
        }
    }

}

/*
 * Toggles whether macro warnings are appended to the warnings view. It flips the command's toggle
 * state and stores the new value under showMacroWarnings in the shared preference store. It then
 * makes an open LogViewer rebuild its list, which reads that key to decide whether to add the
 * macro manager's warnings after the SRF warnings.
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

public class ShowMacroWarningsCommand extends AbstractHandler
{

    @Override
    public Object execute(ExecutionEvent event)
    {
        IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
        Command command = event.getCommand();
        if ((command != null) && (command.getState("org.eclipse.ui.commands.toggleState") != null))
        {
            State state = command.getState("org.eclipse.ui.commands.toggleState");
            if (state != null)
            {
                Object value = state.getValue();
                if (value != null)
                {
                    // Any stored value other than "true" (in any letter case) reads as off, so the
                    // first run with such a value turns macro warnings on.
                    Boolean state2 = Boolean.valueOf(value.toString());
                    if (!state2.booleanValue())
                    {
                        state.setValue(true);
                        store.setValue("showMacroWarnings", true);
                    }
                    else
                    {
                        state.setValue(false);
                        store.setValue("showMacroWarnings", false);
                    }

                    // The refresh runs only after a real toggle, never when the state or its value
                    // is missing.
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
            // When the view is closed there is nothing to refresh; LogViewer reads the preference
            // once its controls are created.
            IViewPart view = win.getActivePage().findView(LogViewer.ID);
            if ((view != null) && (view instanceof LogViewer))
            {
                ((LogViewer) view).propertyChanged();
            }
        }
    }
}

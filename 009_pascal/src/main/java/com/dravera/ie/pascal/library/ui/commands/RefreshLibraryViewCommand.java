/*
 * Handles a workbench command by reading a library path parameter, storing it as the libraries
 * path and reloading libraries through the view manager singleton. A load failure is logged and
 * shown through the status manager instead of being thrown, and the open library view is refreshed
 * either way.
 */
package com.dravera.ie.pascal.library.ui.commands;

import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

public class RefreshLibraryViewCommand extends AbstractHandler {

    /**
     * The command has been executed, so extract the needed information from the application context.
     */
    @Override
    public Object execute(ExecutionEvent event) {
        try {
            // If the command was run without this parameter, the value is null and is passed as-is
            // to both calls below.
            String libraryPath = event.getParameter("com.dravera.ie.pascal.library.ui.commands.refreshLibraryView.libraryPath");
            // The path is stored before loading, so it stays set even when loading fails.
            LibraryCommonUtil.setLibrariesPath(libraryPath);
            LibraryViewManager.getInstance().loadLibraries(libraryPath);

        } catch (LibraryException e) {
            // loading errors are logged and shown; the view is refreshed anyway
            StatusManager.getManager().handle(
                    new Status(IStatus.ERROR, "com.dravera.ie.pascal.library.ui", "Failed to load the libraries.", e),
                    StatusManager.LOG | StatusManager.SHOW);
        }

        // This is null outside the UI thread or when no window is active, and the refresh is then
        // skipped.
        IWorkbenchWindow currentWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

        if (currentWindow != null) {
            IViewPart view = currentWindow.getActivePage().findView("com.dravera.ie.pascal.library.ui.views.LibraryView");

            // findView returns null when the view is not open, and the instanceof check also rules
            // that case out.
            if (view instanceof LibraryView) {
                ((LibraryView) view).refresh();
            }

        }

        return null;
    }

}

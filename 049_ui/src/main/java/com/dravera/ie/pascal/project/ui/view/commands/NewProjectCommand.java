/*
 * Creates a new project from what the user enters. After the inherited execution check passes, a
 * GenericProjectDialog collects a ProjectType, ProjectServiceProvider creates it, and the project
 * viewer on the active page is refreshed. A ProjectException from this path is shown in an error
 * dialog and logged rather than thrown on.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.core.ProjectServiceProvider;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.view.dialogs.GenericProjectDialog;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command class to create a new project.
 * 
 */
public class NewProjectCommand extends ProjectCommand {

    /** The logger. */
    private static final ApplicationLogger logger = ApplicationLogger.getLogger(NewProjectCommand.class);

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {

        // When the inherited check fails, the handler returns without opening any dialog.
        if (!isValidToExecute()) {
            return null;
        }

        IWorkbenchWindow window = HandlerUtil.getActiveWorkbenchWindow(event);

        // The event may carry no active window, so the workbench's active window is used as the
        // fallback before its shell is taken.
        if (window == null) {
            window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        }

        // Get a shell
        Shell shell = window.getShell();

        try {

            GenericProjectDialog dialog = new GenericProjectDialog(shell, ProjectMessages.NewProjectAction_CREAT_NEW_PROJECT, null);
            // Only an OK close creates the project; cancelling leaves everything unchanged.
            if (dialog.open() == Window.OK) {
                ProjectType project = dialog.getProject();
                ProjectServiceProvider projectServiceProvider = new ProjectServiceProvider();
                projectServiceProvider.createProject(project);
                
                IWorkbenchPage page	= window.getActivePage();
                // After creation, the view registered under the project viewer id on the active
                // page is refreshed.
                WorkbenchUtil.refreshView(page, "com.dravera.ie.pascal.project.viewer");
            }
            
        } catch (ProjectException e) {
            // The same exception is shown to the user and logged with the dialog's message text.
            ProjectErrorDialog.open(shell, e);
            logger.logError(ProjectErrorDialog.getMessage(e), e);

        }
        return null;
    }
}

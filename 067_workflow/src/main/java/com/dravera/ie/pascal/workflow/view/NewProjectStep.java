/*
 * Doing this step runs the workbench command with the newProject identifier, fetched from the
 * command service by that identifier; all step state and observer updates come from Step.
 */
package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.commands.ICommandService;

public class NewProjectStep extends Step {

    public NewProjectStep(String name, int number, boolean canSkip) {
        super(name, number, canSkip);
    }

    @Override
    public void doStep() {
        ICommandService cmdService;
        try {
            cmdService = WorkbenchUtil.getCommandService();
            Command cmd = cmdService
                    .getCommand("com.dravera.ie.pascal.project.ui.view.commands.newProject");
            cmd.executeWithChecks(new ExecutionEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

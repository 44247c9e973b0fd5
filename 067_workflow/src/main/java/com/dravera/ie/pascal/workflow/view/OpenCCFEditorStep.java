/*
 * Doing this step executes the openCCFEditor workbench command through the command service, with
 * the same lookup, execution and error handling as the other command steps.
 */
package com.dravera.ie.pascal.workflow.view;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;

public class OpenCCFEditorStep extends Step {

    public OpenCCFEditorStep(String name, int number, boolean canSkip) {
        super(name, number, canSkip);
    }

    @Override
    public void doStep() {
        try {
            Command cmd = WorkbenchUtil.getCommandService().getCommand(
                    "com.dravera.ie.pascal.project.ui.openCCFEditor");
            cmd.executeWithChecks(new ExecutionEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Applies a module configuration to a block in the main program rather than the current one, and
 * reports a failed update on the UI thread.
 */
package com.dravera.ie.mpnoz.model.command;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;

/**
 * @category Model Action
 */
public class UpdateBlockConfigAction extends BlockCommand {

    private final ModuleConfigurationStore _configData;

    /**
     * @param block {@link Block}
     * @param configData {@link ModuleConfigurationStore}
     */
    public UpdateBlockConfigAction(TableBlock2 block, ModuleConfigurationStore configData)
    {
        setDataBlock(block);
        this._configData = configData;
    }

    @Override
    public void execute()
    {
        if (!getMiddleInterface().getProject().getMainProgram().getBlockInterface().updateBlock(getDataBlock(), _configData)) {
            // updateBlock returns false on failure; syncExec runs the runnable on the SWT display
            // thread and blocks until it finishes.
            MPNOZFrame.getInstance().getShell().getDisplay().syncExec(new UpdateBlockConfigFailedRunnable(this));
        }
    }
}

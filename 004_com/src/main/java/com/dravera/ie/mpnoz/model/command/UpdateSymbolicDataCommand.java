/*
 * Sends a list of symbolic-data assignments to the project's hardware interface and records
 * whether that update succeeded. isUpdateSuccessful() reports false until execute() has run, and
 * afterwards returns the hardware interface's result.
 */
package com.dravera.ie.mpnoz.model.command;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

public class UpdateSymbolicDataCommand implements Command {
    
    private boolean _updateSuccessful = false;
    
    private final List<IAssignment> _symbolicDataList;
    
    public UpdateSymbolicDataCommand(List<IAssignment> symbolicDataList) {
        _symbolicDataList = symbolicDataList;
    }

    @Override
    public void execute() {
        
        // This is overwritten on every run, so a later failed execute replaces an earlier success.
        _updateSuccessful = MiddlewareHolder.getMiddleware().getProject()
                                            .getHardwareInterface().updateSymbolicDataAndLabelList(_symbolicDataList);
    }

    public boolean isUpdateSuccessful() {
        return _updateSuccessful;
    }

}

/*
 * Builds the operand IDs offered for a diagnostic point block. Each unused diagnostic point ID
 * from the block's controller becomes a decimal string. An existing block also gets its own
 * current ID added, so its present value stays among the choices.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.diagnosticblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.model.diagnosticpoint.DiagnosticPointBlockController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CollectOperandIDs extends BasicDataSource{
    final DiagnosticPointUIModel model;
    
    CollectOperandIDs(DiagnosticPointUIModel model) {
        super();
        this.model = model;

        }
    
    @Override
    protected String[] getItemsFromDataSource() {
        return getOperandIDs();
    }
    
    private String[] getOperandIDs(){
        List<Integer> operandIDs = ((DiagnosticPointBlockController)model.getController()).getBlockInterface().getListOfUnusedDiagnosticPointIds();
        List<String> operandIDsFromModel = new ArrayList<String>();
        
        for (Integer i: operandIDs) {
            operandIDsFromModel.add(Integer.toString(i));
        }
        // Sorting happens only here, after the extra ID is appended; for a new block the unused
        // IDs keep the order the block interface returned.
        if(model.controller.isExistingBlock()){
            operandIDsFromModel.add(Integer.toString(model.controller.getOperandId()));
            Collections.sort(operandIDsFromModel, new NumbersAsStringSort());
        }
        
        return operandIDsFromModel.toArray(new String[0]);
    }

    
}

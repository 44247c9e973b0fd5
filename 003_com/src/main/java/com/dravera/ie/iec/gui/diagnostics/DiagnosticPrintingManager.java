/*
 * Gathers diagnostic types from the shared PVIS adapter and wraps them for printing. Each public
 * method builds a list of types, passes it to one PGDiagTypesAdapter with a page name taken from
 * the resources, and returns that adapter as the only element of a Vector. getAllDiagTypes lists
 * the defined types, while getUsedDiagPrintAdapter lists only the types that operand and SSNR
 * items point to.
 */
package com.dravera.ie.iec.gui.diagnostics;

import com.dravera.ie.common.printing.PGDiagTypesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgItems;
import com.dravera.ie.iec.gui.diagnostics.facade.PgOperandDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Class to manage printing of information held in the Pvis from PEX
 * 
 *
 */
public class DiagnosticPrintingManager {

    /**
     * Goes through the DiagnosticManager singleton, so a project must have been initialised there
     * before any method here is called.
     */
    private IPvisAdapter getPvisAdapter() {
        return DiagnosticManager.instance().getPvisAdapter();
    }
    
    /**
     * Method to return all the diagnostics information necessary for print
     * 
     * @return
     */
    public List getAllDiagTypes() {
        // The list holds Pilz MBS types first, then user MBS types, then bit/word types, keeping
        // in each group only entries whose getInstance() is 0.
        List results = new ArrayList();
        PgUserDiag bitWordDiag;
        IMbsDiagnosticType[] pilzTypes = getPvisAdapter().getPilzMbsDiagnosticTypes();
        IMbsDiagnosticType[] userTypes = getPvisAdapter().getUserMbsDiagnosticTypes();
        PgUserDiag[] bitWord = getPvisAdapter().getBitWordDiagnosticTypes();
  
        for(int i = 0; i < pilzTypes.length; i++) {
            if(pilzTypes[i].getInstance() == 0) {
               results.add(pilzTypes[i]);
            }             
        }
        for(int i = 0; i < userTypes.length; i++) {
            if(userTypes[i].getInstance() == 0) {
               results.add(userTypes[i]);
            }
        }
        for(int i = 0; i < bitWord.length; i++) {
            bitWordDiag = bitWord[i];
            if(bitWordDiag.getInstance() == 0) {
               results.add(bitWordDiag);
            }
        }
        return results;
    }
    /**
     * Return a Vector of one adapter instance
     * 
     * @return
     */
    public Vector getPrintAdapter() {
        // The returned Vector always has exactly one element, the adapter over the full type list.
        Vector results = new Vector();
        List allDiagTypes = getAllDiagTypes();
        PGDiagTypesAdapter adapter = new PGDiagTypesAdapter(allDiagTypes);
        String typeWord = ResUtils.getResString("PRINT_ALL_DIAG_TYPES");
        adapter.setPageName(typeWord);
        results.add(adapter);
        return results;
    }

    
    /**
     * Method to return the diagnostic types in use, wrapped in a print adapter
     * 
     * @return
     */
    public Vector getUsedDiagPrintAdapter() {
        Vector results = new Vector();
        // Entries are made unique with contains, which uses equals; operand user types come first,
        // then SSNR types, and null types are skipped. For example, two operands with type T and
        // one SSNR with type T add T only once.
        List usedList = new ArrayList();
        
        PgItems items = getPvisAdapter().getDiagnosticItems();
        PgSsnrDiagItem[] ssnrs = items.getSSNR();
        PgOperandDiagItem[] operands = items.getOperands();
        for(int i = 0; i < operands.length; i++) {
            if((operands[i].getUserType() != null) && (!usedList.contains(operands[i].getUserType()))) {
                usedList.add(operands[i].getUserType());
            }
        }
        for(int i = 0; i < ssnrs.length; i++) {
            if((ssnrs[i].getType() != null) && (!usedList.contains(ssnrs[i].getType()))) {
                usedList.add(ssnrs[i].getType());
            }
        }
        // The in-use list can be empty when no item has a type, and an adapter is still returned
        // for it.
        PGDiagTypesAdapter adapter = new PGDiagTypesAdapter(usedList);
        String typeWord = ResUtils.getResString("DIAG_TYPES_IN_USE");
        adapter.setPageName(typeWord);
        results.add(adapter);
        
        return results;
    }

}

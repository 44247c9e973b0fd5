/*
 * Wraps a winpro Assignment and exposes its standard block name and MBS base type through
 * package-private accessors. getDiagnosticType resolves the base type against the Pilz MBS
 * diagnostic types of the PVIS adapter. clone builds a new wrapper with the same config around a
 * pool-borrowed Assignment copy, and returnObjectsToPool gives the wrapped Assignment back to the
 * pool.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

import com.dravera.ie.diagnostic.winpro.Assignment;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;

import java.io.Serializable;

/**
 * PG Object wrapping an <code>Assignment</code>.
 */
class PgAssignment extends AbstractPvisObject implements Serializable {

    /**
     * Every getter and setter forwards to this object, so it must be set before any of them is
     * used.
     */
    private Assignment _assignment = null;
    
    public PgAssignment() {
        // Without an argument, the config shared through DiagnosticManager is used.
        this(DiagnosticManager.instance().getSharedConfig());
    }

    public PgAssignment(DiagnosticConfig config) {
        this(new Assignment(), config);
    }
    
    PgAssignment(Assignment assignment, DiagnosticConfig config) {
        super(false, config);
        _assignment = assignment;
    }
    
    Assignment getAssignment() {
        return _assignment;
    }
    
    void setAssignment(Assignment assignment) {
        _assignment = assignment;
    }

    IMbsDiagnosticType getDiagnosticType() {
        IMbsDiagnosticType diagType = null;
        
        String id = getMbsBaseType();
        
        // get the list of all MBS types
        IMbsDiagnosticType[] allMbsDiagTypes = DiagnosticManager.instance().getPvisAdapter().getPilzMbsDiagnosticTypes();
        // The scan ends at the first type whose id equals the base type. If the match is at index
        // 2, the loop stops after that entry; if nothing matches, null is returned.
        for (int i=0; i<allMbsDiagTypes.length && diagType == null; i++) {
            // getId is called on each listed type, so every listed type must return a non-null id.
            if (allMbsDiagTypes[i].getId().equals(id)) {
                diagType = allMbsDiagTypes[i];
            }
        }
        return diagType;
    }
    
    /**
     * Returns the name of the standard block
     */
    String getStandardBlock() {
        return _assignment.getStandardBlock();
    }

    void setStandardBlock(String standardBlock) {
        _assignment.setStandardBlock(standardBlock);
    }
    
    /**
     * Returns the MBS base type
     */
    String getMbsBaseType() {
        return _assignment.getMbsBaseType();
    }
    
    void setMbsBaseType(String mbsBaseType) {
        _assignment.setMbsBaseType(mbsBaseType);
    }

    
    public Object clone() {          
        PgAssignment clonedAssignment = new PgAssignment(getConfig());
        // The copy comes from the pool, so returnObjectsToPool can later be called on the clone on
        // its own.
        clonedAssignment.setAssignment(CloneUtils.getAssignment(_assignment));
        clonedAssignment.setPilzObject(isPilzObject());
        return clonedAssignment;
    }

    public void returnObjectsToPool() {
        // Hands back only the wrapped Assignment. The wrapper must not use it after this call.
        pool.returnObject(_assignment);
    }
}

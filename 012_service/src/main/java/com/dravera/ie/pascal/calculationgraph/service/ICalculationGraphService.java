/*
 * Declares operations to set an SRFType model with a selection provider, signal disposal, and save
 * column widths.
 */
package com.dravera.ie.pascal.calculationgraph.service;

import com.dravera.ie.pascal.project.SRFType;

import org.eclipse.jface.viewers.ISelectionProvider;

public interface ICalculationGraphService {
    void saveColumWidths();
    void notifyDisposal(SRFType srf);
    /**
     * Callers must handle any checked exception thrown.
     */
    void setModel(SRFType srf, ISelectionProvider selectionProvider) throws Exception;
}

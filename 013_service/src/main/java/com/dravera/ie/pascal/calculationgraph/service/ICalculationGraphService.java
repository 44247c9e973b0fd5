/*
 * Contract with three operations: save column widths, set an SRFType model, and receive disposal
 * notices for an SRFType.
 */
package com.dravera.ie.pascal.calculationgraph.service;

import com.dravera.ie.pascal.project.SRFType;

import org.eclipse.jface.viewers.ISelectionProvider;

public interface ICalculationGraphService {

    public void saveColumWidths();

    public void notifyDisposal(final SRFType safetyRelatedFunction);

    /**
     * Passes the SRFType and a JFace ISelectionProvider together in one call.
     */
    public void setModel(final SRFType safetyRelatedFunction, final ISelectionProvider srfNavigatorSelectionProvider);
}

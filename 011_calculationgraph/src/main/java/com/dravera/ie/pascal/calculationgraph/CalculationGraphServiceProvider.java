/*
 * Implements the calculation graph service by forwarding each call unchanged to the single
 * CalculationGraphPart instance.
 */
package com.dravera.ie.pascal.calculationgraph;

import com.dravera.ie.pascal.calculationgraph.service.ICalculationGraphService;
import com.dravera.ie.pascal.calculationgraph.view.CalculationGraphPart;
import com.dravera.ie.pascal.project.SRFType;

import org.eclipse.jface.viewers.ISelectionProvider;

public class CalculationGraphServiceProvider implements ICalculationGraphService
{

  @Override
  public void saveColumWidths()
  {
    // getSingleInstance is null until the part's createPartControl has run, so these calls need
    // the view to be open first.
    CalculationGraphPart.getSingleInstance().saveColumWidths();
  }

  @Override
  public void notifyDisposal(SRFType model)
  {
    CalculationGraphPart.getSingleInstance().notifyDisposal(model);
  }

  @Override
  public void setModel(SRFType model, ISelectionProvider selectionProvider)
  {
    CalculationGraphPart.getSingleInstance().setModel(model, selectionProvider);
  }

}

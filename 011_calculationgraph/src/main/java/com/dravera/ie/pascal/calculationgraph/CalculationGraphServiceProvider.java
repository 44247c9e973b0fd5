package com.dravera.ie.pascal.calculationgraph;

import com.dravera.ie.pascal.calculationgraph.service.ICalculationGraphService;
import com.dravera.ie.pascal.calculationgraph.view.CalculationGraphPart;
import com.dravera.ie.pascal.project.SRFType;

import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * Forwards service calls to the single CalculationGraphPart, which is set in its
 * createPartControl and cleared in its dispose; while no view is open these calls do nothing.
 */
public class CalculationGraphServiceProvider implements ICalculationGraphService
{

  @Override
  public void saveColumWidths()
  {
    CalculationGraphPart part = CalculationGraphPart.getSingleInstance();
    if (part != null)
      part.saveColumWidths();
  }

  @Override
  public void notifyDisposal(SRFType model)
  {
    CalculationGraphPart part = CalculationGraphPart.getSingleInstance();
    if (part != null)
      part.notifyDisposal(model);
  }

  @Override
  public void setModel(SRFType model, ISelectionProvider selectionProvider)
  {
    CalculationGraphPart part = CalculationGraphPart.getSingleInstance();
    if (part != null)
      part.setModel(model, selectionProvider);
  }

}

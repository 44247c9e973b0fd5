/*
 * Handles clicks in a calculation sheet's tree. It repaints the clicked row beige and the previous
 * row white, and stores the new row in the sheet's prevSelectedItem. It then sends a selection to
 * the sheet's external selection provider. Last, it fires the tree viewer's selection to the
 * sheet's own listeners through SRFCalculationSheet.setSelection.
 */
package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.project.VirtualChannel;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TreeItem;

class CalculationTreeListener
  implements SelectionListener
{
  final SRFCalculationSheet sheet;

  CalculationTreeListener(SRFCalculationSheet sheet)
  {
    this.sheet = sheet;
  }

  public void widgetSelected(SelectionEvent e)
  {
    if ((e.item instanceof TreeItem)) {
      TreeItem item = (TreeItem)e.item;
      if ((this.sheet.prevSelectedItem != null) && 
        (!this.sheet.prevSelectedItem.isDisposed())) {
        this.sheet.prevSelectedItem.setBackground(
          PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      }
      item.setBackground(SRFCalculationSheet.colorBeige);
      this.sheet.prevSelectedItem = item;
    }
    // A virtual channel is sent to the external provider as its subsystem, not as the channel
    // itself. Every other row sends the tree viewer's current selection unchanged.
    if ((e.item.getData() instanceof VirtualChannel))
    {
      VirtualChannel vc = (VirtualChannel)e.item.getData();
      StructuredSelection wd = 
        new StructuredSelection(vc.getSubsystem());
      this.sheet.selectionProvider.setSelection(wd);
    } else {
      this.sheet.selectionProvider.setSelection(
        this.sheet.getTreeViewer().getSelection());
    }
    this.sheet.setSelection(
      this.sheet.getTreeViewer().getSelection());
    if (SRFCalculationSheet.debug)
      System.out.println(
        "CalculationTreeListener - widgetSelected(SelectionEvent e) e.getSource(): " + e.getSource());
  }

  public void widgetDefaultSelected(SelectionEvent e)
  {
  }
}

/*
 * Moves the selected module of the lower project table one place down through the page's dialog
 * controller, marks the module list changed, and reselects the moved module by its equipment ID.
 * Default selection does the same.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.ConfiguredModulesTable;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class MoveDownButtonSelectionListener implements SelectionListener {

  final HardwarePage page;

  MoveDownButtonSelectionListener(final HardwarePage hardwarePage) {
    this.page = hardwarePage;
  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetSelected(final SelectionEvent event) {

    final ConfiguredModulesTable configModuleTable = page._bottomProjectHWComposite.getConfigModuleTable();

    final IStructuredSelection sel = (IStructuredSelection) configModuleTable.getViewer().getSelection();
    // With an empty selection getFirstElement returns null, so a selected row is required here.
    final IConfiguredHardwareTreeNode node = (IConfiguredHardwareTreeNode) sel.getFirstElement();
    final String[] ruleData = node.getHWRowData();
    // The ID is taken before moveModule changes the table, so that the same module can be found
    // again afterwards.
    final String equipId = ruleData[3];

    page._hwConfigDlgController.moveModule(configModuleTable, false /*not moving up */);
    page.setModulesChanged(true);

    // Selecting by equipment ID keeps the moved module selected at its new position.
    page.selectTableItemBasedOnEquipId(configModuleTable, equipId);
  }

  /* (non-Javadoc)
   * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
   */
  @Override public void widgetDefaultSelected(final SelectionEvent event) {
    widgetSelected(event);
  }
}

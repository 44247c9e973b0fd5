/*
 * Contract for a wizard page that edits the project's hardware modules. The page supplies its
 * hardware configuration controller, its wizard and its bottom hardware composite, and callers use
 * it to refresh the header, buttons, cell editors and module rows.
 */
package com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import org.eclipse.jface.wizard.Wizard;

public interface IHardwarePage
{
	public HardwareConfigurationDlgController getProjectHWConfigDlgController();

	public Wizard getWizardForHardwarePage();

	public HardwareComposite getBottomProjectHWComposite();

	public void addCellEditorsToBottomTable();

	public void refreshHeaderMessage();

	public void disableAnyInvalidModuleRows();

	public void enableAddButton(boolean enable);

	public boolean isBaseModuleInProject();

	public void enableDisableButtons(boolean enable);

	public void setMessage(String newMessage, int newType);

	public void hardwareModelUpdated(int numModules);
}

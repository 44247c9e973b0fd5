/*
 * Declares the shared point through which the hardware configurator's views exchange selection:
 * the selected configured module with its reference and source element ID, the data of a newly
 * dragged module, the draggable module images and their selection, and the description pane that
 * module data is shown in; getSelectionObservers lists the registered selectors.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.DraggableModuleImageCanvas;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description.ModuleDescriptionComposite;
import java.util.List;

public interface IHardwareSelectionMediator
{
	public void setConfiguredModuleSelection(IConfiguredHardwareTreeNode selectedModule, String moduleRef, int sourceElementId);

	public List<IModuleSelector> getSelectionObservers();

	public IConfiguredHardwareTreeNode getConfiguredModuleSelection();

	public void updateModuleDescriptionInfo(HardwareModuleData moduleData);

	public void setStatusPaneComposite(ModuleDescriptionComposite sPane);

	public void setNewDraggedModule(HardwareModuleData newDraggedModule);

	public void setDraggableModules(DraggableModuleImageCanvas [] dragModules);

	public void setDraggableModuleSelection(String moduleRef);

	public HardwareModuleData getNewDraggedModule();

	/** The one HardwareSelectorMediator of the configurator, made on first use. */
	public static class SingleTon
	{
		private static IHardwareSelectionMediator _instance;

		/**
		 * Every caller shares this one mediator, so a selection set through it by one view is what
		 * all others read back.
		 */
		public static IHardwareSelectionMediator getInstance()
		{
			if (_instance == null)
				_instance = new HardwareSelectorMediator();
			return _instance;
		}
	}
}

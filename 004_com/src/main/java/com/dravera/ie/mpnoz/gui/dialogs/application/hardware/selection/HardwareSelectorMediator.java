/*
 * Holds the hardware dialog's shared selection state: the selected configured node and its
 * symbolic name, the newly dragged module, the draggable module canvases and the description pane.
 * Setting a configured selection stores it, notifies the registered selectors and then updates the
 * description pane with the node's data sheet. Setters have to supply the canvases and the pane
 * before the methods that use them are called.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.DraggableModuleImageCanvas;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IHardwareModelObserver;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description.ModuleDescriptionComposite;

import java.util.ArrayList;
import java.util.List;

public class HardwareSelectorMediator implements IHardwareSelectionMediator {

	protected HardwareSelectorMediator() {
		// The symbolic name starts as an empty string rather than null.
		_selectedModuleSymbolicName = ""; //$NON-NLS-1$
	}
	
	/**
	 * This returns the live list. Adding to it is how selectors get registered for
	 * updateObservers.
	 */
	public List<IModuleSelector> getSelectionObservers() {
		return _selectionObservers;
	}
	
	
	public DraggableModuleImageCanvas [] getDraggableModules() {
		return _selectableDraggableModules;
	}
	
	public void setDraggableModules(DraggableModuleImageCanvas [] dragModules) {
		_selectableDraggableModules = dragModules;
	}

	public void setStatusPaneComposite(ModuleDescriptionComposite sPane) {
		_moduleDescPane = sPane;
	}
	
	/**
	 * Traverses the draggable modules and updates the selection
	 * showing which module is selected.
	 * @param moduleRef The current selected module.
	 */
	public void setDraggableModuleSelection(String moduleRef) {
		// This throws if setDraggableModules has not been called, because the array would still be
		// null. Null entries in the array are skipped.
		for (DraggableModuleImageCanvas draggableModule : _selectableDraggableModules) {
			if (draggableModule != null) {
				draggableModule.updateSelection(moduleRef);
			}
		}
	}

	public ModuleDescriptionComposite getStatusPaneComposite() {
		return _moduleDescPane;
	}
		
	public void updateModuleDescriptionInfo(HardwareModuleData moduleData) {
		if (moduleData != null) {
			// The pane must already be set through setStatusPaneComposite, or a non-null
			// moduleData will throw here.
			_moduleDescPane.setHardwareDescription(moduleData.getHardwareDataSheet());
		} 
	}
	
	public void setConfiguredModuleSelection(IConfiguredHardwareTreeNode selectedModule, String moduleRef, int sourceElementId) {
		// State is stored before observers are notified, so observers that read it back during
		// updateSelection see the new values.
		_selectedConfiguredModule = selectedModule;
		_selectedModuleSymbolicName = moduleRef;
		updateObservers(sourceElementId);
		if(_selectedConfiguredModule != null) {
			updateModuleDescriptionInfo(_selectedConfiguredModule.getModuleData());
		}
		
	}
	
	private void updateObservers(int sourceObserverId) {
		int size = _selectionObservers.size();
		for (int i = 0; i < size ; i++) {
			// Each registered selector must also be an IHardwareModelObserver, or the cast fails.
			// The observer whose ID equals the source ID is skipped, so the component that made
			// the selection is not told about its own change.
			if(((IHardwareModelObserver) _selectionObservers.get(i)).getObserverID() != sourceObserverId) {
				_selectionObservers.get(i).updateSelection();
			}
		}		
	}
	
	public IConfiguredHardwareTreeNode getConfiguredModuleSelection() {
		return _selectedConfiguredModule;
	}

	public String getSelectedModuleSymbolicName() {
		return _selectedModuleSymbolicName;
	}
	
	public HardwareModuleData getNewDraggedModule() {
		return _draggedNewModuleData;
	}
		
	public void setNewDraggedModule(HardwareModuleData newDraggedModule) {
		_draggedNewModuleData = newDraggedModule;
	}

	private ModuleDescriptionComposite _moduleDescPane;
	private IConfiguredHardwareTreeNode _selectedConfiguredModule;
	private HardwareModuleData _draggedNewModuleData;
	private String _selectedModuleSymbolicName;
	private DraggableModuleImageCanvas [] _selectableDraggableModules;
	private final List<IModuleSelector> _selectionObservers = new ArrayList<>();
}

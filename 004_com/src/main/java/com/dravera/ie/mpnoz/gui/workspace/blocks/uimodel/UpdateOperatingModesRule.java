/*
 * Guards a change to one operating-mode checkbox, identified by its list index (mode number is
 * index + 1). Unticking a mode that the active service mode names is refused with an info dialog.
 * Otherwise the service-mode choices are rebuilt, and activation of service mode is offered only
 * while more than one mode stays ticked.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;

class UpdateOperatingModesRule implements UpdateRule{
	
	int _index;
	final PitModeTouchBlockUIModel model;
	
	public UpdateOperatingModesRule(PitModeTouchBlockUIModel model, int index) {
		this.model = model;
		_index = index;
	}
	
	@Override
	public void execute() {
		//a mode used by the active service mode can not be deselected
				if(!model._opModeList.get(_index).getValue()) {
					String modeNumber = String.valueOf(_index + 1);
					// This is a substring test: with service mode "12 +", unticking index 0 (mode
					// "1") or index 1 (mode "2") is refused.
					if(model._activateServiceMode.getValue() && model._serviceMode.getValue().contains(modeNumber)){
						model._controller.showAdjustServiceModeInfoDialog(modeNumber);
						
						model._opModeList.get(_index).setValue(true);
						model.updateObservers();
						return;
					}
					
					model._opModeList.get(_index).setValue(false);
					
					// True when more than one mode is still ticked; for example, unticking index 2
					// with only indices 0 and 2 ticked leaves one, so service-mode activation is
					// disabled and cleared.
					boolean shouldServiceModeBeDeactivated =  model._opModeList.stream().filter(attr -> attr.getValue()).count() > 1;					

					if(!shouldServiceModeBeDeactivated){
						model._activateServiceMode.setEnabled(shouldServiceModeBeDeactivated);
						model._activateServiceMode.setValue(shouldServiceModeBeDeactivated);
						model.updateObservers();
						return;
					}

				}

				//set the data source again to reflect the available modes for the service modes
				model._serviceMode.setDataSource(new CollectServiceModes(model));
				if(!model._activateServiceMode.isEnabled())
					model._activateServiceMode.setEnabled(true);
				
				model.updateObservers();
	}


}

package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

/**
 * Implements the behavior for activating blocks.
 */
public class BlockActivationAction {

	private final AbstractBlockController _blockController;
	
	/**
	 * @param Block_Controller the Block_Controller of the block to be activated.
	 */
	public BlockActivationAction(AbstractBlockController Block_Controller) {
		_blockController = Block_Controller;
	}
	
	/**
	 * Activates a block if it can be activated, otherwise an error message
	 * is displayed.
	 */
	public void activateBlock() {		
		// The UI configuration is set up before the activation check and cleared again at the end
		// on both branches. So every call leaves the controller's configuration cleared, whether
		// activation succeeded or an error dialog was shown.
		_blockController.initUIConfiguration();
		if (_blockController.canActivateBlock()) {
			_blockController.getGUIEditor().isValidToDisplay();
		}else{
			AppController.getInstance().openErrorDialog(_blockController.getActivationError());
		}
		_blockController.clearConfiguration();
	}

}

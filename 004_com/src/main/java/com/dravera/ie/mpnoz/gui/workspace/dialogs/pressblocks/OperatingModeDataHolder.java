/*
 * Wraps a press operating-mode block for its dialog, passing type and option values straight
 * through to the block. For an existing block the getters return its stored options. For a new
 * block they return defaults instead: special start enable, single-stroke protection and safety
 * enable come back true, and run-up cam comes back false. Each setter returns whatever the block's
 * own setter returns.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDataHolder;
import com.dravera.ie.mpnoz.model.pressblock.PressOperatingModeBlock;

public class OperatingModeDataHolder extends AbstractBlockDataHolder {
	private PressOperatingModeBlock _controller;

	/**
	 * Operating-mode type codes from -1 to 2; setType and getType pass values through without
	 * checking them against these.
	 */
	public static final int UNKNOWN = -1;
	public static final int SETUP_MODE = 0;
	public static final int SINGLE_STROKE_MODE = 1;
	public static final int AUTOMATIC_MODE = 2;
	
	public OperatingModeDataHolder(PressOperatingModeBlock controller) {
		super(controller);
		// Kept with its concrete type, as well as passed to the base class, so the press-specific
		// methods can be called without casts.
		_controller = controller;
	}

	public void setType(int type) {
		_controller.setType(type);
	}
	
	public int getType() {
		return _controller.getType();
	}
	
	public boolean isSpecialStartEnableRequired() {
		// For a new block this is true regardless of what the block holds; e.g. a fresh block
		// reports true here even if its own flag is false.
		if (isExistingBlock()) {
			return _controller.isSpecialStartEnableRequired();
		}
		return true;
	}
	
	public boolean setSpecialStartEnableRequired(boolean specialStartEnableRequired) {
		return _controller.setSpecialStartEnableRequired(specialStartEnableRequired);
	}
	
	public boolean isOperationWithRunupCam() {
		// Unlike the other options, a new block defaults to false here.
		if (isExistingBlock()) {
			return _controller.isOperationWithRunupCam();
		}
		return false;
	}
	
	public boolean setOperationWithRunupCam(boolean operationWithRunupCam) {
		return _controller.setOperationWithRunupCam(operationWithRunupCam);
	}

	public boolean isOperationWithSingleStrokeProtection() {
		if (isExistingBlock()) {
			return _controller.isOperationWithSingleStrokeProtection();
		}
		return true;
	}
	
	public boolean setOperationWithSingleStrokeProtection(boolean operationWithSingleStrokeProtection) {
		return _controller.setOperationWithSingleStrokeProtection(operationWithSingleStrokeProtection);
	}
	
	public boolean isSafetyEnableRequired() {
		if (isExistingBlock()) {
			return _controller.isSafetyEnableRequired();
		}
		return true;
	}
	
	public boolean setSafetyEnableRequired(boolean safetyEnableRequired) {
		return _controller.setSafetyEnableRequired(safetyEnableRequired);
	}
}

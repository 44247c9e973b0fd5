package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractBlockDataHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;

/**
 * Class designed to manage the data of all data components of the cam shaft
 * monitoring dialog in order to make the data easier to handle and store. All
 * methods contained call wrapper methods in the cam shaft block controller.
 */
public class CamShaftMonitoringDataHolder extends AbstractBlockDataHolder {

	/**
	 * These codes match what CamShaftMonitoringDialog.getType returns for the combo selection: 0
	 * cam shaft monitoring, 1 pulse detection, 2 motion control, and -1 when the text matches no
	 * choice.
	 */
	public static final int CAM_SHAFT_MONITORING = 0;
	public static final int PULSE_DETECTION = 1;
	public static final int MOTION_CONTROL = 2;
	public static final int UNKNOWN = -1;

	PressCamShaftBlock _controller;

	/**
	 * Constructor of the class. A reference to the controller is stored in
	 * the local variable controller.
	 * 
	 * @param controller
	 *            reference to the controller of the block.
	 */
	public CamShaftMonitoringDataHolder(AbstractBlockController controller) {
		super(controller);
		// Casting here means a controller that is not a PressCamShaftBlock fails at construction
		// with a ClassCastException, not on the first property call.
		_controller = (PressCamShaftBlock) controller;
	}

	/**
	 * setter for the property dynamicCamAvailable
	 * 
	 * @param dca
	 *            dynamicCamAvailable
	 */
	public void setDynamicCamAvailable(boolean dca) {

		_controller.setDynamicCamAvailable(dca);
	}

	/**
	 * getter for the property dynamicCamAvailable.
	 * 
	 * @return The value of the property dynamicCamAvailable.
	 */
	public boolean isDynamicCamAvailable() {

		return _controller.isDynamicCamAvailable();
	}

	/**
	 * setter for the property Impulses per cycle
	 * 
	 * @param ips
	 *            Impulses per cycle
	 */
	public void setImpulsesPerCycle(int ips) {

		_controller.setImpulsesPerCycle(ips);
	}

	/**
	 * getter for the property Impulses per cycle.
	 * 
	 * @return The value of the property Impulses per cycle.
	 */
	public int getImpulsesPerCycle() {

		return _controller.getImpulsesPerCycle();
	}

	/**
	 * setter for the property Strokes per minute
	 * 
	 * @param spm
	 *            Strokes per minute
	 */
	public void setStrokesPerMinute(int spm) {

		_controller.setStrokesPerMinute(spm);
	}

	/**
	 * getter for the property Strokes per minute.
	 * 
	 * @return The value of the property Strokes per minute.
	 */
	public int getStrokesPerMinute() {

		return _controller.getStrokesPerMinute();
	}

	/**
	 * setter for the property Type
	 * 
	 * @param type
	 *            Type
	 */
	public void setType(int type) {

		_controller.setType(type);
	}

	/**
	 * accessor method to get the type.
	 * 
	 * @return The value of the type property.
	 */
	public int getType() {

		return _controller.getType();
	}

	/**
	 * isInput
	 * 
	 * @return (boolean) The value of isInput
	 */
	public boolean isInput() {

		// An X value of 1 marks an input block, the same test the dialog uses to offer only the
		// pulse detection choice.
		if (getController().getBlockX() == 1) {
			return true;
		}

		return false;
	}

	/**
	 * isT1ManuallyEntered
	 * 
	 * @return (boolean) The value of t1ManuallyEntered
	 */
	public boolean isT1ManuallyEntered() {

		// The T1 flag is stored on the controller as manual T1 availability.
		return _controller.isManualT1Available();
	}

	/**
	 * setT1ManuallyEntered
	 * 
	 * @param t1ManuallyEntered
	 */
	public void setT1ManuallyEntered(boolean t1ManuallyEntered) {

		_controller.setManualT1Available(t1ManuallyEntered);
	}

	/**
	 * getT1Value
	 * 
	 * @return (short) The value of t1Value
	 */
	public short getT1Value() {

		// The dialog only stores values of at least 50 here, or 0 when manual entry is off.
		return _controller.getManualT1();
	}

	/**
	 * setT1Value
	 * 
	 * @param t1Value
	 *            (short) The value to set
	 */
	public void setT1Value(short t1Value) {

		_controller.setManualT1(t1Value);
	}
}

package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.services.IDisposable;

/**
 * Common representation for Resettable Switch, Proximity Switch with
 * simultaneity or without simultaneity.
 *
 */
public class SwitchTypeObj implements IDisposable {

	private final byte _switchNumber;
	/**
	 * The name is the only mutable field; dispose clears it.
	 */
	private String _switchName;
	private final boolean _withSimultaneity;
	private final Image _switchTypeImage;
	private final int _numInputsNeeded;

	/**
	 * Constructs a SwitchTypeObj and assigns its private instance variables.
	 * 
	 * @param switchNumber
	 *            - typically a non negative value that represents the type of
	 *            switch.
	 * @param switchName
	 *            - the switch name
	 * @param image
	 *            - an image of the switch type to be added to the switch in the SDC
	 *            tree.
	 * @param withSimultaneity
	 *            - this indicates if the switch can have an simultaneity
	 *            configuration or not.
	 */
	public SwitchTypeObj(byte switchNumber, final String switchName, final Image image, final boolean withSimultaneity) {
		_switchNumber = switchNumber;
		_switchName = switchName;
		_switchTypeImage = image;
		_withSimultaneity = withSimultaneity;
		// The input count is fixed at construction from the switch number.
		_numInputsNeeded = FunctionBlockBase.isRolloverGroupOne(switchNumber);
	}

	public Image getSwitchTypeImage() {
		return _switchTypeImage;
	}

	/**
	 * @return the _switchNumber
	 */
	public byte getSwitchNumber() {
		return _switchNumber;
	}

	/**
	 * @return the _switchName
	 */
	public String getSwitchName() {
		return _switchName;
	}

	/**
	 * @return the _withSimultaneity
	 */
	public boolean withSimultaneity() {
		return _withSimultaneity;
	}

	/**
	 * Indicates how many input pins the block needs for this switch type.
	 * 
	 * @return the number of inputs needed.
	 */
	public int getNumInputsNeeded() {
		return _numInputsNeeded;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "SwitchType [Switch Number: " + _switchNumber + ", Switch Name: " + _switchName + ", With Simultaneity: "
				+ _withSimultaneity + ", Switch Type Image: " + _switchTypeImage + ", Num Inputs Needed: " + _numInputsNeeded
				+ "]";
	}

	/**
	 * Disposes the image, so it must not be used elsewhere afterwards. After this call the name
	 * reads null, and toString shows null for it.
	 */
	@Override
	public void dispose() {
		if (_switchTypeImage != null) {
			_switchTypeImage.dispose();
		}
		_switchName = null;
	}

}

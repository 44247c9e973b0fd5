package com.dravera.ie.mpnoz.middleware.blocks2;

import java.util.List;

public class FlagEntry {
	private byte[] _flag;

	private List<GuiIndex> _guiIndicesToTurnOn; /*
												 * This contains all the GUI indexes (Block-index,outputField
												 * index) that need to be turned on/off if a particular process
												 * data flag is on.
												 */

	public List<GuiIndex> getGUIIndicesToTurnOn() {
		return _guiIndicesToTurnOn;
	}

	/**
	 * Leaves both fields null.
	 */
	public FlagEntry() {
	}

	public FlagEntry(byte[] flag, List<GuiIndex> gUIIndicesToTurnOn) {
		// Both the array and the list are stored as given, not copied; later changes by the caller
		// show through.
		_flag = flag;
		_guiIndicesToTurnOn = gUIIndicesToTurnOn;

	}

	@Override
	public String toString() {
		return "flag: " + _flag + ", guiIndices: " + _guiIndicesToTurnOn + "\n\n";
	}

	/**
	 * Flag array containing bytes
	 * 
	 * @return byte array containing the flag information
	 */
	public byte[] getFlag() {
		return _flag;
	}
}

package com.dravera.ie.mpnoz.common;

import java.util.HashMap;
import java.util.Map;

/**
 * What the project's closed macro blocks make of one macro's connectors while the macro is edited:
 * the state of each input and output connector (by IO index), the IO indices that the edit moved a
 * connector to (original index to the current one), whether the safety data changed and whether
 * the macro's instances may become double blocks. The block manager fills it when the macro is
 * opened; updating the macro in the project removes the connections of deleted connectors.
 */
public class ProjectMacroValidator {

	/**
	 * How the instances of a macro use one of its connectors.
	 */
	public enum MacroConnectorState {
		NOT_CONNECTED, CONNECTED_SAFE, CONNECTED_STANDARD, DELETED
	}

	private final Map<Byte, MacroConnectorState> _inputStates = new HashMap<Byte, MacroConnectorState>();

	private final Map<Byte, MacroConnectorState> _outputStates = new HashMap<Byte, MacroConnectorState>();

	private final Map<Byte, Byte> _updateInputStates = new HashMap<Byte, Byte>();

	private final Map<Byte, Byte> _updateOutputStates = new HashMap<Byte, Byte>();

	private boolean _safeDataChange;

	private boolean _canConfigureToDoubleBlock;

	/**
	 * @return the state of the input connector, NOT_CONNECTED where no instance connects it
	 */
	public MacroConnectorState getInputConnectorState(byte ioIndex) {
		MacroConnectorState state = _inputStates.get(ioIndex);
		return state == null ? MacroConnectorState.NOT_CONNECTED : state;
	}

	public void setInputConnectorState(byte ioIndex, MacroConnectorState state) {
		_inputStates.put(ioIndex, state);
	}

	/**
	 * @return the state of the output connector, NOT_CONNECTED where no instance connects it
	 */
	public MacroConnectorState getOutputConnectorState(byte ioIndex) {
		MacroConnectorState state = _outputStates.get(ioIndex);
		return state == null ? MacroConnectorState.NOT_CONNECTED : state;
	}

	public void setOutputConnectorState(byte ioIndex, MacroConnectorState state) {
		_outputStates.put(ioIndex, state);
	}

	/**
	 * @return the input connectors' original IO indices and the indices they have now
	 */
	public Map<Byte, Byte> getUpdateInputStates() {
		return _updateInputStates;
	}

	public void setUpdateInputState(byte originalIoIndex, byte ioIndex) {
		_updateInputStates.put(originalIoIndex, ioIndex);
	}

	public void removeUpdateInputState(byte originalIoIndex) {
		_updateInputStates.remove(originalIoIndex);
	}

	/**
	 * @return the output connectors' original IO indices and the indices they have now
	 */
	public Map<Byte, Byte> getUpdateOutputStates() {
		return _updateOutputStates;
	}

	public void setUpdateOutputState(byte originalIoIndex, byte ioIndex) {
		_updateOutputStates.put(originalIoIndex, ioIndex);
	}

	public void removeUpdateOutputState(byte originalIoIndex) {
		_updateOutputStates.remove(originalIoIndex);
	}

	public boolean safeDataChange() {
		return _safeDataChange;
	}

	public void setSafeDataChange(boolean safeDataChange) {
		_safeDataChange = safeDataChange;
	}

	public boolean canConfigureToDoubleBlock() {
		return _canConfigureToDoubleBlock;
	}

	public void setCanConfigureToDoubleBlock(boolean canConfigureToDoubleBlock) {
		_canConfigureToDoubleBlock = canConfigureToDoubleBlock;
	}
}

/*
 * Represents, on a device-program table, an input connector block that is either standard or safe
 * depending on a flag, and shows whatever signal the device program connector named by its input
 * string carries. Blocks are made through a builder or copied from a template, and on update a new
 * copy takes the place of the block registered at the same position with the table's device
 * program connector manager, inheriting its connections and output byte. Equipment ID and location
 * description are not stored here but looked up from that manager by the IO part of the input
 * name. The input name carries a program name before its last dot, which is rewritten on rename
 * and on paste into another program. Connections are encoded as two-byte values whose high byte
 * depends on the standard/safe flag, and standard connections draw flag numbers from the
 * workspace's ID pool.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ChangeListener;
import com.dravera.ie.mpnoz.project.ChangeRecord;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockfactory.ByteInputBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramInputConnectorPaste;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Information;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceProgramInputConnector extends VirtualCopyModuleBlock
		implements IoStringProvider, ChangeListener {

	private static final long serialVersionUID = 219831935203961710L;
	private static final Logger logger = LoggerFactory.getLogger(DeviceProgramInputConnector.class);
	/**
	 * When false the block counts as standard; this one flag selects the output connection type
	 * and the high byte written into connection values.
	 */
	private boolean _isSafe;
	/**
	 * One validator instance shared by every connector of this type.
	 */
	static BlockValidator<DeviceProgramInputConnector> validator =
			new DeviceProgramInputValidator();

	/**
	 * Returns a builder holding the given values, not a block; the package-private constructor
	 * below copies those values from the builder.
	 */
	public static DeviceProgramInputConnectorBuilder createBlock(SafetyBlockType blockType, int x, int y,
			String ioString, boolean isSafe) {
		return new DeviceProgramInputConnectorBuilder(blockType, x, y, ioString, isSafe);
	}

	/**
	 * The block manager is set before setDefaultIOData runs, and the paste rule is bound to this
	 * new instance.
	 */
	DeviceProgramInputConnector(final DeviceProgramInputConnectorBuilder builder) {
		_blockType = builder._blockType;
		_input = builder._input;
		_isSafe = builder._isSafe;
		_numInputs = builder._numInputs;
		_numOutputs = builder._numOutputs;
		_xPos = builder._x;
		_yPos = builder._y;
		setBlockManager(builder._blockManager);
		setDefaultIOData();

		setPasteRule(new DeviceProgramInputConnectorPaste(this));
	}

	/**
	 * The passed workspace is ignored; the copy keeps the template's block manager.
	 */
	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace blockManager) {
		return new DeviceProgramInputConnector(this);
	}

	/**
	 * The byte code and text arguments are ignored; the copy is built from this block's current
	 * state only.
	 */
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] code,
			final byte[] text) {
		return new DeviceProgramInputConnector(this);
	}

	/**
	 * The Range2 output lists are rebuilt element by element and the negation arrays copied, so
	 * the clone does not share those lists or arrays with the template.
	 */
	protected DeviceProgramInputConnector(final DeviceProgramInputConnector template) {
		_blockType = template._blockType;
		_xPos = template._xPos;
		_yPos = template._yPos;
		_isSafe = template._isSafe;
		setEquipmentIdAndTranslationKey(template.getEquipmentId(),
				template.getEquipmentIdTranslationKey());
		setLocationDescription(template.getLocationDescription());
		setLocationDescTranslationKey(template.getLocationDescTranslationKey());

		this.setBlockManager(template.getBlockManager());
		_input = template._input;
		_numInputs = template._numInputs;
		_numOutputs = template._numOutputs;
		this._byteOutputList = template._byteOutputList.stream().map(Range2::new)
				.collect(Collectors.toList());
		this._intOutputList =
				template._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
		inputNegation = Arrays.copyOf(template.inputNegation, template.inputNegation.length);
		outputNegation = Arrays.copyOf(template.outputNegation, template.outputNegation.length);
		setPasteRule(new DeviceProgramInputConnectorPaste(this));
	}

	@Override
	public boolean isStandardBlock() {
		// Standard simply means not safe.
		return !_isSafe;
	}

	@Override
	public ConnectionType2 getConnectionTypeOnOutput(final byte output) {
		// The result depends only on the block's kind, not on which output is asked for.
		if (isStandardBlock()) {
			return ConnectionType2.STANDARD_ONLY;
		}
		return ConnectionType2.SAFE_ONLY;
	}

	@Override
	public boolean validateConnection(final TableBlock2 block, final byte input, final byte output) {
		// Earlier messages are cleared first, so only the outcome of this check is shown.
		this.getBlockManager().getTableManager().clearMessages();
		if (block instanceof DeviceProgramOutputConnector) {
			this.getBlockManager()
					.getTableManager()
					.setMessage(
							com.dravera.ie.mpnoz.resources.MPNOZResourceManager
									.instance()
									.getResourceString(
											"GRP_DEVICE-PROGRAM_CANNOT_CONN_DEVICE_PROGRAM_INPUT_AND_OUTPUT_CONNECTOR_MSG"));
			return false;
		}
		return super.validateConnection(block, input, output);
	}

	@Override
	public boolean setPosition(final int newX, final int newY, final boolean isOneUnitSelected) {
		_xPos = newX;
		_yPos = newY;
		return true;
	}

	/**
	 * Gives {0, 0} for an empty input; otherwise the high byte depends on the block's kind and the
	 * low byte is the number after the last "i" in the input name. For example a standard block
	 * with input "prog.i12" yields {0xC0, 12}. A suffix that is not a number or is above 127 makes
	 * Byte.parseByte throw, and a name without "i" is parsed whole.
	 */
	@Override
	public byte[] getByteInput() {
		byte[] result = null;
		final String inputName = getInput();
		if (inputName.isEmpty()) {
			result = new byte[2];
			result[0] = 0;
			result[1] = 0;
		} else {
			result = new byte[2];
			if (isStandardBlock()) {
				result[0] = (byte) 0xC0;
			} else {
				result[0] = (byte) 0xD0;
			}
			final String subString = inputName.substring(inputName.lastIndexOf("i") + 1, inputName.length());
			result[1] = Byte.parseByte(subString);
		}
		return result;
	}

	@Override
	public byte[] getUserTextByteStream(final ByteStreamCodec byteStreamCodec) {
		// Fields are written in a fixed order: X as a single byte (write keeps its low 8 bits), Y
		// through shortToBytes, equipment ID, filler, location description, filler. A reader must
		// use the same order.
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		outputStream.write(getX());
		final byte[] yPos = ByteStreamUtils.shortToBytes(getY());
		outputStream.write(yPos, 0, yPos.length);
		final byte[] equipmentId = byteStreamCodec.convertStringToBytes(getEquipmentId());
		outputStream.write(equipmentId, 0, equipmentId.length);
		outputStream.write(ByteStreamUtils.FILLER_BYTES, 0,
				ByteStreamUtils.FILLER_BYTES.length);
		final byte[] locationDesc = byteStreamCodec.convertStringToBytes(getLocationDescription());
		outputStream.write(locationDesc, 0, locationDesc.length);
		outputStream.write(ByteStreamUtils.FILLER_BYTES, 0,
				ByteStreamUtils.FILLER_BYTES.length);
		return outputStream.toByteArray();
	}

	@Override
	protected boolean prepareForUpdate(final int index) {
		final DpConnectorManager deviceProgramConnectorsManager =
				blockManager.getTableManager().getDeviceProgramConnectorsManager();
		// The connector manager's block at this position is preferred; the workspace block at the
		// given index is the fallback.
		AbstractCopyBlock origBlock = deviceProgramConnectorsManager.findBlock(getX(), getY());
		if (origBlock == null) {
			origBlock = (AbstractCopyBlock) blockManager.getBlocks().get(index);
		}
		if (!getIOString().equals(origBlock.getIOString())) {
			// if the new block has no equipment ID and the block
			// it replaces has a valid one keep
			// the original one
			if (this.getEquipmentId().isEmpty() && !origBlock.getEquipmentId().isEmpty()) {
				this.setEquipmentIdTranslationKey("-1");
			}
			// same for the location description
			if (this.getLocationDescription().isEmpty()
					&& !origBlock.getLocationDescription().isEmpty()) {
				this.setLocationDescTranslationKey("-1");
			}
			// The replaced block no longer holds its IO string, so its usage count is reduced.
			origBlock.reduceNoOfTimesStringIsUsed();
		}
		// Connections and output 0 are taken over before the old block is removed from the
		// connector manager, then this block is registered in its place.
		this.updateConnections(origBlock);
		origBlock.removeBlockFromList(index, this);
		// If the connector manager refuses this block the update fails.
		if (!deviceProgramConnectorsManager.addBlock(this)) {
			return false;
		}
		origBlock = null;
		return true;
	}

	@Override
	public boolean remove(final boolean pasteMode) {
		// In paste mode the user text for the input is left in place; otherwise the connector
		// manager removes it if needed before the normal removal.
		if (!pasteMode) {
			blockManager.getTableManager().getDeviceProgramConnectorsManager()
					.removeUserTextIfNecessary(this.getInput());
		}
		return super.remove(pasteMode);
	}

	@Override
	public boolean removeBlockFromList(final int index, final TableBlock2 block) {
		// Index and block are ignored; this connector is removed from the connector manager only,
		// and the call always reports success.
		blockManager.getTableManager().getDeviceProgramConnectorsManager().removeBlock(this);
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean updateConnections(final TableBlock2 origBlock) {
		// Each virtual connection pointing at the old block is redirected to this one; a null list
		// is still passed on to setLabelConnectedBlocks.
		final List<VirtualConnection> virtualConnectedBlocks =
				origBlock.getVirtualConnectedBlocks();

		if (virtualConnectedBlocks != null) {
			// update the back references to use this copy of the block
			for (final VirtualConnection virtualConnection : virtualConnectedBlocks) {
				virtualConnection.setConnectedBlock(this);
			}
		}
		setLabelConnectedBlocks(virtualConnectedBlocks);
		// set output 0 to the byte output of the block it replaces
		final byte b[] = origBlock.getByteOutput((byte) 0);
		// Expects getByteOutput to return at least two bytes (high, low).
		this.setByteOutput((byte) 0, b[0], b[1]);
		return true;
	}

	@Override
	public boolean supportsTestPulse() {
		return false;
	}

	/**
	 * Changes the kind for later calls, so connection type and high bytes follow the new value.
	 */
	public void setIsSafe(final boolean isSafe) {
		_isSafe = isSafe;
	}


	@SuppressWarnings("unchecked")
	@Override
	public boolean processCopyData(final List<Object> copyData, final boolean samePage) {
		// copyData and samePage are not read; decisions rest on the input name and the workspace
		// blocks.
		final String curInput = this.getInput();
		boolean sameProgram = true;
		String newInput = curInput;
		// check whether the program name of the original input block
		// equals the program name of the current program. If that is not
		// the case, then the
		// new program name must be added to the input
		final String programNameForCopiedInput = _input.substring(0, _input.lastIndexOf("."));
		final String programNameForPastedInput =
				blockManager.getTableManager().getProgramDataManager()
				.getShortProgramName();
		if (!programNameForCopiedInput.equals(programNameForPastedInput)) {
			sameProgram = false;
			newInput = curInput.replace(programNameForCopiedInput, programNameForPastedInput);
		}
		// Both table and non-table blocks are checked for use of the current input.
		final List<TableBlock2> blocks = Lists.newArrayList(blockManager.getBlocks());
		blocks.addAll(blockManager.getNonTableBlocks());
		// if another block at a different position already uses this input, or the
		// program differs, the pasted connector gets a different input
		for (final TableBlock2 block : blocks) {
			if (block.usesIO(curInput)) {
				// Reassignment happens when the user of the input sits at another position or the
				// program differs; a match at this block's own position in the same program keeps
				// the input. If no block uses the current input, it is kept unchanged.
				if (block.getX() != this.getX() || block.getY() != this.getY() || !sameProgram) {
					final List<String> inputs =
							blockManager.getTableManager().getDeviceProgramConnectorsManager()
									.getUnusedInputDeviceProgramConnectors();
					// Within the same program the first unused input connector is taken, or
					// TEMP_STRING when none is left; across programs the renamed input is used.
					if (sameProgram) {
						if (inputs.size() > 0) {
							this.setInput(inputs.get(0));
						} else {
							this.setInput(TEMP_STRING);
						}
					} else {
						this.setInput(newInput);
					}
					return true;
				}
			}
		}
		return true;
	}

	@Override
	public List<Object> getCopyData(final TableBlock2 block) {
		// Nothing beyond the block itself is carried in copy data.
		return new ArrayList<Object>();
	}

	@Override
	public boolean storesTranslationKeysInBlock() {
		return true;
	}

	@Override
	public boolean canUpdateBlock(final BlockWorkspace blockManager) {
		return true;
	}

	@Override
	public boolean addToBlockManager(final BlockWorkspace blockManager) {
		// The manager is stored first; the block is then registered through the table manager's
		// device program connector path, and only if prepareToAddBlock succeeds.
		this.blockManager = blockManager;
		if (prepareToAddBlock()) {
			return blockManager.getTableManager().addDeviceProgramConnectorBlock(this);
		}
		return false;
	}

	@Override
	public String getEquipmentId() {
		// Returns an empty string when the table manager has no connector manager.
		String result = "";
		final String ioString = getIOString();
		final DpConnectorManager deviceProgramConnectorsManager =
				getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
		if (deviceProgramConnectorsManager != null) {
			result =
					deviceProgramConnectorsManager.getIOEquipmentId(getBlockManager()
							.getTableManager().getIOPartFromIOName(ioString));
		}
		return result;
	}

	@Override
	public String getLocationDescription() {
		// Unlike the equipment ID, the default here is "-1" when there is no connector manager.
		String result = "-1";
		final String ioString = getIOString();
		final DpConnectorManager deviceProgramConnectorsManager =
				getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
		if (deviceProgramConnectorsManager != null) {
			result = deviceProgramConnectorsManager.getIOLocationDescription(getBlockManager()
					.getTableManager().getIOPartFromIOName(ioString));
		}
		return result;
	}

	@Override
	public byte getHighByteForOutputFlagConnection(final int connectorToLock,
			final boolean allowAutoConnections) {
		// connectorToLock is not used; without auto connections the high byte is 0, otherwise it
		// depends on the kind.
		if (!allowAutoConnections) {
			return 0;
		} else {
			int res = 0xD0;
			if (isStandardBlock()) {
				res = 0xC0;
			}
			return (byte) res;
		}
	}

	@Override
	public boolean addConnection(final TableBlock2 newBlock, final byte outputPos, final byte inputPos) {
		// Only standard blocks feeding a standard-capable input of a non-label block are handled
		// here; safe blocks and labels go to the superclass.
		if (isStandardBlock() && newBlock.supportsStandardInputAtInput(inputPos)
				&& (!(newBlock instanceof AbstractLabelBlock))) {
			final byte highByteOfConnection =
					getHighByteForOutputFlagConnection(outputPos, true);
			if (isOutputFree(outputPos)) {
				final int nextFreeFlag = blockManager.getStandardConnectorIdPool().getNextFreeId();
				// The next free ID must be below the maximum number of standard flags; with a
				// maximum of 100, ID 99 is accepted and ID 100 is rejected with a message.
				if (nextFreeFlag > blockManager.getMaxNumSTFlags() - 1) {
					final String resourceString =
							com.dravera.ie.mpnoz.resources.MPNOZResourceManager.instance()
									.getResourceString("GRP_MB1_ST_FLAGS_RUN_OUT_MSG");

					getBlockManager().getTableManager().setMessage(resourceString);
					return false;
				} else {
					// The ID is locked before both ends are written, so later connections get a
					// different flag.
					blockManager.getStandardConnectorIdPool().lockId(nextFreeFlag);
					this.setByteOutput(highByteOfConnection, (byte) nextFreeFlag);
					newBlock.setByteInput(inputPos, highByteOfConnection, (byte) (nextFreeFlag));
				}
			} else {
				// An output already in use reuses its existing flag number, so all targets of this
				// output share one value.
				newBlock.setByteInput(inputPos, highByteOfConnection,
						this.getByteOutput(outputPos)[1]);
			}
			return true;
		} else {
			return super.addConnection(newBlock, outputPos, inputPos);
		}
	}

	@Override
	public String getIOString() {
		// The IO string is exactly the input name.
		return this.getInput();
	}

	@Override
	public String getInternalBlockName() {
		final StringBuilder sb = new StringBuilder();
		sb.append("GENERIC-ICOPY DEVICE PROGRAM INPUT CONNECTOR: ");
		sb.append(getPhysicalBlockName());
		return sb.toString();
	}

	// on a name change the name part of the input before the last dot is
	// updated as well
	@Override
	public void notifyChange(final ChangeRecord<?> changeRecord) {
		// Both values are cast to String, so a record carrying other value types throws
		// ClassCastException.
		final String oldValue = (String) changeRecord.getOldValue();
		final String newValue = (String) changeRecord.getNewValue();
		final String input = this.getInput();
		final int dot = input.lastIndexOf(".");
		// dot > 0 guarantees a non-empty name part.
		if (dot > 0) {
			final String oldInputName = input.substring(0, dot);
			// only an exact match of the name part is replaced
			if (oldValue.equals(oldInputName)) {
				// Because the name part equals oldValue, the first match is at the start; for
				// example "Main.i4" renamed from "Main" to "Pump" becomes "Pump.i4".
				this.setInput(input.replaceFirst(ByteStreamUtils.escapeRegex(oldValue),
						ByteStreamUtils.escapeRegex(newValue)));
			}
		}
	}

	@Override
	public void notifyChange(final ValueChange<?> valueChange) {}

	@Override
	public String getFindReplaceText() {
		// Find and replace works on the looked-up equipment ID.
		return getEquipmentId();
	}

	@Override
	public boolean containsDeviceProgramConnectorIO() {
		return true;
	}

	@Override
	public com.dravera.ie.mpnoz.analog.blocks.DeviceProgramInputConnector getBlockForBSGenerator() {
		final ByteInputBlockGenerator generator =
				new ByteInputBlockGenerator();
		try {
			// On a creation failure the error is logged and null is returned, so callers must
			// handle null.
			return generator.generateBlockForBS(this);
		} catch (final BlockCreationException e) {
			logger.error("Unable to create block for bytestream", e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AProblem> buildProblemBlockData(final String sGroupName) {
		final List<AProblem> problems = super.buildProblemBlockData(sGroupName);
		// check if the connector is among the program connectors of the main program
		// get all connector blocks
		final List<AbstractCopyBlock> allDpInputConnectorBlocks =
				MiddlewareHolder.getMiddleware().getProject().getMainProgram()
						.getTableManager().getProgramConnectors(true);
		final String cIoString = getIOString();
		boolean inputContained = false;
		for (final AbstractCopyBlock pcb : allDpInputConnectorBlocks) {
			// IO strings are compared ignoring case.
			if (pcb.getIOString().equalsIgnoreCase(cIoString)) {
				inputContained = true;
				break;
			}
		}
		if (!inputContained) {
			final int pageNumber = this.getPageNumber();
			final int blockX = this.getX();
			// Y is converted to the workspace's virtual position before the problem is reported.
			final int blockY = this.getBlockManager().getVirtualYPosition(this.getX(), this.getY());
			problems.add(new Information(ORPHANED_CONNECTOR_ERR_MSG, pageNumber, blockX, blockY,
					sGroupName));
		}
		return problems;
	}
}

/*
 * Converts the authorisation block between its generic form and the MB1 table form. Setters write
 * the mode, the reader's connection index and the COM memory address into the table.
 * setAuthorisationLevelData stores the level as a level 3 fix value referenced from the table.
 * cloneBlock reads these back and builds a generic block that names the reader by its equipment
 * id. The level's id travels in the generic block's map, so repeated conversions reuse it.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.AuthorisationMode;
import com.dravera.ie.mpnoz.blocks.AuthorisationValueKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * MB1 authorisation block of the PITmode reader. Table layout: mode at 5, level 3 reference of the
 * authorisation level at 6, connection index of the reader at 8, its COM memory address at 9 to
 * 12 (4 bytes), the output at 13; no inputs.
 */
public class AuthorisationBlock extends BlockStream {

	private static int physicalInputSize = 11;
	private static int physicalOutputSize = 2;
	private static String internalBlockNameText = "AUTHORISATION BLOCK MB1";
	private static final int MODE_INDEX = 5;
	private static final int CONNECTION_PIT_READER_INDEX = 8;
	private static final int COM_MEMORY_ADDRESS_INDEX = 9;
	private static final int OUTPUTS_MB1_START_INDEX = 13;
	/**
	 * The output at 13 with size 2 ends at 14, so the input area would begin at 15, even though
	 * the block counts no inputs.
	 */
	private static final int INPUTS_MB1_START_INDEX = 15;
	private static SizedIndex levelElement = IndexSizeFactory.of(6).create();

	protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);

	public AuthorisationBlock(byte x, int y, List<String> inputs) {
		super(x, y, inputs);
	}

	public AuthorisationBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		super(blockManager, table, position);
	}

	/**
	 * A level 3 id that is 0 is registered anew and written back into the source block's map.
	 */
	public void setAuthorisationLevelData(com.dravera.ie.mpnoz.blocks.AuthorisationBlock block, Level3FixValueAccess fixValueAccess) {
		// Reusing a non-zero id keeps the block on one fix value across calls.
		int l3Index = block.getL3Id(AuthorisationValueKey.AUTH_LEVEL_KEY);
		if (l3Index == 0) {
			l3Index = fixValueAccess.registerLevel3FixValue();
			block.putL3Id(AuthorisationValueKey.AUTH_LEVEL_KEY, l3Index);
		}
		// The reference occupies the level's index 6 and index 7, ahead of the connection index at
		// 8.
		l3Solver.setL3Index(levelElement.index(), levelElement.index() + 1, l3Index);
		l3Solver.set(levelElement, block.getAuthorisationLevel());
	}

	public void setAuthorisationMode(AuthorisationMode mode) {
		setTableByteStreamIndex(MODE_INDEX, mode.byteValue());
	}

	public void setConnectionIndex(int index) {
		// The cast keeps only the low byte: 255 is stored as 0xFF, and indices from 128 up read
		// back negative, so createGenericAuthorisationBlock finds no reader for them.
		setTableByteStreamIndex(CONNECTION_PIT_READER_INDEX, (byte) index);
	}

	public void setComMemoryAddress(int address) {
		setArrayIntoTableByteStream(COM_MEMORY_ADDRESS_INDEX, ByteStreamUtils.intToBytesBigEndian(address));
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] table, byte[] position) {
		return createGenericAuthorisationBlock(new AuthorisationBlock(blockManager, table, position), blockManager);
	}

	/**
	 * The reader's name is looked up by the stored connection index among the PITmode connected
	 * devices; index -1 (0xFF) leaves it empty.
	 */
	protected com.dravera.ie.mpnoz.blocks.AuthorisationBlock createGenericAuthorisationBlock(AuthorisationBlock mpBlock, BlockWorkspace blockManager) {
		if (blockManager == null) {
			blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mpBlock.setBlockManager(blockManager);
		String pitReader = "";
		int connectionIndex = mpBlock.getTableByteStreamIndex(CONNECTION_PIT_READER_INDEX);
		List<HardwareModule2> devices = blockManager.getTableManager().getHardwareModuleManager().getPitModeConnectedDevices();
		// An index past the end of the device list also leaves the reader name empty instead of
		// failing.
		if (connectionIndex >= 0 && connectionIndex < devices.size()) {
			pitReader = devices.get(connectionIndex).getEquipmentId();
		}
		int level = mpBlock.l3Solver.get(levelElement, Integer.class);
		// The mode byte is taken unsigned, so 0x80 becomes 128 rather than -128 before
		// AuthorisationMode.fromValue maps it; the generic block gets an empty input list.
		com.dravera.ie.mpnoz.blocks.AuthorisationBlock genericBlock = com.dravera.ie.mpnoz.blocks.AuthorisationBlock
				.builder(SafetyBlockType.AUTHORISATION_BLOCK, mpBlock.getX(), mpBlock.getY(), level, Collections.emptyList(), pitReader)
				.withAuthorisationMode(AuthorisationMode.fromValue(UnsignedBytes.toInt(mpBlock.getTableByteStreamIndex(MODE_INDEX))))
				.build();
		genericBlock.setBlockManager(blockManager);
		// Carrying the level id, unique id, diagnostic module id and I/O flags keeps the generic
		// block tied to the same fix value and identity.
		genericBlock.putL3Id(AuthorisationValueKey.AUTH_LEVEL_KEY, mpBlock.l3Solver.getIndex(levelElement));
		genericBlock.setUniqueId(mpBlock.getUniqueId());
		genericBlock.setDiagnosticModuleID(mpBlock.getDiagnosticModuleID());
		genericBlock.setIOFlagsToGenericBlock(mpBlock);
		return genericBlock;
	}

	public int getComMemoryAddress() {
		// Reads bytes 9 to 12 as a big-endian int, ByteBuffer's default order; for example, the
		// bytes 01 02 03 04 give 0x01020304.
		return ByteBuffer.wrap(getTableByteStream(), COM_MEMORY_ADDRESS_INDEX, 4).getInt();
	}

	@Override
	public short getPhysicalModuleID() {
		return 124;
	}

	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}

	@Override
	public String getInternalBlockName() {
		return internalBlockNameText;
	}

	@Override
	public int getNumInputs() {
		return 0;
	}

	@Override
	public int getNumOutputs() {
		return 1;
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public int getStartIndexOfInputsMb1() {
		return INPUTS_MB1_START_INDEX;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return OUTPUTS_MB1_START_INDEX;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.AUTHORISATION_BLOCK;
	}
}

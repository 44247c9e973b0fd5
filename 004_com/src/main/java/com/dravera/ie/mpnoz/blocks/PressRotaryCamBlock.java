/*
 * Keeps four press settings (strokes per minute, pulses per revolution, a manual T1 flag and a
 * short T1 time) and carries them between the builder, the copy constructor, a four-item copy list
 * and a PressRotaryCam model object, in both directions. Byte streams are not built here: each
 * request builds a separate block through StrokeBlockGenerator and delegates to it. Export to the
 * model always sets run monitoring and turns the dynamic cam off, whatever the block's own state.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen.StrokeBlockGenerator;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MonitoringType;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.PressRotaryCam;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PressRotaryCamBlock extends PressBlock implements BlockHook {

	private static final Logger logger = LoggerFactory.getLogger(PressRotaryCamBlock.class);

	private static final long serialVersionUID = -5871499573257263487L;
	/**
	 * Each instance builds its own map; only the motion-control press type has an entry, listing
	 * the pulse, on and reset inputs in that order.
	 */
	private final ImmutableMap<SafetyBlockType, ImmutableList<MotionControlInput>> InputMap = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<MotionControlInput>>()
			.put(SafetyBlockType.PRESS_BLOCK_MOTION_CONTROL, ImmutableList.of(MotionControlInput.PULSE, MotionControlInput.ON, MotionControlInput.RESET)).build();
	private int strokesPerMinute;
	private int pulsesPerRevolution;
	/**
	 * Read and written through isManualT1Available and setManualT1Available; despite the different
	 * names they are the same flag.
	 */
	private boolean startupTimeSet;
	private short manualT1;
	static BlockValidator<PressRotaryCamBlock> validator = new NoOpValidator2<>();

	public static PressRotaryCamBlockBuilder builder(SafetyBlockType blockType, int numConnections, int numNonSafeInputs) {
		return new PressRotaryCamBlockBuilder(blockType, numConnections, numNonSafeInputs);
	}

	public PressRotaryCamBlock(PressRotaryCamBlockBuilder builder) {
		super(builder);
		strokesPerMinute = builder.strokesPerMinute;
		pulsesPerRevolution = builder.pulsesPerRevolution;
		startupTimeSet = builder.startupTimeSet;
		manualT1 = builder.manualT1;

	}

	/**
	 * Copies the base state first, then the four settings; both clone methods rely on this and
	 * ignore their arguments.
	 */
	public PressRotaryCamBlock(PressRotaryCamBlock block) {
		super(block);
		strokesPerMinute = block.strokesPerMinute;
		pulsesPerRevolution = block.pulsesPerRevolution;
		startupTimeSet = block.startupTimeSet;
		manualT1 = block.manualT1;
	}

	public int getStrokesPerMinute() {
		return strokesPerMinute;
	}

	public int getImpulsesPerCycle() {
		return pulsesPerRevolution;
	}

	/**
	 * No range check: zero or negative values are stored as given.
	 */
	public void setGUIStrokesPerMinute(int StrokesPerMinute) {
		strokesPerMinute = StrokesPerMinute;
	}

	public void setGUIImpulsesPerCycle(int impulsesPerCycle) {
		pulsesPerRevolution = impulsesPerCycle;
	}

	public void setManualT1Available(boolean manualT1Available) {
		startupTimeSet = manualT1Available;
	}

	public boolean isManualT1Available() {

		return startupTimeSet;
	}

	public short getManualT1() {
		return manualT1;
	}

	public void setManualT1(short manualT1) {
		this.manualT1 = manualT1;
	}

	@Override
	public List<Object> getCopyData(final TableBlock2 block) {
		// The order and boxed types here must match what processCopyData casts each index to.
		final List<Object> copyDataList = new ArrayList<Object>();
		// Order of data is following
		// 1. Stroke per minute
		// 2. Impulse per cycle
		// 3. Manual T1 enabled or not
		// 4. Manual T1 time
		copyDataList.add(Integer.valueOf(getStrokesPerMinute()));
		copyDataList.add(Integer.valueOf(getImpulsesPerCycle()));
		copyDataList.add(Boolean.valueOf(isManualT1Available()));
		copyDataList.add(Short.valueOf(getManualT1()));
		return copyDataList;
	}

	/**
	 * A null list leaves the block unchanged. Fewer than four items, or a different boxed type at
	 * an index, makes the get or cast throw. When the list is read in full, the method always
	 * returns true.
	 */
	@Override
	public boolean processCopyData(final List<Object> copyDataList, final boolean isHookingBlock) {
		if (copyDataList != null) {
			int numberOfStrokesPerMinute = 0;
			int impulsesPerCycle = 0;
			int lastSystemTime = 0;
			int deviation;

			// Order of data is following
			// 1. Stroke per minute
			// 2. Impulse per cycle
			// 3. Manual T1 enabled
			// 4. Manual T1 time

			numberOfStrokesPerMinute = ((Integer) copyDataList.get(0)).intValue();
			impulsesPerCycle = ((Integer) copyDataList.get(1)).intValue();
			final boolean manualT1Enable = ((Boolean) copyDataList.get(2)).booleanValue();
			final short manualT1 = ((Short) copyDataList.get(3)).shortValue();

			setManualT1Available(manualT1Enable);
			setManualT1(manualT1);
			setGUIStrokesPerMinute(numberOfStrokesPerMinute);
			setGUIImpulsesPerCycle(impulsesPerCycle);

			// Only a temporary block also has PVIS switched off and its diagnostic instance IDs
			// reset to a single zero byte.
			if (isTempBlock()) {
				activatePVIS(false);
				setDiagnosticInstanceIds(new byte[]{(byte) 0});
			}
		}
		return true;
	}

	@Override
	public byte[] getLevel3ByteStream() {
		final com.dravera.ie.mpnoz.blocks2.PressBlock block = getBlockForBSGenerator();
		// The generator returns null after logging a creation failure, so this stream becomes
		// empty rather than throwing.
		if (block == null) {
			return new byte[0];
		}
		return block.getLevel3ByteStream();
	}

	@Override
	public byte[] getTableByteStreamWithoutLevel3Parameters() {
		final com.dravera.ie.mpnoz.blocks2.PressBlock block = getBlockForBSGenerator();
		return block.getTableByteStreamWithoutLevel3Parameters();
	}
	
	@Override
	public FunctionBlock createMPNOZBlock(boolean multiBlock) {
		final PressRotaryCam amPnozBlock = PnozFactory.INSTANCE.createPressRotraryCam();

		// These two values are fixed and never read from the block.
		final MonitoringType monitoringType = MonitoringType.RUN_MONITORING;
		amPnozBlock.setMonitoringType(monitoringType);
		amPnozBlock.setDynamicCamAvailable(false);
		amPnozBlock.setStrokesPerMinute(getStrokesPerMinute());
		amPnozBlock.setPulsePerRevolution(getImpulsesPerCycle());
		amPnozBlock.setStartUpTimeEnabled(isManualT1Available());
		amPnozBlock.setStartUpTime(getManualT1());

		
		// The filled model object is handed to the base helper for the multi-block data, and the
		// helper's result is what callers receive.
		return setEMFBlockWithMultiBlockData(amPnozBlock, multiBlock);	
		
	}
	
	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(final FunctionBlock amPnozBlock, boolean multiBlock) {
		// The base part is filled first. The cast that follows requires the argument to be a
		// PressRotaryCam, otherwise it throws.
		super.setAMPNOZTableBlockWithEMFBlockData(amPnozBlock, multiBlock);
		final PressRotaryCam rotatyCam = (PressRotaryCam) amPnozBlock;
		setGUIStrokesPerMinute(rotatyCam.getStrokesPerMinute());
		setGUIImpulsesPerCycle(rotatyCam.getPulsePerRevolution());
		setManualT1Available(rotatyCam.isStartUpTimeEnabled());
		// Values outside the short range do not survive the narrowing cast.
		setManualT1((short) rotatyCam.getStartUpTime());

		return this;
	}

	@Override
	public MacroVersion getMacroVersionSupported() {

		return MacroVersion.MACRO_VERSION_ONE;
	}

	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace newBlockManager, byte[] newInputs, byte[] newUserDataIDs) {
		return new PressRotaryCamBlock(this);
	}

	@Override
	public com.dravera.ie.mpnoz.blocks2.PressBlock getBlockForBSGenerator() {
		// A new generator is made on every call, so each byte-stream request builds its block
		// again from the current settings.
		final StrokeBlockGenerator strokeBlockGenerator = new StrokeBlockGenerator<>();
		try {
			return strokeBlockGenerator.generateBlockForBS(this);
		} catch (final BlockCreationException e) {
			logger.error("Unable to create " + getClass() + " block for bytestream", e);
		}
		// Reached only when generation failed and the error has been logged.
		return null;
	}

	@Override
	public TableBlock2 getCloneOfBlock(BlockWorkspace manager) {
		return new PressRotaryCamBlock(this);
	}
}

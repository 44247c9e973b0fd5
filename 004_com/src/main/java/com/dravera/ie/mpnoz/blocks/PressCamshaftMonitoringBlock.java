/*
 * Models a press camshaft-monitoring block whose one configurable option, the dynamic cam, is held
 * in a boolean flag. The flag can be set by the builder, copied when the block is cloned, or
 * switched on when an RLO block is wired to the CAM3 connector, and isInputAvailable uses it to
 * enable or disable CAM3. createMPNOZBlock writes the flag, together with fixed zero settings,
 * into a PressRotaryCam model block, and setAMPNOZTableBlockWithEMFBlockData reads it back.
 * getBlockForBSGenerator passes the block to a DynamicCamBlockGenerator and returns null if
 * generation fails.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen.DynamicCamBlockGenerator;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.PressRotaryCam;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MonitoringType;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PressCamshaftMonitoringBlock extends PressBlock implements DynamicCamSupport, CamshaftMonitoringBlock
{
	private static final Logger LOGGER = LoggerFactory.getLogger(PressCamshaftMonitoringBlock.class);
	
	/**
	 * Generated
	 */
	private static final long serialVersionUID = -5993806824040630573L;
	

	/**
	 * The list index equals the connector number, so ON is 0 and CAM3 is 3. The map has only one
	 * key, so the lookups below expect _blockType to be PRESS_BLOCK_MONITORING_CAMSHAFTS and a
	 * connector number from 0 to 4.
	 */
	private final ImmutableMap<SafetyBlockType, ImmutableList<CamshaftInput>> InputMap = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<CamshaftInput>>()
			.put(
					SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS,
					ImmutableList.of(
							CamshaftInput.ON,
							CamshaftInput.CAM1,
							CamshaftInput.CAM2,
							CamshaftInput.CAM3,
							CamshaftInput.RESET))
			.build();

	/**
	 * Decides whether the CAM3 input is active; it starts out as whatever the builder supplied.
	 */
	private boolean _dynamicCam;
	
	/**
	 * Builder to create a {@link PressCamshaftMonitoringBlock} object
	 * 
	 * @param blockType
	 *            the block type.
	 * @param x
	 *            the x location of the block in the canvas
	 * @param y
	 *            the y location of the block in the canvas
	 * @return an instance of the builder
	 */
	public static PressCamshaftBlockBuilder newBuilder(final SafetyBlockType blockType, final int x, final int y)
	{
		return new PressCamshaftBlockBuilder(blockType, x, y);
	}

	//Validator to be used during restoration
	static BlockValidator<PressCamshaftMonitoringBlock> validator = new NoOpValidator2<>();

	/**
	 * This constructor creates the block from the builder's data.
	 *
	 * @param builder
	 *            a builder object
	 */
	public PressCamshaftMonitoringBlock(final PressCamshaftBlockBuilder builder)
	{
		super(builder);
		this._dynamicCam = builder._dynamicCam;
	}

	/**
	 * Creates a block with the data.
	 * 
	 * @param block
	 *            the block which should be used for cloning
	 */
	public PressCamshaftMonitoringBlock(final PressCamshaftMonitoringBlock block)
	{
		super(block);
		// Only the flag is copied here; all other block state is copied by the superclass copy
		// constructor.
		this._dynamicCam = block._dynamicCam;
	}

	
	@Override
	public boolean setDynamicCam(final boolean val) 
	{
		// No check is made and the result is always true, so callers cannot detect a rejected
		// value.
		_dynamicCam = val;
		return true;
	}

	@Override
	public boolean isDynamicCamEnabled()
	{
		return _dynamicCam;
	}
	/**
	 * Clones a new block
	 */
	@Override
	public TableBlock2 getCloneOfBlock(final BlockWorkspace blockManager)
	{
		return new PressCamshaftMonitoringBlock(this);
	}

	/**
	 * Clones a new block
	 */
	@Override
	protected TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] newP, final byte[] newQ)
	{
		// The workspace and byte arrays are ignored; the result is the same plain copy that
		// getCloneOfBlock returns.
		return new PressCamshaftMonitoringBlock(this);
	}
	
	

	@Override
	public boolean addRLoConnectedBlock(VirtualConnection rloConnection, boolean enableRLOFlags)
	{
		super.addRLoConnectedBlock(rloConnection, enableRLOFlags);

		final byte connectorNumber = rloConnection.getConnectorNumber();
		// The cast assumes the connection's virtual block is an RLoBlock; its flag value becomes
		// the connector's low byte below.
		final byte rloFlag = ((RLoBlock) rloConnection.getVirtualBlock()).getRLOType().getFlagValue();

		if(enableRLOFlags)
		{
			// Writes 0xD0 as the high byte and the RLO flag as the low byte of the connector.
			setByteInput(connectorNumber, (byte) 0xD0, rloFlag);
		}

		// This check also runs when enableRLOFlags is false, so wiring anything to connector 3
		// (CAM3) always turns the dynamic cam on.
		if(InputMap.get(_blockType).get(connectorNumber) ==  CamshaftInput.CAM3)
		{
			setDynamicCam(true);
		}
		return true;
	}
	@Override
	public boolean isInputAvailable(byte connectorNum)
	{
		//disable input - in case dynamic cam is disabled
		if(InputMap.get(_blockType).get(connectorNum) ==  CamshaftInput.CAM3)
		{
			// CAM3 is offered only while the dynamic cam is enabled; every other connector is
			// always available.
			return isDynamicCamEnabled();
		}
		return true;
	}
	
	@Override
	public FunctionBlock createMPNOZBlock(final boolean removeBlockDataFromProject)
	{
		PressRotaryCam emfBlock = PnozFactory.INSTANCE.createPressRotraryCam();

		emfBlock.setMonitoringType(MonitoringType.ROTARY_CAM_ARRANGEMENT_MONITORING);
		emfBlock.setDynamicCamAvailable(isDynamicCamEnabled());
		// Only the monitoring type and the dynamic cam flag come from this block; stroke rate,
		// pulses, and start-up time are always exported as zero or disabled.
		emfBlock.setStrokesPerMinute(0);
		emfBlock.setPulsePerRevolution(0);
		emfBlock.setStartUpTimeEnabled(false);
		emfBlock.setStartUpTime(0);

		return setEMFBlockWithMultiBlockData(emfBlock, removeBlockDataFromProject);
	}
	
	@Override
	public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(final FunctionBlock emfBlock, final boolean removeBlockDataFromProject)
	{
		super.setAMPNOZTableBlockWithEMFBlockData(emfBlock, removeBlockDataFromProject);

		PressRotaryCam rotaryCam = (PressRotaryCam) emfBlock;

		// Only the dynamic cam flag is restored; the fixed fields written on export are not read
		// back.
		setDynamicCam(rotaryCam.isDynamicCamAvailable());

		return this;
	}
	
	@Override
	public MacroVersion getMacroVersionSupported()
	{
		return MacroVersion.MACRO_VERSION_ONE;
	}

	@Override
	public com.dravera.ie.mpnoz.blocks2.PressBlock getBlockForBSGenerator()
	{
		final DynamicCamBlockGenerator dynamicCamGenerator = new DynamicCamBlockGenerator();
		try
		{
			return dynamicCamGenerator.generateBlockForBS(this);
		}
		catch (BlockCreationException e)
		{
			LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
			// Callers receive null when generation fails and must handle it.
			return null;
		}
	}
}

/*
 * Base controller for a monitoring block bound to one axis of a hardware module, with axis bytes 1
 * and 2 shown as "X12" and "X22". It builds axis and equipment-ID choice lists from the hardware
 * and block interfaces, and formats position texts from resource patterns with MessageFormat.
 * Callers set the hardware position, equipment ID, display number and axis. While the axis is
 * still -1, getAxis reads it lazily from the underlying motion monitoring block. User-defined
 * units come from the block registered for an axis, or default ConversionSettings when there is
 * none.
 */
package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.monitoring.UserUnitAware;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.BasicMotionUIModel;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.monitor.HardwareBlock;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSmartSpeedMonitorBlock extends AbstractBlockController implements HardwareBlock
{
	/**
	 * Holds only two entries, so every byte other than 1 or 2 maps to a null axis text.
	 */
	private final Map<Byte, String> _axisByteToNameMap = new HashMap<Byte, String>();
	private int _hwPosition;
	private String _hardwareEquipmentID;
	private String _hwDisplayPositionStr;
	/**
	 * -1 marks the axis as not yet known, which makes getAxis ask the underlying block.
	 */
	private byte _axis = -1;


	public AbstractSmartSpeedMonitorBlock(final PageDataModelInterface blockInterface)
	{
		super(blockInterface);
		this._axisByteToNameMap.put(new Byte((byte) 1), "X12");
		this._axisByteToNameMap.put(new Byte((byte) 2), "X22");
	}


	@Override
	public BasicMotionUIModel getUIModel()
	{
		return null;
	}


	@Override
	public String getResetImage()
	{
		return "images/FB_STARTUP_MODE_MS_23.png";
	}


	@Override
	public List<String> getAxisListForEquipmentID(final String equipmentId)
	{
		// Text list built from all axes the module offers, minus axes already used by a motion
		// monitoring block. Example: available 1 and 2, assigned 1 gives ["X22"].
		final List<String> availableAxisList = new ArrayList<String>();

		//
		// Get list of axis from the hardware
		//
		final List<Byte> apiAvailableList = this.getHWInterface().getAvailableAxisListFromMotionModuleEquipId(equipmentId);
		final List<Byte> apiAssignedList = this.getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock();
		for (final Byte axisOfEqId : apiAvailableList)
		{
			availableAxisList.add(this.getAxisTextForByte(axisOfEqId));
		}
		// remove(Object) drops only the first matching text, which is enough because each
		// available axis was added once.
		for (final Byte axisOfEqId : apiAssignedList)
		{
			availableAxisList.remove(this.getAxisTextForByte(axisOfEqId));
		}

		// An existing block gets its own axis back so that axis stays selectable. In the example
		// above, a block on axis 1 yields ["X12", "X22"] after sorting.
		if (this.isExistingBlock())
		{
			availableAxisList.add(this.getAxisTextForByte(this.getAxis()));
		}


		// Sorting is by string order, which puts "X12" before "X22".
		Collections.sort(availableAxisList);
		return availableAxisList;
	}


	public List<String> getAxisWithAMotionMonitor(final String equipmentId)
	{
		//
		// Get list of axis from the motion monitoring
		//
		final List<String> availableAxisList = new ArrayList<String>();
		// The list depends only on the block interface's assignments, not on the module passed in.
		final List<Byte> apiAssignedList = this.getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock();

		for (final Byte axisOfEqId : apiAssignedList)
		{
			availableAxisList.add(this.getAxisTextForByte(axisOfEqId));
		}
		Collections.sort(availableAxisList);
		return availableAxisList;
	}


	/**
	 * Returns the equipment IDs of the hardware modules this block can be placed on.
	 */
	@Override
	public List<String> getAvailableHardwareEquipmentIDs()
	{
		final String currentEquipId =
			MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
		final List<String> availableHardwareEquipId = new ArrayList<String>();

		//
		// Verify if the parent block has equipments that this block can be created on
		//
		if (this.getBlockInterface().getAvailableHWEquipIdForParentBlock() != null)
		{
			availableHardwareEquipId.add(currentEquipId);
		}

		// Existing non-temporary blocks also keep their stored equipment ID, which is added only
		// if it is not already in the list.
		if (this.isExistingBlock() && (!this.isTempBlock()))
		{
			// The instanceof check is false only when currentEquipId is null.
			if (currentEquipId instanceof String)
			{
				if (!availableHardwareEquipId.contains(this.getHardwareEquipmentID()))
				{
					availableHardwareEquipId.add(this.getHardwareEquipmentID());
				}
			}
		}

		return availableHardwareEquipId;
	}


	public byte getAxisByteForText(final String axis)
	{
		// Reverse lookup by scanning both keys. Any text that matches neither, including null,
		// returns -1.
		for (final Byte b : this._axisByteToNameMap.keySet())
		{
			if (this.getAxisTextForByte(b).equals(axis))
			{
				return b.byteValue();
			}
		}
		return -1;
	}


	@Override
	public String getPhysicalHardwareModuleName(final String equipmentID)
	{
		// The cast throws ClassCastException if the module found is not a HardwareModule2.
		return ((HardwareModule2) this.getHWInterface().getHardwareModuleFromEquipmentId(equipmentID))
			.getPhysicalHardwareName();
	}


	@Override
	public String getAxisTextForByte(final byte axisByte)
	{
		// The byte is boxed for the map lookup. Unknown bytes, including the unset value -1, give
		// null.
		return this._axisByteToNameMap.get(axisByte);
	}


	@Override
	public byte getHardwareModuleBytePos(final String hardwareModuleName)
	{
		return this.getHWInterface().getPositionByHardwareModuleName(hardwareModuleName);
	}


	public ModulePosition getPositionWrapper(final String hardwareModuleName)
	{
		// The same string serves as a module name for the byte position and as an equipment ID for
		// the module category.
		final byte HWModulePosByte = this.getHardwareModuleBytePos(hardwareModuleName);
		final ModuleCategory moduleCategory =
			this.getHWInterface().getHardwareModuleFromEquipmentId(hardwareModuleName).getModulePositionCategory();
		return new ModulePosition(HWModulePosByte, moduleCategory);

	}


	@Override
	public String getHardwareParentPositionStr(final String equipmentID)
	{
		StringBuilder theReturn = null;

		// Stays -1 when no equipment ID is given, so the formatted text then shows -1.
		int position = -1;
		if (equipmentID != null)
		{
			final ModulePosition modulePosition = this.getPositionWrapper(equipmentID);
			// Display index is computed as for a non-main module.
			final boolean isMainModule = false;
			position = PNOZGUIUtil.getDisplayIndexForBytePos(modulePosition, isMainModule);
		}

		final String formatString = this._resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_POSITION_STR");
		theReturn = new StringBuilder(new MessageFormat(formatString).format(new Object[] { position }));

		return theReturn.toString();
	}


	public int getHWPosition()
	{
		return this._hwPosition;
	}


	public void setHWPosition(final int position)
	{
		this._hwPosition = position;

	}


	public void setHardwareEquipmentID(final String hardwareEquipmentID)
	{
		this._hardwareEquipmentID = hardwareEquipmentID;

	}


	@Override
	public String getHardwareEquipmentID()
	{
		return this._hardwareEquipmentID;
	}


	public void setHardwareDisplayNumber(final String displayNumber)
	{
		this._hwDisplayPositionStr = displayNumber;
	}


	@Override
	public String getHardwareDisplayNumber()
	{
		return this._hwDisplayPositionStr;
	}


	public void setAxis(final byte axis)
	{
		this._axis = axis;
	}


	@Override
	public byte getAxis()
	{
		// Lazily caches the block's axis type. If that is also -1, the lookup repeats on the next
		// call.
		if (this._axis == -1)
		{
			this._axis = ((AbstractMotionMonitoringBlock) this.getBlock()).getAxisType();
		}

		return this._axis;
	}


	/**
	 * Get the parent block for this SMS function block. In our case the parent
	 * block is the MM block.
	 */
	private UserUnitAware getParentBlock(final byte axis)
	{
		// May return null; every caller in this class either replaces null with default settings
		// or passes it on.
		return this.getBlockInterface().getUserDefinedUnitHolderForAxis(axis);
	}


	public String getPositionToAxisDesc()
	{
		final String formatString =
			this._resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_BLOCK_POS_AXES_HEADER");
		// Pattern argument 0 is the hardware display number and argument 1 is the axis text, which
		// is null for an unknown axis.
		final StringBuilder theReturn =
			new StringBuilder(new MessageFormat(formatString).format(new Object[] { this.getHardwareDisplayNumber(),
				this.getAxisTextForByte(this.getAxis()) }));

		return theReturn.toString();
	}


	@Override
	public boolean isModuleWithStatus()
	{
		return true;
	}


	@Override
	public ConversionSettings getUserDefinedUnit()
	{
		final UserUnitAware parent = this.getParentBlock(this.getAxis());

		return (parent == null) ? new ConversionSettings() : parent.getUserDefinedUnit();
	}


	public ConversionSettings getUserDefinedUnitByAxis(final String axisText)
	{
		// An unknown axis text becomes -1 before the parent lookup.
		final byte axisBytePos = this.getAxisByteForText(axisText);
		final UserUnitAware parent = this.getParentBlock(axisBytePos);

		return (parent == null) ? new ConversionSettings() : parent.getUserDefinedUnit();
	}


	public DeviceProgramMotionMonitoringBlock getParentBlock(final String parentAxis)
	{
		// A null parent casts to null. A non-null parent of another type throws
		// ClassCastException.
		final DeviceProgramMotionMonitoringBlock parent =
			(DeviceProgramMotionMonitoringBlock) this.getParentBlock(this.getAxisByteForText(parentAxis));

		return parent;
	}


	@Override
	public boolean isBlockEditable()
	{
		final boolean levelTwoActive = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();

		final boolean onlineModeActive = OnlineManager.getInstance().isOnline();
		final boolean active = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
		// Editing is allowed only when LEVEL_2, online mode and CERTIFIED are all inactive.
		return (!levelTwoActive && !onlineModeActive && !active);
	}


	@Override
	public boolean levelThreeAccess()
	{
		return true;
	}


	@Override
	public boolean hasTEMPAxis()
	{
		return ((AbstractMotionMonitoringBlock) this.getBlock()).hasTEMPAxis();
	}


	protected boolean hasAnInitiatorSensor(final List<AbstractMotionMonitoringBlock> monitoringBlocks)
	{
		// Only the first MOTION_MONITOR block decides the result, and later ones are not checked.
		// The result is false for an empty list or when no block has that type.
		for (final AbstractMotionMonitoringBlock settings : monitoringBlocks)
		{
			if (settings.getDPType() == ProgramBlockType.MOTION_MONITOR)
			{
				return ((DeviceProgramMotionMonitoringBlock) settings).getBlockData().getSensorType().isInitiatorSensor();
			}
		}
		return false;
	}
}

/*
 * Keeps the link from a block controller to one hardware module and one axis on it, and turns them
 * into display text. A fixed map from axis bytes to axis names is filled in the constructor, and
 * every axis lookup in both directions goes through it. Module positions come from the hardware
 * interface: the equipment ID gives the byte position, and the module found by that ID gives the
 * category. setDataFromBlock copies the axis, the equipment ID and a display index from a stored
 * block. Subclasses supply the lists of modules and axes to offer.
 */
package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.AbstractPositionedBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A common base class for Blocks that need two links : one to the hardware position and one to the axis
 * 
 */
public abstract class HardwareAxisBlock extends AbstractBlockController
{

	public HardwareAxisBlock(PageDataModelInterface pageDataModel)
	{
		super(pageDataModel);
		// Only bytes 1 and 2 get names, so any other axis byte maps to null in getAxisTextForByte.
		_axisByteToNameMap.put(Byte.valueOf((byte) 1), "X12");
		_axisByteToNameMap.put(Byte.valueOf((byte) 2), "X22");
	}

	public Collection<String> getAllAxesNames()
	{
		// Returns the HashMap's values view, not a copy, and its order is not fixed.
		return _axisByteToNameMap.values();
	}

	public void setHardwareEquipmentID(String equipmentID)
	{
		this._hardwareEquipmentID = equipmentID;
	}

	public String getHardwareEquipmentID()
	{
		return _hardwareEquipmentID;
	}

	/**
	 * Builds a ModulePosition from the logical byte position and the module's category, then looks
	 * up the module at that position to get its physical name.
	 */
	public String getPhysicalHardwareModuleName(String equipmentID)
	{
		byte dwLogicalPos = getHardwareModuleBytePos(equipmentID);
		ModuleCategory moduleCategory = getHWInterface().getHardwareModuleFromEquipmentId(equipmentID)
				.getModulePositionCategory();
		ModulePosition dwModulePosition = new ModulePosition(dwLogicalPos, moduleCategory);
		return getHWInterface().getHardwareModuleFromPosition(dwModulePosition).getPhysicalHardwareName();
	}

	public void setAxis(byte axis)
	{
		this._axis = axis;
	}

	public byte getAxis()
	{
		return _axis;
	}

	public String getPositionToAxisDesc()
	{
		MessageFormat temp = new MessageFormat(
				_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_BLOCK_POS_AXES_HEADER"));
		// The arguments are the stored display-number string and the axis name; an axis byte
		// without a name formats as null.
		return temp.format(new Object[] { getHardwareDisplayNumber(), getAxisTextForByte(getAxis()) }).toString();
	}

	/**
	 * The index comes from the given equipment ID, or from getPosWrapper when the argument is
	 * null. It is always computed with isRightSide false.
	 */
	public String getHardwareParentPositionStr(String equipmentID)
	{
		boolean isRightSide = false;
		int displayIndex;
		ModulePosition modulePosition = getPosWrapper();
		if (equipmentID != null)
		{
			modulePosition = new ModulePosition(getHardwareModuleBytePos(equipmentID), getHWInterface()
					.getHardwareModuleFromEquipmentId(equipmentID).getModulePositionCategory());
		}
		displayIndex = PNOZGUIUtil.getDisplayIndexForBytePos(modulePosition, isRightSide);
		MessageFormat temp = new MessageFormat(
				_resMgr.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_POSITION_STR"));
		return temp.format(new Object[] { displayIndex }).toString();
	}

	public void setHardwareDisplayNumber(String dispNumber)
	{
		this._hwDisplayPositionStr = dispNumber;
	}

	public String getHardwareDisplayNumber()
	{
		return this._hwDisplayPositionStr;
	}

	public int getHWPosition()
	{
		return _hwPosition;
	}

	public void setHWPosition(int hwPosition)
	{
		_hwPosition = hwPosition;
	}

	public byte getHardwareModuleBytePos(String equipmentID)
	{
		// The equipment ID is passed as the module name to the position lookup.
		return getHWInterface().getPositionByHardwareModuleName(equipmentID);
	}

	public String getAxisTextForByte(byte bytePos)
	{
		return _axisByteToNameMap.get(bytePos);
	}

	/**
	 * Searches the map entries in turn and returns the first key whose name equals the text, for
	 * example "X22" gives 2; if no name matches, the result is -1.
	 */
	public byte getAxisByteForText(String text)
	{
		Set keys = _axisByteToNameMap.keySet();
		for (Iterator i = keys.iterator(); i.hasNext();)
		{
			Byte nextKey = (Byte) i.next();
			String s = getAxisTextForByte(nextKey.byteValue());
			if (s.equals(text))
			{
				return nextKey.byteValue();
			}
		}
		return -1;
	}

	private ModulePosition getPosWrapper()
	{
		if (getHardwareEquipmentID() == null)
		{
			// With no equipment ID set, the fallback is position 0 in the right-hand category.
			return new ModulePosition((byte) 0, ModuleCategory.RIGHT_HAND_SIDE);
		}
		byte dwLogicalPos = getHardwareModuleBytePos(getHardwareEquipmentID());
		ModuleCategory moduleCategory = getHWInterface().getHardwareModuleFromEquipmentId(getHardwareEquipmentID())
				.getModulePositionCategory();
		return new ModulePosition(dwLogicalPos, moduleCategory);
	}

	@Override
	protected void setDataFromBlock(TableBlock2 block)
	{
		AbstractPositionedBlock dwax = (AbstractPositionedBlock) block;
		// Fields are copied only for an existing, non-temporary block; otherwise they keep their
		// current values.
		if ((isExistingBlock()) && (!dwax.isTempBlock()))
		{
			setAxis(dwax.getAxis());
			setHardwareEquipmentID(dwax.getEquipmentIDOfAssociatedHardware());
			// This must follow setHardwareEquipmentID, because getPosWrapper reads that ID to find
			// the position.
			setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil.getDisplayIndexForBytePos(getPosWrapper(), false)));
		}
	}

	public abstract List<String> getAvailableHardwareEquipmentIDs();

	public abstract List<String> getAxisListForEquipmentID(String equipmentID);

	@Override
	public String getSpecificInfo()
	{
		return getPositionToAxisDesc();
	}

	public static String defaultAxisText(byte bytePos)
	{
		// Any byte other than 2 falls back to "X12", for example 0 or 5, whereas
		// getAxisTextForByte returns null for those bytes.
		String axisName = "X12";
		switch (bytePos)
		{
		case 2:
			axisName = "X22";
			break;
		case 1:
			axisName = "X12";
		}
		return axisName;
	}

	public boolean hasTEMPAxis()
	{
		// Assumes the current block is an AbstractPositionedBlock, as the cast requires.
		return ((AbstractPositionedBlock) getBlock()).hasTEMPAxis();
	}

	private final Map<Byte, String> _axisByteToNameMap = new HashMap<Byte, String>();

	private String _hardwareEquipmentID;

	private String _hwDisplayPositionStr;

	private byte _axis;

	private int _hwPosition;
}

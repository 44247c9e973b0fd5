package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.hardware.SpeedMonitorConfigurationException;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class that holds information about each HW component.
 */
public class ConfiguredHardwareTreeNode implements IConfiguredHardwareTreeNode
{
	private static final Logger logger = LoggerFactory.getLogger(ConfiguredHardwareTreeNode.class);

	private final IConfiguredHardwareTreeNode _parent; // if == null then this
														// is top of the tree.
	private List<IConfiguredHardwareTreeNode> _children = new ArrayList<IConfiguredHardwareTreeNode>();

	/**
	 * Column layout follows the HWConfigModel COLUMN_INDEX constants. Column 0 holds the displayed
	 * position and column 8 holds the real byte position.
	 */
	private String[] _hwRowData = new String[HWConfigModel.NUM_COLS_PER_MODULE_ROW];
	private String _hwAdditionalSetting; // store any additional information
											// about this HW module
	private boolean _isContainerNode; // marks GUI container nodes

	private HardwareModuleData _moduleData; // null indicates this is "virtual"
											// node eg. it represents a GUI
											// container
	private final HardwareConfiguration _hwInterface;
	private String _equipID;
	private String _locationDesc;

	//used to reconstruct this node from data only eg. when importing hardware config
	public ConfiguredHardwareTreeNode(IConfiguredHardwareTreeNode parent, String[] rowData)
	{
		_hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

		_parent = parent;
		// The caller's array is stored as is, not copied, so setEquipmentID and setLocationDesc
		// write into that same array. _moduleData stays null, so getPosition parses column 8
		// instead.
		_hwRowData = rowData;
		_equipID = rowData[HWConfigModel.COLUMN_INDEX_SYMBOLIC_NAME];
		_locationDesc = rowData[HWConfigModel.COLUMN_INDEX_LOCATION_DESC];
	}

	public ConfiguredHardwareTreeNode(IConfiguredHardwareTreeNode parent, HardwareModuleData moduleData)
	{
		// rhsStandardisofs only shifts LEFT_HAND_SIDE rows. rhsNonStandardOffset only feeds the
		// FIELDBUS_COMMS branch and the final fallback below.
		int rhsStandardisofs = 0;
		int rhsNonStandardOffset = 0;
		int commsModuleOffset = 0;

		_hwInterface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();
		// Get required values
		boolean hasComms = _hwInterface.containsMiniCommunicationModule();
		boolean isFieldbusConfigured = _hwInterface.isUsingFieldbusModule(); //this gives info about fieldbus comms
		boolean mciOrMb0sWithCommsAndFieldbus = _hwInterface.isMiniOr_mB0WithCommsAndFieldbus();

		_parent = parent;
		_moduleData = moduleData;

		// shift the displayed left hand side positions when a comms or fieldbus module is configured
		if (hasComms || isFieldbusConfigured)
			rhsStandardisofs = -1;

		//set the fieldbus module parent auto generated position to -1 if displaying a fieldbus node on first level
		if (moduleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS)
		{
			rhsNonStandardOffset = -1;
		}
		
		// set the display position from the real position if relevant
		if (moduleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE)
		{
			rhsNonStandardOffset = 1;
		}
		
		// Mini or MB0 with comms and fieldbus: fieldbus and comms modules get fixed display positions
		if (mciOrMb0sWithCommsAndFieldbus)
		{
			// This replaces the -1 set above, so LHS rows shift by two here; for example,
			// converted index 3 displays as "1".
			rhsStandardisofs = -2;

			if (moduleData.isFieldBusModule())
			{
				_hwRowData[0] = Byte.toString((byte) (-2));
				// commsModuleOffset = 1 skips the fieldbus comms branch and the final else below.
				// Earlier branches in the chain still write column 0.
				commsModuleOffset = 1;
			} 
			else if (moduleData.isMiniCommunicationModule())
			{
				_hwRowData[0] = Byte.toString((byte) (-1));
				commsModuleOffset = 1;
			}
		}

		// Set values required to display the data in the hw grid
		ModulePosition modPos = this.getModuleData().getModulePositionWrapper();

		if (modPos.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE)
		{
			int convertedIndex = _hwInterface.convertLHSIndex(modPos.getPosition());
			// The byte cast wraps sums outside -128..127 before formatting.
			_hwRowData[0] = Byte.toString((byte) (convertedIndex + rhsStandardisofs));
		} else if (modPos.getPositionCategory() == ModuleCategory.PITMODE_CONNECTED_DEVICE_MODULE)
		{
			_hwRowData[0] = Byte.toString((byte) (modPos.getPosition() + 1));
		} else if (moduleData.isVirtualFieldBus() || moduleData.isSafeEthernetConnection())
		{
			_hwRowData[0] = " ";
		} else if (moduleData.isPeripheralModule())
		{
			_hwRowData[0] = Byte.toString((modPos.getPosition()));
		} else if (moduleData.isMiniIntegratedLinkModule())
		{
			// Shown one lower than the real position; for example, real position 1 displays as
			// "0".
			int convertedIndex = modPos.getPosition()-1;
			_hwRowData[0] = Byte.toString((byte)convertedIndex);
		} else if (moduleData.isMBXStandardOutputModule())
		{
			try
			{
				// On failure column 0 stays null, and getDisplayedPosition then returns "". The
				// error dialog opens from within this constructor.
				_hwRowData[0] = Integer.toString(_hwInterface.getUIIndexForStandardRHSModule(moduleData.getEquipmentId()));
			} catch (SpeedMonitorConfigurationException e)
			{
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				AppController.getInstance().openErrorDialog(e.getMessage());
			}
		} else if (moduleData.isFieldBusModule() && moduleData.getModulePositionWrapper().getPositionCategory() == ModuleCategory.FIELDBUS_COMMS && commsModuleOffset == 0)
		{
			_hwRowData[0] = Byte.toString((byte) (rhsNonStandardOffset));
		}
		// comms and fieldbus modules already have their display position set above
		else if(commsModuleOffset == 0){
			
			int convertedIndex = modPos.getPosition();
			// For example, a RIGHT_HAND_SIDE module at real position 2 displays as "3".
			_hwRowData[0] = Byte.toString((byte) (convertedIndex + rhsNonStandardOffset));
		}
		_hwRowData[1] = moduleData.getHardwareName();
		_hwRowData[2] = moduleData.getVersionString();
		_hwRowData[3] = moduleData.getEquipmentId();
		_hwRowData[4] = moduleData.getLocationDescription();
		_hwRowData[7] = moduleData.getIPAddress();
		_hwRowData[10] = moduleData.getPortNumber();

		// add the input/output strings
		_hwRowData[5] = String.valueOf(moduleData.getTotalInputs()) + " ";
		_hwRowData[6] = String.valueOf(moduleData.getTotalOutputs()) + " ";

		_hwRowData[8] = String.valueOf(modPos.getPosition()); // NB: This
		// is the
		// real
		// hardware
		// position,
		// not the
		// auto-generated
		// one
		
		_hwRowData[9] = "original"; // marks the row as part of the configuration this model was loaded with

		_equipID = _hwRowData[HWConfigModel.COLUMN_INDEX_SYMBOLIC_NAME];
		_locationDesc = _hwRowData[HWConfigModel.COLUMN_INDEX_LOCATION_DESC];
		// Each child is built recursively with this node as parent, and its constructor queries
		// the hardware interface flags again.
		for (HardwareModuleBase curChildModule : moduleData.getModule().getChildModules())
		{
			HardwareModuleData childModuleWrapper = new HardwareModuleData(curChildModule, this.getModuleData());
			IConfiguredHardwareTreeNode childModule = new ConfiguredHardwareTreeNode(this, childModuleWrapper);
			this.addChildModule(childModule);
		}
	}

	@Override
	//used for checking if the objects are the same eg. when unloading from an entry in a list
	public boolean equals(Object obj)
	{
		// Any two nodes with the same equipment ID are equal, whatever their position or row data.
		// This must stay in step with hashCode, which also uses the ID alone.
		if (obj instanceof IConfiguredHardwareTreeNode)
		{
			IConfiguredHardwareTreeNode other = (IConfiguredHardwareTreeNode) obj;
			//only the equipment ids are compared
			return getEquipmentID().equals(other.getEquipmentID());
		}

		return super.equals(obj);
	}

	@Override
	public int hashCode()
	{
		// The hash is (length + sum of chars) * length; for example, "AB" gives (2 + 65 + 66) * 2
		// = 266. An empty ID gives 0.
		int length = getEquipmentID().length();
		int hash = length;
		for (int i = 0; i < length; i++)
		{
			hash += getEquipmentID().charAt(i);
		}
		return hash * length;
	}

	@Override
	public List<IConfiguredHardwareTreeNode> getChildren()
	{
		return _children;
	}

	@Override
	public boolean hasChildren()
	{
		return _children != null && _children.size() > 0;
	}

	@Override
	public void addChildModule(IConfiguredHardwareTreeNode module)
	{
		// An empty list is replaced by a new one, so an empty list obtained earlier from
		// getChildren does not see this addition.
		if (_children == null || _children.size() == 0)
		{
			_children = new ArrayList<IConfiguredHardwareTreeNode>();
		}
		_children.add(module);
	}

	@Override
	public IConfiguredHardwareTreeNode getParent()
	{
		return _parent;
	}

	@Override
	public String[] getHWRowData()
	{
		// The internal array is returned, so writes to it change this node's row directly.
		return _hwRowData;
	}

	@Override
	public HardwareModuleData getModuleData()
	{
		return _moduleData;
	}

	@Override
	public byte getPosition()
	{
		if (_moduleData != null)
		{
			return _moduleData.getModulePositionWrapper().getPosition();
		}

		// Byte.parseByte throws NumberFormatException if column 8 is non-numeric or outside
		// -128..127.
		return Byte.parseByte(_hwRowData[HWConfigModel.COLUMN_INDEX_MODULE_BYTE_POSITION]);
	}

	@Override
	public String getEquipmentID()
	{
		if (_equipID != null)
		{
			return _equipID;
		}

		// Reached only when no ID is cached, which requires _moduleData to be set.
		return _hwInterface.getHardwareEquipmentIDByPos(_moduleData.getModulePositionWrapper());
	}

	@Override
	public String getLocationDesc()
	{
		if (_locationDesc != null)
		{
			return _locationDesc;
		}

		return _hwInterface.getLocationDescriptionByPos(getModuleData().getModulePositionWrapper());
	}

	@Override
	public String getDisplayedPosition()
	{
		if (_hwRowData != null && _hwRowData[0] != null)
		{
			return _hwRowData[0];
		}

		return "";
	}

	@Override
	public String getAdditionalModuleInfo() 
	{
		return _hwAdditionalSetting;
	}

	@Override
	public void setAdditionalModuleInfo(String additionalHwSetting) {
		_hwAdditionalSetting = additionalHwSetting;
		
	}
	
	@Override
	public boolean isModuleMoveable()
	{
		boolean moduleCanBeMoved = false;

		// case 1: base modules can't be moved
		// case 2: FIELDBUS modules can't be moved
		// case 3: MINI module with comms can't be moved
		if (_moduleData != null)
		{
			if (_moduleData.isBaseModule() || _moduleData.isFieldbusModuleOrVirtualFieldBus() || _moduleData.isMiniCommunicationModule())
			{
				moduleCanBeMoved = false;
			} else
			{
				ModulePosition pos = _moduleData.getModulePositionWrapper();
				ModuleCategory category = pos.getPositionCategory();

				// case 4: right hand side modules can be moved
				// case 5: left hand side modules can be moved
				// case 6: dummy modules can be moved
				if (category == ModuleCategory.RIGHT_HAND_SIDE || category == ModuleCategory.LEFT_HAND_SIDE || category == ModuleCategory.DUMMY_MODULE)
				{
					moduleCanBeMoved = true;
				}
			}
		} else if (this.isContainerNode())
		{
			//inteface module container node can never be moved
			moduleCanBeMoved = false;
		}
		else
		{
			// Data-only nodes at real positions 0 and 1 stay fixed.
			int pos = getPosition();
			if (pos == 0 || pos == 1)
			{
				moduleCanBeMoved = false;
			} else
			{
				moduleCanBeMoved = true;
			}
		}

		return moduleCanBeMoved;
	}

	@Override
	public boolean canRemoveModule()
	{
		// container nodes cant be removed
		if (this.isContainerNode())
		{
			return false;
		}
		//mini integrated link modules and base modules can't be removed
		return _moduleData != null ? !_moduleData.isMiniIntegratedLinkModule() && !_moduleData.isBaseModule() : true;
	}

	@Override
	public boolean canMoveModuleUp()
	{
		if (this.isModuleMoveable())
		{
			if (getModuleData().isPeripheralModule())
			{
				//get real position here: minus 1 removes the interface module offset
				byte realPosPeripher = (byte) (getPosition()-1);

				HardwareModuleData parent = getModuleData().getParent();
				// Position 1 or below cannot move up. For example, position 3 gives real index 2,
				// so child slot 1 must hold a module.
				boolean result = getPosition() > 1;

				if (result)
				{
					String parentEquipID = _hwInterface.getChildEquipmentId(parent.getModulePositionWrapper() , (byte) (realPosPeripher-1));
					result = parentEquipID != null;
				}

				// collect up message response
				return result;
			} else
			{
				//collect LHS info
				ModulePosition pos = getModuleData().getModulePositionWrapper();
				ModuleCategory category = pos.getPositionCategory();
				ModulePosition newPos;
				boolean result;
				if (category == ModuleCategory.LEFT_HAND_SIDE)
				{
					// For LHS modules "up" means the next higher position. It is allowed only
					// while below 3 and with the target slot occupied.
					newPos = new ModulePosition((byte) (pos.getPosition() + 1), ModuleCategory.LEFT_HAND_SIDE);
					result = this.getPosition() < 3;
					if (result)
					{
						if (_hwInterface.getHardwareIDFromPosition(newPos) != -1 && getModuleData().getHardwareModuleID() != -91)
							return true;
						return false;
					}
				}
				else if(getModuleData().isMBXStandardOutputModule()){
					
					//need to calculate position here
					int getconfPos = pos.getPosition();
					
				   // Needs a standard RHS module at the previous configured position; position 0
				   // never moves up.
				   return getconfPos > 0 && _hwInterface.isMBXStandardRHSModuleAtPosition((getconfPos-1));
				}
				else{
					//rhs
					newPos = new ModulePosition((byte) (pos.getPosition() - 1), ModuleCategory.RIGHT_HAND_SIDE);
					result = this.getPosition() > 0;
					if (result)
					{
						if (_hwInterface.getHardwareIDFromPosition(newPos) != -1)
							return true;
						return false;
					}
				}
				

				// collect up message response
				return result;
			}
		}

		//default to false
		return false;
	}

	@Override
	public boolean canMoveModuleDown()
	{
		if (this.isModuleMoveable())
		{
			if (getModuleData().isPeripheralModule())
			{
				ModulePosition parentPosWrapper = getModuleData().getParent().getModulePositionWrapper();
						
				//get real position here:
				byte realPosPeripher = getPosition();

				//get the total devices configured including empty ones
				int totalConfiguredPeripherals = _hwInterface.getNumberOfChildModulesForParent(parentPosWrapper);

				// Peripherals stop at position 4 and at the number of configured children. For
				// example, with 3 configured, position 2 may move down but position 3 may not.
				boolean result = getPosition() < 4 && getPosition() + 1 <= totalConfiguredPeripherals;

				if (result)
				{
					String parentEquipID = _hwInterface.getChildEquipmentId(parentPosWrapper, realPosPeripher);
					result = parentEquipID != null;
				}

				// collect up message response
				return result;
			} else
			{
				ModulePosition modPos = getModuleData().getModulePositionWrapper();
				ModuleCategory category = modPos.getPositionCategory();
				ModulePosition newModPos;
				boolean result;
				if (category == ModuleCategory.LEFT_HAND_SIDE)
				{
					// For LHS modules "down" means the next lower position.
					newModPos = new ModulePosition((byte) (modPos.getPosition() - 1), ModuleCategory.LEFT_HAND_SIDE);
					//The following prevents a module being moved into LHS position 0
					//when that position is occupied by a Safety Net Module
					if(newModPos.getPosition() == ModulePosition.LEFT_HAND_SIDE_0.getPosition()){
						if(_hwInterface.getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0) instanceof SafetyNetModule)
							return false;
					}
					result = this.getPosition() > 0 && _hwInterface.getHardwareIDFromPosition(newModPos) != -1
							&& getModuleData().getHardwareModuleID() != -91;
				}

				else if(getModuleData().isMBXStandardOutputModule())
				{
					int getconfPos = modPos.getPosition();
					
					return _hwInterface.isMBXStandardRHSModuleAtPosition((getconfPos+1));
				}
				//last condition to check: number of fail safe modules
				else{
					// For example, with 3 fail-safe RHS modules only positions 0 and 1 may move
					// down.
					result = this.getPosition() < _hwInterface.getNumberOfFailSafeRHSModules() - 1;

					if (result)
					{
						return true;
					}
				}

				// collect up message response
				return result;
				}
			
		} else
		{
			return false;
		}
	}

	@Override
	public void setEquipmentID(String equipId)
	{
		_equipID = equipId;
		// Keeps the field and column 3 in step. Because equals and hashCode use the ID, changing
		// it while the node sits in a hash-based collection breaks lookups there.
		_hwRowData[HWConfigModel.COLUMN_INDEX_SYMBOLIC_NAME] = _equipID;
	}

	@Override
	public void setLocationDesc(String locDesc)
	{
		_locationDesc = locDesc;
		_hwRowData[HWConfigModel.COLUMN_INDEX_LOCATION_DESC] = _locationDesc;
	}

	@Override
	public boolean isModuleEquipIDEditable()
	{
		return true;
	}


	@Override
	public boolean isModuleLocDescEditable()
	{
		// Mini Integrated is a special case
		if (getModuleData().isMiniIntegratedLinkModule())
		{
			return false;
		}

		// Otherwise editability follows the global state flag, which is read on every call.
		return PilzStateManager.getSoleInstance().getState("HW_AND_BLOCK_LOCATION_DESCRIPTION_ENABLED").getState();
	}

	@Override
	public boolean isModuleVersionEditable()
	{
		return getModuleData().isModuleVersionEditable();
	}

	@Override
	public boolean isModuleInputsEditable()
	{
		return getModuleData().isModuleInputsEditable();
	}

	@Override
	public boolean isModuleOutputsEditable()
	{
		return getModuleData().isModuleOutputsEditable();
	}

	@Override
	public boolean displayOnGUI()
	{
		return getModuleData().displayOnGUI();
	}

	@Override
	public int getExpandedInputs()
	{
		// When children exist, their I/O is left out of this node's count. _moduleData must be
		// non-null here.
		if (this.hasChildren())
		{
			return _moduleData.getInputsExcludingChildInputs();
		} else
		{
			return _moduleData.getTotalInputs();
		}
	}

	@Override
	public int getExpandedOutputs()
	{
		if (this.hasChildren())
		{
			return _moduleData.getOutputsExcludingChildOutputs();
		} else
		{
			return _moduleData.getTotalOutputs();
		}
	}

	@Override
	public void setIsContainerNode(boolean isContainer)
	{
		_isContainerNode = isContainer;

	}

	@Override
	public boolean isContainerNode()
	{
		return _isContainerNode;
	}

}

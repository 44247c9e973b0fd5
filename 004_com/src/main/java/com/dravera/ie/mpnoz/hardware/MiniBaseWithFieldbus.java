/*
 * Models a base whose comms/fieldbus slot can hold either a plain comms or fieldbus module or a
 * combined manager module that groups a comms GUI module with a FieldbusModule3 dummy. On mini
 * (MM0_1P, MM0_2P) and mB0 bases, adding a 0x01, 0x02 or 0x30 module while a comms/fieldbus module
 * already exists swaps it for a 0x31 or 0x32 filler module and rebuilds the manager's GUI module
 * list. Removal reverses this by splitting the filler back into a single module. The state shared
 * by all these steps is `_listSupport`'s list of fieldbus comms modules, whose first entry is
 * always the one treated as the slot's occupant.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.EthernetCommsModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule2;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule3;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;
import java.util.List;

public class MiniBaseWithFieldbus extends LoopOutputIOBase
{
	private static final long serialVersionUID = -5845454860384261250L;

	public MiniBaseWithFieldbus(ProgramTableManager tableManager)
	{
		super(tableManager);
	}

	/**
	 * @param tableManager
	 * @param inputIOUserTextBytes
	 * @param outputIOUserTextBytes
	 * @param iOByteUserTextsBytes
	 * @param inputAmountPerSlot
	 * @param outputAmountPerSlot
	 * @param outputModuleConfigurationBytes
	 * @param inputModuleConfigurationBytes
	 * @param slotsFilledArray
	 * @param externalIOUserTextBytes
	 * @param oscsSignalNameBytes
	 * @param muteSignalsUserTextBytes
	 * @param fieldbusModEquipmentIdBytes 
	 * @param fieldbusModLocationDescBytes
	 */
	public MiniBaseWithFieldbus(ProgramTableManager tableManager,
			byte[] inputIOUserTextBytes, byte[] outputIOUserTextBytes,
			byte[] iOByteUserTextsBytes, byte[] inputAmountPerSlot,
			byte[][] modIDVersionArray, byte[] outputAmountPerSlot,
			byte[] outputModuleConfigurationBytes, byte[] inputModuleConfigurationBytes,
			byte[] slotsFilledArray, byte[] externalIOUserTextBytes,
			byte[] oscsSignalNameBytes, byte[] muteSignalsUserTextBytes,
			byte[] fieldbusModEquipmentIdBytes, byte[] fieldbusModLocationDescBytes)
	{
		// The base class has to build the module list first, because the setup below reads the
		// module at FIELDBUS_COMMS_0 from it.
		super(tableManager, inputIOUserTextBytes, outputIOUserTextBytes, iOByteUserTextsBytes,
				inputAmountPerSlot, modIDVersionArray, outputAmountPerSlot,
				outputModuleConfigurationBytes, inputModuleConfigurationBytes,
				slotsFilledArray, externalIOUserTextBytes,
				oscsSignalNameBytes, muteSignalsUserTextBytes);
		// outputAmountPerSlot is passed as the third argument, and the setup method forwards it to
		// setupXYAndUserText.
		setupPhysicalFieldbusDumyModule(fieldbusModEquipmentIdBytes, fieldbusModLocationDescBytes, outputAmountPerSlot);
	}

	/**
	 * Does nothing unless the FIELDBUS_COMMS_0 slot already holds a manager module. In that case
	 * the comms GUI module is added first and the FieldbusModule3 second, the same order
	 * addHardwareModule uses when it builds its guiModules list.
	 */
	private void setupPhysicalFieldbusDumyModule(byte[] fieldbusModEquipmentIdBytes,
			byte[] fieldbusModLocationDescBytes, byte[] slotsFilledArray)
	{
		HardwareModule2 hardwareModuleFromPosition = getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
		if(hardwareModuleFromPosition instanceof AbstractHardwareModuleManager)
		{
			AbstractHardwareModuleManager managerModule = (AbstractHardwareModuleManager) hardwareModuleFromPosition;
			int hardwareByte = hardwareModuleFromPosition.getHardwareByte();
			// 49 is 0x31, the byte the comments elsewhere call the fieldbus filler, so a
			// FieldbusCommsModule2 goes in. Any other byte, such as the 0x32 Ethernet filler,
			// gives an EthernetCommsModule.
			if(hardwareByte == 49)
			{
				managerModule.addGUIModule(new FieldbusCommsModule2(this));
			}
			else
			{
				managerModule.addGUIModule(new EthernetCommsModule(this));
			}
			
			FieldbusModule3 fieldbusModule3 = new FieldbusModule3(this);
			// When the byte arrays are null, the equipment ID and location description fall back
			// to empty strings rather than null.
			String equipmentId = "";
			if(fieldbusModEquipmentIdBytes != null)
			{
				equipmentId = getTableManager().getTextConverter().convertBytesToString(
						fieldbusModEquipmentIdBytes, fieldbusModEquipmentIdBytes.length);
			}
			fieldbusModule3.setEquipmentId(equipmentId);
			String locationDescription = "";
			if(fieldbusModLocationDescBytes != null)
			{
				locationDescription = getTableManager().getTextConverter().convertBytesToString(
						fieldbusModLocationDescBytes, fieldbusModLocationDescBytes.length);
			}
			fieldbusModule3.setLocationDesc(locationDescription);
			managerModule.addGUIModule(fieldbusModule3);
			// Runs only after both GUI modules are in the manager.
			managerModule.getConfigurationManager().setupXYAndUserText(slotsFilledArray);
		}
	}

	/**
	 * True only when the base is MM0_1P, MM0_2P or mB0 and at least one fieldbus comms module
	 * carries filler byte 0x31 or 0x32. An empty module list or any other base type gives false.
	 */
	@Override
	public boolean isMiniOr_mB0WithCommsAndFieldbus()
	{
		BaseModuleType baseModuleVersionType = getTableManager().getBaseModuleVersionType();
		boolean miniBase = (BaseModuleType.MM0_1P_BASE_TYPE == baseModuleVersionType ||
				BaseModuleType.MM0_2P_BASE_TYPE == baseModuleVersionType) ? true : false;
		boolean mb0 = (BaseModuleType.M_B0_BASE_TYPE == baseModuleVersionType) ? true : false;
		for (HardwareModule2 module : getFieldbusCommsModules())
		{
			byte hardwareByte = module.getHardwareByte();
			if(miniBase || mb0)
			{
				if(hardwareByte == (byte)0x31 || hardwareByte == (byte)0x32)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Intercepts adds only on a mini or mB0 base that already has a comms/fieldbus module, and
	 * only for bytes 0x30, 0x02 and 0x01. Every other call falls through to the base class
	 * unchanged.
	 */
	@Override
	public ProgramTableManager addHardwareModule(byte hardwareModuleByte,
			int moduleVersion, ModulePosition position,
			String moduleEquipmentID, String moduleLocationDescription)
	{
		BaseModuleType baseModuleVersionType = getTableManager().getBaseModuleVersionType();
		boolean miniBase = (BaseModuleType.MM0_1P_BASE_TYPE == baseModuleVersionType ||
				BaseModuleType.MM0_2P_BASE_TYPE == baseModuleVersionType) ? true : false;
		boolean mb0 = (BaseModuleType.M_B0_BASE_TYPE == baseModuleVersionType) ? true : false;
		boolean isMiniOrMb0 = false;
		if(miniBase || mb0)
		{
			isMiniOrMb0 = true;
		}
		
		boolean handled = false;
		HardwareModule2 existingCommsOrFieldbusModule = null;
		
		HardwareModule2 hardwareModule2FromListOfItems = null;
		
		List<HardwareModuleBase> guiModules = new ArrayList<HardwareModuleBase>();
		if(!_listSupport.getFieldbusCommsModules().isEmpty())
		{
			hardwareModule2FromListOfItems = _listSupport.getFieldbusCommsModules().get(0);
		}
		// Only the first entry of the fieldbus comms list is examined, as the slot's current
		// occupant.
		if(hardwareModule2FromListOfItems != null && isMiniOrMb0)
		{
			if(hardwareModuleByte == 0x30 ||
					hardwareModuleByte == 0x02 /*Ethernet*/ || 
					hardwareModuleByte == 0x01 /*Fieldbus*/)
			{
				ProgramTableManager tableManager = getTableManager();
				String languageTag = DiagnosticsManager.getInstance()
						.getActiveProjectLanguageTag();
				// For 0x30, the new module's own equipment ID and location description are kept in
				// the *New variables for the FieldbusModule3. The variables sent to the base class
				// are overwritten with the existing module's values.
				if(hardwareModuleByte == 0x30)
				{
					handled = true;
					
					// need to save settings, remove comms module from list
					// and than add the newly selected comms module back into the 
					// list of modules
					HardwareModule2 hardwareModule2FromListOfItems2 = _listSupport.getFieldbusCommsModules().get(0);
					
					String moduleEquipmentIDNew = moduleEquipmentID;
					String moduleLocationDescriptionNew = moduleLocationDescription;
					
					// Example: if the existing module has byte 0x02, the add is turned into 0x32
					// with an EthernetCommsModule. If it has 0x01, the add becomes 0x31 with a
					// FieldbusCommsModule2. Any other existing byte leaves hardwareModuleByte at
					// 0x30 and adds no comms GUI module.
					if(hardwareModule2FromListOfItems.getHardwareByte() == 0x02)
					{
						hardwareModuleByte = 0x32; // 0x32 is the filler for ethernet in a mini base
						//preparation for the TransID for the dummy modules
						EthernetCommsModule commsModule = new EthernetCommsModule(this); 
						commsModule.setLocDescTransKey(hardwareModule2FromListOfItems2.getLocDescTransKey());
						guiModules.add(commsModule);
					}
					else if(hardwareModule2FromListOfItems.getHardwareByte() == 0x01)
					{
						hardwareModuleByte = 0x31; // 0x31 is the filler for fieldbus in a mini base
						FieldbusCommsModule2 commsModule = new FieldbusCommsModule2(this);
						//preparation for the TransID for the dummy modules
						commsModule.setLocDescTransKey(hardwareModule2FromListOfItems2.getLocDescTransKey());
						guiModules.add(commsModule);
					}
					moduleVersion = hardwareModule2FromListOfItems.getVersion();
					moduleEquipmentID = hardwareModule2FromListOfItems2.getEquipmentId();
					moduleLocationDescription = hardwareModule2FromListOfItems2.getLocationDescription();
					
					// Goes through this class's override, which hands the call to the base class
					// unless isMiniOr_mB0WithCommsAndFieldbus currently holds.
					removeHardwareModuleAtPosition(position, (byte) 0, hardwareModule2FromListOfItems2.getHardwareByte());
				
					//Fix translation of the old comms/fb module
					String transKey = LanguageDataManager.getInstance()
							.getTranslationKeyIfStringAlreadyExists(
									languageTag,
									moduleLocationDescription, "D");
					//Decrement the translation key counter by 1.
					if(!transKey.equals("-1"))
					{
						LanguageDataManager.getInstance()
								.incrementNoOfTimesStringIsUsed(transKey, false);
					}
					
					// Registers the new location description and takes a fresh translation key for
					// the fieldbus dummy. The "-1" and "D" arguments match those used for the old
					// description just above.
					String locDescTransKey = LanguageDataManager
							.getInstance()
							.updateTranslationTable(
									languageTag,
									moduleLocationDescriptionNew, "-1", "D");
					FieldbusModule3 fieldbusModuleNew = new FieldbusModule3(this);
					fieldbusModuleNew.setEquipmentId(moduleEquipmentIDNew);
					fieldbusModuleNew.setLocDescTransKey(locDescTransKey);
					fieldbusModuleNew.setLocationDesc(moduleLocationDescriptionNew);
					guiModules.add(fieldbusModuleNew);
					// Only this branch replaces tableManager with the base class result. The
					// 0x01/0x02 branch keeps the one from getTableManager().
					tableManager = super.addHardwareModule(hardwareModuleByte,
							moduleVersion, position, moduleEquipmentID,
							moduleLocationDescription);
				}
				else if(hardwareModuleByte == 0x02 || hardwareModuleByte == 0x01)
				{
					handled = true;
					
					
					// The existing module's settings move into the FieldbusModule3. The filler
					// module built below takes the equipment ID and location description passed in
					// by the caller.
					existingCommsOrFieldbusModule = _listSupport.getFieldbusCommsModules().get(0);
					moduleVersion = existingCommsOrFieldbusModule.getVersion();
					if(hardwareModuleByte == 0x02 /*Ethernet*/)
					{
						hardwareModuleByte = 0x32; // 0x32 is the filler for ethernet in a mini base
					}
					else if(hardwareModuleByte == 0x01 /*Fieldbus*/)
					{
						hardwareModuleByte = 0x31; // 0x31 is the filler for fieldbus in a mini base
					}
					String existingEquipmentId = existingCommsOrFieldbusModule.getEquipmentId();
					String existingLocationDescription = existingCommsOrFieldbusModule.getLocationDescription();
					// The key comes from the caller's location description and is attached to the
					// comms GUI module, not to the FieldbusModule3.
					String transKeyWhenFieldbusOnEmptyBase = LanguageDataManager
							.getInstance()
							.updateTranslationTable(
									languageTag,
									moduleLocationDescription, "-1", "D");
					if(hardwareModuleByte == 0x31)
					{
						FieldbusCommsModule2 commsOrFieldbusModule = new FieldbusCommsModule2(this); 
						commsOrFieldbusModule.setLocDescTransKey(transKeyWhenFieldbusOnEmptyBase);
						guiModules.add(commsOrFieldbusModule);
					}
					else // ethernet
					{
						EthernetCommsModule commsOrFieldbusModule = new EthernetCommsModule(this); 
						commsOrFieldbusModule.setLocDescTransKey(transKeyWhenFieldbusOnEmptyBase);
						guiModules.add(commsOrFieldbusModule);
					}
					
					FieldbusModule3 fieldbusModuleFillerSettings = new FieldbusModule3(this);
					if(existingCommsOrFieldbusModule != null)
					{
						fieldbusModuleFillerSettings.setEquipmentId(
								existingEquipmentId);
						fieldbusModuleFillerSettings.setLocDescTransKey(
								existingCommsOrFieldbusModule.getLocDescTransKey());
						fieldbusModuleFillerSettings.setLocationDesc(
								existingLocationDescription);
						fieldbusModuleFillerSettings.setIOUserTextHandler(
								existingCommsOrFieldbusModule.getIOUserTextHandler());
					}
					// The existing module is removed, and the filler is created at the same
					// position wrapper, so the slot keeps its place in the list.
					_listSupport.removeHardwareModuleAtPosition(existingCommsOrFieldbusModule.getModulePositionWrapper());
					guiModules.add(fieldbusModuleFillerSettings);
					HardwareModuleFactory factory = new HardwareModuleFactory();
					HardwareModule2 commsFillerModule = factory.getHardwareModuleFromIDAndVersion(this, hardwareModuleByte, moduleVersion, 
							existingCommsOrFieldbusModule.getModulePositionWrapper());
					commsFillerModule.setEquipmentId(moduleEquipmentID, false);
					commsFillerModule.setLocationDescription(moduleLocationDescription, false);
					_listSupport.addHardwareModule(commsFillerModule);
				
				}

				// Reached for both branches. handled stays false only if neither branch ran, which
				// the byte check above rules out.
				if(tableManager != null && handled)
				{
					HardwareModule2 hardwareModuleFromPosition = getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
					if(hardwareModuleFromPosition instanceof AbstractHardwareModuleManager)
					{
						AbstractHardwareModuleManager hardwareModuleManager = (AbstractHardwareModuleManager) hardwareModuleFromPosition;
						// Replaces the manager's GUI modules with the list built above, in
						// comms-then-fieldbus order.
						hardwareModuleManager.setGUIModules(guiModules);
					}
					hardwareModuleFromPosition.createDefaultHWConfigData();
					// existingCommsOrFieldbusModule is set only in the 0x01/0x02 branch, so only
					// that branch carries a fieldbus configuration manager over to the new slot
					// module.
					if(existingCommsOrFieldbusModule != null && existingCommsOrFieldbusModule instanceof FieldbusModule)
					{
						FieldbusConfiguration fieldbusConfigurationManager = ((FieldbusModule)existingCommsOrFieldbusModule).getConfigurationManager();
						if(fieldbusConfigurationManager != null)
						{
							((FieldbusModule)hardwareModuleFromPosition).setConfigurationManager(fieldbusConfigurationManager);
						}
					}
				}
				
				return tableManager;
			}
		}
		return super.addHardwareModule(hardwareModuleByte, moduleVersion, position,
				moduleEquipmentID, moduleLocationDescription);
	}

	/**
	 * On a mini or mB0 base with a filler present, this reverses the filler setup. Other bases,
	 * and bytes not matched below, go straight to the base class.
	 */
	@Override
	public boolean removeHardwareModuleAtPosition(ModulePosition position,
			byte inputAmount, byte hardwareByte)
	{
		if(isMiniOr_mB0WithCommsAndFieldbus())
		{
			if(hardwareByte == 0x30) 
			{
				// The version comes from the filler module. The equipment ID and location
				// description come from the module at the requested position, and both are read
				// before the removal.
				HardwareModule2 existingCommsOrFieldbusModule = _listSupport.getFieldbusCommsModules().get(0);
				int moduleVersion = existingCommsOrFieldbusModule.getVersion();
				
				int hardwareByteForDefaultNoOptionModule = -1;
				HardwareModule2 hardwareModule2FromListOfItems2 = getHardwareModuleFromPosition(position);
				String moduleEquipmentID = hardwareModule2FromListOfItems2.getEquipmentId();
				String moduleLocationDescription = hardwareModule2FromListOfItems2.getLocationDescription();
				// Maps the filler back to its single-module byte: 0x32 gives 0x02 and 0x31 gives
				// 0x01. Any other byte leaves -1, which makes the method return false after the
				// base class removal has already run.
				if(existingCommsOrFieldbusModule.getHardwareByte() == 0x32 /*Ethernet*/)
				{
					hardwareByteForDefaultNoOptionModule = 0x02;
				}
				else if(existingCommsOrFieldbusModule.getHardwareByte() == 0x31 /*Fieldbus*/)
				{
					hardwareByteForDefaultNoOptionModule = 0x01; 
				}
				// Re-adding goes through this class's addHardwareModule, so the 0x01/0x02 handling
				// there applies again to the re-added module.
				if(super.removeHardwareModuleAtPosition(position,
						inputAmount, hardwareByte) && hardwareByteForDefaultNoOptionModule >= 0)
				{
					// need to save settings, remove comms module from list
					// and than add the newly selected comms module back into the 
					// list of modules
					addHardwareModule((byte) hardwareByteForDefaultNoOptionModule, moduleVersion, position, moduleEquipmentID, moduleLocationDescription);
					return true;
				}
				else
				{
					return false; // something went wrong so do not continue
				}

			} else if(hardwareByte == 0x02 || hardwareByte == 0x01)
			{
				// Here the first fieldbus comms entry is cast to a manager without a check. The
				// comms GUI module's translation key counters are lowered before it is dropped.
				AbstractHardwareModuleManager hardwareModuleManager = (AbstractHardwareModuleManager) _listSupport.getFieldbusCommsModules().get(0);
				// need to reduce translation key counters here!!!
				hardwareModuleManager.getCommsDummyModule().reduceTranslationKeyCountersOnRemove();
				HardwareModuleFactory factory = new HardwareModuleFactory();
				// The replacement is always version 1 at FIELDBUS_COMMS_0. It inherits the
				// fieldbus dummy's translation key, user texts, input/output totals, equipment ID
				// and location description, so the fieldbus configuration survives the removal.
				HardwareModule2 commsFillerModule = factory.getHardwareModuleFromIDAndVersion(this, (byte)0x30, 1, ModulePosition.FIELDBUS_COMMS_0);
				HardwareModuleBase fieldbusDummyModule = hardwareModuleManager.getFieldbusDummyModule();
				String equipmentId = fieldbusDummyModule.getEquipmentId();
				String locationDescription = fieldbusDummyModule.getLocationDescription();
				commsFillerModule.setLocDescTransKey(fieldbusDummyModule.getLocDescTransKey());
				commsFillerModule.setIOUserTextHandler(fieldbusDummyModule.getIOUserTextHandler());
				commsFillerModule.setFieldbusInputAmount(fieldbusDummyModule.getTotalInputs());
				commsFillerModule.setFieldbusOutputAmount(fieldbusDummyModule.getTotalOutputs());
				commsFillerModule.setEquipmentId(equipmentId, false);
				commsFillerModule.setLocationDescription(locationDescription, false);
				// The manager's configuration manager is carried over only if the factory returned
				// a FieldbusModule.
				if(commsFillerModule instanceof FieldbusModule)
				{
					((FieldbusModule)commsFillerModule).setConfigurationManager(
							hardwareModuleManager.getConfigurationManager());
				}
				// The manager is swapped for the new module in `_listSupport` directly, bypassing
				// this class's removal logic. The method returns true without checking the removal
				// result.
				_listSupport.removeHardwareModuleAtPosition(hardwareModuleManager.getModulePositionWrapper());
				_listSupport.addHardwareModule(commsFillerModule);
				return true;
			}
			else if(hardwareByte == 0x31 || hardwareByte == 0x32) // Fieldbus or Ethernet
			{
				return super.removeHardwareModuleAtPosition(position,
						inputAmount, hardwareByte);
			}
		}
		
		return super.removeHardwareModuleAtPosition(position, 
				inputAmount, hardwareByte);
	}
	
	/**
	 * When a 0x01 or 0x02 module is being removed while the comms/fieldbus slot holds a 0x31 or
	 * 0x32 filler, the filler reports the affected features itself. All other cases use the base
	 * class.
	 */
	@Override
	public String[] getFeaturesAffectedByRemove(ModulePosition position,	byte hardwareModuleByte)
	{
		if(hardwareModuleByte == 0x02 || hardwareModuleByte == 0x01)
		{
			HardwareModule2 moduleAtCommsOrFieldbusSlot = getModuleAtCommsOrFieldbusSlot();
			if(moduleAtCommsOrFieldbusSlot != null && 
					(moduleAtCommsOrFieldbusSlot.getHardwareByte() == 0x32 || 
					moduleAtCommsOrFieldbusSlot.getHardwareByte() == 0x31))
			{
				return moduleAtCommsOrFieldbusSlot.getFeaturesAffectedByRemove(getTableManager(), position);
			}
		}
		return super.getFeaturesAffectedByRemove(position, hardwareModuleByte);
	}
	
	/**
	 * On a mini or mB0 base with a filler, a name that matches the fieldbus dummy's equipment ID
	 * resolves to position 0. All other names are looked up by the base class.
	 */
	@Override
	public byte getPositionByHardwareModuleName(String name)
	{
		// Trimming means " ID1 " matches a dummy equipment ID of "ID1". A null name stays null.
		name = name == null ? null : name.trim();
		String dummyModEquipmentID = "";
		if(isMiniOr_mB0WithCommsAndFieldbus())
		{
			HardwareModuleBase dummyHardwareModule = null;
			HardwareModule2 hardwareModuleFromPosition = getHardwareModuleFromPosition(
					ModulePosition.FIELDBUS_COMMS_0);
			if(hardwareModuleFromPosition != null && 
					hardwareModuleFromPosition instanceof AbstractHardwareModuleManager)
			{
				dummyHardwareModule = ((AbstractHardwareModuleManager)
						hardwareModuleFromPosition).getFieldbusDummyModule();
				if(dummyHardwareModule != null)
				{
					dummyModEquipmentID = dummyHardwareModule.getEquipmentId();
				}
			}
		}
		// With a null name, equals returns false, so isEmpty is never called on null. An empty
		// name never matches, even when the dummy equipment ID is the default empty string, and
		// goes to the base class.
		if(dummyModEquipmentID.equals(name) && !name.isEmpty())
		{
			return (byte) 0x0;
		}
		else
		{
			return super.getPositionByHardwareModuleName(name);
		}
	}

}

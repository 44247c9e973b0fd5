/*
 * Keeps one shared registry holding two ordered lists of module objects: the base modules, and all
 * hardware modules, where the hardware list starts with every base module and then adds further
 * modules. Both lists stay empty until refreshLists is called. That call clears them and refills
 * them from one of two fixed sequences, chosen by whether the shared state manager reports the
 * MULTI_LITE state as set. Callers then read the lists directly, fetch a module by position, or
 * map a hardware id to its physical hardware name by scanning the hardware list in order. Because
 * the getters hand out the live lists, a later refresh changes what earlier callers see.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.common.states.PilzStateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton registry of the base modules and hardware modules known to the editor.
 * Allows retrieval of the modules and of their hardware names.
 */
public class ModuleRegistry implements Serializable
{
	/**
	 * Serialization version for the registry; the static instance field is never part of the
	 * serialized state, because static fields are not serialized.
	 */
	private static final long serialVersionUID = 2256478481811203926L;

	// Sole instance of ModuleRegistry
	private static ModuleRegistry instance = null;

	/**
	 * Every module the registry knows, in lookup order. After a refresh it begins with the base
	 * modules, so an index below the base list's size names the same module in both lists.
	 */
	private final List<HardwareModule2> _hardwareModuleContainer = new ArrayList<HardwareModule2>();
	/**
	 * Base modules only. This list is filled first during a refresh and then copied as the head of
	 * the hardware list, which requires its element type to be assignable to HardwareModule2.
	 */
	private final List<ExpandableModule> _baseModuleContainer = new ArrayList<ExpandableModule>();


	/**
	 * Constructor
	 */
	private ModuleRegistry()
	{

	}

	/**
	 * Creates the registry on the first call and returns that same object on every later call. The
	 * constructor does nothing, so a fresh registry has two empty lists until refreshLists runs.
	 */
	public static ModuleRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleRegistry();

		}
		return instance;
	}

	/**
	 * Rebuilds both lists from the current MULTI_LITE state. Call it again after that state
	 * changes, since the lists are not updated on their own.
	 */
	public void refreshLists()
	{
		populateLists();
	}

	private void populateLists()
	{
		createList();
	}

	/**
	 * Returns the registry's own list, not a copy, so the next refresh clears and refills it in
	 * place.
	 */
	public List<ExpandableModule> getListOfBaseModules()
	{
		return _baseModuleContainer;
	}

	/**
	 * Counts entries of the hardware list, which also includes the base modules; it is zero before
	 * the first refresh.
	 */
	public int getNumHWModules() 
	{
		return _hardwareModuleContainer.size();
	}

	public List<HardwareModule2> getListOfModules()
	{
		return _hardwareModuleContainer;
	}
	
	/**
	 * Reads the MULTI_LITE state once per refresh and fills both lists from one of two fixed
	 * sequences; nothing else in the class changes the lists.
	 */
	private void createList()
	{
		// Both lists are cleared first so that repeated refreshes replace the previous contents
		// rather than appending to them.
		_baseModuleContainer.clear();
		_hardwareModuleContainer.clear();
		
		/// MULTI LITE
		if (PilzStateManager.getSoleInstance().getState("MULTI_LITE").getState())
		{
			// MULTI_LITE branch, with a shorter set of base modules. List order matters, because
			// it fixes the indices seen by getModuleAt and decides which module wins a hardware-id
			// lookup.
			_baseModuleContainer.add(EthernetBaseHardware.getInstance());
			_baseModuleContainer.add(ModuleV6_6.getInstance());
			_baseModuleContainer.add(ModuleV66.getInstance());
			_baseModuleContainer.add(MM0PTBaseDefinition.getInstance());
			_baseModuleContainer.add(ModuleV6_4.getInstance());						
			_baseModuleContainer.add(ModuleV64.getInstance());
			_baseModuleContainer.add(MM0PBaseV23Definition.getInstance());			
			_baseModuleContainer.add(BaseModule1pV23.getInstance());
			_baseModuleContainer.add(BaseModule2pV23.getInstance());
				
			_baseModuleContainer.add(ModuleV6_3.getInstance());
			_baseModuleContainer.add(ModuleV632.getInstance());
			_baseModuleContainer.add(MM0PBaseV22Definition.getInstance());		
			_baseModuleContainer.add(BaseModule1pV22.getInstance());
			_baseModuleContainer.add(BaseModule2pV22.getInstance());
				
			_baseModuleContainer.add(ModuleV6_2.getInstance());	
			_baseModuleContainer.add(ModuleV622.getInstance());	
			_baseModuleContainer.add(MM0PBaseV21Definition.getInstance());	
			_baseModuleContainer.add(BaseModule1pV21.getInstance());
			_baseModuleContainer.add(BaseModule2pV21.getInstance());
			
			_baseModuleContainer.add(ModuleV3_1.getInstance());
			_baseModuleContainer.add(ModuleV10.getInstance());
			_baseModuleContainer.add(MM0PBaseV20Definition.getInstance());
			_baseModuleContainer.add(BaseModule1pV10.getInstance());
			
			_baseModuleContainer.add(ModuleV3_0.getInstance());
			_baseModuleContainer.add(ModuleV2_9.getInstance()); 
			_baseModuleContainer.add(MM0PBaseV10Definition.getInstance());
			_baseModuleContainer.add(ModuleV2_8.getInstance());
			_baseModuleContainer.add(ModuleV2_7.getInstance());
			_baseModuleContainer.add(ModuleV2_6.getInstance());
			_baseModuleContainer.add(ModuleV2_3.getInstance());
			_baseModuleContainer.add(ModuleV2_2.getInstance());
			_baseModuleContainer.add(BaseHardwareV11.getInstanceV2());
			_baseModuleContainer.add(BaseHardwareV8.getInstance());
			_baseModuleContainer.add(BaseHardwareV1.getInstance());
			


			
			
			// Copying the base list here, before the extra modules, keeps the base modules at the
			// front of the hardware list. In this branch that gives 34 base modules plus four
			// more, 38 entries in all.
			_hardwareModuleContainer.addAll(_baseModuleContainer);
			
			_hardwareModuleContainer.add(ModuleVersion1.getInstance());
			_hardwareModuleContainer.add(ModuleVersion2.getInstance());
			_hardwareModuleContainer.add(MBXEFMultiLinkModule.getInstance());
			_hardwareModuleContainer.add(FieldbusModule2.getInstance());
		}
		else //NORMAL LITE
		{
			// Branch taken when MULTI_LITE is not set. It builds a longer base list in a different
			// order, so the same module can sit at another index than in the other branch.
			_baseModuleContainer.add(SmallEthBaseModule_v2_0.getInstance());
			_baseModuleContainer.add(BaseModule.getInstance());
			_baseModuleContainer.add(ProfileV3.getInstance());
			_baseModuleContainer.add(ProfileV4.getInstance());
			_baseModuleContainer.add(BaseHardwareV1.getInstance());
			_baseModuleContainer.add(BaseModuleV1.getInstance());
			_baseModuleContainer.add(ProfileV5_0.getInstance());
			_baseModuleContainer.add(BaseHardwareV11.getInstanceV2());
			_baseModuleContainer.add(BaseModuleV20.getInstance());
			_baseModuleContainer.add(ProfileV5_2.getInstance());
			_baseModuleContainer.add(ModuleV2_2.getInstance());
			_baseModuleContainer.add(BaseModuleV22.getInstance());
			_baseModuleContainer.add(ProfileV5_3.getInstance());
			_baseModuleContainer.add(ModuleV2_3.getInstance());
			_baseModuleContainer.add(BaseModuleV23.getInstance());
			_baseModuleContainer.add(ProfileV5_6.getInstance());
			_baseModuleContainer.add(ModuleV2_6.getInstance());
			_baseModuleContainer.add(BaseModuleV26.getInstance());
			_baseModuleContainer.add(ProfileV5_7.getInstance());
			_baseModuleContainer.add(ModuleV2_7.getInstance());
			_baseModuleContainer.add(BaseModuleV27.getInstance());
			_baseModuleContainer.add(ProfileV5_8.getInstance());
			_baseModuleContainer.add(ModuleV2_8.getInstance());
			_baseModuleContainer.add(BaseModuleV28.getInstance());
			_baseModuleContainer.add(BaseV10Module.getInstance());
			_baseModuleContainer.add(MM0PBaseV10Definition.getInstance());
			_baseModuleContainer.add(ProfileV5_9.getInstance());
			_baseModuleContainer.add(ModuleV2_9.getInstance());
			_baseModuleContainer.add(ModuleV29.getInstance());
			_baseModuleContainer.add(BaseV11Module.getInstance());
			_baseModuleContainer.add(EthernetModuleV1_0.getInstance());
			_baseModuleContainer.add(ProfileV6_0.getInstance());
			_baseModuleContainer.add(ModuleV3_0.getInstance());
			_baseModuleContainer.add(ModuleV30.getInstance());
			_baseModuleContainer.add(BaseV20Module.getInstance());
			_baseModuleContainer.add(EthBaseModule_v2_0.getInstance());
			_baseModuleContainer.add(MM0PTBaseDefinition.getInstance());
			_baseModuleContainer.add(ProfileV6_1.getInstance());
			_baseModuleContainer.add(ModuleV3_1.getInstance());
			_baseModuleContainer.add(ModuleV31.getInstance());
			_baseModuleContainer.add(BaseV21Module.getInstance());
			_baseModuleContainer.add(EthBaseModule_v2_1.getInstance());
			_baseModuleContainer.add(ModuleV10.getInstance());
			_baseModuleContainer.add(M2pEthBaseV10Module.getInstance());
			_baseModuleContainer.add(EthModuleV47.getInstance());
			_baseModuleContainer.add(MM0PBaseV20Definition.getInstance());
			_baseModuleContainer.add(BaseModule1pV10.getInstance());
			_baseModuleContainer.add(M1pBaseV62Module.getInstance());
			_baseModuleContainer.add(ModuleV6_2.getInstance());
			_baseModuleContainer.add(ModuleV62.getInstance());
			_baseModuleContainer.add(BaseV62Module.getInstance());
			_baseModuleContainer.add(EthBaseModule_v6_2.getInstance());
			_baseModuleContainer.add(ModuleV622.getInstance());
			_baseModuleContainer.add(M2pEthBaseV62Module.getInstance());
			_baseModuleContainer.add(EthModuleV57.getInstance());
			_baseModuleContainer.add(MM0PBaseV21Definition.getInstance());			
			_baseModuleContainer.add(BaseModule1pV21.getInstance());
			_baseModuleContainer.add(BaseModule2pV21.getInstance());
			_baseModuleContainer.add(M1pBaseV63Module.getInstance());
			_baseModuleContainer.add(ModuleV6_3.getInstance());
			_baseModuleContainer.add(ModuleV63.getInstance());
			_baseModuleContainer.add(BaseV63Module.getInstance());
			_baseModuleContainer.add(EthBaseModule_v6_3.getInstance());
			_baseModuleContainer.add(ModuleV632.getInstance());
			_baseModuleContainer.add(M2pEthBaseV63Module.getInstance());
			_baseModuleContainer.add(EthBaseV63Module.getInstance());
			_baseModuleContainer.add(MM0PBaseV22Definition.getInstance());
			_baseModuleContainer.add(BaseModule1pV22.getInstance());
			_baseModuleContainer.add(BaseModule2pV22.getInstance());
			_baseModuleContainer.add(M1pBaseV64Module.getInstance());
			_baseModuleContainer.add(ModuleV6_4.getInstance());
			_baseModuleContainer.add(ModuleV74.getInstance());
			_baseModuleContainer.add(M3pBaseV64Definition.getInstance());
			_baseModuleContainer.add(EthBaseModule_v6_4.getInstance());
			_baseModuleContainer.add(ModuleV64.getInstance());
			_baseModuleContainer.add(M2pEthBaseV64Module.getInstance());
			_baseModuleContainer.add(EthBaseV64Module.getInstance());
			_baseModuleContainer.add(MM0PBaseV23Definition.getInstance());
			_baseModuleContainer.add(BaseModule1pV23.getInstance());
			_baseModuleContainer.add(BaseModule2pV23.getInstance());
			_baseModuleContainer.add(MbxBaseV10Definition.getInstance());
			_baseModuleContainer.add(MbxBaseV11Definition.getInstance());
			_baseModuleContainer.add(M1pBaseV66Module.getInstance());
			_baseModuleContainer.add(ModuleV6_6.getInstance());
			_baseModuleContainer.add(ModuleV88.getInstance());
			_baseModuleContainer.add(M3pBaseV66Definition.getInstance());
			_baseModuleContainer.add(EthBaseModule_v6_6.getInstance());
			_baseModuleContainer.add(ModuleV66.getInstance());
			_baseModuleContainer.add(M2pEthBaseV66Module.getInstance());
			_baseModuleContainer.add(EthBaseV66Module.getInstance());
			_baseModuleContainer.add(EthBaseModule_v6_7.getInstance());
			_baseModuleContainer.add(EthernetBaseHardware.getInstance());
			_baseModuleContainer.add(EthBaseModuleV67.getInstance());
			_baseModuleContainer.add(EthBaseV67Module.getInstance());
			_baseModuleContainer.add(MbxBaseV12Definition.getInstance());
			_baseModuleContainer.add(MbxBaseV13Definition.getInstance());
			_baseModuleContainer.add(Base0ConfigV14.getV14Instance());
			_baseModuleContainer.add(Base0ConfigV20.getV20Instance());
			_baseModuleContainer.add(Base1ConfigV10.getV10Instance());
			_baseModuleContainer.add(Base0ConfigV22.getV22Instance());
			_baseModuleContainer.add(Base1ConfigV11.getV11Instance());
			_baseModuleContainer.add(Base0ConfigV23.getV23Instance());
			_baseModuleContainer.add(B1BaseModuleDefinition.getInstance());
			_baseModuleContainer.add(MbxBaseV24Definition.getInstance());
			_baseModuleContainer.add(Base0AnalogConfigV13.getV13Instance());
			_baseModuleContainer.add(MbxBaseV25Definition.getInstance());
			_baseModuleContainer.add(Base0AnalogConfigV14.getV14Instance());
			_baseModuleContainer.add(B1PitModeReaderDefinition.getInstance());
			_baseModuleContainer.add(B1PitModeTouchDefinition.getInstance());
			_baseModuleContainer.add(B1BurnerBaseDefinition.getInstance());
			_baseModuleContainer.add(Base0ConfigV26.getV26Instance());
			_baseModuleContainer.add(B1Version17Definition.getInstance());
			_baseModuleContainer.add(B1BurnerVersion17Definition.getInstance());
			_baseModuleContainer.add(M1pBaseV67Module.getInstance());
			_baseModuleContainer.add(ModuleV6_7.getInstance());
			_baseModuleContainer.add(ModuleV132.getInstance());
			_baseModuleContainer.add(M3pBaseV67Definition.getInstance());
			
			// Same layout as the other branch: base modules first, then the remaining modules
			// appended in the order below.
			_hardwareModuleContainer.addAll(_baseModuleContainer);
			_hardwareModuleContainer.add(FieldbusModule2.getInstance());
			_hardwareModuleContainer.add(MI1PInputModule.getInstance());
			_hardwareModuleContainer.add(StandardInputMi2pModule.getInstance());
			_hardwareModuleContainer.add(SemiConductorOutputModule.getInstance());
			_hardwareModuleContainer.add(RelayOutputM02pModule.getInstance());
			_hardwareModuleContainer.add(RelayOutputM04pModule.getInstance());
			_hardwareModuleContainer.add(RelayOutputM05pModule.getInstance());
			_hardwareModuleContainer.add(SemiConductorDualOutputModule.getInstance());
			_hardwareModuleContainer.add(AuxiliaryOutputModule.getInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs1pModule.getInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs1pV4Module.getV4Instance());
			_hardwareModuleContainer.add(SpeedMonitorMs2pModule.getInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs2pExtendedModule.getExtendedInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs3pModule.getInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs4pModule.getInstance());
			_hardwareModuleContainer.add(ModuleVersion1.getInstance());
			_hardwareModuleContainer.add(ModuleVersion2.getInstance());
			_hardwareModuleContainer.add(MBXEFMultiLinkModule.getInstance());
			_hardwareModuleContainer.add(AnalogInputModule.getInstance());
			_hardwareModuleContainer.add(InterfaceML2PModule.getInstance());
			_hardwareModuleContainer.add(MBXEFPDPInterfaceModule.getInstance());
			_hardwareModuleContainer.add(SingleRelayOutputModule.getInstance());
			_hardwareModuleContainer.add(DoubleRelayOutputModule.getInstance());
			_hardwareModuleContainer.add(SerialCommsModule.getInstance());
			_hardwareModuleContainer.add(VirtualFieldbusCommsModule.getInstance());
			_hardwareModuleContainer.add(FieldbusCommsModule.getInstance());
			_hardwareModuleContainer.add(VirtualFieldbusEthernetModule.getInstance());
			_hardwareModuleContainer.add(VirtualFieldbusModule.getInstance());
			_hardwareModuleContainer.add(SafetyNetModule.getInstance());
			
			_hardwareModuleContainer.add(SafetyNetModuleV2.getInstance110());
			
			
			_hardwareModuleContainer.add(MBXDualPoleOutput8DI2DotModule.getInstance());
						
			_hardwareModuleContainer.add(PitModeReader.getInstance());
			_hardwareModuleContainer.add(PitModeTouchModule.getInstance());
		}
	}


	/**
	 * Returns the hardware-list entry at index, or null when index is at or past the end. With 38
	 * entries, index 37 yields the last module and index 38 yields null.
	 */
	public HardwareModule2 getModuleAt(int index)
	{
		HardwareModule2 returnModule = null;
		// Only the upper bound is checked here; a negative index goes on to List.get, which throws
		// IndexOutOfBoundsException.
		if (index < getNumHWModules())
		{
			returnModule = _hardwareModuleContainer.get(index);
		}
		return returnModule;
	}

	/**
	 * Return the HW name for a passed in id
	 * @param HWId hardware id to look up
	 * @return the physical hardware name, or an empty string if no module matches
	 */
	public String getHWNamebyHWId(int HWId)
	{

		// Linear scan in list order, where the first module whose hardware byte equals HWId wins.
		// If two modules share a byte, the earlier one supplies the name, so base modules take
		// precedence over the rest. Null entries are skipped.
		for (HardwareModule2 module : _hardwareModuleContainer)
		{
			if ((module != null) && (HWId == module.getHardwareByte()))
			{
				return module.getPhysicalHardwareName();
			}
		}
		// The empty string, rather than null, is returned when no module matches, including when
		// refreshLists has not yet filled the list.
		return "";
	}
}

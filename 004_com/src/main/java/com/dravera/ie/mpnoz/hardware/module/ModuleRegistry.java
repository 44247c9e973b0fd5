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
	 * Changing this value makes previously serialized ModuleRegistry instances fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2256478481811203926L;

	// Sole instance of ModuleRegistry
	private static ModuleRegistry instance = null;

	/**
	 * Holds every base module first, followed by the modules that are not base modules. Indexes
	 * used with getModuleAt depend on this order.
	 */
	private final List<HardwareModule2> _hardwareModuleContainer = new ArrayList<HardwareModule2>();
	/**
	 * Filled only by createList. It stays empty until refreshLists has been called at least once.
	 */
	private final List<ExpandableModule> _baseModuleContainer = new ArrayList<ExpandableModule>();


	/**
	 * Constructor
	 */
	private ModuleRegistry()
	{

	}

	/**
	 * Creates the registry on first use. The lists are not filled here, so a fresh instance
	 * reports zero modules until refreshLists runs.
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
	 * changes, because the lists do not follow the state on their own.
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
	 * Returns the live list, not a copy. A caller holding it sees its contents replaced on the
	 * next refresh, and changes made through it alter the registry.
	 */
	public List<ExpandableModule> getListOfBaseModules()
	{
		return _baseModuleContainer;
	}

	/**
	 * The count includes the base modules, because createList copies them into the hardware list.
	 */
	public int getNumHWModules() 
	{
		return _hardwareModuleContainer.size();
	}

	/**
	 * Returns the live list, not a copy. Its order is base modules first, then the remaining
	 * modules.
	 */
	public List<HardwareModule2> getListOfModules()
	{
		return _hardwareModuleContainer;
	}
	
	/**
	 * The MULTI_LITE state is read once per call and picks one of two fixed module sets. Switching
	 * the state has no effect until this method runs again.
	 */
	private void createList()
	{
		// Both lists are cleared first so that repeated refreshes replace the entries instead of
		// appending to them.
		_baseModuleContainer.clear();
		_hardwareModuleContainer.clear();
		
		/// MULTI LITE
		if (PilzStateManager.getSoleInstance().getState("MULTI_LITE").getState())
		{
			_baseModuleContainer.add(EthernetBaseHardware.getInstance6());
			_baseModuleContainer.add(ModuleV6_6.getInstance20());
			_baseModuleContainer.add(ModuleV66.getInstance118());
			_baseModuleContainer.add(MM0PTBaseDefinition.getInstance94());
			_baseModuleContainer.add(ModuleV6_4.getInstance19());						
			_baseModuleContainer.add(ModuleV64.getInstance117());
			_baseModuleContainer.add(MM0PBaseV23Definition.getInstance99());			
			_baseModuleContainer.add(BaseModule1pV23.getInstance103());
			_baseModuleContainer.add(BaseModule2pV23.getInstance106());
				
			_baseModuleContainer.add(ModuleV6_3.getInstance18());
			_baseModuleContainer.add(ModuleV632.getInstance116());
			_baseModuleContainer.add(MM0PBaseV22Definition.getInstance98());		
			_baseModuleContainer.add(BaseModule1pV22.getInstance102());
			_baseModuleContainer.add(BaseModule2pV22.getInstance105());
				
			_baseModuleContainer.add(ModuleV6_2.getInstance17());	
			_baseModuleContainer.add(ModuleV622.getInstance115());	
			_baseModuleContainer.add(MM0PBaseV21Definition.getInstance97());	
			_baseModuleContainer.add(BaseModule1pV21.getInstance101());
			_baseModuleContainer.add(BaseModule2pV21.getInstance104());
			
			_baseModuleContainer.add(ModuleV3_1.getInstance16());
			_baseModuleContainer.add(ModuleV10.getInstance114());
			_baseModuleContainer.add(MM0PBaseV20Definition.getInstance96());
			_baseModuleContainer.add(BaseModule1pV10.getInstance100());
			
			_baseModuleContainer.add(ModuleV3_0.getInstance15());
			_baseModuleContainer.add(ModuleV2_9.getInstance14()); 
			_baseModuleContainer.add(MM0PBaseV10Definition.getInstance95());
			_baseModuleContainer.add(ModuleV2_8.getInstance13());
			_baseModuleContainer.add(ModuleV2_7.getInstance12());
			_baseModuleContainer.add(ModuleV2_6.getInstance11());
			_baseModuleContainer.add(ModuleV2_3.getInstance10());
			_baseModuleContainer.add(ModuleV2_2.getInstance9());
			_baseModuleContainer.add(BaseHardwareV11.getInstance4());
			_baseModuleContainer.add(BaseHardwareV8.getInstance8());
			_baseModuleContainer.add(BaseHardwareV1.getInstance7());
			

			_baseModuleContainer.add(ModuleV2_9.getInstance14()); // bereits einmal!!!
			_baseModuleContainer.add(MM0PBaseV10Definition.getInstance95());
			_baseModuleContainer.add(ModuleV2_8.getInstance13());
			_baseModuleContainer.add(ModuleV2_7.getInstance12());
			_baseModuleContainer.add(ModuleV2_6.getInstance11());
			_baseModuleContainer.add(ModuleV2_3.getInstance10());
			_baseModuleContainer.add(ModuleV2_2.getInstance9());
			_baseModuleContainer.add(BaseHardwareV11.getInstance4());
			_baseModuleContainer.add(BaseHardwareV8.getInstance8());
			_baseModuleContainer.add(BaseHardwareV1.getInstance7());


			
			
			// Copies the base modules only after the base list is complete. Base entries added
			// after this line would be missing from the hardware list.
			_hardwareModuleContainer.addAll(_baseModuleContainer);
			
			// These modules go only into the hardware list. They are never returned by
			// getListOfBaseModules.
			_hardwareModuleContainer.add(ModuleVersion1.getInstance());
			_hardwareModuleContainer.add(ModuleVersion2.getInstance());
			_hardwareModuleContainer.add(MBXEFMultiLinkModule.getInstance());
			_hardwareModuleContainer.add(FieldbusModule2.getInstance());
		}
		else //NORMAL LITE
		{
			// This is the full module set, used whenever the MULTI_LITE state is off.
			_baseModuleContainer.add(SmallEthBaseModule_v2_0.getInstance());
			_baseModuleContainer.add(BaseModule.getInstance());
			_baseModuleContainer.add(ProfileV3.getInstance());
			_baseModuleContainer.add(ProfileV4.getInstance30());
			_baseModuleContainer.add(BaseHardwareV1.getInstance7());
			_baseModuleContainer.add(BaseModuleV1.getInstance2());
			_baseModuleContainer.add(ProfileV5_0.getInstance31());
			_baseModuleContainer.add(BaseHardwareV11.getInstance4());
			_baseModuleContainer.add(BaseModuleV20.getInstance51());
			_baseModuleContainer.add(ProfileV5_2.getInstance32());
			_baseModuleContainer.add(ModuleV2_2.getInstance9());
			_baseModuleContainer.add(BaseModuleV22.getInstance52());
			_baseModuleContainer.add(ProfileV5_3.getInstance5());
			_baseModuleContainer.add(ModuleV2_3.getInstance10());
			_baseModuleContainer.add(BaseModuleV23.getInstance53());
			_baseModuleContainer.add(ProfileV5_6.getInstance33());
			_baseModuleContainer.add(ModuleV2_6.getInstance11());
			_baseModuleContainer.add(BaseModuleV26.getInstance54());
			_baseModuleContainer.add(ProfileV5_7.getInstance34());
			_baseModuleContainer.add(ModuleV2_7.getInstance12());
			_baseModuleContainer.add(BaseModuleV27.getInstance55());
			_baseModuleContainer.add(ProfileV5_8.getInstance35());
			_baseModuleContainer.add(ModuleV2_8.getInstance13());
			_baseModuleContainer.add(BaseModuleV28.getInstance56());
			_baseModuleContainer.add(BaseV10Module.getInstance71());
			_baseModuleContainer.add(MM0PBaseV10Definition.getInstance95());
			_baseModuleContainer.add(ProfileV5_9.getInstance36());
			_baseModuleContainer.add(ModuleV2_9.getInstance14());
			_baseModuleContainer.add(ModuleV29.getInstance57());
			_baseModuleContainer.add(BaseV11Module.getInstance72());
			_baseModuleContainer.add(EthernetModuleV1_0.getInstance22());
			_baseModuleContainer.add(ProfileV6_0.getInstance37());
			_baseModuleContainer.add(ModuleV3_0.getInstance15());
			_baseModuleContainer.add(ModuleV30.getInstance58());
			_baseModuleContainer.add(BaseV20Module.getInstance73());
			_baseModuleContainer.add(EthBaseModule_v2_0.getInstance23());
			_baseModuleContainer.add(MM0PTBaseDefinition.getInstance94());
			_baseModuleContainer.add(ProfileV6_1.getInstance38());
			_baseModuleContainer.add(ModuleV3_1.getInstance16());
			_baseModuleContainer.add(ModuleV31.getInstance59());
			_baseModuleContainer.add(BaseV21Module.getInstance74());
			_baseModuleContainer.add(EthBaseModule_v2_1.getInstance24());
			_baseModuleContainer.add(ModuleV10.getInstance114());
			_baseModuleContainer.add(M2pEthBaseV10Module.getInstance44());
			_baseModuleContainer.add(EthModuleV47.getInstance65());
			_baseModuleContainer.add(MM0PBaseV20Definition.getInstance96());
			_baseModuleContainer.add(BaseModule1pV10.getInstance100());
			_baseModuleContainer.add(M1pBaseV62Module.getInstance39());
			_baseModuleContainer.add(ModuleV6_2.getInstance17());
			_baseModuleContainer.add(ModuleV62.getInstance60());
			_baseModuleContainer.add(BaseV62Module.getInstance75());
			_baseModuleContainer.add(EthBaseModule_v6_2.getInstance25());
			_baseModuleContainer.add(ModuleV622.getInstance115());
			_baseModuleContainer.add(M2pEthBaseV62Module.getInstance45());
			_baseModuleContainer.add(EthModuleV57.getInstance66());
			_baseModuleContainer.add(MM0PBaseV21Definition.getInstance97());			
			_baseModuleContainer.add(BaseModule1pV21.getInstance101());
			_baseModuleContainer.add(BaseModule2pV21.getInstance104());
			_baseModuleContainer.add(M1pBaseV63Module.getInstance40());
			_baseModuleContainer.add(ModuleV6_3.getInstance18());
			_baseModuleContainer.add(ModuleV63.getInstance61());
			_baseModuleContainer.add(BaseV63Module.getInstance76());
			_baseModuleContainer.add(EthBaseModule_v6_3.getInstance26());
			_baseModuleContainer.add(ModuleV632.getInstance116());
			_baseModuleContainer.add(M2pEthBaseV63Module.getInstance46());
			_baseModuleContainer.add(EthBaseV63Module.getInstance67());
			_baseModuleContainer.add(MM0PBaseV22Definition.getInstance98());
			_baseModuleContainer.add(BaseModule1pV22.getInstance102());
			_baseModuleContainer.add(BaseModule2pV22.getInstance105());
			_baseModuleContainer.add(M1pBaseV64Module.getInstance41());
			_baseModuleContainer.add(ModuleV6_4.getInstance19());
			_baseModuleContainer.add(ModuleV74.getInstance62());
			_baseModuleContainer.add(M3pBaseV64Definition.getInstance77());
			_baseModuleContainer.add(EthBaseModule_v6_4.getInstance27());
			_baseModuleContainer.add(ModuleV64.getInstance117());
			_baseModuleContainer.add(M2pEthBaseV64Module.getInstance47());
			_baseModuleContainer.add(EthBaseV64Module.getInstance68());
			_baseModuleContainer.add(MM0PBaseV23Definition.getInstance99());
			_baseModuleContainer.add(BaseModule1pV23.getInstance103());
			_baseModuleContainer.add(BaseModule2pV23.getInstance106());
			_baseModuleContainer.add(MbxBaseV10Definition.getInstance82());
			_baseModuleContainer.add(MbxBaseV11Definition.getInstance83());
			_baseModuleContainer.add(M1pBaseV66Module.getInstance42());
			_baseModuleContainer.add(ModuleV6_6.getInstance20());
			_baseModuleContainer.add(ModuleV88.getInstance63());
			_baseModuleContainer.add(M3pBaseV66Definition.getInstance78());
			_baseModuleContainer.add(EthBaseModule_v6_6.getInstance28());
			_baseModuleContainer.add(ModuleV66.getInstance118());
			_baseModuleContainer.add(M2pEthBaseV66Module.getInstance48());
			_baseModuleContainer.add(EthBaseV66Module.getInstance69());
			_baseModuleContainer.add(EthBaseModule_v6_7.getInstance29());
			_baseModuleContainer.add(EthernetBaseHardware.getInstance6());
			_baseModuleContainer.add(EthBaseModuleV67.getInstance49());
			_baseModuleContainer.add(EthBaseV67Module.getInstance70());
			_baseModuleContainer.add(MbxBaseV12Definition.getInstance84());
			_baseModuleContainer.add(MbxBaseV13Definition.getInstance85());
			_baseModuleContainer.add(Base0ConfigV14.getV14Instance());
			_baseModuleContainer.add(Base0ConfigV20.getV20Instance());
			_baseModuleContainer.add(Base1ConfigV10.getInstance86());
			_baseModuleContainer.add(Base0ConfigV22.getV22Instance());
			_baseModuleContainer.add(Base1ConfigV11.getInstance87());
			_baseModuleContainer.add(Base0ConfigV23.getV23Instance());
			_baseModuleContainer.add(B1BaseModuleDefinition.getInstance88());
			_baseModuleContainer.add(MbxBaseV24Definition.getInstance81());
			_baseModuleContainer.add(Base0AnalogConfigV13.getV13Instance());
			_baseModuleContainer.add(MbxBaseV25Definition.getInstance80());
			_baseModuleContainer.add(Base0AnalogConfigV14.getV14Instance());
			_baseModuleContainer.add(B1PitModeReaderDefinition.getInstance89());
			_baseModuleContainer.add(B1PitModeTouchDefinition.getInstance90());
			_baseModuleContainer.add(B1BurnerBaseDefinition.getInstance92());
			_baseModuleContainer.add(Base0ConfigV26.getV26Instance());
			_baseModuleContainer.add(B1Version17Definition.getInstance91());
			_baseModuleContainer.add(B1BurnerVersion17Definition.getInstance93());
			_baseModuleContainer.add(M1pBaseV67Module.getInstance43());
			_baseModuleContainer.add(ModuleV6_7.getInstance21());
			_baseModuleContainer.add(ModuleV132.getInstance64());
			_baseModuleContainer.add(M3pBaseV67Definition.getInstance79());
			
			// As in the MULTI_LITE branch, this copy must follow the last base module addition.
			_hardwareModuleContainer.addAll(_baseModuleContainer);
			// From here on, entries are hardware-only modules placed after all base modules. With
			// N base modules, FieldbusModule2 sits at index N.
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
			_hardwareModuleContainer.add(SpeedMonitorMs1pHysteresisModule.getInstance111());
			_hardwareModuleContainer.add(SpeedMonitorMs1pV4Module.getInstance112());
			_hardwareModuleContainer.add(SpeedMonitorMs2pModule.getInstance());
			_hardwareModuleContainer.add(SpeedMonitorMs2pExtendedModule.getInstance113());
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
			_hardwareModuleContainer.add(FieldbusCommsModule3.getInstance());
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
	 * Indexes at or past the end return null rather than throwing. A negative index reaches get
	 * and throws IndexOutOfBoundsException.
	 */
	public HardwareModule2 getModuleAt(int index)
	{
		HardwareModule2 returnModule = null;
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

		// Searches in list order and returns the first match. If two modules share a hardware
		// byte, the earlier entry decides the name.
		for (HardwareModule2 module : _hardwareModuleContainer)
		{
			// Null entries are skipped instead of causing a NullPointerException.
			if ((module != null) && (HWId == module.getHardwareByte()))
			{
				return module.getPhysicalHardwareName();
			}
		}
		// Returned both when no module matches and when the lists have not been populated yet.
		return "";
	}
}

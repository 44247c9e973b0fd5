package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.description.IModuleInformation;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.DerivedModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.core.project.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.HardwareModulePosition;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerG;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerJ;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class HardwareIOTable extends TableManagedBase implements HardwareConfigManager{
	
	private static final Logger logger = LoggerFactory.getLogger(HardwareIOTable.class);
	
	private static byte EMPTY_BYTES [] = new byte[0];

	private static int DEFAULT_VERSION  = 101;
	 
	private ExpandableModule _baseModule = null;
	
	protected final HardwareModuleRegistry _listSupport;


	

	private boolean verifyMacroSafeDataConsistency() {
	
		// Consistency is checked only when closed macro blocks exist. With none, the data counts
		// as consistent.
		if (getTableManager().getClosedMacroBlocks().size()> 0) {
		 
		 return  this.getBaseModuleConfigurationDataManager().verifyMacroSafeDataConsistency();
		}
		
		return true;
		 
	}

	@Override
	public List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringModules() {
		// A new empty list is returned on each call.
		return new ArrayList<AbstractMotionMonitoringModule>();
	}
	
	@Override
	public List<MBXDualPoleOutput8DI2DotModule> getMBXDualPoleExpansionModules() {
		return new ArrayList<MBXDualPoleOutput8DI2DotModule>();
	}
	
	

	@Override
	public List<String> getAvailableMotionMonitoringModulesEquipmentIds() {
		// The shared ByteStreamUtils list itself is returned, so every caller gets the same
		// instance.
		return ByteStreamUtils.stringList; 
	}

	@Override
	public List<Byte> getAvailableAxisListFromSmartMotionModuleEquipmentID(String equipmentID) {
	  	 return ByteStreamUtils.byteList;  
	}
	
	@Override
	public List<Byte> getAvailableAxisListFromMotionModulePosition(byte moduleRank) {
		return ByteStreamUtils.byteList;
	}

	@Override
	public int getMaxMotionMonitoringBlocksAllowed() {
			return 0;  
	}

	@Override
	public boolean areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(byte position)
	{
		return false; 
	}

	@Override
	public boolean containsMoreThan4RHSModules() {
		 
		return false;
	}
	
	 
	
	@Override
	public boolean is_mB1BaseModuleFamily()
	{
	  return false;  
	}
	

	@Override
	public boolean isHardwareCompatibleWithSmartMotionMonitorBlocks(byte position)
	{
		return false; 
	}
	
	
	/**
	 * appends the module type name to the stringBuilder passed in
	 * @param stringBuilder
	 * @param moduleType
	 */
	public static void appendModuleTypeName(StringBuilder stringBuilder, byte moduleType)
	{
		switch (moduleType)
		{   
			case 0x00 :
			    stringBuilder.append(BaseModuleType.M1P_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x02: 
				stringBuilder.append(BaseModuleType.M0P_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x03: 
				stringBuilder.append(BaseModuleType.M3P_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x04: 
				stringBuilder.append(BaseModuleType.M2P_BASE_TYPE.getModuleTypeFullName());
				break;
				
			// Codes 0x20 and 0x05 both give the M1P_ETH_BASE_TYPE name.
			case 0x20: 
			case 0x05: 
				stringBuilder.append(BaseModuleType.M1P_ETH_BASE_TYPE.getModuleTypeFullName());
					break;
			case 0x22: 
				stringBuilder.append(BaseModuleType.M0P_ETH_BASE_TYPE.getModuleTypeFullName());
					break;
			case 0x23: 
				stringBuilder.append(BaseModuleType.M3P_ETH_BASE_TYPE.getModuleTypeFullName());	
					break;
			case 0x24: 
				stringBuilder.append(BaseModuleType.M2P_ETH_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x50: //MM0P 
				stringBuilder.append(BaseModuleType.MM0P_BASE_TYPE.getModuleTypeFullName());
				break;	
			case 0x51: //MM0P-1
			   	 stringBuilder.append(BaseModuleType.MM0_1P_BASE_TYPE.getModuleTypeFullName());
				break;		
			case 0x52: //MM0P-2
				 stringBuilder.append(BaseModuleType.MM0_2P_BASE_TYPE.getModuleTypeFullName());
				break;	
			case 0x53:
				stringBuilder.append(BaseModuleType.MM0P_T_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x60: //M_B0
				stringBuilder.append(BaseModuleType.M_B0_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x61: //M_B1
				stringBuilder.append(BaseModuleType.M_B1_BASE_TYPE.getModuleTypeFullName());
				break;
			case 0x62: //M_B1 Burner
				stringBuilder.append(BaseModuleType.M_B1_BURNER_BASE_TYPE.getModuleTypeFullName());
				break;				
			// Any code not listed, such as 0x01, appends UNKNOWN_BASE_MODULE instead of throwing.
			default:
				stringBuilder.append(IModuleInformation.UNKNOWN_BASE_MODULE);
				break;
		}
	}
	
	public static String getModuleTypeName(byte moduleType)
	{
		StringBuilder stringBuilder = new StringBuilder(); 
		appendModuleTypeName(stringBuilder, moduleType);
		
		return stringBuilder.toString();
	}
	
	@Override
	public  SensorMonitorType getDefaultSensorTypeForHardwareAtPosition(byte programModuleRank){
		
		return SensorMonitorType.INITIATOR_A_PNP_PNP;
		
	}
	
	@Override
	public  SensorTypeCode getDefaultSensorTypeForThisHardware(){
		
		return SensorTypeCode.INITIATOR_PROXIMITY_SWITCH_PNP_PNP;
	}
	
	@Override
	public boolean areUserDefinedUnitsSupportedForHardwareAtPosition(byte programModuleRank)
	{
		return false; 
	}
	
	@Override
	public boolean areUserDefinedUnitsSupported()
	{
		return false; 
	}
	
 

	@Override
	public boolean isMainProgramDeviceConnectorIO(String inputName) {
		return false;
	}
	
	
	
	@Override
	public boolean hasRealRLOs() {
		return false;
	}

	
	@Override
	public boolean containsEF1mmMotionMonitoringModuleVersion2_1() {
		return false;
	}
	
	@Override
	public boolean containsEF2mmMotionMonitoringModuleVersion2_1() {
		return false;
	}
	
	 
	@Override
	public boolean isSmartModuleIO(String ioName)
	{
		return false; 
	}
	
	
	@Override
	public List<String> getTotalIOsForCrossReferencing(String moduleIdentifer, boolean isEquipmentId)
	{
		List<String> tempIOList = new ArrayList<String>();
		List<String> tempOutputList = new ArrayList<String>();
		List<String> localResultsList = new ArrayList<String>();
		
		for(HardwareModule2 module:this.getReorderHardwareModulesForGUI() )
		{
			boolean isCurrentModuleAlsoDeviceProgram = module.supportsDeviceProgram();
			
			// Without an equipment ID, IO is gathered from every module that does not support a
			// device program.
			if(!isEquipmentId)
			{
				//Then we are looking for IO that are not device program. Hence skip the device programs.
				if(!isCurrentModuleAlsoDeviceProgram)
				{
					tempIOList.addAll(module.getInputsForHardware(true));
					tempOutputList.addAll(module.getOutputsForHardware(true));	
				}
			}
			else if(isCurrentModuleAlsoDeviceProgram && module.getEquipmentId().equals(moduleIdentifer))
			{
				tempIOList.addAll(module.getInputsForHardware(true));
				tempOutputList.addAll(module.getOutputsForHardware(true));
				break;
			}
		}
		
		// Mutable IOs are filtered from inputs and outputs separately, and all inputs come before
		// all outputs in the result.
		localResultsList.addAll(removeMutableIosFromList(tempIOList));	
		localResultsList.addAll(removeMutableIosFromList(tempOutputList));
		
		return localResultsList;
	}
	
	 
	@Override
	public ArrayList<String> getHWModulesEquipmentIdList()
	{
		ArrayList<String> equipmentIDList = new ArrayList<>();
		for(HardwareModule2 module:this.getCompleteModulesList() ) {
			if (!(module instanceof  AbstractHardwareModuleManager)){
				equipmentIDList.add(module.getEquipmentId());
			}
			for (HardwareModuleBase subModule:module.getChildModules()) {
				// Children of a ModuleMarkerG module appear twice: parent "A" with child "B"
				// yields both "A.B" and "B". Manager modules are left out themselves, but their
				// children are still listed.
				if (module instanceof ModuleMarkerG) {
					equipmentIDList.add(module.getEquipmentId().concat(".").concat(subModule.getEquipmentId()));
				}
				equipmentIDList.add(subModule.getEquipmentId());
			}

		}
		
		return equipmentIDList;
	}
	
	@Override
	public ArrayList<String> getAllDeviceProgramNames()
	{
		ArrayList<String> deviceProgramNames = new ArrayList<String>();
		
		for(ProgramInterface programInterface: this.getTableManager().getDeviceProgramManager().getAllDevicePrograms())
		{
			deviceProgramNames.add(programInterface.getProgramInfoInterface().getProgramName());
		}
		
		
		return deviceProgramNames;
	}

	

	@Override
	public boolean hasSafetyNetModule() {
		return this.getSafetyNetDevice() != null;
	}

	@Override
	public HardwareModule2 getSafetyNetDevice() {
		// Only left-hand modules are searched, and the first SafetyNetModule found wins. The
		// result is null when there is none, which hasSafetyNetModule relies on.
		List<?> leftHandModules = getLeftHandSideModules();						

		for(Object part : leftHandModules) {
			if (part instanceof SafetyNetModule) {
				// The cast expects every SafetyNetModule in this list to be a HardwareModule2.
				return (HardwareModule2) part;
			}
		}

		return null;
	}
	
	

	@Override
	public void notifyHardwareObservors(ValueChange<?> valueChange) {
		
		
			BlockWorkspace blockManager = getTableManager().getBlockManager();
			// Without a block manager the change is not passed on, and nothing is thrown.
			if (blockManager != null) {
				blockManager.hardwareChanged(valueChange);
			}
			
	
	}
	
	@Override
	public void setBaseModule(ExpandableModule module) {
		
		_baseModule =  module;
		
	}

	@Override
	public ExpandableModule getBaseModule() {
		
		return _baseModule;
	}

	@Override
	public List<HardwareModule2> getLeftHandSideModules() {
		
		return _listSupport.getLeftHandSideModules();
	}

	@Override
	public List<HardwareModule2> getRightHandSideModules() {
		
		return _listSupport.getRightHandSideModules();
	}

	@Override
	public List<HardwareModule2> getMBXStandardOutputModules() {
		
		return _listSupport.getMBXStandardOutputModules();
	}

	@Override
	public int getNumberOfMBXStandardOutputModules() {
		
		return getMBXStandardOutputModules().size();
	}

	@Override
	public int getNumberofPitModeReaderModules() {

		return getPitModeReaderModules().size();
	}
	
	

	

	@Override
	public byte convertHardwarePositionToMBXPosition(String fullnameIO,byte position) {
		
	    IModuleBase module = this.getModuleFromIOString(fullnameIO);
	    
	    if(module instanceof ModuleMarkerI) {
	    //See where it is in the MBXRHSModules List
	     //Find the module at the above position in the list of RHS Modules
	      int mbxPosition = 0;
	      for(HardwareModule2 module1: this.getRightHandSideModules()) {
	    	  if(!(module1 instanceof ModuleMarkerI))
	    		  continue;
	    	  if(module1.getRelativePosition() == position) {
	    		  break;
	    	  }
	    	  mbxPosition++;
	      }
	      // mbxPosition counts only the ModuleMarkerI modules before the one at position, so the
	      // third such module (index 2) gives (byte)(2 - 112) = -110. If none matches, the count
	      // of all ModuleMarkerI modules is used instead.
	      return (byte) (mbxPosition -112);
	      
	      	    	
	    }else
	    	return (byte) (position + 32); 
	    
	}

	@Override
	public int getMaxNumberOfRHSModulesAllowed() 
	{
		return 8;
	}
	
	@Override
	public int getMaxNumberOfFailSafeRHSModulesAllowed()
	{
		return this.getMaxNumberOfRHSModulesAllowed();
	}

	 
	
	@Override
	public int getMaxNumberOfNonLHSModulesAllowed()
	{
		// This is two more than the right-hand limit, 10 with the limit of 8.
		return getMaxNumberOfRHSModulesAllowed() + 2;
	}
	
	
	@Override
	public int getNumFailSafeRHSModules()
	{
		int numLogicalRHSModules = 0;
		
		List<HardwareModule2> localRHSModulesList = this.getRightHandSideModules(); 
	
	
		for(HardwareModule2 module:localRHSModulesList)
		{
			// Counts right-hand modules that are ModuleMarker but not ModuleMarkerI.
			// getNumberOfFailSafeRHSModules counts differently: it takes every right-hand module
			// that is not a ModuleMarkerJ.
			if(module instanceof ModuleMarker && !(module instanceof ModuleMarkerI))  
				 numLogicalRHSModules++;
		}
	
	
		return numLogicalRHSModules;
	}
	
	@Override
	public boolean containsMoreThanEightRHSModules()
	{
		return false;
	}

	@Override
	public int getUIIndexForMBXStandardOutputModule(String equipmentID) {
		 
		return _listSupport.getUIIndexStandardRHSModuleWithEquipmentID(equipmentID);
		
	}
	
	
	@Override
	public int getUIStartIndexForMBXStandardOutputModules() {
		
		// Returns the static DEFAULT_VERSION value, 101, as the start index.
		return DEFAULT_VERSION;
	}
	
	@Override
	public int getPositionOfLastMBXStandardOutputModule() {
		
		 // Starting at -1 means an empty list returns -1.
		 byte maxPosition = -1;
		 for(HardwareModule2 module: this.getMBXStandardOutputModules()) {
			 if(module.getRelativePosition() > maxPosition){
				 maxPosition = module.getRelativePosition();
			 }
		 }
		 
		return maxPosition;
	}


	@Override
	public int getPositionOfLastFSRHSModule() {
		 // Starting at -1 means an empty list, or one holding only ModuleMarkerJ modules, returns
		 // -1.
		 byte maxPosition = -1;
		 for(HardwareModule2 module: getRightHandSideModules()) {
			 if(module instanceof ModuleMarkerJ)
				 continue;
			 
			 if(module.getRelativePosition() > maxPosition){
				 maxPosition = module.getRelativePosition();
			 }
		 }
		 
		return maxPosition;
	}
	
	@Override
	public HardwareModule2 getFirstMBXStandardOutputModule() {
		
		// Returns null rather than throwing when there are no standard output modules.
		if(this._listSupport.getMBXStandardOutputModules().isEmpty())
			return null;
		
		return this._listSupport.getMBXStandardOutputModules().get(0);
	}

	
	@Override
	public int getLastIndexForAllRHSModules() {
		
		// With the limit of 8 this is 7, the last zero-based right-hand index.
		return  0 + getMaxNumberOfRHSModulesAllowed() - 1 ;
	}

	@Override
	public HardwareModule2 getMBXStandardOutputModule(String equipmentid){
		for(HardwareModule2 module: this._listSupport.getMBXStandardOutputModules()) {
			if(module.getEquipmentId().equals(equipmentid))
				return module; 
		}
		
		return null;
	}	

	@Override
	public boolean isMBXStandardOutputModule(String equipmentID) {
		
		return this.getMBXStandardOutputModule(equipmentID) != null ? true:false;
	}


	@Override
	public int getNumberOfRelayOutputModules() {
		
		int relayOutputModuleCount = 0;
	
		for(HardwareModule2 module: getRightHandSideModules()) {
			if(module instanceof DerivedModuleMarker)
				relayOutputModuleCount++;
		}
		
		return relayOutputModuleCount;
	}
	
	@Override
	public int getNumberOfFailSafeRHSModules()
	{
		int logicalFSModulesCount = 0;
	
		for(HardwareModule2 module: getRightHandSideModules()) {
			// This count differs from getNumFailSafeRHSModules, because only ModuleMarkerJ modules
			// are left out here.
			if(module instanceof ModuleMarkerJ )
				continue;
			
			logicalFSModulesCount++;
		}
		
		return logicalFSModulesCount;
	}

	@Override
	public boolean doAnyFSRHSModulesExistAfterIndex(int relativeSlot) {
		
		for(HardwareModule2 module: getRightHandSideModules()) {
			if(module instanceof ModuleMarker && !(module instanceof ModuleMarkerI))
			{
				// The test is strictly greater, so a module at relativeSlot itself does not count.
				if(module.getRelativePosition() > relativeSlot) 
					 return true;
			}
		}	
		return false;
	}

	@Override
	public boolean isMBXStandardRHSModuleAtPosition(int position) {
		
		 HardwareModule2 currentModule = this._listSupport.getRightHandSideModuleAtPosition((byte) position);
		
		// instanceof is false for null, so a slot with no module gives false.
		return currentModule instanceof ModuleMarkerJ; 
	}

	 

	@Override
	public List<HardwareModule2> getFieldbusCommsModules() {
		
		return this._listSupport.getFieldbusCommsModules();
	}
	
	@Override
	public List<PitModeReader> getPitModeReaderModules() {
		
		return this._listSupport.getPitModeReaderModules();
	}
	
	@Override
	public List<PitModeTouchModule> getPitModeTouchModules() {
		return this._listSupport.getPitModeTouchModules();
	}

	@Override
	public HardwareModule2 getFieldbusCommsModuleAtPosition(byte relativeSlot) {
		
		return this._listSupport.getFieldbusCommsModule(relativeSlot);
	}

	@Override
	public HardwareModule2 getRightHandSideModuleAtPosition(byte relativeSlot) {
		
		return this._listSupport.getRightHandSideModuleAtPosition(relativeSlot);
	}
	
	

	@Override
	public int getMaxNumberOfFieldbusCommsModulesAllowed() {
		
		return 0;
	}

	@Override
	public List<HardwareModule2> getCompleteModulesList() {
		return _listSupport.getCompleteModulesList();
	}

	@Override
	public HardwareModule2 getLeftHandSideModuleAtPosition(byte relativePositionWithoutBase) {
		  
		return this._listSupport.getLeftHandSideModuleAtPosition(relativePositionWithoutBase);
	}

	@Override
	public int getNumMBXRHSAxis2MotionMonitoringModules() {
		
		return 0;
	}

	@Override
	public int getNumMBXRelayOutput_4DI4DORModules() {
		 
		return 0;
	}
	
	@Override
	public int getNumMBXRelayOutput_4DI4DORDModules() {
		 
		return 0;
	}

	@Override
	public boolean isIntegratedLinkModuleIO(String ioName) {
		
		return false;
	}

	@Override
	public boolean isSafetyNetModuleAtPosition(byte relativePositionWithoutBase) {
		return false;
	}

	 

	@Override
	public HardwareModulePosition getNextPositionForModule(ModuleCategory category) {
		 
		int nextAvailablePositionIndex = this._listSupport.getNextAvailablePositionForPositionCategory(category);
		 
		// The index is cast to byte, so values above 127 wrap to negative positions.
		return new HardwareModulePosition(((byte)nextAvailablePositionIndex),category);  
		 
	}

	@Override
	public HardwareModule2 getModuleAtPosition(byte relativePosition,ModuleCategory fromCategory) {
		return this._listSupport.getModuleAtPosition(relativePosition,fromCategory);

	
	}

	@Override
	public byte convertBytestreamModulePositionToRelativePosition(ModuleCategory category,byte bytestreamPositionInCategory) {
		switch(category)
		{
			case LEFT_HAND_SIDE:
				// The left-hand offset comes from the table manager rather than a constant.
				return (byte) (bytestreamPositionInCategory - this.getTableManager().getFirstLHSModuleIndexForBytestreamStorage());
			case RIGHT_HAND_SIDE:
				// Right-hand bytestream positions start at 2, so bytestream position 2 is relative
				// slot 0 and position 5 is slot 3.
				return (byte) (bytestreamPositionInCategory - 2);
				
			case FIELDBUS_COMMS:
				return (byte) (bytestreamPositionInCategory - 0);
			case BASE_MODULE:
			// The base module and any other category always map to 0.
			default:
				return 0;
		}	
	}

	@Override
	public int getNumberDevicePrograms() {
		 
		return 0;
	}
	
	@Override
	public byte convertDeviceProgramPositionToHardwarePosition(byte deviceProgramRank) {
		 
		return -1;
	}
	
	public static String normalizeIOMarker(boolean isInput,String componentType,String IOName) {
		
		// componentType is quoted so its dot matches literally, and matches() needs the whole
		// name. "X.i2" and "X.IM17" match, while "X.i4" and "X.i20" are returned unchanged. The
		// pattern is compiled on every call.
		Pattern MARKER_IM_pattern = Pattern.compile("("+Pattern.quote(componentType+".")+")(i|IM)([0-3]|1[6-9])");
		Matcher macroMatcher = MARKER_IM_pattern.matcher(IOName);
		 
		if(macroMatcher.matches()) {
			// Inputs are rewritten to the IM form and outputs to the i form. With componentType
			// "X", the name "X.i2" becomes "X.IM2" for an input, and "X.IM2" becomes "X.i2" for an
			// output.
			if(isInput) {
				IOName = macroMatcher.replaceAll("$1IM$3");
			}else {
				IOName = macroMatcher.replaceAll("$1i$3");
			}

		}
		
		return IOName;
	}


	@Override
	public void parseSECModulesIOsUserTextByteStream(byte[] messages) {
		// Do nothing 
	}

	@Override
	public FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager project, byte[] byteStream,byte[] WMByteStream) {
		
		return null;
	}


	@Override
	public void setXYForProfibusOutputIndex(FieldbusConfiguration dataMgr,byte moduleIndex, byte x, int y) {
		// Do Nothing
		
	}

	@Override
	public FieldbusConfiguration getFieldbusConfigDataMgrForTempBlock(byte docIndex)
	{
		
		return null;
	}

	@Override
	public StatusBlockSafetyNet getStatusBlockAssociatedWithSafetyNetModule(String baseModuleFamily)
	{
		
		return null;
	}

	@Override
	public boolean isSafetyNetInput(String ioName) {
		return false;
	}

	@Override
	public boolean isSafetyNetOutput(String ioName) {
		return false;
	}
	
	@Override
	public boolean isSafetyNetModuleName(String IOHardwareName) {
		return false;
	}

	@Override
	public boolean isDualPoleModuleInput(String ioName) {
		// It is not a dual pole input by default
		return false;
	}
	
	
	
	protected  <S> Optional<S> getFirstBlockOfTypeMatchingPredicate(final Class<S> clazz, final Predicate<? super S> predicate) 
	{
	    // isAssignableFrom also accepts subclasses of clazz. The predicate only sees blocks
	    // already cast to clazz, and the Optional is empty when nothing matches.
	    return getTableManager().getBlockManager().getBlocks().stream().filter(block -> clazz.isAssignableFrom(block.getClass()))
	      								   .map(clazz::cast)
	      								   .filter(predicate)
	      								   .findFirst();
	}

	@Override
	public boolean isDualPoleModuleOutput(String ioName) {
		// It is not a dual pole out input by default
		return false;
	}

	@Override
	public List<DeviceProgramModule> getSmartProgramModules() {
		return new ArrayList<DeviceProgramModule>();
	}
	 
	@Override
	public boolean isInterfaceStatusBlockName(String blockName) {
		return false;
	}

	@Override
	public boolean setOutputTypeForChildModule(String IOHardwareName, int outputType) {
		return false;
	}

	@Override
	public boolean setHardwareFilterTime(String IOHardwareName, int filterTime) {
		 
		return false;
	}

	@Override
	public int getHardwareFilterTime(String IOHardwareName) {
		 
		return -1;
	}

	@Override
	public boolean isWireBreakDetectionSetForOutput(String outputName) {
		return false;
	}

	@Override
	public boolean setWireBreakForOutput(String outputName, WireBreakSetting wireBreakSetting) {
		
		return false;
	}

	@Override
	public boolean isEF1mm2DOModuleOutput(String ioNameRef) {
		return false;
	}

	@Override
	public boolean isPITModeReaderBlockName(String blockName) {
		return false;
	}
	
	@Override
	public boolean doesModuleSupportMotionMonitoringAdvancedConfiguration(byte relativePosition) {
		
		return this._listSupport.doesModuleSupportBekaertSensors(relativePosition);
	}
	
	protected List<String> getAllOutputsIncluding2DOOutputs(boolean includeThe2DOOutputs)
	{
		ArrayList<String> localOutputsList = new  ArrayList<String>();
		
		try
		{	
			for(HardwareModule2 module:this.getCompleteModulesList())
			{
				// ModuleMarker2 modules are skipped unless includeThe2DOOutputs is true.
				if(module instanceof ModuleMarker2 && !includeThe2DOOutputs)
					continue;
				
				processOutputs(module.getTotalOutputs(),3,module,localOutputsList);
			}
			
			// Existing outputs are removed only after every module has been processed.
			this.removeTheExistingOutputsFromTheTotalOutputs(localOutputsList);
			
		}
		catch (Exception e)
		{
			// Any exception is logged and the list built so far is returned, so the result can be
			// partial and may still hold existing outputs.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
		}
	
		return localOutputsList;
	}
	
	
	

}

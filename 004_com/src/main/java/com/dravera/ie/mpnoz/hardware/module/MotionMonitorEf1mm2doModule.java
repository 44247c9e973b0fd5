/*
 * Models a single-axis motion-monitoring module that runs a device program. It translates its IO
 * names into two-byte table codes and back; getBytesFromIOString and getIOStringFromBytes are
 * inverses built on the shared prefix and low-byte constants, and isInput relies on the first of
 * them. The IOs covered are the safe outputs o0 and o1, the auxiliary output M0, and the cascading
 * CIO-IN and CIO-OUT. It lists these IOs for assignment trees and user-text export, and builds its
 * configuration stream from the device program table stored at its relative position. When moved
 * to an MB1 base type, it rebuilds itself through HardwareModuleFactory. The list builders reuse
 * the inherited sharedBuilder, clearing it and calling toString for each entry.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.ef12mm.MbxModuleV1_0Base;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * This singleton subclass of AbstractMotionMonitoringModule represents Motion Monitoring Device Program Hardware
 */
public class MotionMonitorEf1mm2doModule extends AbstractMotionMonitoringModule implements SmartDeviceModule, HardwareModule2, CascadingIoModule, MotionMonitoringCapable, UniversalSensorMotionModule, UserUnitsModule
{
    private static final long serialVersionUID = -4943901269465434573L;
    private static final Logger LOGGER = LoggerFactory.getLogger(MotionMonitorEf1mm2doModule.class);
    
    /**
     * Filled on the first getInstance call and returned by every later call.
     */
    private static MotionMonitorEf1mm2doModule instance;
    
    /**
     * Singleton constructor
     * @return The singleton instance
     */
    public static HardwareModule2 getInstance()
    {
        if(instance==null)
        {
            instance = new MotionMonitorEf1mm2doModule();
        }
        return instance;        
    }

    /**
     * Byte 0 of a two-byte IO code. In getBytesFromIOString, o0 and o1 get OUTPUT_PREFIX_BYTE,
     * while M0, CIO-OUT and CIO-IN all get INPUT_PREFIX_BYTE.
     */
    public static final byte OUTPUT_PREFIX_BYTE = (byte)0b10110000;
    public static final byte INPUT_PREFIX_BYTE = (byte)0b10110010;
    
    /**
     * Byte 1 of an IO code. getIOStringFromBytes matches these against the low byte alone, except
     * for the RLO cases, which need a high byte of -1.
     */
    public static final byte O0_BYTE = (byte)0b10000000;
    public static final byte O1_BYTE = (byte)0b10000001;
    public static final byte M0_BYTE = (byte)0b10000010;
    
    public static final byte CIO_OUT_BYTE = (byte)0b10000011; //CIO-OUT pattern 1000 0011
    /**
     * Because this code is zero, any low byte of 0 paired with a high byte other than -1 decodes
     * as CIO-IN.
     */
    public static final byte CIO_IN_BYTE = 0; //CIO-IN pattern 0000 0000
    
    /**
     * Version feature data shared by all instances, taken from the MbxModuleV1_0Base singleton.
     */
    private final static FeatureVersions versionInformationManager = MbxModuleV1_0Base.getInstance();
    
    public static final byte AXIS_ONE = 1;
    /**
     * One axis only. getInputsForHardware loops AXIS_ONE times, so it adds exactly one CIO-IN
     * entry.
     */
    private static final List<Byte> AXIS_LIST = ImmutableList.of(AXIS_ONE);

    /**
     * Constructor
     */
    protected MotionMonitorEf1mm2doModule()
    {
    	// The hardware byte passed here (-24) is the same one migrateTo later hands to the
    	// factory, so a migrated module has the same hardware identity.
    	super((byte)-24, 0, 0, 0, 2, 1, 0, 0, 0, 0, 0);        
        _mmType = MotionMonitoringType.DEVICEPROGRAM;
        // Sets the visitor that handles IO user text for this module.
        _ioUserTextVisitable = new ModuleElement(this);
    }

	@Override
	public ModuleType getModuleType() 
	{
		return ModuleType2.MBX_MOTION_MONITOR_EF1MM_2DO_MODULE;
	}

	@Override
	public int getVersion() 
	{
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() 
	{
		return versionInformationManager;
	}
	
	@Override
	public String getVersionString()
	{
		return "v1.0";
	}

	@Override
	public byte getUniqueType() 
	{
		return 0x30;
	}

    @Override
    public List<Byte> getAxisList()
    {
        return AXIS_LIST;
    }
    
    @Override
    public boolean supportsDeviceProgram() 
    {
        return true;
    }

    /**
     * Creates the default hardware configuration data
     */
    @Override
	public void createDefaultHWConfigData()
    { 		
			super.createDefaultHWConfigData();
    }
    
    @Override
    public byte[] generateSmartConfigurationBS() 
    {
        // The smart configuration stream is the device program stream itself, so both methods
        // return identical bytes.
        return generateDeviceProgramBS();        
    }
    

    /**
     * The Smart Module byte configuration is not parsed for this module
     * @param bytes The configuration bytes
     */
    @Override
    public void parseSmartModuleConfigData(byte[] bytes) 
    {
    }
    
    @Override
    protected void createDeviceProgram()
    {
    	// New device programs for this module use the table that TableRegistry creates for version
    	// 5.
    	createDeviceProgram(TableRegistry.createTableByVersion(5));    	
    }
    

	@Override
	protected byte[] generateDeviceProgramBS() 
	{		
		// Starts as EMPTY_BYTES, so a DeviceProgramException yields an empty stream rather than
		// null.
		byte[] bs = ByteStreamUtils.EMPTY_BYTES;
        try
        {
        	 // Looks up the device program by this module's relative position, and converts that
        	 // position to the right-hand-side index the tree builder expects.
        	 ProgramTableManager tableManager = this._hwMgr.getTableManager().getDeviceProgramManager().getDeviceProgram(_relativePosition).getTableManager();
             byte rhsIndex = MBXHardwareConfiguration.toRHSModuleIndex(_relativePosition);
             ProgramTreeBuilder ptbuilder = new ProgramTreeBuilder();
			 // Builds the program tree in DEVICE_PROG format for this hardware byte and index,
			 // then flattens all subtables into one byte stream.
			 bs = ptbuilder.getProgramTree(tableManager, ConfigFormat.DEVICE_PROG, getHardwareByte(), rhsIndex, true).generateOverallSubTableBS();
        } 
        catch(DeviceProgramException ex)
        {
        	// The failure is logged at error level under a FATAL marker with the full stack trace
        	// and is not rethrown.
        	final Marker exStopMarker = MarkerFactory.getMarker("FATAL");
        	LOGGER.error(exStopMarker, ByteStreamUtils.stackTraceToString(ex));
        }
        return bs; 
	}
	
    @Override
    public boolean isStandardOutput(String s) 
    {
    	return IoNamePatterns.isModuleIo(s, this);
    }

    @Override
    public boolean isStandardInput(String s) 
    {
    	return IoNamePatterns.isCioInput(s, this);
    }
    
    @Override
    public String getOutputNumPrefix(int raw) 
    {
    	// If Semiconductor outputs are 0 or 1 then use that output number
        if (raw > 1)
        {
        	// Any raw value above 1 maps to the single auxiliary output. For example, raw 0 gives
        	// "o0", while raw 2 or 7 both give "M0".
        	return "M0";
        }
        else
        {
        	return "o" + raw;
        }
    }

    @Override
    public String getIOStringFromBytes(byte high, byte low)
    {
        String ioConnection = null;
        StringBuilder sb = new StringBuilder();
        
        // The RLO codes are checked first, so (-1, 0) decodes to RLO_0 rather than CIO-IN even
        // though its low byte equals CIO_IN_BYTE.
        if(high == -1 && low == 0)
        {
            sb = sb.delete(0, sb.length());
            ioConnection = sb.append(this.getEquipmentId()).append(".").append(CopyModuleBlockModel.RLO_0).toString();
        }
        else if(high == -1 && low == 1)
        {
            sb = sb.delete(0, sb.length());
            ioConnection = sb.append(this.getEquipmentId()).append(".").append(CopyModuleBlockModel.RLO_1).toString();
        }        
        else if(low == O0_BYTE)
        {
            ioConnection =this.getEquipmentId() + ".o0";
        } 
        else if(low == O1_BYTE)
        {
            ioConnection =this.getEquipmentId() + ".o1";
        }
        else if(low == M0_BYTE)
        {
            /*
             * Only a single M output is supported on EF 1
             */
            ioConnection =this.getEquipmentId() + ".M0"; 
        }
        else if(low == CIO_IN_BYTE)
        {
            ioConnection =this.getEquipmentId() + ".CIO-IN";  
        }
        else if(low == CIO_OUT_BYTE)
        {
            ioConnection =this.getEquipmentId() + ".CIO-OUT";  
        }

        // Stays null when no code matches.
        return ioConnection;
    }
    
    @Override
    public List<String> getInputsForHardware(boolean rlos)
    {
        List<String> inputs = new ArrayList<>();
        
        String equipmentID = getEquipmentId();
               
        // When rlos is true, the device program RLOs come first, followed by the single CIO-IN.
        if(rlos)
        {
        	List<String> rloList = this.getDeviceProgramRLOs();
        	inputs.addAll(rloList);
        }
    	
        // Add CIO_IN
        for(int i = 0; i < (int)AXIS_ONE; i++)
        {
            // The shared builder is cleared before each use, so no text carries over from an
            // earlier entry.
            inputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentID).append(".CIO-IN").toString());
        }       
        return inputs;
    }

    @Override
    public List<String> getOutputsForHardware(boolean all)
    {
        List<String> outputs = new ArrayList<>();
        
        String equipmentID = this.getEquipmentId();

        // Add Semiconductor Outputs: Safe Outputs
        for(int i = 0; i < this.getSemiconductorOutputAmount(); i++)
        {
            outputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentID).append(".o").append(i).toString());
        }
              
        // Add Cascading Output for Smart Module
        for(int i = 0; i < this.getCascadingOutputsForSmartModuleAmount(); i++)
        {
            outputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentID).append(".CIO-OUT").toString());
        }
        
        // Add Auxiliary Output
        for(int i = 0; i < this.getAuxiliaryOutputAmount(); i++)
        {
            outputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentID).append(".M").append(i).toString());
        }

        return outputs;
    }
    
    
    @Override
    public int getCascadingOutputsForSmartModuleAmount()
    {
    	// Exactly one CIO-OUT, so getOutputsForHardware adds one cascading output entry.
    	return 1; 
    }
    
    @Override
    public int getNumberOfSafeOutputsForMotionMonitoringSmartModule()
    {
    	// Two safe outputs, named o0 and o1 by getSafeOutputsForHardware and getOutputsFromType.
    	return 2;
    }
    
    @Override
    public byte[] getBytesFromIOString(String ioString, boolean isNamedSignalLookup)
    {   	
        byte[] bytes = new byte[2];
        
        //get RLO bytes from the RLO string, if any
        bytes = getBytesFromRLOString(ioString);
        
        if(Arrays.equals(bytes, TableBlock2.UNCONNECTED_BYTES))
        {
        	// Replace RLO IO with the relative bytes
    		if(IoNamePatterns.isOutputOf(ioString, this, 0))
    		{
    			//set o0 bytes
    			bytes[0] = OUTPUT_PREFIX_BYTE;
    			// For example, "<equipmentId>.o0" yields {OUTPUT_PREFIX_BYTE, O0_BYTE}, which
    			// getIOStringFromBytes turns back into ".o0".
    			bytes[1] = O0_BYTE;
    		}
    		else if(IoNamePatterns.isOutputOf(ioString, this, 1))
    		{
    			//set o1 bytes
    			bytes[0] = OUTPUT_PREFIX_BYTE;
    			bytes[1] = O1_BYTE;
    		}
    		else if(IoNamePatterns.isAuxiliaryOutputOf(ioString, this))
    		{
    			//set M0 bytes
    			bytes[0] = INPUT_PREFIX_BYTE;
    			bytes[1] = M0_BYTE;
    		}
    		else if(IoNamePatterns.isCioOutputOf(ioString, this))
    		{
    			//set CIO-OUT bytes
    			bytes[0] = INPUT_PREFIX_BYTE;
    			bytes[1] = CIO_OUT_BYTE;
    		}
    		else if(IoNamePatterns.isCioInputOf(ioString, this))
    		{
    			//set CIO-IN bytes
    			bytes[0] = INPUT_PREFIX_BYTE;
    			bytes[1] = CIO_IN_BYTE;
    		}
        }
        
        return bytes;
    }

    @Override
	public IAssignmentTreeElement[] getAssignmentParentElements(IAssignmentTreeElement modulesGroup)
    {
        IAssignmentTreeElement[] hardwareArr = super.getAssignmentParentElements(modulesGroup);
        
        // Element 0 of the parent's array is taken as the equipment-id node that the cascading IO
        // nodes are hung under.
        IAssignmentTreeElement equipmentIdTreeNode = hardwareArr[0];
        
        addAdditionalModuleIOs(equipmentIdTreeNode);
        
        return hardwareArr;
    }
    
    /**
     * A hook for adding extra IO nodes under the equipment node; this class adds only the
     * cascading pair.
     */
    protected void addAdditionalModuleIOs(IAssignmentTreeElement equipmentIdTreeNode)
    {
    	addCascadingIOs(equipmentIdTreeNode);
    }
    
    protected void addCascadingIOs(IAssignmentTreeElement equipmentIdTreeNode)
    {
        // If the device program lookup fails, the stack trace is printed and no nodes are added.
        DeviceProgramRepository dpManager = this._hwMgr.getTableManager().getDeviceProgramManager();
        ProgramInterface deviceProgram = null;
        try
		{
			deviceProgram = dpManager.getDeviceProgram(this._relativePosition);
		}
		catch (DeviceProgramException e)
		{
			e.printStackTrace();
			return;
		}
        
        ProgramTableManager userTable = deviceProgram.getTableManager();
        
    	String moduleID = this.getEquipmentId();
        String cioOutStandardIOParameter = CascadingIOBlock.CIO_OUT;
        String cioOutStandardIOName = moduleID + "." + cioOutStandardIOParameter;
        // CIO-OUT user texts come from the device program's own table, while CIO-IN texts below
        // come from the hardware manager.
        String shortCioUserTextOut = userTable.getShortIOUserTextForIO(cioOutStandardIOName);
        String longCioUserTextOut = userTable.getLongIOUserTextForIO(cioOutStandardIOName);
        // "-" fills the subnet slot and the two trailing slots of each Assignment; the data type
        // stays empty.
        String defaultSubNet = "-";
        String defaultDataType = "";
        String userProgramName = deviceProgram.getProgramInfoInterface().getProgramName();
        IAssignment cioOutputTreeElement = new Assignment(this, userProgramName, cioOutStandardIOName, cioOutStandardIOParameter, shortCioUserTextOut, longCioUserTextOut
        		, defaultSubNet, defaultDataType, defaultSubNet, defaultSubNet);
        // CIO-OUT is marked used once the program holds at least one output cascading block. It is
        // not reusable, unlike CIO-IN below.
        boolean isOutputUsed = userTable.getNumOutputCascadingBlocks() > 0;
        cioOutputTreeElement.setUsed(isOutputUsed);
        cioOutputTreeElement.setReusable(false);
        cioOutputTreeElement.setStandardIO(this.isStandardOutput(cioOutStandardIOName));
        cioOutputTreeElement.setStandardVirtualIO(isStandardVirtualIOModule());
        cioOutputTreeElement.setHardwareEquipmentID(moduleID);
        cioOutputTreeElement.setHardwareByteIndex(this.getRelativePosition());
        IAssignmentTreeElement cioOutputTreeNode = new AssignmentTreeNode(equipmentIdTreeNode, cioOutputTreeElement);
        equipmentIdTreeNode.addChild(cioOutputTreeNode);
            
        String cioInStandardIOParameter = CascadingIOBlock.CIO_IN;
        String cioInStandardIOName = moduleID + "." + cioInStandardIOParameter;
        String shortCioUserTextIn = this._hwMgr.getShortIOUserTextForIO(cioInStandardIOName);
        String longCioUserTextIn = this._hwMgr.getLongIOUserTextForIO(cioInStandardIOName);

        IAssignment cioInputTreeElement = new Assignment(this, userProgramName, cioInStandardIOName, cioInStandardIOParameter, shortCioUserTextIn, longCioUserTextIn
        		, defaultSubNet, defaultDataType, defaultSubNet, defaultSubNet);
        boolean isInputUsed = userTable.getNumInputCascadingBlocks() > 0;
        cioInputTreeElement.setUsed(isInputUsed);
        cioInputTreeElement.setReusable(true);
        cioInputTreeElement.setStandardIO(this.isStandardInput(cioInStandardIOName));
        cioInputTreeElement.setStandardVirtualIO(isStandardVirtualIOModule());
        cioInputTreeElement.setHardwareEquipmentID(moduleID);
        cioInputTreeElement.setHardwareByteIndex(this.getRelativePosition());
        IAssignmentTreeElement cioInputTreeNode = new AssignmentTreeNode(equipmentIdTreeNode, cioInputTreeElement);
        equipmentIdTreeNode.addChild(cioInputTreeNode);
      }
    
    @Override
    public boolean isInput(String inputString)
    {
        byte[] tableBytes = getBytesFromIOString(inputString, true);
        
        // A name containing ".CIO-IN" counts as an input only if it encodes to exactly
        // {INPUT_PREFIX_BYTE, CIO_IN_BYTE}; all other names go through the two-byte isInput check.
        if(inputString.contains(".CIO-IN"))
        {
        	return tableBytes[0] == INPUT_PREFIX_BYTE && tableBytes[1] == CIO_IN_BYTE;
        }
        else
        {
        	return isInput(tableBytes[0], tableBytes[1]);
        }
    }
    
    @Override
    public List<String> getSafeOutputsForHardware() 
    {
        List<String> outputs = new ArrayList<>();
        
        String equipmentId = this.getEquipmentId();
        // With two safe outputs this yields "<id>.o0" and "<id>.o1".
        int safeOutputs = this.getNumberOfSafeOutputsForMotionMonitoringSmartModule();
        for(int i = 0; i < safeOutputs; i++)
        {
            outputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentId).append(".o").append(i).toString());
        }
        
        return outputs;
    }
    
    @Override
	public List<String> getExportUserTextIOList()
	{
		// Combines inputs and outputs without RLOs and sorts them by name length. The sort is
		// stable, so "<id>.o0" comes before "<id>.CIO-IN", and equal-length names keep the
		// inputs-then-outputs order.
		List<String> exportUserTextIOList = Stream.concat(this.getInputsForHardware(false).stream(), this.getOutputsForHardware(false).stream())
				.sorted(Comparator.comparing(String::length))
				.collect(Collectors.toList());

		return exportUserTextIOList;
	}
    

    @Override
    protected boolean isOutputOnInputSide(String inputString)
    {
        return true;
    }
    
    @Override
    public List<String> getOutputsFromType(int outputType, boolean allowNonExisting)
    {
        List<String> outputs = new ArrayList<>();
        
        // outputType is not read. When allowNonExisting is false the result is o0, o1 and M0; when
        // it is true the list is empty.
        if(!allowNonExisting)
        {
        	String equipmentID = this.getEquipmentId();
			int numOutputs = this.getNumberOfSafeOutputsForMotionMonitoringSmartModule();
			for (int i = 0; i < numOutputs; i++)
			{
				outputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentID).append(".o").append(i).toString());
			}
			
			outputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(equipmentID).append(".M").append(0).toString());
        	
        }
    	
        return outputs;  
    }
    
    @Override
    public HardwareModule2 migrateTo(BaseModuleType baseModuleType, HardwareConfigManager hwMgr, ProgramTableManager currentTable)
    {
    	// Only MB1 base types get a rebuilt module, made by the factory from hardware byte -24
    	// with the same version and position. For any other base type the result is null.
    	if(BaseModuleType.getMb1BaseTypes().contains(baseModuleType))
		{
    		HardwareModuleFactory hardwareModuleFactory = new HardwareModuleFactory();
			return hardwareModuleFactory.getHardwareModuleFromIDAndVersion(hwMgr, (byte)-24, this.getVersion(), new ModulePosition(this.getRelativePosition(),this.getModulePositionCategory()));
		}

        return null;
    }
    
    @Override
	public MigrationStatus canMigrateTo(BaseModuleType baseModuleType)
	{
		//Automigration for this module across base types
		return MigrationStatus.AUTOMIGRATED;
	}
    
    /**
	 * Automigration data for the supported base types, otherwise the default migration data
	 */
	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType baseModuleType) 
	{
		// MB1 targets get automigration info carrying this module type and "v1.0"; other targets
		// fall back to the parent's data.
		if(BaseModuleType.getMb1BaseTypes().contains(baseModuleType))
		{
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_MOTION_MONITOR_EF1MM_2DO_MODULE, this.getVersionString());
		}
	
		return super.moduleMigrationData(baseModuleType);
	}
}

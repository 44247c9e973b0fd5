/*
 * Builds a project whose managers are created from stored byte streams, choosing extended block
 * and hardware manager variants that carry equipment IDs and device names. setupManagers creates
 * every manager in a fixed order from the stream fields and then computes the CRCs, and the
 * extended-ID queries read from the managers it assigns. The base module table version drives two
 * parallel switches, one picking the version information object and one picking the base module
 * definition. BMS block support is tied to the base module type.
 */
package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.fileformat2.FeatureTableVersion25;
import com.dravera.ie.mpnoz.fileformat2.ProjectFormatV27;
import com.dravera.ie.mpnoz.fileformat2.TableVersion26Features;
import com.dravera.ie.mpnoz.fileformat2.TableVersion28;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ExtendedLengthFeatures;
import com.dravera.ie.mpnoz.hardware.ExtendedEquipmentIdConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleV28;
import com.dravera.ie.mpnoz.hardware.module.BaseV10Module;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleV2_8;
import com.dravera.ie.mpnoz.hardware.module.ProfileV5_8;

public class ModularProject extends Project23
{

	private static final long serialVersionUID = 7523342511529942540L;

	/**
	 * Upper lengths returned by the size getters below; these three are public and non-final, so
	 * any reassignment changes what every project of this class reports.
	 */
	public static int MAX_HARDWARE_EQUIPMENT_ID_SIZE = 32;
	
	public static int MAX_BLOCK_EQUIPMENT_ID_SIZE = 32;
	
	public static int MAX_DIAGNOSTIC_DEVICE_NAME_SIZE = 40;
	
	private static int MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE = 32;
	
	/**
	 * Count reported by getMaxBMSBlocks for base module types in the M3p set.
	 */
	protected static final int MAX_BMS_BLOCKS = 3;
	
	public ModularProject(byte[] format, int version)
	{
		super(format,version);
	}

	public ModularProject(int version)
	{
		super(version);
	}

    /**
     * Each stream is handed positionally to ExtendedLengthFeatures, so the argument order here has
     * to match that constructor's parameter order exactly.
     */
    @Override
    protected BlockWorkspace createBlockManager(ProgramTableManager programDataMgr, 
    		byte[] btbs, 
    		byte[] ubs, 
    		byte[] lbs,
        	byte[] ctbs,
        	byte[] mbs,
        	byte[] mbfs,
        	byte[] sbs,
        	byte[] rbs,
        	byte[] csbs,
        	byte[] lbs2,
        	byte[] scbs,
        	byte[] udbs,
        	byte[] ubns,
        	byte[] bibs,
        	byte[] dpbtbs,
            byte[] dtbtbs,
            byte[] dpbs,
            byte[] dbs,
            byte[] scobs,
            byte[] rbs2,
            byte[] psbs,
            byte[] ibs,
            byte[] btdlbs,
            byte[] avbs,
            byte[] aobs,
            byte[] arbs)
    {           
        return new ExtendedLengthFeatures
        		(
        				this,
        				btbs,
        				ubs,
        				lbs,
        				ctbs,
        				mbs,
        				mbfs,
        				sbs,
        				rbs,
        				csbs,
        				scbs,
        				udbs,
        				ubns,
        				bibs,
        				dpbtbs,
                        dtbtbs,
                        dpbs,
                        dbs,
                        scobs,
                        rbs2,
                        psbs,
                        ibs,
                        btdlbs,
                        avbs,
                        aobs,
                        arbs
        				);
    }

    /**
     * Variant without input streams; the extended manager receives only this project.
     */
    @Override
    public BlockWorkspace createBlockManager()
    {
        return new ExtendedLengthFeatures(this);
    }

    /**
     * Reads the byte stream fields that hold the project data and assigns each manager from them,
     * finishing with the CRC work, so the fields must be filled before this runs.
     */
    @Override
    public void setupManagers()
    {
        _directoryManager = createDirectoryManager(_directoryByteStream);
        _headerManager = createHeaderManager(_headerByteStream, _dateLastSavedByteStream);
        _hardwareModuleManager = createHardwareModuleManager(_hwByteStream, 
        		_symbolicInfoByteStream, 
        		_ioUserTextByteStream, 
        		cascadingByteStream, 
        		moduleConfigurationDataByteStream,
        		_fieldbusOutputTextByteStream,
        		_hardwareVersionByteStream, 
        		_hwModuleLocDescriptionBS);
        
        // The I/O user text stream is filled from the hardware manager just built, before the
        // block manager and the remaining managers are created.
        _hardwareModuleManager.populateIOUserTextByteStream(_ioUserTextByteStream);
        _clockManager = createClockManager(_clockByteStream);

        _languageManager = createLanguageManager(_languageByteStream);
        _pageManager = createPageManager(_pageByteStream, _pageCommentByteStream);

        // This project is passed as the ProgramTableManager argument, followed by the
        // block-related streams in the order the stream-based factory expects.
        _blockManager = createBlockManager(this, 
        		_tableByteStream, 
        		_positionByteStream, 
        		_labelByteStream, 
        		_cellUserTextByteStream,
        		_motionControlByteStream,
        		_motionControlFormulaByteStream,
        		_standardInputByteStream,
        		_rLoByteStream,
        		_motionControlCamshaftFormulaBytestream,
        		_rLoUserTextByteStream,
        		_readProtectionByteStream,
        		_userDefinedBlocksByteStream,
        		_userDefinedBlockNameByteStream,
        		_choiceTableByteStream,
        		_diagnosticPointBlockTextByteStream,
        		_diagnosticWordBlockTextByteStream,
        		_diagnosticPointTableByteStream,
                _diagnosticPointPositionByteStream,
                _scopeByteStream,
                _responsibilityByteStream,
                _priorityByteStream,
                _blockInstanceByteStream,
                _speedMonitorLocationDescriptionByteStream,
                _analogLimitValueMonitoringByteStream,
                _analogOutputSignalsCommentsByteStream,
                _analogRangeMonitoringCommentsByteStream);
       
        _workspaceSizeManager = createWorkspaceSizeManager(_workspaceSizeByteStream);
        _passwordManager = createPasswordManager(_passwordByteStream);
        _programDataManager = createProgramDataManager(_projectCommentByteStream, _projectDataByteStream);
        _fileFormatManager = createFileFormatManager(this, _fileFormatByteStream,_firstSavedVersionAndBuildByteStream,_lastSavedVersionAndBuildByteStream);
        _crcManager = createCRCManager(_crcByteStream,_validationCrcByteStream);
        // Runs once the program data and file format managers exist and before the CRC pass, so
        // the total CRC below covers the state these keys leave.
        populateProjectDataWithTransationKeysForParsing();
        generateTotalCRC(true);
        // The validation stream is set to the CRC stream just generated, so both hold the same
        // value when setup ends.
        _crcManager.setValidationCRCByteStream(_crcManager.getCRCByteStream());
    }
    
    /**
     * Both factory variants return ExtendedEquipmentIdConfiguration, the manager that
     * isUsingExtendedHardwareIOEquipmentIDFeature later queries.
     */
    @Override
   	protected HardwareConfigManager createHardwareModuleManager
       (
       		byte[] hwByteStream, 
       		byte[] symbolicInfoByteStream, 
       		byte[] ioUserTextByteStream, 
       		byte[] cascadingByteStream, 
       		byte[][] moduleConfigurationByteStreams,
       		byte[] fieldbusOutputTextByteStream,
       		byte[] hardwareVersionByteStream,
       		byte[] hwModuleLocDescriptionBS
       )
       {
   		return new ExtendedEquipmentIdConfiguration(
   				this, 
   				hwByteStream, 
   				symbolicInfoByteStream, 
   				ioUserTextByteStream, 
   				cascadingByteStream, 
   				moduleConfigurationByteStreams, 
   				fieldbusOutputTextByteStream, 
   				hardwareVersionByteStream,
   				hwModuleLocDescriptionBS
   				);
       }
    
    @Override
    protected HardwareConfigManager createHardwareModuleManager()
    {
		return new ExtendedEquipmentIdConfiguration(this);
    }

	@Override
	protected void setupVersionAndTextConverter() 
	{
		// Table versions 26, 27 and 28 each get their own version information object; any other
		// value, lower or higher, falls back to FeatureTableVersion25, so 24 and 29 both yield the
		// version 25 features.
		switch (getBaseModuleVersionForThisTable()) 
		{
		case 26:
			baseModuleVersionInformation = TableVersion26Features.getInstance();
			break;
		case 27:
			baseModuleVersionInformation = ProjectFormatV27.getInstance();
			break;
		case 28:
			baseModuleVersionInformation = TableVersion28.getVersion28Instance();
			break;
		default:
			baseModuleVersionInformation = FeatureTableVersion25.getInstance();
			break;
		}
        
        // The text converter is built only after baseModuleVersionInformation has been assigned by
        // the switch.
        textConverter = createTextConverter();		
	}
	
	@Override
	public ExpandableModule getBaseModuleForThisTableVersion() 
	{
		// Pairs with the switch in setupVersionAndTextConverter on the same table version, so the
		// cases of the two switches have to stay aligned: 28 here gives BaseV10Module while there
		// it gives TableVersion28.
		switch (getBaseModuleVersionForThisTable()) 
		{
		case 26:
			return ModuleV2_8.getInstance();
		case 27:
			return BaseModuleV28.getInstance();
		case 28:
			return BaseV10Module.getInstance();
		default:
			return ProfileV5_8.getInstance();
		}
	}
	
	@Override
	public boolean hasSafetyGateWaitOnLockSyncTimerValue() 
	{	
		// Every project of this class reports the lock sync timer value as present, independent of
		// the base module.
		return true;
	}
	
	@Override
	public int getMaxHardwareEquipmentIDSize() 
	{
		// The four size getters return the static limits above, so each of them answers 32 except
		// the diagnostic device name, which answers 40.
		return MAX_HARDWARE_EQUIPMENT_ID_SIZE;
	}
	
	@Override
	public int getMaxBlockEquipmentIDSize() 
	{
		return MAX_BLOCK_EQUIPMENT_ID_SIZE;
	}

	@Override
	public int getMaxDiagnosticDeviceNameSize() 
	{
		return MAX_DIAGNOSTIC_DEVICE_NAME_SIZE;
	}
	
	@Override
	public int getMaxDiagnosticEquipmentIDSize() 
	{
		return MAX_DIAGNOSTIC_EQUIPMENT_ID_SIZE;
	}
	
	@Override
	public boolean isUsingExtendedHardwareIOEquipmentIDFeature() 
	{
		// These four queries delegate to the managers assigned in setupManagers; if the fields are
		// still null when one is called, it throws NullPointerException.
		return _hardwareModuleManager.isUsingExtendedHardwareIOEquipmentIDFeature();
	}
	
	@Override
	public boolean isUsingExtendedBlockEquipmentIDFeature() 
	{
		return _blockManager.isUsingExtendedBlockEquipmentIDFeature();
	}
	
	@Override
	public boolean isUsingExtendedDiagnosticEquipmentIDFeature() 
	{
		return _blockManager.isUsingExtendedDiagnosticEquipmentIDFeature();
	}
	
	@Override
	public boolean isUsingExtendedDiagnosticDeviceNameFeature() 
	{
		return _blockManager.isUsingExtendedDiagnosticDeviceNameFeature();
	}
	
	@Override
	public int getMaxBMSBlocks() 
	{
		// Example: a base module type contained in the M3p set yields 3; any other type yields 0,
		// meaning no BMS blocks are allowed.
		if(BaseModuleType.getM3pBaseTypes().contains(getBaseModuleVersionType()))
		{
			return MAX_BMS_BLOCKS;
		}
		else
		{
			return 0;
		}
	}

}

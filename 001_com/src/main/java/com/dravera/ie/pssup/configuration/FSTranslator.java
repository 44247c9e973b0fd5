package com.dravera.ie.pssup.configuration;

import com.google.common.collect.ImmutableSet;
import com.google.common.primitives.Shorts;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.catalog.processImage.ProcessImage;
import com.dravera.ie.pssup.force.analog.ForceMonitorAnalogUtils;
import com.dravera.ie.pssup.model.project.CustomCountry;
import com.dravera.ie.pssup.model.project.Feedback;
import com.dravera.ie.pssup.model.project.Feedback11;
import com.dravera.ie.pssup.model.project.Feedback12;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputFSConfig;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.UnitFSConfig;
import com.dravera.ie.pssup.model.project.WirelessConfiguration;
import com.dravera.ie.pssup.model.project.types.IoType;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.model.project.types.OutputSequenceType;
import com.dravera.ie.pssup.model.project.types.ProcessImageType;
import com.dravera.ie.pssup.model.project.types.SwitchTestType;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class FSTranslator {

	private static FSTranslator _instance = new FSTranslator();
	public static final String fileMappingObjName = "Mem_Map_File-{93EB7DC1-34D9-4c91-88C5-F34F1D99A0CE}";
	private int _mapFilePtr;
    private int _viewPtr;
    private int _dwMemFileSize;
    private OutputFSConfig[] _ofsMod = null;
    private InputFSConfig[] _ifsMod = null;
    private Hashtable<Short, short[]> _deviceApp = null;
    public short[] _sh;
    protected ShortBuffer _buf;
    private Unit _unit;
    private Unit _unitToSendToSBC;
    private ProcessImage _pi; 
    private PSSU _pssu;
    private short[] _stFieldBusArray = null;
    public static boolean _isTest = false;
    ShortBuffer _analogParams = null;
    Hashtable<String, Integer> _paramStrings = null;
    Hashtable<Integer, String> _paramValues = null;
    static Logger logger = Logger.getLogger(FSTranslator.class);
	
	/**
	 * Creates a translator that uses the given PSSU instance
	 * @param pssu
	 */
	protected FSTranslator(PSSU pssu) {
		this._pssu = pssu;
	}
	
	/**
	 * Replaces the shared translator instance
	 * @param testInstance
	 */
	public static void setTestingInstance(FSTranslator testInstance) {
		_instance = testInstance;
	}
	
	private FSTranslator() {
		if(_pssu == null)
			_pssu = PSSU.getInstance();
	}
	
	public static FSTranslator getInstance() {
		if(_instance == null) {
			_instance = new FSTranslator();
		}
		
		return _instance;
	}
	
	/**
	 * Updates the reference to the current unit config.
	 * @param unit
	 * Config tree mapped out as Unit objects under PSSU Unit
	 */
	public void setUnit(Unit unit) {
		_unit = unit;
	}
	
	
    /** 
	 * Broadcasts a buffer of data with Safety field bus output information.
	 * @return true if broadcast is successful
	 * @throws ConfigurationException on failure to broadcast data
	 * */
	public boolean broadcast() throws ConfigurationException {
		logger.debug(">>> broadcast()");
		boolean success = false;
		_buf = null;
		_sh = null;
		//True if version is > -1 (Condition is supposed to be for True... We use >-1 just to make it True for test and production)
		boolean canPerformCRC = (SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() > -1);
        
		// translate() fills _buf. The broadcast only happens when a unit is set and translation
		// succeeds; any failure raises the same exception.
		if(_unit != null && translate() && _buf != null) {
			 /*
		       * Convert ShortBuffer to short[]
	        */
	        _sh = _buf.array();
			debugLogBuffer("Broadcast Data", _buf);
			
			// Size of the data block in bytes
			this._dwMemFileSize = 2*_sh.length; //each short is 2 bytes
			
	        // Memory mapped file is being created here
	        this._mapFilePtr = MemMapFile.createFileMapping(4, 0, _dwMemFileSize, fileMappingObjName);
	        this._viewPtr = 0;
	        
	        // view pointer is getting set here
	        if (this._mapFilePtr != 0) 
	        	this._viewPtr = MemMapFile.mapViewOfFile(_mapFilePtr, 6, 0, 0, 0);
	        
	        if(_viewPtr != 0) {
	        	//our array of byte data is going to be written to _viewPtr in Mem
	        	MemMapFile.WriteFSDataToMem(_viewPtr, _sh);
	        	//Now that the data has been set. So Broadcast
	            
	            //If CRC is supported in SAFowrd then we will perform CRC on the data being sent	            
	            if(canPerformCRC)
	            {
	            	System.out.println("devuser - FSTranslator: broadcast() performing CRC calculation");
	                //Broadcast data with CRC value
	            	int crc = MemMapFile.GetCrcForArray(_sh);
					MemMapFile.BroadcastFSDataReadyWithCrc(SafetyBusPSSuInterface.GetParent(), crc);
	            }
	            //If CRC is not supported then we just send in after the data to Sbus
	            else {
	            	System.out.println("devuser - FSTranslator: CRC was not performed, sending the old broadcast ready message");
	                try {
						MemMapFile.BroadcastFSDataReady(SafetyBusPSSuInterface.GetParent());
					} catch (Exception e) {
						ILogger.Singleton.getInstance().logp(4, getClass().toString(), "broadcast", StackTraceUtil.getStackTrace(e));
						if (this._viewPtr != 0)
							MemMapFile.unmapViewOfFile(_viewPtr);
						if (this._mapFilePtr != 0)
							MemMapFile.closeHandle(_mapFilePtr);
						throw new ConfigurationException(this.getMessage("FST_FAIL_BROADCAST_CONFIG"));
					}
	            }
	        }
	    
	        /* Need to cleanup the memory mapped file and HANDLEs
	         * We need to close this file each time we start a new file transfer
	         */
	        if (this._viewPtr != 0)
	            MemMapFile.unmapViewOfFile(_viewPtr);
	        if (this._mapFilePtr != 0)
	            MemMapFile.closeHandle(_mapFilePtr);
	        
	        success = true;
	        logger.debug("<<< broadcast()");
			return success;
		}
		else {
			throw new ConfigurationException(this.getMessage("FST_FAIL_BROADCAST_CONFIG"));
		}
	}
		
    
    /**
	 * This method displays the byte input array passed in byte-swapped format
	 * the calling method must ensure that the bytes array passed in contains 
	 * hex value of 0x0 through 0xFF
	 */
	public static void displayBytes(short[] _sh) {
		for(int i=0;i<_sh.length;i++) {
			String value = ForceMonitorAnalogUtils.getHexValue(_sh[i], false);
			
			while(value.length() < 4)
				value = "0" + value;
			
			// Bytes are swapped for display. For example, 0x1234 prints as "34 12".
			value = value.substring(2) + " " + value.substring(0, 2);
			
			System.out.print(value + " ");
		}
		System.out.println();
	}
	
	/**
	 * Translates an array of shorts into a PSSU unit with FS Module parameters set 
	 * and recreates the main UI for the unit.
	 * @param inputData
	 * @return Unit representing config described by inputData
	 */
    public Unit recreateUnit(short[] inputData) throws ConfigurationException {
    	// In tests a null input reuses the last buffer built by translate().
    	if(_isTest == true && inputData == null)
    		inputData = _buf.array();
    	traceLogBuffer("FSTranslator::recreateUnit from data: ", ShortBuffer.wrap(inputData).asReadOnlyBuffer());
    	Unit u = translate(inputData);
    	
    	if(u != null) {
    		Project p = new Project();
    		p.setName("Configure1");
    		u.setUnitName(SafetyBusPSSuInterface.GetSBCDeviceId());
			u.setUnitID(1);
			p.addUnit(u);
			
			if(_isTest == false)
			{
				// Need to launch configuration UI with the unit created
				MainFrame app = (MainFrame)MainFrame.getInstance();
				// This flag must be set before init so the UI treats the unit as read from the
				// SBC.
				MainFrame._sbcUnitExists = true; //Marks the unit as read from the SBC
				try {
					app.init(p);
				} catch (Exception e) {
					ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "recreateUnit", StackTraceUtil.getStackTrace(e));
					logger.error(StackTraceUtil.getStackTrace(e));
					e.printStackTrace();
					// send a message back to the main app to let it know the java app has failed to launch 
					MemMapFile.JavaAppLaunched(SafetyBusPSSuInterface.GetParent());
				}
			}
			
			
			return u;
    	}
    	else {
    		throw new ConfigurationException(this.getMessage("FST_FAIL_RECREATE_CONFIG"));
    	}
    }
    
	/**
     * Creates a ShortBuffer to send to Broadcast
     * @return True if Broadcast returns successful
     * @throws ConfigurationException
     */
    protected boolean translate() throws ConfigurationException {
    	boolean success = false;
    	
		try {
			short[] server = createServerTable();
	    	short[] device = createDeviceTable();
	    	//The persistence data is sent as the last table
	    	short[] pssuPersistanceData = createPSSuPersistenceData();
	    	
	    	//Calculate the length
			short totalSize = new Integer(server.length+device.length+8).shortValue();
			if(pssuPersistanceData != null)
				totalSize += pssuPersistanceData.length;
			_buf = ShortBuffer.allocate(totalSize);
			
			//2. Number of tables (Server Table, Device Table and Safety Config Table)
			short nNumTables = 3;
			_buf.put(totalSize);
			_buf.put(nNumTables);
			_buf.put(new Integer(server.length).shortValue());

			//2. Offset 1 - This has a fixed offset of 8 which includes 4 fixed values
			//and two offset fields
			short nServerInfoOffset = 8 ;
			_buf.put(nServerInfoOffset);
			_buf.put(new Integer(device.length).shortValue());
			
			//4. Offset 2
			short nDeviceInfoOffset = (short) (server.length+8);

			_buf.put(nDeviceInfoOffset);

			//5. Size and Offset of Safety Config Table  
			if(pssuPersistanceData != null)
			{
				_buf.put(new Integer(pssuPersistanceData.length).shortValue());
				_buf.put(new Integer(server.length+8+device.length).shortValue());
			}
			else
			{
				// Without persistence data, its size and offset are written as zero.
				_buf.put((short)0);
				_buf.put((short)0);
			}
			
			//Server Table
			_buf.put(server);
			
			//Device Table
			_buf.put(device);
			
			//Safety Parameters Table
			if(pssuPersistanceData != null)
				_buf.put(pssuPersistanceData);
			
			success = true;
			
			debugLogBuffer("=== Translate Unit to an array of shorts === ", _buf);
	        
		}
		catch(ConfigurationException ce) {
			ce.printStackTrace();
			throw new ConfigurationException(this.getMessage("FST_FAIL_TRANSLATE_CONFIG"), ce);
		}
		
		return success;
    }
	
	/**
	 * Translates an array of shorts into a PSSU unit object
	 * @param sArray Array of shorts representing unit config
	 * @return Unit object representing PSSU unit config
	 */
	protected Unit translate(short[] sArray) throws ConfigurationException {
		debugLogBuffer("FSTranslator::translate() Translating Data to unit ==>", ShortBuffer.wrap(sArray).asReadOnlyBuffer());
		
		List<Short> sbcArray = new ArrayList<Short>(sArray.length);
		
		for(short s : sArray)
			sbcArray.add(s);
		
		int lenOfArrayFromSBC = sArray.length; 
		Module[] mods = null;
		boolean nonSlotDevicesFoundInDeviceObject = false;
		
		// When three tables are present, sArray[6] holds the persistence table size. It is
		// excluded so that the device-table loop stops before it.
		if(sArray[1] == 3)
			lenOfArrayFromSBC -=sArray[6];
		
		Unit unit = new Unit();
		HeadModule hm = new HeadModule();
		UnitFSConfig ufs = new UnitFSConfig();
		unit.setUnitFSConfig(ufs);		
		
		try {
			Hashtable<Short, Module> modules = _pssu.getModulesById();
			
			if(lenOfArrayFromSBC > 0) {
				int i = 2;
				int serverLen = new Integer(sArray[i]);	
				// The header is 8 words: total size, table count, then a size/offset pair for each
				// of the three tables.
				i = 8 + serverLen; // Skip the header and the server table
				int WordCounter = i;	
				
				while (WordCounter < lenOfArrayFromSBC) 
				{
					short ID = sArray[i++];
					// The length field includes the ID word, so one is subtracted to get the
					// number of payload words.
					int lenOfConfig = new Integer(sArray[i++]).intValue()-1;
					// The counter moves past the ID, the length and the payload. The branches
					// below must advance i by exactly lenOfConfig, or later objects are misread.
					WordCounter += lenOfConfig+2;		

					if(ID == 1) // DEVICE_OBJECT_CONFIG_DEVICE_LIST
					{
						// Get installed system modules the SBC knows about
						_pssu.getModules(true); 
						// Create module from head module
			    		int sbc_head_id = SafetyBusPSSuInterface.GetHeadModuleID();
			    		if(sbc_head_id == 0)
			    			throw new ConfigurationException(this.getMessage("FST_INVALID_HEAD_CONFIG"));
			    		
						Short hm_id = new Short(new Integer(sbc_head_id).shortValue());
						hm.setModule(PSSU.clone(modules.get(hm_id)));
						unit.setHeadModule(hm);
						int slot = 0;
						int setEmbed = 0;
						String embeddedModuleName = null;
						for(int j=0 ; j<lenOfConfig; j++) 
						{
							short nextId = sArray[i++];
							Module m;
							// Device id 0 in the list marks a non-slot PD. It gets slot -1 and
							// does not consume a slot number.
							if(nextId == 0) {
								//Translate - Module should be a non slot connectable module (PD)
								m = PSSU.clone("PSSu E PD");
								m.setSlot(-1);
							}
							else {
								m = PSSU.clone(modules.get(new Short(nextId)));
								m.setSlot(slot++);
							}
							m.setPosition(j);
							
							// The modules after a module that contains embedded modules are
							// flagged as embedded, one for each count it declares.
							if(setEmbed > 0 && m != null) {
								m.setIsEmbeddedModule(true);
								m.setEmbeddedModuleName(embeddedModuleName);
								setEmbed--;
							}
							
							Module module = modules.get(new Short(nextId));
							
							if(module != null && module.hasContainsEmbeddedModules() && 
									module.getEmbeddedModules().getEmbeddedModuleCount() > 0) {
								setEmbed = module.getEmbeddedModules().getEmbeddedModuleCount();
								embeddedModuleName = module.getName();
							}
							
							unit.addModule(m);
							logger.trace("UNIT Module [" + j + "]: " + String.format("ID=%d NAME=%s TYPE=%s", unit.getModule(j).getDeviceId(),unit.getModule(j).getName(),unit.getModule(j).getType()));
						}
						
						mods = unit.getModule();
						if(mods != null) 
						{
								try {
									this._pi = PSSU.getInstance().getProcessImage(unit);
								} catch (PSSUException te) {
									throw new ConfigurationException(this.getMessage("FST_INVALID_UNIT_CONFIG"));
								}
    						
    							// The output and input FS config arrays are sized from the process
    							// image. They are filled in module order, so the bit n read from
    							// later tables addresses the nth FS channel.
    							this._ofsMod = new OutputFSConfig[_pi.getFSout()];
    							this._ifsMod = new InputFSConfig[_pi.getFSin()];
    							int fsCount = 0;
    							int ifsCount = 0;
    							for(int j=0 ; j<mods.length; j++) {
    								Module m = mods[j];
    								if(m.getType().equals(ModuleType.FS.toString())) {
    									Io ioObj = m.getModuleChoice().getIo();
    									
    									Output o = null;
    									
            							if(m.getModuleChoice().getBlockSwitching() != null) {
            								o = m.getModuleChoice().getBlockSwitching().getIo().getOutput();
            								this._ofsMod[fsCount++] = o.getOutputFSConfig(0);
            							}
            							else if(ioObj != null) {
            								o = ioObj.getOutput();	
            								if(o != null)
        									{
                								int iocount = o.getNumOutputs();
                								for(int io = 0; io<iocount; io++) {
                									this._ofsMod[fsCount++] = o.getOutputFSConfig(io);
                								}
        									}
            								Input in = ioObj.getInput();
            								if(in != null)
        									{
                								int iocount = in.getNumInputs();
                								for(int io = 0; io<iocount; io++) {
                									this._ifsMod[ifsCount++] = in.getInputFSConfig(io);
                								}
        									}
            							}
    								}
    							}
						}
						
					}
					else if(ID == 3) //DEVICE_OBJECT_CONFIG_COMPONENT_ERROR_TABLE
					{
						ufs.setComponentError(false);
					}
					else if(ID == 0x1004) //DEVICE_OBJECT_CONFIG_REACTION_INPUT_ERROR_TABLE
					{
						ufs.setReactionInputError(false);
					}
					else if(ID == 2) //DEVICE_OBJECT_CONFIG_PULSE_DETECTION_TABLE
					{
						try {
							short next = sArray[i++];
							if(next == 1)
							{
								ufs.setPulseDetection0(true);
							}
							if(lenOfConfig == 2)
							{
								next = sArray[i++];
								if(next == 1)
								{
									ufs.setPulseDetection1(true);
								}
							}							
							
							
						}
						catch(Exception e) {
							throw new ConfigurationException(this.getMessage("FST_FAIL_TRANSLATE_CONFIG_SBC_CONFIG"), e);
						}
					}
					else if(ID == 0x1005)
					{
						short[] configuration = new short[lenOfConfig];
						for(int j = 0; j < lenOfConfig; j++)
						{
							configuration[j] = sArray[i++];
						}
						// Set suppress warnings on missing 24Vdc module
						setSuppressWarnings(mods, true, configuration);
					}
					else if(ID == 0x1006)
					{
						short[] configuration = new short[lenOfConfig];
						for(int j = 0; j < lenOfConfig; j++)
						{
							configuration[j] = sArray[i++];
						}
						// Suppress diagnostic information to ST fieldbus
						setSuppressWarnings(mods, false, configuration);
					}
					else if(ID == 0x2001) //DEVICE_OBJECT_CONFIG_FEEDBACK_TABLE11_12 - Here we need to also check the group stop
					{
						// Feedback entries are processed as bytes. Each entry is 6 bytes: id,
						// input, output1, output2 (skipped for 1:1), and a two-byte timeout built
						// as high byte then low byte.
						int sizeOfFBConfig = lenOfConfig * 2;
						ByteBuffer bb = ByteBuffer.allocate(sizeOfFBConfig);
						
						for(int j = 0; j < lenOfConfig; j++) {
							bb.putShort(sArray[i++]);
						}
						
						int j = 0;
						// one2 is never reset. Once an id of 1 or 3 is seen, the following entries
						// are also handled as Feedback12.
						boolean one2 = false;
						while(j < sizeOfFBConfig) {
							Feedback fb = null;
							
							//Fill in Feedback object
							byte id = bb.get(j++);
							//Create Feedback 11 Or Feedback 12 depending on ID
							if(id == 1 || id == 3) {
								one2 = true;
								fb = new Feedback12();
							}
							else
								fb = new Feedback11();
							
							fb.setInput(new Integer(bb.get(j++)));
							fb.setOutput1(new Integer(bb.get(j++)));
							if(one2) {
								((Feedback12) fb).setOutput2 (new Integer(bb.get(j++)));
								String str = formatNumber(bb.get(j++));
								str += formatNumber(bb.get(j++));		
								fb.setTimeout(new BigInteger(str, 16).shortValue());	
								ufs.addFeedback12((Feedback12) fb);
							}
							else {
								//Needs to skip output 2 Table for Feedback11
								bb.get(j++);
								String str = formatNumber(bb.get(j++));
								str += formatNumber(bb.get(j++));	
								fb.setTimeout(new BigInteger(str, 16).shortValue());	
								ufs.addFeedback11((Feedback11) fb);
							}
							
							// IDs 2 and 3 carry the group stop flag
							if(id == 2 || id == 3)
								fb.setGroupStop(true);
							else
								fb.setGroupStop(false);
						}
					}
					else if(ID == 4) //DEVICE_OBJECT_CONFIG_FS_CYCLE_TIME
					{
						int next = new Integer(sArray[i++]);
						ufs.setFsCycleTime(next);
					}
					else if(ID == 0x1001) //DEVICE_OBJECT_CONFIG_ACTIVATION_TABLE
					{
						i = setModuleFS(sArray, i, lenOfConfig, (short) 0x1001);
					}
					else if(ID == 0x1002) //DEVICE_OBJECT_CONFIG_DEACTIVATION_TABLE
					{
						i = setModuleFS(sArray, i, lenOfConfig, (short) 0x1002);
					}
					else if(ID == 0x2002) //DEVICE_OBJECT_CONFIG_AND_TABLE
					{
						i = setModuleFS(sArray, i, lenOfConfig, (short) 0x2002);
					}
					else if(ID == 0x1003) {	//DEVICE_OBJECT_CONFIG_INPUT_TEST_PULSE_TABLE
						i = setInputModuleFS(sArray, i, lenOfConfig);
						// setInputModuleFS returns the index it was given unchanged, so the table
						// length is added here.
						i += lenOfConfig;
					}
				}
				
				int nSizePersistenceData = sArray[6];
				int nNumObjects = sArray[1];
				if(nSizePersistenceData > 0 && nNumObjects == 3)
				{
					// The persistence table starts after the header, the server table and the
					// device table.
					int nStartIndex = 8 + sArray[2] + sArray[4];
					//Skip the total length
					nStartIndex++;

					//Set the Clamp Type
					int nClampScrewValue = sArray[nStartIndex++];
					unit.setBaseModuleType(nClampScrewValue);
					
					//Get number of C Rails
					int nNumCRails = sArray[nStartIndex++];
					int[] crailArray = new int[nNumCRails];
					for(int nIndex=0; nIndex < nNumCRails; nIndex++,nStartIndex++)
					{
						if(nIndex == 0)
						{
							int crail = sArray[nStartIndex];
						    //Base Module always has the CRail as C1, anything other than this is wrong
						    unit.setCRail(crail == 1 ? true : false);
						}
						else
						{
							int crail = sArray[nStartIndex];
							crailArray[nIndex] = crail;
						}
					}
					
					//Set the non slot modules which may be there
					int numNextInfo = sArray[nStartIndex++];
					nonSlotDevicesFoundInDeviceObject = true;
					int AmpDiv = 10;
					int nonSlotDeviceCount = numNextInfo;
					if(nonSlotDeviceCount > 0) 
					{
						//Check if the array of modules to compare with contains psu pds
						ImmutableSet<Short> nonSlotDeviceIDsIncludingPD = ImmutableSet.<Short>builder().addAll(Shorts.asList(NON_SLOT_DEVICE_IDs)).add(new Short((short)1)).add(new Short((short)2)).build();
						int listIndex = nStartIndex;
						for(int k=0; k < nonSlotDeviceCount; k++) {
							// Any id outside the known non-slot set or PD codes 1 and 2 means the
							// list does not describe non-slot devices. The index is stepped back
							// so the word is read again as the amperage count.
							if(!nonSlotDeviceIDsIncludingPD.contains(sArray[listIndex++])) {
								//We found a non-slott device that we don't expect. Do not treat the modules as originating from the DO
								nonSlotDevicesFoundInDeviceObject = false;
								nStartIndex--;
								break;
							}
						}
					}
					else {
						//No non-slot devices in the list
						nonSlotDevicesFoundInDeviceObject = false;
					}
					
					if(nonSlotDevicesFoundInDeviceObject) 
					{
						AmpDiv = 1000;
						int nNumDummyModules = numNextInfo;
						
						//Also take the current set of modules to reconstruct the list again. The current list of modules contain the modules
						//created from the PSSu DB
						Module[] deviceObjectList = unit.getModule();
						int countDeviceObjectList =0 ;
						
						unit.setModule(new Module[0]);
						
						String message = "";
						// The module list is rebuilt. A non-zero entry inserts a non-slot device,
						// and a zero entry takes the next module parsed from the device table.
						for(int nIndex=0; nIndex < nNumDummyModules; nIndex++,nStartIndex++)
						{
							message += sArray[nStartIndex]+" ";
							if(sArray[nStartIndex] != 0 )
							{
								Module nonSlotDevice = null;
								if(SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() < 1) {
									nonSlotDevice = sArray[nStartIndex] == 1 ? PSSU.clone("PSSu E PD") : PSSU.clone("PSSu E PD1");
									nonSlotDevice.setSlot(-1);
								}
								else if(sArray[nStartIndex] == 7)
									nonSlotDevice = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 7)));
								else if(sArray[nStartIndex] == 8)
									nonSlotDevice = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 8)));
								else if(sArray[nStartIndex] == 9)
									nonSlotDevice = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 9)));
								else if(sArray[nStartIndex] == 3)
									nonSlotDevice = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 3)));
								else if(sArray[nStartIndex] == 98)
									nonSlotDevice = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 98)));
								else if(sArray[nStartIndex] == 99)
									nonSlotDevice = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short) 99)));
								else {
									nonSlotDevice = sArray[nStartIndex] == 1 ? PSSU.clone("PSSu E PD") : PSSU.clone("PSSu E PD1");
									nonSlotDevice.setSlot(-1);
								}
									
								unit.addModule(nIndex, nonSlotDevice);
							}
							else {
								unit.addModule(nIndex, deviceObjectList[countDeviceObjectList]);
								countDeviceObjectList++;
							}
						}
						numNextInfo = sArray[nStartIndex];
					}
					
					//Once we have all the modules set, we can now set the C Rail values
					for(int nIndex=1; nIndex < nNumCRails; nIndex++)
					{
						int crail = crailArray[nIndex];
						// C-rail entry n belongs to module n-1. A value above 1 means base module
						// 2, and 1 or 3 means C-rail set.
						unit.getModule(nIndex-1).setBaseModule2(crail > 1);
						unit.getModule(nIndex-1).setCRail(crail == 0 || crail == 2 ? false : true);
					}
					
					//Set number of output modules with amperage defined. Get the amperage for each output module
					int nNumOutputModulesWithAmpage = numNextInfo;
					Vector<Module> cOutputModules = new Vector<Module>();
					Vector<Module> cFSModules = new Vector<Module>();
					Module[] allModules = unit.getModule();
					for(int j = 0; j < allModules.length; j++)
					{
						Module tempModule = allModules[j];
						if(tempModule.getModuleChoice().getIo() != null)
						{
							if(tempModule.getModuleChoice().getIo().getOutput() != null)
							{
								cOutputModules.add(tempModule);
							}
						}
						else if(tempModule.getModuleChoice().getOther() != null && tempModule.getModuleChoice().getOther().getAmps() != null)
						{
							cOutputModules.add(tempModule);
						}

						if(tempModule.getType().equals("FS"))
						{
							cFSModules.add(tempModule);							
						}
					}
					
					for(int nIndex=0; nIndex < nNumOutputModulesWithAmpage; nIndex++)
					{
						nStartIndex++;
						// Values are in tenths of amps unless non-slot devices were found, in
						// which case they are in milliamps. For example, 500/1000 gives 0.5.
						double nAmpage = sArray[nStartIndex];
						nAmpage = nAmpage/AmpDiv;
						Module cOutputModule = cOutputModules.elementAt(nIndex);
						String strAmpage = String.valueOf(nAmpage);
						if(cOutputModule.getModuleChoice().getIo() != null)
						{
							cOutputModule.getModuleChoice().getIo().getOutput().setCurrentUsed(strAmpage);
							//Set the max current
							nAmpage = nAmpage / cOutputModule.getModuleChoice().getIo().getOutput().getNumOutputs();
							strAmpage = String.valueOf(nAmpage);
						}
						else if(cOutputModule.getModuleChoice().getOther() != null && cOutputModule.getModuleChoice().getOther().getAmps() != null)
						{
							cOutputModule.getModuleChoice().getOther().setCurrentUsed(strAmpage);							
						}						
					}
										
					// These two increments skip the last amperage word and the ST fieldbus length
					// word.
					nStartIndex++;
					nStartIndex++;
					
					//Set FS Module information after this information
					if(sArray.length > nStartIndex)
					{
						
						while(true)
						{
							//0 - Show status
							//1- ST Read settings
							//2 - Open circuit settings
							//3 - Write settings								
							short next = sArray[nStartIndex++];
							if(next == 0) //Show status setting is here
							{
								short s = sArray[nStartIndex++];
								allModules[0].getModuleChoice().getPower().setShowStatus( s == 0 ? false : true);
							}
							else if(next == 1 ) //ST Read Setting
							{
								//2 Bytes here
								BigInteger bi0 = new BigInteger(new Integer(((int) sArray[nStartIndex++])).toString());
								BigInteger bi1 = new BigInteger(new Integer(((int) sArray[nStartIndex++])).toString());
								
								int oIndex0 = 0;
								int oIndex1 = 0;
								for(int index=0; index < cFSModules.size(); index++)
								{
									Module fbModule = cFSModules.elementAt(index);
									Io io = fbModule.getModuleChoice().getIo();
									if(io == null && fbModule.getModuleChoice().getBlockSwitching() != null) {
										io = fbModule.getModuleChoice().getBlockSwitching().getIo();
									}
									
									if(io != null)
									{
										// The first 16 FS modules map to bits of word 0 and the
										// rest to word 1.
										if(oIndex0 < 16)
										{
											io.getModuleSTConfig().setSTRead(bi0.testBit(oIndex0));
											oIndex0++;
										}
										else
										{
											io.getModuleSTConfig().setSTRead(bi1.testBit(oIndex1));
											oIndex1++;
										}											
									}
								}
								
							}
							else if(next == 2) //Open Circuit Setting
							{
								//2 Bytes here
								BigInteger bi0 = new BigInteger(new Integer((int) sArray[nStartIndex++]).toString());
								BigInteger bi1 = new BigInteger(new Integer((int) sArray[nStartIndex++]).toString());
								
								int oIndex0 = 0;
								int oIndex1 = 0;
								for(int index=0; index < cFSModules.size(); index++)
								{
									Module fbModule = cFSModules.elementAt(index);
									Io io = fbModule.getModuleChoice().getIo();
									if(io != null && io.getInput() != null && io.getOutput() != null)
									{
										if(oIndex0 < 16)
										{
											io.getModuleSTConfig().setOpenCircuit(bi0.testBit(oIndex0));
											oIndex0++;
										}
										else
										{
											io.getModuleSTConfig().setOpenCircuit(bi1.testBit(oIndex1));
											oIndex1++;
										}
									}
								}								
							}
							else if(next == 3) //Write Setting
							{
								//2 Bytes here
								BigInteger bi0 = new BigInteger(new Integer(((int) sArray[nStartIndex++])).toString());
								BigInteger bi1 = new BigInteger(new Integer(((int) sArray[nStartIndex])).toString());
								
								int oIndex0 = 0;
								int oIndex1 = 0;
								for(int index=0; index < cFSModules.size(); index++)
								{
									Module fbModule = cFSModules.elementAt(index);
									Io io = fbModule.getModuleChoice().getIo();
									if(io == null && fbModule.getModuleChoice().getBlockSwitching() != null) {
										io = fbModule.getModuleChoice().getBlockSwitching().getIo();
									}
									if(io != null)
									{
										Output out = io.getOutput();
										if(out != null) 
										{
											int countOutputs = out.getNumOutputs();
											for(int j=0; j<countOutputs; j++)
											{
												if(oIndex0 < 16)
												{
													out.setSTWrite(bi0.testBit(oIndex0));
													oIndex0++;
												}
												else
												{
													out.setSTWrite(bi1.testBit(oIndex1));
													oIndex1++;
												}
											}
										}
									}
								}
								
								// The write block is the last of the ST sections. The analog
								// parameters, unit name and tagged blocks follow it.
								nStartIndex++;
								
								if(sArray.length > nStartIndex)
								{
									int anlogueLen = sArray[nStartIndex++];
									setAnalogModuleParameters(allModules, nStartIndex, sArray, hm);
									nStartIndex += anlogueLen;
								}
								else
								{
									break;

								}
								
								//Set Unit name here
								int nameLength = sArray[nStartIndex++];
								String unitName = "";
								char[] c = new char[nameLength];
								for(int i1=0; i1 < nameLength; i1++ )
								{
									c[i1] = (char) new Short(sArray[nStartIndex++]).intValue();
								}
								unitName = new String(c);
								unit.setUnitName(unitName);
					            
								if(sArray.length > nStartIndex)
								{
									unit.setBase2Module(sArray[nStartIndex++] == 1? true : false);
								}
								
								//Is the last byte DAP or something else?
								short key = sArray[nStartIndex];
								
								//If the interbusProperties are there in the array, then the first byte can not be -1
								//Later other objects may be added and then we may need to check for specific values
								if(sArray.length > nStartIndex && key != -1 && key != -2 && key != -3 && key != -4 && key != -5 && key != -6 && key != -7 && key != -8)
								{
									//If there is another item in the array, then its the properties object
									InterbusProperties props = new InterbusProperties();
									props.setParamSize(sArray[nStartIndex++]);
									props.setDiagnosis(sArray[nStartIndex++] == 1 ? true : false);
									props.setReadFSIn(sArray[nStartIndex++] == 1 ? true : false);
									props.setReadFSOut(sArray[nStartIndex++] == 1 ? true : false);
									unit.setInterbusProperties(props);
                                    unit.setCompressProcessImage(true);
								}
								
								//Set the wireless data here
								if(sArray.length > nStartIndex)
								{
									key = sArray[nStartIndex++];
									
									if(key == -1)
									{
										WirelessConfiguration config = new WirelessConfiguration();
										char[] cc = new char[2];
										cc[0] = (char) sArray[nStartIndex++];
										cc[1] = (char) sArray[nStartIndex++];
										config.setCountryCode(new String(cc));
										config.setSystemIDH(sArray[nStartIndex++]);
										config.setSystemIDL(sArray[nStartIndex++]);
										config.setLocationID(sArray[nStartIndex++]);
										config.setFreezeTime(sArray[nStartIndex++]);
										unit.setWirelessConfiguration(config);
										if(sArray.length > nStartIndex)
										{
											key = sArray[nStartIndex++];
										}
									}
								}
								else
								{
									break;
								}
								
								
								//Set Rugged object flag
								if(key == -2)
								{
									unit.getHeadModule().getModule().setRugged(true);
									nStartIndex++;
									if(sArray.length > nStartIndex)
										key = sArray[nStartIndex++];
								}
								
								mods = unit.getModule();
								
								//Set the C1 Selected values for Compact connector modules
								if(key == -3)
								{
									int count = sArray[nStartIndex++];
									for(int i1 = 0; i1 < count; i1++)
									{
										short value = sArray[nStartIndex++];
										if(mods[i1].getDeviceId() != 0x230 && mods[i1].getDeviceId() != 0x430 && mods[i1].getDeviceId() != 0x630)
										{
											mods[i1].setC1Selected(value == 1 ? true : false);
										}
										else
										{
											mods[i1].setCompactConnectorType(value);
											mods[i1].getKompaktModuleConnector().setIsNarrowConnectorSelected(value == 0 ? true : false);
										}
										
									}
									
									if(sArray.length > nStartIndex)
										key = sArray[nStartIndex++];
								}
								
								
								
								//Set the Diagnostic Information to ST Fieldbus here
								if(key == -4)
								{
									int moduleCount = allModules.length;
									Enumeration<?> types = ProcessImageType.enumerate();
									Hashtable<Integer, ProcessImageType> processImageTypes = new Hashtable<Integer, ProcessImageType>();
									while(types.hasMoreElements())
									{
										ProcessImageType pit = (ProcessImageType) types.nextElement();
										processImageTypes.put(new Integer(pit.getType()), pit);
									}


									for(int i1 = 0; i1 < moduleCount; i1++)
									{
										int devId = (int) mods[i1].getDeviceId();
										
										if(devId == 10 || devId == 0x411 || devId == 0x410)
										{
											nStartIndex++;//Count of 1 - Fixed Value
											Io io = mods[i1].getModuleChoice().getIo();
											ModuleSTConfig config = io.getModuleSTConfig();
											if(config == null)
											{
												config = new ModuleSTConfig();
											}
											short diagData = sArray[nStartIndex++];
											BigInteger diag = new BigInteger(new Short(diagData).toString());
											config.setTemperatureMonitoring(diag.testBit(4));
											config.setEnabledDiagnosticsOutput0(diag.testBit(0));
											config.setEnabledDiagnosticsOutput1(diag.testBit(1)); 
											if(devId != 0x410)
											{
												config.setEnabledDiagnosticsOutput2(diag.testBit(2));
											}
											else
											{
												config.setEnabledDiagnosticsOutput2(false);
												
											}
											
											if(devId != 0x410)
											{
												config.setEnabledDiagnosticsOutput3(diag.testBit(3));
											}
											else
											{
												config.setEnabledDiagnosticsOutput3(false);
												
											}
											mods[i1].getModuleChoice().getIo().setModuleSTConfig(config);
											
											//Set ProcessImage indication here
											short processImage = sArray[nStartIndex];
											io.getOutput().setProcessImageIndication(processImageTypes.get(new Integer(processImage)));
											
										}
									}
									// After the diagnostic loop the index still points at the last
									// process image word, so it is stepped past that word before
									// the next key is read.
									if(sArray.length > nStartIndex) {
										nStartIndex++;
										if(sArray.length > nStartIndex)
											key = sArray[nStartIndex++];
										else
										{
											key = (short)0;
										}
									}
								}
							    
								//Set compress process image data type flag
								if(key == -5)
								{
									unit.setCompressProcessImage(true);
									nStartIndex++;
									if(sArray.length > nStartIndex)
										key = sArray[nStartIndex++];
									else
									{
										key = 0;
									}
								}
								
								//Set unit compact compact modules connector type (Narror, Wide or Advanced)
								if(key == -6)
								{
									unit.setCompactConnectorType(sArray[nStartIndex++]);
									if(sArray.length > nStartIndex)
										key = sArray[nStartIndex++];
									else
									{
										key = 0;
									}
								}
								
								//Supress Low Voltage Diagnostics
								if(key == -7)
								{
									int count = sArray[nStartIndex++];
									short[] lowVoltageDiagnosticSuppressionData = new short[count];
									for(int i1 = 0; i1 < count; i1++)
										lowVoltageDiagnosticSuppressionData[i1] = sArray[nStartIndex++];
									
									// Set suppress warnings on missing 24Vdc module
									setLowVoltageDiagnosticSuppressionData(mods, lowVoltageDiagnosticSuppressionData);
									
									if(sArray.length > nStartIndex)
										key = sArray[nStartIndex++];
									else
									{
										key = 0;
									}
								}
								
								if(key == -8)
								{
									int count = (int) sArray[nStartIndex++];
									short[] customCountriesConfig = new short[count];
									for(int i1 = 0; i1 < count; i1++)
										customCountriesConfig[i1] = sArray[nStartIndex++];
									setWirelessCustomCountryData(customCountriesConfig, unit.getWirelessConfiguration());
								}
								
								
								
								
								// Only a complete parse returns from here. Any other path falls
								// through and returns the partly built unit, because exceptions
								// are only logged.
								return unit;
								
							}
						}
					}
				}
			}
			else {
				throw new ConfigurationException(this.getMessage("FST_NO_DATA_CONFIG"));
			}
		} catch (Exception e) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "translate", StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		
		return unit;
	}
    
	/**
	 * Creates the Server Table
	 * @return Server table data as ShortBuffer
	 */
	private short[] createServerTable() throws ConfigurationException {
		ShortBuffer sarray = ShortBuffer.allocate(0);
	    
		//-------------------------------
		// Server Table
		//-------------------------------
		//Number of items followed by a 6 word server object for each item
        
        //Check to see if there are any F-IOs on the Unit. If Not no Server table is created
        try {
			_pi = this._pssu.getProcessImage(this._unit);
			int fsIn = _pi.getFSin();
			int fsOut = _pi.getFSout();
			
			short itemLen = 0;
			
			// Each item covers up to 16 FS channels, so more than 16 channels adds a second item,
			// and each item is a 6-word server object.
			if(fsOut > 0) {
				itemLen+=1;
				if(fsOut > 16)
					itemLen+=1;
			}
			if(fsIn > 0) {
				itemLen+=1;
				if(fsIn > 16)
					itemLen+=1;
			}

			short[] serverObject =  null;
					
			//1. Items Field
	        if(itemLen > 0) {
	        	// The extra word is the item count at the front. For 20 outputs and no inputs: 2
	        	// items, 13 words.
	        	sarray = ShortBuffer.allocate(itemLen*6 + 1);
	        	System.out.println("itemLen: " + itemLen);
	        	sarray.put(itemLen);
	        	if(fsOut > 0) {
	        		serverObject = addServerObject(fsOut, false, (short)0x0, false);
	        		System.out.print("(1): ");
	        		displayBytes(serverObject);
	        		sarray.put(serverObject);
	        		if(fsOut > 16) {
	        			serverObject = null;
	        			serverObject = addServerObject(fsOut, false, (short)0x201, true);
	        			System.out.print("(2): ");
	        			displayBytes(serverObject);
	        			sarray.put(serverObject);
	        		}
	        	}
	        		
	        	if(fsIn > 0) {
	        		serverObject = addServerObject(fsIn, true, (short)0x0, false);
	        		System.out.print("(3): ");
	        		displayBytes(serverObject);
	        		sarray.put(serverObject);
		        	if(fsIn > 16) {
		        		serverObject = null;
		        		serverObject = addServerObject(fsIn, true, (short)0x201, true);
		        		System.out.print("(4): ");
	        			displayBytes(serverObject);
	        			sarray.put(serverObject);
		        	}
	        	}
	        }
	        traceLogBuffer("FSTranslator::createServerTable() - ServerTable for SBC", sarray);
        }
        catch (PSSUException te) {
        	throw new ConfigurationException(this.getMessage("FST_INVALID_UNIT_CONFIG"), te);
        }
                	
    	//Convert ShortBuffer to short[]
        if(sarray == null)
    	{
    		// A unit without FS channels yields an empty server table.
    		short[] sh = new short[0];
    		return sh; 
    	}
    	else {
    		return sarray.array();
    	}
        
	}

	/**
	 * Creates a server object for the server table
	 * @param fs 
	 * @param input true If F-Inputs false if F-Outputs
	 * @param inst Byte representing Instance and Attribute data
	 * @param item1  True if exists after item0
	 * @return Array of server information for item (server id, instance attribute, safety config, mask) for FS in or out modules
	 */
	public short[] addServerObject(int fs, boolean input, short inst, boolean item1) {
		short[] sarray = new short[6];
		
		int index = 0;
		
		//0x0001
		sarray[index++] = 1;
		
		//ID Info
		//0x9002 - Inputs
		//OUTPUT_ITEMS - Outputs
		if(input)
			sarray[index++] = (short) 0x9002;	
		else
			sarray[index++] = ConfigConstants.ID.OUTPUT_ITEMS;
		
		//Instance and Attribute
		sarray[index++] = inst;
		
		//Safety Config Instance
		sarray[index++] = (short) 0xFF00;
		
		//Masks
		//Two words for each of input & output (Even if there are no inputs in the device)
		short[] s = getMask(fs, input, item1);
		sarray[index++] = s[0];
		sarray[index++] = s[1];
		
		return sarray;
	}
	
	/**
	 * Creates the device table
	 * @return Device table data as ShortBuffer
	 */
    private short[] createDeviceTable() throws ConfigurationException {
    	ShortBuffer sb = null;
    	short[] device = null;
    	short[] deviceArray = null;
    	int arrayLength = 0;
    	//deviceArray for writing all the modules, their attributes
    	
    	//ID
		//0x0001 - Device info
		if(_unit != null)
		{
	        try {
				_pi = this._pssu.getProcessImage(this._unit);
			}
			catch (PSSUException e) {
				throw new ConfigurationException(this.getMessage("FST_INVALID_UNIT_CONFIG"));
			}
			
			try {
				_unitToSendToSBC = (Unit) PSSU.cloneObject(_unit);
			} catch (PSSUException e) {
				throw new ConfigurationException(e);
			}
			
			//Get the total number of non rack (e.g. PD) modules and write it
			short numMod = (short) this._unitToSendToSBC.getModuleCount();
			int countWithDummyModules = numMod;
			
			// Non-slot devices are counted out because the device table lists slot modules only.
			for(int i = 0; i < countWithDummyModules; i++)
			{
				short deviceID = _unitToSendToSBC.getModule(i).getDeviceId();
				for(int j = 0; j < NON_SLOT_DEVICE_IDs.length; j++)
				{
					if(deviceID == NON_SLOT_DEVICE_IDs[j])
					{
						//These modules do not have slots, so do not write the module into the list of modules
						numMod--;
						break;
					}
				}

			}
			
			if(numMod > 0)
			{
				//Each module is set as a short (6 modules, 6 shorts)
				//2 shorts for identifying the device info (0x0001 & #of items that follow)
				arrayLength = numMod+2;
				
				//Total Length - Device array, device ID + # of items, size of module data
				deviceArray = new short[arrayLength];
				
				int index = 0;
				//Device ID - ID, Items + Value
				deviceArray[index++] = 1;
				//# of items - # of modules + 1
				deviceArray[index++] =  new Integer(numMod+1).shortValue();
				
				for(int i = 0; i < countWithDummyModules; i++)
				{
					short deviceID = _unitToSendToSBC.getModule(i).getDeviceId();
					boolean isNonSlotDevice = false;
					for(int j = 0; j < NON_SLOT_DEVICE_IDs.length; j++)
					{
						if(deviceID == NON_SLOT_DEVICE_IDs[j])
						{
							isNonSlotDevice = true;
							break;
						}
					}
					if(!isNonSlotDevice)
						deviceArray[index++] = deviceID;
				}

				//If there is an Unit FS then set the FS data first
				//So that the arrayLength can be set with the right total length
				arrayLength += setUnitFS(_unit.getModule());		
				arrayLength += setModuleFS();

    			sb = ShortBuffer.allocate(arrayLength);
    						
				sb.put(deviceArray);
					
				if(_deviceApp != null && _deviceApp.size() > 0) {
					int len = ConfigConstants.ID.ORDERED_IDS.length;
					for(int i=0; i<len; i++) {
						// Tables are written in the ConfigConstants order regardless of the order
						// they were added. Absent IDs are skipped.
						short[] app = _deviceApp.get(ConfigConstants.ID.ORDERED_IDS[i]);
						if(app != null)
							sb.put(app);
					}
				}
				
		    	//Convert ShortBuffer to short[]
	            if(sb != null)
	            {
	            	traceLogBuffer("<=== Device Object Data ===>", sb);
	    	    	device = sb.array();
	            }
	        	else
	        	{
	        		device = new short[0];
	        	}
				
	        	return device;
			}
			else {
				throw new ConfigurationException(this.getMessage("FST_NO_DEVICES_CONFIG"));
			}
	        
		}
		else
		{
			throw new ConfigurationException(this.getMessage("NULL_UNIT"));
		}
    }
	
	/**
	 * Reads an activation, deactivation or AND table into the output FS configs
	 * @param sArray
	 * @param index
	 * @param lenLoop
	 * @param id
	 * @return index after the table
	 */
	private int setModuleFS(short[] sArray, int index, int lenLoop, short id) 
	{
		boolean item1 = false;
		for(int k=0; k<lenLoop; k++) 
		{
			short sh = sArray[index++];
			String binary = wordFill16(Integer.toBinaryString(sh), true);
			int start = 0;
			int len = 16;
			if(this._ofsMod.length > 16)
				len = 16;
			else
				len = this._ofsMod.length;
			
			if(item1 == true) {
				start = 16;
				len = this._ofsMod.length;
			}
			
			if(id == 0x1001) {
				for(int j = start; j<len; j++) {
					// Bit j-start of the reversed word maps to channel j. The second word covers
					// channels from 16 upward.
					if(binary.charAt(j-start) != '1') {
						this._ofsMod[j].setActivation(false);
					}
				}
			}
			else if(id == 0x1002) {
				for(int j=start; j<len; j++) 
				{
					if(binary.charAt(j-start) != '1') {
						this._ofsMod[j].setDeactivation(false);
					}
				}
			}
			else {
				for(int j=start; j<len; j++) 
				{
					if(binary.charAt(j-start) != '0') {
						this._ofsMod[j].setAnding(true);
					}
				}
			}
			
			item1 = true;
		}
		
		return index;
	}
	
	/**
	 * Sets the input test pulse values
	 * @param sArray
	 * @param index
	 * @param lenLoop
	 * @return
	 */
	private int setInputModuleFS(short[] sArray, int index, int lenLoop) {
		String binaryT0 = null;
		String binaryT1 = null;
		String testPulse = null;
		int i = 0;

		//Check if there is another set of data
		//If the length%3 is zero and greater than 3 then two sets of info for T0 & T1
		//If length%3 is zero and len == 3 then one set of info
		//If length%3 != zero and len > 3 then one set of info
		//If length%3 != zero and len == 3 then one set of info
		
		int lenOfLoop = lenLoop;
		boolean twoItems = false;
		// Lengths that are a multiple of 3 are read as two-word masks (more than 16 inputs).
		// Otherwise each entry is an id plus one mask.
		if(lenOfLoop % 3 == 0) {
			if(lenOfLoop == 3)
				lenLoop = 1;
			else if(lenOfLoop > 3) {
				lenLoop = 2;
			}
			twoItems = true;
		}
		else if(lenOfLoop % 3 != 0 && lenOfLoop > 3) {
			lenLoop = 2;
		}
		else if(lenOfLoop % 3 != 0)
			lenLoop = 1;
		
		i = index;
		for(int k=0; k<lenLoop; k++) 
		{
			int id = sArray[i++];
			short shTP = sArray[i++];
			testPulse = wordFill16(Integer.toBinaryString(shTP), true);
			
			if(twoItems) {
				shTP = sArray[i++];
				testPulse += wordFill16(Integer.toBinaryString(shTP), true);
			}

			//Set table to represent a T0 test pulse only if there is a 1 in the nth place
			if(id == 0) {
				binaryT0 = testPulse;
				for(int j=0; j<testPulse.length(); j++) 
				{
					if(binaryT0 != null && binaryT0.charAt(j) != '0') {
						this._ifsMod[j].setTestPulse("T0");
					}
				}
			}
			else if(id == 1) {
				binaryT1 = testPulse;
				for(int j=0; j<testPulse.length(); j++) 
				{
					if(binaryT1 != null && binaryT1.charAt(j) != '0') {
						this._ifsMod[j].setTestPulse("T1");
					}
				}
			}
		}
		
		return index;
	}

	/**
	 * Sets the UnitFSConfig data
	 * @param modules
	 * @return number of shorts added for the UnitFS Configuration section of table
	 */
	private int setUnitFS(Module[] modules) throws ConfigurationException {
		ShortBuffer unitBuf = null;
		int count = 0;
		short[] unitApp = null;
		
		//Error Settings	
    	//ID
		//0x0003 - Component Error Table
		//0x1004 - Reaction Input Error Table
		//0x0002 - Pulse Detection Table
		
		
		// 3, 1    - comp error
		// 4100, 1 - reaction error
		// 2, 1    - pulse dec 1
		// 2, 3, 1, 2 -  pulse de 2
		UnitFSConfig ufs = null;
		if(_unitToSendToSBC != null)
		{
			ufs = _unitToSendToSBC.getUnitFSConfig();
		}
		// This throws a NullPointerException if _unitToSendToSBC is null, so createDeviceTable
		// must have cloned the unit first.
		if(ufs == null) {
			ufs = new UnitFSConfig();
			_unitToSendToSBC.setUnitFSConfig(ufs);
		}
		if(ufs != null)
		{
			this._deviceApp = new Hashtable<Short, short[]>();
			//Check if the value is default or false
			//If default (which is true for now - or false) then do not add it to the data to be sent to SBC
			//If the value is false then set value to a 1 and add 2 & 3 to the array else no data
			if(ufs.getComponentError() == false) // 3, 1    - comp error
    		{
    			count += 2;
    			unitApp = new short[2];
    			unitApp[0] = 3;
    			unitApp[1] = 1;
    			this._deviceApp.put(new Short((short)3), unitApp);
    		}

			//Reaction Input Error // 4100, 1 - reaction error
			if(ufs.getReactionInputError() == false)
    		{
    			count += 2;
    			unitApp = new short[2];
    			unitApp[0] = 0x1004;
    			unitApp[1] = 1;
    			this._deviceApp.put(new Short((short)0x1004), unitApp);
    		}
    		
    		//Pulse Check || 2, 1 - pulse dec 1
    		int len = 0;
    		if(ufs.getPulseDetection0() || ufs.getPulseDetection1()) 
    		{
    			count += 2 + 1;
    			
    			// With more than 16 FS inputs the table carries the extended id 3 and two flags.
    			// Otherwise it carries a length of 2 and one flag.
    			len = _pi.getFSin() > 16 ? 4 : 3;
    			
    			unitApp = new short[len];
				unitApp[0] = 2;
				
				if(_pi.getFSin() > 16) {
					count += 1;
    				unitApp[1] = 3; //EXTENDED ID value
					unitApp[2] = getValue(ufs.getPulseDetection0());
					unitApp[3] = getValue(ufs.getPulseDetection1());
				}
				else {
					unitApp[1] = 2;
					unitApp[2] = getValue(ufs.getPulseDetection0());
				}
    			this._deviceApp.put(new Short((short)2), unitApp);
    		}
    		
    		//Item to allow the user to supress warnings for modules that do not have a connected 24Vdc supply
    		// 4101 - supress warnings
    		short[] config = getSuppressWarnings(modules, true);
    		boolean isSet = isAnyBitSet(config);
    		
    		if(isSet)
    		{
    			// The table is ID, length 5, then the four words. That is 6 words, allocated as
    			// len + 1.
    			count += 5 + 1;
    			len = 5;
    			unitBuf = ShortBuffer.allocate(len + 1);
    			unitBuf.put((short)0x1005);
        		unitBuf.put(new Integer(len).shortValue());
        		
        		for(int c=0; c<config.length; c++) {
        			unitBuf.put(config[c]);
        		}
    			
    			this._deviceApp.put(new Short((short)0x1005), unitBuf.array());
    		}
    	
    		isSet = false;
    		// 4102 - suppress diagnostic information to ST Fieldbus
    		config = getSuppressWarnings(modules, false);
    		isSet = isAnyBitSet(config);
    		if(isSet)
    		{
    			count += 5 + 1;
    			len = 5;
    			unitBuf = ShortBuffer.allocate(len + 1);
    			unitBuf.put((short)0x1006);
        		unitBuf.put(new Integer(len).shortValue());
        		
        		for(int c=0; c<config.length; c++) {
        			unitBuf.put(config[c]);
        		}
    			
    			this._deviceApp.put(new Short((short)0x1006), unitBuf.array());
    		}
    		

    		
    		//Feedback 11 & 12 Entries
    		if(ufs.getFeedback11Count() > 0 || ufs.getFeedback12Count() > 0) 
    		{
    			// Each feedback entry is 3 words. The table header holds the ID and the length,
    			// and the length counts the ID.
    			count += 2 + (ufs.getFeedback11Count()*3) + (ufs.getFeedback12Count()*3);
    			len = (ufs.getFeedback11Count()*3) + (ufs.getFeedback12Count()*3) + 1;
    			unitBuf = ShortBuffer.allocate(len+1);
        		unitBuf.put((short)0x2001);
        		unitBuf.put(new Integer(len).shortValue());
        	    		
        		unitBuf.put(getFeedback(ufs.getFeedback11(), ufs.getFeedback11Count(), true));
        		unitBuf.put(getFeedback(ufs.getFeedback12(), ufs.getFeedback12Count(), false));
        		
        		this._deviceApp.put(new Short((short)0x2001), unitBuf.array());
    		}
		}
		
		return count;
	}
	
	/**
	 * Returns true if any bit is set in the short array
	 * @param shortArray
	 * @return False if all bits are 0
	 */
	private boolean isAnyBitSet(short[] shortArray) {
		boolean isSet = false;
		
		for(short wordValue : shortArray)
		{
			if(wordValue != 0)
			{
				isSet = true;
				break;
			}
		}
		
		return isSet;
	}
	
	/**
	 * Returns a ShortBuffer representing a feedback object
	 * @param fb
	 * @param len
	 * @param oneTo1
	 * @return
	 */
	private short[] getFeedback(Feedback[] fb, int len, boolean oneTo1) {
		String[] grStop = ConfigConstants.Feedback_ID.FB1_1;
		if(oneTo1 == false)
			grStop = ConfigConstants.Feedback_ID.FB1_2;
		
		ShortBuffer buf = ShortBuffer.allocate(len*3);
		Feedback f;
		if(len > 0)
		{
			for(int i=0; i<len; i++) {
				 f = fb[i];
				 String gs = "";
				 if(f.getGroupStop())
					 gs = grStop[1];
				 else
					 gs = grStop[0];
				
				 // The first word is the group-stop prefix from ConfigConstants followed by the
				 // input byte, in hex.
				 gs = gs.concat(formatNumber(f.getInput()));
				 buf.put(new BigInteger(gs, 16).shortValue());
				 
				 String s = "00";
				 String s1 = formatNumber(f.getOutput1());
				 
				 if(oneTo1 == false)
					 s = formatNumber(((Feedback12) f).getOutput2());
				
				 // The second word is output1 as the high byte and output2 as the low byte. For
				 // 1:1 feedback the low byte is 00.
				 s1 = s1+s;
				 
				 buf.put(new BigInteger(s1, 16).shortValue());
				 buf.put(f.getTimeout());
			}
		}
		
		return buf.array();
	}
	
	/**
	 * Sets the suppress low voltage diagnostics flag on the modules from the given bit words
	 * @param modules Holds modules from part of Unit (Unit.get() for FS)
	 * @param lowVoltageSuppressionData
	 */
	public static void setLowVoltageDiagnosticSuppressionData(Module[] modules, short[] lowVoltageSuppressionData)
	{
		String configurationStr = null;
		for(int i = 0; i < lowVoltageSuppressionData.length; i++)
		{
			if(configurationStr == null)
				configurationStr = "";
			
			String word = Integer.toBinaryString(lowVoltageSuppressionData[i]);
			while(word.length() < 16)
				word = "0" + word;
			// Words are prepended and then the whole string is reversed. Character k ends up as
			// bit k of the mask, counting across words from the first word.
			configurationStr = word + configurationStr;
		}
		
		if(configurationStr == null)
			return;
		
		int len = configurationStr.length();
		StringBuffer dest = new StringBuffer(len);
		
		for(int i = len - 1; i >= 0; i--) {
			dest.append(configurationStr.charAt(i));
		}
		
		configurationStr = dest.toString();
		
		int index = 0;
		for(int i = 0; i < modules.length; i++)
		{
			short deviceID = modules[i].getDeviceId();
			// These device ids have no bit in the mask and are skipped without advancing the bit
			// index.
			if(deviceID != 0x0000 && deviceID != 0x0007 && deviceID != 0x0008 && deviceID != 0x0009
					&& deviceID != 0x0003 && deviceID != 0x0005 && 
					deviceID != 0x0006 && deviceID != 0x000B
					&& deviceID != 0x0062 && deviceID != 0x0063)
			{
				if(configurationStr.charAt(index) == '1')
				{
					modules[i].setSuppressLowVoltageDiagnostics(true);
				}
				index++;
			}
		}
	}
	
	
	/**
	 * Sets the suppress warnings or suppress diagnostic information flags on the modules from the given bit words
	 * @param modules Holds modules from part of Unit (Unit.get() for FS)
	 * @param suppressWarnings true for warnings on missing supply, false for diagnostic information to ST fieldbus
	 * @param configuration
	 */
	public static void setSuppressWarnings(Module[] modules, boolean suppressWarnings, short[] configuration)
	{
		String configurationStr = null;
		for(int i = 0; i < configuration.length; i++)
		{
			if(configurationStr == null)
				configurationStr = "";
			
			String word = Integer.toBinaryString(configuration[i]);
			while(word.length() < 16)
				word = "0" + word;
			configurationStr = word + configurationStr;
		}
		
		if(configurationStr == null)
			return;
		
		int len = configurationStr.length();
		StringBuffer dest = new StringBuffer(len);
		
		for(int i = len - 1; i >= 0; i--) {
			dest.append(configurationStr.charAt(i));
		}
		
		configurationStr = dest.toString();
		
		int index = 0;
		for(int i = 0; i < modules.length; i++)
		{
			short deviceID = modules[i].getDeviceId();
			if(deviceID != 0x0000 && deviceID != 0x0007 && deviceID != 0x0008 && deviceID != 0x0009
					&& deviceID != 0x0003 && deviceID != 0x0005 && 
					deviceID != 0x0006 && deviceID != 0x000B
					&& deviceID != 0x0062 && deviceID != 0x0063)
			{
				if(configurationStr.charAt(index) == '1')
				{
					if(suppressWarnings) {
						modules[i].setSuppressWarningsOnMissingSupply(true);
					}
					else {
						modules[i].setSuppressDiagnosticInformationToSTFieldbus(true);
					}
				}
				index++;
			}
		}
	}
		
	/**
	 * A quick and dirty way to determine the suppress low voltage diagnostics value for all modules
	 * @param modules
	 * @return The short array for this config. This will contain up to 4 shorts in the array.
	 * 
	 * TODO: Should be made generic to be handled internally within the module classes.
	 */
	public static short[] getLowVoltageDiagnosticSuppressionData(Module[] modules) {
		int index = 0;
		short[] lowVoltageSuppressionData = new short[4];
		
		if(modules == null) {
			return lowVoltageSuppressionData;
		}
		
		String[] word = new String[4];
		for(int i = 0; i < modules.length; i ++) {
			if(word[index] == null)
				word[index] = "";
			short deviceID = modules[i].getDeviceId();
			if(deviceID != 0x0000 && deviceID != 0x0007 && deviceID != 0x0008 && deviceID != 0x0009
					&& deviceID != 0x0003 && deviceID != 0x0005 && 
					deviceID != 0x0006 && deviceID != 0x000B
					&& deviceID != 0x0062 && deviceID != 0x0063)
			{
				boolean val = false;
				// Device 0x0C02 takes a bit but is always written as 0.
				if(deviceID != 0x0C02)
					val = modules[i].getSuppressLowVoltageDiagnostics();
				
				if(val) {
					word[index] =  "1" + word[index];
				}
				else {
					word[index] =  "0" + word[index];
				}
				// The bits of each word are built with the newest bit on the left. After 16
				// modules the next word starts, up to 4 words (64 modules); any further bits go
				// into the last word.
				if(word[index].length() == 16 && index < 3) {
					index++;
				}
			}
		}
		
		if(index < 4 && word[index] != null && word[index].length() > 0) {
			while(word[index].length() < 16)
				word[index] = "0" + word[index];
		}
		
		String message = "";
		for(int i = 0; i < word.length; i ++) {
			message += word[i] + " ";
			if(word[i] == null) {
				lowVoltageSuppressionData[i] = (short)0;
			}
			else if(word[i].trim().length() == 0) {
				lowVoltageSuppressionData[i] = (short)0;
			}
			else {
				lowVoltageSuppressionData[i] = new Integer(Integer.parseInt(word[i], 2)).shortValue();
			}
		}
		
		logger.trace("<<< getLowVoltageDiagnosticSuppressionData(" + modules.length + " modules)" + " ==> " + 
				String.format("{%s,%s,%s,%s}", word[0], word[1], word[2], word[3]));
		
		return lowVoltageSuppressionData;
	}
	
	/**
	 * A quick and dirty way to determine the supress warnings settings for all modules
	 * @param modules
	 * @param suppressWarnings
	 * @return The short array for this config. This will contain up to 4 shorts in the array.
	 * 
	 * TODO: Should be made generic to be handled internally within the module classes.
	 */
	public static short[] getSuppressWarnings(Module[] modules, boolean suppressWarnings) {
		int index = 0;
		short[] configuration = new short[4];
		
		if(modules == null) {
			return configuration;
		}
		
		logger.trace(">>> getSuppressWarnings(" + modules.length + " modules, " + suppressWarnings + ")");
		
		String[] word = new String[4];
		for(int i = 0; i < modules.length; i ++) {
			if(word[index] == null)
				word[index] = "";
			short deviceID = modules[i].getDeviceId();
			if(deviceID != 0x0000 && deviceID != 0x0007 && deviceID != 0x0008 && deviceID != 0x0009
					&& deviceID != 0x0003 && deviceID != 0x0005 && 
					deviceID != 0x0006 && deviceID != 0x000B
					&& deviceID != 0x0062 && deviceID != 0x0063)
			{
				boolean val = false;
				if(deviceID != 0x0C02) {
					val = modules[i].getSuppressDiagnosticInformationToSTFieldbus();
					if(suppressWarnings) {
						val = modules[i].getSuppressWarningsOnMissingSupply();
					}
				}
					
				
				if(val) {
					word[index] =  "1" + word[index];
				}
				else {
					word[index] =  "0" + word[index];
				}
				if(word[index].length() == 16 && index < 3) {
					index++;
				}
			}
		}
		
		if(index < 4 && word[index] != null && word[index].length() > 0) {
			while(word[index].length() < 16)
				word[index] = "0" + word[index];
		}
		
		for(int i = 0; i < word.length; i ++) {
			if(word[i] == null) {
				configuration[i] = (short)0;
			}
			else if(word[i].trim().length() == 0) {
				configuration[i] = (short)0;
			}
			else {
				configuration[i] = new Integer(Integer.parseInt(word[i], 2)).shortValue();
			}
		}
		
		logger.trace("<<< getSuppressWarnings(" + modules.length + " modules, " + suppressWarnings + ")" + " ==> " + 
				String.format("{%s,%s,%s,%s}", word[0], word[1], word[2], word[3]));
		
		return configuration;
	}
	
	private String formatNumber(int num) {
		String s = Integer.toHexString(num);
		if(s.length() == 1)
			s = "0" + s;
		// Only the low byte is kept. For example, -1 becomes "ffffffff" and then "ff".
		if(s.length() > 2)
			s = s.substring(s.length()-2);
		
		return s;
	}
	
	/**
	 * Creates a ShortBuffer with ModuleFS data
	 * @return number of shorts added for the ModuleFSConfig section of table
	 */
	private int setModuleFS() throws ConfigurationException {
		int numOutputs = _pi.getFSout();
		int numInputs = _pi.getFSin();
		//Module Device Objects
    	
		int count = 0;
    	//ID
		//0x1001 - Activation
		//0x1002 - Deactivation
		//0x2002 - AND Table
		//0x1003 - Input Test Pulse Table
		StringBuffer activation = null;
    	StringBuffer deactivation = null; 
    	StringBuffer anding = null; 
    	StringBuffer t0 = null;
    	StringBuffer t1 = null;
		
		int unconfigurable = 0;
    	
		
    	try {
    		if(numOutputs > 0) {
    			Vector<Object> outs = getIOModules(this._unitToSendToSBC, true);
    			
    			//Create the Strings for the different attributes here
    			//Determine the mask
    			activation = new StringBuffer();
        		deactivation = new StringBuffer(); 
        		anding = new StringBuffer(); 
        		
        		for(int i=0; i<outs.size(); i++) {
        			Output o = (Output) outs.get(i);
        			
            		OutputFSConfig fs;
           			int outputs = o.getNumOutputs();
            			
           			for(int j=0; j<outputs; j++) {
           				fs = null;
           				try {
           					fs = o.getOutputFSConfig(j);
           				} 
           				catch(ArrayIndexOutOfBoundsException e) {
           					fs = setFSConfig(o, j);	
           				}
           				
               			if(fs == null) {
               				fs = setFSConfig(o, j);
               			}
               			
               			if(fs != null) {
               				if(o.getSwitchTest().toString().equals(SwitchTestType.DISABLED.toString()))
                   				unconfigurable++;
               				
               				activation.append(getCharValue(fs.getActivation()));            			
	               			deactivation.append(getCharValue(fs.getDeactivation()));               				
	               			anding.append(getCharValue(fs.getAnding()));
               			}              			
               			if(!o.getSTWrite()) {
               				o.setSTWrite(false);
               			}
               		}            			
        		}
    		}
    		if(numInputs > 0) 
    		{
    		    Vector<Object> ins = getIOModules(this._unitToSendToSBC, false);
        		t0 = new StringBuffer();
        		t1 = new StringBuffer();
        		
        		for(int i=0; i<ins.size(); i++) 
        		{
        			Input in = (Input) ins.get(i);
        			
        			int inputs = in.getNumInputs();
        			InputFSConfig fs;
        			
        			for(int j=0; j<inputs; j++) 
        			{
        				if(in.getTestPulses()) 
        				{
        					fs = null;
        					try {
        						fs = in.getInputFSConfig(j);
        					}
        					catch(ArrayIndexOutOfBoundsException e) {
        						fs = setFSConfig(in, j);
        					}
        					if(fs == null) {
        						fs = setFSConfig(in, j);
        					}
        					if(fs != null) {
	        					String s = fs.getTestPulse();
	        					if(s.equals("T0")) {
	        						t0.append("1");
	        						t1.append("0");
	        					} else if(s.equals("T1")) {
	        						t0.append("0");
	        						t1.append("1");
	        					} else {			
	        						t0.append('0');
	        						t1.append('0');            					
	        					}
        					}
        				} 
        				else 
        				{
           					t0.append('0');
           					t1.append('0');            				
        				}            			
        			}            		
        		}
    		}
    		
    		//Create ActivationTable here
    		if(numOutputs > 0) {
    			boolean outputItem1Exists = false;
    			if(numOutputs > 16) {
    				outputItem1Exists = true;
    			}
    			
    			// A table is left out when all channels have the default '1', or when the '0'
    			// count equals the number of channels with switch tests disabled.
    			if(this.canSend('1', activation.toString(), unconfigurable)) 
    			{
    				count = outputItem1Exists ? count+4 : count+3;
    				
    				_deviceApp.put(new Short((short)0x1001), getOutputConfig(activation.toString(), (short) 0x1001, outputItem1Exists));
    			}
    				
    			//Create Deactivation Table here
    			if( this.canSend('1', deactivation.toString(), unconfigurable)) 
    			{
    				count = outputItem1Exists ? count+4 : count+3;
    				
    				_deviceApp.put(new Short((short)0x1002), getOutputConfig(deactivation.toString(), (short) 0x1002, outputItem1Exists));
    			}

    			//Create AND Table here
    			StringBuffer s = new StringBuffer();
    			for(int i=0; i<numOutputs; i++) {
    				s.append('0');
    			}

    			if(!anding.toString().equals(s.toString()))
    			{
    				count = outputItem1Exists ? count+4 : count+3;
    				
    				_deviceApp.put(new Short((short)0x2002), getOutputConfig(anding.toString(), (short) 0x2002, outputItem1Exists));
    			}
    		}

    		//Input Test Pulse Table
    		if(numInputs > 0) 
    		{
        		StringBuffer s = new StringBuffer();
        		for(int i=0; i<numInputs; i++) {
        			s.append('0');
        		}
        		
        		if(!t0.toString().equals(s.toString()) || !t1.toString().equals(s.toString())) 
        		{
        			int inputItem1 = numInputs>16? 1 : 0;
        			int len = 0;
        			short[] t0a = null;
        			short[] t1a = null;
        			
        			if(t0.toString().equals(s.toString()) == false)
        			{
        				len += 2 + inputItem1;
        				t0a = getTestPulse(t0.toString(), numInputs>16, (short) 0);
        			}
        			if(t1.toString().equals(s.toString()) == false)
        			{
        				len += 2 + inputItem1;
        				t1a = getTestPulse(t1.toString(), numInputs>16, (short) 1);
        			}
        			
        			// The table's 2 words are the 0x1003 ID and the length. The length written is
        			// len+1 to count the ID.
        			int totalLen = len+2;
        			ShortBuffer testPulses = ShortBuffer.allocate(totalLen);
            		testPulses.put((short) 0x1003);
	            	testPulses.put((short)(len+1));
					if(t0a != null)
            			testPulses.put(t0a);
					if(t1a != null)
						testPulses.put(t1a);
					
					count += totalLen;
					
					if(_deviceApp == null)
						_deviceApp = new Hashtable<Short, short[]>();
					
					_deviceApp.put(new Short((short) 0x1003), testPulses.array());
        		}
    		}
        }
    	catch(Exception e) {
   			throw new ConfigurationException(this.getMessage("FST_FAIL_MODULE_FS_CONFIG"), e);
    	}
    	
    	return count;
	}
    
    private InputFSConfig setFSConfig(Input in, int index) {
    	InputFSConfig fs = new InputFSConfig();
    	try {
    		in.addInputFSConfig(index, fs);
    	}
    	catch(IndexOutOfBoundsException ioe) {
    		in.setInputFSConfig(index, fs);  
    	}
    	return fs;
	}

	private OutputFSConfig setFSConfig(Output o, int index) {
    	OutputFSConfig fs = new OutputFSConfig();
    	try {
    		o.addOutputFSConfig(index, fs);
    	}
    	catch(IndexOutOfBoundsException ioe) {
    		o.setOutputFSConfig(index, fs);  		
    	}
    	return fs;
	}

	private boolean canSend(char defChar, String actual, int unconfigurable) {
		boolean send = false;
		
		//Determine what default setting looks like
    	StringBuffer s = new StringBuffer();
    	
    	int outs = actual.length();
    	for(int i=0; i<outs; i++) {
    		s.append(defChar);
    	}
		String str = s.toString();
		
		int zeroCount = 0;
		for(int i=0; i<outs; i++) {
			if(actual.charAt(i) == '0')
				zeroCount++;
		}
		
		// Zeros that come only from outputs with switch tests disabled are treated as the default.
		boolean b = zeroCount == unconfigurable;
		if(str.equals(actual) || b)
			send = false;
		else 
			send = true;
		
		return send;
	}

	//Returns a value of 1 or 0 depending on the boolean passed in
	private short getValue(boolean b) {
		if(b)
			return (short) 1;
		else
			return (short) 0;
	}
	
	//Returns a value of 1 or 0 depending on the boolean passed in
	private char getCharValue(boolean b) {
		if(b)
			return '1';
		else
			return '0';
	}

	
	
	/**
	 * Defines the two mask words for a server object.
	 * Each set bit marks one of up to 16 FS channels of the item.
	 */
	private short[] getMask(int size, boolean input, boolean item1) {
		short[] maskArray = new short[2];

		int index = 0;

		if(input)
			index = 1;
		
		//Item 1 covers the channels after the first 16
		int nIndexStart = item1 ? 16 : 0;
		
		int maskT = 0;
		size = size - nIndexStart;
		
		if(size > 16)
			size = 16;
		
		for(int i=0; i<size; i++) {
			BigInteger bi = new BigInteger("2");
			// maskT is 2^size - 1. For example, 20 channels give 0xFFFF for item 0 and 0x000F for
			// item 1.
			int j = bi.pow(i).intValue();
			maskT += j;
		}
		
		//The unused word is 0
		maskArray[index] = (short) 0x0;
		
		//where the data goes
		index = !input ? 1 : 0;
		
		maskArray[index] = (short) maskT;
		
		return maskArray;
	}

	private short[] getOutputConfig(String config, short id, boolean item1Exists) {
		short len = 2;
		short[] sarray = null;
		
		if(config.length() > 0) 
		{
			if(item1Exists) 
				len+=1;
			
			short[] items = getItems(config, item1Exists);
			short item0 = items[0];
			short item1 = 0;
			
			if(item1Exists)
				item1 = items[1];
			
			sarray = new short[len+1];
			sarray[0] = id;
			// The length counts the ID plus the mask words: 2 for one item, 3 for two.
			sarray[1] = len;			
			sarray[2] = item0;
			
			if(item1Exists) 
				sarray[3] = item1;			
		}
		
		return sarray;
	}
	
	private short[] getItems(String config, boolean item1Exists) 
	{
		short[] sa = null;
		
		if(config.length() > 0) 
		{
			sa = new short[2];
			// The string is reversed so that channel 0 becomes the least significant bit of the
			// item.
			if(config.length() < 16) {
				StringBuffer sb = new StringBuffer(config);
				config = sb.reverse().toString();
				config = wordFill(config, config.length());
				sa[0] = new BigInteger(config, 2).shortValue();
			}
			else {
				String config0 = config.substring(0, 16);
				StringBuffer sb = new StringBuffer(config0);
				config0 = sb.reverse().toString();
				sa[0] = new BigInteger(config0, 2).shortValue();
			}

			//If there are more than 16 outputs being used, then 
			//there are more configs to pull
			if(item1Exists) 
			{
				int len = config.length()-16;
				config = config.substring(16);
				config = new StringBuffer(config).reverse().toString();
				config = wordFill(config, len);

				sa[1] = new BigInteger(config, 2).shortValue();
			}
		}
		
		return sa;
	}
	
	public static String wordFill(String s, int len) {
        StringBuffer sb = new StringBuffer();
        if (len > 16) {
            int slen = s.length();
            for (int j = slen; j < len; j++) {
                sb.append("0");
            }
        } else if (len != 16) {
            for (int j = len; j <16; j++) {
                sb.append("0");
            }
        }
        sb.append(s);
        return sb.toString();
    }
	
	private String wordFill16(String s, boolean reverse)
	{
		if (s.length() > 16) {
            // Longer strings are cut to the part after the first 16 characters. For a negative
            // short, toBinaryString gives 32 characters, and this keeps the low 16 bits.
            s = s.substring(16);
        }
		
        StringBuffer sb = new StringBuffer();
        
        if(reverse == false)
        	sb.append(s);
        
        int slen = s.length();
        
		for (int j = slen; j < 16; j++) {
            sb.append("0");
        }
		
		if(reverse)
			sb.append(s);
		
		// After padding on the left, the whole string is reversed, so character j is bit j.
		if(reverse)
			sb = sb.reverse();
		
		return sb.toString();
	}
	
	private short[] getTestPulse(String testPulse, boolean item1Exists, short id) 
	{
		short[] tp = getItems(testPulse, item1Exists);
		
		int len = item1Exists ? 3 : 2;
		
		short[] sarray = new short[len];
		sarray[0] = id;		
		sarray[1] = tp[0];
		
		if(item1Exists) 
			sarray[2] = tp[1];		
		
		return sarray;
	}
	
	/**
	 * Returns a list of IOModules in the PSSU Module list
	 * @param output If true all I/O Outputs are returned else all I/O Inputs are returned
	 * @return list of IO Modules from the PSSU Modules
	 */
	private Vector<Object> getIOModules(Unit unit, boolean output) {
		Module[] modules = unit.getModule();
    	int cap = unit.getModuleCount();
		
        Vector<Object> mods = null;
        
        if(cap > 0) {
            mods = new Vector<Object>();
        	
        	for(int i=0; i<cap; i++) {
        		Module m = modules[i];
        		if(m.getType().equals(ModuleType.FS.toString())) {
        			Io io = m.getModuleChoice().getIo();
        			
        			if(output) {
        				if(io== null && m.getModuleChoice().getBlockSwitching() != null) {
    	    				io = m.getModuleChoice().getBlockSwitching().getIo();
        				}
        				
        				if(io != null && io.getOutput() != null && output) 
        				{
        					Output o = io.getOutput();
        					if(o != null)
            					mods.add(o);
        				}
        			}
        				
        			// Outputs are collected in the block above. This branch adds only inputs,
        			// because output is false here.
        			if(io != null && io.getInput() != null && !output) {
        				//If the IO has an output also, then we set the Output FS
        				if(output && io.getOutput() != null)
        					mods.add(io.getOutput());
        				else if(output == false && io.getInput() != null)
        					mods.add(io.getInput());
        			}
        		}
        	}
        }
		
		return mods;
	}
	
	public String getMessage(String code) throws ConfigurationException {
		try {
			// A missing resource key is reported as a NullPointerException here and converted into
			// a ConfigurationException.
			return PilzResourceManager.instance().getResourceString(code);
        }
        catch (NullPointerException exception) {
        	throw new ConfigurationException("[getMessage] String : '" + code + "' doesn't exist in properties file.");
        }
	}

	
	static short[] NON_SLOT_DEVICE_IDs = null;
	  static {
		  //Version 0 will only handle PSSu E PDs as Non SLOT Devices
		  if(SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() < 1)
		  {
			  NON_SLOT_DEVICE_IDs = new short[] { (short)0x0000};// PSSu E PD 
		  }
		  else //From version 1 onwards, we will have more modules supported as Non-Slot Modules...We choose the ones that we reecive from the SBC
		  {
			  NON_SLOT_DEVICE_IDs = new short[] { (short)0x0000 , (short)0x0007, (short)0x0008, (short)0x0009, (short)0x0003, (short)0x0062, (short)0x0063}; //PSSU PDs & f-out module, relays and solid state modules
		  }
	  }
	
	private short[] createPSSuPersistenceData() throws ConfigurationException
	{
		ShortBuffer sb = null;
		NumberFormat nf1 = NumberFormat.getNumberInstance();
		DecimalFormat df = (DecimalFormat) nf1;
		short compressProcessImageLen = 2;
		
		
		//Each Field Bus starter byte will be too big to fit into a short so we have to break them into two shorts
		char[] fieldBusStWriteItem0 = {'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};
		char[] fieldBusStWriteItem1 = {'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};

		char[] fieldBusStReadItem0 = {'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};
		char[] fieldBusStReadItem1 = {'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};
		
		char[] fieldBusStOpenCircuitItem0 = {'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};
		char[] fieldBusStOpenCircuitItem1 = {'0','0','0','0','0','0','0','0','0','0','0','0','0','0','0','0'};
		
		// Wireless data is added only when the wireless state is set and a country code exists.
		// That gives 7 words (marker, 2 chars, 4 values), plus custom countries with their marker
		// and count.
		boolean isWirelessSystem = PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").getState();
		int lenOfWirelessSystem = 0;
		short[] customCountriesConfig = null;
		WirelessConfiguration config = null;
		/**
		 * 1. Check if the unit has oan output with Amperage
		 * 2. Set an arraylist of amperage values
		 * 3. Also check for FS Modules. Set the start/mask information into an arraylist
		 * 4. Go over the FS Modules and set the start/mask data
		 * 5. Go over the amperage list and add the values over into the array
		 */
		if(isWirelessSystem) 
		{
			config = this._unitToSendToSBC.getWirelessConfiguration();
			
			if(config != null && config.getCountryCode() != null)
			{
				lenOfWirelessSystem = 7;
				if(config.getCustomCountryCount() > 0)
				{
					customCountriesConfig = getWirelessCustomCountryData(config.getCustomCountry(), config.getIsCustomCountry());
					lenOfWirelessSystem += customCountriesConfig.length + 2;
				}
			}
		}
		
		boolean isRuggedSystem = this._unitToSendToSBC.getHeadModule().getModule().getRugged();
		
		if(this._unitToSendToSBC != null) {
			int headDeviceId = this._unitToSendToSBC.getHeadModule().getModule().getDeviceId();
			boolean interbusHead = false;
			//Check if the head is an interbus head
			if(headDeviceId == 0x223 || headDeviceId == 0x225 || headDeviceId == 0x203 || headDeviceId == 0x205)
			{
				interbusHead = true;
			}
			
			int lenOfInterbusProps = interbusHead ? 4 : 0;
			
			int nBaseModuleType = this._unitToSendToSBC.getBaseModuleType();
			//Set CRail for only the base module
			short[] cRailArray = null;
			short arrayLength = 2;
			//Amperage values are going to be send as Milliamps
			short numMod = new Integer(this._unitToSendToSBC.getModuleCount()).shortValue();
			//Set crail data
			cRailArray = new short[numMod + 1];
			
			int cRailIndex = 0;
			// Entry 0 is the base module. Entry n+1 is module n, encoded as 2 for base module 2
			// plus 1 for C-rail.
			cRailArray[cRailIndex++] = (short)(this._unitToSendToSBC.getCRail() ? 1 : 0);
			//Send modules if any of the modules are Non-rack modules.
			//Using a short array so that later when we need to add more DIs, there may not be a need to change the data structure used to take the data
			short[] nonSlotDeviceArray = new short[numMod];
			short[] c1SelectedModuleArray = new short[numMod];
			short[] stDiagnosticConfigArray = null;
			int c1SelectedModuleArrayPrefix = 2;
			int stDiagnosticPrefix = 2;
			int compactConnecterTypeForUnitPrefix = 2;
			int lowVoltageDiagnosticSuppressionPrefix = 2;
			
			//Base Module Type
			arrayLength+=1;
			//Total length 
			arrayLength+=1;
			//C Rail Length
			arrayLength+=1;

			Vector<Double> cOutputModuleAmpageVector = new Vector<Double>();
			int fbWriteCount0 = 0;			
			int fbWriteCount1 = 0;
			int fbReadCount0 = 0;
			int fbReadCount1 = 0;
			int fbOCCount0 = 0;			
			int fbOCCount1 = 0;
			
			if(numMod > 0)
			{
				//C Rails - numMod
				arrayLength += numMod;
				
				//C1 Selected for compact and b3, 4 or 8 modules
				arrayLength += numMod;

				arrayLength+=1;
				
				int diagModuleNum = 0;
        		int diagModuleIndex = 0;
				
				for(int nIndex = 0; nIndex < numMod; nIndex++)
				{
					Module currentModule = this._unitToSendToSBC.getModule(nIndex);
					int devId = (int) currentModule.getDeviceId();
					if(devId == 10 || devId == 0x411 ||devId == 0x410)
					{
						diagModuleNum+=2; //One for the Diagnostic data, one for Process Image
					}
					// This array is re-created on every pass, but only the final size is used. It
					// ends with two shorts (diagnostic word and process image type) for each
					// module with device id 10, 0x411 or 0x410.
					stDiagnosticConfigArray = new short[diagModuleNum];
				}
				
				for(int nIndex = 0; nIndex < numMod; nIndex++)
				{
					Module currentModule = this._unitToSendToSBC.getModule(nIndex);
					
					int secondCRail = currentModule.getBaseModule2() ? 2 : 0;
					int crail = secondCRail + (currentModule.getCRail() ? 1 : 0);
					cRailArray[cRailIndex++] = (short)(crail);

					// Compact modules 0x230, 0x430 and 0x630 store a connector type instead of a
					// C1 flag. A value of -1 falls back to the unit-wide type.
					if(currentModule.getDeviceId() != 0x230 && currentModule.getDeviceId() != 0x430 && currentModule.getDeviceId() != 0x630)
   	    			{

						c1SelectedModuleArray[nIndex] = (short)(currentModule.getC1Selected() ? 1 : 0);
   	    			}
					else
					{
						int connectorType = currentModule.getCompactConnectorType();
						if(connectorType == -1)
						{
							connectorType = this._unitToSendToSBC.getCompactConnectorType();
						}
						c1SelectedModuleArray[nIndex] = (short)(connectorType);
					}
				
					//Go through all the modules here and add up all the write bits
					Io io = currentModule.getModuleChoice().getIo();
					//If the module is a block switching module use its IO; required for read status and open circuit
					boolean isBSW = false;
					if(io == null && currentModule.getModuleChoice().getBlockSwitching() != null) {
						io = currentModule.getModuleChoice().getBlockSwitching().getIo();
						isBSW = true;
					}
					if(io != null)
					{
						Output out = io.getOutput();
						
						//Get Read Status Settings
						if(currentModule.getType().equals("FS"))
						{
							// Read-status bits are packed per FS module that has an ST config, 16
							// per word. The first 16 go into item 0 and the rest into item 1. A
							// 17th FS module sets index 0 of fieldBusStReadItem1.
							ModuleSTConfig stConfig = io.getModuleSTConfig();
							if(stConfig != null) {
								char c = stConfig.getSTRead() ? '1' : '0';
								
								if(fbReadCount0 < 16) 
								{
									fieldBusStReadItem0[fbReadCount0] = c;
									fbReadCount0++;
								}
								else
								{
									fieldBusStReadItem1[fbReadCount1] = c;
									fbReadCount1++;
								}
								//Open circuit is not supported on block switching modules
								if(!isBSW && io.getInput() != null && out != null)
								{
									// Open-circuit bits are only collected for non-block-switching
									// modules with both input and output. translate(short[])
									// counts the same set when it reads the bits back, so the two
									// sides have to stay in step.
									c = (stConfig.hasOpenCircuit() && stConfig.getOpenCircuit()) ? '1' : '0';
									if(fbOCCount0 < 16) 
									{
										fieldBusStOpenCircuitItem0[fbOCCount0] = c;
										fbOCCount0++;
									}
									else
									{
										fieldBusStOpenCircuitItem1[fbOCCount1] = c;
										fbOCCount1++;

									}
								}
							}
						}
						
						double nAmpage = 0;
						//Set amperage value here for the output devices
						if(out != null)
						{
							if(!isBSW) {
								String strCurrentUsed = out.getCurrentUsed();
								if(strCurrentUsed != null)
								{
									strCurrentUsed = strCurrentUsed.replace(',', '.');
									nAmpage = Double.parseDouble(strCurrentUsed);
								}
								else
								{
									//No value being saved in the amperage value. Check to see if there is a value entered from the module setting
									//Then multplly it by the number of outputs
									String strModuleAmpage = out.getAmps();
									if(strModuleAmpage != null)
									{
										// A comma decimal is changed to a dot
										// before parsing. Stored amps are per output and are
										// multiplied by the output count.
										strModuleAmpage = strModuleAmpage.replace(',', '.');
		    							nAmpage = Double.parseDouble(strModuleAmpage);
		    							nAmpage = nAmpage*out.getNumOutputs();
									}
								}
								String doubleS = new Double(nAmpage).toString();
								nAmpage = new Double(doubleS.replace(',', df.getDecimalFormatSymbols().getDecimalSeparator())).doubleValue();
								// Amperage is sent as milliamps truncated to an int. For example,
								// 0.5 A gives 500. The reader divides by 1000 when non-slot
								// devices are listed, and by 10 otherwise.
								cOutputModuleAmpageVector.add(new Double((int)(nAmpage*1000)));
								
								arrayLength++;
								
								int devId = (int) currentModule.getDeviceId();
								if(devId == 10 || devId == 0x411 || devId == 0x410)
								{
									ModuleSTConfig stConfig = io.getModuleSTConfig();
									if(stConfig == null)
									{
										stConfig = new ModuleSTConfig();
										io.setModuleSTConfig(stConfig);
									}
									stDiagnosticConfigArray[diagModuleIndex++] = getDiagnotsicData(devId, stConfig);
									// The default process image type is 4 when none is set.
									int pii = io.getOutput().getProcessImageIndication() != null ? io.getOutput().getProcessImageIndication().getType() : 4;
									stDiagnosticConfigArray[diagModuleIndex++] = (short) pii;
									
								}
							}
							if(currentModule.getType().equals("FS"))
							{
								for(int i=0; i < out.getNumOutputs(); i++)
								{
									//Get write settings
									char c = (out.hasSTWrite()) ? (out.getSTWrite() ? '1' : '0') : '0'; 

									if(fbWriteCount0 < 16) 
									{
										fieldBusStWriteItem0[fbWriteCount0] = c;
										fbWriteCount0++;
									}
									else
									{
										fieldBusStWriteItem1[fbWriteCount1] = c;
										fbWriteCount1++;
									}
								}							
							}							
						}
					}
					else if(currentModule.getModuleChoice().getOther() != null)
					{
						double nAmpage = 0;
						boolean doesNotHaveAmps = false;
						String strCurrentUsed = currentModule.getModuleChoice().getOther().getCurrentUsed();
						if(strCurrentUsed != null)
						{
							nAmpage = Double.parseDouble(strCurrentUsed);
						}
						else if(currentModule.getModuleChoice().getOther().getAmps() != null)
						{
							nAmpage = Double.parseDouble(currentModule.getModuleChoice().getOther().getAmps());
						}
						else
						{
							doesNotHaveAmps = true;
						}
						
						if(!doesNotHaveAmps)
						{
							cOutputModuleAmpageVector.add(new Double((int)(nAmpage*1000)));						
							arrayLength++;
						}		
						
						if(currentModule.getName().equals("PSSu E PD"))
						{
							nonSlotDeviceArray[nIndex] = (short)1;
						}
						else if(currentModule.getName().equals("PSSu E PD1"))
						{
							nonSlotDeviceArray[nIndex] = (short)2;
						}
						else if(SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() >= 1)
						{
							//This is a new module that we got from the SBC.
							if(currentModule.getDeviceId() == 0x62 || currentModule.getDeviceId() == 0x63 || //Solid state
								currentModule.getDeviceId() == 0x7 || currentModule.getDeviceId() == 0x8 || 
								currentModule.getDeviceId() == 0x9 || currentModule.getDeviceId() == 0x3) //Relays
							{
								nonSlotDeviceArray[nIndex] = currentModule.getDeviceId();
							}
							
						}						
					}
					else 
					{
						//In version 1 we have more non-slot devices.
						//Check if this is one of them
						if((currentModule.getDeviceId() == 0x62 || currentModule.getDeviceId() == 0x63) && SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() >= 1)
						{
							nonSlotDeviceArray[nIndex] = currentModule.getDeviceId();
						}
					}
				}
			}
			
			//Set the header data
			_stFieldBusArray = new short[11];
            int fbIndex = 0;
            //Read Settings
            Module powerModule = this._unitToSendToSBC.getModule(0);
            //Instance
            _stFieldBusArray[fbIndex++] = 0;
            //Power Module state
            _stFieldBusArray[fbIndex++] = (short)((powerModule.getModuleChoice().getPower().hasShowStatus() && powerModule.getModuleChoice().getPower().getShowStatus()) ? 1 : 0);
            
            //We need to add four values 
            fbIndex = addStData(fieldBusStReadItem0, fieldBusStReadItem1, (short)1, fbIndex);
            
          //Open Circuit Settings
            fbIndex = addStData(fieldBusStOpenCircuitItem0, fieldBusStOpenCircuitItem1, (short)2, fbIndex);
            
            //Write Settings
            //Instance
            fbIndex = addStData(fieldBusStWriteItem0, fieldBusStWriteItem1, (short)3, fbIndex);
            
            int sizeParam = saveAnalogParamToSBC(this._unitToSendToSBC.getModule());
            sizeParam++;
            
          //Get Unit name
            String unitName = this._unitToSendToSBC.getUnitName();
            char[] c = unitName.toCharArray();
            
            //Unit Name length
            int nameLen = c.length;
            
            //Set short data for unit names
			short[] unitNameShortArray = new short[nameLen];
			for(short i =0; i<nameLen; i++)
			{
    	    	unitNameShortArray[i] = (short)c[i];
			}
			
			//Suppress low voltage diagnostics settings for all modules
    		short[] lowVoltageDiagnosticSuppressionData = getLowVoltageDiagnosticSuppressionData(this._unitToSendToSBC.getModule());
    		int sizeOfSuppressLowVoltageData = lowVoltageDiagnosticSuppressionData.length;
			
    		//If base module 2 is used or not for Interbus version
    		int base2TypeLen = 1;
			
    		// The total must match every put() below exactly, or ShortBuffer throws
    		// BufferOverflowException. The optional blocks (interbus 4, wireless 7 plus custom
    		// countries, rugged 2, compress 2) are counted only when their conditions hold.
    		arrayLength = new Integer(arrayLength + _stFieldBusArray.length + 1 + sizeParam + nameLen + 1 + base2TypeLen + lenOfInterbusProps + lenOfWirelessSystem + (isRuggedSystem ? 2 : 0) + 
    				c1SelectedModuleArrayPrefix+ c1SelectedModuleArray.length + stDiagnosticPrefix + stDiagnosticConfigArray.length + compactConnecterTypeForUnitPrefix + 1 
    				+ (this._unitToSendToSBC.getCompressProcessImage() ? compressProcessImageLen : 0) +
    				lowVoltageDiagnosticSuppressionPrefix + sizeOfSuppressLowVoltageData).shortValue();
			
			
			sb = ShortBuffer.allocate(arrayLength);
			
			//Reconfigure the safety control module by first putting in the total length
			sb.put(arrayLength);
			
			//Then add the base module type
			sb.put((short)nBaseModuleType);

			//Then add the number of modules
			sb.put((short) cRailArray.length);

			//Now add the individual C Rail values for each module
			sb.put(cRailArray);
			
			//Now add all the non-slot modules
			sb.put((short) nonSlotDeviceArray.length);
			
			for(int nIndex = 0; nIndex < nonSlotDeviceArray.length; nIndex++)
			{
				sb.put(nonSlotDeviceArray[nIndex]);				
			}
			
			//Add the number of output modules with amperage settings
			sb.put((short)cOutputModuleAmpageVector.size());
			//Add the amperage value for each output module
			for(int nIndex=0; nIndex < cOutputModuleAmpageVector.size(); nIndex++)
			{
				sb.put((cOutputModuleAmpageVector.elementAt(nIndex)).shortValue());
			}
			
            //Now add the ST Field bus module data
            sb.put((short)_stFieldBusArray.length);
            sb.put(_stFieldBusArray);
            // The length word is written before the null check, so _analogParams must have been
            // allocated by saveAnalogParamToSBC.
            sb.put((short)_analogParams.array().length);
            
            if(_analogParams != null)
            	sb.put(_analogParams.array());
            
            
			//Set the Unit Name
			sb.put((short)nameLen);
			sb.put(unitNameShortArray);
			
			boolean useBase2ForUnit = this._unitToSendToSBC.hasBase2Module() ? this._unitToSendToSBC.getBase2Module() : false;
			//Set flag for the second slot of the base module.
			sb.put(useBase2ForUnit ? (short)1 : (short)0);
			
			if(interbusHead) {
				InterbusProperties props = null;
				props = this._unitToSendToSBC.getInterbusProperties();
				if(props == null) props = new InterbusProperties();
	           
				sb.put(props.getParamSize());
	            sb.put(getValue(props.getDiagnosis()));
	            sb.put(getValue(props.getReadFSIn()));
	            sb.put(getValue(props.getReadFSOut())); 
			}
			
			if(isWirelessSystem && lenOfWirelessSystem > 0) {
				char[] cc = config.getCountryCode().toCharArray();
				// Negative marker words (0xFFFF through 0xFFF8, read as -1 through -8) tag the
				// optional trailing blocks. translate(short[]) walks them in this same order.
				sb.put((short)0xFFFF);
				sb.put((short)cc[0]);
				sb.put((short)cc[1]);
				sb.put(config.getSystemIDH());
				sb.put(config.getSystemIDL());
				sb.put((short)config.getLocationID());
				sb.put((short)config.getFreezeTime());
			} 
			
			if(isRuggedSystem)
			{
				sb.put((short)0xFFFE);
				sb.put((short)1);
			}
			
			//Set the C1SelectedLabel for the compact and b3,4, 8 modules
			sb.put((short)0xFFFD);
			sb.put((short)c1SelectedModuleArray.length);
			
			for(int nIndex = 0; nIndex < c1SelectedModuleArray.length; nIndex++)
			{
				sb.put(c1SelectedModuleArray[nIndex]);				
			}
			
			//Set Diagnostic Information to ST Fieldbus
			sb.put((short)0xFFFC);
			sb.put((short)stDiagnosticConfigArray.length);
			for(int nIndex = 0; nIndex < stDiagnosticConfigArray.length; nIndex++)
			{
				sb.put(stDiagnosticConfigArray[nIndex]);	
			}
			
			
			//Set compress process image data type flag
			if(this._unitToSendToSBC.getCompressProcessImage())
			{
				sb.put((short)0xFFFB);
				sb.put((short)1);
			}
			
			//Set unit wide compact connector type (Narrow, Wide or Advanced)
			sb.put((short)0xFFFA);
			sb.put(((short)(this._unitToSendToSBC.getCompactConnectorType())));
			
			//Supress low voltage diagnostic information to ST Fieldbus
			sb.put((short)0xFFF9);
			sb.put((short)sizeOfSuppressLowVoltageData);
			for(int nIndex = 0; nIndex < lowVoltageDiagnosticSuppressionData.length; nIndex++)
			{
				sb.put(lowVoltageDiagnosticSuppressionData[nIndex]);	
			}
			
			// The custom-country block is written last. The reader handles -8 only after all
			// earlier markers.
			if(customCountriesConfig != null) 
			{
				sb.put((short) 0xFFF8);
				sb.put((short)customCountriesConfig.length);
				for(int nIndex=0; nIndex<customCountriesConfig.length; nIndex++) {
					sb.put(customCountriesConfig[nIndex]);
				}
			}
			
			
            short[] device = null;
            
            if(sb != null)
            {
            	traceLogBuffer("PSSuPersistenceData", sb);
    	    	device = sb.array();
            }
        	else
        	{
        		device = new short[0];
        	}
   	    	
            return device;
		}
		else
		{
    		throw new ConfigurationException(this.getMessage("NULL_UNIT"));
		}
	}
	
	public static void setWirelessCustomCountryData(short[] customCountriesConfig, WirelessConfiguration configuration)
	{
		Vector<CustomCountry> customCountries = new Vector<CustomCountry>();
		int ID = 0;
		for(int i=0; i<customCountriesConfig.length; i++) 
		{
			String countryID = "";
			String frequencyTable = "";
			String pilotChannels = "";
			
			if(i == 0)
			{
				// The first word of the buffer is the 0xA001 id and is skipped. Later records
				// begin with the country chars because the for-loop increment consumes each
				// 0xA001.
				ID = customCountriesConfig[i++];
			}
			
			countryID += (char)customCountriesConfig[i++];
			countryID += (char)customCountriesConfig[i++];
			
			//ID for frequency table
			ID = customCountriesConfig[i++];
			int len = customCountriesConfig[i++];
			for(int j=0; j < len; j++) {
				frequencyTable += (char)customCountriesConfig[i++];
			}
						
			//ID for pilot channels
			ID = customCountriesConfig[i++];
			
			int len1 = customCountriesConfig[i++];
			for(int j=0; j < len1; j++) {
				pilotChannels += (char)customCountriesConfig[i++];
			}
			
			ID = customCountriesConfig[i];
			// The 0xA004 selected flag closes the list. Its second word is the selected value.
			if(ID == (short) 0xA004) {
				ID = customCountriesConfig[i++];
				int isSelected = customCountriesConfig[i++];
				configuration.setIsCustomCountry(isSelected == 1 ? true : false);
			}
			
			CustomCountry custom = new CustomCountry();
			custom.setCountryCode(countryID);
			custom.setFrequencyTable(frequencyTable);
			custom.setPilotChannels(pilotChannels);
			customCountries.add(custom);
		}
		configuration.setCustomCountry(customCountries.toArray(new CustomCountry[customCountries.size()]));
	}
	
	public static short[] getWirelessCustomCountryData(CustomCountry[] countries, boolean isCustomCountrySelected)
	{
		Vector<short[]> customCountries = new Vector<short[]>();
		int totalLength = 0;
		
		for(int i=0; i<countries.length; i++) {
			String countryID = countries[i].getCountryCode();
			String frequencyTable = countries[i].getFrequencyTable();
			String pilotChannels = countries[i].getPilotChannels();
			// One id word for the country plus two chars, then an id and a length word for each of
			// the two strings.
			int bufferLength = countryID.length() + frequencyTable.length() + pilotChannels.length()+ 1 + 2 + 2; //3 for the id + 2 for each set size
			ShortBuffer sb = ShortBuffer.allocate(bufferLength);
			
			//ID for country ID
			sb.put((short) 0XA001);
			sb.put((short) countryID.toCharArray()[0]);
			sb.put((short) countryID.toCharArray()[1]);
			
			//ID for frequency table
			sb.put((short) 0XA002);
			sb.put((short) frequencyTable.length());
			for(int c=0; c<frequencyTable.length(); c++)
			{
				sb.put((short) frequencyTable.toCharArray()[c]);
			}
			
			//ID for pilot channels
			sb.put((short) 0XA003);
			sb.put((short) pilotChannels.length());
			for(int c=0; c<pilotChannels.length(); c++)
			{
				sb.put((short) pilotChannels.toCharArray()[c]);
			}
			customCountries.add(sb.array());
			totalLength += sb.array().length;
		}
		
		if(totalLength > 0) {
			short[] customCountrySelected = {(short) 0xA004, (short) (isCustomCountrySelected ? 1 : 0)};
			totalLength += customCountrySelected.length;
			customCountries.add(customCountrySelected);
		}
		
		

		ShortBuffer sb = ShortBuffer.allocate(totalLength);
		
		for(int i=0; i<customCountries.size(); i++)
		{
			sb.put(customCountries.get(i));
		}
				
		return sb.array();
	}
	
	private short getDiagnotsicData(int deviceID, ModuleSTConfig stConfig)
	{
		BigInteger activationByte = new BigInteger("00");
		if(stConfig.getTemperatureMonitoring())
		{
			// Bit 4 is temperature monitoring and bits 0 to 3 are output diagnostics. Module 0x410
			// never sets bits 2 and 3, matching the reader.
			activationByte = activationByte.setBit(4);
		}
		
		if(deviceID != 0x410 && stConfig.getEnabledDiagnosticsOutput3()){
			activationByte = activationByte.setBit(3);
		}
		if(deviceID != 0x410 && stConfig.getEnabledDiagnosticsOutput2()){
			activationByte = activationByte.setBit(2);
		}
		if(stConfig.getEnabledDiagnosticsOutput1()){
			activationByte = activationByte.setBit(1);
		}
		if(stConfig.getEnabledDiagnosticsOutput0()){
			activationByte = activationByte.setBit(0);
		}
		
		return activationByte.shortValue();
	}
	
	private int addStData(char[] c0, char[] c1, short id, int index)
	{
		StringBuffer s0 = new StringBuffer();
		for(int i=0; i < c0.length; i++)
		{
			s0.append(c0[i]);
		}
		
		StringBuffer s1 = new StringBuffer();
		for(int i=0; i < c1.length; i++)
		{
			s1.append(c1[i]);
		}
		
		// Each char array is reversed before parsing, so array index 0 becomes bit 0 of the word.
		// Channel n maps to bit n.
		int stWrite0 = new BigInteger(s0.reverse().toString(), 2).intValue();
		int stWrite1 = new BigInteger(s1.reverse().toString(), 2).intValue();
		
		// Each call writes three words: id, item-0 mask and item-1 mask. The header holds 2 words
		// plus 3 calls times 3, which is 11.
		_stFieldBusArray[index++] = id; 
		_stFieldBusArray[index++] = new Integer(stWrite0).shortValue();
        _stFieldBusArray[index++] = new Integer(stWrite1).shortValue();
		
		return index;
	}

	/**
	 * Sends a name/id pair for each module setup within the PSSU database to the SBus server
	 * NOTE: Though this is ideally the same set of all modules per unit
	 * 		 we need to ensure that sbus receives the correct names for all modules
	 *       where the same module has multiple names.
	 */
	public void SendModuleInfoToSBus() {
		try {
			Hashtable<Short, Module> modules = _pssu.getModulesById();	
			if(!modules.isEmpty()) {
				SendModuleIDNameInfoToCommDLL(modules);
			}
		}
		catch(Exception e) {
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "sendModuleInfoToSBus", StackTraceUtil.getStackTrace(e));
		}
	}
	
	/**
	 * Stores the module id / name pair information into sbus via the comms dll
	 * @param modules List of all modules available by SAFowrd
	 */
	private void SendModuleIDNameInfoToCommDLL(Hashtable<Short, Module> modules) {
		Enumeration<Module> moduleIDNameEnum = modules.elements();
		String moduleName = null;
		short[] nonSlotDeviceIDs = null;
		short[] devicesWithDiagFilterSupport = null;
		// Version 0 sends only id/name pairs. Later versions also send the slot and
		// diagnostic-filter flags.
		if(SafetyBusPSSuInterface.GetSafetyBUSpPSSuInterfaceVersion() > 0) {
			nonSlotDeviceIDs = NON_SLOT_DEVICE_IDs;
			//This is a list of modules that supports Diagnostic filters
			devicesWithDiagFilterSupport = new short[] {(short)0x801, (short)0x800, (short)0x802};
		}
		while(moduleIDNameEnum.hasMoreElements()) {
			Module module = moduleIDNameEnum.nextElement();
			short deviceID = module.getDeviceId();
			moduleName = module.getName();
			if(nonSlotDeviceIDs == null)
				MemMapFile.StoreModuleIDNameInCommsDLL(deviceID, moduleName);
			else {
				boolean hasSlotNumber = true;
				
				for(int i = 0; i < nonSlotDeviceIDs.length; i++) {
					if(deviceID == nonSlotDeviceIDs[i]) {
						//This is a non-slot module
						hasSlotNumber = false;
						break;
					}
				}
				
				boolean supportsDiagnosticFilters = false;
				
				for(int i = 0; i < devicesWithDiagFilterSupport.length; i++) {
					if(deviceID == devicesWithDiagFilterSupport[i]) {
						//This module supports diagnostic filters
						supportsDiagnosticFilters = true;
						break;
					}
				}
				MemMapFile.StoreModuleInfoInCommsDLL(deviceID, moduleName, hasSlotNumber, supportsDiagnosticFilters);
			}
		}
		MemMapFile.SendModuleIDNameListToSbus();
	}
	
	public void isTest() {
		_isTest = true;
	}

	/**
	 * Save STParams
	 * @param modules
	 */
	public int saveAnalogParamToSBC(Module[] modules) {
		int mlength = modules.length;
		int outAnaloglength = 0;//outputs
		int inAnaloglength = 0;//inputs
		
		if(_paramStrings == null)
			_paramStrings = ConfigConstants.setUpParamHashtable();
		
		for(int i = 0; i < mlength; i++) {
			Module m = modules[i];
			Io io = m.getModuleChoice().getIo();
			if(io != null && io.getType() != null && io.getType().toString().equals(IoType.ANALOG.toString()))
			{
				if(io.getOutput() != null) {
					outAnaloglength+= io.getOutput().getNumOutputs();
				}
				else {
					//Input
					if(m.getDeviceId() == 800) {//Serial Encoder/Decoder (SSI)
						// Each input-module size is its parameter count plus 2 words, for the mode
						// and the process-image indication written before the parameters.
						inAnaloglength += 7 + 2;
					}
					else if(m.getDeviceId() == 801 || m.getDeviceId() == 802) { //Counter modules
						inAnaloglength += 8 + 2;
					}
					else if(m.getDeviceId() == 1824 || m.getDeviceId() == 1825) {
						// Both serial variants use 8 words; 1824 adds RTS/CTS and 1825 adds
						// duplex.
						inAnaloglength += (m.getDeviceId() == 1824 ? 8 : 8) + 2;
					}
					else if(m.getDeviceId() == 771) { //RTD
						// RTD and thermocouple modules always write two parameter sets (15 and 17
						// words here, per channel), regardless of the number of inputs.
						inAnaloglength += 15*2 + 2;
					}
					else if(m.getDeviceId() == 772) { //Thermocouples
						inAnaloglength += 17*2 + 2;
					} else {
						//NON-Compact module
						inAnaloglength += io.getInput().getNumInputs()*22 + 2;
					}	
				}
			}
		}
		
		//Adding + 1 for output format.
		outAnaloglength = outAnaloglength*13 + 1;
		// The two extra words are the output format and output sequence written first. With no
		// analog modules the total is 1 + 0 + 2 = 3, never 0, so the
		// outAnaloglength/inAnaloglength check below decides whether a buffer exists.
		int totallength = outAnaloglength + inAnaloglength + 2;//two shorts for the instance and lengt
		
		if(totallength != 0) {
			if(outAnaloglength == 0 && inAnaloglength == 0)
				this._analogParams = null;
			else
				this._analogParams = ShortBuffer.allocate(totallength);
			
			if(this._analogParams != null) {
				HeadModule hm = this._unitToSendToSBC.getHeadModule();
				 
				String format = hm.getOutputFormat() != null ? hm.getOutputFormat().toString() : ConfigConstants.DEFAULT_OUTPUT_FORMAT;
				this._analogParams.put(_paramStrings.get(format).shortValue());
				
				String sequence = hm.getOutputSequence() != null ? hm.getOutputSequence().toString() : ConfigConstants.DEFAULT_OUTPUT_SEQUENCE; 
				this._analogParams.put(_paramStrings.get(sequence).shortValue());
				
				for(int i = 0; i < mlength; i++) {
					Module m = modules[i];
					Io io = m.getModuleChoice().getIo();
					if(io != null && io.getType() != null &&  io.getType().toString().equals(IoType.ANALOG.toString())) {
						short mode = m.getSTModuleOperatingMode() != null ? _paramStrings.get(m.getSTModuleOperatingMode().toString()).shortValue() : _paramStrings.get(m.getDefaultSTModuleOperatingMode().toString()).shortValue();
						
						Output out = io.getOutput();
						this._analogParams.put(mode);
						
						//Output
						if(out != null) {
							int numOuts = out.getNumOutputs();
							
							for(int k=0; k < numOuts; k++) {
								OutputSTParams p = null;
								
								try {
									p = out.getOutputSTParams(k);
								}
								catch(Exception e) {
									p = new OutputSTParams();
								}
								
								this._analogParams.put(p.getManufacturerScaling() ? (short)1 : (short)0);
								this._analogParams.put(p.getUserScaling() ? (short)1 : (short)0);
								this._analogParams.put(p.getSign() ? (short)1 : (short)0);
								this._analogParams.put(_paramStrings.get(p.getSwitchOn()).shortValue());
								this._analogParams.put(p.getAbsoluteValue() ? (short)1 : (short)0);
								this._analogParams.put(p.getDACRawValueOnly() ? (short)1 : (short)0);
								this._analogParams.put((short)p.getManufacturerScalingOffset());
								this._analogParams.put((short)p.getManufacturerScalingGain());
								this._analogParams.put((short)p.getUserScalingOffset());
								this._analogParams.put((short)p.getUserScalingGain());
								this._analogParams.put((short)p.getManufacturerSwitchOnValue());
								this._analogParams.put((short)p.getUserSwitchOnValue());
							}						
						}
						
						//Input
						else {
							Input in = io.getInput();
							int numIns = in.getNumInputs();
							
							String pii = in.getProcessImageIndication() != null ? in.getProcessImageIndication().toString() : "value";
							this._analogParams.put(_paramStrings.get(pii).shortValue());
							
							InputSTParams p = null;
							
							//SSI
							if(m.getDeviceId() == 800) { 	
								for(int k=0; k < 1; k++) {
									try {
										p = in.getInputSTParams(k);
									}
									catch(Exception e) {
										p = new InputSTParams();
									}
									this._analogParams.put((short)p.getBaudRateInt());
									this._analogParams.put(p.getGrayBinaryNumbers() ? (short)1 : (short)0);
									this._analogParams.put(p.getAltOutputFormat() ? (short)1 : (short)0);
									this._analogParams.put(p.getMultiTurnEvaluation() ? (short)1 : (short)0);
									this._analogParams.put(p.getDataFrameFaultDetection() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getDataLength());
									this._analogParams.put(p.getSynchOperationMode() ? (short)1 : (short)0);									
								}
							}
							//Counter
							else if(m.getDeviceId() == 801 || m.getDeviceId() == 802) {
								for(int k=0; k < 1; k++) {
									try {
										p = in.getInputSTParams(k);
									}
									catch(Exception e) {
										p = new InputSTParams();
									}
									this._analogParams.put(p.getCounterMode() ? (short)1 : (short)0);
									this._analogParams.put(p.getCounterBlockLow() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getPeriodMeasuring());
									this._analogParams.put(p.getExternalLatchFunction() ? (short)1 : (short)0);
									this._analogParams.put(p.getZeroImpluseInput() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getQuadrupleEvaluation());
									this._analogParams.put((short)p.getStatusImport());									
								}
							}
							//SERIAL
							else if(m.getDeviceId() == 1824 || m.getDeviceId() == 1825) {
								for(int k=0; k < 1; k++) {
									try {
										p = in.getInputSTParams(k);
									}
									catch(Exception e) {
										p = new InputSTParams();
									}
									this._analogParams.put((short)p.getTransmissionRate());
									this._analogParams.put((short)p.getDataFrame());
									this._analogParams.put((short)p.getStopBits());
									this._analogParams.put(p.getContinuousSending() ? (short)1 : (short)0);
									this._analogParams.put(p.getTxXonXoff() ? (short)1 : (short)0);
									this._analogParams.put(p.getRxXonXoff() ? (short)1 : (short)0);
									if(m.getDeviceId() == 1824) {
										this._analogParams.put(p.getRTSCTSenabled() ? (short)1 : (short)0);	
									}	
									if(m.getDeviceId() == 1825) {
										this._analogParams.put((short)p.getDuplex());	
									}	
									this._analogParams.put((short)p.getRxBufferThreshold());
								}	
							}
							//RTD
							else if(m.getDeviceId() == 771) {
								for(int k=0; k < 2; k++) {
									try {
										p = in.getInputSTParams(k);
									}
									catch(Exception e) {
										p = new InputSTParams();
									}
									this._analogParams.put(p.getManufacturerScaling() ? (short)1 : (short)0);
									this._analogParams.put(p.getUserScaling() ? (short)1 : (short)0);
									this._analogParams.put(p.getSignPresentation() ? (short)1 : (short)0);
									this._analogParams.put(p.getRangeMonitoring() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getMeteringRange());
									this._analogParams.put((short)p.getConnectionType());
									this._analogParams.put((short)p.getADCRawValue());
									this._analogParams.put(p.getFilter() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getFilterConstantInt());
									this._analogParams.put((short)p.getManufacturerScalingOffset());
									this._analogParams.put((short)p.getManufacturerScalingGainRTD());
									this._analogParams.put((short)p.getUserScalingOffset());
									this._analogParams.put((short)p.getUserScalingGain());
									this._analogParams.put((short)p.getOffsetRegister2Wire());
								}	
							}
							//Thermocouples
							else if(m.getDeviceId() == 772) {
								for(int k=0; k < 2; k++) {
									try {
										p = in.getInputSTParams(k);
									}
									catch(Exception e) {
										p = new InputSTParams();
									}
									this._analogParams.put(p.getManufacturerScaling() ? (short)1 : (short)0);
									this._analogParams.put(p.getUserScaling() ? (short)1 : (short)0);
									this._analogParams.put(p.getSignPresentation() ? (short)1 : (short)0);
									this._analogParams.put(p.getRangeMonitoring() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getMeteringRangeTC());
									this._analogParams.put(p.getWireBreakDetection() ? (short)1 : (short)0);
									this._analogParams.put(p.getReferenceTempMeasuring() ? (short)1 : (short)0);
									this._analogParams.put(p.getUnderrangeAllowed() ? (short)1 : (short)0);
									this._analogParams.put(p.getADCRawValueOnly() ? (short)1 : (short)0);
									this._analogParams.put(p.getFilter() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getFilterConstantInt());
									this._analogParams.put((short)p.getManufacturerScalingOffset());
									this._analogParams.put((short)p.getManufacturerScalingGainRTD());
									this._analogParams.put((short)p.getUserScalingOffset());
									this._analogParams.put((short)p.getUserScalingGain());
									this._analogParams.put((short)p.getReferenceTemperatureValue());
								}	
							}
							//Default probably non-compact modules
							else {
								for(int k=0; k < numIns; k++) {
									try {
										p = in.getInputSTParams(k);
									}
									catch(Exception e) {
										p = new InputSTParams();
									}
									this._analogParams.put(p.getManufacturerScaling() ? (short)1 : (short)0);
									this._analogParams.put(p.getUserScaling() ? (short)1 : (short)0);
									this._analogParams.put(p.getSign() ? (short)1 : (short)0);
									this._analogParams.put(p.getSiemensFormat() ? (short)1 : (short)0);
									this._analogParams.put(p.getOverrangeProtection() ? (short)1 : (short)0);
									this._analogParams.put(p.getADCRawValueOnly() ? (short)1 : (short)0);
									this._analogParams.put((short)p.getUserStep());
									this._analogParams.put(p.getLimitValue1Enabled() ? (short)1 : (short)0);
									this._analogParams.put(p.getLimitValue2Enabled() ? (short)1 : (short)0);
									this._analogParams.put(p.getLimitDiagnostic() ? (short)1 : (short)0);
									this._analogParams.put(p.getFilter() ? (short)1 : (short)0);
									this._analogParams.put(_paramStrings.get(p.getFilterConstant()).shortValue());
									this._analogParams.put((short)p.getManufacturerScalingOffset());
									this._analogParams.put((short)p.getManufacturerScalingGain());
									this._analogParams.put((short)p.getOverrangeLimit());
									this._analogParams.put((short)p.getUnderrangeLimit());
									this._analogParams.put((short)p.getADCHardwarePreset());
									this._analogParams.put((short)p.getUserScalingOffset());
									this._analogParams.put((short)p.getUserScalingGain());
									this._analogParams.put((short)p.getLimitValue1());
									this._analogParams.put((short)p.getLimitValue2());
								}	
							}
						}
					}
				}
			}
		}
		
		return totallength;
	}
	
	
	/**
	 * Reads in the located DI buffer and sets the module parameters for the IO modules in units
	 * @param modules Modules for a PSSU unit
	 * @param nStartIndex Start index of buffer to begin reading from
	 * @param sArray Buffer read in
	 */
	private void setAnalogModuleParameters(Module[] modules, int nStartIndex, short[] sArray, HeadModule hm) {
		int mlength = modules.length;
		Vector<Module> analogModules = new Vector<Module>();
		
		for(int i = 0; i < mlength; i++) {
			Module m = modules[i];
			Io io = m.getModuleChoice().getIo();
			if(io != null && io.getType() != null &&  io.getType().toString().equals(IoType.ANALOG.toString())) {
				analogModules.add(m);
			}
		}
		
		if(_paramValues == null)
			_paramValues = ConfigConstants.setUpParamValuesHashtable();
		
		//May need to set head module parameters
		hm.setOutputFormat(OutputFormatType.valueOf(_paramValues.get(new Integer(sArray[nStartIndex++]))));
		hm.setOutputSequence(OutputSequenceType.valueOf(_paramValues.get(new Integer(sArray[nStartIndex++]))));
		
		for(int i = 0; i < analogModules.size(); i++) {
			Module m = analogModules.get(i);
			// Enum valueOf throws if the mapped string is missing. The caller catches Exception,
			// which stops unit parsing.
			OperatingModeType opMode = OperatingModeType.valueOf(_paramValues.get(new Integer(sArray[nStartIndex++])));
			m.setSTModuleOperatingMode(opMode);
			Io io = m.getModuleChoice().getIo();
			Output out = io.getOutput();
			
			//Output
			if(out != null) {
				int numOuts = out.getNumOutputs();
				for(int j = 0; j<numOuts; j++) {
					OutputSTParams p = new OutputSTParams();
					p.setManufacturerScaling(getBooleanValue(sArray[nStartIndex++]));
					p.setUserScaling(getBooleanValue(sArray[nStartIndex++]));
					p.setSign(getBooleanValue(sArray[nStartIndex++]));
					Integer switchOn = new Integer(sArray[nStartIndex++]);
					p.setSwitchOn(_paramValues.get(switchOn));
					p.setAbsoluteValue(getBooleanValue(sArray[nStartIndex++]));
					p.setDACRawValueOnly(getBooleanValue(sArray[nStartIndex++]));
					p.setManufacturerScalingOffset(sArray[nStartIndex++]);
					p.setManufacturerScalingGain(sArray[nStartIndex++]);
					p.setUserScalingOffset(sArray[nStartIndex++]);
					p.setUserScalingGain(sArray[nStartIndex++]);
					p.setManufacturerSwitchOnValue(sArray[nStartIndex++]);
					p.setUserSwitchOnValue(sArray[nStartIndex++]);
					
					out.addOutputSTParams(j, p);
				}
			}
			else {//Input
				Input in = io.getInput();
				ProcessImageType type = ProcessImageType.valueOf(_paramValues.get(new Integer(sArray[nStartIndex++])));
				in.setProcessImageIndication(type);
				
				//SSI
				if(m.getDeviceId() == 800) { 	
					InputSTParams p = new InputSTParams();
					p.setBaudRateInt(sArray[nStartIndex++]);
					p.setGrayBinaryNumbers(getBooleanValue(sArray[nStartIndex++]));
					p.setAltOutputFormat(getBooleanValue(sArray[nStartIndex++]));
					p.setMultiTurnEvaluation(getBooleanValue(sArray[nStartIndex++]));
					p.setDataFrameFaultDetection(getBooleanValue(sArray[nStartIndex++]));
					p.setDataLength(sArray[nStartIndex++]);
					p.setSynchOperationMode(getBooleanValue(sArray[nStartIndex++]));
					
					in.addInputSTParams(0, p);
				}
				//Counter
				else if(m.getDeviceId() == 801 || m.getDeviceId() == 802) {
					InputSTParams p = new InputSTParams();
					
					p.setCounterMode(getBooleanValue(sArray[nStartIndex++]));
					p.setCounterBlockLow(getBooleanValue(sArray[nStartIndex++]));
					p.setPeriodMeasuring(sArray[nStartIndex++]);
					p.setExternalLatchFunction(getBooleanValue(sArray[nStartIndex++]));
					p.setZeroImpluseInput(getBooleanValue(sArray[nStartIndex++]));
					p.setQuadrupleEvaluation(sArray[nStartIndex++]);
					p.setStatusImport(sArray[nStartIndex++]);
					
					in.addInputSTParams(0, p);
				}
				//SERIAL
				else if(m.getDeviceId() == 1824 || m.getDeviceId() == 1825) {
					InputSTParams p = new InputSTParams();
					p.setTransmissionRate(sArray[nStartIndex++]);
					p.setDataFrame(sArray[nStartIndex++]);
					p.setStopBits(sArray[nStartIndex++]);
					p.setContinuousSending(getBooleanValue(sArray[nStartIndex++]));
					p.setTxXonXoff(getBooleanValue(sArray[nStartIndex++]));
					p.setRxXonXoff(getBooleanValue(sArray[nStartIndex++]));
					if(m.getDeviceId() == 1824) {
						p.setRTSCTSenabled(getBooleanValue(sArray[nStartIndex++]));	
					}	
					if(m.getDeviceId() == 1825) {
						p.setDuplex(sArray[nStartIndex++]);	
					}	
					p.setRxBufferThreshold(sArray[nStartIndex++]);
					
					in.addInputSTParams(0, p);
				}
				//RTD
				else if(m.getDeviceId() == 771) {
					for(int j = 0; j<2; j++) {
						//RTD
						InputSTParams p = new InputSTParams();
						p.setManufacturerScaling(getBooleanValue(sArray[nStartIndex++]));
						p.setUserScaling(getBooleanValue(sArray[nStartIndex++]));
						p.setSignPresentation(getBooleanValue(sArray[nStartIndex++]));
						p.setRangeMonitoring(getBooleanValue(sArray[nStartIndex++]));
						p.setMeteringRange(sArray[nStartIndex++]);
						p.setConnectionType(sArray[nStartIndex++]);
						p.setADCRawValue(sArray[nStartIndex++]);
						p.setFilter(getBooleanValue(sArray[nStartIndex++]));
						p.setFilterConstantInt(sArray[nStartIndex++]);
						p.setManufacturerScalingOffset(sArray[nStartIndex++]);
						p.setManufacturerScalingGainRTD(sArray[nStartIndex++]);
						p.setUserScalingOffset(sArray[nStartIndex++]);
						p.setUserScalingGain(sArray[nStartIndex++]);
						p.setOffsetRegister2Wire(sArray[nStartIndex++]);					
						
						in.addInputSTParams(j, p);
					}
				}
				
				//Thermocouples
				else if(m.getDeviceId() == 772) {
					for(int j = 0; j<2; j++) {
						//Thermocouples
						InputSTParams p = new InputSTParams();
						p.setManufacturerScaling(getBooleanValue(sArray[nStartIndex++]));
						p.setUserScaling(getBooleanValue(sArray[nStartIndex++]));
						p.setSignPresentation(getBooleanValue(sArray[nStartIndex++]));
						p.setRangeMonitoring(getBooleanValue(sArray[nStartIndex++]));
						p.setMeteringRangeTC(sArray[nStartIndex++]);
						p.setWireBreakDetection(getBooleanValue(sArray[nStartIndex++]));
						p.setReferenceTempMeasuring(getBooleanValue(sArray[nStartIndex++]));
						p.setUnderrangeAllowed(getBooleanValue(sArray[nStartIndex++]));
						p.setADCRawValueOnly(getBooleanValue(sArray[nStartIndex++]));
						p.setFilter(getBooleanValue(sArray[nStartIndex++]));	
						p.setFilterConstantInt(sArray[nStartIndex++]);
						p.setManufacturerScalingOffset(sArray[nStartIndex++]);
						p.setManufacturerScalingGainRTD(sArray[nStartIndex++]);
						p.setUserScalingOffset(sArray[nStartIndex++]);
						p.setUserScalingGain(sArray[nStartIndex++]);						
						p.setReferenceTemperatureValue(sArray[nStartIndex++]);					
						
						in.addInputSTParams(j, p);
					}
				}
				//Default probably non-compact modules
				else {
					int numIns = in.getNumInputs();
					for(int j = 0; j<numIns; j++) {
						//Non-compact
						InputSTParams p = new InputSTParams();
						p.setManufacturerScaling(getBooleanValue(sArray[nStartIndex++]));
						p.setUserScaling(getBooleanValue(sArray[nStartIndex++]));
						p.setSign(getBooleanValue(sArray[nStartIndex++]));
						p.setSiemensFormat(getBooleanValue(sArray[nStartIndex++]));
						p.setOverrangeProtection(getBooleanValue(sArray[nStartIndex++]));
						p.setADCRawValueOnly(getBooleanValue(sArray[nStartIndex++]));
						p.setUserStep(sArray[nStartIndex++]);
						p.setLimitValue1Enabled(getBooleanValue(sArray[nStartIndex++]));
						p.setLimitValue2Enabled(getBooleanValue(sArray[nStartIndex++]));
						p.setLimitDiagnostic(getBooleanValue(sArray[nStartIndex++]));
						
						p.setFilter(getBooleanValue(sArray[nStartIndex++]));
						p.setFilterConstant(_paramValues.get(new Integer(sArray[nStartIndex++])));
						p.setManufacturerScalingOffset(sArray[nStartIndex++]);
						p.setManufacturerScalingGain(sArray[nStartIndex++]);
						p.setOverrangeLimit(sArray[nStartIndex++]);
						p.setUnderrangeLimit(sArray[nStartIndex++]);
						p.setADCHardwarePreset(sArray[nStartIndex++]);
						p.setUserScalingOffset(sArray[nStartIndex++]);
						p.setUserScalingGain(sArray[nStartIndex++]);
						p.setLimitValue1(sArray[nStartIndex++]);
						p.setLimitValue2(sArray[nStartIndex++]);					
						
						in.addInputSTParams(j, p);
					}
				}
			}
		}
	}
	
	/**
	 * Returns boolean equivalent of short argument passed in
	 * @param s 0 = false; !0 = true
	 * @return boolean equivalent of short argument passed in
	 */
	private boolean getBooleanValue(short s) {
		if(s == 0)
			return false;
		
		return true;
	}

	private void traceLogBuffer(String title, ShortBuffer inBuffer) {
		String shortOutput = getLogBufferString(inBuffer);
		logger.trace(title + System.lineSeparator() + shortOutput + System.lineSeparator());
	}
	
	private void debugLogBuffer(String title, ShortBuffer inBuffer) {
		String shortOutput = getLogBufferString(inBuffer);
		logger.debug(title + System.lineSeparator() + shortOutput + System.lineSeparator());
	}

	private String getLogBufferString(ShortBuffer inBuffer) {
		if (inBuffer == null) {
			logger.warn("Buffer has been passed as null");
			return "";
		}
		final ShortBuffer buffer = inBuffer.asReadOnlyBuffer();
		buffer.rewind();
		String shortOutput = "";
		final int HEX_SHORT_WIDTH = 8; //Number of shorts written per line
		while (buffer.hasRemaining()) {
			short word = buffer.get();
			shortOutput += String.format("0x%04x,", word);
			if ((buffer.position() % HEX_SHORT_WIDTH) == 0) {
				shortOutput += System.lineSeparator();
			}
		}
		return shortOutput;
	}
}

package com.dravera.ie.mpnoz.io;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.MPNOZ;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import com.dravera.ie.mpnoz.hardware.DeviceConfigurationData;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.directory2.OverallProgramContainer;
import com.dravera.ie.mpnoz.directory2.ProgramImage;
import com.dravera.ie.mpnoz.codegen.program.motion.SmartProgramTable;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs.ProtocolCommands;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.io.jobs4.MB1SystemTimeData;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSInputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSOutputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadSECJob;
import com.dravera.ie.mpnoz.io.readers.CardReader;
import com.dravera.ie.mpnoz.io.readers.MpnozReader;
import com.dravera.ie.mpnoz.io.readers.ProjectTableReader;
import com.dravera.ie.mpnoz.io.readers.USBCardReader;
import com.dravera.ie.mpnoz.io.readers.UsbProjectDownloader;
import com.dravera.ie.mpnoz.io.writers.CardWriter;
import com.dravera.ie.mpnoz.io.writers.MPNOZWriter;
import com.dravera.ie.mpnoz.io.writers.TableWriter;
import com.dravera.ie.mpnoz.io.writers.UsbProgramWriter;
import com.dravera.ie.mpnoz.middleware.FileInformationDescriptor;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.MiddleStubHolder;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInformation;
import com.dravera.ie.mpnoz.middleware.blocks2.ProcessImageUpdater;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.xml.sax.SAXException;

/**
 * 
 * IOStub Class
 * 
 * Comments : This class is used to deal with PILZ table Files
 * 
 */

public class IOStub extends MiddleStubHolder implements HardwareConnector {
	
    private static final Logger logger = LoggerFactory.getLogger(IOStub.class);
    
	final static int CARD_SETTLE_DELAY_MS = 1200;
	final static int NO_DELAY_MS = 0;

	/**
	 * Static, so every IOStub and the static helpers share one last message.
	 */
	private static String lastMessage;
	private ProjectTableReader _pilzTableRead;
	private TableWriter _pilzTableWrite;

	public IOStub(MiddleStub inLnk) {
		super(inLnk);
		init();
	}

	/**
	 * Binds the reader and writer to the TableManager that is active when this runs. The
	 * constructor calls it.
	 */
	@Override
	public final void init() {
		ProgramTableManager tm = ProgramTableManager.getActiveInstance();
		_pilzTableRead = ProjectTableReader.getInstance(tm);
		_pilzTableWrite = TableWriter.getInstance(tm);
	}

	/**
	 * Import data from Symb data and returns a List<String> of the Symb file data
	 * @return List<String> fileDataList
	 */
	@Override
	public List<String> importSymbData(Reader reader) {

		List<String> fileDataList = new ArrayList<String>();

		try {

			// On IOException, the lines read so far are returned and the exception is only logged.
			BufferedReader in = new BufferedReader(reader);
			
			String line = null;
			while ((line = in.readLine()) != null){
				fileDataList.add(line);
			}

			in.close();
			reader.close();
		}
		catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return fileDataList;
	}

	/**
	 * @param fileDataList : fileDataList which is the List of files to be written
	 * @param writer : writer object that determines where the data will be exported to.
	 *  
	 * @return boolean : true if writing is successful
	 */
	@Override
	public boolean exportSymbData(List<List<String>> fileDataList, Writer writer) {
		try {

			// for each file.
			for (List<String> fileData : fileDataList) {

				for(String line : fileData){

					//reading in data and writing out data.
					writer.write(line);
					writer.write('\n');
				}

			}
			// The writer is closed here, so it cannot be reused after export.
			writer.close();

		} catch (FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return false;
		}catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return false;
		}
		
		return true;

	}

	/**
	 * Downloads the table to the chip card, the device or the device's USB drive and reads it back to validate it.
	 * returns :
	 * -1  - if the USB download failed
	 * 0   - success
	 * 1 or another error code - otherwise
	 */
	@Override
	public double tableDownload(boolean useCard, ProgramTableManager tableManager, String name, boolean activateProgram) {
	    logger.debug(">>> tableDownload(toChipCard=" + useCard + ", file=" + name + ", activateNow=" + activateProgram + ")");

        // Writing works on a manager rebuilt from the serialized bytes rather than on tableManager
        // itself. A null result means the bytes could not be parsed back.
        ProgramTableManager mpnozTableManagerFromTableManager =  ByteStreamUtils.readProject(tableManager.getTotalByteStream(true));
		
		if (mpnozTableManagerFromTableManager == null) {
			setMessage("FMEA#12");
			return 1;
		}
		
		try
		{
		    // Online polling is paused only for non-card transfers while online. The finally block
		    // resumes it for every non-card call, including the early returns inside the try.
		    boolean byPassOnlineForHttp = !useCard && OnlineManager.getInstance().isOnline();
		    
		    if (byPassOnlineForHttp)
			{
				OnlineManager.getInstance().pauseOnline(true);
			}
			

            if (_pilzTableWrite.setTable(mpnozTableManagerFromTableManager) == false) {
                setMessage(_pilzTableWrite.getMessage());
                return 1;
            }
            
            double resultWriteTable = 0;
            BaseModuleInfo baseModuleInfo = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo();
            
            // base module types 97 and 98 are written over HTTP
			if (!useCard && baseModuleInfo != null && (baseModuleInfo.getBaseModuleType() == 97
                    || baseModuleInfo.getBaseModuleType() == 98))
            {
			    
			    // The name is split on backslashes. For "C:\proj\line1.mpnoz2" the overwrite check
			    // uses "line1". Without a backslash or an extension the check is skipped, but the
			    // HTTP write still happens.
			    int lastChar = name.lastIndexOf('\\');
			    if(lastChar > -1)
			    {
			        // The filename
			        String fileName = name.substring(lastChar+1);
                    
			        // the filename without extension
			        int extension = fileName.lastIndexOf('.');
			        if (extension > -1) {
                        fileName = fileName.substring(0, extension);
                        
                        // Check if the file is there. If so, the user will get a warning asking if he wants to overwrite
                        UsbProgramWriter usbProgramWriter = new UsbProgramWriter(fileName);
                        boolean userAcceptsOverwrite = false;
                        try {
                            userAcceptsOverwrite = usbProgramWriter.userConfirmsOverwriteIfNecessary();
                        } catch (SAXException e) {
                            logger.error("SAX exception problem parsing the listing from the USB",e.getMessage(),e);
                            return 1.0;
                        } catch (IOException e) {
                            logger.error("IO exception problem parsing the listing from the USB",e.getMessage(),e);
                            return 1.0;
                        }
                        // When the user declines, a writer message turns into 1. Without a writer
                        // message the method returns -1, the USB download failure code.
                        if (!userAcceptsOverwrite) {
                            if (usbProgramWriter.getMessage() != null) {
                                setMessage(usbProgramWriter.getMessage());
                                return 1.0;
                            }
                            setMessage("GRP_USB-DOWNLOAD_FAILED");
                            return -1.0;
                        }
			        }
                }
			    // For the HTTP path, activateProgram is passed as expectCorrectBytesForBaseModule.
			    // Card and device writes always pass true.
			    resultWriteTable = writeTable(ConnectionType2.HTTP , activateProgram);
            }
            else 
            {
                resultWriteTable = writeTable(useCard ? ConnectionType2.CARD : ConnectionType2.MPNOZ, true);
            }
			if(resultWriteTable!= 0)
			{
				return resultWriteTable;
			}
			if (MPNOZ.DEBUG) {
				writeTable(ConnectionType2.ASCII, name);
			}
			// A card gets 1200 ms before it is read back. Other targets are read back at once.
			sleep(useCard ? CARD_SETTLE_DELAY_MS : NO_DELAY_MS);
			
			byte[] table = null;
            
			if (!useCard && MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo() != null
                    && (MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType() == 97
                    || MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType() == 98))
			{
                String actualProjectName = "";

                // After activation the name comes from the device's project system file, and an
                // empty name is treated as failure. Otherwise the folder is derived from the open
                // project's name.
                if (activateProgram) {
                    UsbProjectDownloader usbProjectDownloader = new UsbProjectDownloader();
                    actualProjectName = usbProjectDownloader.getFileNameFromProjectSysFile();
                    if (actualProjectName.isEmpty()) {
                        setMessage(usbProjectDownloader.getMessage());
                        return 1.0; 
                    }
                } else {
                    StringBuffer sb = new StringBuffer(MiddlewareHolder.getMiddleware().getProject()
                            .getProjectNameWithoutPath());
                    // "line1.mpnoz2" becomes "line1/line1.mpnoz2". The project name must contain
                    // ".mpnoz2", or substring throws StringIndexOutOfBoundsException.
                    actualProjectName = new StringBuffer(sb.substring(0, sb.lastIndexOf(".mpnoz2"))).append('/').append(sb).toString();
                }

                table = readTable(ConnectionType2.HTTP, actualProjectName);
			}
			else
			{
				table = readTable(useCard ? ConnectionType2.CARD : ConnectionType2.MPNOZ, "");
			}
			
			if (table == null) {
				return 1;
			}
		}
		finally
		{
			if (!useCard)
			{
				OnlineManager.getInstance().pauseOnline(false);
			}
		}
		
		// Just a sanity double check
		if (_pilzTableRead.getTable().isValid() == false) {
			return 1;
		}
		
		// The read-back must match the written table in both CRC stream and RANDOM bytes for the
		// method to return 0.
		boolean valid = validateTables();
		  
		if (valid == true)
		{
			return 0;
		}
		
		return 1;
	}

    @Override
    public boolean tableSave(ProgramTableManager tableManager, String projectPath) {
        
        // Write the table and read it back to check it
        
        ProgramTableManager mpnozTableManager = ByteStreamUtils.readProject(tableManager.getTotalByteStream(true));

        if (mpnozTableManager == null) {
            setMessage("FMEA#17");
            return false;
        }

        boolean is_mB1 = tableManager.is_mB1BaseModuleFamily();
        String projectNameWithExtension = PNOZProjectFileUtils.updateProjectNameWithValidExtension(is_mB1, projectPath);

        if (_pilzTableWrite.setTable(mpnozTableManager) == false) {
        	System.out.println("[IOStub] tableSave, returnVal is null, returning false");
            return false;
        }

		// Write & read the table
        writeTable(ConnectionType2.BINARY, projectNameWithExtension);
        readTable(ConnectionType2.BINARY, projectNameWithExtension, false);

        // Just a sanity double check
		if ((_pilzTableRead.getTable() != null) && (_pilzTableRead.getTable().isValid() == true)) {
		
			// will be true if configs match
			boolean valid = validateTables();
			
			// In DEBUG mode the name is changed to end in .txt, so neither of the sibling-file
			// deletions below applies.
			if (MPNOZ.DEBUG)
			{
				System.out.println("DEBUG is true");
				String nameWithoutExtension = PNOZProjectFileUtils.removePNOZExtension(projectNameWithExtension, ".mpnoz");
				projectNameWithExtension = nameWithoutExtension + ".txt";
				writeTable(ConnectionType2.ASCII, projectNameWithExtension);
			}

			// Remove the legacy file if we have just successfully saved a mPNOZ2 project file.
			if (is_mB1 && valid && projectNameWithExtension.endsWith(".mpnoz2")) {
				String nameWithoutExt = PNOZProjectFileUtils.removePNOZExtension(projectNameWithExtension, ".mpnoz2");
				projectNameWithExtension = nameWithoutExt + ".mpnoz";
				File legacyMpn2oz = new File (projectNameWithExtension);
				if (legacyMpn2oz.exists()) {
					legacyMpn2oz.delete();
				}
			}
			
			// Remove the mPNOZ2 file if we have just successfully saved a legacy project file.
			if (!is_mB1 && valid && projectNameWithExtension.endsWith(".mpnoz")) {
				String nameWithoutExt = PNOZProjectFileUtils.removePNOZExtension(projectNameWithExtension, ".mpnoz");
				projectNameWithExtension = nameWithoutExt + ".mpnoz2";
				File mpnoz2 = new File(projectNameWithExtension);
				if (mpnoz2.exists()) {
					mpnoz2.delete();
				}
			}
			
			return valid;
		}
		System.out.println("[IOStub] tableSave, Readback in table isn't valid, returning false...");
		return false;
    }

    /**
     * Uploads the project from the chip card, the device or the device's USB drive
     * @param useCard
     * @param outputMessage
     * @param customPath
     */
    @Override
    public boolean tableUpload(boolean useCard, StringBuilder outputMessage, String customPath) {
        byte[] table = null;

        if (!useCard && MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo() != null
                && (MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType() == 97
                || MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getBaseModuleType() == 98)) {

            table = readTable(ConnectionType2.HTTP, customPath);
        } else {
            table = readTable(useCard ? ConnectionType2.CARD : ConnectionType2.MPNOZ, "");
        }

        if (table == null) {
        	System.out.println("table is null "+ getMessage());
        	if(getMessage().isEmpty())
        	{
        		boolean newerProject = ByteStreamUtils.isNewerThanOpenProject(table);
        		
        		if(newerProject)
        		{
        			String projectVersion = ByteStreamUtils.getSavedBuildVersion(table);
        			
        			if(projectVersion != null)
        			{
        				String projectString = MPNOZResourceManager.instance().getResourceString("PROJECT");
        				String[] params = {projectString, projectVersion};
        				setMessage(MPNOZResourceManager.instance().getResourceString("Project_Data_Inconsistent_2").concat("\n")
        						.concat(new MessageFormat(MPNOZResourceManager
                    			.instance().getResourceString("GRP_CONFIG-TABLE-ERRORS_PROJECT_CREATED_IN_LATER_VERSION_1")).format(params)).concat("\n")
        						.concat(MPNOZResourceManager.instance().getResourceString("GRP_CONFIG-TABLE-ERRORS_PROJECT_CREATED_IN_LATER_VERSION_2")));
        			}
                }
                else
                {
                	setMessage(MPNOZResourceManager.instance().getResourceString("DATA_CORRUPTION"));
                }
        	}
        	return false;
        }
        boolean tableWasValidated = parseAndVerifyTable(table);
        
        // Table should be verified Prior to being displayed to the user
        if (tableWasValidated == false) {
        	System.out.println("table didn't validate");
            return false;
        }

        // Check the module filter before revalidating so that we don't call a project invalid
        // when we really shouldn't.
        ProgramTableManager tm = _pilzTableRead.getTable();
		// The Lite licence check runs before isValid, so a Lite user gets the licence message
		// rather than a validity error.
		boolean isLiteVersion = PilzStateManager.getSoleInstance().getState("MULTI_LITE").getState();
        BaseModuleType moduleType = tm.getBaseModuleForThisTableVersion().getModuleType();
        if (isLiteVersion && !tm.isMiniMultiBaseModuleFamily() && !BaseModuleType.getM0pBaseTypes().contains(moduleType)) 
        {
        	outputMessage.append(MPNOZResourceManager.instance().getResourceString("LITE_LICENCE_CANT_OPEN_PROJECT"));
            return false;
        }

        if (tm.isValid() == false) {
        	setMessage("FMEA#20");
        	System.out.println("table not valid");
            return false;
        }

        ProgramTableManager managerFromTM = ByteStreamUtils.readProject(tm.getTotalByteStream(true));
        
        if(managerFromTM == null) {
        	setMessage("FMEA#21");
        	System.out.println("table not created");
        	return false;
        }
        
        if (_pilzTableWrite.setTable(managerFromTM) == false) {
        	System.out.println("can't set");
            return false;
        }
        
        // if there are no symbolic information bytes beyond the overflow bytes, use the default hardware equipment ids
        int numOverlflowBytes = _pilzTableWrite.getTable().getNumberOfOverflowBytesNeededForPreviousByteStreams();
        // If the symbolic stream holds nothing beyond the overflow bytes needed by earlier
        // streams, the read table falls back to default hardware equipment IDs. For example, 3
        // overflow bytes in a 3-byte stream gives a difference of 0.
        if (_pilzTableWrite.getTable().getSymbolicInformationByteStream().length - numOverlflowBytes == 0) {
            _pilzTableRead.getTable().setDefaultHardwareEquipmentIds();
        }

        return tableWasValidated;
    }
    
	/**
	 * Open the table and read the table from the FilePath
	 * 
	 * @return  true - if table opened ok and table valid
	 *          false - otherwise
	 */
	@Override
	public boolean tableOpen(String projectPath, boolean saveTable) {
		
		// The message is cleared first, so a failure without its own message leaves getMessage()
		// returning null.
		lastMessage = null;
		byte[] table = null;
		
		// Try to read the table, catch any Exceptions thrown and return false 
		try
		{
			table = readTable(ConnectionType2.BINARY, projectPath, saveTable);
		}
		// Declare Runtime Exception type first
		catch (RuntimeException e)
		{
			// Log the error and report the project as not opened
			logger.error("Runtime Exception in ReadTable for file : " + projectPath, e);
			return false;
		}
		// Just to be sure catch Assertion Error as well
		catch (AssertionError e)
		{
			// Log the error and report the project as not opened
			logger.error("Assertion Error in ReadTable for file : " + projectPath, e);
			return false;
		}
		
		
		// something gone wrong
		if (table == null) {
			return false;
		}

		boolean  openTable =  true;
		
        boolean tableIsValid = parseAndVerifyTable(table);
		
		// if everything looks ok
		if (tableIsValid == false) {
			openTable =  false;
		}
		else
		{	
			ProgramTableManager mpnozTableManager = _pilzTableRead.getTable();
			
			// Check to ensure this is a valid table
			if (!mpnozTableManager.isValid()) {
				openTable =  false;
			}
			else
			{
				// check if going from mpnoz2 to lite displays appropriate message
				
				boolean isLiteVersion = PilzStateManager.getSoleInstance().getState("MULTI_LITE").getState();
                BaseModuleType moduleType = mpnozTableManager.getBaseModuleForThisTableVersion().getModuleType();
				if (isLiteVersion && !mpnozTableManager.isMiniMultiBaseModuleFamily() && !BaseModuleType.getM0pBaseTypes().contains(moduleType)) {
					// display message and return false
					setMessage(MPNOZResourceManager.instance().getResourceString("LITE_LICENCE_CANT_OPEN_PROJECT"));
					return false;
				}

				// The CRC is regenerated before serializing, so the write-side copy starts from
				// current CRCs.
				mpnozTableManager.generateTotalCRC(true);
				ProgramTableManager managerFromTM = ByteStreamUtils.readProject(mpnozTableManager.getTotalByteStream(true));
				
				if (managerFromTM == null) {
					setMessage("Couldn't create mpnozTableManager after opening!!");
					return false;
				}
				// The write side gets a separate copy parsed from the read table's bytes. Later
				// CRC regeneration on one does not touch the other.
				_pilzTableWrite.setTable(managerFromTM);
			}
			
		}
		
		
		return openTable;
	}

	public byte[] readTable(ConnectionType2 connectionType, String projectPath, boolean saveTable)
{
		_pilzTableRead.setFileName(projectPath);
        byte[] table = _pilzTableRead.readByteStream(connectionType, saveTable, "");
        setMessage(_pilzTableRead.getMessage());
        return table;
    }


	/**
	 * Read the table from the given URL. Used for accessing the table over the HTTP protocol
	 * @param connectionType
	 * @param customPath
	 * @return the byte[]
	 */
    private byte[] readTable(ConnectionType2 connectionType, String customPath) {
        byte[] readTable = _pilzTableRead.readByteStream(connectionType, false, customPath);
        setMessage(_pilzTableRead.getMessage());
        return readTable;
    }

	/**
	 * Write the Table to the given file
	 * @return success is 0. else problem
	 */
	private double writeTable(ConnectionType2 connectionType, String file)
	{		
		_pilzTableWrite.setFileName(file);
		
		// Regenerate the overall CRC before writing
		_pilzTableWrite.getTable().generateTotalCRC(true);
		
		double ret = _pilzTableWrite.writeByteStream(connectionType, true);
		
		_pilzTableWrite.getTable().generateTotalCRC(true);
		
		return ret; 
	}
	
	private double writeTable(ConnectionType2 connectionType, boolean expectCorrectBytesForBaseModule)
	{
	    logger.trace(">>> IOStub.writeTable(" + connectionType + ")");
	    double ret = 0;
	    
        // Update the total CRC byte stream before writing
	    _pilzTableWrite.getTable().generateTotalCRC(true);
	    
        _pilzTableWrite.setSessionDetails(_lnkMiddle.getOnlineInterface().getSessionMgr().getSystemDevice());
        
        ret = _pilzTableWrite.writeByteStream(connectionType, expectCorrectBytesForBaseModule);
		// The result is truncated to int before the test, so a result of 0.5 counts as success and
		// sets no message.
		if((int)ret != 0)
			setMessage(_pilzTableWrite.getMessage());
		_pilzTableWrite.getTable().generateTotalCRC(true);
		logger.trace("<<< IOStub.writeTable(" + connectionType + ") result ==> " + ret);
        return ret;
	}


	/**
	 * Connection checks are not done here
	 * @return always false
	 */
	@Override
	public boolean checkConnection() {
		return false;
	}

	/**
	 * getConnection Type
	 * 
	 * @return always 0
	 */
	@Override
	public int getConnectionType() {
		return 0;
	}


	/**
	 * @return the mpnozTableManager
	 */
	@Override
	public ProgramTableManager getTable() {
		return _pilzTableRead.getTable();
	}

	/**
	 * Validates the read tables against the written ones.
	 * @return boolean
	 */
	private boolean validateTables() {

		// Regenerate the CRCs of the table read back
		_pilzTableRead.getTable().resetCRCByteStream();
		_pilzTableRead.getTable().generateTotalCRC(true);

		// get CRC
		byte[] crcRead = _pilzTableRead.getTable().getCRCByteStream();
		byte[] crcWrite = _pilzTableWrite.getTable().getCRCByteStream();


		// A length mismatch returns false without setting a message, so the previous message
		// stays.
		if(crcRead.length !=  crcWrite.length)
		{
			return false;
		}

		// 2 CRC equality check
		if (arraysEqual(crcRead, crcWrite) == false) {
			logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "FMEA#3");
			setMessage("FMEA#15");
			return false;
		}

		//get RANDOM
		byte[] randomRead = _pilzTableRead.getTable().getRANDOMBytes();
		byte[] randomWrite = _pilzTableWrite.getTable().getRANDOMBytes();

		// RANDOM length check
		if(randomRead.length !=  randomWrite.length)
		{
			return false;
		}


		//random validation
		if (arraysEqual(randomRead, randomWrite) == false) {
			setMessage("FMEA#16");
			return false;
		}

		return true;
	}

	/**
	 * Connecting is not done here.
	 * 
	 * @return always false
	 */
	@Override
	public boolean connect() {
		return false;
	}
	

	/**
	 * Starts a thread which monitors the card in the chip card drive
	 * 
	 */
	@Override
	public void startGettingCardStatus() {
	    logger.trace(">>> IOStub::startGettingCardStatus()");

	    String chipCardPort = MultiConnectionManager.getChipCardPort();
	    
	    // A port name without "COM" starts the USB card reader thread. Any name containing it
	    // starts the serial one.
	    if(!chipCardPort.contains("COM")) {
	        Thread thread = new Thread(new ChipCardStatusTask(this, chipCardPort), "USB CardReader Status");
	        thread.start();
	    } else {
	        Thread thread = new Thread(new CardStatusTask(this), "Serial CardReader Status");
	        thread.start();
	    }

	    logger.trace("<<< IOStub::startGettingCardStatus started thread to get Card status");
	}


	@Override
	public synchronized double isCardFormatted() {
	    // Here the port must equal "COM" exactly. Any other name, including one containing "COM",
	    // returns -1.
	    if(!MultiConnectionManager.getChipCardPort().equals("COM"))
	    {
	        return -1;
        }

        return CardReader.getInstance().isCardFormatted();
    }

	@Override
	public synchronized boolean formatCard() {
	    return CardWriter.formatCard();
	}
	
	
	@Override
	public synchronized double getCardSize() {
	    String chipCardPort = MultiConnectionManager.getChipCardPort();
	    
	    // A port other than exactly "COM" is read through the USB reader, which is bound to that
	    // port first.
	    if(!chipCardPort.equals("COM"))
	    {
            return USBCardReader.getInstance().setCard( chipCardPort).getTheCardSize();
	    }
	    
	    return CardReader.getInstance().getTheCardSize();
    }

	@Override
	public synchronized boolean unlockAndResetCard() {
	    return CardWriter.resetAndUnlock();
	}
	
	@Override
	public synchronized boolean resetCard() {
	    return CardWriter.resetCard();
	}
	

    /*****************************************************************************
     * *******************Internal Functions************************************
     ***************************************************************************/

	
	/**
	 * Parses and verifies the file
	 * 
	 * @param table - byte stream of the file
	 * @return true if everything looks ok
	 */
	private static boolean parseAndVerifyTable(final byte[] table) {
		
	    int fileVersion = ByteStreamUtils.detectFileInfo(table).getFileVersion();
		// create mpnozTableManager to parse it
		ProgramTableManager mgr = ByteStreamUtils.readProject(table);
		
		if(mgr == null)
		{
			setMessage("FMEA#19a");
			return false;
		}
		
		logger.debug("Initial parse complete");
		if (logger.isDebugEnabled()) {
			
		}
		
		int projectLength = mgr.getLength(table);
		
		// Only the first projectLength bytes are checked, because the byte array can be longer
		// than the project. With a 1000-byte project read into a 1024-byte buffer, the trailing 24
		// bytes are ignored.
		byte[] truncatedRead = new byte[projectLength];

		// copy what we read before parsing it, don't use 'table' as it may have padding bytes
		for (int i = 0; i < truncatedRead.length; i++) {
			truncatedRead[i] = table[i];
		}

		byte[] actualCrc = new byte[2];
        if (mgr.is_mB1BaseModuleFamily()) {
            actualCrc = OverallProgramContainer.getLeadingCrcBytes(table);
        }
		else {
            int actualCrcLoc = ByteStreamVersionUtils.getCrcIndex(fileVersion);

            // calculate where the crc is using the length given in the file
            final int len = ByteStreamUtils.bytesToUnsignedShort(table[actualCrcLoc], table[actualCrcLoc + 1]);
            actualCrcLoc = len + 2;

            actualCrc[0] = table[actualCrcLoc];
            actualCrc[1] = table[actualCrcLoc + 1];
        }
		// calculate what the crc should be
		final int calculatedInt = mgr.getCRCForTable(truncatedRead,
				truncatedRead.length, true);

		// see if they are the same
		ByteArray2Wrapper versionBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(calculatedInt, versionBytes._bytes);
		if (firstTwoBytesEqual(versionBytes._bytes, actualCrc) == false) {
			versionBytes._isInUse = false;
			setMessage("FMEA#19b");
			return false;
		}

        ProgramTableManager tempManager = ByteStreamUtils.readProject(table);
        if (tempManager == null) {
            setMessage("FMEA#19c");
            versionBytes._isInUse = false;
            return false;
        }
        byte[] totalByteStream = tempManager.getTotalByteStream(true);

        if (tempManager.is_mB1BaseModuleFamily()) {
            // For the mB1 family the last 16 bytes of the project hold an MD5. The MD5 is
            // recalculated over the regenerated total stream minus those 16 bytes. For a project
            // length of 1000, the digest covers bytes 0 to 983.
            byte[] trueMD5 = ByteStreamUtils.subByteStream(totalByteStream, 0, (tempManager.getLength(totalByteStream) - 16));
            byte[] calculatedMD5 = MD5Calculator.calcMD5(trueMD5);

            // We need to compare the tail end 16 bytes of table to the calculatedMD5
            int md5Loc = tempManager.getLength(table) - 16;

            byte[] readMD5 = ByteStreamUtils.subByteStream(table, md5Loc, md5Loc + 16);
            if (ByteStreamUtils.bytesEqual(readMD5,calculatedMD5)) {
                versionBytes._isInUse = false;
                return true;
            }
        }
        else {
            //check if the input program has hardware bus device with older firmware version
            if (isExemptFromOverallValidation(mgr)) {
                versionBytes._isInUse = false;
                return true;
            }

            // the overall crc follows the project bytes and the RANDOM bytes
            byte[] randomBytes = tempManager.getRANDOMBytes();
            // The overall CRC follows the project bytes and the RANDOM bytes. For a project length
            // of 500 with 4 RANDOM bytes, the CRC is read from bytes 504 and 505.
            int overallCrcLoc = tempManager.getLength(totalByteStream) + randomBytes.length;

            if (crcMatchesAt(table, overallCrcLoc, ByteStreamUtils.crcBytes(table, overallCrcLoc))) {
                versionBytes._isInUse = false;
                // Both extra checks must pass. If either fails, control falls through to the
                // failure path even though the overall CRC matched.
                if (validateExtraInformation(tempManager, table) && validateSmartModulesConfig(tempManager, table)) {
                    return true;
                }
            }
        }

		// Assert that this happens. Log the error
		logger.error("CRC validation Failed for project "+mgr.getShortProjectName() );
		System.out.println("CRC validation Failed !!");
		versionBytes._isInUse = false;
		setMessage("FMEA#19d");
		// When assertions are enabled, this throws AssertionError instead of returning false.
		assert(false);
		return false;
	}

    private static boolean isExemptFromOverallValidation(ProgramTableManager tableManager)
	{
		// Tables of version 12 or lower are exempt only when a fieldbus comms module is a hardware
		// bus module or a motor module. Any table whose diagnostic byte stream holds more than one
		// language is exempt at any version.
		if (tableManager.getVersionAsInt() <= 12) {
			if (ModuleFilters.anyMatch3(tableManager.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule)
					|| ModuleFilters.anyMatch3(tableManager.getFieldbusCommsModules(), ModuleFilters.isMotorModule)) {
				logger.trace("#1 project "+tableManager.getShortProjectName() +" was exempt from Overall validation ");
				return true;
			}
		}

        if (LanguageDataManager.getInstance().getNumberLanguagesInDiagnosticByteStreamOnOpeningProject() > 1) {
            logger.trace("#2 project "+tableManager.getShortProjectName() +" was exempt from Overall validation ");
            return true;
        }

		return false;
	}

    private static boolean validateExtraInformation(ProgramTableManager originalTable, byte[] origTableContents) {
    	// If the read table has an extra information bytestream, we pass its ethernet configuration
    	// to the MultiConnectionManager as the project ethernet connection.
    	// We also validate the ExtraInfoCRCs to check if the CRCs match or not.
    	// If CRCs don't match, we have some corruption in the extra-info byte-stream.
    	final byte[] extraInfoByteStream = originalTable.getExtraInformationByteStreamFromTotal(origTableContents);
    	// An empty extra-information stream passes. The ethernet configuration is applied to the
    	// connection manager before the CRC check, so it stays applied even when the CRC fails.
    	if (extraInfoByteStream.length > 0)
    	{
    		EthernetConnection ec = originalTable.getExtraInformationByteStreamManager().parseExtraInformationBytestream(extraInfoByteStream);
    		if (ec != null) {
    			// Extra Info Byte stream contained the ethernet configuration, we can overwrite the ethernet configuration now.
    			final MultiConnectionManager multiConnectionManager = MultiConnectionManager.getInstance();
    			multiConnectionManager.setProjectEthernetConnection(ec);
    		}
    		if (!originalTable.validateExtraInfoBytestreamCRC(extraInfoByteStream)) {
    			// There was an error validating the extra-info byte-stream. The crc in the bytestream
    			// does not match the crcs in the program data.
    			System.out.println("error validating the extra info bytestream on open. CRCs do not match.");
    	        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), "Extra Info CRCs don't match on table open");
    	        assert (false);
    	        return false;
    		}
    	}
    	return true;
    }
    
    private static boolean validateSmartModulesConfig(ProgramTableManager originalTable, byte[] origTableContents) {
    	boolean valid = true;
    	 
    	//read file and validate if file contains the SMARTPROGRAM_TBL CRCs.
		int smartConfigLocation = originalTable.getStartLocationOfSmartConfigDataBS(origTableContents);
		// A start location of 0 means the file has no smart configuration block, so there is
		// nothing to check.
		if(smartConfigLocation == 0)
		{
			return true;
		}
    	final byte[] smartModulesConfigBS = originalTable.getSmartModulesConfigBSFromOverallBS(origTableContents);
		
        // read number of modules from the smartConfigBytestream
		byte noOfModules = origTableContents[smartConfigLocation + 5];
    	
		//Get all the smart program modules from hw manager.
		final List<DeviceProgramModule> smartProgramModules = originalTable.getHardwareModuleManager().getSmartProgramModules();

		final byte[] psps1OvCRC = new byte[2];
		final byte[] psps2OvCRC = new byte[2];
		final byte[] psps1SafeCRC = new byte[2];
		final byte[] psps2SafeCRC = new byte[2];

		// For each module in the smartConfigBytestream, compare the stored Overall CRC and Safe CRC
		// with the ones calculated for the matching smart program module
		for(int i=0; i < noOfModules; i++) {
			
			// Module entries are 6 bytes apart starting at offset 6. Module 2's position index is
			// therefore byte 18.
			final byte relativePositionId = MBXHardwareConfiguration.fromRHSModuleIndex(smartModulesConfigBS[6 + i * 6]);
			final byte[] moduleConfig = SmartProgramTable.extractSmartModuleConfig(smartModulesConfigBS, i);
			
			// Bytes 10–11 of the extracted module config hold the stored overall CRC, and bytes
			// 12–13 hold the stored safe CRC.
			psps1OvCRC[0] = moduleConfig[10];
			psps1OvCRC[1] = moduleConfig[11];
			final byte[] readOvCRC = psps1OvCRC.clone();
			psps1SafeCRC[0] = moduleConfig[12];
			psps1SafeCRC[1] = moduleConfig[13];
			final byte[] readSafeCRC = psps1SafeCRC.clone();
			
		    // A stored entry whose relative position matches no smart program module is not
		    // checked. Only the first matching module is checked, because of the break below.
		    for (DeviceProgramModule smartModule : smartProgramModules)
		    {
		    	// match with each module and validate.
		    	if (smartModule.getRelativePosition() != relativePositionId)
		    	{
		    		continue;
		    	}
		    	
		    	if (smartModule.supportsDeviceProgram()) {
		    		// For devices supporting device programs the overall CRC is calculated over the program image data
		    		byte[] bytesToCalculateCRCon = ProgramImage.collectAllCrcData(moduleConfig);
		    		byte[] overAllCRC = ByteStreamUtils.crcBytes(bytesToCalculateCRCon, bytesToCalculateCRCon.length);
		    		boolean overAllCrcValid = readOvCRC[0] == overAllCRC[0] && readOvCRC[1] == overAllCRC[1];
		            if (!overAllCrcValid) {
		                String errorMsg = "Error validating the Smart Modules Configuration bytestream on open. OVERALL CRCs do not match.";
		                System.out.println(errorMsg);
		                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMsg);
		                return false;
		            }
		    	} 
		    	else 
		    	{
					// A module that does not support device programs is cast to
					// AbstractMotionMonitoringModule. Any other type would raise
					// ClassCastException here.
					AbstractMotionMonitoringModule motionMonitoringModule = (AbstractMotionMonitoringModule)smartModule;
					byte[] calcOvCRC = motionMonitoringModule.calculateOverallCRC(moduleConfig);
					
					boolean overAllCrcValid = readOvCRC[0] == calcOvCRC[0] && readOvCRC[1] == calcOvCRC[1];
				    if (!overAllCrcValid) {
				        String errorMsg = "Error validating the Smart Modules Configuration bytestream on open. OVERALL CRCs do not match.";
				        System.out.println(errorMsg);
				        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMsg);
				        return false;
				    }
				}
				
		    	byte[] calcSafeCRC = smartModule.getSmartDeviceReferenceTable().getSafeCRC();
		    	boolean safeCrcValid = readSafeCRC[0] == calcSafeCRC[0] && readSafeCRC[1] == calcSafeCRC[1];
	            if (!safeCrcValid) {
	                String errorMsg = "Error validating the Smart Modules Configuration bytestream on open. SAFE CRCs do not match.";
	                System.out.println(errorMsg);
	                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMsg);
	                return false;
	            }
		    	
		    	break;
		    }
		}
    	return valid;
	}

	/**
	 * Sleeps the amount of time
	 *
	 * @param sleepTime
	 */
	public static void sleep(int sleepTime) {
		// An interrupt is only logged, and the interrupted status is not restored.
		try {
			Thread.sleep(sleepTime);
		} catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}


	@Override
	public void updateErrorStackData() {
		RequestQueue.getInstance().addRequest(JobFactory.createMB1ErrorJob());
	}

	@Override
	public void getProgramInfoCRCData() 
	{
	    RequestQueue.getInstance().addRequest(JobFactory.createMB1SafeFSJob());	
	}

	@Override
	public void verifyCommunicationWithHardwareBySendingStatus4Job()
	{
		RequestQueue.getInstance().addRequest(JobFactory.getStatusJobCode4());
	}
	public void getmB1SystemInformationData()
	{
		RequestQueue.getInstance().addRequest(JobFactory.getSafetyJob());
	}
	
	public void getmB1ProgramResetData(byte[] programNumber) 
	{
		RequestQueue.getInstance().addRequest(JobFactory.prepareProgramResetJob(programNumber));
	}

	public void getmB1SystemTime()
	{
		RequestQueue.getInstance().addRequest(JobFactory.getSystemTimeJob());
	}
	/**
	 * This requires an array of 32 bytes containing the System time.
	 * @param sysTime
	 */
	public void setMB1SystemTime(byte[] sysTime)
	{
		RequestQueue.getInstance().addRequest(JobFactory.prepareSetSystemTimeJob(sysTime));
	}

	@Override
	public void startContinuousHardwareCommunicationVerification()
	{
		RequestQueue.getInstance().startContinuousHardwareCommunicationVerification();
	}

	@Override
	public void startContinuousHardwareCommunication() {
	    
	    // The version-dependent tables are selected before any job is created. Verification starts
	    // only after all four jobs are registered.
	    ProtocolCommands.selectVersionDependentTables();
	    
	    JobFactory.setCurrentJob(new FieldbusIOJob());
	    ProcessImageUpdater.setFieldbusData(new FieldbusIOJob());
	    
	    JobFactory.setResetJob(new ReadLHSInputsJob());
	    ProcessImageUpdater.setLhsInputsData(new ReadLHSInputsJob());
	    
	    JobFactory.setFlashJob(new ReadLHSOutputsJob());
	    ProcessImageUpdater.setLhsOutputsData(new ReadLHSOutputsJob());
	    
	    JobFactory.setTimerJob(new ReadSECJob());
	    ProcessImageUpdater.setSecData(new ReadSECJob());
	    
	    startContinuousHardwareCommunicationVerification();
	}
	

	@Override
	public void stopContinuousHardwareCommunicationVerification()
	{
		RequestQueue.getInstance().stopContinuousHardwareCommunicationVerification();
	}	
	
	@Override
	public void startPowerflowDataPolling() {
		logger.trace("startPowerflowDataPolling");
		
        // Verification polling is stopped before powerflow polling starts. The stop methods
        // restart it only on request.
        stopContinuousHardwareCommunicationVerification();

		RequestQueue.getInstance().startPowerflowDataPolling();
	}

	@Override
	public void stopPowerflowDataPolling(boolean restartHardwareCommunicationPolling) {
		logger.debug("Request to Stop powerflow data polling");
		RequestQueue.getInstance().stopPowerflowDataPolling();
		if (restartHardwareCommunicationPolling) {
			startContinuousHardwareCommunicationVerification();
		}
	}
	
	public void startMacroPowerflowDataPolling(byte[] dataToSend) {
		RequestQueue.getInstance().startMacroPowerflowDataPolling(dataToSend);
	}
	
	public void stopMacroPowerflowDataPolling(byte[] dataToSend, boolean restartHardwareCommunicationPolling) {
		logger.debug("stopMacroPowerflowDataPolling dataToSend = {}, restartHardwareCommunicationPolling={}", new HexDumpFormatter(dataToSend).asByteFormat().toString(), restartHardwareCommunicationPolling);
		RequestQueue.getInstance().stopMacroPowerflowDataPolling(dataToSend);
		if (restartHardwareCommunicationPolling) {
			startContinuousHardwareCommunicationVerification();
		}
	}
	
	public void startDeviceProgramPowerflowDataPolling(byte[] dataToSend) {
		RequestQueue.getInstance().startDeviceProgramPowerflowDataPolling(dataToSend);
	}

	public void stopDeviceProgramPowerflowDataPolling() {
		RequestQueue.getInstance().stopDeviceProgramPowerflowDataPolling();
	}
	
	@Override
	public void updateTableFromMPNOZ() 
	{
		RequestQueue.getInstance().addRequest(JobFactory.createReadTableJob());
	}

	@Override
	public void initiateWarmStart() {
		RequestQueue.getInstance().addRequest(JobFactory.createMB1DataJob());
	}

	@Override
	public boolean enterStopMode() {
		
		// Only queues the request. The method returns true without waiting for the device.
		RequestQueue.getInstance().addRequest(JobFactory.createMB1PlainJob());
		 
		return true;
	}
	
    /**
     * Requests the controller status repeatedly and waits for a result <br>
     * 
     * @param retryCount: number of times to check before failure
     * @return boolean: true if one is received
     */
    @Override
    public boolean waitForHardwareCommunicationVerificationData(int retryCount) {
        logger.trace(">>> waitForHardwareCommunicationVerificationData("+retryCount+")");
		// Each attempt waits up to 15 s for the hardware to notify JobDataHolder.
		final int ONE_SECOND = 1000;
		final int FIFTEEN_SECONDS = 15*ONE_SECOND;
		// pause the online since we don't need to be adding the StatusJob
		// every iteration of the loop
		OnlineManager.getInstance().pauseOnline(true);
		int count = 0;
		ControllerStatusJob mpnozMB1ControlJob = JobFactory.createMB1ControlJob();
        // With a retryCount of 0 or less, no request is sent and the method returns false.
        while (count++ < retryCount && mpnozMB1ControlJob.getResult() != 40) {

            mpnozMB1ControlJob = JobFactory.createMB1ControlJob();
            
            long start = System.currentTimeMillis();

            synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
                // add the job
                RequestQueue.getInstance().addRequest(JobFactory.createMB1ControlJob());
                try {
                    // wait here to give time for hardware to return
                    // the status
                    com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(FIFTEEN_SECONDS);
                } catch (InterruptedException e) {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }
            }
            
            // If we waited the full amount of time, then we failed...
            if((System.currentTimeMillis() - start) >= FIFTEEN_SECONDS) {
                continue;
            }
            
            // get the job
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getCurrentModeDataT(mpnozMB1ControlJob);

            // if the job returned the expected result
            if (mpnozMB1ControlJob.getResult() == 40) {
                OnlineManager.getInstance().pauseOnline(false);
				logger.trace("<<< waitForHardwareCommunicationVerificationData(" + retryCount + ")");
                return true;
            }

        }

        // start the online mode again
        OnlineManager.getInstance().pauseOnline(false);

        return false;
    }

	@Override
	public boolean isProjectCertified(String projectPath) {
		
		try
        {
            FileInputStream fis = new FileInputStream(projectPath);
            // The buffer is sized from fis.available(), and a single read fills it.
            byte[] bytes = new byte[fis.available()];
            fis.read(bytes);
            fis.close();
            
            // Backup our current project data
            ProgramTableManager mainProgram = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
            LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
            
            mainProgram.setActiveProjectLanguageTagToBytes(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
            mainProgram.setPilzDiagnosticLanguageTagToBytes(DiagnosticsManager.getInstance().getPilzDiagnosticLanguageTag());
            byte[] mainProgramToBytes = mainProgram.getTotalByteStream(true);
            languageDataManager.setupMultiLanguagesBackup();
            
            // Read in the opening project
            
            ProgramTableManager tempProj = null;
            
            // Try to read the table, catch any Exceptions thrown
    		try
    		{
    			tempProj = ByteStreamUtils.readProject(bytes);
    		}
    		// Declare Runtime Exception type first
    		catch (RuntimeException e)
    		{
    			logger.error("Runtime Exception in isProjectCertified. Existing project is corrupt : " + projectPath, e);
    		}
    		// Just to be sure catch Assertion Error as well
    		catch (AssertionError e)
    		{
    			logger.error("Assertion Error in isProjectCertified. Existing project is corrupt : " + projectPath, e);
    			
    			System.out.println( "assert error isProjectCertified");
    		}
    		
            boolean valid = false;
            if(tempProj != null)
            {
            	// A file that fails to parse counts as not certified. The current project is still
            	// restored afterwards.
            	valid = tempProj.isProjectCertified();
            }
            // restore our current project data
            DiagnosticRegistryAccess.resetAllFactories();
            LanguageDataManager.getInstance().clearDiagnosticDataBackUp();
            
            ProgramTableManager freshTableManger = ByteStreamUtils.readProject(mainProgramToBytes);
            freshTableManger.generateTotalCRC(false);
            freshTableManger.setValidationCRCByteStream(freshTableManger.getCRCByteStream());
            
            // After restoring the current project, restore the copy of diagnostic data that was backed up 
            languageDataManager.restoreMultiLanguagesBackup(freshTableManger);
            
            // Return the validity of the loaded certified project
            return valid;
        }
        catch (Exception e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return false;
        }
	}
		
	@Override
	public void getPNOZMultiChipCardSize()
	{
	    RequestQueue.getInstance().addRequest(JobFactory.getReadCardSizeJob());
	}
	
	/**
	 * Set the message for the last thing that was done. Used to flag back errors
	 * upwards.
	 *
	 * @param msg string that should usually be a FMEA#.
	 */
	public static void setMessage(String msg) {
		lastMessage = msg;
	}

	/**
	 * Get the message for the last problem.
	 *
	 * @return string representing the previous error
	 */
	@Override
	public String getMessage() {
		return lastMessage;
	}
   
	
	/*****************************************************************************
     * *******************Compare Functions****************************************
     ***************************************************************************/
    
    private static boolean arraysEqual(final byte[] array1, final byte[] array2)
    {
        // Only array1's length is walked. Callers compare lengths first or pass a second array at
        // least as long.
        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) {
                
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Reads buf[position] and buf[position + 1], so position must be at least two bytes before the
     * end of buf.
     */
    private static boolean crcMatchesAt(byte[] buf, int position, byte[] crcValue) {
        return buf[position] == crcValue[0] && buf[position+1] == crcValue[1];
    }

    /**
     * Compare the first 2 bytes of a given array. If they match return true.
     *
     * @param byteOne    The first byte array
     * @param byteTwo    The second byte array
     * @return          True: Both arrays have the same first 2 bytes
     *                  False: They don't have the same 2 bytes
     */
    private static boolean firstTwoBytesEqual(final byte[] byteOne,
            final byte[] byteTwo) {
        return byteOne[0] == byteTwo[0] && byteOne[1] == byteTwo[1];
    }

    @Override
    public void addStatus4Job() {
        RequestQueue.getInstance().addRequest(JobFactory.getStatusJobCode4());
    }
    
    @Override
    public void getCurrentPNOZMultiMode()
    {
        RequestQueue.getInstance().addRequest(JobFactory.createMB1ControlJob());
    }
    
	/**
	 * Requests the stop mode and waits for the result.
	 * @return the returned job, or a failed job if the request timed out
	 */
    public DriverJob changeToStopMode(){
    	
    	DriverJob mpnozMB1Job = null;
    	DriverJob tempJob = null;
    	enterStopMode();

		synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
			try {
				// wait here to give time for hardware to return
				// the status
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(10000);
			} catch (InterruptedException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}

		// get the job
		mpnozMB1Job = com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getChangeToStopModeData();
					
		// If no data arrived, a substitute job with result 44 and the timeout message is returned,
		// so callers never receive null.
		if (mpnozMB1Job == null){
			tempJob = JobFactory.createMB1PlainJob();
			tempJob.setResult(44);
			tempJob.setFailureCause(MPNOZResourceManager.instance().getResourceString("Timed_Out_Entering_Stop_Mode"));
			tempJob.setReturnedData(null);
			mpnozMB1Job = tempJob;
		}
		
		return mpnozMB1Job;
    }

	@Override
	public void addMPNOZReadBaseModuleAndRHSDataJob() {
		RequestQueue.getInstance().addRequest(JobFactory.getPowerJob());
	}
    

    @Override
    public void addMPNOZMB1GetSTBusDeviceData() {
        RequestQueue.getInstance().addRequest(JobFactory.getSTBusDeviceDataJob());
    }

    @Override
    public void addMPNOZReadMBX_LHSDataJob() {
        RequestQueue.getInstance().addRequest(JobFactory.getReadMbxLhsDataJob());
    }

    @Override
    public void addLogFileListJob()
    {
        RequestQueue.getInstance().addRequest(JobFactory.createMB1LogJob());
    }

    /**
	 * Downloads the ethernet configuration bytestream of the project to the device
	 */
	@Override
	public double downloadEthernetConfiguarationBytestream() 
	{
		double downloadResult = 1;
		byte[] array;
		// Online polling is paused for the download, and nothing in this method resumes it.
		OnlineManager.getInstance().pauseOnline(true);
		MPNOZWriter mpnozWriter = new MPNOZWriter();

		// Create the config job data and send it.
		byte[] dataToSend = JobFactory.createMB1ConfigJob().setDataToSendToJob();

		downloadResult = mpnozWriter.downloadEthernetConfigurationBytestream(dataToSend);

		// if we failed downloading the ethernet configuration, return with a message.
		if (downloadResult != 0) {
			this.setMessage(mpnozWriter.getMessage());
			return downloadResult;
		}

		if (_lnkMiddle.getOnlineInterface().isConnectedToMB1() == false) 
		{	
			// The read-back goes into a 1,000,000-byte buffer with the two header bytes of each
			// response segment removed. Only the first dataToSend.length bytes are compared.
			array = new byte[1000000];
			MpnozReader mpnozReader = new MpnozReader();

			// removing the two byte stream header bytes from array
			mpnozReader.removeTwoBytesFromEachResponseSegment(array, mpnozReader.readExtraInformationBytestream().getReturnedData());

			this.setMessage(_pilzTableRead.getMessage());

			if (arraysEqual(dataToSend, array) == false) {
				return 1;
			}
		}
		else
		{

		// When connected to an MB1, the read-back is skipped and the method sleeps 1 s. An
		// interrupt during that sleep is rethrown as RuntimeException.
		if(_lnkMiddle.getOnlineInterface().isConnectedToMB1())
		{
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					logger.info("interuppted while sleeping for reconnection to new address");
					throw new RuntimeException(e);
				}
			}
		}

		return downloadResult;
	}

	@Override
	public double getDeviceEthernetConfigurationAndSetToConnectionManager() 
	{
		double returnCode = 1;

		MpnozReader mpnozReader = new MpnozReader();
		EthernetConnection ec = mpnozReader.readExtraInformationBytestream().getEthernetConfiguration();

		// The method returns 0 only when the device supplied an ethernet configuration. Otherwise
		// the default connection is applied and 1 is returned.
		if (ec != null) {
			// error code should be left as 0 if everything happened properly.
			returnCode = 0;
		} else {
			ec = MultiConnectionManager.getInstance().getDefaultEthernetConnection();
		}

		this.setMessage(_pilzTableRead.getMessage());

		MultiConnectionManager.getInstance().setDeviceEthernetConnection(ec);
		MultiConnectionManager.getInstance().setDeviceDHCPSetting(ec.getDHCPConfig());

		return returnCode;
	}

	public boolean setMB1SystemTimeData(MB1SystemTimeData data) {

		// The layout of the 32-byte system time block is: bytes 0–3 are zero, 4–5 hold the year, 6
		// the month, 7 the day, 8–11 the milliseconds in big-endian order, and 12–31 are zero.
		byte[] dataToSend = new byte[32];

		dataToSend[0] = 0x00;
		dataToSend[1] = 0x00;
		dataToSend[2] = 0x00;
		dataToSend[3] = 0x00;

		byte[] years = ByteStreamUtils.shortToBytes(data.getYear());
		dataToSend[4] = years[0];
		dataToSend[5] = years[1];

		dataToSend[6] = (byte) data.getMonth();
		dataToSend[7] = (byte) data.getDay();

		// For a msec value of 3,723,000 (0x0038CEF8), bytes 8–11 become 00 38 CE F8.
		byte[] ms = ByteStreamUtils.intToBytesBigEndian(data.getMsec());
		dataToSend[8] = ms[0];
		dataToSend[9] = ms[1];
		dataToSend[10] = ms[2];
		dataToSend[11] = ms[3];

		for (int i = 12; i < 32; i++) {
			dataToSend[i] = 0x00;
		}

		// Now that dataToSend is fully constructed, send the job.
		setMB1SystemTime(dataToSend);
		
		synchronized (com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE) {
			try {
				// The wait lasts at most the port's job timeout and also ends on any notify of
				// JobDataHolder. The result is read either way.
				com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.wait(PortFactory.getPort().getJobTimeout());
			} catch (InterruptedException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						e.getMessage(), e);
			}
		}

		// Only a result of 40 counts as success.
		return com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMPNOZMB1SetSystemTimeJobTObject().getResult() == 40;
	}
	
	public int activateProject(String fullPathToSelectedProjectFile)
	{
		
		// Activate Project via HTTP
		UsbProgramWriter writer = new UsbProgramWriter(fullPathToSelectedProjectFile);
		int result = writer.activateProgram(fullPathToSelectedProjectFile);
		// A message is set only for result 1. Other results leave the previous message.
		if(result == 1)
		{
			setMessage(writer.getMessage());
		}
		return result;
	}
	
	public String getActiveProjectPath()
	{
		UsbProjectDownloader usbProjectDownloader = new UsbProjectDownloader();
		return usbProjectDownloader.getFileNameFromProjectSysFile();
	}
	
	public FileInformationDescriptor getFileInfoForProject(String fullPathToProject)
	{
		
		// For "a/b/c.mpnoz2", the listing of "/usb0/" plus the encoded "a/b" is searched for
		// "c.mpnoz2". Without a slash, the whole path serves as both directory and file name.
		String filename = fullPathToProject;
		String directory = "";
		int indexForFolder =  fullPathToProject.lastIndexOf('/');
		if(indexForFolder> -1)
		{
			// we want to reassign the directory as this will be the actual path
			directory = fullPathToProject.substring( 0, indexForFolder );
			// Filename just wants to be the filename.
			filename = fullPathToProject.substring( fullPathToProject.lastIndexOf('/')+1, fullPathToProject.length());
			directory = UsbProgramWriter.encodePath(directory);
		}
		else
		{
			directory = UsbProgramWriter.encodePath(fullPathToProject);
		}
		
		FileInformationDescriptor  desc = null;
		UsbProgramWriter usbProgramWriter = new UsbProgramWriter("");

		List<FileInformationDescriptor> filesAndFolders = null;
		try {
			filesAndFolders = usbProgramWriter.getFilesAndFoldersAt("/usb0/" +directory);
		} catch (SAXException e) {
			logger.error("SAX exception getting file info for project "+fullPathToProject +" "+e.getMessage());
			return null;
		} catch (IOException e) {
			logger.error("IO exception getting file info for project "+fullPathToProject +" "+e.getMessage());
			return null;
		}
		if(filesAndFolders != null)
		{
			for(FileInformationDescriptor fileInfo : filesAndFolders)
			{
				if(fileInfo.getFileName().equals(filename))
				{
					// We should NOT EVER be passing in a directory.
					assert(!fileInfo.isDirectory());
					desc = fileInfo;
					break;
				}
			}
		}
		else
		{
			// error occurred
			setMessage(usbProgramWriter.getMessage());
		}
		
		// Returns null when the listing fails to parse or when no entry has the file name.
		return desc;
	}
	
	public int deleteFile(final String fullFilePath)
	{
		UsbProgramWriter usbProgramWriter = new UsbProgramWriter("");
		
		int returnVal = usbProgramWriter.deleteFileAt(fullFilePath);
		// The writer's message is copied only when the result is 1.
		if(returnVal == 1)
		{
			setMessage(usbProgramWriter.getMessage());
		}
		
		
		return returnVal;
	}

	public ProgramTableManager getTableManager(final ConnectionType2 connectionType, final String projectPath)
	{
		ProgramTableManager mpnozTableManager = null;

		// Returns null when either the read or the parse fails.
		final byte[] projectByteStream = readTable(connectionType, projectPath);

		if (projectByteStream != null)
		{
			mpnozTableManager = ByteStreamUtils.readProject(projectByteStream);
		}

		return mpnozTableManager;
		
	}
	
	
	public ProjectInformation getProjectInfo(final String pathToProject) {

		final byte[] projbs = this.readTable(ConnectionType2.HTTP, pathToProject );

		if (projbs == null)
		{
			return null;
		}

		// generate table	
		final ProgramTableManager projectEditedOnUSB = ByteStreamUtils.readProject(projbs);

		if (projectEditedOnUSB == null)
		{
			return null;
		}

        String projectName = "";

        // With a slash, the name after it is kept including its extension. Without one, the
        // extension is stripped. Without a slash or a dot, the name stays empty.
        int firstChar = pathToProject.lastIndexOf('/');
        if (firstChar > -1)
        {
            projectName = pathToProject.substring(firstChar+1);
        }
        else
        {
            // Get the filename without extension
            int lastChar = pathToProject.lastIndexOf('.');
            if(lastChar > -1)
            {
                projectName = pathToProject.substring(0, lastChar);
            }
        }

		byte[] emptyArray = new byte[2];
		byte[] crc = OverallProgramContainer.getTrailingCrcBytes(projbs);
		// convert int to hex
		String crcstring = Integer.toHexString(ByteStreamUtils.bytesToUnsignedShort(crc[0], crc[1])).toUpperCase();

		// format the last save date
		String version = PNOZGUIUtil.formatDateWithTime(projectEditedOnUSB.getLastSaveDate());

		String mb1BaseModule = projectEditedOnUSB.getBaseModule().getPhysicalHardwareName();

		String safeCRC = "";
		HardwareConfigManager hardwareConfigManager = projectEditedOnUSB.getHardwareModuleManager();
		// The safe CRC stays empty when the project has no SafetyNet module.
		if (hardwareConfigManager.hasSafetyNetModule()){
			final SafetyNetModule safetyNetModule = (SafetyNetModule)hardwareConfigManager.getSafetyNetDevice();
			final DeviceConfigurationData safetyNetConfigurationData = (DeviceConfigurationData) safetyNetModule.getConfigData();
			safeCRC = safetyNetConfigurationData.getCRC();
		}
		
		final ProjectInformation info = new ProjectInformation(projectName, crcstring, version, mb1BaseModule, safeCRC);

		return info;
	}
}

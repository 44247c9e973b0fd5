/*
 * Exports a device library's use cases into copies of a template .SLB database, one copy for each
 * requested function type that has matching devices. exportLibrary selects the devices, copies the
 * template to a generated output file and rewrites its LIBMETADATA row. processLibrary then walks
 * every use case of those devices. Depending on the device type, it writes either a component
 * model (COMPONENTS, COMPONENTOPS and three channels through createChannel) or an element
 * (DCMEASURES, DCMEASUREOPS, ELEMENTS, ELEMENTOPS). Every row key comes from one shared OID
 * counter, and order values come from two instance counters, so all of them keep rising across
 * function types on the same instance. Failures become messages in the returned Response rather
 * than exceptions.
 */
package com.dravera.ie.pascal.library.exports.sistema;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.FBDataSource;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;

/**
 * The fields library, languageLib and manufacturerName are set by exportLibrary and read by the
 * description and export helpers, so exportLibrary must run on an instance before those helpers
 * are used.
 */
public class SistemaExporter implements ILibraryConstants, ISistemaConstants {
       /**
        * Incremented in processLibrary once per use case visited, whether or not that use case
        * produced rows or a warning.
        */
       private int deviceCount = 0;
       // running order values for exported components and elements
       private double _COMPORDER = 0;
       private double _ELEMENTORDER = 0;
       
       /**
        * getNextOID increments before returning, so the first key handed out by a new instance is
        * 31416.
        */
       private int _OID = 31415;
       private DeviceLibrary library;
       private Language languageLib;
       private String manufacturerName;
       private final ApplicationLogger logger = ApplicationLogger.getLogger(SistemaExporter.class);
       

       /**
        * Every primary key and link value written to the database comes from here, which keeps
        * keys distinct for the lifetime of this instance.
        */
       private int getNextOID() {
              _OID++;
             return _OID;
       }

       /**
        * Post-increment: returns the current value and then advances, so the first component gets
        * order 0.0, the next 1.0, and so on.
        */
       private double getNextCompOrder() {
              double curAnswer = _COMPORDER;
              _COMPORDER += 1;
              return curAnswer;
       }
       
       /**
        * Same scheme as getNextCompOrder but with its own counter, so element orders and component
        * orders are numbered independently.
        */
       private double getNextElementOrder() {
           double curAnswer = _ELEMENTORDER;
           _ELEMENTORDER += 1;
           return curAnswer;
       }

       /**
     * Exports the devices of the library into one SISTEMA library file per function type.
     * Returns a response holding the error and warning messages of the export.
     * @throws LibraryException
     * @param monitor Optional IProgressMonitor instance
     * @param lib The library model to export, must be an instance of "DeviceLibrary"
     * @param path
     * @param name
     * @param language_code
     * @param is_protected
     * @param functions
     */
    public IResponse exportLibrary(IProgressMonitor monitor, Object lib, String path, String name, String language_code, boolean is_protected,List<FunctionType> functions) throws LibraryException {
        // The cast and the manufacturer lookups run before any try block, so a library of the
        // wrong type or a missing manufacturer propagates to the caller instead of becoming a
        // result message.
        this.library = (DeviceLibrary) lib;
		this.languageLib = library.getManufacturer().getLanguage();
		this.manufacturerName = library.getManufacturer().getName();
		
		String functionTaskString = LibraryMessages.Function;
		Response result = new Response();
		// Each function type gets its own output file; a failure for one type adds an error
		// message, and the loop still continues with the next type.
		for (FunctionType functionType : functions) {
			Set<Device> devices = getDeviceFromLibrary(functionType,library);
			// A function type with no matching device produces no file and no message.
			if (devices == null || devices.isEmpty()) {
				continue;
			}
			// The resource language is switched per function type, before any localized text is
			// looked up, and is restored in the finally block.
			ResourceLanguageChange.getInstance().changeResourceLanguage(language_code);
			if (monitor != null) {
				monitor.subTask(new StringBuilder(String.valueOf(functionTaskString)).append(": ").append(getFunctionName(functionType)).toString());
			}
			Statement stmt = null;
			Connection c = null;
			FBDataSource dataSource = null;

			boolean isResourceLanguageToDefault = false;
			try {
				String current_funtion = getFunctionName(functionType);
				String input_path = new StringBuilder(String.valueOf(IPAScalConstants.PASCAL_INSTALLATION_PATH)).append(File.separator).append("sistema").append(File.separator).append(
				     "1_1_DEFAULT.SLB").toString(); // source ".SLB" file
				
				if(Locale.getDefault().getLanguage().compareToIgnoreCase(Locale.JAPANESE.getLanguage()) == 0) {
					current_funtion = getFunctionName(functionType);
				}
				
				// The output name combines the target path, the export name, the upper-cased
				// language code and the localized function name, so different function types and
				// languages get different files.
				String output_path = ImportExportFileUtil.generateSistemaFilename(path,name,language_code.toUpperCase(),current_funtion);
				// The template is copied first and every later write goes to the copy, so the
				// template under the installation path stays unchanged.
				ImportExportFileUtil.copyFileToLocation(new StringBuilder(String.valueOf(IPAScalConstants.PASCAL_INSTALLATION_PATH)).append(File.separator).append("sistema").append(File.separator).append("1_1_DEFAULT.SLB").toString(), output_path);
				
				File dbFile = new File(input_path);
				String fileName = dbFile.getName();
				dbFile = null;
				fileName = fileName.replace(FileExtension.SLB.getFullExtension(), "");
				fileName = fileName.replace(FileExtension.SLB.getFullExtension().toUpperCase(), "");

				dataSource = new FBDataSource(output_path);
				c = dataSource.getConnection();
				stmt = c.createStatement();
				// Any metadata rows from the template are removed so that the file ends up with
				// exactly the one row inserted next.
				stmt.execute("delete from LIBMETADATA");
				stmt.close();
				PreparedStatement ps = c.prepareStatement("INSERT INTO LIBMETADATA (OID, NAME, OWNER,INFO,DATETIME,SSMVERSION,ISPROTECTED)values (?,?,?,?,?,?,?)");
				// The library row consumes an OID, so the metadata keys of the files written in
				// one run differ.
				String libOid = String.valueOf(getNextOID());
				ps.setString(1, libOid);
				// NAME is the manufacturer's DB file name without its extension, a space, then the
				// localized function name; for example, a base name "Lib" with function "Input"
				// gives "Lib Input".
				String dbFileName = new StringBuilder(String.valueOf(ImportExportFileUtil.getFileNameWithoutExtension(library.getManufacturer().getDBFileName()))).append(" ").append(current_funtion).toString();
				ps.setString(2, dbFileName);
				ps.setString(3, library.getManufacturer().getName());
				ps.setString(4, " ");
				// java.sql.Date carries the current time from System.currentTimeMillis().
				ps.setDate(5, new Date(System.currentTimeMillis()));
				ps.setString(6, "1.1.2");
				ps.setBoolean(7, is_protected);
				ps.executeUpdate();
				ps.close();
				
				// Only the devices selected for this function type are passed on, but
				// processLibrary writes all of their use cases.
				processLibrary(monitor, library, c, language_code, is_protected, current_funtion,result,devices);
			} catch (Exception exception) {
				ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
				isResourceLanguageToDefault = true;
				result.addMessage(new ResultMessage(CommonMessages.ExportAtSistema_ExportFailed, MessageType.error));
				logger.logError("Error whle exporting systema files", exception);
			} finally {
				// Resources are released in order: statement, connection, then data source
				// shutdown. A SQLException during cleanup is only logged and adds no message to
				// the result.
				try {
					if (stmt != null && !stmt.isClosed()) {
						stmt.close();
					}
					if (c != null && !c.isClosed()) {
						c.close();
					}

					if (dataSource != null) {
						dataSource.shutdown();
					}
				} catch (SQLException exception) {
					logger.logError("Error whle exporting systema files", exception);
				}
				
				// The language is restored after every function type and changed again at the
				// start of the next one.
				if (!isResourceLanguageToDefault) {
					ResourceLanguageChange.getInstance().setDefaultResourceLanguage();
				}
			}
	 	}
        return result;
    }

	/**
	 * Maps a function type to its localized label; any value other than INPUT, OUTPUT or LOGIC
	 * yields an empty string, which then appears as-is in the file name and metadata name.
	 */
	private String getFunctionName(FunctionType functionType) {
		String funtionName = "";
		switch (functionType) {
		case INPUT:
			funtionName = LibraryMessages.Function_Input;
			break;
		case OUTPUT:
			funtionName = LibraryMessages.Function_Output;
			break;

		case LOGIC:
			funtionName = LibraryMessages.Function_Logic;
			break;
		default:
			break;
		}

		return funtionName;
	}   
  
    
    /**
     * A device is selected when at least one of its use cases has a function of the requested
     * kind. The HashSet keeps a device only once even if several use cases match, and its
     * iteration order is not the library's order. A null device list gives an empty set, which
     * exportLibrary skips.
     */
    private Set<Device> getDeviceFromLibrary(FunctionType funtionType, DeviceLibrary library) {
    	Set<Device> devices = new HashSet<Device>();
    	EList<Device> deviceList = library.getManufacturer().getDevices().getDevice();
		if (deviceList != null) {
			for (Device dev : deviceList) {
				for (UseCase usecase : dev.getUseCases().getUseCase()) {
					Function function = usecase.getFunction();
					if (funtionType.equals(FunctionType.INPUT) && function.isInputFunction()) {
						devices.add(dev);
						continue;
					}else if (funtionType.equals(FunctionType.OUTPUT) && function.isOutputFunction()) {
						devices.add(dev);
						continue;
					}else if (funtionType.equals(FunctionType.LOGIC) && function.isLogicFunction()) {
						devices.add(dev);
					}
				}
			}
			return devices;
		} else {
			return devices;
		}
    }

	/**
	 * For each device, every use case is exported, not only the ones matching the current function
	 * type. The device type of the use case decides between a component (PL/SIL or fault
	 * exclusion) and an element (MTTF or BIC). Use cases that cannot be written add a warning to
	 * result instead of stopping the export.
	 */
	void processLibrary(IProgressMonitor monitor, Object lib, Connection connection, String languageCode,boolean is_protected, String subsystem_type, Response result, Set<Device> devices) {
		DeviceLibrary library = (DeviceLibrary) lib;
		for (Device device : devices) {
			// Export each operating mode of the device
			for (UseCase useCase : device.getUseCases().getUseCase()) {
				// Progress advances by one unit per use case.
				if (monitor != null) {
					monitor.worked(1);
				}

				String classification_type = DeviceModelUtil.getGroup(getLanguage(library, languageCode),
				        device.getGroup(), languageCode);
				String name_part = DeviceModelUtil.getDeviceName(getLanguage(library, languageCode), device.getName(), languageCode);
				String name_classification = new StringBuilder(String.valueOf(classification_type)).append("/").append(name_part).toString();
				
				String op_mode_name = useCase.getId(getLanguage(library, languageCode), languageCode);
				// The placeholder id is blanked, so the composite name then ends in "- ".
				if (op_mode_name.equals("#ConstraintsNotAvailable")) {
					op_mode_name = "";
				}
				// Example: group "Sensors", name "Switch", identifier 12 and operating mode
				// "Normal" give "Sensors/Switch 12 - Normal".
				String composite_name = new StringBuilder(String.valueOf(name_classification)).append(" ").append(device.getIdentifier()).append(" ").append("-").append(" ").append(op_mode_name).toString();
				composite_name = convertSpecialCharacters(composite_name);

				// now, if the component only gets exported as a B_10d, only export info about it as B_d10. Else, export
				// an entire PL component model
				DeviceType deviceType = useCase.getParameter().getDeviceType();
				// A use case whose device type is none of PL/SIL, fault exclusion, MTTF or BIC
				// writes nothing and adds no warning, but it is still counted in deviceCount.
				if (deviceType.isPLSIL() || deviceType.isFaultExclusion()) {
					boolean opModeIsExportable = exportOpModeAsPL(connection, useCase, languageCode, is_protected, composite_name, device);
					if (!opModeIsExportable) {
						// The message pattern receives the operating mode name, the device name
						// and "v" followed by the identifier, in that order.
						MessageFormat msgFormat = new MessageFormat(" - " + CommonMessages.SistemaExporter_Operating_Mode_Cannot_Be_Exported);
						Object[] args = { 
								op_mode_name,
								name_part,
								new StringBuilder("v").append(device.getIdentifier()).toString()
						};
						result.addMessage(new ResultMessage(msgFormat.format(args), MessageType.warning));
					}
				} else if (deviceType.isMTTF() || deviceType.isBIC()) {
					boolean opModeIsExportable = exportOpModeAsB10d(connection, useCase, languageCode, is_protected, composite_name, device);
					if (!opModeIsExportable) {
						MessageFormat msgFormat = new MessageFormat(" - " + CommonMessages.SistemaExporter_Operating_Mode_Cannot_Be_Exported);
						Object[] args = { 
								op_mode_name,
								name_part,
								new StringBuilder("v").append(device.getIdentifier()).toString()
						};
						result.addMessage(new ResultMessage(msgFormat.format(args), MessageType.warning));
					}
				}
				deviceCount++;
			}
		}
	}

	/**
	 * Returns the manufacturer's language whatever languageCode is; the code is applied by the
	 * lookups that receive it.
	 */
	private Language getLanguage(DeviceLibrary library, String languageCode) {

		return library.getManufacturer().getLanguage();
	}


	
	/**
	 * Uses the use case's localized info text. If that text is null or empty, it falls back to the
	 * device description through the device's manufacturer. Only the use-case text passes through
	 * convertSpecialCharacters. The result can still be null or empty when no manufacturer is
	 * found.
	 */
	protected String getSafeDescription(UseCase component,String languageCode, Device device) {
		// retrieve component description
		String descripton = UseCaseModelUtil.getLanguageInfo(languageLib, component.getInfo(), languageCode); 
			
		if (descripton == null || descripton.isEmpty()) {
			    Manufacturer manufacturer = LibraryUtil.getManufacturer(device);
			    if(manufacturer != null){
				descripton = DeviceModelUtil.getDescription(manufacturer.getLanguage(), device.getDescription(), languageCode);
			    }
		} else {
			descripton = convertSpecialCharacters(descripton);
		}
		return descripton;
	}
    
    /**
     * Called from processLibrary only for MTTF or BIC device types, so the filter below skips
     * non-BIC parts whose MTTF from getMTTFValue is below 3. The element id is taken before that
     * check, so skipped modes still advance the OID counter.
     */
    boolean exportOpModeAsB10d(Connection c, UseCase operatingMode, String languageCode, boolean is_protected, String composite_name, Device device) {
        // ELEMENTS are exported either:
        // - with a B10d value (wear-out parts)
        // - with an MTTFd value (all other parts)
        String element_id = String.valueOf(getNextOID());
        // Parts with an MTTF below 3 years are not exported
        if (!operatingMode.getParameter().getDeviceType().isBIC() && !operatingMode.getParameter().getDeviceType().isPLSIL() && !operatingMode.getParameter().getDeviceType().isFaultExclusion() && getMTTFValue(operatingMode) < 3) {
			return false;
        }            
        try {
    		// Reserves keys for the element-operation link, the DC measure and the DC measure
    		// operation, which the later inserts reference.
    		int element_ops_id = getNextOID();
	           int dcmeasures_id = getNextOID();
	           int dcmeasures_op_id = getNextOID();
	           // Each operating mode gets a dcmeasures entry with default values.
	           Statement stmt = c.createStatement();
	           double maxDC = 0;
	           String dcDesc = CommonMessages.GenericComponentDialog_None;
	           // Writes a default DC measure with DCMAX and DCMIN of zero; maxDC concatenates as
	           // the text "0.0", and the "none" label fills both DESCRIPTION and HEADING.
	           String query = new String( "insert into DCMEASURES (SSMVERSION, NORMVERSION, ISPROTECTED, DCMAX, DCMIN, DEPENDENCY, DESCRIPTION, DOCUMENT, DOCUMENTATION, HEADING, OID) values " +
	                        "('1.1.2', 'ISO 13849-1:2006, ISO 13849-2:2003', '"+(is_protected ? 1 : 0)+"', " +
	                                 "'"+maxDC+"', " +
	                                 "'0', " +
	                                 "'', " +
	                                 "'"+dcDesc+"', " +
	                                 "'', " +
	                                 "'', " +
	                                 "'"+dcDesc+"', " +
	                                 "'"+dcmeasures_id+"'" +
	                            ")");
	            // The conversion runs over the whole SQL text, so it also affects the localized
	            // label embedded in it.
	            query = convertSpecialCharacters(query);
	           stmt.executeUpdate(query);
	           stmt.close();
	           Statement stmt1 = c.createStatement();
	           double dcFraction = 0;
	           // Links the DC measure to its operation key with a DC of 0.0; ELEMENTS.DCMEASUREOP
	           // later points at dcmeasures_op_id.
	           String query1 = new String( "insert into DCMEASUREOPS (SSMVERSION, NORMVERSION, ISPROTECTED, DC, DCMEASURE, OID) values " +
	                              "('1.1.2', 'ISO 13849-1:2006, ISO 13849-2:2003', '"+(is_protected ? 1 : 0)+"', " + "'"+dcFraction+"', " + "'"+dcmeasures_id+"', " + "'"+dcmeasures_op_id+"'" + ")");
	            query1 = convertSpecialCharacters(query1);
	           stmt1.executeUpdate(query1);
	           stmt1.close();    
  
	           // The value that does not apply to this part stays at -2.0; a calculateB10d result
	           // of -1 is mapped to the same -2.0.
	           double b10dVal = -2.0;
	           double mttfVal = -2.0;
	           double dcFraction1 = 0;

	           boolean isWearoutPart = operatingMode.getParameter().getDeviceType().isBIC();
	           if (isWearoutPart) {
	        	   double calculateB10d = operatingMode.getParameter().getDeviceType().calculateB10d();
	        	   b10dVal = (calculateB10d == -1) ? -2.0 : calculateB10d;
	           } else {
	        	   mttfVal = getMTTFValue(operatingMode);
	           }
	           // There are 19 parameters in column order. The description fills both DESCRIPTION
	           // and DOCUMENTATION, mission time is fixed at 20.0, and USEB10D is true only for
	           // BIC parts, matching which of B10D or MTTFD was filled in.
	           PreparedStatement ps = c.prepareStatement("INSERT INTO ELEMENTS (SSMVERSION, NORMVERSION, ISPROTECTED,B10D,DC,DCDET,DCDOCUMENTATION,DCMEASUREOP,DESCRIPTION,DOCUMENT,DOCUMENTATION,MANUFACTURER,MISSIONTIME,MTTFD,NAME,OID,PARTNO,TECHNOLOGY,USEB10D) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	           ps.setString(1, "1.1.2");
	           ps.setString(2, "ISO 13849-1:2006, ISO 13849-2:2003");
	           ps.setBoolean(3, is_protected);
	           ps.setDouble(4, b10dVal);
	           ps.setDouble(5, dcFraction1);
	           ps.setString(6, "detDirect");
	           ps.setString(7, " ");
	           ps.setString(8, new StringBuilder().append(dcmeasures_op_id).toString());
	           ps.setString(9, getSafeDescription(operatingMode, languageCode, device));
	           ps.setString(10, "");
	           ps.setString(11, getSafeDescription(operatingMode, languageCode, device));
	           ps.setString(12, manufacturerName);
	           ps.setDouble(13, 20.0);
	           ps.setDouble(14, mttfVal);
	           ps.setString(15, composite_name);
	           ps.setString(16, new StringBuilder().append(element_id).toString());
	           // StringBuilder.append turns a null part number into the text "null".
	           ps.setString(17, new StringBuilder().append(device.getPartNumber()).toString());
	           ps.setString(18, "tecOther");
	           ps.setBoolean(19, isWearoutPart);
	           int rows = ps.executeUpdate();
	           logger.logDebug("Updated " + rows + " in elements table");
	           ps.close();


	           Statement stmt2     = c.createStatement();
	           // Links the element to its operation key, with the next element order and NOP set
	           // to -2.
	           String query2 = new String(
	                      "insert into ELEMENTOPS (SSMVERSION, NORMVERSION, ISPROTECTED, ELEMENT, ELMORDER, NOP, OID) " +
	                        "values ('1.1.2', 'ISO 13849-1:2006, ISO 13849-2:2003', '"+(is_protected ? 1 : 0)+"', " +
	                               "'"+element_id+"', " +
	                               "'"+getNextElementOrder()+"', " +
	                               "'"+(-2)+"', " +
	                               "'"+element_ops_id+"'" +
	                   ")");
	           query2 = convertSpecialCharacters(query2);
	           stmt2.executeUpdate(query2);
	           stmt2.close();
           return true;
                                  
        } catch (SQLException e) {
        	e.printStackTrace();
        	return false;
        }
    }

	/**
	 * Uses MTTF when it is non-zero. Otherwise, if MTTFD is zero and MTBF is positive, MTBF is
	 * returned. Otherwise, with a positive RDF, the result is MTTFD scaled by RDF percent, for
	 * example MTTFD 200 and RDF 50 give 100. With neither, 0 is returned.
	 */
	private double getMTTFValue(UseCase useCase) {
		double mttfVal = useCase.getParameter().getDeviceType().getMTTF();
		if (mttfVal == 0) {
			double mttfd = useCase.getParameter().getDeviceType().getMTTFD();
			double mtbf = useCase.getParameter().getDeviceType().getMTBF();
			if (mttfd == 0 && mtbf > 0) {
				return mtbf;
			}
			double rdfVal = useCase.getParameter().getDeviceType().getRDF();
			if (rdfVal > 0) {
				mttfVal = mttfd * (rdfVal / 100.0d);
			}
		}
		return mttfVal;
	}
    
    boolean exportOpModeAsPL(Connection c, UseCase operatingMode, String languageCode, boolean is_protected, String name, Device device) {
		// Components are exported with a PFH value, a category and a PL.

		try {
			// The component key is taken first so that COMPONENTOPS can reference it.
			String component_id = String.valueOf(getNextOID());
			// PFHD value from the operating mode's device type
			    double PFH = operatingMode.getParameter().getDeviceType().getPFHD();

				// determine if this is a FaultExclusionOp.
				boolean isEntireModeFaultExcluded = operatingMode.getParameter().getDeviceType().isFaultExclusion();

				// a fully fault excluded operating mode gets a PFH of 0
				if (isEntireModeFaultExcluded)
					PFH = 0;

            // There are 26 parameters in column order. CAT comes from the category mapping and
            // MISSIONTIME from TMT1. MTTFd is -2, the determination columns are "detDirect",
            // ISPLPFHBIND is false, and the PL string goes into PLDIRECTNOBIND.
            PreparedStatement ps = c.prepareStatement("insert into COMPONENTS (SSMVERSION,OID,NAME,DESCRIPTION, CAT,MISSIONTIME,PFH,CCFSCORE,DCAVG,MTTFd,CATDOCUMENTATION,CATSTANDARD,CATSTANDARDFILE,CCFSCOREDET,DCAVGDET,DCAVGDOCUMENTATION,DOCUMENT,DOCUMENTATION,MANUFACTURER,MTTFDDET,PARTNO,PLDET,PLDOCUMENTATION,ISPLPFHBIND,ISPROTECTED,PLDIRECTNOBIND) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setString(1, "1.1.2");
            ps.setString(2, component_id);
            ps.setString(3, name);
            ps.setString(4, getSafeDescription(operatingMode,languageCode,device));
            // Info-config values 0 to 4 map to categories B and 1 to 4; any other value uses
            // CAT_NA, and the result is prefixed with "cat".
            ps.setString(5, new StringBuilder("cat").append(getCategoryValue(operatingMode.getInfoConfig().getValue())).toString());
            ps.setDouble(6, operatingMode.getParameter().getDeviceType().getTMT1());
            ps.setDouble(7, PFH);
            ps.setDouble(8, 0);
            ps.setDouble(9, 0);
            ps.setDouble(10, -2);
            ps.setString(11, "");
            ps.setString(12, "");
            ps.setString(13, "");
            ps.setString(14, "detDirect");
            ps.setString(15, "detDirect");
            ps.setString(16, "");
            ps.setString(17, "");
            ps.setString(18, "");
            ps.setString(19, manufacturerName);
            ps.setString(20, "detDirect");
            ps.setString(21, "");
            ps.setString(22, "detDirect");
            ps.setString(23, "");
            ps.setBoolean(24, false);
            ps.setBoolean(25, is_protected);
            // getPLValue splits the name on "_". A name without an underscore throws
            // ArrayIndexOutOfBoundsException, which this method's SQLException handlers do not
            // catch, so it reaches the catch in exportLibrary.
            ps.setString(26, getPLValue(operatingMode.getParameter().getDeviceType().getPL().getName()));
            // A failed COMPONENTS insert is printed and the method returns false without writing
            // the COMPONENTOPS and channel rows below.
            try {
	            int result = ps.executeUpdate();
	            logger.logDebug("Updated " + result + " rows in components table");
            } catch (SQLException psEx) {
                System.err.println("Fatal error while inserting a PL componenent via a prepared statement!: " + psEx.getLocalizedMessage());
                return false;
            }

			// create connection between component model and component model operating mode
			int component_ops_id = getNextOID();
			// The component order is appended unquoted as a double, for example 0.0 for the first
			// component of this instance.
			double comp_order = getNextCompOrder();
			Statement stmt = c.createStatement();
			String query = new StringBuilder("insert into COMPONENTOPS (OID, SSMVERSION, COMPONENT, COMPORDER) values ('")
					.append(component_ops_id).append("', '").append("1.1.2").append("', '")
					.append(component_id).append("', ").append(comp_order).append(")").toString();
			stmt.executeUpdate(query);
			stmt.close();
			
			// create three channels with default values, linked to the component operating mode;
			// the first one created (index 2) is the test channel
			int[] channelops_ids = new int[] { getNextOID(), getNextOID(), getNextOID() };
			int test_channel_id = -1;
			for (int channel_index = 2; channel_index >= 0; channel_index--) {
				boolean is_test_channel = false;
				if(channel_index == 2)
					is_test_channel = true;
				createChannel(c, component_ops_id, channelops_ids[channel_index], test_channel_id, channel_index, is_test_channel, is_protected);
				if(is_test_channel)
					test_channel_id = channelops_ids[channel_index];
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Any value outside 0 to 4 keeps the CAT_NA string.
	 */
	private String getCategoryValue(int value) {
		String category = Category.CAT_NA.getStringValue();
		switch (value) {
		case 0:
			category = Category.CAT_B.getStringValue();
			break;
		case 1:
			category = Category.CAT_1.getStringValue();
			break;
		case 2:
			category = Category.CAT_2.getStringValue();
			break;
		case 3:
			category = Category.CAT_3.getStringValue();
			break;
		case 4:
			category = Category.CAT_4.getStringValue();
			break;
		default:
			break;
		}

		return category;
	}

	/**
	 * "PL_na" in any case maps to "plE"; otherwise the part after the first underscore is
	 * upper-cased and prefixed, for example "PL_d" becomes "plD".
	 */
	private String getPLValue(String name) {
		String plValue = "plE";
		if (!name.equalsIgnoreCase("PL_na")) {
			String[] names = name.split("_");
			plValue = names[1];
			plValue = new StringBuilder("pl").append(plValue.toUpperCase()).toString();
		}

		return plValue;
	}
	
	/**
	 * A Function which checks for the special characters inside a string and replaces them with proper characters. 
	 * @param input string
	 * @return string after removing the special characters.
	 */
	private String convertSpecialCharacters(String input) {
		//\\u2264 Represents the special character \u2264 which is '<='
		input = input.replace("\u2264", "<=");
		//\\u2265 Represents the special character \u2265 which is '>='
		input = input.replace("\u2265", ">=");
	    // Encoding and decoding with the platform default charset replaces characters that charset
	    // cannot represent.
	    String outPut = new String(input.getBytes());
		return outPut;
	}

	/**
	 * Creates a channel with default values for the given channelOpID, componentOpID and testChannelID, isTestChannel defines if this channel will be a test channel or not.
	 * 
	 * @param c
	 * @param componentOpID
	 * @param channelOpID
	 * @param testChannelID
	 * @param order
	 * @param isTestChannel
	 * @param isProtected
	 * @throws SQLException
	 */
	protected void createChannel(Connection c, int componentOpID, int channelOpID, int testChannelID, double order, boolean isTestChannel,boolean isProtected) throws SQLException {
		// Each channel gets its own CHANNELS key in addition to the channel-operation key it
		// receives as channelOpID.
		int channel_id = getNextOID();
		Statement stmt = c.createStatement();
		
		String query = new StringBuilder("insert into CHANNELS (SSMVERSION, OID, ISTESTCHANNEL, ISPROTECTED) " +
					  "values ('1.1.2', '" + channel_id + "', " + (isTestChannel ? 1 : 0) + ", '"+(isProtected ? 1 : 0)+"')").toString();
		stmt.executeUpdate(query);
		stmt.close();

		Statement stmt1 = c.createStatement();
		String query1 = null;
		
		// Only non-test channels store TESTCHANNELOP, pointing at the test channel's operation
		// key; the test channel's row leaves that column out, and ISTESTCHANNELOP is 0 or 1
		// accordingly.
		if(!isTestChannel){
				// The ISPROTECTED value written here matches the one written in
				// CHANNELS.
				query1 = new StringBuilder("insert into CHANNELOPS (SSMVERSION, ISPROTECTED, CHANNEL, COMPONENTOP, OID, CHNORDER, TESTCHANNELOP, ISTESTCHANNELOP) values ('1.1.2', '"+(isProtected ? 1 : 0)+"', '" + channel_id + "', '"+ componentOpID + "', '" +channelOpID+ "', '" + order + "', '" +testChannelID+ "', "+(isTestChannel ? 1 : 0)+")").toString();
		}else{
			query1 = new StringBuilder("insert into CHANNELOPS (SSMVERSION, ISPROTECTED, CHANNEL, COMPONENTOP, OID, CHNORDER, ISTESTCHANNELOP) values ('1.1.2', '"+(isProtected ? 1 : 0)+"', '" + channel_id + "', '"+ componentOpID + "', '" +channelOpID+ "', '" + order + "', "+(isTestChannel ? 1 : 0)+")").toString();
		}
	
		stmt1.executeUpdate(query1);
		stmt1.close();
	}

}

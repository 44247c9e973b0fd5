package com.dravera.ie.pssup.configuration;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.ModuleGetterThread;
import com.dravera.ie.pssup.catalog.messages.ValidateResult;
import com.dravera.ie.pssup.catalog.messages.Warning;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionLoader;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputFSConfig;
import com.dravera.ie.pssup.model.project.OutputSTConfig;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleUtils;
import com.dravera.ie.pssup.profinet.UserCancelledException;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETFsIoMappingsDialog;
import com.dravera.ie.pssup.profinet.dialogs.PROFINETPropertiesDialog;
import com.dravera.ie.pssup.profinet.dialogs.missingDeviceReference.MissingSTEP7DeviceIDsDialog;
import com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping.ModuleConfigurationMappingDialog;
import com.dravera.ie.pssup.profinet.tpf.DeviceItem;
import com.dravera.ie.pssup.profinet.tpf.ModuleItem;
import com.dravera.ie.pssup.profinet.tpf.SubsystemItem;
import com.dravera.ie.pssup.profinet.tpf.TemporaryParametersFile;
import com.dravera.ie.pssup.project.PSSuProjectPersistence;
import com.dravera.ie.pssup.project.ProjectController;
import com.dravera.ie.pssup.project.ProjectPersistenceException;
import com.dravera.ie.pssup.project.ProjectScanner;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.unit.UnitUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.castor.mapping.BindingType;
import org.exolab.castor.xml.ClassDescriptorResolverFactory;
import org.exolab.castor.xml.XMLClassDescriptorResolver;
import org.hamcrest.Matchers;

/**
 * This class is responsible for translating the TPF file from STEP7 into PSSuite format.
 */
public class Step7Translator {

	//Instance Variables
	private static Map<String,String> _step7UnitComments;
	private File lockFile = null;
	private File projectFile = null;
	private static String _selectedDeviceSTEP7Reference = null;
	private static String _selectedDeviceSTEP7Name = null;
	private static final String up_filename = "pssu_profinet";

	final private static Logger logger = Logger.getLogger(Step7Translator.class);

	//Entry Point constants
	final private static int CONFIG_ENTRY_POINT = 0;
	final private static int PROPS_ENTRY_POINT = 1;
	final private static int FS_IO_MAPPING_ENTRY_POINT = 2;

	private static int SELECTED_ENTRY_POINT = -1;
	private IStep7TranslatorPresentation presentation;	

	/**
	 * Creates a translator using the default presentation
	 */
	public Step7Translator(){
		this.presentation = new Step7TranslatorPresentation();
	}

	/**
	 * Constructor used during testing so that we can supply a mock IStep7TranslatorPresentation
	 * @param testPresentation - IStep7TranslatorPresentation mock object
	 */
	public Step7Translator(IStep7TranslatorPresentation testPresentation) {
		this.presentation = testPresentation;
	}

	/**
	 * Recreates the stand alone PSSuite project based on the content of the TPF file.
	 * In the event that the existing project is from a later version, the user is asked
	 * whether to continue, and the existing project is then ignored.
	 * @param file The TPF File information to create the project from
	 * @param lockFile The Lock file to be deleted if cancelling
	 * @return the created project
	 * @throws ProjectCreationException 
	 * @throws UserCancelledException 
	 */
	public Project recreateAsPSSuProject(TemporaryParametersFile file, File lockFile) throws UserCancelledException, ProjectCreationException {
		logger.debug(">>> Step7Translator::recreateAsPSSuProject()");
		preValidateTPFFile(file, lockFile);
		Project newProject = null;
		try {
			// The scanner looks under the project-related path with a trailing separator, and the
			// project file found there is both loaded and later overwritten.
			String projectRelatedPath = file.getProjectRelatedPath() + File.separatorChar ;
			logger.debug("file.getProjectRelatedPath=>" + projectRelatedPath);
			ProjectScanner projectFileScanner = new ProjectScanner(projectRelatedPath);
			projectFile = projectFileScanner.getExistingProjectFileForPLC(
					file.getPlcID(),
					file.getPlcName());
			String filename = projectFile.getAbsolutePath();
			Project existingProject = loadProjectFile(projectFile);
			//If the existing project is from a later version, ask the user before continuing
			if(existingProject != null) {	
				String existingProjectVersion = existingProject.getVersion();
				// The method name says "legacy", but it returns true when the stored project is
				// newer than this program. Answering No ends the process, and answering Yes
				// discards the stored project, so no settings are carried over from it.
				if(isLegacyProjectVersion(existingProjectVersion)){
					int option = displayOverwriteMessage();
					if (option == SWT.NO) {
						if(lockFile != null) {
							lockFile.deleteOnExit();
						}
						// The process ends here without returning, so the finally block below
						// never runs. The lock file is therefore only scheduled for deletion at
						// JVM exit.
						System.exit(0);
					}
					existingProject = null; // To remove the existing project from the comparison loop
				}
			}

			logger.debug("Step7Translator: Translating the TPF file information into Unit objects...");
			// translate may return null if an exception occurs before any unit array is built. In
			// that case units.length on the next line throws before the null check further down is
			// reached.
			Unit[] units = translate(file);
			logger.debug("translated " + units.length + " Units from tpfFile : " + file.getPlcName());
			boolean areEqual = false;
			boolean requiresValidation = true;
			boolean saveProject = true; //save the project at the end of method

			if(units != null) {
				//Check the wireless configuration of each unit
				for(int u=0; u<units.length; u++) {
					if(checkWirelessConfigurationIsIncorrect(units[u])) {
						if(lockFile != null) {
							lockFile.deleteOnExit();
						}
						System.exit(0);
					}
				}

				
				boolean hasNoDeviceRefs = false;
				Vector<Unit> missingSTEP7ReferencesFromTPF = null;
				for(int i=0;i<units.length;i++) {
					// Unnamed units get "System <index>" with a zero-based index, so the first one
					// is "System 0", not "System 1".
					if(units[i].getUnitName() == null || units[i].getUnitName().equals("")) {
						units[i].setUnitName("System "+ i); //add unit name
					}
					if(units[i].getStep7DeviceReferenceNumber() == null || units[i].getStep7DeviceReferenceNumber().length() == 0){
						if(missingSTEP7ReferencesFromTPF == null){
							missingSTEP7ReferencesFromTPF = new Vector<Unit>();
						}
						missingSTEP7ReferencesFromTPF.add(units[i]);
						hasNoDeviceRefs = true;
						logger.warn("TPF Unit[ID:" + units[i].getUnitID() + ", " + units[i].getUnitName() + "] has empty DeviceReference");
					}
				}

				newProject = new Project();

				if(file.getProjectName() != null) {
					newProject.setName(file.getProjectName());
				} else {
					newProject.setName("Configure1");
				}
				logger.debug("Populating the TPF related Project with default settings for the units...");
				newProject.setUnit(units);
				newProject.setVersion(PilzResourceManager.instance().getResourceString("VERSION", false));
				//units which have a missing step7 DeviceReference get one generated from their name
				if(hasNoDeviceRefs) {
					logger.error("There are Units that are missing a Device Reference");
					enterUnitNameForMissingDeviceReferences(newProject.getUnit());
				}
				if(existingProject != null) {
					enterUnitNameForMissingDeviceReferences(existingProject.getUnit());
					Vector<Unit> previousNoDeviceReferenceUnits = getUnitsWhichHaveUnitNameAsDeviceReference(existingProject.getUnit());
					//compare the deviceRef list of missingSTEP7ReferencesFromTPF with the deviceRef list of previousNoDeviceReferenceUnits
					//if there is something in both then set the tpfUnit.setDeviceReferenceNumber as the name of the previous unit
					if(missingSTEP7ReferencesFromTPF != null && previousNoDeviceReferenceUnits != null) {
						// Both matching loops walk backwards so that remove(i) does not shift the
						// entries still to be visited.
						for(int i=missingSTEP7ReferencesFromTPF.size()-1; i>=0; i--) {
							Unit tpfUnit = missingSTEP7ReferencesFromTPF.get(i);
							for(int j=0; j<previousNoDeviceReferenceUnits.size(); j++) {
								Unit exUnit = previousNoDeviceReferenceUnits.get(j);
								// The first pass matches units whose stored reference is their
								// bare name, or their name followed by the unit ID in brackets,
								// for example "Drive(3)".
								if(tpfUnit.getUnitName().equalsIgnoreCase(exUnit.getStep7DeviceReferenceNumber())){
									System.out.println("jdoe - Step7Translator: " + tpfUnit.getUnitName() + " already exists as the existing unit: " + exUnit.getUnitName());
									tpfUnit.setStep7DeviceReferenceNumber(tpfUnit.getUnitName());
									missingSTEP7ReferencesFromTPF.remove(i);
									break;
								} else if(exUnit.getStep7DeviceReferenceNumber().equalsIgnoreCase((tpfUnit.getUnitName() + "(" + tpfUnit.getUnitID()+")"))) {
									System.out.println("jdoe - Step7Translator: " + tpfUnit.getUnitName() + " already exists as the existing unit: " + exUnit.getStep7DeviceReferenceNumber());
									tpfUnit.setStep7DeviceReferenceNumber((tpfUnit.getUnitName() + "(" + tpfUnit.getUnitID()+")"));
									missingSTEP7ReferencesFromTPF.remove(i);
									break;
								}
							}
						}
						//now do another search but this time only compare the unit names, if the tpf unit has a name
						for(int i=missingSTEP7ReferencesFromTPF.size()-1; i>=0; i--) {
							Unit tpfUnit = missingSTEP7ReferencesFromTPF.get(i);
							if(tpfUnit.getUnitName() == null) continue; //loop again to check next device with missing device Ref
							for(int j=0; j<existingProject.getUnit().length; j++) {
								  Unit eUnit = existingProject.getUnit(j);
								  if(eUnit.getUnitName() != null && eUnit.getUnitName().equalsIgnoreCase(tpfUnit.getUnitName())) {
									  System.out.println("jdoe - Step7Translator: Unit " + tpfUnit.getUnitName() + " already exists in the existing project (using the compare of unit names)");
									  String deviceReference = tpfUnit.getUnitName();
									  if(eUnit.getStep7DeviceReferenceNumber() != null && eUnit.getStep7DeviceReferenceNumber().trim().length() != 0){
										  deviceReference = eUnit.getStep7DeviceReferenceNumber();
									  }
									  tpfUnit.setStep7DeviceReferenceNumber(deviceReference);
									  missingSTEP7ReferencesFromTPF.remove(i);
									  break;
								  }
							 }
						}
						if(missingSTEP7ReferencesFromTPF.size() == 0){
							System.out.println("jdoe - Step7Translator: There are no TPF units with no device references");
							missingSTEP7ReferencesFromTPF.removeAllElements();
							missingSTEP7ReferencesFromTPF = null;
						} else {
							System.out.println("jdoe - Step7Translator: There are still "+ missingSTEP7ReferencesFromTPF.size() + "TPF units with no device references");
						}
					}
						
				
					// This vector is non-null only while unresolved units remain: it is set to
					// null above once every unit has been matched.
					if(missingSTEP7ReferencesFromTPF != null) {
						String missingStep7ReferenceUnits = "Step7Translator: The following units are required to be either created new or mapped to an existing unit:" +
								System.getProperty("line.separator");
						for(int i=0;i<missingSTEP7ReferencesFromTPF.size();i++) {
							missingStep7ReferenceUnits += "\t" + missingSTEP7ReferencesFromTPF.get(i).getUnitName() + System.getProperty("line.separator");
						}
						//Now these units will have been collected and the user will need to select a mapped existing device
						logger.debug(missingStep7ReferenceUnits);
						if(missingSTEP7ReferencesFromTPF.size() > 0){
							MissingSTEP7DeviceIDsDialog dialog = new MissingSTEP7DeviceIDsDialog(new Shell(SWT.ON_TOP),
						    		existingProject.getUnit(),
						    		missingSTEP7ReferencesFromTPF);
				    		// A dialog status of 1 ends the process. Any other status continues
				    		// with the comparison.
				    		if(dialog.getDialogStatus() == 1) {
								if(lockFile != null) {
									lockFile.deleteOnExit();
								}
								System.exit(0);
				    		}	    		
						}
					}
					logger.debug("Step7Translator: Comparing the project created from STEP7 and the existing PSSu project");
					ProjectComparer projectComparer = new ProjectComparer(newProject, existingProject);
					areEqual = projectComparer.compare();
					logger.debug("compareProjects shows areEqual = " + areEqual );
					// When the projects are equal, the existing project object is kept, so the
					// renames below are applied to the stored units.
					if(areEqual){
						//COMPARE returned true and so no need to update the project
						requiresValidation = false;
						logger.debug("Step7Translator: COMPARE returned true - projects are equal");
						newProject = existingProject;
						if(projectComparer.hasNameChanges()){
							//This means that some units are the same, but have different unit names
							logger.debug("Step7Translator: COMPARE Some units are the same, but have different unit names");
							Map<String, String> nameChanges = projectComparer.getNameChanges();
							for(int i=0;i<newProject.getUnitCount();i++){
								// Each applied rename removes its key, so the loop can stop early
								// once every rename has been used.
								if(nameChanges.size() == 0) {
									break;
								}
								Unit existingUnit = newProject.getUnit(i);
								if(nameChanges.containsKey(existingUnit.getUnitName())){
									// A rename clears areEqual, but requiresValidation was already
									// set to false above, so validation is still skipped.
									areEqual = false;
									existingUnit.setUnitName(nameChanges.get(existingUnit.getUnitName()));
									// The key is removed after the rename, so this removes the new
									// name rather than the old one unless both names are the same.
									nameChanges.remove(existingUnit.getUnitName());
								}
								if(projectComparer.hasUnitsMappedToUnitNames()){
									Map<String, String> mappedToUnitNames = projectComparer.getMappedToUnitNames();
									if(mappedToUnitNames.containsKey(existingUnit.getUnitName())){
										existingUnit.setMappedToUnitName(mappedToUnitNames.get(existingUnit.getUnitName()));
									}
								}
								if(projectComparer.hasUnitsMappedToDeviceReferences()){
									Map<String, String> mappedToUnitDeviceReferences = projectComparer.getMappedToUnitDeviceReferences();
									if(mappedToUnitDeviceReferences.containsKey(existingUnit.getUnitName())){
										existingUnit.setMappedToUnitSTEP7DeviceReference(mappedToUnitDeviceReferences.get(existingUnit.getUnitName()));
									}
								}								
							}
						} else {
							//Nothing has changed so there is no need to do a save
							saveProject = false;
						}

					} else {
						requiresValidation = true;
						//update the newProject with any settings from the previous project  
						updateProject(newProject, existingProject);
					}
					//use the unit name as the device reference for the units still missing one
					if(missingSTEP7ReferencesFromTPF != null) {
						for(int i=0;i<missingSTEP7ReferencesFromTPF.size();i++){
							Unit u = missingSTEP7ReferencesFromTPF.get(i);
							for(int j=0;j<newProject.getUnitCount();j++) {
								Unit npUnit = newProject.getUnit(j);
								if(u.getUnitName().equals(npUnit.getUnitName()))
								{
									npUnit.setStep7DeviceReferenceNumber(npUnit.getUnitName());
									break;
								}
							}
							u.setStep7DeviceReferenceNumber(u.getUnitName());
						}
						if(missingSTEP7ReferencesFromTPF.size() > 0) {
							saveProject = true; //the unit name is now used as the DeviceReference, so save it
						}
					}
				} else {
					requiresValidation = true;
					logger.debug("Step7Translator: No PSSu Project available in the Step 7 Global directory");
					if(hasNoDeviceRefs){
						//this means that there is no previous project, and there are devices that have no reference
						logger.debug("Step7Translator: Some devices have no references, so setting their device references as their unit names:");
						enterUnitNameForMissingDeviceReferences(units);
					}
					logger.debug("Step7Translator: These devices will be created with default parameters as there is no project to map to.");
				}
				String tpfPLCid = file.getPlcID();
				String tpfPLCName = file.getPlcName();
				if(tpfPLCid != null) {
					logger.debug("Setting project PLC Info to [" + tpfPLCid + ", " + tpfPLCName + "]");
					newProject.setPlcID(tpfPLCid);
					newProject.setPlcName(tpfPLCName);
				}
				if(file.getProjectName() != null && existingProject != null){
					String existProjName = existingProject.getName();
					if(existProjName != null) {
						String newProjName = newProject.getName();
						if(!existProjName.equals(newProjName)) {
							// If the names differ, the TPF project name replaces the stored one
							// only when the stored name is "Configure1" or blank. Either way the
							// project is saved.
							if(existProjName.equalsIgnoreCase("Configure1")){
								//Replace the default name with the tpf project name
								newProject.setName(file.getProjectName());
							} else if( existProjName.trim().length() == 0 ) {
								//Use the tpf project name if the current project name is empty
								newProject.setName(file.getProjectName());
							}
							saveProject = true;
						} else {
							//Go with the existing project name
							newProject.setName(existProjName);
						}
					}
				}
				existingProject = null;
				boolean hasErrors = false;
				boolean hasWarnings = false;
				int errorCount = 0;
				int warngCount = 0;

				//Check for content errors and validation warnings at this point after config has changed
				if(requiresValidation){
					System.out.println("jdoe - Step7Translator: units require validation");
					// Validation runs over the translated units array, not over newProject, which
					// may be the existing project.
					System.gc();//make sure we have space for this run			
					Vector<String[]> data = new Vector<String[]>();
					for(int f=0;f<units.length;f++){
						ValidateResult res = PSSU.getInstance().validate(units[f]);
						if(res.getErrorCount() != 0 || res.getWarningCount() != 0) {
							String[] row = {units[f].getUnitName(), "", ""};
							for(int m=0;m<res.getErrorCount();m++){
								com.dravera.ie.pssup.catalog.messages.Error error = res.getError(m);
								row[1] = "E";	// debug, error, warning

								if(!error.getArgs().equals("")) {
									row[2] = PCFResourceManager.getArgString(error.getCode(),
											new Object[]{ error.getArgs() });
								}else{
									row[2] = PSSU.getMessage(error.getCode());
								}
								String slot = "";
								try{
									// Error slots are converted to PROFINET slot numbers. A slot
									// that is missing or not numeric leaves the message without a
									// slot suffix.
									int pilzSlotNumber = Integer.parseInt(error.getSlot());
									int profinetSlotNumber = com.dravera.ie.pssup.model.project.Module.getProfinetSlotNumber(
											pilzSlotNumber,
											units[f].getModule());
									slot = ""+profinetSlotNumber;
								} catch(Exception e) {
									slot="";
								}
								if(slot.length() != 0){
									row[2] = row[2] + " (" + PilzResourceManager.instance().getResourceString(
											"MESSAGE_SLOT")+ ": " + slot + ")";
								}
								hasErrors = true;
								errorCount++;
								data.add(row);
								// Each message gets its own row. Only the first row of a unit
								// carries the unit name, and later rows leave the name column
								// blank.
								row = new String[] {"", "" ,""};
							}

							for(int m=0;m<res.getWarningCount();m++){
								Warning warning = res.getWarning(m);

								boolean needsToBeFiltered = false;
								// Derating warnings are dropped, so they neither count as warnings
								// nor open the dialog.
								if(warning.getCode() != null
										&& warning.getCode().length() > 0
										&& warning.getCode().equalsIgnoreCase("DERATING"))
								{// filter derating warnings
									needsToBeFiltered = true;
								}

								if(!needsToBeFiltered) {
									row[1] = "W";
									if ( ! warning.getArgs().equals("")) {
										row[2] = PCFResourceManager.getArgString(warning.getCode(),
												new Object[]{warning.getArgs()});
									} else {
										row[2] = PSSU.getMessage(warning.getCode());
									}
									String slot = "";
									try{
										int pilzSlotNumber = Integer.parseInt(warning.getSlot());
										int profinetSlotNumber = com.dravera.ie.pssup.model.project.Module.getProfinetSlotNumber(
												pilzSlotNumber,
												units[f].getModule());
										slot = ""+profinetSlotNumber;
									} catch(Exception e){
										slot="";
									}
									if(slot.length() != 0){
										row[2] = row[2] + " (" + PilzResourceManager.instance().getResourceString(
												"MESSAGE_SLOT")+ ": " + slot + ")";
									}
									hasWarnings = true;
									warngCount++;
									data.add(row);
									row = new String[] {"", "" ,""};
								}
							}
						}
					}
					if(hasErrors || hasWarnings){
						boolean continuePressed = displayErrorWarningDialog(data);
						if(!continuePressed){
							//exit so project isn't created
							throw new UserCancelledException("User cancelled out when Validation Errors/Warnings exist");
						}
					}
				}
				
			}
			// If a module's unit ID does not match its unit, all units are renumbered 1..n in
			// array order and their modules are updated to follow, so the IDs from the stored file
			// are not kept.
			if(!areUnitIDsInSync(newProject.getUnit())){
				System.out.println("jdoe - Step7Translator: unit ID's are not in synch");
				logger.debug("Step7Translator: unit ID's are not in synch");
				try {
					Unit[] pUnits = newProject.getUnit();
					for(int pU = 0; pU < pUnits.length; pU++){
						//set unitID
						pUnits[pU].setUnitID((pU + 1));
						Module[] mods = pUnits[pU].getModule();
						//set unit ID in modules
						for(int m=0; m<mods.length; m++){
							mods[m].setUnitId(pUnits[pU].getUnitID());
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
					ILogger.Singleton.getInstance().logp(4,
							this.getClass().toString(),
							"recreateAsPSSuProject",
							StackTraceUtil.getStackTrace(e));
				}
				saveProject = true;
			}
			//cycle through all units and modules in the project, and set the wirelessRemoteID value
			try {
				Unit[] pUnits = newProject.getUnit();
				for(int pU = 0; pU < pUnits.length; pU++){
					Module[] modules = pUnits[pU].getModule();
					boolean hasWireless = UnitUtils.doesUnitContainWirelessModules(pUnits[pU]);
					if(!hasWireless){
						//loop through each module in the unit and set the wireless id back to zero.
						for(int pM = 0; pM < modules.length; pM++){
							if(modules[pM].getWirelessRemoteID() != 0){
								modules[pM].setWirelessRemoteID(0);
								saveProject = true;
							}
						}
					} else {
						int wirelessDeviceCount = 0;
						//need to loop through each module and fix the wireless remote ID's
						for(int pM = 0; pM < modules.length; pM++){
							// Remote IDs are numbered by how many wireless remotes have appeared
							// so far. Modules before the first remote get 0, and modules after a
							// remote share that remote's number; for example, the module order
							// [base, remote, io, remote] gives 0, 1, 1, 2.
							if(modules[pM].getType().equals(IPSSUP.WIRELESS_REMOTE)  |
									modules[pM].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)) {
								wirelessDeviceCount++;
							}
							modules[pM].setWirelessRemoteID(wirelessDeviceCount);
						}
						saveProject = true;
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(),
						"recreateAsPSSuProject",
						StackTraceUtil.getStackTrace(e));
			}
			
			// write the new project to disk
			if(saveProject){
				saveProject(newProject, filename);
			}
		} catch (ParserConfigurationException e) {
			logger.error("A serious xml parser configuration error occurred", e);
			throw new ProjectCreationException("Failed to created Project", e);
		} catch (PSSUException e) {
			logger.error("An exception occurred while trying to validate the project", e);
			throw new ProjectCreationException("Failed to created Project", e);
		} catch (ProjectPersistenceException e) {
			logger.error("A ProjectPersistenceException occurred while trying to load/save the project", e);
			throw new ProjectCreationException("Failed to created Project", e);
		}finally{
			// This runs only on a normal return or an exception. Every System.exit path above
			// skips it.
			if(lockFile != null){
				lockFile.delete();
			}
		}
		logger.debug("<<< Step7Translator::recreateAsPSSuProject()");
		return newProject;
	}


	/**
	 * Calls the presentation to display the error/warning dialog
	 * @param data the data to be displayed in the dialog
	 * @return the continuePressed flag returned from closing dialog
	 */
	private boolean displayErrorWarningDialog(Vector<String[]> data) {
		return this.presentation.displayErrorWarningDialog(data);
	}



	/**
	 * Method to determine if the existing project version is later than the current version
	 * @param existingProjectVersion
	 * @return returns true for versions later than current version
	 */
	private boolean isLegacyProjectVersion(String existingProjectVersion) {
		int[] existingVersion = PSSU.getVersion(existingProjectVersion);
		int[] currentVersion = PSSU.getVersion(PilzResourceManager.instance().getResourceString("VERSION", false));
		boolean isLegacyProjectVersion = false;
		// The version numbers are compared as major, then release, then revision. Only a strictly
		// newer stored version returns true; an equal version returns false.
		if(existingVersion[0] > currentVersion[0]){
			// existing project has a later major version
			isLegacyProjectVersion = true;
		} else if(existingVersion[0] == currentVersion[0] && existingVersion[1] > currentVersion[1]){
			// existing project has a later release
			isLegacyProjectVersion = true;
		} else if(existingVersion[0] == currentVersion[0] && existingVersion[1] == currentVersion[1]
				&& existingVersion[2] > currentVersion[2]){
			// existing project has a later revision of the same release
			isLegacyProjectVersion = true;
		}
		return isLegacyProjectVersion;
	}


	private int displayOverwriteMessage() {
		Shell shell = new Shell(SWT.ON_TOP);
		MessageBox msgDialog = new MessageBox(shell, SWT.ON_TOP | SWT.YES | SWT.NO | SWT.ICON_WARNING);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("LATER_PROJECT_PROFINET"));
		int option = msgDialog.open();
		shell.dispose();
		return option;
	}

	/**
	 * Helper method to load a project from disk
	 * @param pssuProjectFile The File object to load the project from
	 * @return the loaded PSSuite project
	 */
	private Project loadProjectFile(File pssuProjectFile) {
		Project existingProject = null;
		if(pssuProjectFile.exists()){
			logger.debug("loading projectFile - " + pssuProjectFile.getPath());
			System.out.println("projectFile - " + pssuProjectFile.getAbsolutePath());
			FileReader reader = null;
			try {
				reader = new FileReader(pssuProjectFile);
				Unmarshaller unm = new Unmarshaller(Project.class);
				XMLClassDescriptorResolver resolver = (XMLClassDescriptorResolver) ClassDescriptorResolverFactory.createClassDescriptorResolver(BindingType.XML);
				resolver.setInternalContext(unm.getInternalContext());
				unm.setResolver(resolver); 
				unm.setValidation(false);
				// Validation is turned off, so files with unexpected content still load. Any load
				// failure is only logged, and the method then returns null, which callers treat as
				// if there were no existing project.
				existingProject = (Project)unm.unmarshal(reader);
				//reset the head module device IDs of older projects to their PROFINET IDs
				checkCorrectDeviceIDForPNHead(existingProject);

			} catch (FileNotFoundException e) {
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(),
						"recreateAsPSSuProject",
						StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
				logger.error(e.getMessage());
			} catch (MarshalException e) {
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(),
						"recreateAsPSSuProject",
						StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
				logger.error(e.getMessage());
			} catch (ValidationException e) {
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(),
						"recreateAsPSSuProject",
						StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
				logger.error(e.getMessage());
			} catch (Exception e) {
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(),
						"recreateAsPSSuProject",
						StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
				logger.error(e.getMessage());
			} finally {
				if( reader != null ) {
					try {
						reader.close();
					} catch (IOException e) {
						ILogger.Singleton.getInstance().logp(4,
								this.getClass().toString(),
								"recreateAsPSSuProject",
								StackTraceUtil.getStackTrace(e));
						e.printStackTrace();
						logger.error(e.getMessage());
					} catch(Exception e) {
						ILogger.Singleton.getInstance().logp(4,
								this.getClass().toString(),
								"recreateAsPSSuProject",
								StackTraceUtil.getStackTrace(e));
						e.printStackTrace();
						logger.error(e.getMessage());
					}
				}
			}
		}
		return existingProject;
	}



	/**
	 * Helper method to save a project to disk
	 * @param newProject the project to save
	 * @param filename the absolute file path to save the project as
	 * @throws PSSUException
	 * @throws ProjectPersistenceException 
	 */
	private void saveProject(Project newProject, String filename) throws PSSUException, ProjectPersistenceException {
		System.out.println("jdoe - Step7Translator: newProject needs to be saved to file. ");
		// Two cleanup passes run before the project is persisted.
		PSSU.getInstance().removeUnnecessaryDataFromOldProjects(newProject);
		System.out.println("jdoe - Step7Translator: Saving to: " + filename);
		logger.debug("newProject needs to be saved, saving to " + filename);
		ProjectController.removeUnnecessaryData(newProject);
		new PSSuProjectPersistence().save(newProject, filename);
	}

	/**
	 * Helper method to handle Prevalidation of the TPF file from STEP7
	 * @param file the TPF File to be prevalidated
	 * @param lockFile file to delete on exit
	 */
	private void preValidateTPFFile(TemporaryParametersFile file, File lockFile){
		//Check to see if the file is a PLC TPF or Step 7
		if(!isStep7Configuration(file)){
			if(lockFile != null){
				lockFile.deleteOnExit();
			}
			System.exit(1);
		}
		
		// The entry point is kept in a static field and cleared in the file object, so
		// handleEntryPointCommand must run on this same class after this call.
		SELECTED_ENTRY_POINT = file.getSelectedEntryPoint();
		file.setSelectedEntryPoint( -1 );
		boolean isFSIOMapping = (SELECTED_ENTRY_POINT == FS_IO_MAPPING_ENTRY_POINT);
		DeviceItem selectedDevice = getSelectedDeviceReferenceFromFile(file);
		if (isFSIOMapping) {
			// check from the head module whether the safe io mapping is possible
			ModuleItem headMod = selectedDevice.getModuleItem(0);
			String idNumberStr = headMod.getParameter("IdentNumber");
			int deviceID = 0;
			try {
				deviceID =  Integer.decode(idNumberStr);
			} catch( Exception e ) {
				e.printStackTrace();
				deviceID = 0;
			}

			boolean displayMessageAndExit = false;
			if (deviceID != 0) {
				if( deviceID == 0x0206 ) {
					displayMessageAndExit = true;
				}
			} else {
				if (headMod.getPartNumber() == 312041) {
					displayMessageAndExit = true;
				}
			}
			if( displayMessageAndExit ) {
				if(lockFile != null){
					lockFile.deleteOnExit();
				}
				displayWarningMessage(PilzResourceManager.instance().getResourceString(
						"PROFINET_VIEW_PROCESS_DIALOG_NO_FS_MODULES"));
				System.exit(0);
			}
		}
	}
	
	/**
	 * Helper method to retrieve the SELECTED DEVICE reference from the file
	 * @param file the TPF file
	 * @return the selected device item
	 */
	private DeviceItem getSelectedDeviceReferenceFromFile(TemporaryParametersFile file) {
		DeviceItem selectedDevice = file.getSelectedDeviceItem();
		if(selectedDevice == null){
			logger.error("No Selected device so choosing to prevalidate the first deviceItem");
			// When no device is selected, the static selection fields stay null. The FS I/O
			// mapping entry point then uses unit index 0.
			selectedDevice = file.getFirstDeviceItem();
		} else {
			logger.debug("selectedDevice: " + selectedDevice);
			// A selected device always gets a "reference|NameOfStation" key here. Because of the
			// "|", that key is never empty, so the name fallback on the next line never fires.
			_selectedDeviceSTEP7Reference = getUniqueDeviceReferenceNumber(selectedDevice);
			if(_selectedDeviceSTEP7Reference.length() == 0) {
				_selectedDeviceSTEP7Name = selectedDevice.getName();
			}
		}
		logger.debug("_selectedDeviceSTEP7Reference=" + _selectedDeviceSTEP7Reference);
		logger.debug("_selectedDeviceSTEP7Name=" + _selectedDeviceSTEP7Name);
		return selectedDevice;
	}


	
	/**
	 * This method should be called by the startup processor
	 * and subsequent to the generation of the PSSuite project based off the TPF file.
	 * 
	 * It is used to run one of three dialogs specified by the SELECTED_ENTRY_POINT.
	 * 
	 * @param file the TPF File from which to load values from the selected unit
	 * @param newProject the PSSuite project based off the selected units values from the TPF file
	 */
	public void handleEntryPointCommand(TemporaryParametersFile file, Project newProject)
	{
		logger.debug(">>> handleEntryPointCommand(" + SELECTED_ENTRY_POINT + ")");
		int selectedDeviceIndex = 0;
	    // This call is made for its side effect of starting the module getter thread.
	    ModuleGetterThread.getInstance(); // starts the module getter thread
		// This default file name is used only when no project file was located, which is the case
		// when this instance never ran recreateAsPSSuProject.
		String filename = up_filename + ".up";
		if( projectFile != null ) {
			filename = projectFile.getAbsolutePath();
		}

		switch( SELECTED_ENTRY_POINT ) {
		case CONFIG_ENTRY_POINT:
		{
			logger.debug("Handling CONFIG_ENTRY_POINT...");

			createEtherentConnectionsList(file, newProject.getUnit());
			getStep7Comments(file);
			MainFrame app = (MainFrame)MainFrame.getInstance();
			MainFrame._Step7UnitExists = true;
			MainFrame._config = true;
			if(file.getSelectedDeviceItem() != null) {
				logger.debug("Setting MainFrame._step7SelectedDeviceItemName to the selected DeviceItem in Step7 - " + file.getSelectedDeviceItem().getName());
				MainFrame._step7SelectedDeviceItemName = file.getSelectedDeviceItem().getName();
			} else {
				logger.warn("MainFrame._step7SelectedDeviceItemName is not set to the name of the selected DeviceItem as no DeviceItem selected in the tpf file.");
			}
			PilzStateManager.getSoleInstance().getState("PROFINET_SAFE_FS_IO_MAPPING").setState(false);
			PilzStateManager.getSoleInstance().getState("REQUIRES_FS_PASSWORD").setState(true);
			
			app.init(newProject, filename);
			
			break;
		}
		case PROPS_ENTRY_POINT:
		{
			logger.debug("Handling PROPS_ENTRY_POINT...");

			DeviceItem item = file.getSelectedDeviceItem();
			if(item == null){
				logger.error("No Selected device so choosing to use the first deviceItem");
				item = file.getFirstDeviceItem();
			}
			String deviceName = item.getName();
			String deviceReference = item.getDeviceReference();
			String comment = item.getParameterValue("UserComment");
			createEtherentConnectionsList(file, newProject.getUnit());
			Connection con = ConnectionManager.getInstance().getConnectionForDeviceItem(deviceName, deviceReference);
			try {
				new PROFINETPropertiesDialog(
						new Shell(SWT.ON_TOP),
						filename,
						newProject,
						deviceName,
						deviceReference,
						con,
						comment);
			} catch (Exception e) {
				logger.error(e.getMessage());
				ILogger.Singleton.getInstance().logp(4,
						this.getClass().toString(),
						"recreateAsPSSuProject",
						StackTraceUtil.getStackTrace(e));
				e.printStackTrace();
			}
			if(lockFile != null){
				lockFile.delete();
			}

			// The properties entry point always ends the process here, so the project is never
			// saved on this path.
			System.exit(0);	
			//dont save the project here

			break;
		}
		case FS_IO_MAPPING_ENTRY_POINT:
		{
			logger.debug("Handling FS_IO_MAPPING_ENTRY_POINT...");
			//state to tell the safe fs io mapping apart from the normal profinet configuration
			PilzStateManager.getSoleInstance().getState("PROFINET_SAFE_FS_IO_MAPPING").setState(true);

			if(_selectedDeviceSTEP7Reference == null) {
				logger.warn("_selectedDeviceSTEP7Reference == null, setting selectedDeviceIndex to 0");
			} else {
				selectedDeviceIndex = getIndexOfSelectedUnit(newProject);
			}
			Shell shell = new Shell(SWT.ON_TOP);
			new PROFINETFsIoMappingsDialog( shell, newProject, selectedDeviceIndex, filename);
			logger.debug("handleEntryPointCommand(" + SELECTED_ENTRY_POINT + ") finished with PROFINETFsIoMappingsDialog()");
			//now delete the lockfile as it wont be used anyway
			if(lockFile != null){
				lockFile.delete();
			}

			System.exit(0);	
			break;
		}
		default: {
			String message = PCFResourceManager.getArgString(
					"PROFINET_STARTUP_INVALID_SELECTED_ENTRY_POINT_MESSAGE",
					new Object[] {
							new Integer(SELECTED_ENTRY_POINT) });
			logger.error(message);
			displayErrorMessage(message);
			ILogger.Singleton.getInstance().logp(4,
					this.getClass().toString(),
					"recreateAsPSSuProject",
					message);

			if(lockFile != null){
				lockFile.delete();
			}

			System.exit(0);
			break;
		}
		}
		logger.debug("<<< handleEntryPointCommand(" + SELECTED_ENTRY_POINT + ")");
	}



	/**
	 * Helper method to get the selected unit index
	 * @param newProject the newly generate project
	 * @return the index of the units selected from STEP7
	 * @throws IndexOutOfBoundsException
	 */
	private int getIndexOfSelectedUnit(Project newProject) throws IndexOutOfBoundsException	{
		int selectedDeviceIndex = 0;
		// if there is no unique deviceReferenceNumber, search by the selected STEP7 Name
		if(_selectedDeviceSTEP7Reference != null && _selectedDeviceSTEP7Reference.length() == 0) {
			selectedDeviceIndex = findIndexOfSelectedUnitByName(newProject, _selectedDeviceSTEP7Name);
		} else {
			// search by the deviceReferenceNumber instead
			selectedDeviceIndex = findIndexOfSelectedUnitByDeviceReference(newProject,
					_selectedDeviceSTEP7Reference);
		}
		return selectedDeviceIndex;
	}

	/**
	 * Helper method used to find the index of a selected unit by it's STEP7 device reference
	 * @param newProject the project from which to retrieve the selected device
	 * @param deviceReference the reference number of the selected device
	 * @return the index of the selected device
	 * @throws IndexOutOfBoundsException
	 */
	private int findIndexOfSelectedUnitByDeviceReference(Project newProject, String deviceReference)
			throws IndexOutOfBoundsException
	{
		int selectedDeviceIndex = 0;
		ImmutableList<Unit> projectUnits = ImmutableList.copyOf(newProject.getUnit());
		Iterable<Unit> matchingUnits = UnitUtils.queryForUnit(projectUnits,
				UnitMatcher.withStep7DeviceReference(Matchers.equalToIgnoringCase(deviceReference)));
		if(matchingUnits.iterator().hasNext()){
			Unit matchingUnit = matchingUnits.iterator().next();
			selectedDeviceIndex = projectUnits.indexOf(matchingUnit);
			logger.debug("Step7Translator: SelectedDeviceIndex=" + selectedDeviceIndex + " found using deviceReference=" + deviceReference);
		} else {
			logger.warn("Step7Translator: No SelectedDeviceIndex was found by DeviceReference");
		}
		return selectedDeviceIndex;
	}

	/**
	 * Helper method used to find the index of a selected unit by it's STEP7 name
	 * @param newProject the project from which to retrieve the selected device
	 * @param name the name of the selected device
	 * @return the index of the selected device
	 * @throws IndexOutOfBoundsException
	 */
	private int findIndexOfSelectedUnitByName(Project newProject, String name)
			throws IndexOutOfBoundsException
			{
		logger.trace("Searching for index of selected unit by Name...");
		int selectedDeviceIndex = 0;
		ImmutableList<Unit> projectUnits = ImmutableList.copyOf(newProject.getUnit());
		Iterable<Unit> matchingUnits = UnitUtils.queryForUnit(projectUnits,
				UnitMatcher.withUnitName(Matchers.equalToIgnoringCase(name)));
		if(matchingUnits.iterator().hasNext()){
			Unit matchingUnit = matchingUnits.iterator().next();
			selectedDeviceIndex = projectUnits.indexOf(matchingUnit);
			logger.debug("Step7Translator: SelectedDeviceIndex=" + selectedDeviceIndex + " found using selectedDeviceSTEP7Name");
		} else {
			logger.warn("Step7Translator: No SelectedDeviceIndex was found by name=" + name);
		}
		logger.trace("Index of selected unit by Name ==> " + selectedDeviceIndex);
		return selectedDeviceIndex;
			}

	/**
	 * Helper method to determine if the Unit ID's are in sync
	 * @param pUnits project units
	 * @return true or false
	 */
	private boolean areUnitIDsInSync(Unit[] pUnits) {
		boolean returnVal = true;
		for(int pU = 0; pU < pUnits.length; pU++){
			int unitID = pUnits[pU].getUnitID();
			Module[] mods = pUnits[pU].getModule();
			for(int m=0; m<mods.length; m++){
				int modUnitID = mods[m].getUnitId();
				if(modUnitID != unitID){
					returnVal = false;
				}
			}
		}
		return returnVal;
	}

	/**
	 * These are fixed rewrites of the head module device IDs found in stored projects: 8256
	 * becomes 0x226 and 8592 becomes 0x220. Other IDs are left unchanged.
	 */
	public static void checkCorrectDeviceIDForPNHead(Project existingProject) {
		int unitCount = existingProject.getUnitCount();
		for(int u=0;u<unitCount;u++)
		{
			Unit unit = existingProject.getUnit(u);
			// Every unit must have a head module with a module, or this throws.
			Module mod = unit.getHeadModule().getModule();
			if(mod.getDeviceId() == 8256) {
				mod.setDeviceId((short)0x226);//550
			} else if(mod.getDeviceId() == 8592) {
				mod.setDeviceId((short)0x220);//544
			}
		}
	}

	/**
	 * Helper method to create a Ethernet connections from a selected Unit
	 * @param file TPF File from STEP7
	 * @param units the project units
	 * @return Collection <Connection> of Ethernet connections
	 */
	private static Collection<Connection> createEtherentConnectionsList(TemporaryParametersFile file, Unit[] units){
		logger.trace(">>> createEtherentConnectionsList()");
		// The manager is first obtained for the project path. The later call with no arguments is
		// expected to return that same instance when it writes the connections.
		ConnectionManager manager = ConnectionManager.getInstance(file.getProjectRelatedPath());
		ConnectionLoader connectionLoader = new ConnectionLoader();
		// get the connection lists to be used when merging connections
		List<Connection> tpfConnections = connectionLoader.getConnectionList(file);
		List<Connection> existingConnections = connectionLoader.getConnectionList(manager);
		List<Unit> theUnits = new ArrayList<Unit> (Arrays.asList(units));
		// create an Ethernet Connection Merger, and merge the connections
		Step7EthConnectionMerger ethConnMerger = new Step7EthConnectionMerger (theUnits, tpfConnections, existingConnections);
		Collection<Connection> mergedConnectionsList = ethConnMerger.mergeConnections();
		logger.debug("Setting connectionsList in ConnectionManager...");
		Vector<Connection> newConnectionVec = new Vector<Connection>(mergedConnectionsList);
		manager.setConnections(newConnectionVec);
		//write the connectionList to the file.
		ConnectionManager.getInstance().writeConnectionsToFile();
		System.gc();//make sure we have space for this run			
		logger.trace("<<< createEtherentConnectionsList()");
		return mergedConnectionsList;
	}

	/**
	 * Helper method to retrieve any Step7 specific Comments for each Unit
	 * @param tpfFile the TPF file from which to retrieve the comments
	 */
	public static void getStep7Comments(TemporaryParametersFile tpfFile) {
		int subsystemCount = tpfFile.getSubsystemCount();
		// process the subsystems
		for (int ssCount = 0; ssCount < subsystemCount; ssCount++) {
			SubsystemItem sItem = tpfFile.getSubsystem(ssCount);
			// then process each device
			int deviceCount = sItem.getDeviceItemCount();
			// process the devices
			for (int dCount = 0; dCount < deviceCount; dCount++) {
				DeviceItem dItem = sItem.getDeviceItem(dCount);

				// The comment map is static and only grows. Entries from earlier files remain, and
				// devices with the same name overwrite each other.
				if(_step7UnitComments == null) {
					_step7UnitComments = new HashMap<String,String>();
				}
				String comment = dItem.getParameterValue("UserComment");

				_step7UnitComments.put(dItem.getName(), comment);
			}
		}
	}

	/**
	 * This function translates the parameters file to a vector of Unit objects
	 * 
	 * @param tpfFile the TPF File to translate values from
	 */
	public Unit[] translate(TemporaryParametersFile tpfFile)
	{
		logger.trace(">>> translate() translating tpfFile to unit[]...");

		int subsystemCount = tpfFile.getSubsystemCount();
		Unit[] units = null;	
		try{
			// process the subsystems
			for (int ssCount = 0; ssCount < subsystemCount; ssCount++) {
				SubsystemItem sItem = tpfFile.getSubsystem(ssCount);

				// sort the units into order of slot
				if (ssCount == 0)
					sItem.sortDeviceItems();
				// then process each device
				int deviceCount = sItem.getDeviceItemCount();

				// process the devices
				if ( deviceCount > 64 ) {
					displayWarningMessage(PCFResourceManager.getArgString("STARTUP_FROM_S7_TOO_MANY_UNITS_CREATE",
							new Object[] { ""+deviceCount, "64" }));
					if(lockFile != null) {
						lockFile.deleteOnExit();
					}
					System.exit(1);
				}

				// Each subsystem replaces the units array, so only the devices of the last
				// subsystem are returned.
				units = new Unit[deviceCount];
				for (int dCount = 0; dCount < deviceCount; dCount++) {
					DeviceItem dItem = sItem.getDeviceItem(dCount);
					logger.debug("Processing DeviceItem["+dCount+"] : " + dItem.getName() + "...");

					units[dCount] = new Unit();
					units[dCount].setUnitID(dCount + 1);
					HeadModule hm = new HeadModule();
					// setting the name Unit to the same (as far as possible) as in Step 7
					String unitName = generateUnitName(dItem);
					units[dCount].setUnitName(unitName);

					if( (tpfFile.getPlcID() != null) && !tpfFile.getPlcID().isEmpty() ) {
						units[dCount].setPlcID(tpfFile.getPlcID());
					}
					if( tpfFile.getPlcName() != null ) {
						units[dCount].setPlcName(tpfFile.getPlcName());
					}

					// setting a unique STEP7 Device reference number, so we can map unit from unconfigured
					// to correct unit in existing project
					String step7ReferenceNumber = getUniqueDeviceReferenceNumber(units[dCount], dItem.getDeviceReference());
					units[dCount].setStep7DeviceReferenceNumber(step7ReferenceNumber);

					// get the number of modules for the device
					int moduleCount = dItem.getModuleCount();
					//a device with only one module has no power module
					if(moduleCount == 1){
						displayErrorMessageMissingPowerModule(units[dCount].getUnitName());
						if(lockFile != null) {
							lockFile.deleteOnExit();
						}
						System.exit(1);
					}
					int lastSlot = 0;
					// Process the modules
					for (int mCount = 0; mCount < moduleCount; mCount++) {
						// Modules are sorted before the first access, so index 0 is the module in
						// slot 0, which is the head module.
						if (mCount == 0)
							dItem.sortModuleList();

						// get the module
						ModuleItem item = dItem.getModuleItem(mCount);
						logger.debug(dItem.getName()+"["+mCount+"] : {slot="+item.getSlot()+", Name="+item.getName()+", partNum="+item.getPartNumber()+", STWrite="+item.getSTWrite()+"}");
						if (mCount == 0){
							//the head module is always in slot 0
							Module headModule = PSSU.clone(PSSU.getInstance().getModulesByPartNo().get(new Integer(item.getPartNumber())));
							units[dCount].setIsHalfByteProcessImage(item.isHalfByteProcessImage());
							hm.setModule(headModule);
							units[dCount].setHeadModule(hm);				
						} else {
							// get the module position from STEP7 deviceItem
							String slot_str = item.getParameter("Slot");
							int slot = -1;
							try {
								slot = Integer.parseInt(slot_str);
								// Slots after the head must run 1, 2, 3 and so on without gaps. A
								// gap right after the head is reported as a missing power module,
								// and any other gap as an invalid unit; both end the process.
								if(slot != lastSlot+1) {
									if(lastSlot+1 == 1){
										displayErrorMessageMissingPowerModule(units[dCount].getUnitName());
									} else {
										displayErrorMessageInvalidUnit(units[dCount].getUnitName());
									}
									if(lockFile != null) {
										lockFile.deleteOnExit();
									}
									System.exit(1);
								}
								lastSlot = slot;
								// instantiate the module
								Integer itemPartNumber = new Integer(item.getPartNumber());
								logger.debug("searching for Module type with partnumber : " + itemPartNumber);
								PSSU pssu = PSSU.getInstance();
								Hashtable<Integer, Module> modulesByPartNo = pssu.getModulesByPartNo();
								Module prototypeModule = modulesByPartNo.get(itemPartNumber);
								logger.debug("Cloning from prototype Module : " + prototypeModule.getName());
								Module m = PSSU.clone(prototypeModule);
								if(m!=null) {
									// Module positions are zero-based, so STEP7 slot 1 becomes
									// position 0. Head modules are not counted.
									m.setPosition(slot - 1);
									m.setSlot(slot - 1);

									// set the module unit id
									m.setUnitId(units[dCount].getUnitID());
									setModuleAnding(item,m);
									units[dCount].addModule(m);		
								} 
							} catch( Exception e ) {
								ILogger.Singleton.getInstance().logp(4,
										this.getClass().toString(),
										"translate",
										StackTraceUtil.getStackTrace(e));
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch( Exception e ) {
			ILogger.Singleton.getInstance().logp(4,
					this.getClass().toString(),
					"translate",
					StackTraceUtil.getStackTrace(e));
			logger.error("An Exception occurred in translate", e);
			e.printStackTrace();
		}
		logger.trace("<<< translate()");
		return units;
	}

	/**
	 * Helper method to generate an internal device reference from the unit name
	 * @param unit
	 * @param deviceReferenceNumber
	 * @return the unique device reference number
	 */
	private String getUniqueDeviceReferenceNumber(Unit unit, String deviceReferenceNumber) {
		String uniqueName = unit.getUnitName();
		String uniqueDeviceReference = deviceReferenceNumber + "|" + uniqueName ;
		logger.debug("Unique DeviceReference for " + unit + " = " + uniqueDeviceReference);
		return uniqueDeviceReference;
	}

	/**
	 * Helper method to generate an internal device reference from the NameOfStation of the device
	 * @param dItem
	 * @return the unique device reference number
	 */
	private String getUniqueDeviceReferenceNumber(DeviceItem dItem) {
		String nameOfStation = dItem.getParameterValue("NameOfStation");
		String uniqueDeviceReference = dItem.getDeviceReference() + "|" + nameOfStation ;
		logger.debug("Unique DeviceReference = " + uniqueDeviceReference);
		return uniqueDeviceReference;
	}

	/**
	 * Helper method to generate the unit name from the NameOfStation of the device
	 * @param dItem the device item from the TPF file
	 * @return the name of the unit
	 */
	private String generateUnitName(DeviceItem dItem) {
		String unitName = "unit";
		String nameOfStation = dItem.getParameterValue("NameOfStation");
		if(nameOfStation != null){
			logger.debug("Generating Unit name from NameOfStation - " + nameOfStation);
			//the "unit name" is generated from the "nameOfStation
			unitName = nameOfStation;
		}
		return unitName;
	}

	/**
	 * Helper method to set the anding settings of the modules based off the corresponding STEP7 module.
	 * @param item the STEP7 module item
	 * @param m the logical module
	 */
	private void setModuleAnding(ModuleItem item, Module m) {
		Io io = m.getModuleChoice().getIo();
		if(io != null) {
			ModuleSTConfig stConfig = io.getModuleSTConfig();
			if(stConfig != null){
				if(item != null)
				{
					stConfig.setSTRead(item.getSTRead());		
				}
			}

			Output out = io.getOutput();
			if(out != null) {

				// This assumes item is non-null, unlike the read setting above. The STWrite value
				// is copied to the output, to every fail-safe output config as its anding value,
				// and to every standard output config.
				out.setSTWrite(item.getSTWrite());	
				for(OutputFSConfig outputFSConfig : out.getOutputFSConfig()){
					outputFSConfig.setAnding(item.getSTWrite());
				}
				for(OutputSTConfig outputSTConfig : out.getOutputSTConfig()){
					outputSTConfig.setSTWrite(item.getSTWrite());
				}
			}
		}
	}

	/**
	 * Method checkWirelessConfigurationIsIncorrect
	 * 
	 * This method is used to detect when incorrect wireless configurations exist in the TPF file,
	 * i.e. more than one base, a base that is not followed by a remote, a remote without a preceding base,
	 * more than 4 remotes, or fail safe modules within the wireless part of the unit.
	 * The errors shown in the following method will result in a failure to create the unit.
	 */
	private boolean checkWirelessConfigurationIsIncorrect(Unit unit) {
		System.out.println("jdoe - Step7Translator: "+ unit.getUnitName());
		Module[] mods = unit.getModule();
		int wirelessBaseCount = 0;
		int wirelessRemoteCount = 0;

		for(int i=0; i<mods.length; i++){
			// Device ID 5 is treated as a wireless base, and 6 and 11 as wireless remotes. The
			// rules are: at most one base, and no remote before it; the module right after the
			// base must be a remote; at most 4 remotes; and no "FS" module or 0x322 module may
			// come after the base.
			if(mods[i].getDeviceId() == 5) {
				if( wirelessBaseCount == 1 ){
					displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
							PilzResourceManager.instance().getResourceString(
									"MESSAGE_WIRELESS_ONLY_ONE_WIRELESS_BASE"));
					return true;
				}
				if( wirelessRemoteCount > 0 ){
					displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
							PCFResourceManager.getArgString(
									"MESSAGE_WIRELESS_WB_PRECEDED_WR",
									new Object[] { "" + (i + 1)} ));
					return true;
				}
				// next module has to be a wireless remote
				if((i + 1) == mods.length) {
					displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
							PilzResourceManager.instance().getResourceString(
									"MESSAGE_WIRELESS_WR_FOLLOWS_WB"));
					return true;
				} else if((i + 1) < mods.length) {
					if(mods[i+1].getDeviceId() == 5){
						displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
								PilzResourceManager.instance().getResourceString(
										"MESSAGE_WIRELESS_ONLY_ONE_WIRELESS_BASE"));
						return true;					
					}
					if((mods[i+1].getDeviceId() != 6) & (mods[i+1].getDeviceId() != 11)) {
						displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
								PilzResourceManager.instance().getResourceString(
										"MESSAGE_WIRELESS_WR_FOLLOWS_WB"));
						return true;
					}
				}
				wirelessBaseCount = 1;
			} else {
				// The non-short-circuit | operator evaluates both sides, which is harmless here
				// because both calls only read the device ID.
				if(( mods[i].getDeviceId() == 6 ) | ( mods[i].getDeviceId() == 11 )){
					if( wirelessBaseCount == 0 ){
						displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
								PCFResourceManager.getArgString(
										"MESSAGE_WIRELESS_WB_PRECEDED_WR",
										new Object[] { "" + (i + 1)} ));
						return true;
					}
					// The remote count is still 4 before the fifth remote is added, so the fifth
					// remote is rejected.
					if(wirelessRemoteCount == 4) { // at this point we have reached more than the 4 remotes
						displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
								PilzResourceManager.instance().getResourceString(
										"MESSAGE_WIRELESS_MAXIMUM_REMOTES_IN_UNIT"));
						return true;
					}
					wirelessRemoteCount++;
				} else if( mods[i].getType().equals( "FS" )) {
					if( wirelessBaseCount > 0 || wirelessRemoteCount > 0 ) {
						displayErrorMessageInvalidWirelessConfiguration( unit.getUnitName(),
								PilzResourceManager.instance().getResourceString(
										"MESSAGE_WIRELESS_FAILSAFE_NOT_ALLOWED_IN_REMOTES" ));
						return true;
					}
				} else if( mods[i].getDeviceId() == 0x322 ) {
					if( wirelessBaseCount > 0 || wirelessRemoteCount > 0 ) {
						displayErrorMessageInvalidWirelessConfiguration(unit.getUnitName(),
								PCFResourceManager.getArgString("MESSAGE_INDURANET_NO_SSI_INC",
										new Object[] { mods[i].getName() }));
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Helper method to display a warning that the power module is missing for the selected Unit
	 * @param unitName the name of the Unit that is missing the power module
	 */
	private void displayErrorMessageMissingPowerModule(String unitName) {
		String message = PilzResourceManager.instance().getResourceString(
				"MISSING_POWER_MODULE_IN_UNIT_FROM_STEP7_1") + unitName
				+ PilzResourceManager.instance().getResourceString(
						"MISSING_POWER_MODULE_IN_UNIT_FROM_STEP7_2");
		displayErrorMessage(message);
	}

	/**
	 * Helper method to display an error that the configuration of the selected Unit is invalid
	 * @param unitName the name of the Unit with the invalid configuration
	 */
	private void displayErrorMessageInvalidUnit(String unitName) {
		String message = PilzResourceManager.instance().getResourceString(
				"INVALID_UNIT_CONFIGURATION_FROM_STEP7_1") + unitName
				+ PilzResourceManager.instance().getResourceString(
						"INVALID_UNIT_CONFIGURATION_FROM_STEP7_2");
		displayErrorMessage(message);
	}

	/**
	 * Helper method to display a warning that the wireless configuration is invalid for the selected Unit
	 * @param unitName the name of the Unit with the invalid wireless configuration
	 * @param wirelessError the specific wireless translation error
	 */
	private void displayErrorMessageInvalidWirelessConfiguration(String unitName, String wirelessError) {
		String message = PilzResourceManager.instance().getResourceString(
				"INVALID_UNIT_CONFIGURATION_FROM_STEP7_1") + unitName + ":";
		message = message + "\n" + wirelessError;
		message = message + PilzResourceManager.instance().getResourceString(
				"INVALID_UNIT_CONFIGURATION_FROM_STEP7_2");
		displayErrorMessage(message);
	}

	/**
	 * Helper method to display an error message dialog
	 * @param message the message to display
	 */
	private void displayErrorMessage(String message) {
		this.presentation.displayErrorMessage(message);
	}

	/**
	 * Helper method to display an warning message dialog
	 * @param message the message to display
	 */
	private void displayWarningMessage(String message) {
		this.presentation.displayWarningMessage(message);
	}

	/**
	 * This method is used to verify that step 7 has been used to configure the 
	 * project and not some other source such as PLC.  This will be indicated 
	 * within the tpf file by including the slot position of the modules.
	 * 
	 * @return - is it generated from step 7
	 */
	private boolean isStep7Configuration(TemporaryParametersFile file) {
		int subsystemCount = file.getSubsystemCount();
		// process the subsystems
		for (int ssCount = 0; ssCount < subsystemCount; ssCount++) {
			SubsystemItem sItem = file.getSubsystem(ssCount);
			// then process each device
			int deviceCount = sItem.getDeviceItemCount();

			// process the devices
			for (int dCount = 0; dCount < deviceCount; dCount++) {
				DeviceItem dItem = sItem.getDeviceItem(dCount);
				// get the number of modules for the device
				int moduleCount = dItem.getModuleCount();
				//a device with only one module has no power module
				if(moduleCount == 1){
					displayErrorMessageMissingPowerModule(dItem.getName());
					return false;
				}
				int lastSlot = 0;
				// Process the modules
				for (int mCount = 0; mCount < moduleCount; mCount++) {
					if (mCount == 0){
						dItem.sortModuleList();
					}
					// get the module
					ModuleItem item = dItem.getModuleItem(mCount);

					// Modules after the head must have slots running 1, 2, 3 and so on. A missing,
					// unparsable or out-of-order slot means the file was not produced by STEP7.
					if (mCount != 0){
						// get the module position from STEP7 deviceItem
						String slot_str = item.getParameter("Slot");
						int slot = -1;
						try {
							slot = Integer.parseInt(slot_str);
							if(slot != lastSlot + 1) {
								if(lastSlot+1 == 1){
									displayErrorMessageMissingPowerModule(dItem.getName());
								} else {
									displayErrorMessageInvalidUnit(dItem.getName());
								}
								return false;
							}
							lastSlot = slot;
						} catch (Exception e) {
							ILogger.Singleton.getInstance().logp(4,
									this.getClass().toString(),
									"isStep7Configurator",
									StackTraceUtil.getStackTrace(e));
							e.printStackTrace();
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Copies the settings of the matching units of the existing project into the units
	 * of the project newly generated from the TPF file. Units are matched by their STEP7
	 * device reference, and their modules are then mapped according to the system configuration.
	 * 
	 * @param newProject the newly generated project from the TPF File
	 * @param existingProject the previous project
	 * @throws UserCancelledException 
	 */
	public void updateProject(Project newProject, Project existingProject) throws UserCancelledException {

		logger.trace(">>> updateProject(["+newProject.getName() + ":" +newProject.getProjectCRC() + "], [" + existingProject.getName() + ","+existingProject.getProjectCRC()+"])");

		for(int i=0; i<newProject.getUnitCount();i++)
		{
			Unit npUnit = newProject.getUnit(i);
			System.out.println(npUnit.getUnitName());
			// Units with an empty reference are skipped. A null reference passes this test, but
			// then fails on equalsIgnoreCase in the comparison below.
			if(npUnit.getStep7DeviceReferenceNumber() == null || npUnit.getStep7DeviceReferenceNumber().length() != 0){
				for(int j=0;j<existingProject.getUnitCount();j++){
					Unit exUnit = existingProject.getUnit(j);
					String npUnitDeviceRef = npUnit.getStep7DeviceReferenceNumber();
					String exUnitDeviceRef = exUnit.getStep7DeviceReferenceNumber();
					// A unit matches when the device references are equal ignoring case, or when
					// the new reference contains the existing one and ends with the existing unit
					// name, so "ref|Name" matches an existing "ref" on a unit called "Name". Only
					// the first matching existing unit is used, because every path through the
					// match ends in break or continue.
					if(npUnitDeviceRef.equalsIgnoreCase(exUnitDeviceRef) || 
							(npUnitDeviceRef.contains(exUnitDeviceRef) && npUnitDeviceRef.endsWith(exUnit.getUnitName())))
					{
						//Set all Unit Properties which arent hardware related and which aren't obtained in the TPF file
						npUnit.setBaseModuleType(exUnit.getBaseModuleType());
						npUnit.setBase2Module(exUnit.getBase2Module());
						npUnit.setCoated(exUnit.getCoated());
						npUnit.setCompactConnectorType(exUnit.getCompactConnectorType());
						npUnit.setCRail(exUnit.getCRail());
						npUnit.setEthernetConnectionPortNumber(exUnit.getEthernetConnectionPortNumber());
						npUnit.setEthernetConnectionSerialNumber(exUnit.getEthernetConnectionSerialNumber());
						npUnit.setProfinetStartInputAddress(exUnit.getProfinetStartInputAddress());
						npUnit.setProfiSafeAddress(exUnit.getProfiSafeAddress());
						npUnit.setUnitPowerConsumptionPercentage(exUnit.getUnitPowerConsumptionPercentage());
						npUnit.setWirelessConfiguration(exUnit.getWirelessConfiguration());

						//compare the system configurations of both units
						String npSystemConfig = UnitUtils.getSystemConfiguration(npUnit);
						String exSystemConfig = UnitUtils.getSystemConfiguration(exUnit);
						// An index of 0 means the existing module sequence is a prefix of the new
						// one. A positive index means it occurs further in, and that case falls
						// through to the slot-by-slot takeover without a mapping dialog.
						int index = npSystemConfig.indexOf(exSystemConfig);
						logger.debug("Comparison result = " + index  + " ==> " + npSystemConfig + " and " + exSystemConfig);
						if(index < 0) {	
							logger.debug("Failed to find exact subset of modules from existing PSSu Project contained within the TPF file");
							if (canMap(npUnit.getModule(), exUnit.getModule())) 
							{
								Module[] newModules = npUnit.getModule();
								Module[] oldModules = exUnit.getModule();
								ModuleMapper moduleMapper = new ModuleMapper(oldModules, newModules);												
								Map<Module, Module> moduleMapping = moduleMapper.map();
								Set<Module> newModuleSet = moduleMapper.getNewModules();
								if(moduleMapping != null && newModuleSet.size() > 0) {
									ModuleConfigurationMappingDialog dlg = new ModuleConfigurationMappingDialog(new Shell(SWT.ON_TOP), npUnit, exUnit, moduleMapping);
									// throw exception which results in exit and the unit is not created
									if(dlg.isCancelPressed()){
										throw new UserCancelledException("User cancelled out of the ModuleConfigurationMapping");
									}
									// After the mapping dialog this unit is done. The continue
									// moves on to the next existing unit, so a later existing unit
									// with the same reference can still be applied.
									continue;
								}
							}
						} 
						if( index == 0 ) {
							logger.debug("Found modules of existing PSSu Project as subset of TPF Modules");
							Module[] newModules = npUnit.getModule();
							Module[] oldModules = exUnit.getModule();
							ModuleMapper moduleMapper = new ModuleMapper(oldModules, newModules);												
							Map<Module, Module> moduleMapping = moduleMapper.map();
							Set<Module> newModuleSet = moduleMapper.getNewModules();
							if(moduleMapping != null && newModuleSet.size() > 0) {
								ModuleConfigurationMappingDialog dlg = new ModuleConfigurationMappingDialog(new Shell(SWT.ON_TOP), npUnit, exUnit, moduleMapping);
								// throw exception which results in exit and the unit is not created
								if(dlg.isCancelPressed()){
									throw new UserCancelledException("User cancelled out of the ModuleConfigurationMapping");
								}
								continue;
							}
						}

						// check whether the existing unit contains modules without device table status
						boolean containsOtherModules = false;
						Module[] oldModules = exUnit.getModule();
						for (Module oldModule: oldModules) {
							if (!ModuleUtils.doesModuleHaveDeviceTableStatus(oldModule)) {
								containsOtherModules = true;
								break;
							}
						}
						// Only when every existing module has a device table status are the
						// existing modules copied slot by slot. The copy stops at the first slot
						// whose device IDs differ, and the remaining new modules are kept.
						if (!containsOtherModules) {
							// take over the existing modules as long as the device IDs match slot by slot
							int minNumOfMods = Math.min(npUnit.getModuleCount(), exUnit.getModuleCount());
							for (int k = 0; k < minNumOfMods; k++) {
								Module npMod = npUnit.getModule(k);
								Module exMod = exUnit.getModule(k);

								boolean canContinue = (npMod.getDeviceId() == exMod.getDeviceId());		

								if(canContinue) {
									//set the new Module in this index slot of the newProject unit
									npUnit.setModule(k, exMod);
								} else {
									break;
								}
							}
							break;
						}
						Vector<Module> moduleList = new Vector<Module>();
						int euIndex = 0;
						int euModuleCount = exUnit.getModuleCount();
						//set up a vector of modules for the npUnit
						for( int k = 0; k < npUnit.getModuleCount(); k++ ) {
							Module npMod = npUnit.getModule(k);

							boolean leakOfInfo = false;
							// Once all existing modules are used up, the remaining TPF modules are
							// added unchanged. For example, with 3 existing modules and 5 TPF
							// modules, TPF modules 4 and 5 are appended.
							if(euIndex != euModuleCount) {
								while( euIndex < euModuleCount ) {
									Module exMod = exUnit.getModule(euIndex++);
									short deviceID = exMod.getDeviceId();
									System.out.println(npMod.toString());
									System.out.println(exMod.toString());
									// modules with the device IDs 0, 7, 8, 9 and 3 are taken over without comparison
									if(deviceID != 0x0 && deviceID != 0x07 && deviceID != 0x08 && deviceID != 0x09
											&& deviceID != 0x03) {
										// An existing module with a comparable device ID is taken
										// over only if it equals the current TPF module. The first
										// mismatch ends the whole merge, and the unit keeps only
										// the modules collected so far.
										if(npMod.getDeviceId() == deviceID  )
										{
											System.out.println("jdoe - Step7Translator: adding: " + exMod.toString() + " to " + npUnit.getUnitName());												
											logger.debug("Step7Translator::updateProject(): adding: " + exMod.toString() + " to " + npUnit.getUnitName());
											moduleList.add(exMod);
											break;
										}
										leakOfInfo = true; // no need to continue, drop out
										break;
									}
									System.out.println("jdoe - Step7Translator: adding: " + exMod.toString() + " to " + npUnit.getUnitName());												
									logger.debug("Step7Translator::updateProject(): adding: " + exMod.toString() + " to " + npUnit.getUnitName());
									moduleList.add(exMod);
								}
							} else {
								moduleList.add(npMod);
							}
							System.out.println("k=" + k);
							System.out.println("euIndex=" + euIndex);
							if(leakOfInfo) {
								break;
							}
						}

						// create a new array and copy the collected modules
						Module[] modules = new Module[moduleList.size()];
						for( int k = 0; k < modules.length; k++ ) {
							modules[k] = moduleList.get(k);
						}

						moduleList.removeAllElements();
						moduleList = null;
						npUnit.setModule(modules);
						break;
					}
				}
			}
		}

		String comment = existingProject.getComment();
		if(comment != null){
			newProject.setComment(comment);
		}
		// The existing project name always wins here. The caller may later swap the default name
		// "Configure1" or an empty name for the TPF project name.
		String name = existingProject.getName();
		if(name != null){
			newProject.setName(name);
		} 

		logger.trace("<<< updateProject(["+newProject.getName() + "," +newProject.getProjectCRC() + "]" + existingProject.getName() + ","+existingProject.getProjectCRC()+"])");
	}

	/**
	 * Helper method to add the unit comments collected by "getStep7Comments()" to the units of the project
	 * @param project the saved project from PSSU
	 */
	public static void addStep7UnitComments(Project project)
	{	
		Unit[] units = project.getUnit();
		if(units == null) return;

		for(int i=0; i<units.length; i++) 
		{
			// This assumes getStep7Comments has already run. Otherwise the static map is null and
			// this line throws.
			String comment = _step7UnitComments.get(units[i].getUnitName());
			if(comment != null){
				units[i].setComment(comment);
			}
		}
	}

	/**
	 * Returns the byte representation of an object
	 * @param obj the object
	 * @return the byte[] of the object provided
	 */
	public static byte[] getBytes( Object obj )
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream( bos ) ; 
			oos.writeObject( obj );
			oos.flush(); 
			oos.close(); 
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] data = bos.toByteArray();
		return data;
	}


	/**
	 * Helper method to set the Unit that was selected in STEP7 as the selected Unit in PSSU
	 * @param unit
	 */
	public static void setSelectedSTEP7Device(Unit[] unit) {
		// reset all the selected flags from previous projects (for unit comparison etc)
		for(int i=0;i<unit.length;i++) {
			unit[i].setSelectedInSTEP7(false);
		}

		// When there is no reference, the unit is matched by name. Otherwise it is matched by
		// exact reference, or by containment plus the name suffix, the same rule that
		// updateProject uses.
		if(_selectedDeviceSTEP7Reference == null || _selectedDeviceSTEP7Reference.length() == 0) {
			// There is no STEP7 reference, so match using the name if possible.
			for(int i=0;i<unit.length;i++) {
				if(unit[i].getUnitName().equalsIgnoreCase(_selectedDeviceSTEP7Name)) {
					unit[i].setSelectedInSTEP7(true);
					// found the entry, so break out of for loop
					break;
				} else {
					unit[i].setSelectedInSTEP7(false);
				}
			}
		}
		else {
			for(int i=0;i<unit.length;i++) {

				if(unit[i].getStep7DeviceReferenceNumber() != null) {
					if(unit[i].getStep7DeviceReferenceNumber().equals(_selectedDeviceSTEP7Reference)	||
							(_selectedDeviceSTEP7Reference.contains(unit[i].getStep7DeviceReferenceNumber()) && _selectedDeviceSTEP7Reference.endsWith(unit[i].getUnitName()))){
						unit[i].setSelectedInSTEP7(true);
						// found the entry, so break out of for loop
						break;
					} else {
						unit[i].setSelectedInSTEP7(false);
					}
				}
				else {
					unit[i].setSelectedInSTEP7(false);
				}
			}
		}
	}

	/**
	 * Helper method to collect the units which have no STEP7 device reference
	 * @param units
	 * @return the vector of units for which no step7 device reference exists
	 */
	public static Vector<Unit> checkForMissingSTEP7DeviceReferences(Unit[] units) {
		Vector<Unit> missingSTEP7References = null;
		for(int i=0;i<units.length;i++) {
			if(units[i].getStep7DeviceReferenceNumber() == null){
				if(missingSTEP7References == null) {
					missingSTEP7References = new Vector<Unit>();
				}
				missingSTEP7References.add( units[i] );
			} else if(units[i].getStep7DeviceReferenceNumber().length() == 0) {
				if(missingSTEP7References == null) {
					missingSTEP7References = new Vector<Unit>();
				}
				missingSTEP7References.add( units[i] );
			}
		}
		return missingSTEP7References;
	}

	private void enterUnitNameForMissingDeviceReferences(Unit[] unit) {
		Set<String> uniqueNames = new HashSet<String>();
		Set<String> duplicateNames = new HashSet<String>();
		for(int i=0;i<unit.length;i++){
			// A name is moved to the duplicate set the second time it appears. A third occurrence
			// puts it back into the unique set, but it stays in the duplicate set, so it still
			// counts as a duplicate.
			if( uniqueNames.contains(unit[i].getUnitName()) ) {
				uniqueNames.remove(unit[i].getUnitName());
				duplicateNames.add(unit[i].getUnitName());
			} else {
				uniqueNames.add(unit[i].getUnitName());
			}
		}
		for(int i=0;i<unit.length;i++) {
			String name = unit[i].getUnitName();

			if(unit[i].getStep7DeviceReferenceNumber() == null || unit[i].getStep7DeviceReferenceNumber().length() == 0) {
				// units with duplicate names get their unit ID appended to stay unique
				if(duplicateNames.contains(unit[i].getUnitName())) {
					// For example, two units named "Drive" with IDs 2 and 5 get "Drive/2" and
					// "Drive/5". After getUniqueDeviceReferenceNumber, the stored reference
					// becomes "Drive/2|Drive".
					name = name + "/" + unit[i].getUnitID();
				} 
				logger.error("Setting Step7DeviceReferenceNumber directly to name is not allowed...");
				unit[i].setStep7DeviceReferenceNumber(getUniqueDeviceReferenceNumber(unit[i], name));
				logger.warn("Unit[ID="+unit[i].getUnitID()+"] DeviceReference set to " + name);
			}
		}
	}

	private static Vector<Unit> getUnitsWhichHaveUnitNameAsDeviceReference(Unit[] unit) {
		Vector<Unit> unitVec = null;
		for(int i=0;i<unit.length;i++) {
			System.out.println("jdoe - Step7Translator: " + unit[i].getStep7DeviceReferenceNumber() + " " + unit[i].getUnitName());
			// This assumes every unit already has a non-null reference, which the caller ensures
			// by filling in missing references first. It returns null instead of an empty vector
			// when no unit qualifies.
			if(unit[i].getStep7DeviceReferenceNumber().equalsIgnoreCase(unit[i].getUnitName()) ||
					unit[i].getStep7DeviceReferenceNumber().equalsIgnoreCase(unit[i].getUnitName() + "(" + unit[i].getUnitID()+")")) {
				if(unitVec == null) {
					unitVec = new Vector<Unit>();
				}
				unitVec.add(unit[i]);
			} 
		}
		return unitVec;
	}


	public Map<Module, Module> map(Module[] exModules, Module[] tpfModules) {
		ModuleMapper mapper = new ModuleMapper(exModules, tpfModules);
		return mapper.map();
	}

	/**
	 * This method is used to determine if the TPF Unit configured in STEP7 can be mapped to the configured PSSu project unit.
	 * @param tpfModules - the modules from the TPF file intended to be mapped into the selected device.
	 * @param configuredModules - the modules currently configured in the Project's Unit
	 * @return true - can map || false - cant map
	 */
	private boolean canMap(Module[] tpfModules, Module[] configuredModules) {
		logger.trace(">>> canMap("+tpfModules+", "+configuredModules+")");
		if(tpfModules == null){
			logger.warn("Step7Translator: cannot map: tpfModules == null");
			return false;
		}

		if(tpfModules.length == 0){
			logger.warn("Step7Translator: cannot map: tpfModules.length == 0");
			return false;
		}

		// A module list of length 1 holds only the power module, which leaves nothing to map.
		if(tpfModules.length == 1){
			//means that has only power module
			logger.debug("Step7Translator: cannot map: tpfModules.length == 1");
			return false;
		}

		if(configuredModules == null){
			logger.warn("Step7Translator: cannot map: configuredModules == null");
			return false;
		}

		if(configuredModules.length == 0){
			logger.warn("Step7Translator: cannot map: configuredModules.length == 0");
			return false;
		}

		if(configuredModules.length == 1) {
			//means that has only power module
			logger.debug("Step7Translator: cannot map: configuredModules.length == 1");
			return false;
		}

		//Ensure there are configurable modules configured in the new tpf file
		Vector<Short> configurableTPFModulesID = null;
		for(int i=0;i<tpfModules.length; i++) {
			if(ModuleConfigurationMappingDialog.isConfigurableModule(
					tpfModules[i].getDeviceId())) {
				if(configurableTPFModulesID == null) {
					configurableTPFModulesID = new Vector<Short>();
				}
				configurableTPFModulesID.add(tpfModules[i].getDeviceId());
			}
		}
		
		if(configurableTPFModulesID == null){
			logger.debug("Step7Translator: cannot map: no configurable modules in the TPF module list");
			return false;
		} 

		boolean canMap = false;
		for( int i = 0; i < configuredModules.length; i++ ) {
			for(int j=0;j<configurableTPFModulesID.size();j++) {
				// The Short values from the vector are unboxed for the comparison, so this
				// compares device IDs by value.
				if(configurableTPFModulesID.get(j) == configuredModules[i].getDeviceId() ){
					canMap = true;
					//at least one of the configured modules can be mapped, so good enough
					break;
				}
			}
			if(canMap) break;
		}

		if(!canMap) {
			logger.debug("Step7Translator: cannot map: there are no configurable modules in the configuredModules Vector that are in configurableTPFModulesID");
		}

		configurableTPFModulesID.removeAllElements();
		configurableTPFModulesID = null;
		logger.trace("<<< canMap("+tpfModules+", "+configuredModules+") = " + canMap);
		return canMap;
	}
}

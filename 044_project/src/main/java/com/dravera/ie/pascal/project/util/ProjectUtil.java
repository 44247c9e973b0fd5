package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageValue;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageType;
import com.dravera.ie.pascal.library.util.LibraryUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ProjectUtil {

	public static String getProjectFilePath(ProjectType project){
		// The result is the project folder (always ending in a separator) plus the project name
		// and the full PSC extension, so a saved project at /p/Demo/Demo.psc maps back to the same
		// file.
		String projectFilePath = getProjectFolderPath(project) + project.getName() + FileExtension.PSC.getFullExtension();
		return projectFilePath;
	}
	
	/**
	 * Returns a path that always ends with a file separator, so callers can append a file or
	 * folder name directly.
	 */
	public static String getProjectFolderPath(ProjectType project){
		String projectFolderPath = null;
		Resource projectResource = project.eResource();
		if(projectResource != null){
			// A saved project lives next to its resource file, so the folder is the parent of the
			// resource's file path.
			File projectFile = new File(projectResource.getURI().toFileString());
			projectFolderPath = StringUtil.appendFileSeparator(projectFile.getParentFile().getAbsolutePath());
		}
		else{
			//Project has not been saved before
			projectFolderPath =  StringUtil.appendFileSeparator(StringUtil.appendFileSeparator(project.getDirectoryPath()) + project.getName());
		}
		return projectFolderPath;
	}
	
	public static String getProjectAttachmentsFolderPath(ProjectType project){
		String modProjectFolderPath =  getProjectFolderPath(project);
		String projectAttachmentsFolderPath = modProjectFolderPath + "attachments";
		return projectAttachmentsFolderPath;
	}
	
	public static String getProjectImagesFolderPath(ProjectType project){
		String modProjectFolderPath =  getProjectFolderPath(project);
		// The images folder is named after the PNG extension in upper case, directly inside the
		// project folder.
		String projectImagesFolderPath = modProjectFolderPath + FileExtension.PNG.getExtension().toUpperCase();
		return projectImagesFolderPath;
	}
	
	public static File getProjectImagesFolder(ProjectType project, boolean createIfNotExists){
		String projectImagesFolderPath = getProjectImagesFolderPath(project);
		File imagesFolder = new File(projectImagesFolderPath);
		
		// Only a single level is created, so the project folder itself must already exist or the
		// images folder is not made.
		if(createIfNotExists && !imagesFolder.exists()){
			imagesFolder.mkdir();
		}
		
		return imagesFolder;
	}
	
	public static File getProjectImagesFolder(ProjectType project){
		return getProjectImagesFolder(project, false);
	}
	
	public static void copyDeviceImageFromProjectToProject(ProjectType sourceProject, ConfiguredComponentType configuredComponent, ProjectType targetProject) throws ProjectException{
		// Identity check only: copying within the same project object would copy the image onto
		// itself.
		if(sourceProject == targetProject){
			//No need to do anything
			return;
		}
		
		Device device = configuredComponent.getProjComponent().getDevice();
		
		if(!StringUtil.isStringNullOrEmpty(device.getIconFileName())){
			//copy image from source project to image folder of target project
			if(FileUtils.isRelativePath(device.getIconFileName())){
				String sourceProjectFolderPath = getProjectFolderPath(sourceProject);
				File imageFile = new File(sourceProjectFolderPath, device.getIconFileName());
	
				try{
					// The image is copied into the images folder of the target project, which is
					// created on demand.
					FileUtils.copy(imageFile, getProjectImagesFolder(targetProject, true));
				}catch(IOException e){
					throw new ProjectException(ProjectErrorType.CANNOT_COPY_PROJECT_RESOURCES, e);
				}
			}
		}
	}
	
	public static void copyDeviceImageFromLibraryToProject(File libraryFolder, Device device, ProjectType project) throws ProjectException{
		if(!StringUtil.isStringNullOrEmpty(device.getIconFileName())){							
			//Check for one device
			if(FileUtils.isRelativePath(device.getIconFileName())){
				File imgFile = new File(libraryFolder, device.getIconFileName());
				// A missing library image is skipped silently, unlike the project-to-project copy,
				// which lets the copy fail.
				if(imgFile.exists()){	
					//copy image from library to image folder of project					
					try{
						FileUtils.copy(imgFile, getProjectImagesFolder(project, true));
					}catch(IOException e){
						throw new ProjectException(ProjectErrorType.CANNOT_COPY_LIBRARY_RESOURCES, e);
					}
				}
			}

		}
	}
	
	public static void copyDeviceImageFromLibraryToProject(Manufacturer manufacturer, Device device, ProjectType project) throws ProjectException{
		String manufFolder = LibraryUtil.getLibraryFolderPath(manufacturer);
		ProjectUtil.copyDeviceImageFromLibraryToProject(new File(manufFolder), device, project);
	}
	
	public static String getActiveStandardString(ProjectType proj){
		String actStdName = "";
		if(proj==null)
			return ProjectMessages.SAFETY_RELATED_FUNCTION_62061 + " " + "/" + " " + ProjectMessages.SAFETY_RELATED_FUNCTION_13849_dash_1;//display both standards options
		
		// Any classification other than "PL" or "SIL", including a different case, falls through
		// to the unknown-standard text.
		if(proj.getProjectStandard().getClassificationType().compareTo("PL")==0)
			actStdName = ProjectMessages.SAFETY_RELATED_FUNCTION_13849_dash_1;
		else
			if(proj.getProjectStandard().getClassificationType().compareTo("SIL")==0)
				actStdName = ProjectMessages.SAFETY_RELATED_FUNCTION_62061;					
			else
				actStdName = ProjectMessages.PAScalProjectManager_Unknown_Standard;

		return actStdName;
	}
    public static boolean isNewProject(ProjectType proj){
    	// A null project counts as not new.
    	if(proj!=null)
    		if( !proj.isIsUserSaved() )
    			return true;
		return false;
	}
	/**
	 * checks whether the device type of the use case can be used for the srp compared to a configured 
	 * component. 
	 * The compared objects (i.e. the project, srp, component) are not changed
	 * in any way.
	 * @param classificationType
	 * @param configuredComponent
	 * @param uc
	 * @return
	 */
	public static InvalidDeviceStatus getUseCaseStatus(String classificationType, ConfiguredComponentType configuredComponent, UseCase uc) {

		SRPType srp = configuredComponent.getParentSRP();
		// The SRP is cast to SRPTypePL only when the classification is "PL", so a PL
		// classification with another SRP type would fail here.
		boolean isGroupingSubsystem = classificationType.equals("PL") && 
			GroupingSubsystemHandler.isGroupingSubsystem((SRPTypePL)srp);
		
		if(isGroupingSubsystem){
			List<IOperatingModeFilter> filters = GroupingSubsystemHandler.getDeviceAllowedInGroupingSubsystemFilters();
			ValidateResult result = ProjectDeviceTypeFilters.checkUseCaseAgainstDeviceTypeFilters(uc, filters);
			if(!result.isValid()){
				return InvalidDeviceStatus.INVALID_FOR_GROUPING_SUBSYSTEM;
			}
		}
		else{
			// The check runs on a copy of the SRP with this component removed, so the component is
			// not counted against its own replacement and the real SRP stays untouched.
			SRPType clonedSRP = EcoreUtil.copy(srp);
			removeConfiguredComponent(clonedSRP, configuredComponent, configuredComponent.getChannelNo());
			
			ValidateResult result = ProjectDeviceTypeFilters.isUseCaseValidForTarget(classificationType, uc, clonedSRP, configuredComponent, configuredComponent.getChannelNo(), false);
			if(!result.isValid()){
				//no operating modes available of device able to use for srp
				return InvalidDeviceStatus.INVALID_NO_OPERATING_MODES_LEGAL;
			}
		}
		// Null means the use case is acceptable; only failures return a status.
		return null;
	}
	
	/**
	 * checks whether the device types of the device can be used for the srp compared to a configured 
	 * component. 
	 * The compared objects (i.e. the project, srp, component) are not changed
	 * in any way.
	 * @param classificationType
	 * @param configuredComponent
	 * @param dev
	 * @return
	 */
	public static InvalidDeviceStatus getDeviceStatus(String classificationType, ConfiguredComponentType configuredComponent, Device dev) {	
		SRPType srp = configuredComponent.getParentSRP();
		boolean isGroupingSubsystem = classificationType.equals("PL") &&
			GroupingSubsystemHandler.isGroupingSubsystem((SRPTypePL)srp);
		
		if(isGroupingSubsystem){
			List<IOperatingModeFilter> filters = GroupingSubsystemHandler.getDeviceAllowedInGroupingSubsystemFilters();
			ValidateResult result = ProjectDeviceTypeFilters.checkDeviceAgainstDeviceTypeFilters(dev, filters);
			if(!result.isValid()){
				return InvalidDeviceStatus.INVALID_FOR_GROUPING_SUBSYSTEM;
			}
		}
		else{
			// Same approach as for use cases: validate against a copy without the current
			// component so the live model is not changed.
			SRPType clonedSRP = EcoreUtil.copy(srp);
			removeConfiguredComponent(clonedSRP, configuredComponent, configuredComponent.getChannelNo());
			
			List<DeviceType> filteredList = ProjectDeviceTypeFilters.filterDeviceTypesForTarget(classificationType, dev, clonedSRP, configuredComponent, configuredComponent.getChannelNo(), false);
			if(filteredList.isEmpty()){
				//no operating modes available of device able to use for srp
				return InvalidDeviceStatus.INVALID_NO_OPERATING_MODES_LEGAL;
			}
		}
		// Null means at least one device type of the device is usable.
		return null;
	}
	
	/**
	 * returns a filtered deviceSet where device and use cases without given deviceTypes are removed
	 * 
	 * @param deviceSet
	 * @param deviceTypes
	 * @return
	 */
	public static DeviceSet getFilteredDeviceSet(DeviceSet deviceSet, List<DeviceType> deviceTypes) {
		
		// Removals are collected first and applied after the loop, because removing from an EList
		// while iterating over it would break the iteration.
		List<Device> devicesToBeRemoved = new LinkedList<Device>();
		for (Device device : deviceSet.getDevice()) {
			List<UseCase> useCasesToBeRemoved = new LinkedList<UseCase>();
			for (UseCase uc : device.getUseCases().getUseCase()) {
				if (!deviceTypes.contains(uc.getParameter().getDeviceType())) {
					useCasesToBeRemoved.add(uc);
				}
			}
			// This changes the passed-in set in place; the returned set is the same object, not a
			// copy.
			device.getUseCases().getUseCase().removeAll(useCasesToBeRemoved);
			// A device whose use cases were all removed is dropped as well.
			if (device.getUseCases().getUseCase().isEmpty()) {
				devicesToBeRemoved.add(device);
			}
		}
		deviceSet.getDevice().removeAll(devicesToBeRemoved);

		return deviceSet;
	}
	
	
	/**
	 * Returns the language of the project component containing the device, or null.
	 * @param dev
	 * @return
	 */
	public static Language getProjectLanguage(Device dev){
		EObject rootContainer = dev.eContainer();
		// Only the direct container is checked, so a device nested deeper below a project
		// component yields null.
		if(rootContainer!= null && rootContainer instanceof ProjComponentType)
			return ((ProjComponentType) rootContainer).getLanguage();
		return null;
	}

	
	/**
	 * checks if two device objects are equal. The device has to be from the same library
	 * for this method to work
	 * @param pco
	 * @param selected
	 * @return
	 */
	public static boolean isSameDevice(ProjComponentType pco, Device selected){
		Device pd = pco.getDevice();
		
		// The root container decides whether the selected device comes from a library; devices not
		// rooted in a Manufacturer never match.
		EObject manufContainer = EcoreUtil.getRootContainer(selected);
		
		if(manufContainer != null && manufContainer instanceof Manufacturer){
			//compare based on library details and identifier
			//project language does not have to be the same as library language
			Manufacturer manuf = (Manufacturer) manufContainer;
			Language libLanguage = manuf.getLanguage();
			boolean librariesAreTheSame = isLibraryDetailsEqual(pco, manuf);
			if(librariesAreTheSame &&
					selected.getIdentifier().equals(pd.getIdentifier())){
				//compare use cases to see if they are equal
				for(UseCase uc : selected.getUseCases().getUseCase()){
					// A single use case matching the selected constraints is enough to count as
					// the same device.
					if(uc.isSameConstraints(libLanguage, pco.getSelectedConstraints()))
						return true;
				}
			}			
		}
		return false;
	}
	
	
	/**
	 * Returns the object itself or its nearest container whose class is (or implements) the target class.
	 * @param obj
	 * @param targetClass
	 * @return
	 */
	public static EObject getParentEObject(EObject obj, Class targetClass){
		if(obj!=null){
			boolean targetIsFound = false;
			// Only interfaces declared directly by the object's class are checked, not those
			// inherited from superclasses or superinterfaces.
			if(targetClass.isInterface()){					
				Class[] interfaces = obj.getClass().getInterfaces();
				//check to see if obj object implements the targetClass
				for(Class in : interfaces){
					if(targetClass.getName().equals(in.getName())){
						targetIsFound = true;
						break;
					}
				}						
			}
			else
				//check to see if current container is of type targetClass
				if(obj.getClass().getName().equals(targetClass.getName()))
					targetIsFound = true;
					
			if(targetIsFound){
				return obj;
			}
			else
				//recursively call this method on the container of the current object
				return getParentEObject(obj.eContainer(), targetClass);					
		}
	
		return null;
	}
	
	public static UseCase getUseCaseFromDeviceType(DeviceType dt){
		return (UseCase) getParentEObject(dt,UseCase.class);
	}
	
	public static Device getDeviceFromUseCase(UseCase uc){
		return (Device) getParentEObject(uc,Device.class);
	}

	public static boolean isLibraryDetailsEqual(ProjComponentType pco, Manufacturer manuf){
		// All three details must be set and equal; a null value on the project component side
		// never matches.
		boolean libraryNamesEqual = pco.getDeviceLibraryName() != null && 
		pco.getDeviceLibraryName().equals(manuf.getDBFileName());
		
		boolean libraryVersionsEqual = pco.getDeviceLibraryVersion() != null && 
		pco.getDeviceLibraryVersion().equals(manuf.getVersion());
		
		boolean manufacturerNamesEqual = pco.getDeviceManufacturerName() != null && 
		pco.getDeviceManufacturerName().equals(manuf.getName());

		
		return manufacturerNamesEqual && libraryNamesEqual && libraryVersionsEqual;
	}
	
	public static boolean compareDevice(Device device1, Device device2){
		// Device1 is read in its project language and device2 in its library language.
		return compareDevice(device1, getProjectLanguage(device1), device2, LibraryUtil.getLibraryLanguage(device2));
	}
	
	private static boolean  bothSetOrBothNull(Object obj1, Object obj2){
		// True when both are null or both are non-null; values are not compared.
		if((obj1!=null && obj2!=null) || (obj1==null && obj2==null))
			return true;
		return false;
	}
	
	/**
	 * Compares two language values by key and by their text in the given languages.
	 * 
	 * @param valueType
	 * @param lang1
	 * @param lv1
	 * @param lang2
	 * @param lv2
	 * @return
	 */
	private static boolean isLanguageValueEqual(
			 LanguageType valueType,
			 Language lang1,
			 LanguageValue lv1,
			 Language lang2,
			 LanguageValue lv2){
		if(!bothSetOrBothNull(lv1, lv2))
			return false;
		
		if(lv1!=null && lv2!=null){
			//check keys
			if(!lv1.getKey().equals(lv2.getKey()))
				return false;
			switch(valueType){
			case DESCRIPTION:
				if(!DeviceModelUtil.getDescription(lang1, lv1).equals(DeviceModelUtil.getDescription(lang2, lv2)))
					return false;
				break;
			case DOCFILENAME:
				if(!DeviceModelUtil.getDocFileName(lang1, lv1).equals(DeviceModelUtil.getDocFileName(lang2, lv2)))
					return false;
				break;
			case GROUP:
				if(!DeviceModelUtil.getGroup(lang1, lv1).equals(DeviceModelUtil.getGroup(lang2, lv2)))
					return false;
				break;
			case INFO:
				if(!UseCaseModelUtil.getLanguageInfo(lang1, lv1).equals(UseCaseModelUtil.getLanguageInfo(lang2, lv2)))
					return false;
				break;
			case NAME:
				if(!DeviceModelUtil.getDeviceName(lang1, lv1).equals(DeviceModelUtil.getDeviceName(lang2, lv2)))
					return false;
				break;
			default:
				break;
			}						
		}
		return true;
	}
	
	
	/**
	 * Comparing device1 from project1 and device2 from project2.
	 * All language values are compared using the language of the corresponding device.
	 * @param in_device1
	 * @param lang1
	 * @param in_device2
	 * @param lang2
	 * @return
	 */
	public static boolean compareDevice(Device in_device1, Language lang1, Device in_device2, Language lang2){		
		//group
		if(!isLanguageValueEqual(LanguageType.GROUP, lang1, in_device1.getGroup(), lang2, in_device2.getGroup()))
			return false;

		//name
		if(!isLanguageValueEqual(LanguageType.NAME, lang1, in_device1.getName(), lang2, in_device2.getName()))
			return false;
		
		//desc
		if(!isLanguageValueEqual(LanguageType.DESCRIPTION, lang1, in_device1.getDescription(), lang2, in_device2.getDescription()))
			return false;
		
		//doc
		if(!isLanguageValueEqual(LanguageType.DOCFILENAME, lang1, in_device1.getDocFileName(), lang2, in_device2.getDocFileName()))
			return false;
		
		//icon filename
		if(!bothSetOrBothNull(in_device1.getIconFileName(), in_device2.getIconFileName()))
			return false;
		
		// The first check guarantees both names are set or both are null, so only the both-set
		// case needs an equals check.
		if(in_device1.getIconFileName()!=null && in_device2.getIconFileName()!=null)
			if(!in_device1.getIconFileName().equals(in_device2.getIconFileName()))
				return false;
		
		//archive
		if(in_device1.isArchive() != in_device2.isArchive())
			return false;
		
		//check number of use cases
		if(!(in_device2.getUseCases().getUseCase().size() == in_device1.getUseCases().getUseCase().size()))
			return false;
		
		//check use cases
		UseCase ucLibrary = null;
		for(UseCase ucProjLib : in_device2.getUseCases().getUseCase()){//library project
			// The matching use case in device1 is found by device2's constraint keys; if none is
			// found, isUseCaseEqual receives null and returns false.
			ucLibrary = in_device1.getUseCase(lang1, ucProjLib.getConstraintsKeyAsList());
			if(!isUseCaseEqual(ucLibrary, lang1, ucProjLib, lang2))
				return false;		
		}
		
		return true;
	}

	
	/**
	 * Compares the functions, info and device type parameters of two use cases.
	 * 
	 * @param ucProject
	 * @param lang1
	 * @param ucLibrary
	 * @param lang2
	 * @return
	 */
	private static boolean isUseCaseEqual(UseCase ucProject, Language lang1, UseCase ucLibrary, Language lang2){
		//null check
		if(ucProject==null)
			return false;
		
		Function projFunc = ucProject.getFunction();
		Function libFunc = ucLibrary.getFunction();
		
		//function type: check for input
		if(projFunc.isInputFunction() != libFunc.isInputFunction()) return false;
		
		//function type: check for logic
		if(projFunc.isLogicFunction() != libFunc.isLogicFunction()) return false;
		
		//function type: check for output
		if(projFunc.isOutputFunction() != libFunc.isOutputFunction()) return false;
		
		//info config type
		if(ucProject.getInfoConfig() != ucLibrary.getInfoConfig()) return false;
		
		//info
		if(!isLanguageValueEqual(
				LanguageType.INFO,
				lang1,
				ucProject.getInfo(),
				lang2,
				ucLibrary.getInfo())) return false;
		
		//device type parameters
		if(!isSameDeviceType(ucProject.getParameter().getDeviceType(), ucLibrary.getParameter().getDeviceType())) return false;
		
		return true;
	}
	
	
	private static boolean isSameDeviceType(DeviceType deviceType_project, DeviceType deviceType_library){
		//b10
		if(deviceType_project.getB10() != deviceType_library.getB10())
			return false;
		
		//b10d
		if(deviceType_project.getB10D() != deviceType_library.getB10D())
			return false;
		
		//lambdaD
		if(deviceType_project.getLambdaD() != deviceType_library.getLambdaD())
			return false;
		
		//MTBF
		if(deviceType_project.getMTBF() != deviceType_library.getMTBF())
			return false;
		
		//MTTF
		if(deviceType_project.getMTTF() != deviceType_library.getMTTF())
			return false;
		
		//MTTFD
		if(deviceType_project.getMTTFD() != deviceType_library.getMTTFD())
			return false;
		
		//PFHD
		if(deviceType_project.getPFHD() != deviceType_library.getPFHD())
			return false;
		
		//PL
		if(deviceType_project.getPL() != deviceType_library.getPL())
			return false;
		
		//RDF
		if(deviceType_project.getRDF() != deviceType_library.getRDF())
			return false;
		
		//SILCL
		if(deviceType_project.getSILCL() != deviceType_library.getSILCL())
			return false;
		
		//TMT1
		if(deviceType_project.getTMT1() != deviceType_library.getTMT1())
			return false;
	
		return true;
	}
	
	
	/**
	 * Removes the components matching the configured component from the srp
	 * (for a PL srp only from the channel with the given number)
	 * 
	 * @param srpCopy
	 * @param configuredComponent
	 * @param channelNumber
	 */
	public static void removeConfiguredComponent(SRPType srpCopy, ConfiguredComponentType configuredComponent, String channelNumber){
		// For a PL SRP only channels whose number equals channelNumber are searched; other SRPs
		// use their flat component list.
		if(srpCopy instanceof SRPTypePL)
			for(Channel chan : ((SRPTypePL)srpCopy).getChannel()){
				if(chan.getChannelNo().compareTo(channelNumber) == 0){
					removeMatchingComponents(configuredComponent, chan.getConfiguredComponent());			
				}
		}
		else
			removeMatchingComponents(configuredComponent, srpCopy.getConfiguredComponent());	
			
	}
	
	private static void removeMatchingComponents(ConfiguredComponentType configuredComponent, EList configuredComponentList){
		// Matches are collected and removed after the loop to avoid changing the list during
		// iteration.
		EList toBeRemoved = new BasicEList<>();
		for(Object cpo : configuredComponentList){
			ConfiguredComponentType compareToCpo = (ConfiguredComponentType) cpo;
			ProjComponentType pco = configuredComponent.getProjComponent();
			ProjComponentType compareToPco = compareToCpo.getProjComponent();
			// A component matches when it has the same selected device id and the same constraints
			// in the same order; the component itself is removed too when it is in the list.
			if(compareToPco.getSelectedDeviceId().equals(pco.getSelectedDeviceId())){
				//check for constraints
				EList pcoConstraints = pco.getSelectedConstraints();
				EList compareToConstraints = compareToPco.getSelectedConstraints();
				boolean allConstraintsTheSame = true;
				if(pcoConstraints.size() == compareToConstraints.size()){

					for(int index = 0; index<pcoConstraints.size(); index++){
						if(!((String)pcoConstraints.get(index)).equals(compareToConstraints.get(index))){
							allConstraintsTheSame = false;
							break;
						}
					}
				}
				else{
					allConstraintsTheSame = false;
				}
				
				if(allConstraintsTheSame)
					toBeRemoved.add(compareToCpo);
			}
		}
		configuredComponentList.removeAll(toBeRemoved);
	}

	/**
	 * Tests whether the ProjComponent has a Device Library defined.
	 * @param pco
	 * @return
	 */
	public static boolean isLibraryDefined(ProjComponentType pco) {
		// A library counts as defined only if manufacturer name, library name and library version
		// are all set.
		if(pco.getDeviceManufacturerName()==null || pco.getDeviceLibraryName()==null || pco.getDeviceLibraryVersion()==null)
		{
			return false;
		}
		return true;
	}
}

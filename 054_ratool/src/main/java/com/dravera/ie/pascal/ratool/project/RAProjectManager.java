package com.dravera.ie.pascal.ratool.project;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.crc.CrcEvent;
import com.dravera.ie.pascal.crc.ICrcEventListener;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentFileIOHandler;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SILAssessmentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.TargetLevelMethodEnum;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.service.IProjectService;
import com.dravera.ie.pascal.ratool.ImportData;
import com.dravera.ie.pascal.ratool.RAToolUtil;
import com.dravera.ie.pascal.ratool.ReportServiceConsumer;
import com.dravera.ie.pascal.ratool.application.ProjectServiceConsumer;
import com.dravera.ie.pascal.ratool.domain.Attachment;
import com.dravera.ie.pascal.ratool.domain.Attachments;
import com.dravera.ie.pascal.ratool.domain.ComponentCollections;
import com.dravera.ie.pascal.ratool.domain.FocusOn;
import com.dravera.ie.pascal.ratool.domain.PILZPAScalProject;
import com.dravera.ie.pascal.ratool.domain.PLSafetyLevel;
import com.dravera.ie.pascal.ratool.domain.PLTargetLevelParams;
import com.dravera.ie.pascal.ratool.domain.Project;
import com.dravera.ie.pascal.ratool.domain.SILSafetyLevel;
import com.dravera.ie.pascal.ratool.domain.SILTargetLevelParams;
import com.dravera.ie.pascal.ratool.domain.SafetyFunction;
import com.dravera.ie.pascal.ratool.domain.SafetyFunctions;
import com.dravera.ie.pascal.ratool.domain.TPL;
import com.dravera.ie.pascal.ratool.domain.TSIL;
import com.dravera.ie.pascal.ratool.domain.TStandard;
import com.dravera.ie.pascal.ratool.filemanager.IRAFileHandler;
import com.dravera.ie.pascal.ratool.filemanager.RAFileEvent;
import com.dravera.ie.pascal.ratool.project.componentlist.RAComponentListManager;
import com.dravera.ie.pascal.report.service.IReportListener;
import com.dravera.ie.pascal.report.service.IReportService;
import com.dravera.ie.pascal.report.service.events.ReportEvent;
import com.dravera.ie.safetydata.service.exception.SafetyDataException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * A singleton class that acts as an intermediary for synchronizing the data between
 * RA-Tool and PAScal-Tool.
 * 
 */
public class RAProjectManager implements IRAProjectManager, IRAFileHandler, IReportListener, ICrcEventListener {

	private static RAProjectManager projectManager = null;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(RAProjectManager.class);
	private Project currentRAProject;
	private PILZPAScalProject sharedData;
	private ProjectType currentPAScalProject;
	private String projectStandardName;
	private final RAComponentListManager componentListManager;
	private String filePath = "";
	private boolean isReportGenerated=false;
	private String reportLocation=null;
	private boolean isReportServiceRegistered=false;
	private boolean isFirstSave=false;
	private String previousCRCData;
	private String currentCRCData;	

	/**
	 * Private zero-argument constructor that creates a singleton instance of the class.
	 */
	private RAProjectManager() {
		componentListManager = RAComponentListManager.getRAComponentListManager();
	}

	/**
	 * Method used to get a singleton instance of the class.
	 * 
	 * @return a singleton instance of the class.
	 */
	public static RAProjectManager getInstance() {
		// Creation is unsynchronized, so concurrent first calls could create two instances.
		if (projectManager == null) {
			projectManager = new RAProjectManager();
		}
		return projectManager;
	}

	/**
	 * Returns the currently available IProjectService instance.
	 * 
	 * @return an instance of IProjectService
	 * @throws SafetyDataException
	 *             if the project service is unavailable
	 */
	private IProjectService getProjectService() throws SafetyDataException {
		IProjectService projectService = ProjectServiceConsumer.getProjectService();
		if (projectService == null) {
			throw new SafetyDataException("Project service is unavailable.");
		}
		return projectService;
	}

	/**
	 * Initializes the RA-Projectmanager.
	 * 
	 * @param sharedData
	 *            instance of the file data containing safety functions and project details
	 * @return boolean status of the operation
	 */
	private boolean init(PILZPAScalProject sharedData) {
		// Invalid data leaves the previous shared data and projects untouched, and the whole
		// import is skipped.
		if (sharedData == null || sharedData.getProject() == null) {
			logger.logError(
					"PILZPAScalProject data contents are not valid." + sharedData, null);
			return false;
		}
		// Registration happens at most once; if the report service is missing, it is tried again
		// on the next init.
		if(!isReportServiceRegistered){
			registerReportService();
		}
		this.sharedData = sharedData;
		currentRAProject = sharedData.getProject();
		setReportGenerationValue();

		return true;
	}

	/**
	 * This method imports an RA-project into PAScal-Tool which is present at a particular
	 * RA-Project file location and updates the new SRCF's from the RA-project and that are
	 * synchronized with the existing PAScal project.
	 */
	@Override
	public void importPAScalProject(final ImportData importData) {
		final boolean isAdd = false;
		ImportData.ImportAction action = importData.getImportAction();
		PILZPAScalProject safetyData = importData.getProject();
		doProcessPAScalProject(safetyData, action, isAdd);
	}

	/**
	 * Creates PAScal-Project from the RA-Project shared by RA.
	 */
	@Override
	public void createPAScalProject(final PILZPAScalProject safetyData) {
		final ImportData.ImportAction action = ImportData.ImportAction.UPDATE;
		final boolean isAdd = true;
		doProcessPAScalProject(safetyData, action, isAdd);
	}

	private void doProcessPAScalProject(final PILZPAScalProject safetyData,
			final ImportData.ImportAction action, final boolean isAdd) {
		if (init(safetyData)) {
			try {
				final IProjectService projectService = getProjectService();

				// With isAdd true, only a project flagged as risk assessment counts as present. A
				// same-named ordinary project is handled as absent and later closed by
				// checkAndCloseSameProjectName.
				if (isRAProjectAlreadyPresent(projectService, currentRAProject, isAdd)) {
					processCurrentRAProject(projectService, action, isAdd);

				} else {
					// The base path must be set before the file lookup and before
					// updateProjectDetails copies it into the PAScal directory path.
					setBasePathOnCurrentRAProject(currentRAProject);
					final File existingRAFile = getIfRAProjectPresentOnLocation(
							currentRAProject.getBasePath(), currentRAProject.getName());
					if (existingRAFile != null) {
						processExistingRAProject(projectService, action, existingRAFile,
								isAdd);
					} else {
						createNewPascalProject(projectService, isAdd);
					}
				}
			} catch (final SafetyDataException sde) {
				logger.logError(sde.getMessage(), sde);
			}
		}
	}

	/**
	 * Processes the existing RA-Project and saves it as a Pascal Project.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param action
	 *            Action taken to process the the existing RA-Project as given in
	 *            {@link ImportData.ImportAction ImportAction}
	 * @param existingRAFile
	 *            existing RA-Project file instance
	 * @param isAdd
	 *            true if the project is a risk assessment project
	 */
	private void processExistingRAProject(final IProjectService projectService,
			final ImportData.ImportAction action, final File existingRAFile,
			final boolean isAdd) {
		projectService.openProject(existingRAFile.getAbsolutePath(), true);
		final ProjectType pascalProject = (ProjectType) projectService
				.findProject(currentRAProject.getName());
		currentPAScalProject = pascalProject;

		if (isAdd) {
			pascalProject.setRiskAssessmentProject(true);
		}

		final boolean initSRCFFlag = true;
		updatePAScalProjectWithSharedData(projectService, pascalProject, initSRCFFlag,
				isAdd, action);
	}

	/**
	 * Sets the base file path of RA-Project on the current project instance
	 * 
	 * @param currentRAProject
	 *            RA-Project instance
	 */
	private void setBasePathOnCurrentRAProject(final Project currentRAProject) {
		String basePath = currentRAProject.getBasePath();
		if(basePath==null){
			File file = new File(filePath);
			basePath = file.getParent();
			currentRAProject.setBasePath(basePath);
		}
	}

	/**
	 * Processes The Pascal Project and saves it to a default location derived from the RA
	 * Project.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param action
	 *            Action taken to process the the existing RA-Project as given in
	 *            {@link ImportData.ImportAction ImportAction}
	 * @param isAdd
	 *            true if the project is a risk assessment project
	 */
	private void processCurrentRAProject(final IProjectService projectService,
			final ImportData.ImportAction action, final boolean isAdd) {
		final ProjectType pascalProject = (ProjectType) projectService
				.findProject(currentRAProject.getName());
		// When adding, currentPAScalProject keeps its previous value; updatePAScalProjectTree then
		// calls createProject again only if it is still null.
		if (!isAdd) {
			currentPAScalProject = pascalProject;
		}

		final boolean initSRCFFlag = true;
		updatePAScalProjectWithSharedData(projectService, pascalProject, initSRCFFlag,
				isAdd, action);
	}

	/**
	 * Looks up a RA project file for a particular project at a particular RA project file
	 * location {@link String path}.
	 * 
	 * @param path
	 *            file path
	 * @param projectName
	 *            name of the project
	 * @return the first matching project file, or null if none was found.
	 */
	private File getIfRAProjectPresentOnLocation(final String path,
			final String projectName) {

		final String raProjectFileName = projectName + FileExtension.PSC.getFullExtension();
		final Set<String> raProjectFiles = RAProjectUtil.getRAProjectFile(path,
				raProjectFileName);
		// A null or empty result from the lookup means no project file, and the caller then
		// creates a new PAScal project.
		if (raProjectFiles == null || raProjectFiles.isEmpty()) {
			return null;
		} else {
			final Iterator<String> iterator = raProjectFiles.iterator();
			final String nextFile = iterator.next();
			final File file = new File(nextFile);

				// Both branches return the first entry, so with several matches the result depends
				// on the set's iteration order, and the file is returned even if it does not
				// exist.
				if (raProjectFiles.size() == 1 && file.exists()) {
					return file;
				} else {
					return file;
				}
		}
	}

	private void setReportGenerationValue(){
		if(previousCRCData!=null && currentCRCData!=null){
			// The CRC strings are compared case-insensitively; a differing pair clears the report
			// flag so a report made for older content is not written back as the project report
			// file. Nothing changes while either value is still null.
			if(!previousCRCData.toLowerCase().equalsIgnoreCase(currentCRCData.toLowerCase())){
				isReportGenerated=false;
			}
		}
	}
	
	/**
	 * Creates a new PAScal-Tool Project
	 * 
	 * @param projectService 
	 *            Instance of the PAScal-Tool Project Service
	 * @param isRiskAssessmentProject
	 *            true if the project is a risk assessment project
	 */
	private void createNewPascalProject(final IProjectService projectService,
			final boolean isRiskAssessmentProject) {
		final ProjectType pascalProject = ProjectFactory.eINSTANCE.createProjectType();
		pascalProject.setRiskAssessmentProject(isRiskAssessmentProject);
		pascalProject.setFileVersion(ProjectVersion.LATEST_PROJECT_VERSION.getLiteral());
		final boolean initSRCFFlag = false;
		updatePAScalProjectWithSharedData(projectService, pascalProject, initSRCFFlag,
				isRiskAssessmentProject, ImportData.ImportAction.UPDATE);
	}

	/**
	 * Updates the attachments for the PAScal-Tool Project
	 * 
	 * @param projectService 
	 *            Instance of the PAScal-Tool Project Service
	 * @param pascalProject 
	 *            the PAScal-Tool project instance to be updated for the attachments
	 */
	private void updateAttachments(final IProjectService projectService,
			final ProjectType pascalProject) {
		try {
			projectService.addAttachment(pascalProject);
		} catch (final Exception exception) {
			logger.logError("Exception while processing RA attachements", exception);
		}
	}

	/**
	 * Checks if a RA project is present already in PAScal Tool .
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param safetyDataProject
	 *            the current RA Project
	 * @param isRiskAssessment
	 *            true if the found project must be a risk assessment project
	 * @return True, if the project exists otherwise false.
	 */
	private boolean isRAProjectAlreadyPresent(final IProjectService projectService,
			final Project safetyDataProject, final boolean isRiskAssessment) {

		if (safetyDataProject != null) {
			final ProjectType pascalProject = (ProjectType) projectService
					.findProject(safetyDataProject.getName());
			if (isRiskAssessment) {
				if (pascalProject != null && pascalProject.isRiskAssessmentProject()) {
					return true;
				} else {
					return false;
				}
			} else {
				if (pascalProject != null) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the PILZPAScalProject instance.
	 * 
	 * @return instance of the PILZPAScalProject class containing both PAScal and RA
	 *         projects.
	 */
	@Override
	public PILZPAScalProject getProject() {
		return sharedData;
	}

	
		/* (non-Javadoc)
		 * @see com.dravera.ie.pascal.ratool.filemanager.IRAFileHandler#handleEvent(com.dravera.ie.pascal.ratool.filemanager.RAFileEvent)
		 */
		@Override
		public void handleEvent(final RAFileEvent event) {
			
			if (event == null) {
				return;
			}
			switch(event.getType()){
			
			case Read:
				handleRead(event);
				break;
				// Closing the RA file also closes the PAScal project and its SRCF editors before
				// the component list is closed.
				case CloseProject:
					handleClose(event);
					break;
				case ProjectClosed :
					handleProjectClosedEvent(event);
					break;	
				case ProjectSaved :
					handleProjectSave(event);
					break;		
				case Refresh :
					handleRefreshEvent(event);
					break;
				case CrcRead:
					// Only the current CRC is recorded here; it is compared with the previous one
					// on the next init.
					currentCRCData = (String) event.getEventObject();
					break;
				default : 
					break;
			}
					
		}

		private void handleProjectSave(final RAFileEvent event) {
			// The first save after a read keeps the report flag; every later save clears it, so a
			// report is exported only when it was generated after the last edit.
			if(!isFirstSave){
				isReportGenerated=false;
			}
			isFirstSave=false;
			componentListManager.updateComponentListWithProjectComponents(currentPAScalProject);
		}

		private void handleProjectClosedEvent(final RAFileEvent event) {
			componentListManager.closeComponentList();
		}

		private void handleRead(final RAFileEvent event) {
			if (!(event.getEventObject() instanceof PILZPAScalProject)) {
				return;
			}
			// Marks the next save as the one that follows loading, so the report flag survives it.
			isFirstSave=true;
			// Must be set before createPAScalProject, because a missing base path is derived from
			// this file's parent directory.
			filePath=event.getFilePath();
			final PILZPAScalProject project = (PILZPAScalProject) event.getEventObject();
			createPAScalProject(project);
				
		}

	/**
	 * Updates the current PAScal Project with a RA-Project sent by the RA-Tool
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param pascalProject
	 *            the PAScal-Tool project to be synchronized with the RA Project
	 * @param toUpdate
	 *            boolean value to determine that the existing project is to be updated
	 *            with the new data from RA project
	 * @param rProjectToBeAdded
	 *            true if the project is a risk assessment project
	 * @param importAction
	 *            the import action applied to existing SRCFs
	 */
	private void updatePAScalProjectWithSharedData(final IProjectService projectService,
			final ProjectType pascalProject, final boolean toUpdate,
			final boolean rProjectToBeAdded, final ImportData.ImportAction importAction) {
		try {

			// Order matters: project details set the standard and directory that the SRF and
			// attachment steps rely on, and the tree update must run last to save the finished
			// model.
			updateProjectDetails(pascalProject);
			if (toUpdate) {
				updateSRCFs(projectService, pascalProject, importAction, rProjectToBeAdded);
			} else {
				createSRCFs(projectService, pascalProject);
			}
			updateAttachments(projectService, pascalProject);
			updatePAScalProjectTree(projectService, pascalProject, rProjectToBeAdded,
					toUpdate);
			updateComponentList();			
		} catch (final Exception exception) {
			logger.logError("Exception while building shared project", exception);
		}
	}

	public void updateComponentList() {
		if (currentRAProject == null) {
			return;
		}
		final ComponentCollections componentCollections = currentRAProject.getComponentCollections();
		final String projectName = currentRAProject.getName();
		if (componentCollections != null && componentCollections.getComponentCollection() != null) {
			final String componentCollection = componentCollections.getComponentCollection();
			final String basePath = StringUtil.appendFileSeparator(currentRAProject.getBasePath());
			// The component collection path is relative to the RA base path; for example, base
			// "/p" and "list.xml" give "/p" plus the separator plus "list.xml".
			final String componentListFile = basePath+componentCollection;
			final File file = new File(componentListFile);
			if(file.exists()){
				componentListManager.importComponentCollection(file, projectName,filePath);
			}else{
				// A missing component list file is reported to the user rather than logged, and
				// the import itself still completes.
				final String errorMessage = NLS.bind(CommonMessages.RA_ImportComponentList_FileDoesNotExist, 
						new Object[]{componentCollection,filePath, basePath});
				RAToolUtil.displayErrorMessage(errorMessage);
			}
			
		}		
	}

	/**
	 * Updates the project details on the current PAScal Project from corresponding RA
	 * Tool project.
	 * 
	 * @param pascalProject
	 *            the PAScal-Tool project to be synchronized with the RA Project
	 */
	private void updateProjectDetails(final ProjectType pascalProject) {

		// The RA name is trimmed, while later lookups use the untrimmed name, so names with
		// surrounding spaces may fail to be found.
		pascalProject.setName(currentRAProject.getName().trim());
		pascalProject.setVersion(sharedData.getVersion());
		pascalProject.setAuthor(StringUtil.getStringIgnoreNull(currentRAProject.getAuthor()));
		// Both dates are reset to the current time on every import.
		pascalProject.setCreationDate(new Date());
		pascalProject.setModificationDate(new Date());
		pascalProject.setDirectoryPath(currentRAProject.getBasePath());

		// The standard name is kept in a field because getSRFTypeFromRASafetyFunction reads it
		// afterwards.
		projectStandardName = currentRAProject.getStandard().getStandardName().value();
		pascalProject.setProjectStandard(RAProjectUtil.getProjectStandard(projectStandardName));
		// The attachment directory must exist before processProjectAttachments copies attachments
		// into it.
		AttachmentFileIOHandler.createAttachmentDirectory(pascalProject.getDirectoryPath());
		
		processProjectAttachments(pascalProject);		
	}

	/**
	 * Updates the SRCF's for PAScal Project from corresponding RA Tool project's
	 * SRCF's.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param pascalProject
	 *            the PAScal-Tool project to be synchronized with the RA Project
	 * @param importAction
	 *            the import action; existing SRCFs are left unchanged on ADD
	 * @param isRiskAssessmentProject
	 *            True to remove, on UPDATE, the PAScal-Project SRCFs that have no
	 *            matching RA Project SRCF.
	 */
	private void updateSRCFs(final IProjectService projectService,
			final ProjectType pascalProject, final ImportData.ImportAction importAction,
			final boolean isRiskAssessmentProject) {
		final List<SafetyFunction> safetyFunctions = currentRAProject
				.getSafetyFunctions().getSafetyFunction();

		for (final SafetyFunction sf : safetyFunctions) {
			final SRFType srf = getPAScalProjectSrf(sf, pascalProject);
			if (srf != null) {
				// On ADD, matched SRFs are left untouched; only unknown safety functions are
				// added.
				if (!importAction.equals(ImportData.ImportAction.ADD)) {
					srf.setComments(sf.getDescription());
					setTargetValues(srf, sf);
					processSRFsAttachments(srf, sf);					
				}
			}
			else
			{
				final SRFType newSrf = getSRFTypeFromRASafetyFunction(projectService, sf);								
				processSRFsAttachments(newSrf, sf);
				pascalProject.getSRF().add(newSrf);
			}
		}		
	
		// Only UPDATE on a risk assessment project deletes PAScal SRFs that have no RA
		// counterpart. The name match there is case-insensitive, like the match used above.
		if (isRiskAssessmentProject && importAction.equals(ImportData.ImportAction.UPDATE)) {
			// Remove the unsynchronized SRFs from the PAScal Project
			updateUnSynchedSRFs(pascalProject);
		}
	}
	 
	/**
	 * Removes the SRFs from the PAScal Project that have no matching safety function in
	 * the RA project
	 * 
	 * @param pascalProject
	 *            the PAScal-Tool project to be synchronized with the RA Project
	 */
	private void updateUnSynchedSRFs(final ProjectType pascalProject) {
		// Removals are collected first so the SRF list is not modified while it is being iterated.
		final List<SRFType> unSynchedSrfs = new ArrayList<SRFType>();
		if (pascalProject.getSRF() != null) {
			for (final SRFType srf : pascalProject.getSRF()) {
				if (!isSRFInSynch(srf)) {
					unSynchedSrfs.add(srf);
				}
			}
		}
		if (!unSynchedSrfs.isEmpty()) {			
			for (final SRFType srf : unSynchedSrfs) {
				pascalProject.getSRF().remove(srf);
			}
		}
	}

	/**
	 * Replaces the attachments of the SRF with those of the RA safety function, skipping
	 * attachments that already belong to a component of the SRF.
	 * 
	 * @param srf
	 *            the PAScal SRF to update
	 * @param sf
	 *            the RA safety function providing the attachments
	 */
	private void processSRFsAttachments(final SRFType srf, final SafetyFunction sf) {
		// If the RA function has no attachments, the SRF's attachments are cleared and nothing is
		// added.
		if(sf.getAttachments()==null && srf.getAttachments()!=null){
			srf.getAttachments().clear();
			return;
		}
		if(srf.getAttachments()!=null){
			srf.getAttachments().clear();
			for (final Attachment attachment : sf.getAttachments().getAttachment()) {
				if(attachment!=null){
					// Attachments are resolved against currentPAScalProject's directory, or against
					// the project found by the RA name when none is current; it may differ from the
					// project being updated during an add.
					final ProjectType attachmentProject = currentPAScalProject != null ? currentPAScalProject
							: (ProjectType) ProjectServiceConsumer.getProjectService().findProject(currentRAProject.getName());
					final com.dravera.ie.pascal.emf.shared.model.Attachment pascalAttachement = getPAScalFormatAttachment(attachment, attachmentProject.getAttachmentDirectory().getPath());
					if(pascalAttachement!=null){
						// Files already attached to one of the SRF's components are skipped, so an
						// attachment merged upward on export is not duplicated on import.
						if(!isComponentAttachment(srf,pascalAttachement)){
							srf.getAttachments().add(pascalAttachement);
						}						
					}
				}
			}
		}		
	}

	/**
	 * Checks whether an attachment with the same name and comment belongs to one of the
	 * SRF's components.
	 * 
	 * @param srf
	 *            the PAScal SRF
	 * @param pascalAttachement
	 *            the attachment to look for
	 * @return true if a component of the SRF has a matching attachment
	 */
	private boolean isComponentAttachment(final SRFType srf, final com.dravera.ie.pascal.emf.shared.model.Attachment pascalAttachement) {
		if(srf!=null && srf.getSRP()!=null && pascalAttachement!=null){
			final EList<com.dravera.ie.pascal.project.SRPType> srps = srf.getSRP();
			for (final SRPType srp : srps) {
				final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> attachments = srp.getAttachments();
				for (final com.dravera.ie.pascal.emf.shared.model.Attachment attachment : attachments) {
					// Name and comment must both match, ignoring case; a null name or comment on a
					// component attachment throws here.
					if(attachment.getName().equalsIgnoreCase(pascalAttachement.getName())
							&& attachment.getComment().equalsIgnoreCase(pascalAttachement.getComment())){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns an instance of SRFType from a particular SafetyFunction
	 * 
	 * @param sf
	 *            Instance of RA Tool data safety function.
	 * @param pascalProject
	 *            the PAScal-Tool project instance containing SRFs
	 * @return the SRF with the same name, or null if none exists
	 */
	private SRFType getPAScalProjectSrf(final SafetyFunction sf,
			final ProjectType pascalProject) {
		if (sf != null && pascalProject.getSRF() != null) {
			for (final SRFType srf : pascalProject.getSRF()) {
				if (srf.getName().equalsIgnoreCase(sf.getName())) {
					return srf;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the status of the SRF in synch with the corresponding SRCF in the RA tool
	 * project
	 * 
	 * @param srf
	 *            Instance of {@link SRFType SRFType } 
	 * @return true if the RA project has a safety function with the same name
	 */
	private boolean isSRFInSynch(final SRFType srf) {
		final List<SafetyFunction> safetyFunctions = currentRAProject
				.getSafetyFunctions().getSafetyFunction();
		for (final SafetyFunction sf : safetyFunctions) {
			if (srf.getName().equalsIgnoreCase(sf.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the project in the project service if needed, saves it and sets the focus
	 * on it.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param pascalProject
	 *            the PAScal-Tool project
	 * @param rProjectToBeAdded
	 *            true if the project is a risk assessment project
	 * @param isUpdate
	 *            true if an existing project is updated
	 */
	private void updatePAScalProjectTree(
			final IProjectService projectService,
			final ProjectType pascalProject, final boolean rProjectToBeAdded, final boolean isUpdate) {
		try {
			// A new project is registered with the service when nothing is current or when this is
			// a fresh creation; an update of a found project only saves.
			if (currentPAScalProject == null || !isUpdate) {
				projectService.createProject(pascalProject);
			}
			// From here on, saves, focus, report matching and file data all refer to this project.
			currentPAScalProject = pascalProject;
			projectService.saveProject(currentPAScalProject);
			setFocusOnRAProject(rProjectToBeAdded);
		} catch (final ProjectException exception) {
			logger.logError("Exception while creating the shared project", exception);
		}
	}
	
	/**
	 * This method sets the focus on the RA project in the Project Explorer
	 */
	public void setFocusOnRAProject() {
		setFocusOnRAProject(true);
	}
	
	/**
	 * Sets the current PAScal project as the current project and refreshes the project
	 * view.
	 * 
	 * @param rProjectToBeAdded
	 *            true to close non risk assessment projects with the same name first
	 */
	public void setFocusOnRAProject(final boolean rProjectToBeAdded) {
		final IProjectService projectService = ProjectServiceConsumer
				.getProjectService();
		if (currentPAScalProject != null && projectService != null) {
			if (rProjectToBeAdded) {
				checkAndCloseSameProjectName(projectService);
			}
			projectService.setCurrentProject(currentPAScalProject);
			refreshProjectView(projectService);
		}
	}

	/**
	 * Refreshes the project view in the PAScal-Tool.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 */
	private void refreshProjectView(final IProjectService projectService) {
		
		// The SRF is opened only if the project view refreshed successfully.
		final boolean isRefreshSuccess = WorkbenchUtil
				.refreshView("com.dravera.ie.pascal.project.viewer");
		if (isRefreshSuccess) {
			// Without a stored focus, the first safety function is chosen and remembered on the RA
			// project, so later refreshes open the same SRF.
			FocusOn focusOn = currentRAProject.getFocusOn();
			if (focusOn == null) {
				final SafetyFunctions safetyFunctions = currentRAProject.getSafetyFunctions();
				if (safetyFunctions != null) {
					final List<SafetyFunction> safetyFunctionList = safetyFunctions.getSafetyFunction();
					if (safetyFunctionList != null && !safetyFunctionList.isEmpty()) {
						final SafetyFunction safetyFunction = safetyFunctionList.get(0);
						focusOn = new FocusOn();
						focusOn.setSafetyFunctionName(safetyFunction.getName());
						currentRAProject.setFocusOn(focusOn);
					}
				}
			}
			if (focusOn != null) {
				projectService.openSRF(currentPAScalProject,
						focusOn.getSafetyFunctionName());
			}
		}
	}

	/**
	 * Checks for projects in PAScal-Tool with the same name as the currently imported
	 * RA-Project that are not risk assessment projects and closes those projects.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 */
	private void checkAndCloseSameProjectName(final IProjectService projectService) {
		if (currentPAScalProject != null) {
			final Collection<Object> allProjects = projectService.getAllProjects();
			if (allProjects != null && !allProjects.isEmpty()) {
				for (final Object pObject : allProjects) {
					final ProjectType project = (ProjectType) pObject;
					// Only same-named projects that are not risk assessment projects are closed,
					// so the imported one stays open.
					if (currentPAScalProject.getName().equalsIgnoreCase(project.getName())
							&& !project.isRiskAssessmentProject()) {
						try {
							projectService.closeProject(project);
						} catch (final ProjectException e) {
							logger.logError("Exeption while closing the project " + project.getName(),
									e);
						}
					}
				}
			}
		}
	}

	/**
	 * Processes the previously read RA-Project's attachments and saves them into PAScal
	 * Project's attachment folder
	 * 
	 * @param pascalProject
	 *            the PAScal-Tool project instance to be updated for the attachments
	 */
	private void processProjectAttachments(final ProjectType pascalProject) {
		// Existing project attachments are always discarded, even when the RA project has none.
		if (pascalProject.getAttachments() != null) {
			pascalProject.getAttachments().clear();
		}
		
		if (currentRAProject != null && currentRAProject.getAttachments() != null) {
			try {
				for (final Attachment attachment : currentRAProject.getAttachments()
						.getAttachment()) {
					if (attachment != null) {
						// Any failure here stops the loop and is only logged, so attachments
						// processed before it are kept.
						final com.dravera.ie.pascal.emf.shared.model.Attachment pascalAttachement = getPAScalFormatAttachment(attachment, pascalProject.getAttachmentDirectory().getPath());
						if(pascalAttachement!=null){
							pascalProject.getAttachments().add(pascalAttachement);
						}					
					}
				}
			} catch (final Exception exception) {
				logger.logError("Exeption while processing project attachments", exception);
			}
		}
	}

	/**
	 * Given an RA input attachement this method will create a pascal formattted 
	 * attachment
	 * @param attachment
	 * 			  EMF representation of RA file attachment
	 * @param directoryPath
	 *            location where the attachements are copied
	 * @return Attachment
	 *             EMF representation of the Pascal Attachement, or null if the file
	 *             does not exist
	 */
	private com.dravera.ie.pascal.emf.shared.model.Attachment getPAScalFormatAttachment(final Attachment attachment,
			final String directoryPath) {

		final String filePath = attachment.getFile();
		com.dravera.ie.pascal.emf.shared.model.Attachment pascalAttachment = null;
		final String description = attachment.getDescription();

		final File newFile = new File(filePath);
		// A missing source file is skipped without a message; callers drop the null.
		if (newFile.exists()) {
			pascalAttachment = SharedFactory.eINSTANCE.createAttachment(
					newFile.getName(), newFile.getParent(),
					directoryPath);
			pascalAttachment.setComment(description);
			// A new attachment is marked as not yet attached.
			pascalAttachment.setStateIsAttached(false);
		}
		return pascalAttachment;
	}
	
	/**
	 * Creates SRCF's for the PAScal Project from corresponding RA project's SRCF's
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param pascalProject
	 *            the PAScal-Tool project instance where the SRCF's are created
	 */
	private void createSRCFs(final IProjectService projectService,
			final ProjectType pascalProject) {
		final List<SafetyFunction> srcfs = currentRAProject.getSafetyFunctions()
				.getSafetyFunction();
		
		// Creation replaces every existing SRF with the RA safety functions in RA order.
		pascalProject.getSRF().clear();
		
		for (final SafetyFunction sf : srcfs) {			
			final SRFType newSrf = getSRFTypeFromRASafetyFunction(projectService, sf);			
			
			pascalProject.getSRF().add(newSrf);
		}
	}
	/**
	 * Creates a PAScal SRF from a RA safety function.
	 * 
	 * @param projectService
	 *            Instance of the PAScal-Tool Project Service
	 * @param sf
	 *            the RA safety function
	 * @return the new SRFType
	 */
	private SRFType getSRFTypeFromRASafetyFunction(
			final IProjectService projectService, final SafetyFunction sf) {
		final SRFType newSrf = ProjectFactory.eINSTANCE.createSRFType(
				RAProjectUtil.getStandardType(projectStandardName));
		newSrf.setName(sf.getName());
		newSrf.setComments(sf.getDescription());
		setTargetValues(newSrf, sf);
		newSrf.setCCF(projectService.getCCFTemplate(RAProjectUtil
				.getProjectStandard(projectStandardName)));
		return newSrf;
	}

	/**
	 * Set the Target values for the SRCF's
	 * 
	 * @param newSrf
	 *            the SRF to update
	 * @param sf
	 *            the RA safety function providing the target values
	 */
	private void setTargetValues(final SRFType newSrf, final SafetyFunction sf) {
		// The method stays MANUAL unless a PL or SIL level with target parameters is present. When
		// both levels exist, the SIL result decides, because it is evaluated last.
		boolean setAsManual = true;
		if (sf.getPLSafetyLevel() != null) {		
			setAsManual = setPLTarget(newSrf, sf);
		}
		if (sf.getSILSafetyLevel() != null) {			
			setAsManual = setSILTarget(newSrf, sf);
		}

		if (setAsManual) {
			newSrf.setSrfTargetLevelMethod(TargetLevelMethodEnum.MANUAL);
		}
	}

	/**
	 * Sets the SIL Target
	 * 
	 * @param newSrf
	 * @param sf
	 * @return true if the target level has to be set manually
	 */
	private boolean setSILTarget(final SRFType newSrf, final SafetyFunction sf) {
		final SILSafetyLevel safetyLevel = sf.getSILSafetyLevel();
		final TSIL targetLevel = safetyLevel.getTargetLevel();
		// TSIL UNASSIGNED keeps its own ordinal, so the target becomes that ordinal minus one;
		// every other level is shifted down by one the same way.
		final int ordinal = targetLevel.equals(TSIL.UNASSIGNED) ? TSIL.UNASSIGNED.ordinal() : targetLevel.ordinal();
		// The SRF target is the enum ordinal minus one, so the first constant after ordinal 0 maps
		// to target 0.
		newSrf.setTarget(ordinal-1);
		
		final SILTargetLevelParams params = safetyLevel.getSILTargetLevelParams();
		if (params != null) {
			// An existing assessment is reused; any SIL assessment, new or existing, gets the
			// current occurrence value.
			Object assesment = newSrf.getAssesment();
			if (assesment == null) {
				assesment = ProjectFactory.eINSTANCE.createSILAssessmentType();
			}
			// Occurrence exists only on SILAssessmentType, which is why it is set before the
			// object is widened to AssessmentType.
			if (assesment instanceof SILAssessmentType) {
				((SILAssessmentType) assesment).setOccurence(params.getPossibilityOfOccurence().ordinal());
			}
			((AssessmentType) assesment).setFrequency(params.getFrequency().ordinal());
			((AssessmentType) assesment).setSeverity(params.getSeverity().ordinal());
			((AssessmentType) assesment).setAvoidance(params.getPossibilityOfAvoidance().ordinal());
			newSrf.setSrfTargetLevelMethod(TargetLevelMethodEnum.CALCULATED);
			newSrf.setAssesment((AssessmentType) assesment);
			return false;
		}
		return true;
	}

	/**
	 * Set the PL Target value
	 * 
	 * @param newSrf
	 * @param sf
	 * @return true if the target level has to be set manually
	 */
	private boolean setPLTarget(final SRFType newSrf, final SafetyFunction sf) {
		final PLSafetyLevel safetyLevel = sf.getPLSafetyLevel();
		final TPL targetLevel = safetyLevel.getTargetLevel();
		// An unassigned PL target is stored as PL_E, unlike the SIL path, which keeps UNASSIGNED.
		final int ordinal = targetLevel.equals(TPL.UNASSIGNED) ? TPL.PL_E.ordinal() : targetLevel.ordinal();
		// As for SIL, the target is one below the enum ordinal.
		newSrf.setTarget(ordinal-1);
		
		final PLTargetLevelParams params = safetyLevel.getPLTargetLevelParams();
		if (params != null) {
			AssessmentType assesment = newSrf.getAssesment();
			if (assesment == null) {
				assesment = ProjectFactory.eINSTANCE.createAssessmentType();
			}
			assesment.setFrequency(params.getFrequency().ordinal());
			assesment.setSeverity(params.getSeverity().ordinal());
			assesment.setAvoidance(params.getPossibilityOfAvoidance().ordinal());
			newSrf.setSrfTargetLevelMethod(TargetLevelMethodEnum.CALCULATED);
			newSrf.setAssesment(assesment);
			return false;
		}
		return true;
	}

	@Override
	public Object getFileData() {
		return getUpdatedRAProject();
	}

	@Override
	public boolean isWritable() {
		return true;
	}

	/**
	 * Returns an updated RA Project PILZPAScalProject which contains updated copy of both
	 * RA and PAScal Project data contained within this class.
	 * 
	 * @return Updated instance RA Project synchronized with the PAScal Project.
	 */
	private PILZPAScalProject getUpdatedRAProject() {
		final IProjectService projectService = ProjectServiceConsumer
				.getProjectService();
		// Null means there is nothing to write back: no RA data, no PAScal project, or no project
		// service.
		if (currentRAProject != null && currentPAScalProject != null && projectService != null) {
			// The project is looked up by name again, so edits made in the service's instance are
			// what get exported.
			final Object project = projectService.findProject(currentPAScalProject.getName());
			updateSharedDataProjectWithPAScalProject(project);
			return sharedData;
		}
		return null;
	}

	/**
	 * Updates the RA-Project data in {@link PILZPAScalProject}
	 * {@link Project Project}
	 * with latest SRCF data from PAScal Project.
	 * 
	 * @param object
	 *            instance of a Pascal project containing the latest SRCF data
	 */
	private void updateSharedDataProjectWithPAScalProject(final Object object) {

		if (object == null) {
			return;
		}
		currentPAScalProject = (ProjectType) object;
		updateSharedDataProjectDetails();
		updateSharedDataSRCFDetails();
		sharedData.setProject(currentRAProject);
	}

	/**
	 * Updates the current RA Project {@link Project Project}
	 * details from the synchronizing PAScal Project.
	 */
	private void updateSharedDataProjectDetails() {
		currentRAProject.setAuthor(currentPAScalProject.getAuthor());
		final XMLGregorianCalendar modifyDate = getXMLCalendarDate(currentPAScalProject
				.getModificationDate());

		currentRAProject.setModifyDate(modifyDate);
		currentRAProject.setProjectFileVersion(currentPAScalProject.getFileVersion());
		currentRAProject.getStandard().setStandardName(
				TStandard.fromValue(currentPAScalProject.getProjectStandard()
						.getStandard()));
		// The report path is exported only while isReportGenerated still holds; otherwise null
		// clears it.
		currentRAProject.setProjectReportFile(getReportLocation());

		final Attachments raAttachments = getRAAttachments(currentPAScalProject
				.getAttachments());
		currentRAProject.setAttachments(raAttachments);
	}

	/**
	 * Updates the RA Project safety functions with data from the PAScal Project.
	 */
	private void updateSharedDataSRCFDetails() {
		final EList<SRFType> srfs = currentPAScalProject.getSRF();
		// The RA list is emptied first, so getRASrf below never finds a match and every SRF is
		// rebuilt through getRASafetyFunction. Safety functions deleted in PAScal therefore
		// disappear from the RA data.
		currentRAProject.getSafetyFunctions().getSafetyFunction().clear();
		for (final SRFType srf : srfs) {			
			SafetyFunction sf = getRASrf(srf.getName());
			if (sf != null) {
				final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> allAttachments = getAllAttachmentsFromSRF(srf);
				sf.setAttachments(getRAAttachments(allAttachments));				
				sf.setDescription(srf.getComments());
				setRATargetValues(srf, sf);				
			} else {
				sf = getRASafetyFunction(srf);
				currentRAProject.getSafetyFunctions().getSafetyFunction().add(sf);				
			}
		}
	}
	/**
	 * Collects the attachments of the SRF and of its components.
	 * 
	 * @param srf
	 *            the PAScal SRF
	 * @return list of all attachments
	 */
	private EList<com.dravera.ie.pascal.emf.shared.model.Attachment> getAllAttachmentsFromSRF(final SRFType srf) {
		// SRF attachments come first, then those of its components; isComponentAttachment depends
		// on this merge when reading back.
		final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> attachments = new BasicEList<com.dravera.ie.pascal.emf.shared.model.Attachment>();
		final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> srfAttachments = srf.getAttachments();
		if(srfAttachments!=null&&!srfAttachments.isEmpty()){
			attachments.addAll(srfAttachments);
		}
		
		final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> componentAttachments = getComponentAttachments(srf);
		if(componentAttachments!=null && !componentAttachments.isEmpty()){
			attachments.addAll(componentAttachments);
		}
		return attachments;
	}

	/**
	 * Collects the attachments of all components of the SRF; empty comments are
	 * replaced by "-".
	 * 
	 * @param safetyFunction
	 *            the PAScal SRF
	 * @return list of component attachments, or null if the SRF has no components
	 */
	private EList<com.dravera.ie.pascal.emf.shared.model.Attachment> getComponentAttachments(final SRFType safetyFunction) {
		
		final EList<SRPType> srps = safetyFunction.getSRP();
		EList<com.dravera.ie.pascal.emf.shared.model.Attachment> attachments = null;
		if(srps!=null&&!srps.isEmpty()){
			attachments  = new BasicEList<>();
			for (final SRPType srp : srps) {
				final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> componentAttachments = srp.getAttachments();
				if(componentAttachments!=null && !componentAttachments.isEmpty()){
					for (final com.dravera.ie.pascal.emf.shared.model.Attachment componentAttachment : componentAttachments) {
						// An empty comment becomes "-" on the component attachment object itself,
						// not on a copy, so the change persists in the PAScal model.
						if(componentAttachment.getComment().isEmpty()){
							componentAttachment.setComment("-");
						}
						attachments.add(componentAttachment);
					}
				}
			}			
		}
		return attachments;
	}

	/**
	 * Creates a new Safety Function in RA Safety Function from a PAScal SRF
	 * 
	 * @param srf
	 *            EMF representation of a PAScal SRF
	 * @return Instance of {@link SafetyFunction RA Safety Function}
	 */
	private SafetyFunction getRASafetyFunction(final SRFType srf) {
		final SafetyFunction sFunction = new SafetyFunction();
		sFunction.setName(srf.getName());
		sFunction.setOpen(false);
		sFunction.setDescription(srf.getComments());		
		final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> allAttachments = getAllAttachmentsFromSRF(srf);
		sFunction.setAttachments(getRAAttachments(allAttachments));
		setRATargetValues(srf, sFunction);
		return sFunction;
	}

	/**
	 * Utility that accepts list of attachment data from Pascal and coverts then to EMF
	 * equivalent of the RA format.
	 * 
	 * @param pascalAttachments
	 *            EList represetation of the attachment list
	 * @return {@link Attachments EMF representation of the RA Attachments}, or null if
	 *         the list is null or empty
	 */
	private Attachments getRAAttachments(
			final EList<com.dravera.ie.pascal.emf.shared.model.Attachment> pascalAttachments) {
		Attachments raAttachments =null;		
		// An empty list yields null rather than an empty Attachments object, so the RA data omits
		// the element.
		if (pascalAttachments != null && !pascalAttachments.isEmpty()) {
			 raAttachments = new Attachments();
			for (final com.dravera.ie.pascal.emf.shared.model.Attachment pascalAttachement : pascalAttachments) {
				final Attachment attachment = new Attachment();
				attachment.setDescription(pascalAttachement.getComment());
				attachment.setFile(getAttachmentFileNameForRAFile(pascalAttachement.getName()));
				raAttachments.getAttachment().add(attachment);
			}
			return raAttachments;
		}
		return raAttachments;
	}

	/**
	 * Utility that reads the path of the attachments directory in Pascal and construct
	 * the correct path for writing to the RA file.
	 * 
	 * @param name
	 *            name of the file that is to be stored as attached file
	 * @return path of the attachment file
	 */
	private String getAttachmentFileNameForRAFile(final String name) {
		final AttachmentDirectory attachmentDirectory = currentPAScalProject
				.getAttachmentDirectory();
		if (attachmentDirectory != null) {
			// For example, directory "att" and name "a.pdf" give "att" + File.separator + "a.pdf";
			// without a directory, only the bare name is returned.
			return attachmentDirectory.getPath() + File.separator + name;
		}
		return name;
	}

	/**
	 * Utility that retrievea a corresponding RA safety function from PAScal SRF Data
	 * 
	 * @param name
	 *            name of the SRF
	 * @return RA {@link SafetyFunction RA's SafetyFunction }, or null if none matches
	 */
	private SafetyFunction getRASrf(final String name) {
		for (final SafetyFunction sf : currentRAProject.getSafetyFunctions()
				.getSafetyFunction()) {
			if (sf.getName().equalsIgnoreCase(name)) {
				return sf;
			}
		}
		return null;
	}

	/**
	 * Utility that returns the XML Date format corresponding to a date
	 * 
	 * @param date
	 *            the date to convert
	 * @return {@link XMLGregorianCalendar XML Calendar}, or null if the conversion fails
	 */
	private XMLGregorianCalendar getXMLCalendarDate(final Date date) {
		try {
			final GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			// A null result leaves the RA modify date null.
			final XMLGregorianCalendar calendar = DatatypeFactory.newInstance()
					.newXMLGregorianCalendar(gc);
			return calendar;
		} catch (final DatatypeConfigurationException exception) {
			logger.logError("Exception while converting to XML date", exception);
			return null;
		}
	}

	/**
	 * Set RA Target values.
	 * 
	 * @param srf
	 * @param safetyFunction
	 */
	private void setRATargetValues(final SRFType srf,
			final SafetyFunction safetyFunction) {
		final String projectStandard = srf.getProjectStandard();
		// The SRF standard string selects the branch; any value other than PL or SIL leaves the
		// safety function's levels unchanged.
		if (projectStandard.equalsIgnoreCase("PL")) {
			final PLSafetyLevel plSafetyLevel = getPLSafetyLevel(safetyFunction,
					srf);
			plSafetyLevel.setStandardName(RAProjectUtil
					.getRAPLStandard(currentPAScalProject.getProjectStandard()
							.getStandard()));
			plSafetyLevel.setAchievedLevel(RAProjectUtil.getRAPLValue(srf
					.getReachedValue()));
			// Parameters are reset first, so an SRF without an assessment exports no parameters
			// instead of stale ones.
			plSafetyLevel.setPLTargetLevelParams(null);
			final AssessmentType assesment = srf.getAssesment();
			if (assesment != null) {
				final PLTargetLevelParams params = new PLTargetLevelParams();
				params.setFrequency(RAProjectUtil
						.getPLFrequency(assesment.getFrequency()));
				params.setPossibilityOfAvoidance(RAProjectUtil
						.getPLAvoidance(assesment.getAvoidance()));
				params.setSeverity(RAProjectUtil.getPLSeverity(assesment
						.getSeverity()));
				plSafetyLevel.setPLTargetLevelParams(params);
			}
		} else if (projectStandard.equalsIgnoreCase("SIL")) {
			final SILSafetyLevel safetyLevel = getSILSafetyLevel(safetyFunction,
					srf);
			safetyLevel.setStandardName(RAProjectUtil
					.getRASILStandard(currentPAScalProject.getProjectStandard()
							.getStandard()));
			// SIL stores the target value as the achieved level, while PL uses the reached value.
			safetyLevel.setAchievedLevel(RAProjectUtil.getRASILValue(srf
					.getTargetValue()));
			safetyLevel.setSILTargetLevelParams(null);
			// This cast assumes SIL SRFs always carry a SILAssessmentType, as setSILTarget
			// creates.
			final SILAssessmentType silAssesment = (SILAssessmentType) srf.getAssesment();
			if (silAssesment != null) {
				final SILTargetLevelParams params = new SILTargetLevelParams();
				params.setFrequency(RAProjectUtil
						.getSILFrequency(silAssesment.getFrequency()));
				params.setPossibilityOfAvoidance(RAProjectUtil
						.getSILAvoidance(silAssesment.getAvoidance()));
				params.setSeverity(RAProjectUtil.getSILSeverity(silAssesment
						.getSeverity()));
				params.setPossibilityOfOccurence(RAProjectUtil
						.getSILOcurrence(silAssesment.getOccurence()));
				safetyLevel.setSILTargetLevelParams(params);
			}
		}
	}

	/**
	 * Returns the PLSafetyLevel Risk parameters
	 * 
	 * @param safetyFunction
	 *            reference to {@link SafetyFunction}
	 * @param srf
	 * 			  reference to {@link SRFType}
	 * @return the existing or newly created {@link PLSafetyLevel}
	 */
	private PLSafetyLevel getPLSafetyLevel(
			final SafetyFunction safetyFunction, final SRFType srf) {
		PLSafetyLevel plSafetyLevel = safetyFunction.getPLSafetyLevel();
		// The target level is copied from the SRF only when a level object is newly created; an
		// existing level keeps its target.
		if (plSafetyLevel == null) {
			plSafetyLevel = new PLSafetyLevel();
			plSafetyLevel.setTargetLevel(RAProjectUtil.getRAPLValue(srf
					.getTargetValue()));
			safetyFunction.setPLSafetyLevel(plSafetyLevel);
		}

		return plSafetyLevel;
	}

	/**
	 * Returns the SIL Risk Safety level
	 * 
	 * @param safetyFunction
	 *            reference to {@link SafetyFunction}
	 * @param srf
	 *            reference to {@link SRFType}
	 * @return the existing or newly created {@link SILSafetyLevel}
	 */
	private SILSafetyLevel getSILSafetyLevel(
			final SafetyFunction safetyFunction, final SRFType srf) {
		SILSafetyLevel silSafetyLevel = safetyFunction.getSILSafetyLevel();
		// As for PL, an existing level's target level is not overwritten.
		if (silSafetyLevel == null) {
			silSafetyLevel = new SILSafetyLevel();
			silSafetyLevel.setTargetLevel(RAProjectUtil.getRASILValue(srf
					.getTargetValue()));
			safetyFunction.setSILSafetyLevel(silSafetyLevel);
		}
		return silSafetyLevel;
	}

	/**
	 * Handles the refresh event
	 * 
	 * @param event
	 *            the current Event to be processed
	 */
	private void handleRefreshEvent(final RAFileEvent event) {
		final IWorkbenchPage page = WorkbenchUtil.getActivePageFromWorkbench();
		// Assumes an active workbench page exists; the current project is selected in the project
		// view when that view is a selection provider.
		final IViewPart view = page.findView("com.dravera.ie.pascal.project.viewer");
		if (view instanceof ISelectionProvider) {
			final ISelectionProvider selection = (ISelectionProvider) view;
			final StructuredSelection selectedProject = new StructuredSelection(
					currentPAScalProject);
			selection.setSelection(selectedProject);
		}
	}

	/**
	 * Processes the RA Close event
	 * @param event
	 *            the current Event to be processed
	 */
	private void handleClose(RAFileEvent event) {
		final IProjectService projectService = ProjectServiceConsumer
				.getProjectService();
		try {
			// Editors are closed before the project so that no SRCF editor keeps a closed project
			// open.
			projectService.closeSRCFEditors(currentPAScalProject);
			projectService.closeProject(currentPAScalProject);
		} catch (ProjectException e) {
			logger.logError("Exception while closing the project", e);
		}
		handleProjectClosedEvent(event);
	}

	@Override
	public void savePAScalProject(final PILZPAScalProject project) {
		// Not implemented
	}

	@Override
	public void deleteProject(final PILZPAScalProject project) {
		// Not implemented
	}

	@Override
	public void handleReportEvent(ReportEvent reportEvent) {
		
		if(reportEvent==null){
			return;
		}
		
		switch (reportEvent.getType()) {
		case PROJECT_REPORT:
			// Reports are matched to the current project by name, ignoring case. Events that
			// arrive before any project is current would fail on the null project.
			if(reportEvent.getReportSourceName().equalsIgnoreCase(currentPAScalProject.getName())){
				this.reportLocation=reportEvent.getReportLocation();
				isReportGenerated=true;
			}			
			break;

		default:
			break;
		}
		
	}
	
	private String getReportLocation(){
		if(reportLocation!=null && isReportGenerated){
			return reportLocation;
		}
		return null;
	}
	
	private void registerReportService(){
		final IReportService reportService = ReportServiceConsumer.getReportService();
		if(reportService!=null){
			isReportServiceRegistered=true;
			reportService.addReportListener(this);
		}	
	}

	public void setCurrentCRC(String crcValue) {
		this.currentCRCData=crcValue;
	}
	
	@Override
	public void handleCrcEvent(CrcEvent crcEvent) {
		if(crcEvent==null){
			return;
		}
		switch (crcEvent.getType()) {
			case CrcWrite:
				// Records the CRC written on save; a mismatch with the next read CRC invalidates
				// the report.
				previousCRCData=(String)crcEvent.getEventObject();
			break;
			default:
			break;
		}
		
	}

}

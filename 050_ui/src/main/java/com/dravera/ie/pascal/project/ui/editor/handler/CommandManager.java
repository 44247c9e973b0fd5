package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentCommandHandler;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.ConfiguredDeviceAndUseCase;
import com.dravera.ie.pascal.project.util.DeviceLanguage;
import com.dravera.ie.pascal.project.util.ProjectLibraryDevicePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * One instance serves the whole application, created lazily by getSingleton; every command it
 * builds targets the single editing domain captured in its constructor.
 */
public class CommandManager {

	/**
	 * Used only in editConfiguredComponent, to log a failed device image copy.
	 */
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(CommandManager.class);

	/** The pascal command handler singleton. */
	private static CommandManager handler;

	/** The editing domain. */
	private final EditingDomain domain;

	/**
	 * The domain is read once and kept in a final field, so this instance keeps using that domain
	 * even if the project manager later returns a different one.
	 */
	private CommandManager() {
		domain = PAScalProjectManager.getSingleton().getEditingDomain();
	}

	/**
	 * Gets the singleton.
	 * 
	 * @return the singleton
	 */
	public static CommandManager getSingleton() {
		// The first call creates the instance, so the project manager must already be able to
		// supply its editing domain at that moment; every later call returns the same object.
		if (handler == null) {
			handler = new CommandManager();
		}
		return handler;
	}

	/**
	 * Update the SRF ccf
	 * 
	 * @param srf
	 * @param ccf
	 * @param newCCF
	 */
	public void updateCCF(final SRFType srf, final CCFType ccf, final CCFType newCCF) {
		final List<CCFType> list = new ArrayList<>();
		list.add(newCCF);
		// Sets the SRF's CCF feature to newCCF and executes it at once, so one undo on the stack
		// restores the previous CCF value.
		final Command command = SetCommand.create(domain, srf, ProjectPackage.eINSTANCE.getSRFType_CCF(), newCCF);
		domain.getCommandStack().execute(command);

	}

	/**
	 * Creates the command to update SRP.
	 * 
	 * @param srp
	 *            the old SRP.
	 * @param newSrp
	 *            the new SRP.
	 * @return the editing command
	 */
	public Command createUpdateSRPPropertiesCommand(final SRPType srp, final SRPType newSrp) {

		// Nothing is executed here: the compound only queues set commands that copy values from
		// newSrp onto srp, and callers either append it to a larger compound or run it themselves.
		final CompoundCommand compoundCommand = new CompoundCommand();
		// Cross-short detection and fault exclusion are copied for every SRP type, before the
		// type-specific fields.
		Command srpCommand = SetCommand.create(domain, srp, ProjectPackage.eINSTANCE.getSRPType_CrossShortDetection(),
				newSrp.isCrossShortDetection());
		compoundCommand.append(srpCommand);

		// FE
		srpCommand = SetCommand.create(domain, srp, ProjectPackage.eINSTANCE.getSRPType_FaultExclusion(),
				newSrp.isFaultExclusion());
		compoundCommand.append(srpCommand);

		// Only SIL SRPs get the five interval and test fields; newSrp is cast without a check, so
		// whenever srp is a SIL SRP newSrp must be one too, or a ClassCastException is thrown
		// before any command runs.
		if (srp instanceof SRPTypeSIL) {
			final SRPTypeSIL newSrpSIL = (SRPTypeSIL) newSrp;
			srpCommand = SetCommand.create(domain, srp,
					ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(),
					newSrpSIL.getT1ProofTestIntervalOrLifetime());
			compoundCommand.append(srpCommand);
			srpCommand = SetCommand.create(domain, srp,
					ProjectPackage.eINSTANCE.getSRPTypeSIL_T2DiagnosticTestInterval(),
					newSrpSIL.getT2DiagnosticTestInterval());
			compoundCommand.append(srpCommand);
			srpCommand = SetCommand.create(domain, srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_T2InputType(),
					newSrpSIL.getT2InputType());
			compoundCommand.append(srpCommand);
			srpCommand = SetCommand.create(domain, srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_TestsPerTimeUnit(),
					newSrpSIL.getTestsPerTimeUnit());
			compoundCommand.append(srpCommand);
			srpCommand = SetCommand.create(domain, srp, ProjectPackage.eINSTANCE.getSRPTypeSIL_TimeBetweenTests(),
					newSrpSIL.getTimeBetweenTests());
			compoundCommand.append(srpCommand);
		}
		return compoundCommand;
	}

	/**
	 * Edit configured component.
	 * 
	 * @param srfParent
	 *            the SRF parent
	 * @param srp
	 *            the SRP
	 * @param newSrp
	 *            the new SRP
	 * @param oldComponent
	 *            the old component
	 * @param newComp
	 *            the new component
	 * @param attachments
	 *            the attachments
	 */

	public void editConfiguredComponent(final SRFType srfParent, final SRPType srp, final SRPType newSrp,
			final ConfiguredComponentType oldComponent, final ConfiguredComponentType newComp,
			EList<Attachment> attachments) {
		// ReplaceCommand takes its replacement as a collection, so the single new component is
		// wrapped in a one-element list.
		final List<ConfiguredComponentType> collection = new ArrayList<>();
		collection.add(newComp);
		final CompoundCommand compoundCommand = new CompoundCommand();
		Command command;
		// For PL projects the component lives in the channel named by the old component's channel
		// number, so the replacement targets that channel; the SRF's project standard must be
		// non-null because equals is called on it.
		if (srfParent.getProjectStandard().equals("PL")) {
			final Command command1 = ReplaceCommand.create(domain,
					((SRPTypePL) srp).getChannel(oldComponent.getChannelNo()),
					ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), oldComponent, collection);
			compoundCommand.append(command1);

			// The device id comparison ignores case; only when the selected device really changes
			// is its image copied into the project.
			if (!(oldComponent.getProjComponent().getSelectedDeviceId())
					.equalsIgnoreCase(newComp.getProjComponent().getSelectedDeviceId())) {
				try {
					// The image copy happens immediately and outside the command, so undoing the
					// edit does not remove the copied image; a ProjectException is only logged and
					// the model edit still goes ahead.
					ProjectUtil.copyDeviceImageFromLibraryToProject(
							PAScalProjectManager.getSingleton().getCurrentProject(), newComp.getProjComponent());
				} catch (ProjectException e) {
					logger.logError(e.getMessage(), e);
				}
			}

		} else {
			// Non-PL SRPs hold their components directly in the SIL configured-component feature,
			// with no channel in between.
			command = ReplaceCommand.create(domain, srp,
					ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), oldComponent, collection);
			compoundCommand.append(command);
		}

		// Attachments are added to the new component after the replacement, and the SRP properties
		// are copied last; since all three sit in one compound, a single undo reverts the whole
		// edit.
		command = AttachmentCommandHandler.createAddAttachmentCommand(domain, newComp, attachments);
		compoundCommand.append(command);

		compoundCommand.append(createUpdateSRPPropertiesCommand(srp, newSrp));
		domain.getCommandStack().execute(compoundCommand);
	}

	/**
	 * Move SRP.
	 * 
	 * @param srf
	 *            the SRF
	 * @param src_srp
	 *            the SRP
	 * @param dest_index
	 *            the destination index
	 */
	public void moveSRP(final SRFType srf, final SRPType src_srp, final int dest_index) {
		// MoveCommand reorders src_srp within the SRF's own SRP list, so dest_index is a position
		// in that same list and src_srp must already be in it.
		final Command command = MoveCommand.create(domain, srf, ProjectPackage.eINSTANCE.getSRFType_SRP(), src_srp,
				dest_index);
		domain.getCommandStack().execute(command);

	}

	/**
	 * Copy SRP and component.
	 * 
	 * @param srf
	 *            the SRF
	 * @param srp
	 *            the SRP
	 * @param index
	 *            the index
	 */
	public void copySRPAndComponent(final SRFType srf, final SRPType srp, final int index) {
		// srp is inserted at index in the SRF's SRP list exactly as passed; no copy is made in
		// this method.
		final CompoundCommand compoundCommand = new CompoundCommand();
		final Command command = AddCommand.create(domain, srf, ProjectPackage.eINSTANCE.getSRFType_SRP(), srp, index);
		compoundCommand.append(command);
		domain.getCommandStack().execute(compoundCommand);
	}

	/**
	 * Add SRP and component.
	 * 
	 * @param srf
	 *            the SRF
	 * @param srp
	 *            the SRP
	 * @param configured_component
	 *            the configured component
	 * @param index
	 *            the index
	 */
	public CompoundCommand addSRPAndComponent(final SRFType srf, final SRPType srp, final SRPType modifiedSRP,
			final ConfiguredComponentType configured_component, final int index, boolean returnCommand,
			EList<Attachment> attachments) {
		// The component is put into srp directly, outside any command, before the SRP is added;
		// undoing the compound later takes the SRP out of the SRF, but this direct addition is not
		// part of what is undone.
		srp.add(configured_component);
		final CompoundCommand compoundCommand = new CompoundCommand();
		final Command command = AddCommand.create(domain, srf, ProjectPackage.eINSTANCE.getSRFType_SRP(), srp, index);
		compoundCommand.append(command);

		// A null modifiedSRP means the form changed no SRP properties, so no property copy is
		// appended.
		if (modifiedSRP != null) {
			compoundCommand.append(createUpdateSRPPropertiesCommand(srp, modifiedSRP));
		}

		// The attachment command is built against the configured component, which after the add
		// above belongs to srp.
		Command attachmentCommand = AttachmentCommandHandler.createAddAttachmentCommand(domain, configured_component,
				attachments);
		compoundCommand.append(attachmentCommand);
		// With returnCommand true the unexecuted compound is returned for the caller to nest;
		// otherwise it runs here and null is returned.
		if (returnCommand) {
			return compoundCommand;
		} else {
			domain.getCommandStack().execute(compoundCommand);
			return null;
		}

	}

	/**
	 * Replace component in SRP.
	 * 
	 * @param srp
	 *            the SRP
	 * @param from_configured_component
	 *            the from configured component
	 * @param to_configured_component
	 *            the to configured component
	 * @param returnCommand
	 *            the return command
	 */
	public Command replaceComponent(final SRPType srp, final SRPType modifiedSRP,
			final ConfiguredComponentType from_configured_component,
			final ConfiguredComponentType to_configured_component, boolean returnCommand,
			EList<Attachment> attachments) {
		final CompoundCommand groupCommands = new CompoundCommand();
		Command command;
		// A null source means there is nothing to replace, so the target is appended to the SRP's
		// SIL configured-component list instead; both branches use the SIL feature, whatever the
		// SRP's standard.
		if (null == from_configured_component) {
			final Command command1 = AddCommand.create(domain, srp,
					ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), to_configured_component);
			groupCommands.append(command1);
		} else {
			// ReplaceCommand needs the replacement as a collection, hence the one-element list.
			final List<ConfiguredComponentType> collection = new ArrayList<>();
			collection.add(to_configured_component);
			command = ReplaceCommand.create(domain, srp,
					ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), from_configured_component, collection);
			groupCommands.append(command);
		}

		// Attachments always go to the new component, whether it was added or swapped in.
		command = AttachmentCommandHandler.createAddAttachmentCommand(domain, to_configured_component, attachments);
		groupCommands.append(command);

		// A null modifiedSRP skips the SRP property copy.
		if (modifiedSRP != null) {
			final Command command2 = createUpdateSRPPropertiesCommand(srp, modifiedSRP);
			groupCommands.append(command2);
		}

		// Returned unexecuted for nesting when returnCommand is true; otherwise executed here with
		// null returned.
		if (returnCommand) {
			return groupCommands;
		} else {
			domain.getCommandStack().execute(groupCommands);
			return null;
		}

	}

	/**
	 * update the Project details
	 * 
	 * @param project
	 *            the project
	 * @param newProject
	 *            the new project
	 */
	public void updateProjectDetails(final ProjectType project, final ProjectType newProject) {
		// Copies seven header fields from newProject onto project in one compound, so a single
		// undo restores all of them; any field not listed here keeps its current value.
		final CompoundCommand subcommands = new CompoundCommand();

		// The variable is reused for each field; every set command is appended before the next one
		// is created, so none is lost.
		Command command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_Author(),
				newProject.getAuthor());
		subcommands.append(command_name);

		command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_Name(),
				newProject.getName());
		subcommands.append(command_name);

		command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_Version(),
				newProject.getVersion());
		subcommands.append(command_name);

		command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_Comments(),
				newProject.getComments());
		subcommands.append(command_name);

		command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_CreationDate(),
				newProject.getCreationDate());
		subcommands.append(command_name);

		command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_ModificationDate(),
				newProject.getModificationDate());
		subcommands.append(command_name);

		command_name = SetCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_DirectoryPath(),
				newProject.getDirectoryPath());
		subcommands.append(command_name);

		domain.getCommandStack().execute(subcommands);
	}

	/**
	 * Update the device ref and add component to sRP
	 * 
	 * @param srp
	 *            the SRP referred in configured component
	 * @param modifiedSRP
	 *            the SRP as per the form
	 * @param configured_component
	 *            the configured component
	 * @param attachments
	 *            the attachments
	 * @param conflictingProjectComponents
	 *            the conflicting project components
	 * @param projModeVersions
	 *            the proj mode versions
	 */
	public void updateProjectAndAddComponentToSRP13849(final SRPType srp, final SRPType modifiedSRP,
			final ConfiguredComponentType configured_component, final EList<Attachment> attachments,
			final List<ProjectLibraryDevicePair> conflictingProjectComponents,
			final List<ConfiguredDeviceAndUseCase> projModeVersions) {
		// Both builders are called with their return flag true so neither runs on its own; the
		// outer compound executes the component updates first and then the addition, and one undo
		// reverts both.
		final CompoundCommand subcommands = new CompoundCommand();

		subcommands.append(updateProjectComponents(conflictingProjectComponents, projModeVersions, true));
		subcommands.append(addComponentToSRP13849(srp, modifiedSRP, configured_component, true, attachments));

		domain.getCommandStack().execute(subcommands);
	}

	/**
	 * Update the device ref and add srp of 13849
	 * 
	 * @param srf
	 *            the SRF
	 * @param srp
	 *            the SRP referred in configured component
	 * @param modifiedSRP
	 *            the SRP as per the form
	 * @param configured_component
	 *            the configured component
	 * @param index
	 *            the index
	 * @param attachments
	 *            the attachments
	 * @param conflictingProjectComponents
	 *            the conflicting project components
	 * @param projModeVersions
	 *            the proj mode versions
	 */
	public void updateProjectAndAddSRP(final SRFType srf, final SRPType srp, final SRPType modifiedSRP,
			final ConfiguredComponentType configured_component, final int index,
			final EList<Attachment> attachments, final List<ProjectLibraryDevicePair> conflictingProjectComponents,
			final List<ConfiguredDeviceAndUseCase> projModeVersions) {
		// Same pattern as the previous method: the project component updates run before the SRP
		// and its component are added, all as one undoable step.
		final CompoundCommand subcommands = new CompoundCommand();

		subcommands.append(updateProjectComponents(conflictingProjectComponents, projModeVersions, true));
		subcommands.append(addSRPAndComponent(srf, srp, modifiedSRP, configured_component, index, true, attachments));

		domain.getCommandStack().execute(subcommands);
	}

	/**
	 * Update the device ref and replace component in SRP.
	 * 
	 * @param srp
	 *            the SRP referred in configured component
	 * @param modifiedSRP
	 *            the SRP as per the form
	 * @param from_configured_component
	 *            the from configured component
	 * @param to_configured_component
	 *            the to configured component
	 * @param attachments
	 *            the attachments
	 * @param conflictingProjectComponents
	 *            the conflicting project components
	 * @param projModeVersions
	 *            the proj mode versions
	 */
	public void updateProjectAndReplaceComponent(final SRPType srp, final SRPType modifiedSRP,
			final ConfiguredComponentType from_configured_component,
			final ConfiguredComponentType to_configured_component, final EList<Attachment> attachments,
			final List<ProjectLibraryDevicePair> conflictingProjectComponents,
			final List<ConfiguredDeviceAndUseCase> projModeVersions) {

		// The component updates run before the replacement inside one compound, so undo restores
		// the old project components and the old configured component together.
		final CompoundCommand subcommands = new CompoundCommand();

		subcommands.append(updateProjectComponents(conflictingProjectComponents, projModeVersions, true));
		subcommands.append(replaceComponent(srp, modifiedSRP, from_configured_component, to_configured_component, true,
				attachments));

		domain.getCommandStack().execute(subcommands);
	}

	/**
	 * Update the components of the project.
	 * 
	 * @param project
	 *            the Project
	 * @param projectComponents
	 *            the project components
	 * @param projModeVersions
	 *            the proj mode versions
	 * @param returnCommand
	 *            the return command
	 */
	public CompoundCommand updateProjectComponents(final ProjectType project,
			final List<ProjectLibraryDevicePair> projectComponents,
			final List<ConfiguredDeviceAndUseCase> projModeVersions, final boolean returnCommand) {

		// eAllContents visits every object below the project depth first; set commands are only
		// created during the walk, never executed, so the tree does not change while it is being
		// iterated.
		final TreeIterator<EObject> treeIter = project.eAllContents();

		final CompoundCommand subcommands = new CompoundCommand();

		while (true) {
			if (!treeIter.hasNext()) {
				break;
			}

			final Object next = treeIter.next();

			// Only configured components are examined; all other objects in the tree are passed
			// over.
			if (next instanceof ConfiguredComponentType) {
				final ConfiguredComponentType conf = (ConfiguredComponentType) next;

				final ProjComponentType projComponentType = conf.getProjComponent();

				int index = -1;

				Device libraryDevice = null;
				Language libraryLanguage = null;

				// A linear search with equals compares each pair's project device with this
				// component's device; the first match wins, so if pairs 0 and 2 both match, index
				// becomes 0 and pair 2 is never used for this component.
				for (int i = 0; i < projectComponents.size(); i++) {
					if (projectComponents.get(i).getProjectDeviceLanguage().getDevice()
							.equals(projComponentType.getDevice())) {
						index = i;
						libraryDevice = projectComponents.get(i).getLibraryDeviceLanguage().getDevice();
						libraryLanguage = projectComponents.get(i).getLibraryDeviceLanguage().getLanguage();
						break;
					}

				}

				// index -1 means no pair matched, so this configured component is left unchanged.
				if (index != -1) {

					// projModeVersions is read at the same index as the matched pair, so the two
					// lists must be parallel; if projModeVersions is shorter than the matched
					// index, get throws IndexOutOfBoundsException.
					final ConfiguredDeviceAndUseCase projModeVersion = projModeVersions.get(index);

					// A fresh project component is built from EcoreUtil copies of the library
					// device and language instead of the library objects themselves, plus a new
					// language object from LanguageModelUtil.
					final ProjComponentType newProjComponentType = ProjectFactory.eINSTANCE.createProjComponentType();
					final Language newProjectLanguage = (Language) LanguageModelUtil.createLanguage();
					final Device newComponent = EcoreUtil.copy(libraryDevice);
					// copyDeviceLanguageReferences receives the copied device, a second copy of
					// the library language, and the new language created above; the new language
					// is the one stored on the component.
					DeviceModelUtil.copyDeviceLanguageReferences(newComponent, EcoreUtil.copy(libraryLanguage),
							newProjectLanguage);

					newProjComponentType.setDevice(newComponent);
					newProjComponentType.setLanguage(newProjectLanguage);

					// The selected device name is looked up through the new language using the
					// copied device's name.
					newProjComponentType
							.setSelectedDeviceName(DeviceModelUtil.getDeviceName(newProjectLanguage, newComponent.getName()));
					// Library name, library version and manufacturer are carried over from the old
					// project component, while the device id and constraints come from the
					// matching projModeVersion.
					newProjComponentType.setDeviceLibraryName(projComponentType.getDeviceLibraryName());
					newProjComponentType.setDeviceLibraryVersion(projComponentType.getDeviceLibraryVersion());
					newProjComponentType.setDeviceManufacturerName(projComponentType.getDeviceManufacturerName());
					newProjComponentType.setSelectedDeviceId(projModeVersion.getDeviceId());

					// The constraints list is emptied and refilled from projModeVersion, so it
					// holds exactly those constraints.
					newProjComponentType.getSelectedConstraints().clear();
					newProjComponentType.getSelectedConstraints().addAll(projModeVersion.getConstraints());

					// The swap is a SetCommand on the configured component, so undo puts the old
					// project component back.
					final Command command_name = SetCommand.create(domain, conf,
							ProjectPackage.eINSTANCE.getConfiguredComponentType_ProjComponent(), newProjComponentType);
					subcommands.append(command_name);

					// compareNewAndOldComponent is given the old projComponentType, which is still
					// attached to conf because the set command above has not run yet.
					compareNewAndOldComponent(subcommands, newProjComponentType,
							new DeviceLanguage(libraryDevice, libraryLanguage), projComponentType, conf);

				}
			}

		}

		// Returned unexecuted when returnCommand is true, as the updateProjectAnd... methods
		// require; otherwise executed here and null returned.
		if (returnCommand) {
			return subcommands;

		} else {
			domain.getCommandStack().execute(subcommands);
			return null;

		}

	}

	/**
	 * Update the components of current project.
	 * 
	 * @param projectComponents
	 *            the project components
	 * @param projModeVersions
	 *            the proj mode versions
	 * @param returnCommand
	 *            the return command
	 */
	public CompoundCommand updateProjectComponents(List<ProjectLibraryDevicePair> projectComponents,
			final List<ConfiguredDeviceAndUseCase> projModeVersions, final boolean returnCommand) {
		// Uses the project manager's current project as the tree to walk.
		return updateProjectComponents(PAScalProjectManager.getSingleton().getCurrentProject(), projectComponents,
				projModeVersions, returnCommand);
	}

	/**
	 * Remove the items from the Project
	 * 
	 * @param objectsRemoved
	 *            the objects removed
	 */
	public void removeProjectItems(Collection<Object> objectsRemoved) {
		// One removal per selected object goes into a single compound, so a multi-selection is
		// deleted and undone together; objects of any other type are ignored.
		CompoundCommand commands = new CompoundCommand();

		Iterator<Object> itemsRemoved = objectsRemoved.iterator();
		ConfiguredComponentType config = null;
		SRPType srp = null;
		SRFType srfParent = null;
		Channel channel;
		while (itemsRemoved.hasNext()) {
			Object obj = itemsRemoved.next();
			// The component's SRF is found as the container of its parent SRP; a component without
			// a parent SRP makes the eContainer call throw a NullPointerException.
			if (obj instanceof ConfiguredComponentType) {
				config = (ConfiguredComponentType) obj;
				srp = config.getParentSRP();
				srfParent = (SRFType) srp.eContainer();
				commands.append(removeConfiguredComponent(srfParent, srp, config, true));
			} else if (obj instanceof Channel) {
				// A channel's container is cast to SRPType and that SRP's container to SRFType, so
				// the channel must sit under an SRP inside an SRF.
				channel = (Channel) obj;
				srp = (SRPType) channel.eContainer();
				srfParent = (SRFType) srp.eContainer();
				Iterator<ConfiguredComponentType> components = channel.getConfiguredComponent().iterator();
				while (components.hasNext()) {
					config = components.next();
				}

				commands.append(removeChannel(srfParent, srp, channel, true));

			} else if (obj instanceof SRPType) {
				// The SRP's container is cast to SRFType, and the SRP is removed from that SRF's
				// SRP list.
				srp = (SRPType) obj;
				srfParent = (SRFType) srp.eContainer();
				Iterator<ConfiguredComponentType> components = srp.getConfiguredComponent().iterator();
				while (components.hasNext()) {
					config = components.next();
				}

				commands.append(removeSRP(srfParent, srp, true));

			} else if (obj instanceof SRFType) {
				// An SRF is removed from the project that contains it.
				commands.append(removeSRF((SRFType) obj, true));
			} else if (obj instanceof Attachment) {
				final Attachment attachment = (Attachment) obj;
				Command removeAttachmentCommand = AttachmentCommandHandler.createRemoveAttachmentCommand(domain,
						attachment);
				// Attachments whose remove command comes back null are skipped instead of
				// appended.
				if (removeAttachmentCommand != null) {
					commands.append(removeAttachmentCommand);
				}
			}
		}

		// If no object matched, the compound is empty; an empty EMF compound command reports that
		// it cannot execute, so the stack leaves the model unchanged.
		domain.getCommandStack().execute(commands);

	}

	/**
	 * Cut the items from the Project
	 * 
	 * @param objectsCut
	 *            the objects
	 */
	public void cutProjectItems(Collection<Object> objectsCut) {
		CompoundCommand commands = new CompoundCommand();
		// EMF's CutToClipboardCommand removes the objects from the model and places them on the
		// domain's clipboard; it is wrapped in a compound like the other edits.
		commands.append(CutToClipboardCommand.create(domain, objectsCut));
		domain.getCommandStack().execute(commands);
	}

	/**
	 * For a PL SRP the component is removed from the channel named by its channel number; any
	 * other SRP, or a null srpParent, falls through to the SIL configured-component feature.
	 */
	public CompoundCommand removeConfiguredComponent(SRFType srf, SRPType srpParent,
			ConfiguredComponentType config, boolean returnCommand) {
		CompoundCommand compoundCommand = new CompoundCommand();
		Command command = null;

		if (srpParent != null && srpParent.getProjectStandard().equals("PL")) {
			command = RemoveCommand.create(domain, ((SRPTypePL) srpParent).getChannel(config.getChannelNo()),
					ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), config);
			compoundCommand.append(command);
		} else {
			command = RemoveCommand.create(domain, srpParent,
					ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), config);
			compoundCommand.append(command);
		}

		if (returnCommand) {
			return compoundCommand;
		} else {
			domain.getCommandStack().execute(compoundCommand);
			return null;

		}

	}

	/**
	 * Removes the channel from the PL SRP's channel list, which also takes out every component
	 * inside it.
	 */
	public CompoundCommand removeChannel(SRFType srf, SRPType srp, Channel channel, boolean returnCommand) {
		CompoundCommand compoundCommand = new CompoundCommand();
		Command command = RemoveCommand.create(domain, srp, ProjectPackage.eINSTANCE.getSRPTypePL_Channel(), channel);
		compoundCommand.append(command);
		if (returnCommand) {
			return compoundCommand;
		} else {
			domain.getCommandStack().execute(compoundCommand);
			return null;

		}

	}

	/**
	 * Removes the SRP from the SRF's SRP list, returning or executing the compound according to
	 * returnCommand.
	 */
	public CompoundCommand removeSRP(SRFType srf, SRPType srp, boolean returnCommand) {
		CompoundCommand compoundCommand = new CompoundCommand();
		Command command = RemoveCommand.create(domain, srf, ProjectPackage.eINSTANCE.getSRFType_SRP(), srp);
		compoundCommand.append(command);
		if (returnCommand) {
			return compoundCommand;
		} else {
			domain.getCommandStack().execute(compoundCommand);
			return null;

		}
	}

	private CompoundCommand removeSRF(SRFType srf, boolean returnCommand) {
		// The SRF's container is cast to ProjectType, so the SRF must sit directly under a
		// project.
		ProjectType project = (ProjectType) srf.eContainer();
		CompoundCommand compoundCommand = new CompoundCommand();
		Command command = RemoveCommand.create(domain, project, ProjectPackage.eINSTANCE.getProjectType_SRF(), srf);
		compoundCommand.append(command);
		if (returnCommand) {
			return compoundCommand;
		} else {
			domain.getCommandStack().execute(compoundCommand);
			return null;

		}

	}

	

	/**
	 * Compare new and old component
	 * 
	 * @param commands
	 *            the commands
	 * @param newComponent
	 *            the new project component
	 * @param libraryDeviceLanguage
	 *            the library device and language
	 * @param projCom
	 *            the old project component
	 * @param configParent
	 *            the configured component parent
	 */
	private void compareNewAndOldComponent(final CompoundCommand commands, final ProjComponentType newComponent,
			final DeviceLanguage libraryDeviceLanguage, final ProjComponentType projCom,
			final ConfiguredComponentType configParent) {

		// Only appends follow-up set commands to commands; it reads the old project component and
		// the library device and language but changes neither.
		final Device libraryDevice = libraryDeviceLanguage.getDevice();
		final Language libraryLanguage = libraryDeviceLanguage.getLanguage();

		final Device projectDevice = projCom.getDevice();

		// Both use cases are looked up with the old component's selected constraints; the project
		// use case must exist, because its internal architecture is read without a null check.
		final UseCase useCase = projectDevice.getUseCase(projCom.getLanguage(), projCom.getSelectedConstraints());
		final int internalArch = useCase.getInternalArchitecture();

		// Both flags come from the configured component's device type and are compared below with
		// the library mode's own flags.
		final boolean projDCAvailable = configParent.getDeviceType().isPLSIL();

		final boolean projIsWearing = configParent.getDeviceType().isBIC();

		// No library use case for those constraints means nothing is appended at all.
		final UseCase libraryUseCase = libraryDevice.getUseCase(libraryLanguage, projCom.getSelectedConstraints());
		if (libraryUseCase == null) {

			return;
		}

		final DeviceType libMode = libraryUseCase.getParameter().getDeviceType();

		final boolean libDCAvailable = libMode.isPLSIL();
		final SRPType srpParent = configParent.getParentSRP();
		// Without a parent SRP nothing is appended either, since every reset below targets that
		// SRP or needs its component count.
		if (srpParent == null) {
			return;
		}

		final String size = srpParent.getNumberOfcomponents();

		// If internalArchitecture is different compute dual channel.
		if (internalArch != libraryUseCase.getInternalArchitecture()) {
			// Single to dual: the arch name becomes Dual_Channel_(1oo2) and, for a SIL SRP, T1 is
			// set to 20.0.
			if (configParent.isSingleChannelArchitecture() && libraryUseCase.isDualChannelArchitecture()) {
				Command command_name = SetCommand.create(domain, configParent,
						ProjectPackage.eINSTANCE.getConfiguredComponentType_ArchName(), "Dual_Channel_(1oo2)");
				commands.append(command_name);

				if (srpParent.getProjectStandard().equalsIgnoreCase("SIL")) {
					command_name = SetCommand.create(domain, srpParent,
							ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), 20.0);
					commands.append(command_name);
				}

			}

			// Dual to single: the arch name becomes Single_Channel_(1oo1); for a SIL SRP whose
			// component count is not Two, T1 and T2 are set to 0.0, so with a count of Two only
			// the name changes.
			if (configParent.isDualChannelArchitecture() && libraryUseCase.isSingleChannelArchitecture()) {
				Command command_name = SetCommand.create(domain, configParent,
						ProjectPackage.eINSTANCE.getConfiguredComponentType_ArchName(), "Single_Channel_(1oo1)");
				commands.append(command_name);

				if (!size.equalsIgnoreCase("Two")) {
					if (srpParent.getProjectStandard().equalsIgnoreCase("SIL")) {
						command_name = SetCommand.create(domain, srpParent,
								ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), 0.0);
						commands.append(command_name);
						command_name = SetCommand.create(domain, srpParent,
								ProjectPackage.eINSTANCE.getSRPTypeSIL_T2DiagnosticTestInterval(), 0.0);
						commands.append(command_name);
					}
				}
			}
		}

		// If the library device is PL/SIL capable, reset the test intervals and the number of operations.
		if (libDCAvailable) {
			// These sets are appended after any above, and the compound runs in order, so the
			// later value wins: a SIL component going single to dual with a PL/SIL capable library
			// ends with T1 at 0.0, not 20.0.
			if (srpParent.getProjectStandard().equalsIgnoreCase("SIL")) {
				Command command_name = SetCommand.create(domain, srpParent,
						ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), 0.0);
				commands.append(command_name);

				command_name = SetCommand.create(domain, srpParent,
						ProjectPackage.eINSTANCE.getSRPTypeSIL_T2DiagnosticTestInterval(), 0.0);
				commands.append(command_name);
			}

			// A new zero NumberOfOperations object replaces the configured component's current
			// one, regardless of the SRP's standard.
			final NumberOfOperations numberOfOperations = ProjectFactory.eINSTANCE.createNumberOfOperations();
			numberOfOperations.setNumberOfOperations(0.0);

			final Command command_name = SetCommand.create(domain, configParent,
					ProjectPackage.eINSTANCE.getConfiguredComponentType_NumberOfOperations(), numberOfOperations);
			commands.append(command_name);
		} else {
			// The old project device is PL/SIL capable and the new library device is not.
			if (projDCAvailable && !libDCAvailable && (size.equalsIgnoreCase("Two")
					|| configParent.getArchName().equalsIgnoreCase("Dual_Channel_(1oo2)"))) {
				// Reached when the library mode is not PL/SIL capable; if the old device type was,
				// and the SRP has Two components or the component's arch name is
				// Dual_Channel_(1oo2), a SIL SRP gets T1 set to 20.0.
				if (srpParent.getProjectStandard().equalsIgnoreCase("SIL")) {
					final Command command_name = SetCommand.create(domain, srpParent,
							ProjectPackage.eINSTANCE.getSRPTypeSIL_T1ProofTestIntervalOrLifetime(), 20.0);
					commands.append(command_name);
				}
			}
		}
		// When the old device type reports isBIC but the library mode does not, the number of
		// operations is reset to a new zero object; this can follow the same reset from the PL/SIL
		// branch above.
		if (projIsWearing) {
			if (!libMode.isBIC()) {
				final NumberOfOperations numberOfOperations = ProjectFactory.eINSTANCE.createNumberOfOperations();
				numberOfOperations.setNumberOfOperations(0.0);
				final Command command_name = SetCommand.create(domain, configParent,
						ProjectPackage.eINSTANCE.getConfiguredComponentType_NumberOfOperations(), numberOfOperations);
				commands.append(command_name);
			}
		}

	}

	

	/**
	 * Move component in SRP of 13849
	 * 
	 * @param srp
	 *            the srp
	 * @param draggedComponent
	 *            the dragged component
	 * @param targetComponent
	 *            the target component
	 * @param channel
	 *            the channel
	 */
	public void moveComponent13849(final SRPTypePL srp, final ConfiguredComponentType draggedComponent,
			final ConfiguredComponentType targetComponent, final String channel) {
		// Moves a component within one channel or across channels of a PL SRP; all steps run and
		// undo as one compound.
		final CompoundCommand commands = new CompoundCommand();

		// The channel number change is only queued and runs when the compound executes, so the
		// comparison below still reads the dragged component's current channel.
		Command command = SetCommand.create(domain, draggedComponent,
				ProjectPackage.eINSTANCE.getConfiguredComponentType_ChannelNo(), channel);
		commands.append(command);

		final List<ConfiguredComponentType> list;
		// Same channel: the component moves to the target's index, or to the last position when no
		// target is given; for a channel of 3 components and a null target, it moves to index 2.
		if (channel.equals(draggedComponent.getChannelNo())) {

			final Channel channelType = srp.getChannel(channel);
			command = MoveCommand.create(domain, channelType,
					ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), draggedComponent,
					targetComponent == null ? channelType.getConfiguredComponent().size() - 1
							: channelType.getConfiguredComponent().indexOf(targetComponent));
			commands.append(command);

		} else {// Drop on different channel . do a remove command and add command

			// Different channel: the component is removed from its current channel and added to
			// the destination, and the queued channel number set runs first when the compound
			// executes.
			list = new ArrayList<>();
			list.add(draggedComponent);

			Channel fromChannel = srp.getChannel(draggedComponent.getChannelNo());
			command = RemoveCommand.create(domain, fromChannel,
					ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), list);
			commands.append(command);

			Channel toChannel = srp.getChannel(channel);
			// The destination index is the target's position, or the list size when no target is
			// given; for a destination of 3 components and a null target, the component is
			// appended at index 3.
			command = AddCommand.create(domain, toChannel,
					ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), list,
					targetComponent == null ? toChannel.getConfiguredComponent().size()
							: toChannel.getConfiguredComponent().indexOf(targetComponent));
			commands.append(command);
		}

		domain.getCommandStack().execute(commands);
	}

	/**
	 * Add component to SRP of 13849
	 * 
	 * @param srp
	 *            the srp
	 * @param modifiedSRP
	 *            the modified srp
	 * @param component
	 *            the component
	 * @param bReturnCommand
	 *            whether to return the command instead of executing it
	 * @param attachments
	 *            the attachments
	 * @return the command
	 */
	public Command addComponentToSRP13849(final SRPType srp, final SRPType modifiedSRP,
			final ConfiguredComponentType component, boolean bReturnCommand, EList<Attachment> attachments) {
		// srp must be a PL SRP, since it is cast without a check; the component goes into the
		// channel srp returns for the component's own channel number.
		final CompoundCommand subCommands = new CompoundCommand();

		Command command;

		final List<ConfiguredComponentType> collection = new ArrayList<>();
		collection.add(component);
		// AddCommand with a collection appends the component at the end of that channel's list.
		command = AddCommand.create(domain, ((SRPTypePL) srp).getChannel(component.getChannelNo()),
				ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), collection);
		subCommands.append(command);

		// Attachments are added to the component inside the same compound, so undo removes them
		// together with the component.
		command = AttachmentCommandHandler.createAddAttachmentCommand(domain, component, attachments);
		subCommands.append(command);

		// A null modifiedSRP skips copying SRP properties.
		if (modifiedSRP != null) {

			command = createUpdateSRPPropertiesCommand(srp, modifiedSRP);
			subCommands.append(command);
		}
		// With bReturnCommand true the compound is handed back unexecuted, as
		// updateProjectAndAddComponentToSRP13849 requires; otherwise it runs here and null is
		// returned.
		if (bReturnCommand) {
			return subCommands;

		} else {
			domain.getCommandStack().execute(subCommands);
			return null;

		}

	}

}

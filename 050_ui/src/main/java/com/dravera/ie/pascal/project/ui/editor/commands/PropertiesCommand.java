/*
 * Opens a properties dialog for whatever is selected on an SRF worksheet and, when the user
 * confirms with OK, applies the edits to the model through the shared editing domain's command
 * stack. A selected SRP is handled first, then a selected configured component, and otherwise the
 * worksheet's SRF itself. The static handle*Properties methods hold the edit logic and take an
 * editing domain and shell, so they can be called without an instance; run(SRFWorkSheet) first
 * resolves the active editor's window, whose shell the private handlers pass on. After each
 * confirmed edit the edited object's attachments are processed and the whole model's attachments
 * cleaned up, with failures shown in an attachment error dialog.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentCommandHandler;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.dialogs.DropDeviceDialog;
import com.dravera.ie.pascal.project.ui.editor.dialogs.GenericSRFDialog;
import com.dravera.ie.pascal.project.ui.editor.dialogs.GenericSRPDialog;
import com.dravera.ie.pascal.project.ui.editor.handler.CommandManager;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.util.ProjectDeviceTypeFilters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the properties dialog for the selected SRP, component or SRF of a worksheet.
 */
public class PropertiesCommand extends Action implements IEditorActionDelegate, INoObsficatable {

	/**
	 * Window of the active editor, set by run(SRFWorkSheet); handleSRF, handleSRP and
	 * handleComponent read its shell, so run must have set it before they are called.
	 */
	private IWorkbenchWindow _window;

	/**
	 * Editor the action targets; overwritten both by run(SRFWorkSheet) and by setActiveEditor.
	 */
	private IWorkbenchPart _targetEditor;

	public void run(SRFWorkSheet worksheet) {
		// Looks up the active editor at call time instead of relying on setActiveEditor; if no
		// editor is active nothing happens and no dialog opens.
		_targetEditor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		if (_targetEditor != null) {
			_window = _targetEditor.getSite().getWorkbenchWindow();
			handleRun(worksheet);
		} 
	}
	
	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// Do nothing here, instead we call run(worksheet)
	}

	/**
	 * The SRP check comes first, so when both an SRP and a component are selected, the SRP dialog
	 * is shown.
	 */
	private void handleRun(SRFWorkSheet worksheet) {
		EditingDomain editingdomain = PAScalProjectManager.getSingleton().getEditingDomain();
		
		if (worksheet.getSelectedSRPWiget() != null) {
			handleSRP(worksheet, editingdomain);
		} else if (worksheet.getSelectedComponentWiget() != null) {
			handleComponent(worksheet, editingdomain);
		} else {
			handleSRF(worksheet, editingdomain);
		}
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// do nothing here
	}

	/**
	 * @see IEditorActionDelegate#setActiveEditor(IAction, IEditorPart)
	 */
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		_targetEditor = targetEditor;
	}

	private void handleSRF(SRFWorkSheet worksheet, EditingDomain editingdomain) {
		handleSRFProperties(worksheet.getSRFModel(), editingdomain, _window.getShell());
	}

	private void handleSRP(SRFWorkSheet worksheet, EditingDomain editingdomain) {
		SRPType srp = worksheet.getSelectedSRPWiget().getModel();
		handleSRPProperties(srp, editingdomain, _window.getShell());
	}

	private void handleComponent(SRFWorkSheet worksheet, EditingDomain editingdomain) {
		ConfiguredComponentType oldComponent = worksheet.getSelectedComponentWiget().getModel();
		handleComponentProperties(oldComponent, editingdomain, _window.getShell());
	}

	/**
	 * Replaces the SRP with the dialog's edited copy as one undoable compound command. Type name
	 * and component count are read before the dialog opens so they can be compared with the edited
	 * result. The casts require the SRP to sit in an SRF that sits in a ProjectType.
	 */
	public static void handleSRPProperties(SRPType srp, EditingDomain editingdomain, Shell shell) {
		String original_type = srp.getTypeName();
	    String originalNumComponents = srp.getNumberOfcomponents();
		SRFType srf = (SRFType) srp.eContainer();
		ProjectType prj = (ProjectType) srf.eContainer();
		GenericSRPDialog dialog = new GenericSRPDialog(
			shell, srp, ProjectMessages.SRPPropertiesDialog_This_Subsystem_Information, srp.getTypeName(), prj);
		if (dialog.open() == Window.OK) {
			SRPType srp_data = dialog.getSRP();
			List<SRPType> collection = new ArrayList<SRPType>();
			collection.add(srp_data);
			Command command;
			CompoundCommand subcommands = new CompoundCommand();
			// ReplaceCommand swaps the old SRP for the new object in the SRF's SRP list, so the
			// new object takes the old one's position.
			command = ReplaceCommand.create(editingdomain, srf, ProjectPackage.eINSTANCE.getSRFType_SRP(), srp, collection);
			subcommands.append(command);
			command = AttachmentCommandHandler.createAddAttachmentCommand(editingdomain, srp_data, dialog.getAttachments());
			subcommands.append(command);
			// components are only carried over when the SRP type is unchanged
			if (original_type.equals(srp_data.getTypeName())) {
				// Under the PL standard components live in channels: each new channel receives the
				// components of the old channel with the same channel number, and a new channel
				// without a matching old channel is skipped and stays empty.
				if (srf.getProjectStandard().equals("PL")) {
					Iterator<Channel> channelIterator = ((SRPTypePL) srp_data).getChannel().iterator();
					while (channelIterator.hasNext()) {
						Channel newChannel = channelIterator.next();
						Channel oldChannel = ((SRPTypePL) srp).getChannel(newChannel.getChannelNo());
						if (oldChannel == null) {
							continue;
						}
						Iterator<ConfiguredComponentType> componentIterator = oldChannel.getConfiguredComponent().iterator();
						while (componentIterator.hasNext()) {
							ConfiguredComponentType com1 = componentIterator.next();
							// Remove and add go into the same compound command, so each component
							// is moved from the old container to the new one rather than
							// duplicated.
							command = RemoveCommand.create(editingdomain, oldChannel,
							ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), com1);
							subcommands.append(command);
							command = AddCommand.create(editingdomain, newChannel,
							ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent(), com1);
							subcommands.append(command);
						}
					}

				} else {
					// Under other standards components hang directly off the SRP and are moved one
					// by one to the edited copy.
					Iterator<ConfiguredComponentType> coms = srp.getConfiguredComponent().iterator();
					while (coms.hasNext()) {
						ConfiguredComponentType com1 = coms.next();
						command = RemoveCommand.create(editingdomain, srp,
						ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), com1);
						subcommands.append(command);
						command = AddCommand.create(editingdomain, srp_data,
						ProjectPackage.eINSTANCE.getSRPTypeSIL_ConfiguredComponent(), com1);
						subcommands.append(command);
						// With "One" as the new count the loop stops after the first move; for
						// example, an SRP holding two components edited to "One" carries only its
						// first component over.
						if (srp_data.getNumberOfcomponents().equals("One")) {
							break;
						} else if (srp_data.getNumberOfcomponents().equals("Two") && originalNumComponents.equals("One") ) {
							command = SetCommand.create(editingdomain, com1,
											ProjectPackage.eINSTANCE.getConfiguredComponentType_ElectroMechanicalSwitch(), false);
									subcommands.append(command);
						}
					}
				}
			}
			// Replace, attachment and move commands all run as one compound command, so a single
			// undo restores the original SRP together with its components.
			editingdomain.getCommandStack().execute(subcommands);
			try {
				// Attachment handling runs after the command stack has executed, so it sees the
				// model containing the new SRP; an exception here is reported with code 0 and not
				// rethrown, and the model edits stay applied.
				AttachmentModelHandler.processAttachments(srp_data.getAttachments());
				AttachmentModelHandler.cleanupAttachments(EcoreUtil.getRootContainer(srp_data));
			} catch (Exception e) {
				AttachmentErrorDialog.open(shell, 0);
			}
		}
	}

	/**
	 * The dialog title is filled with the active standard's name. Unlike the SRP case, the
	 * existing SRF object is kept and five attributes are copied onto it from the dialog's copy by
	 * SetCommands, so other references to the SRF remain valid.
	 */
	public static void handleSRFProperties(SRFType srf, EditingDomain editingdomain, Shell shell) {
		GenericSRFDialog dialog = new GenericSRFDialog(
				shell,NLS.bind(
						ProjectMessages.PropertiesAction_SRCF_information,
						new String[] { PAScalProjectManager.getSingleton().getActiveStandardString() }), srf);
		if (dialog.open() == Window.OK) {
			SRFType srf_data = dialog.getSRF();

			Command command;
			CompoundCommand subcommands = new CompoundCommand();

			command = SetCommand.create(editingdomain, srf, ProjectPackage.eINSTANCE.getSRFType_Name(), srf_data
					.getName());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, srf, ProjectPackage.eINSTANCE.getSRFType_Comments(), srf_data
					.getComments());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, srf, ProjectPackage.eINSTANCE.getSRFType_Target(), srf_data
					.getTarget());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, srf, ProjectPackage.eINSTANCE.getSRFType_Assesment(), srf_data
					.getAssesment());
			subcommands.append(command);
			command = SetCommand.create(editingdomain, srf, ProjectPackage.eINSTANCE.getSRFType_SrfTargetLevelMethod(),
					srf_data.getSrfTargetLevelMethod());
			subcommands.append(command);

			EList<Attachment> attachments = dialog.getAttachments();
			// Attachments are added to the original SRF, not to the dialog's copy, because the
			// copy is never put into the model.
			command = AttachmentCommandHandler.createAddAttachmentCommand(editingdomain, srf, attachments);
			subcommands.append(command);

			editingdomain.getCommandStack().execute(subcommands);
			try {
				AttachmentModelHandler.processAttachments(srf.getAttachments());
				AttachmentModelHandler.cleanupAttachments(EcoreUtil.getRootContainer(srf));
			} catch (Exception e) {
				AttachmentErrorDialog.open(shell, 0);
			}
		}
	}

	/**
	 * The actual model change is delegated to CommandManager.editConfiguredComponent, which
	 * receives both the old and new component and SRP data. The dialog opens on the display's
	 * active shell, while attachment errors go to the passed shell.
	 */
	public static void handleComponentProperties(ConfiguredComponentType component, EditingDomain editingdomain,
			Shell shell) {
		SRPType srp = component.getParentSRP();
		SRFType srf = (SRFType) srp.eContainer();
		UseCase selectedUseCase = component.getUseCase();
		
		// The dialog is offered only device types that pass the target filter for this SRF, SRP
		// and component.
		DeviceSet deviceSet = getFilteredDeviceSet(srf, srp, component);
        
        DropDeviceDialog dropDeviceDialog = new DropDeviceDialog(PAScalDisplay.getDisplay().getActiveShell(), deviceSet, srp, selectedUseCase, component);
       
	    if (dropDeviceDialog.open() == Window.OK) { 
	    	ConfiguredComponentType conf_data = dropDeviceDialog.getNewComponent();
	    	SRPType srp_data = dropDeviceDialog.getSRPData();
	    	CommandManager.getSingleton().editConfiguredComponent(srf, srp, srp_data, component, conf_data, dropDeviceDialog.getAttachments());
	    	try {
				AttachmentModelHandler.processAttachments(conf_data.getAttachments());
				AttachmentModelHandler.cleanupAttachments(EcoreUtil.getRootContainer(conf_data));
			} catch (Exception e) {
				AttachmentErrorDialog.open(shell, 0);
			}
	    }
	}
	
    /**
	 * Returns a filtered device set, containing devices that are filtered for a given target SIL/SRP/SRF/PLr 
	 * @param component the SRC
	 * @return the filtered device set
	 */
	private static DeviceSet getFilteredDeviceSet(SRFType srf, SRPType srp,  ConfiguredComponentType component) {
		// Gathers, across all devices of the component's device set, the device types that pass
		// the filter for the SRF's project standard; the combined list then narrows the device
		// set.
		List<DeviceType> allModes = new LinkedList<DeviceType>();
		DeviceSet deviceSet = ProjectUtil.getDeviceSet(component);
		for (Device device : deviceSet.getDevice()) {
			List<DeviceType> filteredModes = ProjectDeviceTypeFilters.filterDeviceTypesForTarget(srf.getProjectStandard(), device, srp, component, null, false);
			allModes.addAll(filteredModes);
		}
		// The fully qualified name is needed because the imported ProjectUtil is the UI package's
		// class of the same simple name.
		return com.dravera.ie.pascal.project.util.ProjectUtil.getFilteredDeviceSet(deviceSet, allModes);
	}
}

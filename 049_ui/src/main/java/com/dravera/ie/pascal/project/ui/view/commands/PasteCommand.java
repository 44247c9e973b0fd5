/*
 * Pastes the editing domain's clipboard into whatever the active part has selected: a node of the
 * project tree view, or the SRF editor's worksheet. Both paths run in the same order. They check
 * the clipboard against the target's standard and channel rules, point clipboard attachments at
 * the target's attachment directory, and paste through an EMF PasteFromClipboardCommand on the
 * domain's command stack. After that they copy device images when the clipboard came from another
 * project, and finally process the target's attachments. A rule violation thrown as
 * ModelRuleInvalidException during checking stops the paste and is reported in one error dialog.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentErrorDialog;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.attachments.handler.ProjectAttachmentHelper;
import com.dravera.ie.pascal.project.ui.editor.ComponentPasteHandler;
import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.dialogs.ChannelSelectDialog;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.exception.ModelRuleInvalidException;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * A command handler for pasting into the project view or the SRF editor.
 */
public class PasteCommand extends AbstractHandler {

	/**
	 * {@inheritDoc}
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Any other kind of active part is ignored and the handler does nothing.
		IWorkbenchPart activePart = HandlerUtil.getActivePart(event);
		try {
			
			if (activePart instanceof CustomProjectViewer) {
				CustomProjectViewer customProjectView = (CustomProjectViewer) activePart ;
				 handlePasteInProjectView(customProjectView);
			} else if (activePart instanceof SRFEditor) {
				SRFEditor srfEditor = (SRFEditor) activePart;
				handlePasteInSRFEditor(srfEditor);
			}
		} catch (ModelRuleInvalidException modelViolationException) {
			// Validation runs before any paste command executes, so when this dialog appears the
			// model has not been changed by this paste. The exception message becomes the dialog
			// text.
			PilzMessageDialog.openPilzErrorDialog(activePart.getSite().getShell(), ProjectMessages.ProjectActionBarContributor_MSG_ERROR_INVALID_ACTION, modelViolationException.getMessage());			
		}
		// The handler returns no result.
		return null;
	}

	private void handlePasteInSRFEditor(SRFEditor srfEditor)
			throws ModelRuleInvalidException {
		EditingDomain domain = srfEditor.getEditingDomain();
		// With no clipboard there is nothing to paste, so the editor is left untouched.
		if(domain.getClipboard()== null){
			return;
		}
		
		SRFWorkSheet worksheet = srfEditor.getSRFWorkSheet();
		SRFType srf = worksheet.getSRFModel();
		/*
		 * Copied SR-Ps and configured components must match the standard of the target SR-CF.
		 */
		Iterator<Object> iterator = domain.getClipboard().iterator();
		// Every SRP and configured component is checked before anything is pasted, so a single
		// mismatch aborts the whole paste. Other clipboard entries are not checked here.
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			if(obj instanceof SRPType){
				 ComponentPasteHandler.validatePasteBetweenStandards((SRPType)obj, srf);
			}else if(obj instanceof ConfiguredComponentType){
				ComponentPasteHandler.validatePasteBetweenStandards((ConfiguredComponentType)obj, srf);
			}
		}		
		// Attachment references are pointed at the target SRF's directory before the paste command
		// copies the clipboard objects.
		ProjectAttachmentHelper.updateAttachmentsForPasteAction(domain.getClipboard(), AttachmentModelHandler.getObjectAttachmentDirectory(srf));
		// Three cases are handled. With an SRP widget selected and only SRPs on the clipboard, the
		// SRPs go into the SRF. With an SRP widget selected and any non-SRP on the clipboard, the
		// components go into that SRP. With no widget selected, the clipboard is pasted into the
		// SRF as SRPs.
		if(worksheet.getSelectedSRPWiget() != null){
			if(isClipboardOnlySRPs(domain)){
				pasteClipboardSRPsIntoSRCF(domain, worksheet, srf);
			}
			else{
				pasteClipboardComponentsIntoSRCF(domain, worksheet, srfEditor);
			}
		}
		else{
			pasteClipboardSRPsIntoSRCF(domain, worksheet, srf);
		}
		copyResourcesFromProjectToProject(domain.getClipboard());
		try {
			ProjectAttachmentHelper.processAllAttachments(srf);
		} catch (Exception e) {
			// By this point the paste has already executed. An attachment failure only shows this
			// dialog and does not undo the paste.
			AttachmentErrorDialog.open(srfEditor.getEditorSite().getShell(),IDialogConstants.OK_ID);
		}
	}

	/**
	 * Returns true for an empty clipboard and stops at the first non-SRP. Each entry is cast to
	 * EObject, so the clipboard is expected to hold only EObjects.
	 */
	private boolean isClipboardOnlySRPs(EditingDomain domain) {
		Iterator<Object> iterator = domain.getClipboard().iterator();
		boolean clipboardIsAllSrps = true;
		while (iterator.hasNext()) {
			EObject eObject = (EObject) iterator.next();
			if(!(eObject instanceof SRPType)){
				clipboardIsAllSrps = false;
				break;
			}
		}				
		return clipboardIsAllSrps;
	}
	
	private void pasteClipboardComponentsIntoSRCF(EditingDomain domain, SRFWorkSheet worksheet, SRFEditor srfEditor) throws ModelRuleInvalidException{
		SRPType srp = worksheet.getSelectedSRPWiget().getModel();
		// The comparison with "PL" is case-sensitive here. A PL SRP pastes into the channel
		// selected on the worksheet; any other standard pastes into the first element of the
		// editor's selection.
		if(srp.getProjectStandard().equals("PL")){
			pasteIntoSRP13849(domain, srp, worksheet.getChannelSelected());
		}else {
			ComponentPasteHandler.validatePasteIntoSRP62061(srp, domain.getClipboard());
			ISelection selection = srfEditor.getSelection();
			// The selection is cast to StructuredSelection and its first element becomes the paste
			// owner, with no feature given.
			Command pasteCommand = PasteFromClipboardCommand.create(srfEditor.getEditingDomain(), ((StructuredSelection) selection).iterator().next(), null);
			srfEditor.getEditingDomain().getCommandStack().execute(pasteCommand);
		}
		// The pasted-into SRP is selected again by wrapping it in a new SRPWiget for the
		// worksheet.
		Set<SRPWiget> selectedSrpWigets = new HashSet<SRPWiget>();
		selectedSrpWigets.add(new SRPWiget(srp, worksheet));
		worksheet.setselectedSRPWiget(selectedSrpWigets, true);
	}
	
	private void handlePasteInProjectView(CustomProjectViewer customProjectView) throws ModelRuleInvalidException{
		// Only the first selected element is the paste target. Nothing happens if the selection is
		// empty or the clipboard is null.
		Object obj = ((IStructuredSelection) customProjectView.getSelection()).getFirstElement();
		if(obj != null && customProjectView.getEditingDomain().getClipboard() != null){
			// The target is cast to EObject to find its attachment directory, before the
			// type-specific paste runs.
			ProjectAttachmentHelper.updateAttachmentsForPasteAction(customProjectView.getEditingDomain().getClipboard(), AttachmentModelHandler.getObjectAttachmentDirectory((EObject)obj));
			handlePaste(customProjectView, obj);
			try {
				ProjectAttachmentHelper.processAllAttachments((EObject)obj);
			} catch (Exception e) {
				AttachmentErrorDialog.open(customProjectView.getSite().getShell(),
						IDialogConstants.OK_ID);
			}
		}
	}
	
	private void pasteClipboardSRPsIntoSRCF(EditingDomain domain,
			SRFWorkSheet worksheet, SRFType srf) {
		ComponentPasteHandler.handleClipboardSRPsIntoSRCF(domain, srf);
		// Clears the SRP widget selection after SRPs have been added at SRF level.
		worksheet.setselectedSRPWiget(null, true);
	}

	private void pasteIntoSRP13849(EditingDomain domain, SRPType srp, String targetChannel) throws ModelRuleInvalidException {
		// An SRP with NumberOfcomponents "One" always uses channel "1", whatever channel the
		// worksheet reports.
		if(srp.getNumberOfcomponents().equals("One")){
			targetChannel = "1";
		}
		// Validation runs first, then the clipboard components get their channel number updated,
		// and only after that is the paste command built. The pasted copies therefore carry the
		// target channel.
		ComponentPasteHandler.validatePasteIntoSRP13849(srp, domain.getClipboard(), targetChannel);
		ComponentPasteHandler.updateComponentChannel(targetChannel, domain.getClipboard());
		// Pastes into the channel's configured-component feature, so components are added to the
		// channel rather than to the SRP itself.
		Command command =  PasteFromClipboardCommand.create(domain, ((SRPTypePL)srp).getChannel(targetChannel), ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent());
		domain.getCommandStack().execute(command);
	}
	
	private void handlePaste(CustomProjectViewer customProjectView, Object obj) throws ModelRuleInvalidException {
		// Any selection type not listed here pastes nothing, but resource copying below still runs
		// for the clipboard.
		if(obj instanceof Channel){
			handlePasteIntoChannel(customProjectView, (Channel)obj);
		}else if(obj instanceof SRPType){
			handlePasteIntoSRP(customProjectView, (SRPType)obj);
		}else if(obj instanceof SRFType){
			handlePasteIntoSRF(customProjectView, (SRFType)obj);
		}else if(obj instanceof ProjectType){
			handlePasteIntoProject(customProjectView, (ProjectType)obj);
		}else if(obj instanceof ConfiguredComponentType){
			handlePasteIntoConfiguredComponent(customProjectView, (ConfiguredComponentType)obj);
		}
		copyResourcesFromProjectToProject(customProjectView.getEditingDomain().getClipboard());
	}
	
	private  void handlePasteIntoChannel(CustomProjectViewer customProjectView, Channel channel) throws ModelRuleInvalidException {
		//channel is available, paste component directly into it
		final SRPTypePL srp = (SRPTypePL)channel.eContainer();									
		AdapterFactoryEditingDomain domain = customProjectView.getEditingDomain();
		
		ComponentPasteHandler.validatePasteIntoSRP13849(srp, domain
				.getClipboard(), channel.getChannelNo());
		
		ComponentPasteHandler.updateComponentChannel(channel.getChannelNo(), domain.getClipboard());
		
		Command pasteCommand = PasteFromClipboardCommand.create(domain, channel, null);
		domain.getCommandStack().execute(pasteCommand);
	}
	
	private void copyResourcesFromProjectToProject(Collection<Object> objects) {
		ProjectType fromProject = CopyCutPasteHandler.getProject();
		ProjectType targetProject = PAScalProjectManager.getSingleton().getCurrentProject();
		//If both projects are same then no need of copy.
		if(fromProject == targetProject){
			return;
		}
		// The walk goes down from SRFs to their SRPs and from SRPs to their configured components.
		// Every configured component reached has its device image copied to the target project.
		for (Iterator iterator = objects.iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			if(object instanceof SRFType){			
				copySRFResources(fromProject, (SRFType)object, targetProject);
			}
			if(object instanceof SRPType){
				copySRPResources(fromProject, ( SRPType ) object, targetProject);
			}
			if(object instanceof ConfiguredComponentType){
				copyConfiguredComponentResources(fromProject, (ConfiguredComponentType)object, targetProject);
			}
		}		
	}
	
    private void copySRFResources(ProjectType sourceProject, SRFType sourceSrf, ProjectType targetProject ) {    	    
        EList<SRPType> pasteSrps = sourceSrf.getSRP();        
        for (Iterator iterator = pasteSrps.iterator(); iterator.hasNext();) {
			SRPType srp = (SRPType ) iterator.next();
			copySRPResources(sourceProject, srp, targetProject);			
		}
    }

    private void copySRPResources(ProjectType sourceProject,
                    SRPType sourceSrp, ProjectType targetProject) {
        EList<ConfiguredComponentType> pasteConfCom = sourceSrp.getConfiguredComponent();
        
        for (Iterator iterator = pasteConfCom.iterator(); iterator.hasNext();) {
			ConfiguredComponentType conf = (ConfiguredComponentType) iterator.next();
			copyConfiguredComponentResources(sourceProject,  conf,targetProject);
		}
    }

    private void copyConfiguredComponentResources(ProjectType sourceProject,
                    ConfiguredComponentType conf, ProjectType targetProject) {
		try {
			// Copies a component's device image from the source project into the target project.
			ProjectUtil.copyDeviceImageFromProjectToProject(sourceProject,
					conf, targetProject);
		} catch (ProjectException e) {			
			// A failed copy is only printed, and the remaining components are still processed.
			e.printStackTrace();
		}
    }

	private void handlePasteIntoSRP(CustomProjectViewer customProjectView, SRPType srp) throws ModelRuleInvalidException {
		final String standard = srp.getProjectStandard();
		// Unlike the editor path, the standard check here ignores case, so "pl" also takes the PL
		// route and the SRP is cast to SRPTypePL.
		if(standard.equalsIgnoreCase("PL")){
			handlePasteIntoSRPPLStandard(customProjectView, (SRPTypePL) srp);
		}else{
			handlePasteIntoSRPSILStandard(customProjectView, srp);
		}		
	}
	
	/**
	 * Pastes into an SRP of a standard other than PL; the SRP itself is the paste owner and no
	 * feature is given.
	 */
	private  void handlePasteIntoSRPSILStandard(CustomProjectViewer customProjectView, SRPType srp) throws ModelRuleInvalidException {
		AdapterFactoryEditingDomain domain = customProjectView.getEditingDomain();
		//validate Channel and Standard constraints for the copied component.
		ComponentPasteHandler.validatePasteIntoSRP62061(srp, domain.getClipboard());
		//Create paste command
		Command pasteCommand = PasteFromClipboardCommand.create(domain, srp, null);
		//enqueue command
		domain.getCommandStack().execute(pasteCommand);
	}

    /**
     * A single-component SRP goes straight to channel "1". Otherwise the user picks a channel, and
     * cancelling returns before anything is validated or pasted.
     */
    private  void handlePasteIntoSRPPLStandard(CustomProjectViewer customProjectView, SRPTypePL srp) throws ModelRuleInvalidException{
    	String channel = null;
    	if(srp.getNumberOfcomponents().equals("One")){
    		channel = "1";
    	}else{    		
    		//Show channel selection dialog
    		ChannelSelectDialog dialog = new ChannelSelectDialog(PAScalDisplay
    				.getDisplay().getActiveShell(), ProjectMessages.ChannelSelectDialog_Select_channel,
    				ProjectMessages.ChannelSelectDialog_Please_select_a_channel);
    		dialog.open();
    		if (dialog.getReturnCode() == IDialogConstants.CANCEL_ID) {
    			return;
    		} else {
    			// The dialog's selection becomes the channel number used for both validation and
    			// the component channel update.
    			channel= dialog.getChannelSelection();
    			 
    		}    		
    	}
    	AdapterFactoryEditingDomain domain = customProjectView.getEditingDomain();
		//validate Channel and Standard constraints for the copied component.
		ComponentPasteHandler.validatePasteIntoSRP13849(srp, domain.getClipboard(), channel);
		//update Target channel in configured component
    	ComponentPasteHandler.updateComponentChannel(channel, domain.getClipboard());
    	
    	 // The clipboard objects are copied by the paste command, so pasting the same clipboard
    	 // again adds new instances.
    	 Command customPasteCommand = PasteFromClipboardCommand
         .create(domain,
                 srp.getChannel(channel),
                 ProjectPackage.eINSTANCE.getChannel_ConfiguredComponent());
    	 // The paste lands in the chosen channel's configured-component feature.
    	 domain.getCommandStack().execute(customPasteCommand);
    }

	
	private  void handlePasteIntoSRF(CustomProjectViewer customProjectView, SRFType srf) throws ModelRuleInvalidException {
		/*
		 * Copied SR-Ps must match the standard of the target SR-CF.
		 */
		Collection<Object> clipboard = customProjectView.getEditingDomain().getClipboard();
		// Only SRP entries are checked against the SRF's standard; other entries go on to the SRF
		// paste unchecked.
		for (Iterator iterator = clipboard.iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			if(object instanceof SRPType){
				ComponentPasteHandler.validatePasteBetweenStandards((SRPType)object, srf);
			}
		}		
		// Adds the clipboard SRPs to the given SRF.
		ComponentPasteHandler.handleClipboardSRPsIntoSRCF(customProjectView.getEditingDomain(), srf);
	}
	
	private  void handlePasteIntoProject(CustomProjectViewer customProjectView, ProjectType projectType) throws ModelRuleInvalidException { 
		// Under a DEMO license a project with 10 or more SRFs refuses the paste and shows an
		// information message. The count checked is the current one and does not include the
		// clipboard, so a project with 9 SRFs still accepts a paste.
		if(LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO) && projectType.getSRF().size()>=10 ){
			String message =  NLS.bind(ProjectMessages.DemoLicense_Max_Projects_Restriction,
		    		10);
			String title = ProjectMessages.NewSRFAction_Demo_warning_title;
			PilzMessageDialog.openInformation(PAScalDisplay.getDisplay()
		    		.getActiveShell(), title, message + CommonMessages.License_Purchase_Info);
			 return;
		 }
		//Pasting into a project is allowed for SRFs only
		AdapterFactoryEditingDomain domain = customProjectView.getEditingDomain();
		// Each clipboard entry is cast to SRFType, so pasting into a project expects a clipboard
		// of SRFs only.
		for (Iterator iterator = domain.getClipboard().iterator(); iterator.hasNext();) {
			Object object = iterator.next();
			ComponentPasteHandler.validatePasteBetweenStandards((SRFType)object,
                    projectType);
		}
		//Add SRF to Project
		Command pasteCommand = PasteFromClipboardCommand.create(domain, projectType, null);
		domain.getCommandStack().execute(pasteCommand);
		//Give each pasted SRF a unique name
		for (Iterator iterator = pasteCommand.getAffectedObjects().iterator(); iterator.hasNext();) {
			SRFType pastedSRF =(SRFType) iterator.next(); 					
			rename(projectType, pastedSRF );			
		}
		// Opens the SRCF editor for the objects this paste command produced.
		OpenSRCFEditorUtil.openSRCFEditorAssociatedWithCommand(pasteCommand);
	}
	
	/**
	 * Pastes with the configured component as the owner, with no standard or channel validation.
	 */
	private  void handlePasteIntoConfiguredComponent(CustomProjectViewer customProjectView, ConfiguredComponentType config) {
		AdapterFactoryEditingDomain domain = customProjectView.getEditingDomain();
		//Add ConfiguredComponent to Configured Component
		Command pasteCommand = PasteFromClipboardCommand.create(domain, config, null);
		domain.getCommandStack().execute(pasteCommand);						
	}

	/**
	 * Builds candidate names from the message pattern with a counter starting at 1 and the pasted
	 * SRF's original name. The counter goes up until no SRF in the project has that name. For
	 * example, if the names for 1 and 2 are taken, 3 is used.
	 */
	private void rename(ProjectType projectType, SRFType  pastedSRF) {
		String newName = pastedSRF.getName();
		int countForNewName = 0;
		do {			
			countForNewName ++;
			newName = NLS.bind(ProjectMessages.ApplicationActionBarAdvisor_Copy_of,
					countForNewName,
					pastedSRF.getName());			
		} while (isExist(projectType, newName));
		//set the new name.
		pastedSRF.setName(newName);
	}

	/**
	 * Names are compared ignoring case, so a candidate that differs from an existing SRF name only
	 * in case still counts as taken. The pasted SRF is already in the project here, so its own
	 * name is included in the check.
	 */
	private boolean isExist(ProjectType projectType, String newName) {
		EList<SRFType> allSrfes = projectType.getSRF();
		for (Iterator iterator = allSrfes.iterator(); iterator.hasNext();) {
			SRFType type = (SRFType) iterator.next();
			String string = type.getName();
			if(string.equalsIgnoreCase(newName)){
				return true;
			}
		}
		return false;
	}
}

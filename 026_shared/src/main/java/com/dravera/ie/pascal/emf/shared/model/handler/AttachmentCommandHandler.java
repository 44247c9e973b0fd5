/*
 * Builds EMF commands that change the attachment list of a model element through an editing
 * domain, and returns them unexecuted for the caller to run. Each method finds the feature to edit
 * with AttachmentModelHandler.getAttachmentFeature, which picks the first reference of the
 * element's class whose type is Attachment. The add and replace paths both set the whole feature
 * to a given list inside a CompoundCommand. The remove path targets one attachment in whatever
 * object contains it. Each method logs whether its command can execute.
 */
package com.dravera.ie.pascal.emf.shared.model.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.emf.shared.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.command.ReplaceCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class AttachmentCommandHandler {

	/** the logger */
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(AttachmentCommandHandler.class);
	
	
	public static Command createAddAttachmentCommand(EditingDomain editingDomain, EObject parent, EList attachments) {
		CompoundCommand addAttachmentsCommand = new CompoundCommand();	
		List attachedList = new ArrayList();
		attachedList.add(parent);
		
		EStructuralFeature refAttachments = 
		AttachmentModelHandler.getAttachmentFeature(parent);		
		// SetCommand replaces the feature's whole value rather than appending, so callers must
		// pass the complete list the element should end up with.
		SetCommand setAttachments =
		new SetCommand(editingDomain, parent, refAttachments, attachments);
	
		// The compound's canExecute delegates to the appended SetCommand, so the logged value
		// reflects whether the set is allowed.
		addAttachmentsCommand.append(setAttachments);
		logger.logDebug("AttachmentCommandHandler: createAddAttachmentCommand: can execute " 
						+ addAttachmentsCommand.canExecute());
		return addAttachmentsCommand;
	}

	public static Command createReplaceAttachmentCommand(EditingDomain editingDomain, EObject parent, EList newAttachments){
		CompoundCommand replaceAttachmentsCommand = new CompoundCommand();
		
		EStructuralFeature refAttachments = 
		AttachmentModelHandler.getAttachmentFeature(parent);
		
		EList oldAttachments =  
		AttachmentModelHandler.getAttachmentObjectList(parent);
		
		// Same set-the-whole-list command as the add path; the new list fully replaces the current
		// one.
		SetCommand replaceAttachments =
		new SetCommand(editingDomain, parent, refAttachments, newAttachments);
		replaceAttachmentsCommand.append(replaceAttachments);
		
		logger.logDebug("AttachmentCommandHandler: createReplaceAttachmentCommand: can execute "
						+ replaceAttachmentsCommand.canExecute()); 
				
		return replaceAttachmentsCommand;
	}

	/**
	 * Returns null when the attachment is null or has no container, so callers must check before
	 * executing or stacking the result.
	 */
	public static Command createRemoveAttachmentCommand(EditingDomain ed, 
														Attachment attachment){
		if(attachment != null){
			EObject owner = attachment.eContainer();
			if(owner != null){
				List toBeRemoved = new ArrayList();
				toBeRemoved.add(attachment);
				// The feature is looked up on the owner, not on the attachment, because the
				// attachment is removed from the owner's Attachment reference.
				Command removeAttachment =
				RemoveCommand.create(ed, owner, 
							AttachmentModelHandler.getAttachmentFeature(owner),toBeRemoved);
									

				logger.logDebug("AttachmentCommandHandler:createRemoveAttachmentCommand: " +
						removeAttachment.canExecute()); 
				return  removeAttachment;		
			}
		}
		return null;
	}
}

/*
 * Static helpers that find and change Attachment objects on any EMF element by inspecting its
 * class's references instead of relying on a fixed model type. An element's attachment list is the
 * value of its first reference typed Attachment. Its storage directory comes from the nearest
 * object, walking up the containers, that has a reference typed AttachmentDirectory.
 * copyAttachments produces unattached copies that point at the current file locations and a
 * destination. processAttachments then copies the files for unattached entries and marks them
 * attached. Cleanup gathers the subtree's attachments and passes them with the directory to the
 * file I/O handler.
 */
package com.dravera.ie.pascal.emf.shared.model.handler;

import com.dravera.ie.pascal.emf.shared.SharedPackage;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentFileIOHandler;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentResult;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;

import java.util.Iterator;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Model handler class for Elements which contain attachments
 *
 */
public class AttachmentModelHandler {
	
	/**
	 * Each copy's source is where the file lives now: the original's source directory if not yet
	 * attached, else its stored path. The flag is reset to false so a later processAttachments
	 * copies the file again.
	 */
	public static EList copyAttachments(EList attachments,
										String destinationDirectory){
		
		EList result = new BasicEList();
		Iterator itr = attachments.iterator();		
		while(itr.hasNext()){
			Attachment attachment = (Attachment)itr.next();
			Attachment copy = EcoreUtil.copy(attachment);	
			if(!attachment.isStateIsAttached()){
				copy.setSourceDirectory(attachment.getSourceDirectory());				
			}else{
				copy.setSourceDirectory(attachment.getPath());
			}
			copy.setDestinationDirectory(destinationDirectory);			
			copy.setStateIsAttached(false);			
			result.add(copy);
		}
		return result;
	}

	/**
	 * Uses the same rule as copyAttachments: an unattached entry still points at its source
	 * directory, an attached one at its path.
	 */
	public static String getAttachmentPath(Attachment attachment){
		String result = "";
		if(!attachment.isStateIsAttached()){
			result = attachment.getSourceDirectory();		
		}else{
			result = attachment.getPath();
		}
		return result;
	}
	
	/**
	 * Example: an element with no AttachmentDirectory reference, inside a root that has one, gets
	 * the root's path. The result is null when no ancestor has such a reference or the reference
	 * value is not an AttachmentDirectory.
	 */
	public static String getObjectAttachmentDirectory(EObject object){
		
		String result = null;		
		if(object != null){
			
			EObject target = object;
			EReference ref = null;
			while(ref == null && target != null){
				EList refs = target.eClass().getEAllReferences();
				Iterator itr = refs.iterator();
				while(itr.hasNext()){
					EReference refCand = (EReference)itr.next();
					if(refCand.getEType().equals(SharedPackage.Literals.ATTACHMENT_DIRECTORY)){
						ref = refCand;
						break;
					}
				}
				if(ref == null)	target = target.eContainer();
			}
			if(ref != null){
				Object att = target.eGet(ref);
				if(att instanceof AttachmentDirectory){
					result = ((AttachmentDirectory)att).getPath();
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the object itself when it has no container, and null for null input.
	 */
	public static EObject getRootObject(EObject object){
		EObject result = object;
		EObject c = object;
		while(c != null){
			result = c;
			c = c.eContainer();
		}
		return result;
	}

	/**
	 * Name duplicates among descendants are filtered by default.
	 */
	public static EList getAllAttachmentObjects(EObject attachmentOwner,
												EObject element,
												boolean isTopLevel){
		return getAllAttachmentObjects(attachmentOwner, 
									   element, 
									   isTopLevel,
									   false);
	}
	
	
	/**
	 * The owner's own attachments are collected only when isTopLevel is true. Example: with owner
	 * equal to element and isTopLevel false, only descendants contribute. The element's direct
	 * list is added without any name check.
	 */
	public static EList getAllAttachmentObjects(EObject attachmentOwner,
											EObject element,
											boolean isTopLevel,
											boolean allowDuplicates){
		
		EList result = new BasicEList();
		boolean computeOwner = attachmentOwner.equals(element) && isTopLevel;
		if(!attachmentOwner.equals(element) || computeOwner){
			EList attachments = getAttachmentObjectList(element);
			if(attachments != null && !attachments.isEmpty()){
				Iterator itr = attachments.iterator();
				while(itr.hasNext()){
					Attachment attachment = (Attachment)itr.next();
					result.add(attachment);
				}
			}
		}
		
		// eAllContents visits every descendant but not the element itself, which is why the
		// element is handled separately above.
		TreeIterator treeItr = element.eAllContents();
		while(treeItr.hasNext()){
			EObject o = (EObject)treeItr.next();
			computeOwner = attachmentOwner.equals(o) && isTopLevel; 
			 if(!attachmentOwner.equals(o) || computeOwner){
				 EList attachments = getAttachmentObjectList(o);
				 if(attachments != null && !attachments.isEmpty()){
					 Iterator itr = attachments.iterator();
					 while(itr.hasNext()){
						 Attachment attachment = (Attachment)itr.next();	
						 if(allowDuplicates){
							 result.add(attachment);
						 }else{
							 // skip attachments whose name (ignoring case) is already collected
							 boolean isDup = false;
							 Iterator dupItr = result.iterator();
							 while(dupItr.hasNext()){
								 Attachment duplicateCand = (Attachment)dupItr.next();
								 // Each candidate is checked against everything collected so far,
								 // including the element's own entries, which makes this a
								 // quadratic scan.
								 if(duplicateCand.getName().equalsIgnoreCase(attachment.getName())){
									 isDup = true;
								 }
							 }
							 if(!isDup){
								 result.add(attachment);
							 }
						 }
					 }
				 }
			 }
		}
		return result;
	}
	
	/**
	 * Returns the first match in getEAllReferences order, or null when the object is null or its
	 * class has no Attachment-typed reference.
	 */
	public static EStructuralFeature getAttachmentFeature(EObject object){
		EReference result = null;
		if(object != null){
			EList refs = object.eClass().getEAllReferences();
			Iterator itr = refs.iterator();
			while(itr.hasNext()){
				EReference refCand = (EReference)itr.next();
				if(refCand.getEType().equals(SharedPackage.Literals.ATTACHMENT)){
					result = refCand;
					break;
				}
			}			
		}
		return result;
	}
	
	public static EList getAttachmentObjectList(EObject object){		
		if(object == null) return null;
		EList refs = object.eClass().getEAllReferences();
		Iterator itr = refs.iterator();
		EReference ref = null;
		while(itr.hasNext()){
			EReference refCand = (EReference)itr.next();
			if(refCand.getEType().equals(SharedPackage.Literals.ATTACHMENT)){
				ref = refCand;
				break;
			}			
		}
		if(ref == null) return null;
		// eGet returns the model's own list, so callers that add to the result change the element
		// directly.
		Object result = object.eGet(ref);
		// A single-valued Attachment reference yields a non-list value and is treated as
		// unsupported.
		if(!(result instanceof EList)) return null;				
		return (EList)result;
	}
	
	public static boolean supportsAttachment(EObject object){
		if(object != null && getAttachmentObjectList(object) != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Passes every attachment in the subtree, the object's own included, with name duplicates
	 * removed. Returns false without touching files when no directory is found.
	 */
	public static boolean cleanupAttachments(EObject object){
		String objectDir = getObjectAttachmentDirectory(object);
		if(objectDir != null){
			EList copy = getAllAttachmentObjects(object,object, true);
			return AttachmentFileIOHandler.cleanupAttachmentDirectory(objectDir,
													   				  copy);
		}
		return false;
	}	
	
	public static void processAttachments(EList attachments) throws AttachmentException{
		Iterator itr = attachments.iterator();
		while(itr.hasNext()){
			Attachment attachment = (Attachment)itr.next();
			// The flag is set only after the file copy returns. An exception stops the loop and
			// leaves this entry and all later ones unattached.
			if(!attachment.isStateIsAttached()){
				AttachmentFileIOHandler.copyAttachmentFile(attachment);
				attachment.setStateIsAttached(true);
			}
		}
	}
	
	public static void processAttachments(EObject element) throws AttachmentException{
		if(element != null){
			EList attachments = getAttachmentObjectList(element);
			if(attachments != null){
				processAttachments(attachments);
			}			
		}
	}
	
	/**
	 * Support and validity are checked before the list is touched. On a case-insensitive name
	 * match, the existing entry takes the new name's casing and the new object is not added, but
	 * its file is still copied.
	 */
	public static void addNewAttachment(Attachment attachment,
									   EObject target) throws AttachmentException{
		
		if(!supportsAttachment(target)){
			throw new AttachmentException(AttachmentMessages.AttachmentsDialog_Attachments_are_not_supported_by_this_element);
		}		
		
		AttachmentResult result = AttachmentResult.createAttachmentResult(attachment);
		if(!result.isValid()){
			throw new AttachmentException(result.getResults().toString());
		}
					
		EList attachmentList = getAttachmentObjectList(target);
		boolean isDup = false;
		Iterator itr = attachmentList.iterator();
		while(itr.hasNext()){
			Attachment cand = (Attachment)itr.next();
			if(cand.getName().equalsIgnoreCase(attachment.getName())){
				isDup = true;
				cand.setName(attachment.getName());
			}
		}
		if(!isDup){
			attachmentList.add(attachment);
		}
		
		// The copy runs after the list change, so a failed copy leaves the attachment already in
		// the list.
		try{
			AttachmentFileIOHandler.copyAttachmentFile(attachment);
		}catch(AttachmentException e){
			throw e;
		}						
	}
	
	public static void removeAttachmentsDirectory(EObject target){
		String dir = getObjectAttachmentDirectory(target);
		AttachmentFileIOHandler.deleteAttachmentDirectory(dir);
	}
}

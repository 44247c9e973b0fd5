/*
 * Walks EMF containment trees and applies attachment handling to each visited object through
 * AttachmentModelHandler. Each public method handles the given root or roots first, then their
 * descendants, and prunes below CCFType and ConfiguredComponentType nodes so nested configured
 * components are not descended into. The cut/copy update stores each attachment's current path as
 * its tmp path, and the paste update later reads that tmp path as the source directory, so
 * cut/copy must run before paste.
 */
package com.dravera.ie.pascal.project.ui.attachments.handler;

import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;

import java.io.IOException;
import java.util.Collection;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

/**
 * Project specific class which is used to provide attachment handling for
 * specific project types.
 */
public class ProjectAttachmentHelper {

	/**
	 * Process all attachments of all subtypes of projectType.
	 * 
	 * @param projectType
	 * @throws AttachmentException
	 * @throws IOException
	 */
	public static void processAllAttachments(EObject projectType) throws AttachmentException, IOException {

		// A null project type returns without processing anything.
		if (projectType == null || ! (projectType instanceof EObject))
			return;

		// The root is handled separately because eAllContents yields only descendants, not the
		// object itself.
		AttachmentModelHandler.processAttachments(projectType);

		TreeIterator<EObject> it = projectType.eAllContents();

		while (it.hasNext()) {

			EObject container = it.next();

			// prune skips only this node's children, so the CCFType or ConfiguredComponentType
			// node itself is still processed on the next line.
			if (container instanceof CCFType || container instanceof ConfiguredComponentType)
				it.prune();

			AttachmentModelHandler.processAttachments(container);
		}
	}

	/**
	 * Update all attachments of the given EObjects and their children,
	 * depending on the "paste-to-directory".
	 * 
	 * @param eObjects
	 * @param destinationDirectory
	 */
	public static void updateAttachmentsForPasteAction(Collection<Object> eObjects, String destinationDirectory) {
		for (Object object : eObjects) {
			// Entries that are not EObjects are silently ignored.
			if( ! (object instanceof EObject))
				continue;
			final EObject eObject = (EObject) object;
			final TreeIterator<EObject> it = eObject.eAllContents();
			updateAttachmentsForPasteAction(eObject, destinationDirectory);

			while (it.hasNext()) {
				final EObject container = it.next();
				
				if (container instanceof CCFType || container instanceof ConfiguredComponentType)
					it.prune();
				
				updateAttachmentsForPasteAction(container, destinationDirectory);
			}
		}
	}

	private static void updateAttachmentsForPasteAction(EObject eObject, String expectedDirectory) {

		final EList<Attachment> attachments = AttachmentModelHandler.getAttachmentObjectList(eObject);
		
		// Objects without an attachment list are skipped.
		if(attachments == null)
			return;
		
		for(Attachment attachment : attachments){
			// The source becomes the tmp path recorded during cut/copy, and the attachment is
			// marked not attached so it is attached again at the destination.
			attachment.setSourceDirectory(attachment.getTmpPath());
			attachment.setDestinationDirectory(expectedDirectory);
			attachment.setStateIsAttached(false);
		}
	}

	/**
	 * Update all attachments of the given EObjects and their children,
	 * depending on the "cut-paste" action.
	 * 
	 * @param eObjects
	 */
	public static void updateAttachmentsForCutOrCopyAction(Collection<Object> eObjects) {
		for (Object object : eObjects) {
			if( ! (object instanceof EObject))
				continue;
			final EObject eObject = (EObject) object;
			final TreeIterator<EObject> it = eObject.eAllContents();
			updateAttachmentsForCutOrCopyAction(eObject);

			while (it.hasNext()) {
				final EObject container = it.next();
				
				if (container instanceof CCFType || container instanceof ConfiguredComponentType)
					it.prune();
				
				updateAttachmentsForCutOrCopyAction(container);
			}
		}
	}

	private static void updateAttachmentsForCutOrCopyAction(EObject eObject) {

		// A null list means the object has no attachments to record.
		final EList<Attachment> attachments = AttachmentModelHandler.getAttachmentObjectList(eObject);
		
		if(attachments == null)
			return;
		
		for(Attachment attachment : attachments){
			// Saves the attachment's current path so a later paste can use it as the source
			// directory.
			attachment.setTmpPath(AttachmentModelHandler.getAttachmentPath(attachment));
		}
	}
}

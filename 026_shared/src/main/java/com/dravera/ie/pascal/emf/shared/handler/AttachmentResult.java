package com.dravera.ie.pascal.emf.shared.handler;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.model.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.emf.common.util.EList;

/**
 * Use this class to validate an attachment object.
 * 
 * <p/>
 * 
 * This class evaluates the:
 * <li>Name</li> 
 * <li>SourceDirectory</li>
 * <li>DestinationDirectory</li> 	
 * 
 * property!
 * 
 */

public class AttachmentResult {
	
	/**
	 * Constant is false and not read in this class.
	 */
	private static final boolean debug = false;
	
	private final Attachment attachment;
	/**
	 * Public and filled by the constructor; the list is created anew by whichever validation
	 * method runs.
	 */
	public ArrayList results;
	// By default is the attachment always valid
	private boolean valid = true;
	/**
	 * Used only by validateAttached as the fallback directory when the attachment has no path.
	 */
	private final String path;
	
	/**
	 * Static method review the given attachment List and check if the given attachment exists within the list
	 */
	public static boolean doesAttachmentExistInModel(Attachment attachment, EList attachmentList) {
		
		if (attachmentList == null || attachmentList.isEmpty()) {
			return false;
		}
		
		Iterator i = attachmentList.iterator();
		
		// Iterate over all elements in the list and compare the attachment names with the passed one
		while (i.hasNext()) {
			Attachment a = (Attachment)i.next();
			// Comparison ignores case, matching how directory cleanup compares file names. A null
			// name in either attachment throws.
			if (a.getName().equalsIgnoreCase(attachment.getName())) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean attachmentExistsInDirectory() {
		// DESTINATION_FILE_ALREADY_EXISTS is only added for attachments that are not yet attached.
		return results.contains(Result.DESTINATION_FILE_ALREADY_EXISTS); 
	}
	
	public static AttachmentResult createAttachmentResult(Attachment attachment) {
		return new AttachmentResult(attachment);
	}

	public static AttachmentResult createAttachmentResult(Attachment attachment, String relativeAttachmentPath) {
		return new AttachmentResult(attachment, relativeAttachmentPath);
	}

	private AttachmentResult(Attachment attachment, String relativeAttachmentPath) {

		this.attachment = attachment;
		this.path = relativeAttachmentPath;
		
		// The validation path is chosen from the attached state; that same state is checked again
		// inside each method, so ATTACHMENT_STATE_IS_INVALID is never added here.
		if (attachment.isStateIsAttached()) {
			validateAttached();
		}
		else {
			validateNotAttached();
		}
	}
	
	public AttachmentResult(Attachment attachment) {
		this(attachment, null);
	}

	public boolean attachmentBySameNameExists() {
		// Nothing in this class adds ATTACHMENT_BY_SAME_NAME_EXISTS_IN_MODEL, so this returns true
		// only if a caller adds it to results.
		return results.contains(Result.ATTACHMENT_BY_SAME_NAME_EXISTS_IN_MODEL); 
	}
	
	public ArrayList getResults() {
		return results;
	}

	public boolean isValid() {
		return valid;
	}
	
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	private void validateAttached() {
		
		results = new ArrayList();
		
		// Does attachment states contradict?
		if (!attachment.isStateIsAttached()) {
			setValid(false);
			results.add(Result.ATTACHMENT_STATE_IS_INVALID);
		}
		
		// No path and a file that do not exist in the default attachment directory?
		if (!AttachmentFileIOHandler.attachedFileExists(attachment, this.path)) {
			setValid(false);
			results.add(Result.ATTACHMENT_FILE_IS_INVALID);
		}

	}

	private void validateNotAttached() {
		
		results = new ArrayList();
		
		// Does attachment states contradict?
		if (attachment.isStateIsAttached()) {
			setValid(false);
			results.add(Result.ATTACHMENT_STATE_IS_INVALID);
		}
		
		// Check name
		if (StringUtil.isStringNullOrEmpty(attachment.getName())) {
			setValid(false);
			results.add(Result.INVALID_NAME);
		}

		// Source directory invalid?
		if (StringUtil.isStringNullOrEmpty(attachment.getSourceDirectory())) {
			setValid(false);
			results.add(Result.INVALID_SOURCE_DIR_STRING);
		}
		
		// Destination directory valid?
		if (StringUtil.isStringNullOrEmpty(attachment.getDestinationDirectory())) {
			setValid(false);
			results.add(Result.INVALID_DESTINATION_DIR_STRING);
		}

		// Check source directory only if it is not empty
		if (!StringUtil.isStringNullOrEmpty(attachment.getSourceDirectory())) {
			// Source directory exist?
			if (!AttachmentFileIOHandler.directoryExists(attachment.getSourceDirectory())) {
				setValid(false);
				results.add(Result.SOURCE_DIR_DOES_NOT_EXIST);
			}
		}
		
		// Source file exist?
		if (!AttachmentFileIOHandler.fileExists(attachment.getName(), attachment.getSourceDirectory())) {
			setValid(false);
			results.add(Result.SOURCE_FILE_DOES_NOT_EXIST);
		}
		else {
			// Source file is too large?
			if (!AttachmentFileIOHandler.isValidFileSize(attachment.getSourceDirectory() + File.separator + attachment.getName())) {
				setValid(false);
				results.add(Result.SOURCE_FILE_IS_TOO_LARGE);
			}
		}

		// No overwrite because to file already exists?
		if (AttachmentFileIOHandler.fileExists(attachment.getName(), attachment.getDestinationDirectory())) {
			results.add(Result.DESTINATION_FILE_ALREADY_EXISTS);
		}

	}

	enum Result {
		
		ATTACHMENT_BY_SAME_NAME_EXISTS_IN_MODEL("attachment by same name exists in model"),
		ATTACHMENT_PATH_IS_INVALID("attachment path is invalid"),
		ATTACHMENT_STATE_IS_INVALID("attachment state is invalid"),
		ATTACHMENT_FILE_IS_INVALID("attachment file is invalid"),
		DESTINATION_FILE_ALREADY_EXISTS("to file already exists"),
		INVALID_DESTINATION_DIR_STRING("to directory is not valid"),
		INVALID_NAME("attachment name is not valid"),
		INVALID_SOURCE_DIR_STRING("from directory is not valid"),
		SOURCE_DIR_DOES_NOT_EXIST("from directory does not exist"),
		SOURCE_FILE_DOES_NOT_EXIST("from file does not exist"),
		SOURCE_FILE_IS_TOO_LARGE("source file is too large");
		
		private String r;
		
		private Result (String result) {
			r = result;
		}
		
		public String getResult() {
			return r;
		}
		
	}
}

/*
 * Builds the attachments tab for the device dialog and reports the resulting attachment list. In
 * properties mode the composite edits the existing component. Otherwise it works on a fresh
 * component that carries the current project's classification type. Under a demo license the
 * composite is created read-only. If the composite cannot be built, getAttachments falls back to
 * the existing component's list or to a new empty list.
 */
package com.dravera.ie.pascal.project.ui.editor.dialogs;

import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentComposite;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;
import com.dravera.ie.pascal.license.manager.LicenseManager;
import com.dravera.ie.pascal.license.manager.LicenseType;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class AttachmentsDialog {

	/**
	 * Also passed on as the flag that disables the attachment link.
	 */
	private final boolean _isPropertiesDialog;
	private final ConfiguredComponentType _oldComponent;

	/**
	 * Null until createAttachmentsDialog has built the composite.
	 */
	private AttachmentComposite _compAttachments;
	private EList<Attachment> _attachments;

	public AttachmentsDialog(boolean isPropertiesDialog, ConfiguredComponentType oldComponent) {
		_isPropertiesDialog = isPropertiesDialog;
		_oldComponent = oldComponent;
	}

	public Control createAttachmentsDialog(Composite parent) {
		
		try {
			boolean disableAttachmentLink = _isPropertiesDialog;

			// Only a DEMO license makes the attachments read-only; any other license type allows
			// editing.
			boolean editable = !LicenseManager.getInstance().getLicense().equals(LicenseType.DEMO);
			ProjectType project = PAScalProjectManager.getSingleton().getCurrentProject();
			String projectStandard = project.getProjectStandard().getClassificationType();
			String attachmentsDirectory = project.getAttachmentDirectory().getPath(); 

			if(_isPropertiesDialog) {
				_compAttachments = new AttachmentComposite(parent, SWT.NONE, _oldComponent, project, attachmentsDirectory, editable, disableAttachmentLink);		
			}else {
				ConfiguredComponentType newConfiguredComponentType = ProjectFactory.eINSTANCE.createConfiguredComponentType();
				newConfiguredComponentType.setProjectStandard(projectStandard);
				_compAttachments = new AttachmentComposite(parent, SWT.NONE, newConfiguredComponentType, project, attachmentsDirectory, editable, disableAttachmentLink);
			}

		}catch (AttachmentException e) {
			// The error label takes the tab's place and _compAttachments is not assigned by the
			// failed call, so getAttachments uses its fallback.
			e.printStackTrace();
			Label errorLabel = new Label(parent, SWT.WRAP);
			errorLabel.setText(AttachmentMessages.AttachmentsDialog_Attachments_are_not_supported_by_this_element);
			return errorLabel;
		}

		return _compAttachments;
	}

	/**
	 * Recomputed on each call, so the result reflects the composite's current state; the field
	 * only keeps the last result.
	 */
	public EList<Attachment> getAttachments() {
		if(_compAttachments != null) {
			_attachments = _compAttachments.getAttachments();
		}else if(_oldComponent != null) {
			_attachments = _oldComponent.getAttachments(); 
		}else {
			_attachments =new BasicEList<>();			
		}
		return _attachments;
	}

}

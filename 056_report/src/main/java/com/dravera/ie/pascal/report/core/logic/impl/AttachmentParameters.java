/*
 * Collects the attachments of a whole project tree into label/value report rows. The constructor
 * walks the project, then each SRF, each SRP of that SRF and each configured component of that
 * SRP. For each attachment it adds a row for the name, a row for the comment if there is one, and
 * a row describing the object it is attached to, then a blank separator row. Rows go into a
 * LinkedHashMap, so the report receives them in walk order. The map is built once, in the
 * constructor, and getParameters returns that same map.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.AttachmentMessages;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class AttachmentParameters implements IReportParametersMap 
{
	private final ProjectType _project;
	/**
	 * Insertion-ordered rows; each key is a label item and each value is the matching text item.
	 */
	private final Map<IReportItem, IReportItem> _parameters;
	/**
	 * Set as soon as any visited attachment list holds an entry, so it stays false for a tree with
	 * no attachments.
	 */
	private boolean _hasAttachments = false;
	
	/**
	 * Widths of the label cell and the value cell in each row.
	 */
	private static final String KEY_WIDTH = "16%"; //$NON-NLS-1$
	private static final String VALUE_WIDTH = "90%";  //$NON-NLS-1$
	
	public AttachmentParameters(ProjectType project)
	{
		_project = project;
		_parameters = new LinkedHashMap<IReportItem, IReportItem>();
		init();
	}

	private void init() 
	{
		// This order of calls fixes the row order, depth first: the project's own attachments,
		// then for each SRF its attachments, then those of its SRPs and of their components.
		processAttachments(_project, _project.getAttachments());
		
		for (SRFType srf : _project.getSRF())
		{
			processAttachments(srf, srf.getAttachments());
			
			for (SRPType srp : srf.getSRP())
			{
				processAttachments(srp, srp.getAttachments());
				
				for (ConfiguredComponentType cct : srp.getConfiguredComponent())
				{
					processAttachments(cct, cct.getAttachments());
				}
			}
		}
	}

	private void processAttachments(EObject object, EList<Attachment> attachments) 
	{
		for (int i = 0; i < attachments.size(); i++)
		{
			_hasAttachments = true;
			Attachment attach = attachments.get(i);
			addAttachmentEntry(attach, object);
		}
	}

	private void addAttachmentEntry(Attachment attach, EObject attachmentContainer) 
	{
		_parameters.put(new ReportItem(AttachmentMessages.AttachmentsDialog_Attachment + ":", false, KEY_WIDTH), new ReportItem(attach.getName(), false, VALUE_WIDTH )); //$NON-NLS-1$
		
		// A description row is added only when the comment is non-empty, so each attachment yields
		// three or four rows.
		if (!attach.getComment().isEmpty())
		{
			_parameters.put(new ReportItem(AttachmentMessages.AttachmentsDialog_Attachment_Description + ":", false, KEY_WIDTH), new ReportItem(attach.getComment(), false, VALUE_WIDTH ));  //$NON-NLS-1$
		}
		
		_parameters.put(new ReportItem(AttachmentMessages.AttachmentsDialog_Attached_to + ":", false, KEY_WIDTH), new ReportItem(getContainerDetails(attachmentContainer), false, VALUE_WIDTH)); //$NON-NLS-1$
		
		// Blank row that separates one attachment's rows from the next attachment's.
		_parameters.put(new ReportItem(""), new ReportItem("")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Builds the "attached to" text from the container's kind: a kind label, a colon and the name.
	 * For example, an SRP named A gives the subsystem label, then ": A - ", then the subsystem
	 * name from SubsystemProvider. Any other kind gives the generic unknown text.
	 */
	private String getContainerDetails(EObject attachedTo)
	{
		if (attachedTo instanceof ProjectType)
		{
			return ProjectMessages.GenericProjectDialog_PAScal_Project + ":" + " " + ((ProjectType)attachedTo).getName(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else if (attachedTo instanceof SRFType)
		{
			return ProjectUtil.getActiveStandardString(_project) + ":" + " " + ((SRFType)attachedTo).getName(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		else if (attachedTo instanceof SRPType)
		{
			String srpString = ProjectMessages.GenericSRPDialog_Subsystem + ":" + " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			SRPType srp = (SRPType)attachedTo;
			
			// A null or empty SRP name drops the "name - " part, leaving the label followed by the
			// subsystem name.
			if (srp.getName() != null && !srp.getName().isEmpty())
				srpString += srp.getName() + " " + "-" + " ";  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			
			srpString += SubsystemProvider.getSubsystemName(srp.getTypeName());
			
			return srpString;
		}
		else if (attachedTo instanceof ConfiguredComponentType)
		{
			ConfiguredComponentType component = (ConfiguredComponentType)attachedTo;

			// The name is taken in the default locale's language, and a display number, if set, is
			// put in front: number 3 and name X give "3 - X".
			String label = component.getName(Locale.getDefault().getLanguage());
			
			if (component.getDisplayNumber() != null && !component.getDisplayNumber().isEmpty())
				label = component.getDisplayNumber() + " " + "-" + " " + label; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			
			return label;	
		}
		return CommonMessages.Generic_Unknown;
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.report.core.logic.IReportParametersMap#getParameters()
	 */
	@Override
	public Map<IReportItem, IReportItem> getParameters() 
	{
		return _parameters;
	}

	/**
	 * Meaningful right after construction, because the constructor always runs init.
	 */
	public boolean hasAttachments() 
	{
		return _hasAttachments;
	}
}

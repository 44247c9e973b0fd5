/*
 * Chooses the icon and label for each node of the diagnostic configuration tree by the element's
 * type: diagnostic type, diagnostic event or action. Icons come from the IconManager singleton. A
 * type's label is its name in the active project language. An event's label comes from a resource
 * pattern filled in from the event's mask. Elements of any other type get a null image and an
 * empty label.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.tree;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class DiagnosticConfigTreeLabelProvider extends LabelProvider
{

	@Override
	public Image getImage(Object element)
	{
		Image image = null;
		IconManager instance = IconManager.getInstance();
		if (element instanceof DiagnosticInstance2)
		{
			// A positive diagnostic id gets its own icon; for zero or below, the base type string
			// picks one of two icons.
			if (((DiagnosticInstance2) element).getDiagnosticId() > 0)
			{
				image = instance.getImageIcon("images/MBSType_2.gif");//$NON-NLS-1$
			}
			else
			{
				if (((DiagnosticInstance2) element).getBaseTypeString().equals("DIAG_PT")) //$NON-NLS-1$
				{
					image = instance.getImageIcon("images/BitDiagnosticType_v3.png"); //$NON-NLS-1$
				}
				else
				{
					image = instance.getImageIcon("images/MBSDiagnosticType_v3.png"); //$NON-NLS-1$
				}
			}
		}
		else if (element instanceof Diagnostic)
		{
			image = instance.getImageIcon("images/DiagnosticEvent.png"); //$NON-NLS-1$
		}
		else if (element instanceof Action2)
		{
			image = instance.getImageIcon("images/DiagnosticAction_v3_b.png"); //$NON-NLS-1$
		}
		return image;
	}

	@Override
	public String getText(Object element)
	{
		String text = null;
		IPilzResourceManager manager = MPNOZResourceManager.instance();
		if (element instanceof DiagnosticInstance2)
		{
			text = ((DiagnosticInstance2) element).getDiagnosticName(DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
		}
		else if (element instanceof Diagnostic)
		{
			text = formatEventName((Diagnostic) element);
		}
		else if (element instanceof Action2)
		{
			text = manager.getResourceString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL"); //$NON-NLS-1$
		}
		// Covers a null name from a type, a null resource string and unknown elements, so the
		// viewer always receives a string.
		if (text == null)
		{
			text = ""; //$NON-NLS-1$
		}
		return text;
	}

	/**
	 * Loads the event label pattern from resources and fills its first argument from the mask. A
	 * zero mask gets an empty string. A non-zero mask gets the index that
	 * ByteStreamUtils.log2Short derives from it.
	 */
	private String formatEventName(Diagnostic diagnosticEvent)
	{
		String retVal = ""; //$NON-NLS-1$
		String message = MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL"); //$NON-NLS-1$
		MessageFormat pattern = new MessageFormat(message);

		short eventMask = diagnosticEvent.getMask();
		if (eventMask == 0)
		{
			retVal = pattern.format(new String[] { "" }); //$NON-NLS-1$
		}
		else
		{
			int eventIdx = ByteStreamUtils.log2Short(eventMask);
			// The index is passed as a number, so MessageFormat renders it with the default
			// locale's number format unless the pattern says otherwise.
			retVal = pattern.format(new Integer[] { new Integer(eventIdx) });
		}
		return retVal;
	}
}

/*
 * Context-menu entry with a localised label and an icon that, when chosen, delegates to the shared
 * action registered as PASTE.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Paste ContextMenuAction
 *
 */
public class PasteAction extends Action
{
	/**
	 * Constructor
	 */
	public PasteAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PASTE"));

		// Wraps the shared paste image in a descriptor so the menu shows an icon beside the text;
		// the image must already exist when this constructor runs.
		setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.PASTE_IMAGE));
	}
	
	/**
	 * run the action
	 */
	public void run()
	{
		// The lookup happens on each run, and the result is used without a null check.
		SwtAction action = PSSUPActionManager.instance().getAction("PASTE");
		
		action.run();
	}
}

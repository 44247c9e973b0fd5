/*
 * Context-menu entry with a localised label and an icon that, when chosen, runs the shared action
 * registered as READ_WIRELESS.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * ContextMenuAction "Read Wireless Configuration"
 *
 */
public class ReadWirelessConfigurationAction extends Action
{
	/**
	 * Constructor
	 */
	public ReadWirelessConfigurationAction()
	{
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_READ_WIRELESS"));

		// Wraps the shared wireless-read image in a descriptor so the menu draws an icon; that
		// image must already exist when this constructor runs.
		setImageDescriptor(ImageDescriptor.createFromImage(ModuleImageController.READ_WIRELESS_IMAGE));
	}
	
	/**
	 * Ausfuehren des Actions
	 */
	public void run()
	{
		// The key is the label key without CMD_NAME_; the fetched action is run without a null
		// check, so it must be registered.
		final SwtAction action = PSSUPActionManager.instance().getAction("READ_WIRELESS");
		
		action.run();
	}
}

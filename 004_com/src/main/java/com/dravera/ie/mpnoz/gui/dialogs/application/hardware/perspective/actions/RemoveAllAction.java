/*
 * Wraps the configured modules table's remove-all operation as a JFace action with the remove-all
 * icon; run hands over to the table, while the label and the enabled state are looked up anew on
 * each call.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfiguredModulesTableComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Removes all configured modules, as the Clear All button does.
 */
public class RemoveAllAction extends Action {

	private final ConfiguredModulesTableComposite _hardwareTableParent;
	private final IPilzResourceManager _resMgr;
	/**
	 * Built for each action instance from the icon manager's image.
	 */
	private final ImageDescriptor IMAGE_DESC = ImageDescriptor
			.createFromImage(IconManager.getInstance().getImageIcon("images/removeAll.gif")); //$NON-NLS-1$

	public RemoveAllAction(ConfiguredModulesTableComposite hardwareTableParent, IPilzResourceManager resMgr) {
		_hardwareTableParent = hardwareTableParent;
		_resMgr = resMgr;
		this.setImageDescriptor(IMAGE_DESC);
	}

	@Override
	public void run() {
		_hardwareTableParent.performRemoveAll();
	}

	@Override
	public String getText() {
		return _resMgr.getResourceString("Clear_All"); //$NON-NLS-1$
	}

	@Override
	public boolean isEnabled() {
		// Mirrors the Clear All button at each query, so the action needs no state of its own to
		// stay in step with it.
		return _hardwareTableParent.getRemoveAllButton().isEnabled();
	}
}

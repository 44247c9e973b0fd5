/*
 * Wraps the table composite's move-up operation as a JFace action: run calls performModuleMoveUp,
 * the label comes from the Move_up key, and isEnabled follows the composite's move-up button each
 * time it is asked.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.actions;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfiguredModulesTableComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class MoveUpAction extends Action {

	private final ConfiguredModulesTableComposite _hardwareTableParent;
	private final IPilzResourceManager _resMgr;
	private final ImageDescriptor IMAGE_DESC = ImageDescriptor
			.createFromImage(IconManager.getInstance().getImageIcon("images/upYellow.png")); //$NON-NLS-1$

	public MoveUpAction(ConfiguredModulesTableComposite hardwareTableParent, IPilzResourceManager resMgr) {
		_hardwareTableParent = hardwareTableParent;
		_resMgr = resMgr;
		// IMAGE_DESC is already set here, because instance field initializers run before the
		// constructor body.
		this.setImageDescriptor(IMAGE_DESC);
	}

	@Override
	public void run() {
		_hardwareTableParent.performModuleMoveUp();
	}

	@Override
	public String getText() {
		return _resMgr.getResourceString("Move_up"); //$NON-NLS-1$
	}
	
	@Override
	public boolean isEnabled() {
		return _hardwareTableParent.getMoveUpButton().isEnabled();
	}
}

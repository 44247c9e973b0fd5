/*
 * Wraps RetargetAction so that its description, text, tooltip and images come from the current
 * action handler when one is set and from its own values otherwise. setAction installs the
 * handler, and the three-argument constructor can make the action report the check box style.
 */
package ValriLor.core.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.actions.RetargetAction;

/**
 * Retarget action that takes its description, text and images from the
 * current action handler when one is set, and can be shown as a check box.
 */
public class ValriLorRetargetAction extends RetargetAction {

	/**
	 * Read only by getStyle; it stays false unless the three-argument constructor sets it.
	 */
	boolean _checkStyle = false;

	public ValriLorRetargetAction(String tagetActionId, String text) {
		super(tagetActionId, text);
	}

	public ValriLorRetargetAction(String tagetActionId, String text,
			boolean checkStyle) {
		super(tagetActionId, text);
		_checkStyle = checkStyle;
	}

	public void setAction(IAction action) {
		super.setActionHandler(action);
	}

	/**
	 * This getter and the ones below check for a handler on every call, so their values follow
	 * whichever handler is currently installed.
	 */
	public String getDescription() {
		if (getActionHandler() != null)
			return getActionHandler().getDescription();
		else
			return super.getDescription();
	}

	public ImageDescriptor getHoverImageDescriptor() {
		if (getActionHandler() != null)
			return getActionHandler().getHoverImageDescriptor();
		else
			return super.getHoverImageDescriptor();
	}

	public ImageDescriptor getImageDescriptor() {
		if (getActionHandler() != null)
			return getActionHandler().getImageDescriptor();
		else
			return super.getImageDescriptor();
	}

	public String getText() {
		if (getActionHandler() != null)
			return getActionHandler().getText();
		else
			return super.getText();
	}

	public String getToolTipText() {
		if (getActionHandler() != null)
			return getActionHandler().getToolTipText();
		else
			return super.getToolTipText();
	}

	public ImageDescriptor getDisabledImageDescriptor() {
		if (getActionHandler() != null)
			return getActionHandler().getDisabledImageDescriptor();
		else
			return super.getDisabledImageDescriptor();
	}

	public void run() {
		super.run();
		getActionHandler();
	}

	public int getStyle() {
		// With the flag set, the style is AS_CHECK_BOX no matter what the base class reports.
		if (_checkStyle)
			return IAction.AS_CHECK_BOX;
		else
			return super.getStyle();
	}

}

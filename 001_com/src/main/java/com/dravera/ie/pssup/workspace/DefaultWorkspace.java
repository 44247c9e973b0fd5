/*
 * Workspace that is enabled on creation and draws nothing itself, because its paintControl
 * override is empty.
 */
package com.dravera.ie.pssup.workspace;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

public class DefaultWorkspace extends Workspace
{
	private static final long serialVersionUID = 7991532642374796646L;

	public DefaultWorkspace(Composite parent, int style) {
		super(parent, style);
		this.setEnabled(true);
	}
	
	@Override
	public void paintControl(PaintEvent e) {
		// No Paint Here
	}
}

/*
 * Sets the shared "IN_PROJECT_PAGE" state to false whenever the tree loses keyboard focus. Gaining
 * focus changes nothing here.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class WorkspaceTreeFocusListener implements FocusListener {
	final WorkspaceTree workspaceTree;

	WorkspaceTreeFocusListener(WorkspaceTree pageNavigationTree) {
		workspaceTree = pageNavigationTree;
	}

	@Override
	public void focusGained(FocusEvent event)
	{
	}

	@Override
  public void focusLost(FocusEvent event)
  {
    PilzStateManager.getSoleInstance().getState( "IN_PROJECT_PAGE" ).setState( false );
  }
}

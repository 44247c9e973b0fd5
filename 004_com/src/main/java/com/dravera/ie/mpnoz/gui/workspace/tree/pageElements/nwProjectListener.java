/*
 * Shows a background image in the workspace tree while the shared "NETWORK_PROJECT" boolean state
 * is true, and clears it when the state is false. The listener registers itself with that state
 * when it is constructed.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

class nwProjectListener implements IBooleanObserver
{
	final WorkspaceTree workspaceTree;
	private final Image networkBackground;
	
	nwProjectListener(final WorkspaceTree workspaceTree)
	{
		this.workspaceTree = workspaceTree;
		// Loaded once and reused on every true update; a null image removes the background.
		networkBackground = IconManager.getInstance().getImageIcon( "images/nwProjectBackground.png" );
		PilzStateManager.getSoleInstance().getState( "NETWORK_PROJECT" ).attach( this );
	}

	@Override
	public void update(IBooleanSubject networkProjectState)
	{
		boolean isNetworkProject = networkProjectState.getState();
		final Image image = isNetworkProject ? networkBackground : null;
		
		WorkspaceTree.logger.trace( "Setting background image of Workspace tree to " + (isNetworkProject ? "nwProjectBackround" + image : image));
		
		if( !workspaceTree._treeViewer.getControl().isDisposed() )
		{
			// The image is set later on the UI thread, so disposal is checked again inside the
			// task. The control can be disposed between scheduling the task and running it.
			Display.getDefault().asyncExec( () -> 
			{
				if( !workspaceTree._treeViewer.getControl().isDisposed() )
				{
					workspaceTree._treeViewer.getControl().setBackgroundImage( image );
				}
			} );
		}
	}
}

package com.dravera.ie.mpnoz.gui.dialogs.find;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

/**
 * Turns on the highlight of the previously selected grid cell while this dialog is active. It
 * turns the highlight off when the dialog loses focus or closes.
 */
class LabelShellListener extends ShellAdapter
{
	final ReplaceDialog replDialog;
	
	LabelShellListener(ReplaceDialog replDialog)
	{
		this.replDialog = replDialog;
	}
	
    public void shellActivated(final ShellEvent e) 
    {
    	MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(true);    	
    }
    
    public void shellDeactivated(final ShellEvent e) 
    {
    	MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(false);
    }

    public void shellClosed(final ShellEvent e)
    {
    	MPNOZFrame.getWorkspaceManager().getSelectionController().setSelectionOnPreviouslySelectedCell(false);          
    }
    
}

/*
 * Wraps the downgrade wizard in a WizardDialog. open returns true only when the dialog returns 0
 * (OK) and the wizard's finish flag is set.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;

import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class WorkspaceFeaturesDowngradeWizardDlg
{
    private WizardDialog _wizDlg;
    private WorkspaceFeaturesDowngradeWizard _wizard;
    
    WorkspaceFeaturesDowngradeWizardDlg(Shell parentShell, List<List<BlocksRemovedInfo>> pageBlockInfo)
	{
		_wizard = new WorkspaceFeaturesDowngradeWizard(pageBlockInfo);
		_wizDlg = new WizardDialog( parentShell, _wizard );
	}
	
	public boolean open() 
	{
	    if( _wizDlg.open() == 0 )
	    {
	        return _wizard.didFinishSuccessfully();
	    }
	    return false;
	}
}

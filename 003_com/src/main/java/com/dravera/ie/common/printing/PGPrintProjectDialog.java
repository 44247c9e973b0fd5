/*
 * Shows a tree of project print items and prints the ones the user checks. The constructor saves
 * the current selection through the print manager. OK marks printing as in progress and gathers
 * the checked nodes into _printObjects. It then runs each node's command and sends every resulting
 * adapter to the print manager as one job. Cancel closes the foreign project and restores the
 * saved selection.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;

public class PGPrintProjectDialog extends BaseDialog 
{

	private PGPrintProjectTree _tree;
	/**
	 * Checked nodes in tree pre-order: a parent comes before its descendants, and a checked parent
	 * and its checked children are all kept.
	 */
	private Vector _printObjects=new Vector();
	private ProgressDialog _progDialog;
	
	public PGPrintProjectDialog( Frame f, Dimension d )
	{
		super(f, PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_PRINT_PROJECT"), (short) 0,d,true,""," ");

		setResizable(false);	// no resizing possible
		String szHelpFile = ResUtils.getHelpLocation();
		
		// The title depends on whether the application is online, and it replaces the title passed
		// to the base constructor.
		String szTitle = getDialogTitle();
		
		setHelpLocation( szHelpFile );
		setHelpTag( getNonResStr("HELPTAG_DIA_PRINT_DIALOG", false ) );
		setTitle( szTitle );
		
		PGPrintManager pMgr = (PGPrintManager)PGPrintManager.getInstance();
		// Saves the selection here; processCancelAction restores it with
		// reapplySelectionAfterPrint.
		pMgr.setSelectionBeforePrint();
	}
	
	private String getDialogTitle()
	{
		String szTitle;
    	Application app = Application.instance();
		app.getAppOperationMode();
		// depending on the operating mode, we get a different title
		if( AppOperationMode.online.getState() )
		{
			// for online projects, we get another title than for offline projects
			szTitle = PilzResourceManager.instance().getResourceString("CMD_ONLINE_PRINT_PROJECT");
			
		}
		else
		{
			szTitle = PilzResourceManager.instance().getResourceString("CMD_SHORT_DESCRIPTION_PRINT_PROJECT");		
		}
		
		return szTitle;
	} 

	public Component createInputPane()
	{
		// processOKAction reads _tree, so it depends on this method having run first.
		_tree = new PGPrintProjectTree();
	
		// 20: VERTICAL_SCROLLBAR_AS_NEEDED, 30: HORIZONTAL_SCROLLBAR_AS_NEEDED
		return new JScrollPane( _tree , 20 , 30 );
	}
	

     
    public void processCancelAction()
	{
    	// first, hide myself
    	setVisible( false );
    	dispose();
    	// close the foreign project
		Application app = Application.instance();
		// The return code is only logged, so closing still continues and the selection is restored
		// whatever the result.
		long lRet = app.getProject().CloseForeignProject( );
		
		ILogger.Singleton.getInstance().logp(1,"CloseForieghnProject", "PGPrint projectDialog", "Value of close foriegn project when cancelled on preparing to print project dialog dialog" +lRet );
        
        app.getLogger( PGPrintProjectDialog.class.getName() ).debug("Value of close foriegn project when cancelled on preparing to print project dialog dialog" +lRet);
		
		// reset selection
		((PGPrintManager)PGPrintManager.getInstance()).reapplySelectionAfterPrint();
	}
	
    public void processOKAction()
    {
    	// mark printing as in progress
    	PilzStateManager pilzStateManager = PilzStateManager.getSoleInstance();
    	// Set before any node runs, so the commands and adapters already see printing in progress.
    	pilzStateManager.getState("IS_PRINTING").setState( true ); //$NON-NLS-1$

    	PGPrintNode rootNode=(PGPrintNode)((DefaultTreeModel)_tree.getModel()).getRoot();
    	
		// Only descendants of the root are tested, because checkNodes starts at the root's
		// children.
		checkNodes( rootNode );
    	
    	// hide myself
    	setVisible( false );
    	// Runs after the dialog is hidden and before dispose, so printing takes place while the
    	// dialog is no longer shown.
    	processNodeForPrint();
    	// dispose this window now
    	dispose();
    }

	public String getNonResStr( String what, boolean bShowErrorsIfNotFoud) 
	{	
		PilzResourceManager pres = (PilzResourceManager) PilzResourceManager.instance();
		return pres.getResourceString( what , bShowErrorsIfNotFoud );
	}

	public void checkNodes(PGPrintNode rootNode)
	{
		int iA=rootNode.getChildCount();
		// Recursion goes into every non-leaf child, checked or not, so a checked leaf under an
		// unchecked group is still collected.
		for( int p=0;p<iA;++p )
		{
			PGPrintNode node=(PGPrintNode)rootNode.getChildAt(p);
			if( node.getChecked() )
			{
				_printObjects.add( node );
			}
			if( !node.isLeaf() )
			{
				checkNodes( node );
			}
		}
	}
	
	public void processNodeForPrint()
	{
		Vector finnalVect=new Vector();
		Vector stol;
		PGPrintNode pn;
		PGPrintNodeCommand obj;
		String szCommand;
		Vector finnalAdap=new Vector();
		for( int i=0;i<_printObjects.size();++i )
		{
			pn=( PGPrintNode )_printObjects.get(i);
			obj=pn._command;
			szCommand=obj.getCommandString();
			// Each element that execute returns is cast to PGPrintAdapter. Adapters keep node
			// order, then their own order within each node.
			stol=pn.execute();
			for( int j=0;j<stol.size();++j )
			{
				finnalAdap.add( ( PGPrintAdapter )stol.get(j) );
			}
		}
			
		// All adapters go out in one printBigObjects call, titled by the CMD_DESC_PRINT_PROJECT
		// resource string.
		PGPrintManager.getInstance().printBigObjects( finnalAdap, PilzResourceManager.instance().getResourceString("CMD_DESC_PRINT_PROJECT") );
	}
	
	public void processHelpAction()
	{        
		launchHelp();
	}
	
	
}

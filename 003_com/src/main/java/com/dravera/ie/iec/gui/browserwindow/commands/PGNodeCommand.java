package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGFSSTProjPropertiesDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import javax.swing.JOptionPane;

/**
 * Base node command with no-op defaults. Subclasses override only the actions their node type
 * supports; project properties opens the dialog by default.
 */
public class PGNodeCommand extends PilzNodeCommand
{
	public PGNodeCommand()	{}
	
	public void execute(PGTreeNode node)	{}
	
	public void execute()	{}

	public void delete()	{}

	public void handleBlockProperties()	{}     
       
        public void handleCompareBlock()    {}
	
        public void handleRenameBlock()	{}

	public void handleRenameVT()	{}

	public void handleProjectProperties()	{
	    
	  new PGFSSTProjPropertiesDialog( (PGMainFrame) PGMainFrame.instance() );
	}
	
	public void handleNewBlock()	{}
	
	public void handleNewVT()	{}

	public void handleSaveBlockAs(short blockID, short blockType)	{}

    public void showErrorMsg(String p_err)
    {
        // The message is prefixed with a single space.
        Pilz_JOptionPane.showMessageDialog( (PGMainFrame)PGMainFrame.instance(),
                                         " " + p_err,
                                         Application.instance().getDialogTitle(),
                                         JOptionPane.ERROR_MESSAGE );
    }
    
    
    private String getResString(String p_resString)
    {
        return PilzResourceManager.instance().getResourceString( p_resString );
    }
    
    /**
     * Returns the message for the given stringId with the given arguments.
     * @param stringID The id for which the message is required.
     * @param argList The Argument string without string delimiters. Every
     *                entity of this array gets substituted in the message 
     *                for the correspoding variable.
     * 
     * @return Message retrived from the resource bundle by substituting the
     *         argument values for the attached stringID
     * 
     */
    protected String getArgMessage(String stringID, Object [] argList)
    {
        // Each array element fills the matching placeholder in the resource message for stringID.
        return IPGModelToViewMessageMap.SingleTon.get().getArguementMessage( stringID, argList );
    }
}

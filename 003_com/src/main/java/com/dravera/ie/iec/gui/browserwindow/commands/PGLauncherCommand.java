package com.dravera.ie.iec.gui.browserwindow.commands;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

/**
 * Inherits from PGNodeCommand. Used as the command for configurator Tree Nodes
 *
 */
public class PGLauncherCommand extends PGNodeCommand
{

	/**
	 * Launches the selected configurator
	 */
	public void execute()
	{
		PGBrowserTree tree = PGMainFrame.getBrowserWin().getProjectStructureTree();
		PGTreeNode node  =(PGTreeNode)tree.getLastSelectedPathComponent();

        Application.instance().getAppOperationMode();
        // The result is not used; only the online state below affects launching.
        AppOperationMode.FSmode.getState();
        Application.instance().getAppOperationMode();
        boolean onLine = AppOperationMode.online.getState();

        String sbBusConfig = getResString("BROW_NAME_SAFETYBUS_CONFIG");
        String sbBus0Config= getResString("BROW_NAME_SAFETYBUS0_CONFIG");
        String sbBus1Config= getResString("BROW_NAME_SAFETYBUS1_CONFIG");
	    String ethConfig   = getResString("BROW_NAME_ETH_CONFIG");
	    String config      = getResString("BROW_NAME_CONFIG");
	    String diag        = getResString("BROW_NAME_DIAGNOSTICS");
	    String cref        = getResString("BROW_NAME_CROSSREF");
	    String ac          = getResString("BROW_NAME_ACCESS_RIGHTS");
	    String plConfig    = getResString("BROW_NAME_PLANT_CONFIG");

	    String  title = node.getName();

        // Safety bus configurator
        if ( title.equals( sbBusConfig ))
        {
        	((PGMainFrame)PGMainFrame.instance()).handleSBusConfigurator();
        }// end Safety Bus Configurator


        else if ( title.equals( sbBus0Config ))
        {
        	// The interface configurator opens only when interface 0 is activated; otherwise
        	// selecting the node does nothing.
        	if(tree.getSafetyBusInterfaceData().getSBusInterfaceInfo0().isActivated())
        	{
	        	((PGMainFrame)PGMainFrame.instance()).handleSBusConfiguratorForSafetyBusInterface(0);
        	}
        }// end Safety Bus Interface 0 Configurator
        else if ( title.equals( sbBus1Config ))
        {
        	// Same check for interface 1.
        	if(tree.getSafetyBusInterfaceData().getSBusInterfaceInfo1().isActivated())
        	{
	        	((PGMainFrame)PGMainFrame.instance()).handleSBusConfiguratorForSafetyBusInterface(1);
        	}
        }// end Safety Bus Interface 1 Configurator

        // Enables Configurator if PG is not online
        else if (title.equals(config) & !onLine)
        {
        	ValidationSupport validate = new ValidationSupport();
        	// A nonzero return from StartPssConfigurator means the launch failed and a validation
        	// error is raised.
        	if(Application.instance().getProject().StartPssConfigurator()!=0)
        	{
        		validate.raiseValidationErr( getResString("PD_INTER_Configurator_Could_Not_be_Launched_3"),getResString("PD_INTER_Error_4"));
        	}
        }// end Configurator

        // allows to launch the diagnosis table if PG is not online
        else if (title.equals(diag) & !onLine)
        {
        	((PGMainFrame)PGMainFrame.instance()).handleOpenDiagnosticsTable();
        }// end Diagnosis Table

        // Enables Ethernet Configurator if PG is not online
        else if (title.equals(ethConfig)  & !onLine)
        {
        	((PGMainFrame)PGMainFrame.instance()).handleProjectEthernetConfigurator();
        }// end Ethernet Configurator

        else if ( title.equals(cref))
        { // Cross References
        	((PGMainFrame)PGMainFrame.instance()).handleCrossReference();
        }// end Cross Ref

        // Access rights dialog
        else if (title.equals(ac))
        {
        	((PGMainFrame)PGMainFrame.instance()).handleAccessRights();
        }// end Access Rights
       // Plant configuration
        else if (title.equals(plConfig))
        {
        	((PGMainFrame)PGMainFrame.instance()).handlePlantConfig();
        }// end Plant Configuration

	}//___________________________________________ End Execute()

	/**
	 * Returns the message string for the corresponding resource id.
	 */
    private String getResString(String p_resId)
    {
       	return PilzResourceManager.instance().getResourceString(p_resId);
    }//________________________________________________Reads Resource String
}

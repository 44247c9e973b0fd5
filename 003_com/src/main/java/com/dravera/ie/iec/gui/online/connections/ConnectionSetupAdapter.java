package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.ProjectSettingsFileHandler;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPSSConnection;
import com.dravera.ie.iec.gui.middletiermodel.IPSSConnectionList;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.connections.combobox.UpdateableConnectionComboBox;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Runs the external connection setup program on its own thread and tells listeners when it exits.
 */
public class ConnectionSetupAdapter
{
    
	private Component _parent = null;
	private  Thread _t = null;
	private List connectionAdapterListeners = new ArrayList();
		/**
	 * shows the connection setup dialog
	 * @param parent  parent component
	 */	
	public void showConnectionSetupDialog(Component parent)
	{
	    _parent = parent;
        try {
            //If the Connection setup is already running activate the window of the process
            if (_t != null && _t.isAlive()) {
            	String[] cmdline = new String[2];
                cmdline[0] = ResUtils.getNonResStr("CONNECTION_MANAGER_FILENAME");
				
				// With a project open the program gets the project file and its Ethernet flag as a
				// single quoted argument.
				if (AppOperationMode.projectLoaded.getState()) {
					cmdline[1] = getCommandArgument();
            	    Runtime.getRuntime().exec(cmdline);
				}
				else { 
					Runtime.getRuntime().exec(cmdline[0]);
				}
            }
            else //If the process is not yet running create a new process
            {
                _t = new Thread(
                    new Runnable() {
                        public void run() {
                            execute();
                        }
                    }
                );
                _t.start();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            
            ILogger.Singleton.getInstance().logp(1,
                    this.getClass().toString(),
                    "showConnectionSetupDialog",
                    ex.getMessage(),
                    ex.getStackTrace());
            Application.instance().getLogger(ConnectionSetupAdapter.class.getName()).debug(
                    ex.getMessage()  + " " + ex.getStackTrace());
	    }
	}

	/**
	 * returns wheather or not the connection setup dialog
	 * is currently showing
	 * @return <b>true</b> if the connection setup dialog is
	 *   currently showing, else <b>false</b>
	 */
	public boolean isConnectionSetupDialogShowing()
	{
        return ((_t != null) && _t.isAlive());
	}


    /**Build command argument for Connection setup.
	 * @return quoted project file name with the ethernet configuration flag
     */
    private String getCommandArgument()
    {
        boolean contains = Application.instance().getProject().IsEthernetConfigured();
    	// For example "\"C:\p.prj,Ethernet=true\"" for a project with Ethernet configured.
    	return "\"" + Application.instance().getOpenedProject().getProjectFileName() + ",Ethernet=" + contains + "\"";
    }
    
    public void execute() {
        
        // Without a parent there is nowhere to show errors, so nothing is started.
        if(_parent == null) return; //no parent was set?
		
        // Entry 0 of the list before the program runs is remembered, so any change to it can be
        // detected afterwards; the list must not be empty.
        IPSSConnection tempConnect = ((Connection)IConnectionManager.SingleTon.instance().getConnections().get(0)).getMTConnection();
        try {
            
            String[] cmdline = new String[2];
            cmdline[0] = ResUtils.getNonResStr("CONNECTION_MANAGER_FILENAME");
			Process p = null;
			
			if (AppOperationMode.projectLoaded.getState()) {
				cmdline[1] = getCommandArgument();
        	    p = Runtime.getRuntime().exec(cmdline);
			}
			else { 
				p = Runtime.getRuntime().exec(cmdline[0]);
			}
			// wait until connection setup is closed and after that do an update of the middletier connection
            p.waitFor();
		} catch (Exception ex) {
			ex.printStackTrace();
			DlgUtil.showErrorMsg(_parent, ResUtils.getResString("CONNECTION_MANAGER_CANNOT_START_MSG"));

			ILogger.Singleton.getInstance().logp(1,
						this.getClass().toString(),
						"run",
						ex.getMessage(),
						ex.getStackTrace());
			Application.instance().getLogger(ConnectionSetupAdapter.class.getName()).debug(
					ex.getMessage()  + " " + Arrays.toString(ex.getStackTrace()));

		}	
		
		// updates the default connection in MiddleTier if the default connection in the connection setup project has been changed
		SwingUtilities.invokeLater(new UpdateConnection(tempConnect));
    }

	public class UpdateConnection implements Runnable {
		private IPSSConnection connection = null;
		
		public UpdateConnection(IPSSConnection con) {
			connection = con;
	
		}
		
		public void run() {
			IPSSConnectionList cur = Application.instance().getApp().GetConnectionList();
			// Only a changed first entry is taken as the new default and written to the project
			// settings.
			if(!cur.getConnectionAt(0).getName().equals(connection.getName())) {
				UpdateableConnectionComboBox.setIConnection(new Connection(cur.getConnectionAt(0)));
				// set the name of the Default Connection in the project settings
				ProjectSettingsFileHandler.getInstance().setOptionsSettings("Default_Connection_Name", cur.getConnectionAt(0).getName()); 
			}
			notifyAdaptersFinished();
		}
	}
	
	
    /**
	 * @param connectionSetupAdapterListener  listener to  listen for termination of adapter
	 */	
    public void addConnectionSetupAdapterListener(IConnectionSetupAdapterListener connectionSetupAdapterListener)
	{
		if (!connectionAdapterListeners.contains(connectionSetupAdapterListener)) {
			connectionAdapterListeners.add(connectionSetupAdapterListener);
		}
	}

    /**
	 * notification for adapter listeners on adapter termination 
	 */	
	public void notifyAdaptersFinished()
	{
		for (int i = 0; i < connectionAdapterListeners.size(); i++) {
			IConnectionSetupAdapterListener connectionListener = (IConnectionSetupAdapterListener) connectionAdapterListeners.get(i);
			connectionListener.notifyAdapterFinished(this);
		}
	}

	/**
	 * @param connectionSetupAdapterListener  listener to be removed
	 */	
	public void removeConnectionAdapterListener(IConnectionSetupAdapterListener connectionSetupAdapterListener)
	{
		connectionAdapterListeners.remove(connectionSetupAdapterListener);
	}

	
}

package com.dravera.ie.iec.gui.online.connections;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPSSConnection;
import com.dravera.ie.iec.gui.middletiermodel.IPssState;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnection;
import com.dravera.ie.iec.gui.online.IConnectionManager;

/**
 * Static helpers for the current connection and for turning connection error codes into messages.
 */
public final class ConnectionUtils
{
    /**
     * only returns true if the current connection is eth.
     */
	public static boolean isCurrentConnectionEthernet()
	{
		return (getCurrentConnection().getConnectionType() == 2);
	}

	public static IConnection getCurrentConnection()
	{
		int i = IConnectionManager.SingleTon.instance().getDefaultConnection();
		IConnection con =
			(IConnection) IConnectionManager.SingleTon.instance().getConnections().get(i);
		return con;
	}

	/**
	 * Takes the current connection from the PSS.
	 */
	public static IConnection getCurrentConnectionFromPss(){
		IPSSConnection con = Application.instance().getApp().GetConnectionInfo();
	    return new Connection(con);
	}
	
	/**
     * @throws ConnectionException if the PSS is not connected
	 */
	public static void testIfConnected() throws ConnectionException {

		// The status is fetched once, so the error code comes from the same status that is checked.
		IPssState state = Application.instance().getPss().GetStatus();
		if( !state.isConnected() ){
			long error = state.getConnError();
			String errStr = ConnectionUtils.getConnectionError(error);
			String errMessage = "devuser - ConnectionHelper.java - connect: Not connected. IPssState.getConnError() returned: 0x" + Long.toHexString(error);
			System.out.println(errMessage);
			ILogger.Singleton.getInstance().log(1, errMessage);
			Application.instance().getLogger(ConnectionUtils.class.getName()).debug(errMessage);
			throw new ConnectionException(errStr);
		}		
	}
	
	/**
     * @throws ConnectionException if the given state is not connected
	 */
	public static void testIfConnected(IPssState tempState) throws ConnectionException {

		if( !tempState.isConnected() ){
			long error = tempState.getConnError();
			String errStr = ConnectionUtils.getConnectionError(error);
			String errMessage = "devuser - ConnectionHelper.java - connect: Not connected. IPssState.getConnError() returned: 0x" + Long.toHexString(error);
			System.out.println(errMessage);
			ILogger.Singleton.getInstance().log(1, errMessage);
			Application.instance().getLogger(ConnectionUtils.class.getName()).debug(errMessage);
			throw new ConnectionException(errStr);
		}		
	}
	
   /**
     * returns any known error string in dependence of the error coode
     * @param error error code
     * @return error string for the given error code else the generic PG_ES_PSS_CONN_FAIL error string
    */
   private static String getConnectionError(long error) {
	    String errMessage = null;
		// Codes without a mapping, and mapped codes whose resource string is empty, fall back to
		// the generic connection failure text.
		if( error == 570425361L ){
			errMessage = ResUtils.getResString("PSSOS_CONN_WRONG_PSS");
		} else if( error == 570425360L){
			errMessage = ResUtils.getResString("PSSOS_CONN_PSS_SAFE_BUSY");
		} else if( error == 536870915L){
			errMessage = ResUtils.getResString("PG_OL_ERROR");
		} else if( error == 570425349L){
			errMessage = ResUtils.getResString("PSSOS_CONN_TIMEOUT");
		} else if( error == 570425376L){
			errMessage = ResUtils.getResString("PSSOS_CONN_EXCLUSIVE_PSS");
		}    
		else {
		errMessage = ResUtils.getResString("PG_ES_PSS_CONN_FAIL");
	   } 
		if(errMessage == null || errMessage.length() == 0) {
			errMessage = ResUtils.getResString("PG_ES_PSS_CONN_FAIL");
		}
		return errMessage;
	}
   
   
}

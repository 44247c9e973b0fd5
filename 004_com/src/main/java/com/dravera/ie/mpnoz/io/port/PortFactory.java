/*
 * Picks the Port for MultiConnectionManager's current connection: the Ethernet singleton, the
 * serial singleton, or null when there is no current connection or its type is neither. Callers
 * must therefore check for null. Each call reads the current connection again, so the result
 * follows connection changes.
 */
package com.dravera.ie.mpnoz.io.port;

import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for {@code Port} instances - either {@link RS232Port} or 
 * {@link EthernetTcpPort}.
 * 
 *
 */
public class PortFactory {

    private static final Logger LOG = LoggerFactory.getLogger(PortFactory.class);
    
    public static Port getPort() {
    	if (MultiConnectionManager.getInstance().getCurrentConnection() != null) {
    		switch (MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType()) {
	        case ETHERNET:
	            return EthernetTcpPort.getInstance();
	        case SERIAL:
	        	return RS232Port.getInstance();

	        default:
	            return null;
	        }
    	} else {
    		return null;
    	}
        
    }
}

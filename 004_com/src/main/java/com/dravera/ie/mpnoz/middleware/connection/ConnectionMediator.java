/*
 * Receives reports of devices appearing and disappearing, keyed by registry key name, with
 * separate calls for serial connections and chip card readers.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.model.connection.ChipCardConnection;
import com.dravera.ie.mpnoz.model.connection.SerialConnection;

public interface ConnectionMediator{
	
    public void notifyInsertion(String regKeyName, SerialConnection serialConn);  
  
    public void notifyRemoval(String regKeyName);

    public void notifyChipcardInsertion(String regKeyName, ChipCardConnection chipCardConn);  
    
    public void notifyChipcardRemoval(String regKeyName);
}

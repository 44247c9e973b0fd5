/*
 * Defines the common contract for writers that push a byte stream to a target and report an int
 * result code. Each writer also carries a session device identity and a message that callers read
 * after a failed write.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.mpnoz.io.ProtocolConstants;
import com.dravera.ie.mpnoz.model.identity.Identity;

public abstract class BaseWriter extends ProtocolConstants{
    public abstract int write(byte[] bytes, boolean validate);

    public abstract int validate(byte[] bytes);



	/**
	 * The session identity is set by the caller before write, and subclasses read it back through
	 * getSessionDeviceId.
	 */
	private Identity _sessionDeviceId;

	private String _message;

    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        this._message = message;
    }
    
    public void setSessionDeviceId(Identity sessionDeviceId){
    	this._sessionDeviceId = sessionDeviceId;
    }
    public Identity getSessionDeviceId(){
    	return _sessionDeviceId;
    }
}

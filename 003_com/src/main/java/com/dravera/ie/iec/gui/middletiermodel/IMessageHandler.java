package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.iec.gui.facade.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the <code>IMessageHandler</code> object.
 * <p>
 * A few of the convenience methods take generic parameters.  These parameters
 * are placed into the parameter list and handed on with the message.
 */
public class IMessageHandler implements IPGMessage,IErrorMessageHandler, IMessageDestination {
	/**
	 * While false, log discards everything, so TellUser has no visible effect.
	 */
	private static final boolean VERBOSE = false;
  private List _parameters = new ArrayList();
  private long _errorNumber = 0;
	private CodeBlockError _cbError = new CodeBlockError();
	
	/**
	 * @associates IMessageListener 
	 */
	private IMessageListener _messageListener;
	/**
	 * @associates IDefaultMessageHandler 
	 */
	private IDefaultMessageHandler _messageHandler;
	
	private IDefaultMessageHandler getMessageHandler(){
		return _messageHandler;
	}
  
	private IMessageListener getMessageListener(){
			return _messageListener;
	}
  
	public void registerMessageListener(IMessageListener iml) {
		_messageListener = iml;
	}

	public void registerMessageHandler(IDefaultMessageHandler imh) {
		_messageHandler = imh;
	}


	
	/**
	 * Clears all state of the previous message so its parameters and jump location are not carried
	 * into the next one.
	 */
	private void reset(){
		_parameters.clear(); 
		_errorNumber = 0; 
		_cbError.setHasData(false);
	}
	
	/**
	 * Bits 24 to 27 of the message number hold output control; the value 8 marks a log-only
	 * message. Example: 0x08000000 gives (0x08 & 0x0F) == 0x08, so it counts as log-only.
	 */
	private boolean isJustLogFileMessage(){		
		// output control bits of the message number mark a log-file-only message
		return (((byte)(_errorNumber >> 24) & 0x0F) == 0x08);
	}
	
	public long SendMessage(long destination,long severity) {
		// Send the message according to destination
		if (!(isJustLogFileMessage() && (destination != 0x9000))){
			// show code block message in the program windows message output.
			if (_cbError.hasData()) {
				CodeBlockError err = new CodeBlockError(_errorNumber,_parameters,_cbError);
				err.setDestination(destination);
				err.setSeverity(severity);
				// Needs a handler registered through registerMessageHandler first.
				getMessageHandler().handleCodeBlockMessage(err);
			}else{
				MessageData msg = new MessageData(_errorNumber,_parameters);
				if(!checkFilter(msg)){
					msg.setDestination(destination);
					msg.setSeverity(severity);
					getMessageHandler().handleDefaultMessage(msg);
				}
			}
				
		}
		// Always returns 0, even when the message was dropped or filtered.
		return 0;
	}
  
	// suppresses this message number while no link is in process
	private boolean checkFilter(MessageData msg){
		boolean reply = false;
		
		// This one message number is dropped only while the LINK_IN_PROCESS state is false.
		if (Application.instance().getStateManager().getState("LINK_IN_PROCESS").getState() == false && 
			msg.getMessageNum() == -1845411730L){
			reply = true;	
		}			
			
		return reply;
	}
	
	public long SetMessageNr(long errorNumber) {
		// Yields first, then resets, so every message starts from empty parameters and no jump
		// location.
		Thread.yield();
		reset();
		_errorNumber = errorNumber;
		return 0;
	}

	public long AddParam(int nVal) {
		// Parameters keep the order of the calls.
		_parameters.add(new Integer(nVal));
		return 0;
	}

	public long AddParam(long lVal) {
		_parameters.add(new Long(lVal));
		return 0;
	}

	public long AddParam(short sVal) {
		_parameters.add(new Short(sVal));
		return 0;
	}
	
	public long AddParam(byte bVal) {
		_parameters.add(new Byte(bVal));
		return 0;
	}

	public long AddParam(String sVal) {
		_parameters.add(sVal);
		return 0;
	}

	public long SetJumpLocation(short blockID, long lineNo) {
		_cbError.setBlockID(blockID);
		_cbError.setLineNo(lineNo);
		// Marks the message as a code block message for SendMessage.
		_cbError.setHasData(true);
		return 0;
	}

	public void TellUser() {
		log("TellUser called");
	}

	public short QueryUser(short nOptions) {
		// Needs a listener registered through registerMessageListener.
		return getMessageListener().QueryUser(nOptions);
	}

	protected void log(String msg) {
		if(VERBOSE){
			System.out.println(msg);
		}
	}
  
}

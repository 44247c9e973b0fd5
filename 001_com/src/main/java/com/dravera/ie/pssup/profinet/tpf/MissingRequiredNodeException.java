/*
 * Reports a required node that is absent, storing its name and passing it as the only resource
 * parameter.
 */
package com.dravera.ie.pssup.profinet.tpf;

@SuppressWarnings("serial")
public class MissingRequiredNodeException extends TPFException{
	private String missingNodeName;
	
	/**
	 * @param message message text appended to defaultmessage
	 */
	public MissingRequiredNodeException(String message, String missingNodeName){
		super(message, new ExceptionResourceInfo("TPF_MISSING_REQUIRED_NODE_MSG", new Object[]{missingNodeName}));
		this.missingNodeName = missingNodeName;
	}

	@Override
	public String getMessage(){
			// Example: a missing node named X appends ": Missing Node = X" to the base message.
			return super.getMessage()+": Missing Node = "+missingNodeName;
	}

	
	public String getMissingNodeName(){
		return missingNodeName;
	}
}

/*
 * Reports a required attribute that is present but empty, keeping the node and attribute names as
 * fields and passing them as resource parameters with the attribute first.
 */
package com.dravera.ie.pssup.profinet.tpf;

@SuppressWarnings("serial")
public class EmptyRequiredAttributeException extends TPFException{
	private String attributeName;
	private String nodeName;
	/**
	 * @param message message text appended to defaultmessage
	 */
	public EmptyRequiredAttributeException(String message, String nodeName, String attributeName){
		super(message, new ExceptionResourceInfo("PROFINET_TPF_EMPTY_REQUIRED_ATTR_MSG",new Object[]{attributeName, nodeName}));
		this.nodeName = nodeName;
		this.attributeName = attributeName;
	}

	@Override
	public String getMessage(){
		// Example: node General and attribute ProjectRelatedPath append ": General Empty attribute
		// = ProjectRelatedPath" to the base message.
		return super.getMessage()+": "+nodeName + " Empty attribute = " + attributeName;
	}

	public String getAttributeName(){
		return attributeName;
	}
	
	public String getNodeName(){
		return nodeName;
	}
}

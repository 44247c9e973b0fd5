/*
 * Reports a reference value found twice in the model, keeping the node name, reference type and
 * value for callers and for the localised message.
 */
package com.dravera.ie.pssup.profinet.tpf;

@SuppressWarnings("serial")
public class NonUniqueReferenceException extends TPFException{
	private String nodeName;
	private String referenceType;
	private String referenceValue;
	
	/**
	 * @param message message text appended to defaultmessage
	 */
	public NonUniqueReferenceException(String message, String nodeName, String referenceType, String referenceValue){
		// Resource parameters are ordered type, value, node, unlike the constructor arguments,
		// which are ordered node, type, value.
		super(message, new ExceptionResourceInfo("PROFINET_TPF_DUPLICATE_UNIQUE_REFERENCE_MSG", new Object[]{referenceType, referenceValue, nodeName}));
		this.nodeName = nodeName;
		this.referenceType = referenceType;
		this.referenceValue = referenceValue;
	}

	@Override
	public String getMessage(){
		// Example: module M2 with ModuleReference R1 appends ": M2 has a duplicate
		// ModuleReference: R1" to the base message.
		return super.getMessage()+": "+nodeName + " has a duplicate "+referenceType+": "+referenceValue;
	}


	public final String getNodeName(){
		return nodeName;
	}
	
	public final String getReferenceType(){
		return referenceType;
	}
	
	public final String getReferenceValue(){
		return referenceValue;
	}

}

package com.dravera.ie.pssup.profinet.tpf;

/*
 * This exception is raised when an attribute is missing from the TPF data that is required for creation of the TCI project.
 */
@SuppressWarnings("serial")
public class MissingRequiredAttributeException extends TPFException{
	private String missingAttributeName;
	private String nodeName;
	/**
	 * 
	 * @param message message text appended to default message
	 */
	public MissingRequiredAttributeException(String message, String nodeName, String missingAttributeName){
		// Parameter order is the missing attribute name, then the node name.
		super(message, new ExceptionResourceInfo("PROFINET_TPF_MISSING_REQUIRED_ATTR_MSG", new Object[]{missingAttributeName, nodeName}));
		this.nodeName = nodeName;
		this.missingAttributeName = missingAttributeName;
	}

	@Override
	public String getMessage(){
			return super.getMessage()+": "+nodeName + " missing attribute : "+missingAttributeName;
	}

	
	public String getMissingAttributeName(){
		return missingAttributeName;
	}

	/**
	 * Returns Object even though the field is a String, so callers must cast.
	 */
	public Object getNodeName(){
		return nodeName;
	}

}

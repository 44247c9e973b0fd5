/*
 * Upload response that adds an existing-project string, runtime data and runtime fault codes to
 * the fields inherited from S30Response.
 */
package com.dravera.ie.s30.server.common.json;

import java.util.List;

public class S30UploadResponse extends S30Response {
	private String existingProject;
    private String runtimeData; 
    /**
     * Protected, so subclasses can set it directly; the setter stores the given list reference as
     * is.
     */
    protected List<Integer> runtimeDataFaultCodes;
	
	
	public List<Integer> getRuntimeDataFaultCodes() {
		return runtimeDataFaultCodes;
	}

	public void setRuntimeDataFaultCodes(List<Integer> runtimeDataFaultCodes) {
		this.runtimeDataFaultCodes = runtimeDataFaultCodes;
	}

	public String getExistingProject() {
		return existingProject;
	}

	public void setExistingProject(String existingProject) {
		this.existingProject = existingProject;
	}

	public String getRuntimeData() {
		return runtimeData;
	}

	public void setRuntimeData(String runtimeData) {
		this.runtimeData = runtimeData;
	}


	@Override
	public String toString() {
		// Prints the own fields plus the inherited status, faultCodes and result, with string
		// values in single quotes.
		return "S30UploadResponse{" +
				"existingProject='" + existingProject + '\'' +
				", runtimeData='" + runtimeData + '\'' +
				", runtimeDataFaultCodes=" + runtimeDataFaultCodes +
				", status=" + status +
				", faultCodes=" + faultCodes +
				", result='" + result + '\'' +
				'}';
	}
}

package com.dravera.ie.s30.server.common.json;

import java.util.List;

/**
 * Reply of every S30 endpoint: status 1 on success, 0 on failure with the fault codes, and the
 * result as a JSON string.
 */
public class S30Response {
	protected int status;
	protected List<Integer> faultCodes;
	protected String result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<Integer> getFaultCodes() {
		return faultCodes;
	}

	public void setFaultCodes(List<Integer> faultCodes) {
		this.faultCodes = faultCodes;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}

package com.dravera.ie.pascal.library.common.vdma.crc;

/**
 * 
 * bean class for holding the result of crc check.
 *
 */
public class CrcResult {

	private String crcValue;
	
	private boolean hasError;
	
	private VdmaCrcResultType resultType;
	
	public CrcResult(){
		
	}

	/**
	 * Constructor with params.
	 * @param crcValue
	 * @param hasError
	 * @param resultType
	 */
	public CrcResult(String crcValue, boolean hasError, String resultType) {
		this.crcValue = crcValue;
		this.hasError = hasError;
		this.resultType = VdmaCrcResultType.get(resultType);
	}

	public String getCrcValue() {
		return crcValue;
	}

	public void setCrcValue(String crcValue) {
		this.crcValue = crcValue;
	}

	public boolean hasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	/**
	 * get the resultType.
	 * @return
	 */
	public String getError() {
		return getResultType().toString();
	}
	
	/** returns result type(enum).
	 * @return
	 */
	public VdmaCrcResultType getResultType() {
		return resultType;
	}

	/** set result type for Crc result.
	 * @param resultType
	 */
	public void setResultType(VdmaCrcResultType resultType) {
		this.resultType = resultType;
	}
}

package com.dravera.ie.pascal.library.ui.models.dialogs;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

/**
 * Backs the DeviceType2 kind; exactly one of the four values is active, chosen by choice.
 */
public class DeviceType2 {
	
	/**
	 * The supported choices.
	 */
	public enum DeviceType2Choices{
		
		/**
		 * MTTFd gets its label from LibraryMessages, so its lookup string follows that message,
		 * while the others match fixed text.
		 */
		MTTFd(LibraryMessages.DeviceDialog_DeviceType_MTTFD), LambdaD("LambdaD"), MTTF("MTTF"), MTBF("MTBF");
		
		private String value;
		
		DeviceType2Choices(String value){
			this.value = value;
		}

		/**
		 * Returns the value of the enum.
		 * @return the value.
		 */
		public String getValue(){
			return this.value;
		}
		
		@Override
		public String toString(){
			return getValue();
		}			
	
		/**
		 * Returns the enum matching to the specified value string.
		 * @param value the value string
		 * @return the matching enum
		 */
		public static DeviceType2Choices getEnum(String value){
			
			for(DeviceType2Choices v : DeviceType2Choices.values()){
				if(v.getValue().equalsIgnoreCase(value))
					return v;	
			}
			throw new IllegalArgumentException();
		}
	}
	
	private String mttfd;
	private String lambdaD;
	private String mttf;
	private String mtbf;
	private String rdf;
	private String tmt;
	
	private String choice;
	
	/**
	 * Creates a new instance.
	 */
	public DeviceType2(){
		this.choice = LibraryMessages.DeviceDialog_DeviceType_MTTFD;
		this.rdf = "100";
	}
	
	/**
	 * Creates a copied instance.
	 * @param other
	 */
	public DeviceType2(DeviceType2 other){
		
		this.choice = other.choice;
		this.lambdaD = other.lambdaD;
		this.mtbf = other.mtbf;
		this.mttf = other.mttf;
		this.mttfd = other.mttfd;
		this.rdf = other.rdf;
		this.tmt = other.tmt;
	}
	
	/**
	 * Sets the time between tests.
	 * @param tmt the time between tests to set
	 */
	public void setTmt(String tmt){
		this.tmt = tmt;
	}
	
	/**
	 * Returns the time between tests.
	 * @return the time between tests
	 */
	public String getTmt(){
		return this.tmt;
	}
	/**
	 * Sets the MTTFd value.
	 * @param mttfd the MTTFd value to set
	 */
	public void setMttfd(String mttfd){
		this.mttfd = mttfd;
	}
	
	/**
	 * Returns the MTTFd value.
	 * @return the MTTFd value
	 */
	public String getMttfd(){
		return this.mttfd;
	}
	
	/**
	 * Sets the RDF factor.
	 * @param rdf the rdf to set
	 */
	public void setRdf(String rdf){
		this.rdf = rdf;
	}
	
	/**
	 * Returns the RDF factor.
	 * @return the RDF factor
	 */
	public String getRdf(){
		return this.rdf;
	}
	
	/**
	 * Sets the current choice value.
	 * @param choice the new choice
	 */
	public void setChoice(String choice){
		this.choice = choice;
	}
	
	/**
	 * Returns the current choice value.
	 * @return the current choice value
	 */
	public String getChoice(){
		return this.choice;
	}
	
	/**
	 * Sets the LambdaD.
	 * @param lambdaD the lambda D to set
	 */
	public void setLambdaD(String lambdaD){
		this.lambdaD = lambdaD;
	}
	
	/**
	 * Returns the LambdaD.
	 * @return the LambdaD
	 */
	public String getLambdaD(){
		return this.lambdaD;
	}
	
	/**
	 * Sets the MTBF value.
	 * @param mtbf the MTBF to set
	 */
	public void setMtbf(String mtbf){
		this.mtbf = mtbf;
	}
	
	/**
	 * Returns the MTBF value.
	 * @return the MTBF value
	 */
	public String getMtbf(){
		return this.mtbf;
	}
	
	/**
	 * Sets the MTTF value.
	 * @param mttf the MTTF to set
	 */
	public void setMttf(String mttf){
		this.mttf = mttf;
	}
	
	/**
	 * Returns the MTTF value.
	 * @return the MTTF value
	 */
	public String getMttf(){
		return this.mttf;
	}	
}

package com.dravera.ie.pascal.library.ui.models.dialogs;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

/**
 * Backs the DeviceType3 kind; choice picks B10d or B10 as the active value.
 */
public class DeviceType3 {
	
	/**
	 * The supported choices.
	 */
	public enum DeviceType3Choices{
		
		/**
		 * B10d matches the LibraryMessages text and B10 matches the fixed "B10".
		 */
		B10d(LibraryMessages.DeviceDialog_DeviceType_B10D), B10("B10");
		
		private String value;
		
		private DeviceType3Choices(String value){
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
		public static DeviceType3Choices getEnum(String value){
			
			for(DeviceType3Choices v : DeviceType3Choices.values()){
				if(v.getValue().equalsIgnoreCase(value))
					return v;	
			}
			throw new IllegalArgumentException();
		}
	}
	
	private String b10d;
	private String b10;
	private String rdf;
	private String tmt;
	
	private String choice;
	
	/**
	 * Creates a new instance.
	 */
	public DeviceType3(){
		this.choice = LibraryMessages.DeviceDialog_DeviceType_B10D;
		this.rdf = "100";
	}
	
	/**
	 * Creates a copied instance
	 * @param other
	 */
	public DeviceType3(DeviceType3 other){
		
		this.b10 = other.b10;
		this.b10d = other.b10d;
		this.choice = other.choice;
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
	 * Sets the B10d value.
	 * @param b10d the B10d to set
	 */
	public void setB10d(String b10d){
		this.b10d = b10d;
	}
	
	/**
	 * Returns the B10d value.
	 * @return the B10d value
	 */
	public String getB10d(){
		return this.b10d;
	}
	
	/**
	 * Sets the B10 value.
	 * @param b10 the B10 to set
	 */
	public void setB10(String b10){
		this.b10 = b10;
	}
	
	/**
	 * Returns the B10 value.
	 * @return the B10 value
	 */
	public String getB10(){
		return this.b10;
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
}

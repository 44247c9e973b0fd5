package com.dravera.ie.pssup.firmware;

/**
 * Der Baustein beschreibt den Aufbau einer Bedienungsanweisung.
 * <p>TOPLEVEL-Element: Einzige Bedienungsanweisung<br>
 */
public class IRemedyRow {

	/**
	 * Sequence-Number for order of attention.<br> 
	 */
	private String m_pwszSequenceNumber = "test";
	
	/**
	 * Text for "how to act".<br> 
	 */
	String      m_pwszActionText = "test";
	
	/**
	 * Responsible for error and therefore for repair process.<br> 
	 */
	String      m_pwszResponsibility = "tes";
	
	/**
	 * Defaults such as "tes" stay visible until the matching setter runs.
	 */
	String      m_pwszLocation = "tes";
	
	/**
	 * Package-private, so classes in this package can bypass the setter.
	 */
	String      m_pwszDeviceName = "tes";
	
	/**
	 * Read through getEquipmentID, not a getter named after the field.
	 */
	String      m_pwszEquipID = "tes";
	
	/**
	 * Constructor.<br> 
	 */
	protected IRemedyRow(){}

	/**
	 * Sets the sequence-number of attention.<br> 
	 * @param p_sequenceNumber Sequence-Number for attention.<br> 
	 */	
	protected void setSequenceNumber(String p_sequenceNumber){
		// Replaces the default "test".
		m_pwszSequenceNumber = p_sequenceNumber;
	}
	/**
	 * Sets the text for "how to act".<br> 
	 * @param p_actionText Text for "How to act".<br>
	 */
	protected void setActionText(String p_actionText){
		m_pwszActionText = p_actionText;
	}
	/**
	 * Sets the name or instance which is responsible.<br>
	 * @param p_responsibility Responsible for error and therefore for repair process.<br> 
	 */
	protected void setResponsibility(String p_responsibility){
		m_pwszResponsibility = p_responsibility;
	}
	/**
	 * Setzt Location.<br>
	 * @param p_location
	 */
	protected void setLocation(String p_location){
		m_pwszLocation = p_location;
	}
	/**
	 * Setzt DeviceName.<br>
	 * @param p_deviceName
	 */
	protected void setDeviceName(String p_deviceName){
		m_pwszDeviceName = p_deviceName;
	}
	/**
	 * Setzt EquipmentID.<br>
	 * @param p_equipID
	 */
	protected void setEquipmentID(String p_equipID){
		m_pwszEquipID = p_equipID;
	}
	/**
	 * Get for sequence number.<br> 
	 * @return <i>String</i> sequenceNumber<br> 
	 */
	public String getSequenceNumber(){
		return m_pwszSequenceNumber;
	}
	/**
	 * Get for text with action procedures.<br> 
	 * @return <i>String</i> actionText<br>
	 */
	public String getActionText(){
		return m_pwszActionText;
	}
	/**
	 * Who is responsible.<br> 
	 * @return <i>String</i> responsibility<br>
	 */
	public String getResponsibility(){
		return m_pwszResponsibility;
	}
	/**
	 * Liefert m_pwszLocation.<br>
	 * @return
	 */
	public String getLocation(){
		return m_pwszLocation;
	}
	/**
	 * Liefert m_pwszDeviceName.<br>
	 * @return
	 */
	public String getDeviceName(){
		return m_pwszDeviceName;
	}
	/**
	 * Liefert m_pwszEquipID.<br>
	 * @return
	 */
	public String getEquipmentID(){
		return m_pwszEquipID;
	}
	
	
}

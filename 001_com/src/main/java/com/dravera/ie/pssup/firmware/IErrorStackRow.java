package com.dravera.ie.pssup.firmware;

/**
 * Der Baustein beschreibt den Aufbau eines Fehlerstack-Eintragsd
 * Daten werden in die entsprechenden Member-Variablen eingetragen.
 * <p>TOPLEVEL-Element: Einzelner Eintrag des Fehlerstacks.<br>
 */
public class IErrorStackRow {

	/**
	 * Time of occurrence of error.<br>
	 */
	private String  _pwszTimeStamp;
	/**
	 * Priority of error.<br>
	 */
	private String  _pwszPriority = "";
	/**
	 * Range of error.<br>
	 */
	private String  _pwszRange = "";
	/**
	 * Errortext.<br>
	 */
	private String  _pwszErrorText = "";
	/**
	 * Devicename responsible for the error.<br>
	 */
	private String  _pwszDeviceName = "";
	/**
	 * EquipID responsible for the error.<br>
	 */
	private String  _pwszEquipID = "";
	/**
	 * Parameter responsible for the error.<br>
	 */
	private String  _pwszParameter = "";
	/**
	 * Class of error.<br>
	 */
	private String  _pwszErrorClass = "";
	/**
	 * Number of appeared error.<br>
	 */
	private String  _pwszErrorNumber = "";
	/**
	 * Compiler-Number.<br>
	 */
	private String _pwszCompilerNumber = "";
	
	/**
	 * Remedy-List.<br>
	 */
	private IRemedyRowList    _remedyList = null;
	
	/**
	 * Construktor.<br>
	 */
	protected IErrorStackRow(){
	}
	
	/**
	 * Setzt Zeitpunkt des Auftretens.<br>
	 */
	protected void setTimeStamp(String timeStamp){
	  // Only this field has no initializer, so getTimeStamp() and toString() give null (printed as
	  // "null") until this setter is called; the other fields start as "".
	  _pwszTimeStamp = timeStamp;
	}
	/**
	 * Setzt Prioritt.<br>
	 */
	protected void setPriority(String priority){
	  _pwszPriority = priority;
	}
	/**
	 * Setzt Fehlerbereich an.<br>
	 */
	protected void setRange(String range){
	  _pwszRange = range;
	}
	/**
	 * Setzt Fehlertext an.<br>
	 */
	protected void setErrorText(String errorText){
	  _pwszErrorText = errorText;
	}
	/**
	 * Setzt Gerte-Namen.<br>
	 */
	protected void setDeviceName(String deviceName){
	  _pwszDeviceName = deviceName;
	}
	/**
	 * Setzt equipID.<br>
	 */
	protected void setEquipID(String equipID){
	  _pwszEquipID = equipID;
	}
	/**
	 * Setzt Parameter.<br>
	 */
	protected void setParameter(String parameter){
	  _pwszParameter = parameter;
	}
	/**
	 * Setzt Fehlerklasse.<br>
	 */
	protected void setErrorClass(String errorClass){
	  _pwszErrorClass = errorClass;
	}
	/**
	 * Setzt Fehlernummer an.<br>
	 */
	protected void setErrorNumber(String errorNumber){
	  _pwszErrorNumber = errorNumber;
	}
	/**
	 * Setzt compilerNumber an.<br>
	 */
	protected void setCompilerNumber(String compilerNumber){
	  _pwszCompilerNumber = compilerNumber;
	}
	/**
	 * Setzt die Remedy-Liste.<br>
	 */
	protected void setRemedyRowList(IRemedyRowList list){
	  // Stores the caller's list reference, so later changes to that list show through this row;
	  // the field is null until set.
	  _remedyList = list;
	}
	/**
	 * Liefert Zeitpunkt des Auftretens.<br>
	 */
	public String getTimeStamp(){
	  return _pwszTimeStamp;
	}
	/**
	 * Liefert Prioritt.<br>
	 */
	public String getPriority(){
	  return _pwszPriority;
	}
	/**
	 * Liefert Fehlerbereich an.<br>
	 */
	public String getRange(){
	  return _pwszRange;
	}
	/**
	 * Liefert Fehlertext an.<br>
	 */
	public String getErrorText(){
	  return _pwszErrorText;
	}
	/**
	 * Liefert Gerte-Namen.<br>
	 */
	public String getDeviceName(){
	  return _pwszDeviceName;
	}
	/**
	 * Liefert EquipID.<br>
	 */
	public String getEquipID(){
	  return _pwszEquipID;
	}
	/**
	 * Liefert Parameter.<br>
	 */
	public String getParameter(){
	  return _pwszParameter;
	}
	/**
	 * Liefert Fehlerklasse.<br>
	 */
	public String getErrorClass(){
	  return _pwszErrorClass;
	}
	/**
	 * Liefert Fehlernummer an.<br>
	 */
	public String getErrorNumber(){
	  return _pwszErrorNumber;
	}
	/**
	 * Liefert compilerNumber an.<br>
	 */
	public String getCompilerNumber(){
	  return _pwszCompilerNumber;
	}

	/**
	 * Liefert die Remedy-Liste.<br>
	 */
	public IRemedyRowList getRemedyRowList(){
	  return _remedyList;
	}
	
	/**
	 * Liefert einen kompletten String auf alle Attribute.<br>
	 */
	@Override
	public String toString(){
		// The format string uses %n for each line break, so the output uses the platform line
		// separator and the text begins with an empty line.
		String buffer; 	
		// Ten %s placeholders match the ten getters below in order; adding a field needs both a
		// placeholder and an argument, or String.format throws or drops the value.
		buffer = String.format(  "%n" +
				                 "Priority:%s, %n" +
		                         "Range:%s, %n" + 
		                         "ErrorText:%s, %n" + 
		                         "DeviceName:%s, %n" +
		                         "EquipID:%s, %n" + 
		                         "Param:%s, %n" + 
		                         "Timestamp:%s, %n" +
		                         "ErrorClass:%s, %n" + 
		                         "ErrorNumber:%s, %n" + 
		                         "CompilerNumber:%s%n",
		                         getPriority(), getRange(), getErrorText(), getDeviceName(),
		                         getEquipID(), getParameter(), getTimeStamp(), 
		                         getErrorClass(), getErrorNumber(), getCompilerNumber());
		return buffer;
	}

	
}

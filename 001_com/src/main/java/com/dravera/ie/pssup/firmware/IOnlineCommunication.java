package com.dravera.ie.pssup.firmware;

import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;

/**
 * Combines the methods of the serial and Ethernet variants, and adds readFbusDipSwitch and a
 * String form of writeIPAddress.
 */
public interface IOnlineCommunication {
  /**
   * Prte die Firmware eines EModuls nach der Aktualisersierung ab.
   * @return das Result Objekt
   */
  public CheckFwStatusResultObject checkFwEModul();
  /**
   * Setzt die Ausgnge des PSS auf die angebene Loginc.
   * @param outputSetting die neuen Ausgnge
   * @return das Result Objekt
   */
  public ForceOutputResultObject forceFs(long outputSetting);
  /**
   * berwacht sicherheitsgerichtete EModule.
   * @return das Result Objekt
   */
  public ForceOutputResultObject forceMonitorFS(byte[] mode, short slot, short lesen, boolean monoFullReset);
  /**
   * berwacht Standard I/O Module.
   * @return das Result Objekt
   */
  public ForceOutputResultObject forceMonitorST(byte[] mode, short slot, short lesen, boolean monoFullReset);
  /**
   * Setzt Ausgnge am Standard I/O Module.
   * @return das Result Objekt
   */
  public ForceOutputResultObject forceSt(long mode, long slot);
  /**
   * berwacht analoge Standard I/O Module.
   * @return das Result Objekt
   */
  public ForceOutputResultObject forceMonitorAnalogST(byte[] mode, short slot, short lesen, boolean monoFullReset);
	/**
	 * Bereitet ein EModul auf ein FW-Update vor.
	 * @param hexFile der Inhalt der Firmwareupdatedatei
	 * @param einbauPlatz der Index auf dem das EModul im PSS steckt
	 * @return das Result Objekt
	 */
	public PrepareForUploadResultObject prepareFwUpdateEModul(byte[] hexFile, short einbauPlatz);
	
	/**
	 * Bereitet ein Kopfmodul eines PSSes auf ein FW-Update vor.
	 * @param pssuType der PSS Typ fr den die Kopffirmware gedacht ist
	 * @return das Result Objekt
	 */
	public PrepareForUploadResultObject prepareFwUpdateHead(byte pssuType, byte eingabeKanal, byte eingabeKanal2);

	/**
	 * Ruft die Gertetabelle des PSSuS ab.
	 * @return das Result Objekt
	 */
	public ReadDeviceTableResultObject readDeviceTable();

	/**
	 * Ruft den gewnschten Remedy Eintrag aus dem PSSu ab. Dieser muss zur Errorklasse und Nummer passen.
	 * @param a_iErrorClass Die Errorklasse zu welcher der Eintrag gehrt.
	 * @param a_iErrorNumber Die Nummer des Errors der Errorklasse zu welcher der Eintrag gehrt.
	 * @return das Result Objekt
	 */
	public IRemedyRowList getRemedy(int a_iErrorClass, int a_iErrorNumber);

	/**
	 * Ruft den ErrorStack ab.
	 * @param errorAnzahl Die Anzahl der Fehler die abgerufen werden soll.
	 * @return das Result Objekt
	 */
	public IErrorStackList readErrorStack(int errorAnzahl);

	/**
	 * Sendet die Parameter eines Standard I/O Moduls.
	 * @param parameter das binary Fortmat
	 * @param slot Der Slot des Moduls
	 * @return das Result Objekt
	 */
	public StParamResultObject sendConfigStandardModules(byte[] parameter, short slot);
	
	/**
	 * Ruft die Parameter von einem Standard I/O Module ab.
	 * @param slotID Der Slot id des Modules 
	 * @return das Result Objekt
	 */
	public StReadParamResultObject readConfigStandardModules(short slotID, int moduleID);
	
	/**
	 * Schliet die Verbindung zum PSS.
	 * @return der Result Code
	 */
	public short close();

  /**
   * Startet den Update vorgang und bertrgt die Fimware des EModules auf das PSS.
   * @param hexFile
   * @param einbauPlatz slot
   * @param pl listener
   * @return der Result Code
   */
	public short fwUpdateEModul(byte[] hexFile, long einbauPlatz, IPercentageListener pl);

	/**
	 * Uebertraegt die Kopf-Firmware auf das PSS.
	 * @param hexFile
	 * @param pl listener
	 * @return der Result Code
	 */
	public short fwUpdateHead(byte[] hexFile, byte eingabeKanal, long eingabeKanal2 , IPercentageListener pl);

	/**
	 * Ruft die Force-Konfiguration eines FS-Kanals ab.
	 * @param einbauPlatz der Index im PSS des Moduls
	 * @param kanalIndex der Index des Kanals des Moduls
	 * @return der Result Code
	 */
	public short getForceConfigFS(short einbauPlatz, short kanalIndex);
	
	/**
	 * Ruft die Force-Konfiguration eines ST-Kanals ab.
	 * @param einbauPlatz der Index im PSS des Moduls
	 * @param kanalIndex der Index des Kanals des Moduls
	 * @return der Result Code
	 */
	public short getForceConfigST(short einbauPlatz, short kanalIndex);

	/**
	 * Startet das Forcen der FS-Ausgnge.
	 * @return der Result Code
	 */
	public short startForceFs(short[] activateValue, short updateValue);

	/**
	 * Beendet das Forcen der FS-Ausgnge.
	 * @return der Result Code
	 */
	public short stopForceFs();

	/**
	 * Setzt die Verbindungsdaten zum PSS.
	 * @param ipAdresse die des PSS im Netzwerk
	 * @param port der Port des PSS
	 * @param equipId der FS Mod ID
	 */
	public void setConnectionData(String ipAdresse, short port, String equipId, String netFW);
	
	
	/**
   * Changes the password.<br>
	@throws InvalidEthernetConnectionException 
	@throws FirmwareException**/
public short changeFSPassword(final String newPassword) throws FirmwareException, InvalidEthernetConnectionException;

/**
 * Like setFsPassword and changeFSPassword, this goes through the failsafe password on the
 * connected PSS.
 */
public ReadFSPasswordResultObject readFsPassword();


/**
 * Returns a short result code; OK is 0.
 */
public short setFsPassword(final String password);

	/**
	 * Ruft ab, ob das PSS fuer ein EModul-Update bereit ist.
	 * @return das Result Objekt
	 */
	public ReadyForEmoduleUpdateResultObject checkReadyForEmoduleUpdate();
	
	/**
	 * Setzt die Portnummer.
	 */
	public SetPortNumberResultObject setPortNumber(short portNumber);
	

	
	/**
	 * Ruft die Informationen zu der Verbindung ab.
	 */
	public EthernetConnectionDataResultObject getConnectionData();

	/**
	 * Baut die Verbindung zum PSS auf.
	 * @return der Result Code
	 */
	public short open();
	
	/**
	 * Ruft die CPu des PSS komplett neu auf
	 */
	public short restartPssu(@SuppressWarnings("unused") byte LOAD_PW);

	/**
	 * Setzt den Holder fuer die per JNI uebergebenen Objekte.
	 */
	public void SetJNIObjectHolder(JNIObjectHolder pJNIObjectHolder);


	/**
	 * Liest den Dip-Switch des FBus Kanals.
	 * @return das Result Objekt
	 */
	public DipSwitchResultObject readFbusDipSwitch();
	
  /**
   * Sendet die FS-Konfiguration an das PSS.
   * @param dataBlock
   * @param length
   * @param crcBlock checksumme
   * @param crcLength
   * @return Der Result code des Programmlaufs.
   */
  public short sendFsConfiguration(byte[] dataBlock, short length, byte[] crcBlock, short crcLength);
  
  /**
   * Liest die FS-Konfiguration aus dem PSS.
   * @return das Result Objekt
   */
  public ReadFSConfigResultObject readFSConfiguration();
  
  /**
   * Schreibt Daten auf die ProfiNET-Chipkarte.
   * @param binFileAsBytes die zu schreibenden Daten
   * @param pl listener
   * @return das Result Objekt
   */
  public WriteProfiNETChipCardResultObject writeProfiNETChipCard(int mode, byte[] binFileAsBytes, int size, IPercentageListener pl);
  
  /**
   * Liest die ProfiNET-Chipkarte aus.
   * @param pl listener
   * @return das Result Objekt
   */
  public ReadProfiNETChipCardResultObject readProfiNETChipCard(IPercentageListener pl);
  
  /**               
	 * Schreibt die IP-Adresse in das PSS.
	 * @param pAddressString
   * @return der Result Code
   */
	public short writeIPAddress(String pAddressString);
	
}

/*
 * Declares the operations a hardware connection provides: symbol data import and export through a
 * Reader and Writer, table download, upload, save and open, chip card handling, and starting or
 * stopping communication checks, jobs and power flow polling. Callers work against this contract,
 * and each implementation decides how the device is reached.
 */
package com.dravera.ie.mpnoz.io;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.Reader;
import java.io.Writer;
import java.util.List;

public interface HardwareConnector {

  /**
   * Interface fields are implicitly public static final, so both flags are compile-time constants,
   * currently true.
   */
  boolean USB_SUPPORTED = true;
  boolean CARD_SUPPORTED = true;

   List<String> importSymbData(Reader reader);

  boolean exportSymbData(List<List<String>> symbolsactiveRowData, Writer writer);

  double tableDownload(boolean force, ProgramTableManager iTableData, String fleName, boolean cardWrite);

  boolean tableSave(ProgramTableManager iTableData, String fleName);


  boolean tableUpload(boolean force, StringBuilder symbData, String fleName);

  boolean tableOpen(String fleName, boolean cardRead);

  boolean checkConnection();

  int getConnectionType();

  void startGettingCardStatus();

  /**
   * Several card and transfer operations return a double rather than a boolean; what the value
   * means is set by each implementation.
   */
  double getCardSize();

  boolean formatCard();

  double isCardFormatted();

  boolean resetCard();

  boolean unlockAndResetCard();

  ProgramTableManager getTable();

  void updateErrorStackData();

  void getProgramInfoCRCData();

  void verifyCommunicationWithHardwareBySendingStatus4Job();

  void startContinuousHardwareCommunication();

  void startContinuousHardwareCommunicationVerification();

  void stopContinuousHardwareCommunicationVerification();

  void startPowerflowDataPolling();

  void stopPowerflowDataPolling(boolean keepPowerFlowNodesPosted);

  void updateTableFromMPNOZ();

  boolean connect();

  void initiateWarmStart();

  boolean enterStopMode();

  boolean waitForHardwareCommunicationVerificationData(int getTCPIPStartPWFLData);

  boolean isProjectCertified(String project);

  void getPNOZMultiChipCardSize();

  String getMessage();

  void getCurrentPNOZMultiMode();

  void addStatus4Job();

  void addLogFileListJob();

  void init();

  double downloadEthernetConfiguarationBytestream();

  double getDeviceEthernetConfigurationAndSetToConnectionManager();

  void addMPNOZReadBaseModuleAndRHSDataJob();

  void addMPNOZReadMBX_LHSDataJob();

  void addMPNOZMB1GetSTBusDeviceData();
}

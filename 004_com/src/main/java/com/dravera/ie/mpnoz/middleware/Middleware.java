/*
 * Declares the single entry point the program uses to reach its services: sub-interfaces for chip
 * cards, online access, diagnostics, persistence, the project, device program deployment and
 * symbol export and import, plus queries about other running application windows, the error stack,
 * system time and base module data. MiddlewareHolder keeps the one implementation in use.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.ApplicationHandle;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackStore;
import com.dravera.ie.mpnoz.io.jobs.BaseModuleInfo;
import com.dravera.ie.mpnoz.io.jobs4.MB1SystemTimeData;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Middleware {

  /**
   * An interface field is implicitly public, static and final, so this is a shared constant of
   * zero.
   */
  byte defaultValue = 0;

  void generatePVISDiagnostics();

  void generateVisuData();

  Set<String> getPVISSystemLocales();

  ChipCardManager getCardInterface();

  OnlineInterface getOnlineInterface();

  PvisGlobalsManager getDiagnosticInterface();

  ProjectFileInterface getPersistInterface();

  ProjectInterface getProject();

  DeviceProgramDeployer getDeviceProgramDeploymentInterface(ProjectInterface project);

  List<ApplicationHandle> getListOfMPNOZApplicationsOpened();

  List<ApplicationHandle> getRunningPASConnectInstances();

  SymbolDataIO getExportImportInterface();

  void setForegroundWindow(int windowId);

  ErrorStackStore getErrorStack();

  Map<String, Map<String, String>> getMapOfNonTranslationStrings();

  void setExportVersion(String version);

  List<String> getInputsIncludingSafetyMatsForTestPulse(byte testPulse);

  BaseModuleInfo getConnectedBaseModuleInfo();

  MB1SystemTimeData getSystemTimeOnlineDataMB1();
  void setSystemTimeOnlineDataMB1(MB1SystemTimeData newData);

  void setConnectedBaseModuleInfo(BaseModuleInfo bm);

  boolean currentProjectHasSafetyNetModule();

}

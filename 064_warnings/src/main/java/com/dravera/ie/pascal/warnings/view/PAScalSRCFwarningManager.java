package com.dravera.ie.pascal.warnings.view;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.Warning;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.warnings.resources.WarningsMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.EList;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Contains all the procedures to check the SRCF-Configuration for warnings and
 * errors
 */
@SuppressWarnings("all")
public class PAScalSRCFwarningManager {
  /**
   * Valid Architecture pattern
   */
  private final static String VALID_ARCHITECTURE_PATTERN = "(([ILM])+([LM])+([LOM])+)+";

  private final static String M_ONLY_PATTERN = "M+";

  /**
   * Warning Id for 'Not a valid architecture'
   */
  public static final int WARNING_ID_1 = 1;

  /**
   * Warning Id for 'Wiring Quality Reduced'
   */
  public static final int WARNING_ID_2 = 2;

  /**
   * Warning Id for 'Not all components assigned'
   */
  public static final int WARNING_ID_3 = 3;

  /**
   * Warning Id for 'Number of operating cycles'
   */
  public static final int WARNING_ID_4 = 4;

  /**
   * Warning Id for 'Number of diagnostics'
   */
  public static final int WARNING_ID_5 = 5;

  /**
   * Warning Id for 'one of the components has MTTFd < 3a'
   */
  public static final int WARNING_ID_6 = 6;

  /**
   * Warning Id for 'Channels with MTTFd less than 3a'
   */
  public static final int WARNING_ID_7 = 7;

  /**
   * Warning Id for 'Wiring quality reduced due to required PL e'
   */
  public static final int WARNING_ID_8 = 8;

  /**
   * Warning Id for 'Choosen wiring quality is not enough for required PL e'
   * i.e. WQuality is 'None'
   */
  public static final int WARNING_ID_9 = 9;

  /**
   * Warning Id for 'Wiring quality reduced in SIL mode due to required SIL3'
   */
  public static final int WARNING_ID_10 = 10;

  /**
   * Warning Id for 'Choosen wiring quality is not enough for required SIL3'
   * i.e. WQuality is 'None'
   */
  public static final int WARNING_ID_11 = 11;

  /**
   * Warning Id for '2 identical devices in PL mode'
   */
  public static final int WARNING_ID_13 = 13;

  /**
   * Warning Id for '2 identical devices in SIL mode'
   */
  public static final int WARNING_ID_14 = 14;

  /**
   * Warning Id for Explanation about Performance
   */
  public static final int WARNING_ID_15 = 15;

  /**
   * CAT N/A warning id
   */
  public static final int WARNING_ID_16 = 16;

  /**
   * Warning Id for subsystem with MTTFd between 3a and 10a
   */
  public static final int WARNING_ID_17 = 17;

  /**
   * Warning Id for subsystem with MTTFd between 10a and 30a
   */
  public static final int WARNING_ID_18 = 18;

  /**
   * Warning Id for channels with MTTFd between 3a and 10a
   */
  public static final int WARNING_ID_19 = 19;

  /**
   * Warning Id for channels with MTTFd between 10a and 30a
   */
  public static final int WARNING_ID_20 = 20;

  private static PAScalSRCFwarningManager instance;

  private SRFType srf, currentSRF;

  private ProjectType currentProject;

  private PAScalSRCFwarningManager() {
    super();
  }

  public static PAScalSRCFwarningManager getSingleton() {
    if (instance == null) {
      instance = new PAScalSRCFwarningManager();
    }
    return instance;
  }

  /**
   * Updates all warnings for this SRCF
   */
  public void updateWarnings(SRFType srf) {
    if (srf != null) {
      this.srf = srf;
      // Warnings are rebuilt from scratch on each call, so every check below only appends.
      // Dropping the clear would repeat each warning once per update.
      this.srf.getWarning().clear();

      // The checks append in this order, so warnings appear in the list in this order as well. A
      // null SRCF leaves the previous one and its warnings untouched.
      checkArchitecturePattern();
      checkUnused();
      checkUnassignedComponents();
      checkOperatingCycles();
      checkMTTFd();
      checkWiring();
      checkChannelDiversity();
      checkExplainPerformance();
    }
  }

  /**
   * checks if user should be explained about performance
   */
  private void checkExplainPerformance() {
    // Only PL projects are checked here. Subsystems with two components are cast to the PL
    // subsystem type, and only the first component of each channel is inspected.
    if (srf.getProjectStandard().equalsIgnoreCase("PL")) {
      for (SRPType srp : srf.getSRP()) {
        if (srp != null && srp.getNumberOfcomponents().equals("Two")) {
          SRPTypePL cSrp = (SRPTypePL) srp;
          Channel channel1 = cSrp.getChannel("1");
          Channel channel2 = cSrp.getChannel("2");

          // further check required if both channels have configured
          // components
          if (!channel1.getConfiguredComponent().isEmpty() && !channel2.getConfiguredComponent().isEmpty()) {
            ConfiguredComponentType cC1 = channel1.getConfiguredComponent().get(0);
            ConfiguredComponentType cC2 = channel2.getConfiguredComponent().get(0);

            // if either of configured components are of type PLSIL or
            // fault exclusion, add warning
            if (isPLSILOrFaultExclusion(cC1) || isPLSILOrFaultExclusion(cC2)) {
              addWarning(WARNING_ID_15);
              // One warning is enough for the whole SRCF, so the scan stops at the first match.
              return;
            }
          }
        }
      }
    }
    // no handling required for SIL
  }

  /**
   * checks if conf comp is PLSIL or fault exclusion
   * 
   * @param cC
   *          configuredComp
   * @return true if cC is PLSIL or fault exclusion
   */
  private boolean isPLSILOrFaultExclusion(ConfiguredComponentType cC) {
    // A component without a device type counts as neither PLSIL nor fault exclusion.
    DeviceType device = cC.getDeviceType();
    // retrieve status of Device
    if (device != null && (device.isPLSIL() || device.isFaultExclusion())) {
      return true;
    }
    return false;
  }

  /**
   * check the valid architecture structure
   */
  private void checkArchitecturePattern() {
    String architecture = "";
    for (SRPType srp : srf.getSRP()) {
      // The architecture string has one character per subsystem, the first letter of its type
      // name, in subsystem order. For example, subsystems typed "Input", "Logic", "Output" give
      // "ILO".
      architecture += srp.getTypeName().charAt(0);
    }

    // check if the architecture is valid
    if (!architecture.isEmpty()
        && (!Pattern.compile(VALID_ARCHITECTURE_PATTERN).matcher(architecture).matches() && !Pattern
            .compile(M_ONLY_PATTERN).matcher(architecture).matches())) {
      addWarning(WARNING_ID_1);
    }
  }

  /**
   * No check for unused components is currently performed
   */
  private void checkUnused() {
  }

  /**
   * checks for unassigned Components
   */
  private void checkUnassignedComponents() {
    // Any standard other than "PL", compared ignoring case, is handled as SIL. The PL case is
    // delegated entirely to the rule handler.
    if (!srf.getProjectStandard().equalsIgnoreCase("PL")) { // SIL
      EList srpsList = srf.getSRP();
      for (Iterator it = srpsList.iterator(); it.hasNext();) {
        SRPType srp = (SRPType) it.next();
        if (srp != null) {
          // check if there is a conf-Comp assigned
          if (srp.getConfiguredComponent().isEmpty()) {
            addWarning(WARNING_ID_3);
            // Warning 3 carries no parameters and is reported at most once. The first subsystem
            // with no component, or with one component where two are required, ends the check.
            return;
          }

          // check if only 1 conf-Comp is assigned, but 2 required
          if (srp.getConfiguredComponent().size() == 1) {
            if (srp.getNumberOfcomponents().equals("Two")) {
              addWarning(WARNING_ID_3);
              return;
            }
          }
        }
      }

    } else { // PL
      if (PAScalRuleHandler.getSingleton().hasUnassignedComponents(srf)) {
        addWarning(WARNING_ID_3);
      }
    }
  }

  /**
   * checks for too few operating cycles
   */
  private void checkOperatingCycles() {
    for (SRPType srp : srf.getSRP()) {
      if (srp != null && !srp.getConfiguredComponent().isEmpty()) {
        EList cCList = srp.getConfiguredComponent();
        for (Iterator it = cCList.iterator(); it.hasNext();) {
          ConfiguredComponentType cC = (ConfiguredComponentType) it.next();
          DeviceType device = cC.getDeviceType();

          // check only if not fault exclusion
          if (device != null && !device.isFaultExclusion()) {
            // check if BIC has too few operations
            if (device.isBIC() && cC.getNumberOfOperations().getNumberOfOperations() <= 0.0) {
              addWarning(WARNING_ID_4, cC.getDisplayNumber(), cC.getProjComponent().getSelectedDeviceId());
              return;
            }

            // checks if a PLSIL device with a single channel use case
            // is used in a subsystem with two components
            UseCase UC = cC.getUseCase();
            // Warning 5 may be added once per matching component, with that component's display
            // number as its parameter. A component without a use case is skipped.
            if (srp.getNumberOfcomponents().equals("Two") && UC != null && UC.isSingleChannelArchitecture() && device.isPLSIL()) {
              addWarning(WARNING_ID_5, cC.getDisplayNumber());
            }
          }
        }
      }
    }
  }

  /**
   * check if any conf componente has a MTTFd < 3a and issues this with a
   * warning
   */
  private void checkMTTFd() {
    PAScalRuleHandler handler = PAScalRuleHandler.getSingleton();
    if (srf.getProjectStandard().equalsIgnoreCase("PL")) {
      // Set once a component-level warning 6 has been issued. It suppresses the channel-level
      // warning 7, so a component below 3a is not reported twice.
      boolean error = false;
      if (handler.isComponentMTTFdLessThan3Years(srf)) {
        // Reports one warning 6 per low-MTTFd component. Each carries the active standard string,
        // the display number and the selected device id, in the order the message binds them.
        List<ConfiguredComponentType> cCList = getLowMTTFdComponents(srf);
        for (ConfiguredComponentType cC : cCList) {
          addWarning(
              WARNING_ID_6,
              ProjectUtil.getActiveStandardString(currentProject),
              cC.getDisplayNumber(), cC.getProjComponent().getSelectedDeviceId());
          error = true;
        }
      }

      if (!error && handler.isChannelMTTFdLessThan3Years(srf)) {
        // Warning 7 uses the channels with an MTTFd below 3a; a channel with both below 3a is
        // reported once.
        List<VirtualChannel> list = getChannelMTTFdLessThan3Years((SRFTypePL) srf);
        if (!list.isEmpty()) {
          for (VirtualChannel vc : new LinkedHashSet<VirtualChannel>(list)) {
            addWarning(WARNING_ID_7,
                ProjectUtil.getActiveStandardString(currentProject),
                channelComponentNumber(vc));
          }
        }
      }
    }

    // Channel MTTFds between 3 and 10 years WARNING_ID_19, between 10 and 30 years WARNING_ID_20

    if (handler.isChannelMTTFdLessThanCat4PL3Years(srf)) {
      List<VirtualChannel> list = getChannelMTTFdLessThanCat4PL3Years((SRFTypePL) srf);
      if (!list.isEmpty()) {
        // A channel whose two MTTFds are both below 30a appears twice in the list, but is
        // reported once.
        for (VirtualChannel vc : new LinkedHashSet<VirtualChannel>(list)) {
          if (vc.getChannel1_MTTFd() > 3 && vc.getChannel2_MTTFd() > 3 && (vc.getChannel1_MTTFd() < 10 || vc.getChannel2_MTTFd() < 10)) {
            addWarning(WARNING_ID_19,
                ProjectUtil.getActiveStandardString(currentProject),
                channelComponentNumber(vc));
          }
          else if (vc.getChannel1_MTTFd() > 3 && vc.getChannel2_MTTFd() > 3 && (vc.getChannel1_MTTFd() < 30 || vc.getChannel2_MTTFd() < 30)) {
            addWarning(WARNING_ID_20,
                ProjectUtil.getActiveStandardString(currentProject),
                channelComponentNumber(vc));
          }
        }
      }
    }

  }

  /**
   * @param vc
   *          the virtual channel
   * @return component number between 3 and 10 years /10 and 30 years in the given channel
   */
  private String channelComponentNumber(VirtualChannel vc) {
    String componentNr = "";
    if (vc != null) {
      EList<ConfiguredComponentType> cCs = vc.getComponents();
      if (cCs != null && !cCs.isEmpty()) {
        for (ConfiguredComponentType cC : cCs) {
          // Returns the display number of the first component that passes this test. An empty
          // string is returned for a null channel, for no components, or when none pass.
          if ((cC.getChannelMTTFd() > 3 && cC.getChannelMTTFd() < 10) || cC.getChannelMTTFd() < 30) {
            componentNr = cC.getDisplayNumber();
            break;
          }
        }
      }
    }
    return componentNr;
  }

  /*
   * Returns the first configured component having a mttfd < 3 in the subsystem
   */
  private ConfiguredComponentType findFirstLowMTTFdComponent(SRFTypePL srf) {

    Iterator srpIt = srf.getSRP().iterator();
    if (srpIt != null) {
      while (srpIt.hasNext()) {
        SRPType srp = (SRPType) srpIt.next();
        if (srp != null && !srp.getConfiguredComponent().isEmpty()) {
          Iterator cCIt = srp.getConfiguredComponent().iterator();
          while (cCIt.hasNext()) {
            ConfiguredComponentType cC = (ConfiguredComponentType) cCIt.next();
            // Only components that are neither fault exclusion nor PLSIL and whose calculated
            // MTTFd is below 3a are considered. The device type is dereferenced without a null
            // test.
            if ((!cC.getDeviceType().isFaultExclusion()) && (!cC.getDeviceType().isPLSIL())
                && (cC.getCalculatedMTTFd() < 3)) {
              return cC;
            }
          }
        }
      }
    }

    return null;
  }

  /*
   * Returns list of configured components, neither fault exclusion nor PLSIL, having a mttfd < 3
   * in the subsystem
   */
  private List<ConfiguredComponentType> getLowMTTFdComponents(SRFType currentSRF) {
    List<ConfiguredComponentType> list = new ArrayList<ConfiguredComponentType>();
    // Returns an empty list for null or non-PL input, so callers can iterate without checks.
    if (currentSRF != null && currentSRF instanceof SRFTypePL) {
      Iterator srpIt = ((SRFTypePL) currentSRF).getSRP().iterator();
      if (srpIt != null) {
        while (srpIt.hasNext()) {
          SRPType srp = (SRPType) srpIt.next();
          if (srp != null && !srp.getConfiguredComponent().isEmpty()) {
            for (Iterator iterator = srp.getConfiguredComponent().iterator(); iterator.hasNext();) {
              ConfiguredComponentType cC = (ConfiguredComponentType) iterator.next();
              if (cC.getDeviceType() != null && (!cC.getDeviceType().isFaultExclusion()) && (!cC.getDeviceType().isPLSIL())
                  && (cC.getCalculatedMTTFd() < 3)) {
                list.add(cC);
              }
            }
          }
        }
      }
    }
    return list;
  }



  /*
   * Returns the channels with category 4 and a channel MTTFd less than 30a in the subsystem
   */
  public List<VirtualChannel> getChannelMTTFdLessThanCat4PL3Years(SRFType srf) {
    List<VirtualChannel> list = new ArrayList<VirtualChannel>();
    if (srf != null && srf instanceof SRFTypePL) {
      Iterator listIt = ((SRFTypePL) srf).getVirtualChannels().iterator();
      if (listIt != null) {
        while (listIt.hasNext()) {
          VirtualChannel vc = (VirtualChannel) listIt.next();
          String category = vc.getCategory();
          // Only category "4", compared ignoring case, is collected. An MTTFd of 0 is treated as
          // not set and skipped, so 0 < 30 never qualifies.
          if (category != null && category.equalsIgnoreCase("4")) {
            if ((vc.getChannel1_MTTFd() != 0) && (vc.getChannel1_MTTFd() < 30)) {
              list.add(vc);
            }
            if (vc.getChannel2_MTTFd() != 0 && (vc.getChannel2_MTTFd() < 30)) {
              list.add(vc);
            }
          }
        }
      }
    }
    return list;
  }


  /*
   * Returns the channel having component with MTTFd less than 3a in the subsystem
   */
  public List<VirtualChannel> getChannelMTTFdLessThan3Years(SRFTypePL srf) {
    List<VirtualChannel> list = new ArrayList<VirtualChannel>();
    if (srf != null) {
      Iterator listIt = srf.getVirtualChannels().iterator();
      if (listIt != null) {
        while (listIt.hasNext()) {
          VirtualChannel vc = (VirtualChannel) listIt.next();
          // As above, a zero MTTFd is skipped. A channel with both sides between 0 and 3a is added
          // twice.
          if ((vc.getChannel1_MTTFd() != 0) && (vc.getChannel1_MTTFd() < 3)) {
            list.add(vc);
          }
          if ((vc.getChannel2_MTTFd() != 0) && (vc.getChannel2_MTTFd() < 3)) {
            list.add(vc);
          }
        }
      }
    }
    return list;
  }

  /*
   * Returns the first configured component having catgory 4 and mttfd less than 30 in the
   * subsystem
   */
  private ConfiguredComponentType findCat4LowMTTFdComponent(SRFTypePL srtType) {
    Iterator srpIt = srtType.getSRP().iterator();
    if (srpIt != null) {
      while (srpIt.hasNext()) {
        SRPType srp = (SRPType) srpIt.next();
        if (srp != null && !srp.getConfiguredComponent().isEmpty()) {
          Iterator cCIt = srp.getConfiguredComponent().iterator();
          while (cCIt.hasNext()) {
            ConfiguredComponentType cC = (ConfiguredComponentType) cCIt.next();
            if ((!cC.getDeviceType().isFaultExclusion()) && (!cC.getDeviceType().isPLSIL())) {
              UseCase useCase = cC.getUseCase();

              if (useCase != null) {
                Category category = useCase.getInfoConfig();
                if (category != null) {
                  // Category 4 is matched by its string value, here case-sensitively.
                  if (category.getStringValue().equals("4") && cC.getCalculatedMTTFd() < 30) {
                    return cC;
                  }
                }
              }
            }
          }
        }
      }
    }

    return null;
  }

  /**
   * checks if the wiring quality is sufficient for the target or reached value
   */
  private void checkWiring() {
    // Nothing is reported unless the rule handler says wiring is needed. The target value takes
    // precedence: a target of PL e or SIL 3 gives the error form (9 or 11). Only otherwise does a
    // reached value of e or 3 give the warning form (8 or 10).
    if (PAScalRuleHandler.getSingleton().isWiringNeeded(srf)) {
      if (srf.getProjectStandard().equalsIgnoreCase("PL")) {
        // e
        if (srf.getTargetValue().equalsIgnoreCase("e")) {
          addWarning(WARNING_ID_9);
        } else
          if (srf.getReachedValue().equalsIgnoreCase("e")) {
            addWarning(WARNING_ID_8);
          }

      } else {
        // 3
        if (srf.getTargetValue().equalsIgnoreCase("3")) {
          addWarning(WARNING_ID_11);
        } else if (srf.getReachedValue().equalsIgnoreCase("3")) {
          addWarning(WARNING_ID_10);
        }
      }
    }
  }

  private boolean isSinglePLSILComponent(Channel channel) {
    EList cCList = channel.getConfiguredComponent();
    // True only for exactly one component that is PLSIL. Zero or several components give false.
    return (cCList.size() == 1) ? isPLSIL((ConfiguredComponentType) cCList.get(0)) : false;
  }

  private boolean isPLSIL(ConfiguredComponentType c) {
    return c.getDeviceType().isPLSIL();
  }

  /**
   * Check if two identical devices are in use
   */
  private void checkChannelDiversity() {
    EList<SRPType> srps = srf.getSRP();

    for (SRPType srp : srps) {
      if (srp != null && !srp.getConfiguredComponent().isEmpty()
          && srp.getNumberOfcomponents().equals("Two")) {

        // The standard is compared case-sensitively here, unlike the other checks. PL subsystems
        // are cast to the PL type and SIL ones to the SIL type.
        if (srf.getProjectStandard().equals("PL")) {
          // PL
          SRPTypePL pl = (SRPTypePL) srp;
          Channel c1st = pl.getChannel("1");
          Channel c2nd = pl.getChannel("2");

          // both channels contain a single PLSIL component
          if (isSinglePLSILComponent(c1st) && isSinglePLSILComponent(c2nd)) {
            ConfiguredComponentType c1 = c1st.getConfiguredComponent().get(0);
            ConfiguredComponentType c2 = c2nd.getConfiguredComponent().get(0);

            boolean error = false;
            // Devices count as not identical when their PL differs, or when their PL is equal but
            // their PFHD differs. PFHD is compared with !=, so any difference at all counts.
            if (c1.getDeviceType().getPL().equals((c2.getDeviceType().getPL()))) {
              if (c1.getDeviceType().getPFHD() != c2.getDeviceType().getPFHD()) {
                error = true;
              }
            } else {
              error = true;
            }

            if (error) {
              addWarning(WARNING_ID_13, c1.getDisplayNumber(), c2.getDisplayNumber());
            }
          }
        } else {
          // SIL
          SRPTypeSIL sil = (SRPTypeSIL) srp;
          EList cCList = sil.getConfiguredComponent();
          if (cCList.size() > 1) {
            ConfiguredComponentType c1 = (ConfiguredComponentType) cCList.get(0);
            ConfiguredComponentType c2 = (ConfiguredComponentType) cCList.get(1);

            // compare the conf components if both are PLSIL devices
            if (isPLSIL(c1) && isPLSIL(c2)) {
              boolean error = false;
              // SILCL and PFHD are compared with !=, so the result depends on exact equality of
              // their values.
              if (c1.getDeviceType().getSILCL() != c2.getDeviceType().getSILCL()) {
                error = true;
              } else if (c1.getDeviceType().getPFHD() != c2.getDeviceType().getPFHD()) {
                error = true;
              }

              if (error) {
                // The subsystem is reported by its 1-based position in the SRCF. For example, the
                // third subsystem is reported as "3".
                int index = srf.getSRP().indexOf(sil) + 1;
                addWarning(WARNING_ID_14, String.valueOf(index));
              }
            }
          }
        }
      }
    }
  }


  /**
   * References the wording for the given warning
   * 
   * @param warning
   *          the warning
   * @return the text of the warning
   */
  public String getWarningText(Warning warning) {
    return getWarningMessage(warning);
  }

  /**
   * 
   * @param warning
   *          the warning
   * @return the text of the warning, or an empty string for an unknown id
   */
  private String getWarningMessage(Warning warning) {
    // Parameterised messages bind the stored parameters in the order addWarning received them, so
    // changing that order changes the text. Warning 3 binds the active standard at display time,
    // not a stored value. Unknown ids return an empty string.
    switch (warning.getWarningId()) {
      case WARNING_ID_1:
        return WarningsMessages.PAScalSRCFwarningManager_Variant1_ErrorMessage;

      case WARNING_ID_4:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_wearing_must_have_operating_cycles,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_3:
        return NLS.bind(WarningsMessages.ConfigurationRules_The_SRCF_contains_unassigned_subsystems,
            new String[] { ProjectUtil.getActiveStandardString(currentProject) });

      case WARNING_ID_5:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_too_many_component_internal_diagnostics_1oo1,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_6:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_subsystem_mttfd_less_than_3_years,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_7:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_srcf_contains_channels_with_mttfd_less_than_3,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_8:
        return WarningsMessages.PAScalSRCFwarningManager_to_achieve_pl_e_wiring_cannot_be_none_warning;

      case WARNING_ID_9:
        return WarningsMessages.PAScalSRCFwarningManager_to_achieve_pl_e_wiring_cannot_be_none_error;

      case WARNING_ID_10:
        return WarningsMessages.PAScalSRCFwarningManager_To_achieve_SIL_3_detection_of_shorts_or_fault_exclusion_is_required_but_not_needed_for_required_SIL_here;

      case WARNING_ID_11:
        return WarningsMessages.PAScalSRCFwarningManager_To_achieve_SIL_3_detection_of_shorts_or_fault_exclusion_is_required;
      case WARNING_ID_13:
        return NLS.bind(WarningsMessages.PAScalSRCFWarningManager_One_device_is_limiting_performance_PL,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_14:
        return NLS.bind(WarningsMessages.PAScalSRCFWarningManager_One_device_is_limiting_performance_SIL,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_15:
        return WarningsMessages.PAScalSRCFwarningManager_ExplainUserAboutPerformance;
      case WARNING_ID_16:
        return NLS.bind(WarningsMessages.PAScalSRCFWarningManager_CAT_NA_Device_Configuration,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));
      case WARNING_ID_17:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_subsystem_mttfd_between_3_and_10_years,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));
      case WARNING_ID_18:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_subsystem_mttfd_between_10_and_30_years,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      case WARNING_ID_19:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_channels_mttfd_between_3_and_10_years,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));
      case WARNING_ID_20:
        return NLS.bind(WarningsMessages.PAScalSRCFwarningManager_channels_mttfd_between_10_and_30_years,
            warning.getParameter().toArray(new String[warning.getParameter().size()]));

      default:
        return "";
    }
  }

  /**
   * Add warning to the warning list
   * 
   * @param warningId
   */
  private void addWarning(int warningId) {
    // The null parameter array is handled below and leaves the parameter list empty.
    addWarning(warningId, null);
  }

  /**
   * Add warning to the warning list
   * 
   * @param warningId
   * @param parameters
   */
  private void addWarning(int warningId, String... parameters) {
    Warning w = ProjectFactory.eINSTANCE.createWarning();
    w.setWarningId(warningId);

    if (parameters != null) {
      for (String p : parameters) {
        w.getParameter().add(p);
      }
    }

    // Warnings go on the SRCF last passed to updateWarnings, not the current SRCF.
    srf.getWarning().add(w);
  }

  /**
   * Returns the currentProject.
   *
   * @return ProjectType
   */
  public ProjectType getCurrentProject() {
    return currentProject;
  }

  /**
   * Returns the currentSRCFType.
   *
   * @return SRCFType
   */
  public SRFType getCurrentSRF() {
    return currentSRF;
  }

  /**
   * Sets the currentProject.
   * 
   * @param currentProject
   *          The currentProject to set
   */
  public void setCurrentProject(ProjectType currentProject) {
    this.currentProject = currentProject;
  }

  /**
   * Sets the currentSRCFType.
   * 
   * @param s
   *          The currentSRCFType to set
   */
  public void setCurrentSRCF(SRFType s) {
    // The log viewer is refreshed only when the preference limits the display to the current SRCF.
    // Without an active window or page, only the field is set.
    this.currentSRF = s;

    // refresh LogViewer view
    if (PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("showCurrentSRCFWarningsOnly")) {
      IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
      if (window == null) {
        return;
      }

      IWorkbenchPage page = window.getActivePage();
      if (page == null) {
        return;
      }

      IViewPart view = page.findView("com.dravera.ie.pascal.warnings.logviewer");
      if (view != null) {
        ((LogViewer) view).propertyChanged();
      }
    }
  }

  /**
   * If Category not applicable is selected for a device then this warning is shown
   */
  @SuppressWarnings("unused")
  private void checkCat4NA() {
    EList<SRPType> srps = srf.getSRP();

    for (SRPType srp : srps) {
      // Only subsystems whose category aspects are not met are scanned. One warning 16 is added
      // per component whose use case category is not applicable.
      if (srp != null && !srp.getConfiguredComponent().isEmpty() && !srp.isAspectsOfCategoryMet()) {

        EList<ConfiguredComponentType> deviceList = srp.getConfiguredComponent();
        for (ConfiguredComponentType cComponenttype : deviceList) {
          UseCase useCase = cComponenttype.getUseCase();
          if (useCase != null) {
            Category category = useCase.getInfoConfig();
            if (category != null) {
              if (category.equals(Category.CAT_NA)) {
                addWarning(WARNING_ID_16, cComponenttype.getDisplayNumber());
              }
            }
          }
        }
      }
    }
  }
}

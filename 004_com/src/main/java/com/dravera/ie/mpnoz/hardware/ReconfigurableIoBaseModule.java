/*
 * Base-module variant that lets some of the base module's safe inputs and test pulses be
 * reconfigured, with test pulses able to act as standard outputs. Support is decided by
 * doesBaseModuleSupportReconfigurableIOs. Without support, each list or check returns the parent's
 * result unchanged, or an empty list. Test pulse numbers 0 to 3 become display names of the form
 * T<n>M2<n>, prefixed with the base module name. Whether an IO is currently used or reconfigured
 * is looked up through the table manager and its clock manager.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ReconfigurableIoBaseModule extends LinkModuleCableConfiguration {
   private static final Logger logger = LoggerFactory.getLogger(ReconfigurableIoBaseModule.class);
   private static final long serialVersionUID = 7339103868151501194L;
   public static final int IM0 = 0;
   public static final int IM1 = 1;
   public static final int IM2 = 2;
   public static final int IM3 = 3;
   public static final int IM16 = 32;
   public static final int IM17 = 33;
   public static final int IM18 = 34;
   public static final int IM19 = 35;
   public static final int T0Address = 36;
   public static final int T1Address = 37;
   public static final int T2Address = 38;
   public static final int T3Address = 39;
   public static final String CONFIGURABLE_TEST_PULSE_PATTERN = "T\\dM2\\d";
   public static final String CONFIGURABLE_INPUT_PATTERN = "IM\\d";
   public static final String TEST_PULSE_PREFIX_T = "T";
   public static final String STANDARD_OUTPUT_PREFIX_M = "M";
   public static final String CONFIGURED_TEST_PULSE_AUXILIARY_OUTPUT_PREFIX_M2 = "M2";
   /**
    * IO byte codes of the reconfigurable safe inputs, matching IM0 to IM3 and IM16 to IM19 above;
    * getConfigurableSafeInputs returns this same array, so callers share it.
    */
   public static byte[] configurableSafeInputs = new byte[]{0, 1, 2, 3, 32, 33, 34, 35};
   /**
    * IO byte codes T0Address to T3Address; getTestPulsesUsedAsStandardOutputs pairs them with
    * module code -16 to build IO names.
    */
   public static byte[] configurableTestPulses = new byte[]{36, 37, 38, 39};

   public ReconfigurableIoBaseModule(ProgramTableManager tableManager) {
      super(tableManager);
   }

   public ReconfigurableIoBaseModule(ProgramTableManager tableManager, byte[] section1, byte[] section2, byte[] section3, byte[] section4, byte[][] section5, byte[] section6, byte[] section7, byte[] section8, byte[] section9, byte[] section10) {
      super(tableManager, section1, section2, section3, section4, section5, section6, section7, section8, section9, section10);
   }

   @Override
   public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] configurationData) {
      return new StandardOutputModuleConfig(this, configurationData);
   }

   protected boolean isIntegratedLinkBaseModule() {
      // True only for the MM0_2P base version type.
      return this.getTableManager().getBaseModuleVersionType() == BaseModuleType.MM0_2P_BASE_TYPE;
   }

   @Override
   public List<String> getUnusedAuxilaryOutputs(HardwareModule2 module) {
      List unusedOutputs = super.getUnusedAuxilaryOutputs(module);
      List unusedInputs = new ArrayList();
      List unusedTestPulses = new ArrayList();
      // Reconfigurable inputs and test pulses are appended only for supporting bases outside the
      // mB1 family; the list returned by the parent is extended in place.
      if (this.doesBaseModuleSupportReconfigurableIOs() && !this.is_mB1BaseModuleFamily()) {
         unusedInputs = this.getUnusedReconfigurableInputs();
         unusedTestPulses = this.getUnusedReconfigurableTestPulses();
      }

      unusedOutputs.addAll(unusedInputs);
      unusedOutputs.addAll(unusedTestPulses);
      return unusedOutputs;
   }

   @Override
   public List<String> getUnusedReconfigurableInputs() {
      ArrayList unusedInputs = new ArrayList();
      if (this.doesBaseModuleSupportReconfigurableIOs()) {
         try {
            // Inputs are kept only when their module byte is -16 and their IO byte lies in the
            // configurable input range. Any exception is logged, and the inputs collected so far
            // are returned.
            List availableInputs = this.getAllAvailableInputs(true, false, false, true, null);
            Iterator iterator = availableInputs.iterator();

            String input;
            while (iterator.hasNext()) {
               input = (String)iterator.next();
               if (this.getTableManager().ioToByte(input)[0] == -16 && this.getTableManager().outputIsInConfigurableInputRange(this.getTableManager().ioToByte(input)[1])) {
                  unusedInputs.add(input);
               }
            }
         } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
         }
      }

      return unusedInputs;
   }

   @Override
   public List<String> getUnusedReconfigurableTestPulses() {
      ArrayList unusedTestPulses = new ArrayList();
      if (this.doesBaseModuleSupportReconfigurableIOs()) {
         try {
            byte[] testPulsesNotUsed;
            // Base module versions 80 and above also count test pulses used by safety mats.
            if (this.getTableManager().getBaseModuleVersionInt() >= 80) {
               testPulsesNotUsed = this.getTableManager().getClockManager().getTestPulsesIncludingSafetyMatNotUsed();
            } else {
               testPulsesNotUsed = this.getTableManager().getClockManager().getTestPulsesNotUsed();
            }

            String baseModuleName = this.getTableManager().getBaseModuleName();
            byte[] testPulses = testPulsesNotUsed;
            int count = testPulsesNotUsed.length;

            for(int index = 0; index < count; ++index) {
               byte testPulse = testPulses[index];
               String displayName = this.getConfigurableTestPulseDisplayName(testPulse);
               // Each name is the base module name, a dot and the display name; for a base named
               // Base, test pulse 1 gives Base.T1M21.
               unusedTestPulses.add(baseModuleName + "." + displayName);
            }
         } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
         }
      }

      return unusedTestPulses;
   }

   @Override
   public List<String> getReconfigurableIOsForBaseModule() {
      List reconfigurableIOs = super.getReconfigurableIOsForBaseModule();
      if (this.doesBaseModuleSupportReconfigurableIOs()) {
         // All four test pulse numbers are appended to the parent's list, whether or not they are
         // used.
         byte[] testPulseIndices = new byte[]{0, 1, 2, 3};
         String baseModuleName = this.getTableManager().getBaseModuleName();
         byte[] indices = testPulseIndices;
         int count = testPulseIndices.length;

         for(int index = 0; index < count; ++index) {
            byte testPulse = indices[index];
            String displayName = this.getConfigurableTestPulseDisplayName(testPulse);
            reconfigurableIOs.add(baseModuleName.concat(".").concat(displayName));
         }
      }

      return reconfigurableIOs;
   }

   @Override
   public boolean isStandardOutput(String io) {
      if (super.isStandardOutput(io)) {
         return true;
      } else {
         // Falls back to whether the table manager currently has this IO reconfigured as a
         // standard output.
         return this.getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(io);
      }
   }

   @Override
   public byte[] getConfigurableSafeInputs() {
      return configurableSafeInputs;
   }

   @Override
   public byte[] getConfigurableTestPulses() {
      return configurableTestPulses;
   }

   @Override
   public String getConfigurableTestPulseDisplayName(byte testPulse) {
      // Only 0 to 3 are valid, and 2 for example gives T2M22. Any other value fails the assertion
      // when assertions are enabled; otherwise it returns null.
      switch(testPulse) {
         case 0:
         case 1:
         case 2:
         case 3:
            return new StringBuilder("T").append(testPulse).append("M2").append(testPulse).toString();
         default:
            assert false;

            return null;
      }
   }

   @Override
   public String getBitTypeForInput(String io) {
      String bitType = super.getBitTypeForInput(io);

      try {
         String ioPart = this.getIOPartFromIOName(io);
         // For a test pulse IO that is reconfigured, the bit type is the text from M2 onward, so
         // B.T1M21 gives M21. Otherwise the last character is the pulse number, and the type is T
         // plus the digit after the first T when some inputs use that pulse, else empty.
         if (ioPart.matches("T\\dM2\\d")) {
            if (this.getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(io)) {
               bitType = io.substring(io.indexOf("M2"));
            } else {
               byte testPulse = Byte.parseByte(io.substring(io.length() - 1));
               List inputs = this.getTableManager().getClockManager().getInputsIncludingSafetyMatsForTestPulse(testPulse);
               if (inputs.size() > 0) {
                  int prefixIndex = io.indexOf("T");
                  bitType = "T" + io.substring(prefixIndex + 1, prefixIndex + 2);
               } else {
                  bitType = "";
               }
            }
         } else if (this.getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(io)) {
            // A reconfigured IO that is not a test pulse reports the text from its last M, so
            // B.IM2 gives M2.
            bitType = io.substring(io.lastIndexOf("M"));
         }
      } catch (PatternSyntaxException e) {
         logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
      }

      return bitType;
   }

   @Override
   public List<String> getTestPulsesUsedAsStandardOutputs() {
      ArrayList usedAsStandardOutputs = new ArrayList();
      if (this.doesBaseModuleSupportReconfigurableIOs()) {
         // Checks codes 36 to 39 on module -16 and keeps the IO names currently reconfigured as
         // standard outputs.
         byte[] testPulses = configurableTestPulses;
         int count = testPulses.length;

         for(int index = 0; index < count; ++index) {
            byte testPulse = testPulses[index];
            String io = this.getTableManager().byteToIO((byte)-16, testPulse);
            if (this.getTableManager().ioIsCurrentlyIsReconfiguredAsStandardOutput(io)) {
               usedAsStandardOutputs.add(io);
            }
         }
      }

      return usedAsStandardOutputs;
   }

   @Override
   public boolean doesBaseModuleSupportReconfigurableIOs() {
      // The static ioTranslationsRemoved flag enables support on its own; otherwise the hardware
      // must be set up and the base must be in the mB0 or mini multi family.
      return this.isHWSetUp() && (this.is_mB0BaseModuleFamily() || this.isMiniMultiBaseModuleFamily()) || ProgramTableManager.ioTranslationsRemoved;
   }
}

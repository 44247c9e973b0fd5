/*
 * Base-module variant whose configuration is managed by BaseModuleConfigDataManager and which
 * enforces a 2048-byte limit on the generated macro table.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class MacroTableBaseModule extends IntegratedLinkBaseModule {
   private static final long serialVersionUID = 2979522512841373309L;

   public MacroTableBaseModule(ProgramTableManager tableManager) {
      super(tableManager);
   }

   public MacroTableBaseModule(ProgramTableManager tableManager, byte[] section1, byte[] section2, byte[] section3, byte[] section4, byte[][] section5, byte[] section6, byte[] section7, byte[] section8, byte[] section9, byte[] section10, byte[] integratedLinkTextBytes, byte[] extraSection) {
      super(tableManager, section1, section2, section3, section4, section5, section6, section7, section8, section9, section10, integratedLinkTextBytes, extraSection);
   }

   @Override
   public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] configurationData) {
      return new BaseModuleConfigDataManager(this, configurationData);
   }

   @Override
   public int getMacroTableSizeMaxLimit() {
      return 2048;
   }

   @Override
   public int getMacroTableSize() {
      // The size is the length of a freshly generated macro table byte stream, so each call
      // regenerates the whole stream.
      return this.getBaseModuleConfigurationDataManager().generateMacroTableByteStream().length;
   }

   @Override
   public boolean hasExceededMacroTableLimit() {
      // The test is strictly greater, so a table of exactly 2048 bytes is still within the limit.
      return this.getMacroTableSize() > this.getMacroTableSizeMaxLimit();
   }
}

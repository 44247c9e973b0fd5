/*
 * Base-module variant that builds its configuration through LhsModuleConfig and widens the
 * speed-monitor check to right-hand-side modules.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class HtlBaseModule extends MiniMultiBaseConfiguration {
   private static final long serialVersionUID = 6951723797214804483L;

   public HtlBaseModule(ProgramTableManager tableManager) {
      super(tableManager);
   }

   public HtlBaseModule(ProgramTableManager tableManager, byte[] section1, byte[] section2, byte[] section3, byte[] section4, byte[][] section5, byte[] section6, byte[] section7, byte[] section8, byte[] section9, byte[] section10) {
      super(tableManager, section1, section2, section3, section4, section5, section6, section7, section8, section9, section10);
   }

   @Override
   public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] configurationData) {
      return new LhsModuleConfig(this, configurationData);
   }

   @Override
   public boolean isSpeedMonitorHTLModule(byte position) {
      // A position counts if the parent already says so; otherwise the right-hand-side module
      // there must report hardware byte 100, which requires a module to be present at that
      // position.
      if (!super.isSpeedMonitorHTLModule(position)) {
         return this.getRightHandSideModuleAtPosition(position).getHardwareByte() == 100;
      } else {
         return true;
      }
   }
}

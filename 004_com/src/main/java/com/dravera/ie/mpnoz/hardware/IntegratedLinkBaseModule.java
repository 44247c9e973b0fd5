/*
 * Extends the HTL base module so that an integrated link, held as a child of the base module, acts
 * as an extra link module at the virtual position -15. Position, hardware ID, version and module
 * lookups handle -15 here and otherwise defer to the superclass. Link counts and link checks add
 * the integrated link whenever containsMiniIntegratedLinkModule holds. The full constructor runs
 * the superclass setup first and then attaches the child module with its converted text.
 * removeIntegratedLinkData strips the blocks, IO text and identifiers tied to the link, and the
 * error stack table gains one entry for it.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntegratedLinkBaseModule extends HtlBaseModule {
   private static final long serialVersionUID = 7991261086067255411L;
   public static final byte INTEGRATED_LINK_POSITION = -15;

   public IntegratedLinkBaseModule(ProgramTableManager tableManager) {
      super(tableManager);
   }

   public IntegratedLinkBaseModule(ProgramTableManager tableManager, byte[] section1, byte[] section2, byte[] section3, byte[] section4, byte[][] section5, byte[] section6, byte[] section7, byte[] section8, byte[] section9, byte[] section10, byte[] integratedLinkTextBytes, byte[] extraSection) {
      super(tableManager, section1, section2, section3, section4, section5, section6, section7, section8, section9, section10);
      // Runs after the superclass constructor because it reads the base module and table manager
      // through state handed to that constructor.
      this.setupIntegratedLinkDumyModule(integratedLinkTextBytes);
   }

   private void setupIntegratedLinkDumyModule(byte[] textBytes) {
      ExpandableModule baseModule = this.getBaseModule();
      // Adds the child only when the integrated link applies and a base module exists; null text
      // bytes give an empty text.
      if (this.containsMiniIntegratedLinkModule() && baseModule != null) {
         String text = "";
         if (textBytes != null) {
            text = this.getTableManager().getTextConverter().convertBytesToString(textBytes, textBytes.length);
         }

         baseModule.addChildModule((byte)28, text, "");
      }

   }

   @Override
   public BaseModuleConfiguration createBaseModuleConfigurationDataManager(byte[] configurationData) {
      return new IntegratedLinkConfiguration(this, configurationData);
   }

   @Override
   public boolean containsMiniIntegratedLinkModule() {
      // True for the MM0_2P base version type, or whenever the static
      // ProgramTableManager.integratedLinkRetained flag is set, so the flag keeps the link on
      // other base types too.
      return BaseModuleType.MM0_2P_BASE_TYPE == this.getTableManager().getBaseModuleVersionType() || ProgramTableManager.integratedLinkRetained;
   }

   @Override
   public boolean isLinkOrIntegratedLinkModuleName(String name) {
      boolean isLinkName = super.isLinkOrIntegratedLinkModuleName(name);
      if (!isLinkName) {
         isLinkName = this.isIntegratedLinkModuleName(name);
      }

      return isLinkName;
   }

   @Override
   public byte getPositionByHardwareModuleName(String name) {
      byte position = super.getPositionByHardwareModuleName(name);
      // Falls back only when the superclass finds no module (-1); the isEmpty check stops an empty
      // name from matching the empty equipment ID returned when no integrated link child exists.
      if (position == -1 && this.getIntegratedLinkEquipmentId().equals(name) && !name.isEmpty()) {
         position = INTEGRATED_LINK_POSITION;
      }

      return position;
   }

   @Override
   public byte getHardwareIDFromPosition(ModulePosition position) {
      if (isIntegratedLinkPosition(position.getPosition())) {
         // Reports the same value as the position constant, -15, as the hardware ID.
         return -15;
      } else {
         return super.getHardwareIDFromPosition(position);
      }
   }

   @Override
   public HardwareModule2 getHardwareModuleFromPosition(ModulePosition position) {
      return isIntegratedLinkPosition(position.getPosition()) ? this.getBaseModule() : super.getHardwareModuleFromPosition(position);
   }

   @Override
   public int getVersionFromPosition(ModulePosition position) {
      // The integrated link always reports version 2.
      return isIntegratedLinkPosition(position.getPosition()) ? 2 : super.getVersionFromPosition(position);
   }

   public static boolean isIntegratedLinkPosition(byte position) {
      return position == INTEGRATED_LINK_POSITION;
   }

   @Override
   public int getNumLinkModules() {
      int numLinkModules = super.getNumLinkModules();
      if (this.containsMiniIntegratedLinkModule()) {
         // Counts the integrated link as one more link module; getOffendingTempIntLinkOutputs
         // subtracts it again to get the other link modules.
         ++numLinkModules;
      }

      return numLinkModules;
   }

   @Override
   public boolean containsLinkModule() {
      if (!super.containsLinkModule()) {
         return this.containsMiniIntegratedLinkModule();
      } else {
         return true;
      }
   }

   @Override
   public boolean isIntegratedLinkModuleIO(String io) {
      boolean isIntegratedLinkIO = false;
      HardwareModuleInfo module = this.getModuleFromIOString(io);
      // Decides by the type of the module that owns the IO string; a null lookup result gives
      // false.
      if (module != null && module instanceof IntegratedLinkChildModule) {
         isIntegratedLinkIO = true;
      }

      return isIntegratedLinkIO;
   }

   public List<String> getUsedIntegratedLinkModuleOutputs() {
      List usedOutputs = Lists.newArrayList();
      // Falls back to an empty list when the base module has no integrated link child.
      IntegratedLinkChildModule linkModule = this.getBaseModule().getIntegratedLinkDummyModule();
      if (linkModule != null) {
         usedOutputs = linkModule.getUsedLinkModuleOutputs();
      }

      return usedOutputs;
   }

   private String getIntegratedLinkEquipmentId() {
      String equipmentId = "";
      ExpandableModule baseModule = this.getBaseModule();
      if (baseModule != null) {
         IntegratedLinkChildModule linkModule = baseModule.getIntegratedLinkDummyModule();
         if (linkModule != null) {
            equipmentId = linkModule.getEquipmentId();
         }
      }

      return equipmentId;
   }

   @Override
   public boolean removeIntegratedLinkData() {
      // Non-temp blocks using the link's equipment ID are always removed; temp blocks are removed
      // only when other link modules lack free outputs for them.
      ArrayList blocksToRemove = new ArrayList();
      ArrayList tempBlocks = new ArrayList();
      // Expects the base module and its integrated link child to exist, as both are dereferenced
      // here.
      IntegratedLinkChildModule linkModule = this.getBaseModule().getIntegratedLinkDummyModule();
      String equipmentId = linkModule.getEquipmentId();
      Iterator iterator = this.getTableManager().getBlocks().iterator();

      // The outer loop body runs once and ends in return true.
      while(true) {
         while(iterator.hasNext()) {
            TableBlock2 block = (TableBlock2)iterator.next();
            if (block.usesHardwareModule(equipmentId, this)) {
               if (block.isTempBlock()) {
                  tempBlocks.add(block);
               } else {
                  blocksToRemove.add(block);
               }
            }
         }

         // removeBlocks is called only when some block uses the link.
         if (blocksToRemove.size() > 0 || tempBlocks.size() > 0) {
            if (tempBlocks.size() > 0) {
               blocksToRemove.addAll(this.getOffendingTempIntLinkOutputs(tempBlocks));
            }

            this.getTableManager().removeBlocks(blocksToRemove, (byte)0, false);
         }

         // Blanks the user text of every IO of the link before its translation keys, equipment ID
         // and location are cleared.
         iterator = linkModule.getIOsForHardwareModule(false).iterator();

         String io;
         while(iterator.hasNext()) {
            io = (String)iterator.next();
            this.addIOUserText(io, "", "");
         }

         linkModule.removeAllTranslationKeysInIOMap();
         linkModule.clearEquipmentId();
         linkModule.clearLocationDescription();
         return true;
      }
   }

   private List<TableBlock2> getOffendingTempIntLinkOutputs(List<TableBlock2> tempBlocks) {
      ArrayList offendingBlocks = new ArrayList();
      int usedIntegratedLinkOutputs = this.getUsedIntegratedLinkModuleOutputs().size();
      int tempBlockCount = tempBlocks.size();
      // Link modules other than the integrated one, each offering 32 outputs; free outputs are
      // their capacity minus the outputs used outside the integrated link.
      int otherLinkModules = this.getNumLinkModules() - 1;
      int freeOutputs = 0;
      if (otherLinkModules > 0) {
         freeOutputs = otherLinkModules * 32 - (this.getUsedLinkModuleOutputs().size() - usedIntegratedLinkOutputs);
      }

      // With no other link module, freeOutputs stays 0 and every temp block is returned.
      if (freeOutputs <= 0) {
         offendingBlocks.addAll(tempBlocks);
      } else {
         // Keeps the first freeOutputs temp blocks and returns the rest, walking from the end. For
         // example, 2 link modules leave 1 other with capacity 32; 40 used outputs, 10 of them on
         // the integrated link, leave 30 in use, so freeOutputs is 2, and with 5 temp blocks
         // indices 4, 3 and 2 are returned.
         for(int index = tempBlockCount - 1; index >= freeOutputs; --index) {
            index = Math.max(index, 0);
            offendingBlocks.add(tempBlocks.get(index));
         }
      }

      return offendingBlocks;
   }

   @Override
   public ErrorStackTableView getErrorStackSymbolicDataTable() {
      ErrorStackTableView table = super.getErrorStackSymbolicDataTable();
      byte baseModuleIndex = this.getBaseModuleIndex();
      // Adds one entry for the integrated link at the base module's index; device name, equipment
      // ID and location fall back to empty strings when the base module or link child is missing.
      if (this.containsMiniIntegratedLinkModule()) {
         ErrorStackEntry entry = new ErrorStackEntry();
         entry.setErrorStackSymbol("UNIT-15Y0");
         entry.setHardwarePosition(baseModuleIndex);
         entry.setDeviceName(this.getBaseModule() == null ? "" : this.getBaseModule().getPhysicalHardwareName());
         String equipmentId = "";
         String locationDescription = "";
         if (this.getBaseModule() != null) {
            IntegratedLinkChildModule linkModule = this.getBaseModule().getIntegratedLinkDummyModule();
            if (linkModule != null) {
               equipmentId = linkModule.getEquipmentId();
               locationDescription = linkModule.getLocationDescription();
            }
         }

         entry.setEquipmentID(equipmentId);
         entry.setLocationDescription(locationDescription);
         entry.setParameter("");
         table.addErrorStackTableEntry(entry);
      }

      return table;
   }

   @Override
   public boolean isLinkModuleAtPosition(byte position) {
      // Position -15 counts as a link module only while the integrated link applies; otherwise the
      // superclass decides.
      if (this.containsMiniIntegratedLinkModule() && isIntegratedLinkPosition(position)) {
         return true;
      } else {
         return super.isLinkModuleAtPosition(position);
      }
   }

   @Override
   public boolean isIntegratedLinkModuleName(String name) {
      // An empty name matches when no integrated link child exists, since the equipment ID then
      // defaults to empty.
      return this.getIntegratedLinkEquipmentId().equals(name);
   }

   @Override
   public boolean isIntegratedLinkModuleIOUsed() {
      IntegratedLinkChildModule linkModule = this.getBaseModule().getIntegratedLinkDummyModule();
      if (linkModule != null) {
         // Checks inputs and outputs together and stops at the first IO the table manager reports
         // as used.
         List ios = Lists.newArrayList(linkModule.getInputsForHardware());
         ios.addAll(linkModule.getOutputsForHardware());
         Iterator iterator = ios.iterator();

         while(iterator.hasNext()) {
            String io = (String)iterator.next();
            if (this.getTableManager().usesIO(io)) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public boolean isUsingLHSOrIntegratedLinkModule() {
      if (!super.isUsingLHSOrIntegratedLinkModule()) {
         return this.containsMiniIntegratedLinkModule();
      } else {
         return true;
      }
   }
}

/*
 * Keeps the hardware module table for the left-hand-side interface modules and their
 * Ip67ChildModule peripherals, and for extended fieldbus IOs, on top of the inherited table. The
 * constructor lets the superclass decode the configuration streams. It then decodes equipment id
 * and location description streams into child modules, and the matching getters write them back in
 * the same layout. IO names of the form parentId.childId.<letter><number> are split by string
 * scans over the left-hand-side module list, giving module, child and pin. These scans back the
 * queries for used and unused inputs and outputs, output types and test pulses. Other methods
 * build error-stack rows for each left-hand-side slot and find or remove blocks using extended
 * fieldbus IOs, sharing the inherited _listSupport, sharedBuilder and table manager.
 */
package com.dravera.ie.mpnoz.hardware;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntry;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTables;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.InterfaceStatusBlock;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockSafetyNet;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.InterfaceModule;
import com.dravera.ie.mpnoz.hardware.module.Ip67ChildModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModule;
import com.dravera.ie.mpnoz.j.a.subtable.hardware.LHSChildModulesSubTable;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class HardwareModuleTable extends HtlSpeedMonitorConfiguration {

   private static final Logger logger = LoggerFactory.getLogger(HardwareModuleTable.class);
   private static final long serialVersionUID = 968287504486821216L;


   /**
    * Builds a table through the superclass only, so no child modules, equipment ids or location
    * descriptions are decoded.
    */
   public HardwareModuleTable(ProgramTableManager tableManager) {
      super(tableManager);
   }

   /**
    * The superclass builds the modules from the configuration streams first. The equipment id and
    * location streams are handled here and are not passed up. Equipment ids must be parsed before
    * location descriptions, because the location parser reads each module's child count and writes
    * into existing children, and only the equipment id parser adds those children.
    */
   public HardwareModuleTable(ProgramTableManager tableManager, byte[] configByteStream, byte[] fieldbusIndexByteStream, byte[] digitalDownloadByteStream, byte[] digitalUploadByteStream, byte[][] testPulseByteStream, byte[] diagnosticsByteStream, byte[] peripheralIndexByteStream, byte[] extendedFieldbusConfigByteStream, byte[] equipmentIdByteStream, byte[] locationDescriptionByteStream) {
      super(tableManager, configByteStream, fieldbusIndexByteStream, digitalDownloadByteStream, digitalUploadByteStream, testPulseByteStream, diagnosticsByteStream, peripheralIndexByteStream, extendedFieldbusConfigByteStream);
      // A null or empty stream leaves the module's children unchanged, and the parser is not
      // called.
      if (equipmentIdByteStream != null && equipmentIdByteStream.length > 0) {
         parseEquipmentIdsForChildModulesByteStream(equipmentIdByteStream);
      }
      if (locationDescriptionByteStream != null && locationDescriptionByteStream.length > 0) {
         parseLocationDescriptionsForChildModulesByteStream(locationDescriptionByteStream);
      }

      // The cast expects the configuration at FIELDBUS_COMMS_0 to be a FieldbusConfiguration; null
      // means there is none, and then no IO count is set.
      FieldbusConfiguration dataManager = (FieldbusConfiguration)this.getConfigDataForModuleAtPos(ModulePosition.FIELDBUS_COMMS_0);
      if (dataManager != null) {
         // The IO count is 128 with extended virtual IOs and 24 without; these are the same bounds
         // isExtendedFieldbusInput and isExtendedFieldbusOutput use for the extended range.
         if (this.getTableManager().isUsingExtendedVirtualIOs()) {
            dataManager.setNumberOfIOs(128);
         } else {
            dataManager.setNumberOfIOs(24);
         }
      }

   }

   @Override
   public String getShortIOUserTextForIO(String ioName) {
      // Names that equal an interface module's equipment id are treated as interface status block
      // names and get empty text, without the superclass lookup.
      return this.isInterfaceStatusBlockName(ioName) ? "" : super.getShortIOUserTextForIO(ioName);
   }

   @Override
   public String getLongIOUserTextForIO(String ioName) {
      // Same rule as the short text: an interface status block name yields an empty string.
      return this.isInterfaceStatusBlockName(ioName) ? "" : super.getLongIOUserTextForIO(ioName);
   }

   // Stream layout: module position byte, then UTF-16 strings each ended by 0xFFFF, the module's list ended by a further 0xFFFF.
   public void parseEquipmentIdsForChildModulesByteStream(byte[] byteStream) {
      if (byteStream != null && byteStream.length > 0) {
         // Every position byte in this stream is read as a left-hand-side position before being
         // converted to a relative array position.
         ModuleCategory modCat = ModuleCategory.LEFT_HAND_SIDE;
         int byteNum = 0;
         // The first byte is the stored position of the first module; byteNum then points at that
         // module's first string.
         byte modPositionInByteStream = byteStream[byteNum++];
         HardwareModule2 mod = null;

         // The outer loop handles one module per pass. The middle loop reads strings until it
         // meets a 0xFF 0xFF pair at the start of a string, which marks the end of the module's
         // list.
         while(byteNum < byteStream.length) {
            // This loop and the scan below read byteNum + 1 without a bounds check, so the stream
            // must end with its terminator pairs. A scan that does not find its pair throws
            // ArrayIndexOutOfBoundsException.
            while(byteStream[byteNum] != -1 || byteStream[byteNum + 1] != -1) {
               int startPos = byteNum;

               // Moves one byte at a time until two consecutive bytes are both 0xFF (-1 as a
               // signed byte).
               while(byteStream[byteNum] != -1 || byteStream[byteNum + 1] != -1) {
                  ++byteNum;
               }

               try {
                  // Java's "UTF-16" decoder honours a byte-order mark and reads big-endian when
                  // none is present.
                  String equipmentId = new String(byteStream, startPos, byteNum - startPos, "UTF-16");
                  // The module is looked up again for each string, so every id in the list becomes
                  // a child of the same module. getHardwareModuleFromPosition must return a module
                  // for that position, or addChildModule throws NullPointerException.
                  byte modPositionInArray = this.convertBytestreamModulePositionToRelativePosition(modCat, modPositionInByteStream);
                  mod = this.getHardwareModuleFromPosition(new ModulePosition(modPositionInArray, modCat));
                  // Each decoded id is added as a new child with type byte 34 and an empty
                  // location description; location descriptions arrive later from their own
                  // stream.
                  mod.addChildModule((byte)34, equipmentId, "");
                  // Steps past this string's terminator pair. If the decoding failed this is
                  // skipped, so the middle loop sees the same 0xFF 0xFF and stops there.
                  byteNum += 2;
               } catch (UnsupportedEncodingException e) {
                  logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                  logger.warn(e.getMessage());
               }
            }

            // Skips the extra pair that ends the module's list. Example: stream [3, a, b, FF, FF,
            // FF, FF, 5, ...]. One string is read from bytes 1 and 2, and byteNum becomes 5. The
            // pair at 5 ends the list, byteNum becomes 7, and byte 7 (value 5) is read as the next
            // position.
            byteNum += 2;
            // The next position is read only when at least two bytes remain. At the exact end,
            // byteNum equals the length and the outer loop stops.
            if (byteNum + 1 < byteStream.length) {
               modPositionInByteStream = byteStream[byteNum++];
            }
         }

      }
   }

   @Override
   public byte[] getEquipmentIdsByteStreamForPeripheralModules() {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // Strings are encoded by the table manager's text converter, so the bytes written here
      // depend on that converter.
      ByteStreamCodec converter = this.getTableManager().getTextConverter();
      byte[] doubleDelimiter = UnicodeEncoding.DOUBLE_DELIMITER;
      List<HardwareModule2> lhsModuleList = this.getLeftHandSideModules();
      Iterator iterator = lhsModuleList.iterator();

      // The inner do-while skips every module that is not an InterfaceModule, and the method
      // returns from inside it once the iterator is exhausted.
      while(true) {
         HardwareModule2 lhsModule;
         int numChildModules;
         do {
            if (!iterator.hasNext()) {
               return byteArrayOutputStream.toByteArray();
            }

            lhsModule = (HardwareModule2)iterator.next();
         } while(!(lhsModule instanceof InterfaceModule));

         numChildModules = lhsModule.getNumberOfChildModules();
         if (numChildModules > 0) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the stored position
            // must fit in one byte.
            byteArrayOutputStream.write(lhsModule.getOriginalModulePositionForBytestreamStorage());
            List<HardwareModuleBase> childModules = lhsModule.getChildModules();

            for(int childMod = 0; childMod < numChildModules; ++childMod) {
               HardwareModuleBase hwModule = childModules.get(childMod);
               String equipmentStr = "";
               // A child's id is written only when it reports a non-zero download length for it;
               // otherwise the id is treated as empty.
               if (hwModule.getTotalEquipmentIdBytesLengthForDownload() > 0) {
                  equipmentStr = hwModule.getEquipmentId();
               }

               byte[] byteStreamToWrite;
               if (equipmentStr.equals("")) {
                  // An empty id is written as the shared emptyEquipmentIdBytes from
                  // LHSChildModulesSubTable rather than zero bytes, so the reader still sees a
                  // non-terminator string for that child.
                  byteStreamToWrite = LHSChildModulesSubTable.emptyEquipmentIdBytes;
               } else {
                  byteStreamToWrite = converter.convertStringToBytes(equipmentStr);
               }

               byteArrayOutputStream.write(byteStreamToWrite, 0, byteStreamToWrite.length);
               byteArrayOutputStream.write(doubleDelimiter, 0, doubleDelimiter.length);
            }

            byteArrayOutputStream.write(doubleDelimiter, 0, doubleDelimiter.length);
         }
      }
   }

   /**
    * Uses the same layout as the equipment id stream, but matches strings by order to the children
    * the module already has, counting a bare terminator pair as an empty description. Example with
    * three children and only the third set: [pos, FF FF, FF FF, C, FF FF, FF FF]. The two bare
    * pairs count as children 1 and 2, "C" updates child 3 at index 2, and the last pair ends the
    * list. Empty descriptions are never passed to updateChildModuleLocDesc, so those children keep
    * their current text.
    */
   public void parseLocationDescriptionsForChildModulesByteStream(byte[] byteStream) {
      if (byteStream != null && byteStream.length > 0) {
         ModuleCategory modCat = ModuleCategory.LEFT_HAND_SIDE;
         int byteNum = 0;
         byte modPositionInByteStream = byteStream[byteNum++];
         byte modPositionInArray = this.convertBytestreamModulePositionToRelativePosition(modCat, modPositionInByteStream);
         // The module at the first position must exist, or getNumberOfChildModules throws
         // NullPointerException.
         HardwareModule2 mod = this.getHardwareModuleFromPosition(new ModulePosition(modPositionInArray, modCat));
         int numChildModules = mod.getNumberOfChildModules();
         // childModuleNum counts how many of this module's children have been accounted for, by a
         // string or by an empty slot; it is 1-based when used below.
         byte childModuleNum = 0;

         while(byteNum < byteStream.length) {
            // This loop and the scan below read byteNum + 1 without a bounds check, so every
            // string must be followed by its terminator pair.
            while(byteStream[byteNum] != -1 || byteStream[byteNum + 1] != -1) {
               int startPos = byteNum;

               while(byteStream[byteNum] != -1 || byteStream[byteNum + 1] != -1) {
                  ++byteNum;
               }

               // Counts the string as the next child before decoding, so the child updated is
               // index childModuleNum - 1.
               ++childModuleNum;

               try {
                  String locDesc = new String(byteStream, startPos, byteNum - startPos, "UTF-16");
                  // Updates the child at this 0-based index; the module must already have that
                  // many children, which the equipment id stream provides.
                  mod.updateChildModuleLocDesc(childModuleNum - 1, locDesc);
                  byteNum += 2;
               } catch (UnsupportedEncodingException e) {
                  logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                  logger.warn(e.getMessage());
               }
            }

            // Skips the pair that stopped the middle loop. That pair is either an empty
            // description or the list end, and the branch below decides which.
            byteNum += 2;

            // An empty description is only a terminator
            if (childModuleNum != numChildModules) {
               // Counts the pair as an empty description. If that completes the module, the
               // list-end pair follows and is skipped too. Example with two children, descriptions
               // "A" and "": [pos, A, FF FF, FF FF, FF FF]. "A" makes the count 1. The next pair
               // makes it 2, which equals the child count, so the last pair is skipped and the
               // next position is read.
               ++childModuleNum;
               if (childModuleNum == numChildModules) {
                  byteNum += 2;
               }
            }

            // A new module starts only after all its children have been counted and two bytes
            // remain. Otherwise the outer loop keeps reading strings for the current module.
            if (childModuleNum == numChildModules && byteNum + 1 < byteStream.length) {
               modPositionInByteStream = byteStream[byteNum++];
               modPositionInArray = this.convertBytestreamModulePositionToRelativePosition(modCat, modPositionInByteStream);
               mod = this.getHardwareModuleFromPosition(new ModulePosition(modPositionInArray, modCat));
               childModuleNum = 0;
               numChildModules = mod.getNumberOfChildModules();
            }
         }

      }
   }

   @Override
   public byte[] getLocationDescriptionsByteStreamForPeripheralModules() {
      ByteStreamCodec converter = this.getTableManager().getTextConverter();
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      byte[] doubleDelimiter = UnicodeEncoding.DOUBLE_DELIMITER;
      List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
      Iterator iterator = lhsModuleList.iterator();

      while(iterator.hasNext()) {
         HardwareModule2 lhsModule = (HardwareModule2)iterator.next();
         int numChildModules = lhsModule.getNumberOfChildModules();
         if (numChildModules > 0) {
            byteArrayOutputStream.write(lhsModule.getOriginalModulePositionForBytestreamStorage());
            List<HardwareModuleBase> childModules = lhsModule.getChildModules();

            for(int childMod = 0; childMod < numChildModules; ++childMod) {
               HardwareModuleBase hwModule = childModules.get(childMod);
               String locDesc = hwModule.getLocationDescription();
               // Null and "" both write no text, so they cannot be told apart after a round trip.
               if (locDesc != null && !locDesc.equals("")) {
                  byte[] byteStreamToWrite = converter.convertStringToBytes(locDesc);
                  byteArrayOutputStream.write(byteStreamToWrite, 0, byteStreamToWrite.length);
               }

               byteArrayOutputStream.write(doubleDelimiter, 0, doubleDelimiter.length);
            }

            byteArrayOutputStream.write(doubleDelimiter, 0, doubleDelimiter.length);
         }
      }

      return byteArrayOutputStream.toByteArray();
   }

   @Override
   public boolean isChildModuleName(String moduleName) {
      Iterator moduleIterator = this.getLeftHandSideModules().iterator();

      while(moduleIterator.hasNext()) {
         HardwareModuleInfo lhsModule = (HardwareModule2)moduleIterator.next();
         if (lhsModule instanceof InterfaceModule) {
            Iterator childIterator = lhsModule.getChildModules().iterator();

            while(childIterator.hasNext()) {
               HardwareModuleBase child = (HardwareModuleBase)childIterator.next();
               if (child.getEquipmentId().equals(moduleName)) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   @Override
   public List<String> getAvailableInterfaceModulesForStatus(String statusBlockModuleName) {
      // A null name would make every exclusion test fail, so it is rejected up front with
      // NullPointerException.
      Preconditions.checkNotNull(statusBlockModuleName, "linkModuleName cannot be Null");
      int numInterfaceModules = this.getNumInterfaceModules();
      List<InterfaceStatusBlock> statusBlocks = this.getTableManager().getBlockManager().getInterfaceStatusBlocks();
      // Every status block's associated equipment id is read with equals, so each block must carry
      // a non-null id.
      List<String> excludedEquipIds = (List)statusBlocks.stream().map((b) -> {
         return b.getAssociatedHWModuleEquipmentId();
      }).filter((equipId) -> {
         return !equipId.equals(statusBlockModuleName);
      }).collect(Collectors.toList());
      List<String> modulesForStatus = Lists.newArrayList();
      if (numInterfaceModules > 0) {
         // Candidates come from the complete module list, while the guard above counts only
         // left-hand-side modules.
         modulesForStatus = (List)this.getCompleteModulesList().stream().filter((m) -> {
            return m instanceof InterfaceModule;
         }).map((m) -> {
            return m.getEquipmentId();
         }).filter((equipId) -> {
            return !excludedEquipIds.contains(equipId);
         }).collect(Collectors.toList());
      }

      return modulesForStatus;
   }

   @Override
   public int getNumInterfaceModules() {
      int retVal = 0;
      List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
      Iterator iterator = lhsModuleList.iterator();

      while(iterator.hasNext()) {
         HardwareModule2 lhsModule = (HardwareModule2)iterator.next();
         if (lhsModule instanceof InterfaceModule) {
            ++retVal;
         }
      }

      return retVal;
   }

   @Override
   public InterfaceStatusBlock getStatusBlockAssociatedWithInterfaceModule(String interfaceModuleName) {
      List<InterfaceStatusBlock> interfaceStatusBlocks = this.getTableManager().getBlockManager().getInterfaceStatusBlocks();
      return interfaceStatusBlocks.stream().filter((b) -> {
         return b.getAssociatedHWModuleEquipmentId().equals(interfaceModuleName);
      }).findFirst().orElse(null);
   }

   @Override
   public StatusBlockSafetyNet getStatusBlockAssociatedWithSafetyNetModule(String safetyNetModuleName) {
      return this.getFirstBlockOfTypeMatchingPredicate(StatusBlockSafetyNet.class, (b) -> {
         return b.getAssociatedHWModuleEquipmentId().equals(safetyNetModuleName);
      }).orElse(null);
   }

   @Override
   public boolean isInterfaceModuleInput(String ioName) {
      boolean retVal = false;
      HardwareModuleInfo foundModule = this.getModuleFromIOString(ioName);
      if (foundModule != null && foundModule instanceof Ip67ChildModule) {
         retVal = foundModule.isInput(ioName);
      }

      return retVal;
   }

   @Override
   public boolean isInterfaceModuleOutput(String ioName) {
      if (ioName != null && !ioName.equals(TableBlock2.TEMP_STRING)) {
         HardwareModuleInfo foundModule = this.getModuleFromIOString(ioName);
         if (foundModule != null && foundModule instanceof Ip67ChildModule) {
            return !foundModule.isInput(ioName);
         }
      }

      return false;
   }

   @Override
   public List<String> getUnusedInterfaceModuleInputs() {
      List<String> interfaceModuleInputs = this.getAllInterfaceModuleInputsFromHardwareList(false);

      List<String> usedInputs;
      usedInputs = this.getUsedInterfaceModuleInputs();

      interfaceModuleInputs.removeAll(usedInputs);
      return interfaceModuleInputs;
   }
   
   @Override
   public int getMaxNumUnusedDecentralisedInputs() {
      int maxDecIPs = 0;

      // Walks every slot up to the allowed maximum; an empty slot fails the instanceof test and is
      // skipped.
      for(int i = 0; i < this.getTableManager().getMaxNumberOfLHSModulesAllowed(); ++i) {
          HardwareModule2 mod = this._listSupport.getLeftHandSideModuleAtPosition((byte)i);
          if (mod instanceof InterfaceModule) {
              ModulePosition modPos = mod.getModulePositionWrapper();
              int numChildren = mod.getNumberOfChildModules();

              // Child numbers start at 1 here because getUsedDecentralisedModuleInputs subtracts
              // one to get the array index.
              for(byte childNum = 1; childNum <= numChildren; ++childNum) {
                  List<String> usedInputs = this.getUsedDecentralisedModuleInputs(modPos, childNum);
                  if (usedInputs != null) {
                      int unusedDIPs = Ip67ChildModule.NUMBER_OF_IOs - usedInputs.size();
                      if (unusedDIPs > maxDecIPs) {
                          maxDecIPs = unusedDIPs;
                      }
                  }
              }
          }
      }

      return maxDecIPs;
  }

   @Override
   public List<String> getUnusedInterfaceModuleOutputs(boolean shouldIncludeTempOutputBlocks) {

      List<String> allDecentralisedOps = this.getAllInterfaceModuleOutputsFromHardwareList();
      allDecentralisedOps.removeAll(this.getUsedInterfaceModuleOutputs(shouldIncludeTempOutputBlocks));
      return allDecentralisedOps;
   }

   @Override
   public List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation() {
      List<String> retList = new ArrayList();
      if (ModuleFilters.anyMatch3(this.getLeftHandSideModules(), ModuleFilters.isFieldbusModule)) {
         List<TableBlock2> allBlocks = this.getTableManager().getBlocks();
         List<FunctionBlockBase> functionBlocks = BlockPredicates.filterByType(allBlocks, FunctionBlockBase.class);
         List<SafetyMatBlock> safetyMats = BlockPredicates.filterByType(allBlocks, SafetyMatBlock.class);
         Iterator iterator = functionBlocks.iterator();

         int num;
         while(iterator.hasNext()) {
            FunctionBlockBase b = (FunctionBlockBase)iterator.next();
            String resetIp = b.getResetInput();
            // The contains check keeps the list free of duplicates when several blocks share the
            // same input.
            if (this.isInterfaceModuleInput(resetIp) && !retList.contains(resetIp)) {
               retList.add(resetIp);
            }

            String deactationIp = b.getDeactivationInput();
            if (this.isInterfaceModuleInput(deactationIp) && !retList.contains(deactationIp)) {
               retList.add(deactationIp);
            }
         }

         num = safetyMats.size();

         for(int i = 0; i < num; ++i) {
            String resetInput = safetyMats.get(i).getResetInput();
            // A safety mat with no reset input is skipped before the interface module test.
            if (resetInput != null && this.isInterfaceModuleInput(resetInput) && !retList.contains(resetInput)) {
               retList.add(resetInput);
            }
         }
      }

      return retList;
   }

   @Override
   public List<String> getUsedDecentralisedModuleInputs(ModulePosition modulePosition, byte childModuleNumber) {
      Set<String> usedInputsSet = Sets.newTreeSet();
      HardwareModule2 mod = this.getModuleAtPosition(modulePosition.getPosition(), modulePosition.getPositionCategory());
      if (mod != null) {
         // The child at the 0-based index must exist, or getEquipmentId throws
         // NullPointerException.
         HardwareModuleBase child = mod.getChildModuleAtPos((byte)(childModuleNumber - 1));
         String equipmentId = child.getEquipmentId();
         List<TableBlock2> blocks = this.getBlocksUsingDecentralisedInputs(child);
         Iterator iterator = blocks.iterator();

         while(iterator.hasNext()) {
            TableBlock2 currBlock = (TableBlock2)iterator.next();
            String ipName = "";
            int numInputs = currBlock.getNumInputs();

            for(int i = 0; i < numInputs; ++i) {
               // An AbstractIOBlock2 is read input by input. A DebounceInputBlock has one input,
               // read on every pass, and the set removes the repeats. Other block types leave
               // ipName at its previous value.
               if (currBlock instanceof AbstractIOBlock2) {
                  ipName = ((AbstractIOBlock2)currBlock).getInput((byte)i);
               } else if (currBlock instanceof DebounceInputBlock) {
                  ipName = ((DebounceInputBlock)currBlock).getInput();
               }

               if (this.isInterfaceModuleInput(ipName) && this.getChildNameFromIOString(ipName).equals(equipmentId)) {
                  usedInputsSet.add(ipName);
               }
            }
         }
      }

      return new ArrayList(usedInputsSet);
   }

   @Override
   public List<String> getUsedDecentralisedModuleOutputs(ModulePosition modulePosition, byte childModuleNumber, boolean wantPowerSupplyUsage) {
      Set<String> usedOutputsSet = Sets.newTreeSet();
      HardwareModule2 mod = this.getModuleAtPosition(modulePosition.getPosition(), modulePosition.getPositionCategory());
      if (mod != null) {
         HardwareModuleBase child = mod.getChildModuleAtPos((byte)(childModuleNumber - 1));
         String equipmentId = child.getEquipmentId();
         List<CopyOutputBlock> blocks = this.getBlocksUsingDecentralisedOutputs(child);
         Iterator iterator = blocks.iterator();

         while(iterator.hasNext()) {
            CopyOutputBlock retBlock = (CopyOutputBlock)iterator.next();
            usedOutputsSet.add(retBlock.getOutput());
         }

         if (wantPowerSupplyUsage) {
            blocks = this.getDecentralisedPowerSupplyBlocks(child);
            iterator = blocks.iterator();

            while(iterator.hasNext()) {
               CopyOutputBlock retBlock = (CopyOutputBlock)iterator.next();
               usedOutputsSet.add(retBlock.getOutput());
            }
         }

         // The parent part of each output name comes from the module at the given position, so
         // names follow parentId.childId.o<n>.
         String equipIdForModuleInArray = this.getHardwareModuleFromPosition(modulePosition).getEquipmentId();

         for(int ipNumber = 0; ipNumber < Ip67ChildModule.NUMBER_OF_IOs; ++ipNumber) {
            // sharedBuilder is inherited and reused by other methods, so it is cleared first and
            // its content copied with toString before the next reuse.
            StringBuilder fullHWName = this.sharedBuilder.delete(0, this.sharedBuilder.length());
            fullHWName.append(equipIdForModuleInArray).append(".").append(equipmentId).append(".o").append(ipNumber);
            String outputName = fullHWName.toString();
            // getOutputTypeForChildModule reads the pin from the text after the last ".o".
            // Example: "P.C.o3" gives child "C", pin 3.
            int outputType = this.getOutputTypeForChildModule(outputName);
            if (outputType == 0) {
               usedOutputsSet.add(outputName);
            }
         }
      }

      return new ArrayList(usedOutputsSet);
   }

   @Override
   public List<TableBlock2> getBlocksUsingDecentralisedInputs(HardwareModuleBase child) {
      List<TableBlock2> retList = Lists.newArrayList();
      if (child != null) {
         String equipmentId = child.getEquipmentId();

         List<TableBlock2> allBlocks = this.getTableManager().getBlocks();

         for(Iterator iterator = allBlocks.iterator(); iterator.hasNext(); ) {
            TableBlock2 currBlock = (TableBlock2)iterator.next();
            int numInputs = currBlock.getNumInputs();

            for(byte i = 0; i < numInputs; ++i) {
               String input = "";
               if (currBlock instanceof AbstractIOBlock2) {
                  input = ((AbstractIOBlock2)currBlock).getInput(i);
               } else if (currBlock instanceof DebounceInputBlock) {
                  input = ((DebounceInputBlock)currBlock).getInput();
               }

               // isInterfaceModuleInput is tested first, so getChildNameFromIOString is only
               // called on names that resolved to an Ip67ChildModule.
               if (this.isInterfaceModuleInput(input) && this.getChildNameFromIOString(input).equals(equipmentId)) {
                  retList.add(currBlock);
               }
            }
         }
      }

      return retList;
   }

   @Override
   public List<CopyOutputBlock> getBlocksUsingDecentralisedOutputs(HardwareModuleBase child) {
      List<CopyOutputBlock> retList = Lists.newArrayList();
      if (child != null) {
         String equipmentId = child.getEquipmentId();
         List<CopyOutputBlock> copyModuleBlocksUsingOps = this.getTableManager().getBlockManager().getCopyModuleBlockInterfaceModuleOutputs();
         Iterator iterator = copyModuleBlocksUsingOps.iterator();

         while(iterator.hasNext()) {
            CopyOutputBlock currBlock = (CopyOutputBlock)iterator.next();
            if (!currBlock.isTempBlock()) {
               // getChildNameFromIOString returns null when no child id matches, and then equals
               // throws NullPointerException, so every output here must name a known child.
               String blockEquipmentId = this.getChildNameFromIOString(currBlock.getOutput());
               if (blockEquipmentId.equals(equipmentId)) {
                  retList.add(currBlock);
               }
            }
         }
      }

      return retList;
   }

   @Override
   public List<CopyOutputBlock> getDecentralisedPowerSupplyBlocks(HardwareModuleBase child) {
      List<CopyOutputBlock> retList = Lists.newArrayList();
      if (child != null) {
         String equipmentId = child.getEquipmentId();
         List<CopyOutputBlock> psuBlocks = this.getTableManager().getBlockManager().getInterfacePowerSupplyOutputBlocks();
         Iterator iterator = psuBlocks.iterator();

         while(iterator.hasNext()) {
            CopyOutputBlock currBlock = (CopyOutputBlock)iterator.next();
            if (!currBlock.isTempBlock()) {
               String blockEquipmentId = this.getChildNameFromIOString(currBlock.getOutput());
               if (blockEquipmentId.equals(equipmentId)) {
                  retList.add(currBlock);
               }
            }
         }
      }

      return retList;
   }

   @Override
   public boolean isInterfaceStatusBlockName(String ioName) {
      List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
      Iterator iterator = lhsModuleList.iterator();

      HardwareModule2 lhsModule;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         lhsModule = (HardwareModule2)iterator.next();
      } while(!(lhsModule instanceof InterfaceModule) || !lhsModule.getEquipmentId().equals(ioName));

      return true;
   }

   @Override
   public List<String> getTestPulsesForAllInterfaceModules() {
      List<String> allInterfacePulses = new ArrayList();
      StringBuilder fullHWName = null;
      List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
      Iterator iterator = lhsModuleList.iterator();

      while(iterator.hasNext()) {
         HardwareModule2 lhsModule = (HardwareModule2)iterator.next();
         if (lhsModule instanceof InterfaceModule) {
            String equipIdForModuleInArray = lhsModule.getEquipmentId();
            int numChildren = lhsModule.getNumberOfChildModules();
            // The cast expects every InterfaceModule's configuration to be an
            // InterfaceModuleConfiguration.
            InterfaceModuleConfiguration moduleConfig = (InterfaceModuleConfiguration)lhsModule.getConfigData();

            for(byte childModuleNum = 0; childModuleNum < numChildren; ++childModuleNum) {
               // getChildModules().get takes the byte index widened to int; the list is fetched
               // again for each child.
               HardwareModuleBase child = lhsModule.getChildModules().get(childModuleNum);
               String equipmentId = child.getEquipmentId();

               for(byte ipNumber = 0; ipNumber < Ip67ChildModule.NUMBER_OF_IOs; ++ipNumber) {
                  int outputType = moduleConfig.getOutputTypeForPeripheral(childModuleNum, ipNumber);
                  if (outputType == 0) {
                     fullHWName = this.sharedBuilder.delete(0, this.sharedBuilder.length());
                     fullHWName.append(equipIdForModuleInArray).append(".").append(equipmentId).append(".i").append(ipNumber);
                     allInterfacePulses.add(fullHWName.toString());
                  }
               }
            }
         }
      }

      return allInterfacePulses;
   }

   @Override
   public boolean isInterfaceModuleIO(String ioName) {
      if (ioName != null && !ioName.equals(TableBlock2.TEMP_STRING)) {
         String moduleName = this.getSymbolicAddressFromIO(ioName);
         if (this.isInterfaceModuleName(moduleName)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int getNumberOfTempCopyModuleInterfaceOutputBlocks() {
      int retVal = 0;
      List<CopyOutputBlock> copyModuleBlocksUsingOps = this.getTableManager().getCopyModuleBlockInterfaceModuleOutputs();
      Iterator iterator = copyModuleBlocksUsingOps.iterator();

      while(iterator.hasNext()) {
         CopyOutputBlock currBlock = (CopyOutputBlock)iterator.next();
         if (currBlock.isTempBlock()) {
            ++retVal;
         }
      }

      return retVal;
   }

   @Override
   public boolean canPasteAnotherInterfaceModuleOutput(int numOutputs) {
      int numOps = this.getUnusedInterfaceModuleOutputs(false).size();
      int numTempOPCopyModBlocks = this.getNumberOfTempCopyModuleInterfaceOutputBlocks();
      return numOutputs + numTempOPCopyModBlocks <= numOps;
   }

   @Override
   public boolean canDropAnotherOutputInterfaceModuleBlock() {
      int numOps = this.getUnusedInterfaceModuleOutputs(false).size();
      int numTempOPCopyModBlocks = this.getNumberOfTempCopyModuleInterfaceOutputBlocks();
      return numTempOPCopyModBlocks <= numOps;
   }

   @Override
   public String getParentNameForChildName(String childEquipmentId) {
      List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
      Iterator moduleIterator = lhsModuleList.iterator();

      moduleLoop:
      while(true) {
         HardwareModule2 lhsModule;
         do {
            if (!moduleIterator.hasNext()) {
               return null;
            }

            lhsModule = (HardwareModule2)moduleIterator.next();
         } while(lhsModule == null);

         if (lhsModule instanceof InterfaceModule) {
            Iterator childIterator = lhsModule.getChildModules().iterator();

            while(true) {
               if (!childIterator.hasNext()) {
                  // When a module's children are exhausted, the labelled continue goes on to the
                  // next module instead of returning.
                  continue moduleLoop;
               }

               HardwareModuleBase child = (HardwareModuleBase)childIterator.next();
               if (child.getEquipmentId().equals(childEquipmentId)) {
                  return lhsModule.getEquipmentId();
               }
            }
         }
      }
   }

   @Override
   public boolean setOutputTypeForChildModule(String ioName, int pType) {
      if (ioName != null && ioName.length() > 0 && !ioName.equals(TableBlock2.TEMP_STRING)) {
         String moduleName = this.getSymbolicAddressFromIO(ioName);
         if (this.isInterfaceModuleName(moduleName)) {
            HardwareModule2 mod = (HardwareModule2)this.getModuleFromEquipmentId(moduleName);
            byte peripheralNumber = mod.getChildPosition(this.getChildNameFromIOString(ioName));
            // Skips the dot and the one letter before the digits. new Byte parses decimal and
            // throws NumberFormatException for non-digits or values above 127.
            byte pin = new Byte(ioName.substring(ioName.lastIndexOf(".") + 2));
            InterfaceModuleConfiguration configData = (InterfaceModuleConfiguration)mod.getConfigData();
            return configData.setOutputTypeForPeripheral(peripheralNumber, pin, pType);
         }
      }

      return false;
   }

   @Override
   public int getOutputTypeForChildModule(String ioName) {
      if (ioName != null && !ioName.equals(TableBlock2.TEMP_STRING) && ioName.length() > 0) {
         String moduleName = this.getSymbolicAddressFromIO(ioName);
         if (this.isInterfaceModuleName(moduleName)) {
            HardwareModule2 mod = (HardwareModule2)this.getModuleFromEquipmentId(moduleName);
            byte peripheralNumber = mod.getChildPosition(this.getChildNameFromIOString(ioName));
            // The pin number must parse as a decimal byte, as in setOutputTypeForChildModule.
            byte pin = new Byte(ioName.substring(ioName.lastIndexOf(".") + 2));
            InterfaceModuleConfiguration configData = (InterfaceModuleConfiguration)mod.getConfigData();
            return configData.getOutputTypeForPeripheral(peripheralNumber, pin);
         }
      }

      return -1;
   }

   @Override
   public ErrorStackTableView getErrorStackLHSPeripheralData(boolean isFbusErrorInput) {
      // Delegates with the same flag; getLHSPeripheralDataForErrorStack builds the table.
      return this.getLHSPeripheralDataForErrorStack(isFbusErrorInput);
   }

   /**
    * Builds the error-stack rows for each left-hand-side slot up to the allowed maximum. Each slot
    * gets four rows with symbols "UNIT" + (slot * 10 + child) + "Y5", then twelve "-" rows, all
    * sharing one hardware position. An interface module's real children fill the first of the four
    * rows with their names, ids and descriptions. The rest get a generated device name. Example:
    * slot 2, child 1 gives UNIT21Y5.
    */
   public ErrorStackTableView getLHSPeripheralDataForErrorStack(boolean isFBusErrorInput) {
      ErrorStackTableView errorStackTable = ErrorStackTables.createErrorStackTable();
      int commOffset = 0;
      // The offset starts one lower when a fieldbus comms module passes the hardware bus filter,
      // and one lower again for the mini or mB0 case below.
      if (ModuleFilters.anyMatch3(this.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule)) {
         --commOffset;
      }

      if (this.isMiniOr_mB0WithCommsAndFieldbus()) {
         --commOffset;
      }

      for(int i = 0; i < this.getTableManager().getMaxNumberOfLHSModulesAllowed(); ++i) {
         StringBuilder sb = null;
         String physicalName = "";
         String equipmentId = null;
         String description = null;
         // Lowers the offset once per slot, so with no adjustments slot 0 gets -1 and slot 1 gets
         // -2; with both adjustments slot 0 gets -3.
         --commOffset;
         HardwareModuleInfo tempModule = this._listSupport.getLeftHandSideModuleAtPosition((byte)i);
         if (tempModule instanceof InterfaceModule) {
            List<HardwareModuleBase> childList = tempModule.getChildModules();
            int numberOfChildren = childList.size();

            int counterValue;
            for(byte child = 0; child < numberOfChildren; ++child) {
               HardwareModuleBase childModule = childList.get(child);
               physicalName = childModule.getPhysicalHardwareName();
               equipmentId = childModule.getEquipmentId();
               description = childModule.getLocationDescription();
               ErrorStackEntry entry = new ErrorStackEntry();
               counterValue = i * 10 + child;
               sb = new StringBuilder("UNIT");
               sb.append(counterValue);
               sb.append('Y');
               sb.append('5');
               entry.setErrorStackSymbol(sb.toString());
               entry.setHardwarePosition(commOffset);
               entry.setDeviceName(physicalName);
               entry.setEquipmentID(equipmentId);
               entry.setLocationDescription(description);
               entry.setParameter("");
               errorStackTable.addErrorStackTableEntry(entry);
            }

            // Fills the unused child rows up to four with generated device names: EXP, a space,
            // the hardware position, "PDP" and the child number. A module with four or more
            // children gets none.
            for(int child = numberOfChildren; child < 4; ++child) {
               ErrorStackEntry entry = new ErrorStackEntry();
               counterValue = i * 10 + child;
               sb = new StringBuilder("UNIT");
               sb.append(counterValue);
               sb.append('Y');
               sb.append('5');
               entry.setErrorStackSymbol(sb.toString());
               entry.setHardwarePosition(commOffset);
               entry.setDeviceName((new StringBuilder(AbstractHardwareModule.EXP)).append(' ').append(commOffset).append("PDP").append(child).toString());
               entry.setEquipmentID("");
               entry.setLocationDescription("");
               entry.setParameter("");
               errorStackTable.addErrorStackTableEntry(entry);
            }

            // Twelve placeholder rows bring a slot with up to four children to 16 rows.
            for(int child = 4; child < 16; ++child) {
               ErrorStackEntry entry = new ErrorStackEntry();
               entry.setErrorStackSymbol("-");
               entry.setHardwarePosition(commOffset);
               entry.setDeviceName("");
               entry.setEquipmentID("");
               entry.setLocationDescription("");
               entry.setParameter("");
               errorStackTable.addErrorStackTableEntry(entry);
            }
         } else {
            // Slots without an interface module get the same four generated rows and twelve
            // placeholders, with no child data.
            for(int child = 0; child < 4; ++child) {
               ErrorStackEntry entry = new ErrorStackEntry();
               int counterValue = i * 10 + child;
               sb = new StringBuilder("UNIT");
               sb.append(counterValue);
               sb.append('Y');
               sb.append('5');
               entry.setErrorStackSymbol(sb.toString());
               entry.setHardwarePosition(commOffset);
               entry.setDeviceName((new StringBuilder(AbstractHardwareModule.EXP)).append(' ').append(commOffset).append("PDP").append(child).toString());
               entry.setEquipmentID("");
               entry.setLocationDescription("");
               entry.setParameter("");
               errorStackTable.addErrorStackTableEntry(entry);
            }

            for(int child = 4; child < 16; ++child) {
               ErrorStackEntry entry = new ErrorStackEntry();
               entry.setErrorStackSymbol("-");
               entry.setHardwarePosition(commOffset);
               entry.setDeviceName("");
               entry.setEquipmentID("");
               entry.setLocationDescription("");
               entry.setParameter("");
               errorStackTable.addErrorStackTableEntry(entry);
            }
         }
      }

      return errorStackTable;
   }

   @Override
   public boolean isInterfaceModuleName(String ioName) {
      List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
      Iterator iterator = lhsModuleList.iterator();

      HardwareModule2 lhsModule;
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         lhsModule = (HardwareModule2)iterator.next();
      } while(!(lhsModule instanceof InterfaceModule) || !lhsModule.getEquipmentId().equals(ioName));

      return true;
   }

   @Override
   public String getSymbolicAddressFromIO(String ioName) {
      String symbolicAddress = super.getSymbolicAddressFromIO(ioName);
      if (!symbolicAddress.equals(ioName)) {
         return symbolicAddress;
      } else {
         int start = 0;
         int nextCharPos = ioName.indexOf(".");
         String fullName = "";

         // Longest dotted prefix that is the equipment id of an interface module
         for(; nextCharPos > 0; nextCharPos = ioName.indexOf(".", nextCharPos + 1)) {
            // Each candidate runs from the start of the name to a dot. Example: "A.B.C.o1" with
            // interface modules "A" and "A.B" gives candidates "A", "A.B", "A.B.C", and "A.B" is
            // kept. A dot at index 0 ends the loop at once.
            String potentialName = ioName.substring(start, nextCharPos);
            List<HardwareModule2> lhsModuleList = this.getLeftHandSideModules();
            Iterator iterator = lhsModuleList.iterator();

            while(iterator.hasNext()) {
               HardwareModule2 lhsModule = (HardwareModule2)iterator.next();
               if (lhsModule instanceof InterfaceModule && lhsModule.getEquipmentId().equals(potentialName) && fullName.length() < potentialName.length()) {
                  fullName = potentialName;
               }
            }
         }

         return !fullName.isEmpty() ? fullName : "";
      }
   }

   @Override
   public String getChildNameFromIOString(String ioString) {
      String childEquipmentId = null;
      int lastEndingPointPos = ioString.lastIndexOf(".");

      for(int endingPointPos = ioString.lastIndexOf(".", lastEndingPointPos - 1); endingPointPos > 0; endingPointPos = ioString.lastIndexOf(".", endingPointPos - 1)) {
         childEquipmentId = ioString.substring(endingPointPos + 1, lastEndingPointPos);
         List<HardwareModule2> lhsModuleList = this._listSupport.getLeftHandSideModules();
         Iterator moduleIterator = lhsModuleList.iterator();

         while(moduleIterator.hasNext()) {
            HardwareModule2 lhsModule = (HardwareModule2)moduleIterator.next();
            if (lhsModule instanceof InterfaceModule) {
               Iterator childIterator = lhsModule.getChildModules().iterator();

               while(childIterator.hasNext()) {
                  HardwareModuleBase child = (HardwareModuleBase)childIterator.next();
                  if (child.getEquipmentId().equals(childEquipmentId)) {
                     return childEquipmentId;
                  }
               }
            }
         }
      }

      return null;
   }

   @Override
   public boolean isInterfaceModulePowerSupplyOutput(String ioName) {
      // A power supply output is an interface module output whose pin has output type 1.
      return this.isInterfaceModuleOutput(ioName) && this.getOutputTypeForChildModule(ioName) == 1;
   }

   public byte[] getExtendedVirtualIOByteStream() {
      // Returns null when there is no fieldbus configuration, unlike
      // getNonSafeFieldbusIOByteStreamForHardware, which returns an empty array from the same
      // builder.
      FieldbusConfiguration fieldbusTable = this.getFieldbusConfigurationDataManager();
      return fieldbusTable != null ? fieldbusTable.createNonSafeExtendedIOByteStreamForHardware() : null;
   }

   public boolean isExtendedVirtualIOConfigured() {
      // Extended virtual IOs count as configured only when the stream exists and has at least one
      // byte.
      byte[] extendedBytes = this.getExtendedVirtualIOByteStream();
      return extendedBytes != null && extendedBytes.length > 0;
   }

   @Override
   public boolean isExtendedFieldbusInput(String ioName, boolean seeOnlyMBxFamilyCombinedIOs) {
      if (super.isFieldbusInput(ioName)) {
         if (seeOnlyMBxFamilyCombinedIOs && this.is_mBXBaseModuleFamily()) {
            return true;
         }

         int ioNumber = Integer.parseInt(ioName.substring(ioName.lastIndexOf(".") + 2, ioName.length()));
         if (ioNumber >= 24 && ioNumber < 128) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean isExtendedFieldbusOutput(String ioName) {
      if (super.isFieldbusOutput(ioName)) {
         if (this.is_mBXBaseModuleFamily()) {
            return true;
         }

         int ioNumber = Integer.parseInt(ioName.substring(ioName.lastIndexOf(".") + 2, ioName.length()));
         if (ioNumber >= 24 && ioNumber < 128) {
            return true;
         }
      }

      return false;
   }

   @Override
   public boolean areAnyDecentralisedOutputsUsedAsTestPulse() {
      if (ModuleFilters.anyMatch3(this.getLeftHandSideModules(), ModuleFilters.isFieldbusModule)) {
         List<HardwareModule2> lhsModulesList = this._listSupport.getLeftHandSideModules();
         Iterator iterator = lhsModulesList.iterator();

         while(iterator.hasNext()) {
            HardwareModule2 lhsModule = (HardwareModule2)iterator.next();
            if (lhsModule instanceof InterfaceModule && ((InterfaceModuleConfiguration)lhsModule.getConfigData()).areAnyOutputsUsedAsTestPulse()) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public byte[] getSafeFieldbusIOByteStreamForHardware() {
      FieldbusConfiguration fieldbusTable = this.getFieldbusConfigurationDataManager();
      return fieldbusTable != null ? fieldbusTable.createSafeFieldbusIOByteStreamForHardware() : null;
   }

   @Override
   public byte[] getNonSafeFieldbusIOByteStreamForHardware() {
      FieldbusConfiguration fieldbusTable = this.getFieldbusConfigurationDataManager();
      return fieldbusTable != null ? fieldbusTable.createNonSafeExtendedIOByteStreamForHardware() : ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public byte[] getSafeFieldbusModuleConfigDataByteStream() {
      FieldbusConfiguration fieldbusTable = this.getFieldbusConfigurationDataManager();
      if (fieldbusTable != null) {
         return fieldbusTable.createSafeFieldbusIOByteStreamForHardware();
      } else {
         return this._fieldbusConfigBug.length > 0 ? this._fieldbusConfigBug : ByteStreamUtils.EMPTY_BYTES;
      }
   }
   
   @Override
   public List<String> getExtendedFieldbusInputs() {
      List<String> retList = new ArrayList();
      List<HardwareModule2> fieldbusModuleList = this.getFieldbusCommsModules();
      Iterator iterator = fieldbusModuleList.iterator();

      while(iterator.hasNext()) {
         HardwareModule2 module = (HardwareModule2)iterator.next();
         FieldbusConfiguration fieldbusTable = ((ConfigurationManagerHolder)module).getConfigurationManager();
         if (fieldbusTable != null) {
            retList.addAll(fieldbusTable.getExtendedFieldbusInputs());
         }
      }

      return retList;
   }

   @Override
   public List<String> getExtendedFieldbusOutputs() {
      List<String> retList = new ArrayList();
      List<HardwareModule2> fieldbusModuleList = this.getFieldbusCommsModules();
      Iterator iterator = fieldbusModuleList.iterator();

      while(iterator.hasNext()) {
         HardwareModule2 module = (HardwareModule2)iterator.next();
         FieldbusConfiguration fieldbusTable = ((ConfigurationManagerHolder)module).getConfigurationManager();
         if (fieldbusTable != null) {
            retList.addAll(fieldbusTable.getExtendedFieldbusOutputs());
         }
      }

      return retList;
   }
   
   @Override
   public boolean removeExtendedFieldbusIOs() {
       boolean blocksRemovedSuccessfully = true;
       List<TableBlock2> blocksToRemove = this.getBlocksToRemoveForExtendedFieldbus();
       if (blocksToRemove.size() > 0) {
            blocksRemovedSuccessfully = this.getTableManager().removeBlocks(blocksToRemove, (byte)0, false);
       }

       if (blocksRemovedSuccessfully) {
            boolean usageCleared = this.clearExtendedFieldbusIOUserText();
            if (!usageCleared) {
                blocksRemovedSuccessfully = false;
            }
       }

       return blocksRemovedSuccessfully;
    }
   
   @Override
   public boolean clearExtendedFieldbusIOUserText() {
      List<HardwareModule2> fieldbusModules = this.getFieldbusCommsModules();
      Iterator moduleIterator = fieldbusModules.iterator();

      while(moduleIterator.hasNext()) {
         HardwareModule2 mod = (HardwareModule2)moduleIterator.next();
         List<String> extendedIOUsed = Lists.newArrayList();
         FieldbusConfiguration fieldbusTable = ((ConfigurationManagerHolder)mod).getConfigurationManager();
         if (fieldbusTable != null) {
            extendedIOUsed.addAll(fieldbusTable.getExtendedFieldbusInputs());
            extendedIOUsed.addAll(fieldbusTable.getExtendedFieldbusOutputs());
            Iterator ioIterator = extendedIOUsed.iterator();

            while(ioIterator.hasNext()) {
               String extIO = (String)ioIterator.next();
               mod.removeIOFromIOTranslationKeyMap(this.getIOPartFromIOName(extIO));
            }
         }
      }

      return true;
   }
   
    /**
     * Collects table and non-table blocks and adds a block once for each extended IO it uses, so a
     * block using several appears several times.
     */
    private List<TableBlock2> getBlocksToRemoveForExtendedFieldbus() {
        // The block list is copied so that the addAll below does not change the list returned by
        // getBlocks.
        List<TableBlock2> blocks = Lists.newArrayList(this.getTableManager().getBlocks());
        BlockWorkspace blockManager = this.getTableManager().getBlockManager();
        blocks.addAll(blockManager.getNonTableBlocks());
        List<String> extendedInputs = this.getExtendedFieldbusInputs();
        List<String> extendedOutputs = this.getExtendedFieldbusOutputs();
        List<TableBlock2> blocksToRemove = new ArrayList();
        Iterator ioIterator = extendedInputs.iterator();

        String io;
        Iterator blockIterator;
        TableBlock2 b;
        while(ioIterator.hasNext()) {
            io = (String)ioIterator.next();
            blockIterator = blocks.iterator();

            while(blockIterator.hasNext()) {
                b = (TableBlock2)blockIterator.next();
                if (b.usesIO(io)) {
                    blocksToRemove.add(b);
                }
            }
        }

        ioIterator = extendedOutputs.iterator();

        while(ioIterator.hasNext()) {
            io = (String)ioIterator.next();
            blockIterator = blocks.iterator();

            while(blockIterator.hasNext()) {
                b = (TableBlock2)blockIterator.next();
                if (b.usesIO(io)) {
                    blocksToRemove.add(b);
                }
            }
        }

        return blocksToRemove;
    }
   
   @Override
   public List<BlockXYPage> getExtendedFieldbusIOsToRemove() {
      List<String> extendedInputs = this.getExtendedFieldbusInputs();
      List<String> extendedOutputs = this.getExtendedFieldbusOutputs();
      BlockWorkspace blockManager = this.getTableManager().getBlockManager();
      List<String> usedExtendedIOs = new ArrayList();
      Iterator iterator = extendedInputs.iterator();

      String io;
      while(iterator.hasNext()) {
         io = (String)iterator.next();
         if (blockManager.usesIO(io)) {
            usedExtendedIOs.add(io);
         }
      }

      iterator = extendedOutputs.iterator();

      while(iterator.hasNext()) {
         io = (String)iterator.next();
         if (blockManager.usesIO(io)) {
            usedExtendedIOs.add(io);
         }
      }

      return this.generateIOAndPage(usedExtendedIOs);
   }

   @Override
   public FieldbusConfiguration createFieldbusConfigurationDataManager(HardwareConfigManager mainTable, byte[] baseIOConfig, byte[] extIOConfig) {
      return new BasicFieldbusConfig(mainTable, baseIOConfig, 0, extIOConfig);
   }

   @Override
   public String getBitTypeForInput(String ioName) {
      String retVal = "";
      String standardType = super.getBitTypeForInput(ioName);
      if (standardType.length() > 0) {
         return standardType;
      } else {
         if (this.isInterfaceModuleOutput(ioName)) {
            int outputType = this.getOutputTypeForChildModule(ioName);
            if (outputType == 1) {
               retVal = MPNOZResourceManager.instance().getResourceString("IP67_POWER_SUPPLY");
            } else if (outputType == 0) {
               retVal = MPNOZResourceManager.instance().getResourceString("Clock");
            }
         }

         return retVal;
      }
   }
}

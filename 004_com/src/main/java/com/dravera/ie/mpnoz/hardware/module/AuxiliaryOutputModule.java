/*
 * Describes a right-hand-side auxiliary output module whose outputs are all standard and not
 * reusable. It names its outputs "<equipmentId>.OA<n>" for n counting up from 0. Its version
 * string comes from the auxiliary feature versions that `AuxiliaryModuleFactory` returns for
 * version 1. It can migrate with limited support only to MB1 base types.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.auxiliary.AuxiliaryModuleFactory;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;

import java.util.ArrayList;
import java.util.List;

public class AuxiliaryOutputModule extends AbstractHardwareModule implements ReusableOutputProvider, ExtendedModuleMarker, StandardOutputModule, RightHandSideModule, OutputExpansionModule {

  private static final long serialVersionUID = 1109447642327143002L;

  private static AuxiliaryOutputModule instance;

  /**
   * Creates the shared instance on the first call and returns that same object afterwards.
   */
  public static HardwareModule2 getInstance() {
    if (instance == null)
      instance = new AuxiliaryOutputModule();

    return instance;
  }

  /**
   * The constructor is protected, so outside classes normally obtain the module through
   * `getInstance`.
   */
  protected AuxiliaryOutputModule() {
    super((byte) 0x20, 0, 0, 0, 0, 0x10, 0, 0, 0, 0, 0);
  }

  @Override
  public ModuleType getModuleType() {
    return ModuleType2.MXP_STANDARD_AUXILIARY_OUTPUT_MC1P_MODULE;
  }

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public FeatureVersions getVersionInformationManager() {
    return AuxiliaryModuleFactory.getModule(getVersion());
  }

  @Override
  public String getVersionString() {
    // Returns whatever the factory returns for version 1.
    return getVersionInformationManager().getVersionString();
  }

  @Override
  public byte getUniqueType() {
    return 1;
  }

  @Override
  public List<String> getOutputsForVisu() {
    return getOutputsForHardware(true);
  }

  /**
   * The `isUpgrade` flag is ignored. The list has one entry per output from `getTotalOutputs`, so
   * with 3 outputs and id "B2" it is "B2.OA0" to "B2.OA2".
   */
  @Override
  public List<String> getOutputsForHardware(final boolean isUpgrade) {
    final List<String> outputList = new ArrayList<>();
    // equipment id
    final String eID = getEquipmentId();

    final int total = getTotalOutputs();
    for (int i = 0; i < total; i++) {
      outputList.add(sharedBuilder.delete(0, sharedBuilder.length()).append(eID).append(".OA").append(i).toString());
    }

    return outputList;
  }

  @Override
  public List<String> getSafeOutputsForHardware() {
    // This module reports no safe outputs; it always returns the shared
    // `ByteStreamUtils.stringList`.
    return ByteStreamUtils.stringList;
  }

  @Override
  protected String getOutputNumPrefix(int position) {
    return new StringBuilder("OA").append(position).toString();
  }

  /**
   * Builds the output names OA0 up to the given count for this module.
   */
  @Override
  public List<String> getOutputsFromType(int max, boolean includeOutputs) {
    // The `includeOutputs` flag is ignored, and a `max` of zero or less gives an empty list. The
    // equipment id is read again on every pass, because the shared builder is cleared each time.
    final List<String> outputList = new ArrayList<>();
    for (int i = 0; i < max; i++) {
      outputList.add(sharedBuilder.delete(0, sharedBuilder.length()).append(getEquipmentId()).append(".OA").append(i).toString());
    }
    return outputList;
  }

 

  @Override
  public boolean isReusableOutput(final String key, final boolean migrating) {
    // Aux modules don't supply reusable outputs
    return false;
  }

  @Override
  public boolean isStandardOutput(final String key) {
    // All outputs on these modules are fixed and standard
    return true;
  }

  @Override
  public List<String> getExportUserTextIOList() {
    // Passing false makes no difference here, because `getOutputsForHardware` ignores the flag.
    return getOutputsForHardware(false);
  }

  @Override
  public MigrationStatus canMigrateTo(final BaseModuleType nType) {
    // Only MB1 base types get limited support; every other target is unsupported.
    if (BaseModuleType.getMb1BaseTypes().contains(nType)) {
      return MigrationStatus.LIMITED_SUPPORT;
    }
    return MigrationStatus.UNSUPPORTED;
  }

  @Override
  public ModuleCategory getModulePositionCategory() {
    return ModuleCategory.RIGHT_HAND_SIDE;
  }
  
  @Override
  public String getIOStringFromBytes(final byte b1, final byte b2) {
    // create the IO string based on the equipmentId and the byte representation
    StringBuilder retString = new StringBuilder(getEquipmentId());
    boolean isInput = isInput(b1, b2);
    // Element 1 of the split nibbles becomes the number in the name. The suffix is ".i" when
    // `isInput` accepts the two bytes, and ".OA" otherwise.
    final byte[] bits = ByteStreamUtils.splitNibbles(b1, b2);
    byte value = bits[1];
    return retString.append(isInput ? ".i" : ".OA").append(value).toString();
  }
}

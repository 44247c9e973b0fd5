package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.UnicodeEncoding;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.io.ByteArrayOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// ----------------------------------------------------------------------------
/**
 * 
 * Fieldbus configuration which writes the texts of the fieldbus module outputs
 * and keeps temporary fieldbus output blocks up to date.
 */
public class FieldbusOutputConfiguration extends ExtendedFieldbusConfig {

  private static final long serialVersionUID = -4712033517126819215L;

  private static final Logger LOG = LoggerFactory.getLogger(FieldbusOutputConfiguration.class);

  // ------------------------------------------------------------------------
  /**
   * Constructor
   * 
   * @param hardwareConfigManager
   *          - reference to the module configuration manager that manages this configuration
   * @param moduleConfigurationData
   *          - byte data for this module
   * @param noOfIOs
   *          - number of IO configs to read from this module
   * @param fieldbusNameData
   *          - byte[] Array of Fieldbus name data
   */
  FieldbusOutputConfiguration(final HardwareConfigManager hardwareConfigManager, final byte[] moduleConfigurationData, final int noOfIOs, final byte[] fieldbusNameData) {
    super(hardwareConfigManager, moduleConfigurationData, noOfIOs, fieldbusNameData);
  }

  // ------------------------------------------------------------------------
  /**
   * Creates a bytestream for the two level text used with fieldbus modules. Outputs without block,
   * equipment id and location description are NOT written in the table.
   * 
   * @return the bytestream, empty if there is no hardware module at the position of this module
   */
  @Override
  public byte[] getFieldbusModuleOutputsUserTextBS() {

    // If there is no hardware module at this position, there are no IO texts, and the result is
    // empty.
    final HardwareModule2 module = this.getHardwareModuleManager().getHardwareModuleFromPosition(this.getModulePositionWrapper());
    if ( module == null) {
      return ByteStreamUtils.EMPTY_BYTES;
    }

    final int maxNumOfIOForDirectTableLookup = this.getNumberOfIOs();

    final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

    for (int i = 0; i < maxNumOfIOForDirectTableLookup; i++) {
      // Module-relative output ids run "o0", "o1" and so on up to getNumberOfIOs() - 1.
      final String moduleRelativeId = "o" + i;
      String hardwareTitle = module.getIOEquipmentId(moduleRelativeId);
      String hardwareURN = module.getIOLocationDescription(moduleRelativeId);
      int dataIndex = -1;
      int equationIndex = -1;
      boolean isInline = false;
      final FieldbusCopyBlock2 fieldbusOutputBlock = this.getFieldOutputBlockByOutputValue(i, true);
      if ( fieldbusOutputBlock != null) {
        dataIndex = fieldbusOutputBlock.getX();
        equationIndex = fieldbusOutputBlock.getY();
        isInline = fieldbusOutputBlock.isTempBlock();
      }
      // Do not write the entry if there is no block, equipment id or location description
      if ( (dataIndex != -1) || !(hardwareTitle.isEmpty()) || !(hardwareURN.isEmpty()) ) {

        // An entry is written if it has a block, an equipment id or a location description.
        // Without a block, x stays -1 and is written as the single byte 0xFF.
        int typeOffset = 1; // <type><pos><x><y><Equipment ID><delimiter><Location Description><delimiter>
        if ( isInline ) {
          typeOffset = 2;
        }

        outputStream.write(typeOffset); // Type 1 = block based fieldbus output, type 2 = inline output

        // The output position takes one byte, written as its low 8 bits.
        outputStream.write((byte) i);

        outputStream.write(dataIndex);
        final byte[] yBytes = ByteStreamUtils.shortToBytes(equationIndex);
        outputStream.write(yBytes, 0, yBytes.length);

        // Empty texts are left out, but both delimiters are always written, so the reader can
        // still tell the equipment id from the location description.
        if ( !hardwareTitle.isEmpty() ) {

          final byte[] hardwareTitleBytes = this.textConverter.convertStringToBytes(hardwareTitle);

          outputStream.write(hardwareTitleBytes, 0, hardwareTitleBytes.length);
        }

        outputStream.write(UnicodeEncoding.DOUBLE_DELIMITER, 0, UnicodeEncoding.DOUBLE_DELIMITER.length);

        if ( !hardwareURN.isEmpty() ) {

          final byte[] hardwareURNBytes = this.textConverter.convertStringToBytes(hardwareURN);

          outputStream.write(hardwareURNBytes, 0, hardwareURNBytes.length);
        }

        outputStream.write(UnicodeEncoding.DOUBLE_DELIMITER, 0, UnicodeEncoding.DOUBLE_DELIMITER.length);
      }
    }

    return outputStream.toByteArray();
  }

  // ------------------------------------------------------------------------
  /**
   * Sets the number of IOs; a count of 24 is replaced by 128.
   */
  @Override
  public void setNumberOfIOs(final int numOfIOs) {

    int newNumOfIOs = numOfIOs;
    // Only a count of exactly 24 is replaced; every other count passes through unchanged.
    if( newNumOfIOs == 24 ) {
      newNumOfIOs = 128;
    }
    super.setNumberOfIOs(newNumOfIOs);
  }

  // ------------------------------------------------------------------------
  /**
   * Updates the temporary fieldbus output block for the output of the given block. If the old block
   * belongs to this module, its output is taken over, otherwise the first unused output of this module.
   */
  @Override
  public void updateFieldbusOutput(final FieldbusCopyBlock2 fieldbusOutputBlock, final FieldbusCopyBlock2 oldFieldbusBlock) {

    // Without an old block there is nothing to carry over.
    if ( oldFieldbusBlock == null ) {
      return;
    }

    if ( oldFieldbusBlock.getOutputNumberFromIOString() != -1 ) { // -1 means that this is not an output
      final FieldbusOutputModule oldFieldbusOuputs = (FieldbusOutputModule) oldFieldbusBlock.getFieldbusConfigManager();
      final FieldbusCopyBlock2 currExistingFieldbusTempBlock = this.getTempFieldbusOutputblockIfExists(fieldbusOutputBlock.getOutput());

      if ( currExistingFieldbusTempBlock != null ) {
        if ( this.equals(oldFieldbusOuputs) ) { // if from the same module it will have the old name of the output on it.
          String updatedFieldbusOutput = oldFieldbusBlock.getOutput();
          // A temp block holds its current output name in its temp value, not in getOutput().
          if ( oldFieldbusBlock.isTempBlock() ) {
            updatedFieldbusOutput = oldFieldbusBlock.getTempValue();
          }
          currExistingFieldbusTempBlock.setTempValue(updatedFieldbusOutput);
        }
        else { // If the user has changed the module, the fieldbus outputs will be different...
          // Use the first unused output of this module, or the first output if none is unused
          final int currentModulesOutputSize = this.getNumberOfIOs();
          // If no output is unused, the loop leaves index at 0, so the first output is taken.
          int index = 0;
          for (int i = 0; i < currentModulesOutputSize; i++) {
            if ( this.isOutputUnused(i) ) {
              index = i;
              // Setting i to the bound ends the loop at the first unused output.
              i = currentModulesOutputSize;// break
            }
          }

          final String updatedFieldbusOutput = this.getFieldbusOutput(this.getFieldbusEquipmentId(), index);
          currExistingFieldbusTempBlock.setTempValue(updatedFieldbusOutput);
        }
      }
    }
  }

} // end class

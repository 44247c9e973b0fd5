package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Configuration for Fieldbus based modules using 49 bytes of fieldbus data:
 * a version byte, followed by 24 output bytes and 24 standard input bytes.
 * 
 */
class FieldbusV4ModuleConfiguration extends FieldbusOutputModule {

  private static final Logger LOG = LoggerFactory.getLogger(FieldbusV4ModuleConfiguration.class);

  private static final long serialVersionUID = -2849443873391901693L;

  /**
   * The number of bytes allocated for the V4_0_0 fieldbus data.
   */
  public static final int NUM_BYTES_ALLOCATED_V4_0_0 = 49;

  /**
   * Constructor
   * 
   * @param hardwareConfigManager
   * @param moduleConfigurationData
   * @param noOfIOs
   * @param fieldbusNameData
   */
  FieldbusV4ModuleConfiguration(final HardwareConfigManager hardwareConfigManager, final byte[] moduleConfigurationData, final int noOfIOs, final byte[] fieldbusNameData) {
    super(hardwareConfigManager, moduleConfigurationData, noOfIOs, fieldbusNameData);
  }

  // ------------------------------------------------------------------------
  /**
   * The total bytes allocated for the fieldbus data. See above for comments.
   */
  @Override
  public int getDefaultNumberOfBytes() {
    // The 49 bytes are: byte 0 for the version, bytes 1 to 24 for outputs (0 means empty), and
    // bytes 25 to 48 for standard inputs (64 means empty).
    return NUM_BYTES_ALLOCATED_V4_0_0;
  }

  // ------------------------------------------------------------------------
  /**
   * 
   * Get the configuration data. Ensure that the first byte is 2 to signify V4.0.0
   */
  @Override
  public byte[] getConfigurationByteStream(final boolean includeMacroDefinitions) {// NOPMD - since include argument is ignored must be defined

    final byte[] fieldbusData = this.getConfigurationData();
    // A zero data length gives an empty result rather than a bare version byte.
    final byte[] fieldbusBS = new byte[this.getConfigurationDataLength()];

    if( fieldbusBS.length == 0 ) {
      return ByteStreamUtils.EMPTY_BYTES;
    }

    // Byte 0 is always written as 2, whatever the stored data holds.
    fieldbusBS[0] = 2;
    for (int i = 1; i < fieldbusBS.length; i++) {
      fieldbusBS[i] = fieldbusData[i];
    }

    return fieldbusBS;
  }

  // ------------------------------------------------------------------------
  /**
   * Verifies if the fieldbus output blocks match the equivalent number of bytes for the array.
   * 
   * @param outputs - the fieldbus output blocks
   * @return <code>true</code> if the blocks match the configuration byte stream
   */
  @Override
  public boolean verifyFieldbusOutputBlocksMatchByteStream(final List<FieldbusCopyBlock2> outputs) {

    // With 24 IOs this is 24 * 2 + 1 = 49 bytes. The fill loops below use the fixed bounds 25 and
    // the 24-byte output section.
    final byte[] outputBytesFromBlocks = new byte[ this.getNumberOfIOs() * 2 + 1 ];

    // Set 2 as version
    outputBytesFromBlocks[0] = 2;

    for (int i = 1; i < 25; i++) {
      outputBytesFromBlocks[i] = 0;
    }

    for (int i = 25; i < outputBytesFromBlocks.length; i++) {
      outputBytesFromBlocks[i] = 64;
    }

    for (final FieldbusCopyBlock2 fieldbusOutputBlock : outputs) {
      // Output n maps to output byte n + 1 and to standard input byte n + 25.
      final byte index = fieldbusOutputBlock.getOutputNumberFromIOString(); // fieldbus outputs must be outputs not flags
      final byte x = 0;
      final byte[] outputBlockByteStream = fieldbusOutputBlock.getByteInput();

      if( !fieldbusOutputBlock.isConnectedToAStandardInput(x) ) { // There is no standard input connected to the output.
        byte value = outputBlockByteStream[1];
        outputBytesFromBlocks[index+1] = value;
      }
      else {
        byte value = outputBlockByteStream[1];
        // A zero standard input value is stored as 64, the empty marker of that section.
        if( value == 0 ) value = 64;
        outputBytesFromBlocks[index+25] = value;
      }
    }

    // The compared stream also has its version byte forced to 2, so only the output and standard
    // input bytes can differ.
    if (!ByteStreamUtils.bytesEqual(outputBytesFromBlocks, this.getConfigurationByteStream(true))) {
      LOG.error(MarkerFactory.getMarker("FATAL"), "Module Configuration Data ByteStream comparison failed!! Profibus Data inconsistency#1!!");
      return false;
    }

    return true;
  }

  // ------------------------------------------------------------------------
  /**
   * Gets the bytes values at the index for the standard inputs in the configuration data section.
   * 
   * @param index
   *          - the index of the standard input at the safe device.
   * @return the two byte representation of the input value, both bytes 0 if there is none at the sought index.
   */
  @Override
  public byte[] getStandardInputAtConnectionIndex(final int index) {

    // Standard input n is byte 25 + n, so valid indexes are 0 to 23.
    final byte configurationByte = this.getConfigurationData()[ 25 + index ];

    boolean isSignalConnected = false; // assume no connected items
    byte valueSet = 0;
    byte valueMask = 0;
    // 64 marks an empty standard input. Any other value is returned with mask 0xF0.
    if( configurationByte != 64 ) {
      isSignalConnected = true;
      valueMask = (byte) 0xf0;
      valueSet = configurationByte;
    }

    byte[] complexInputValueByteStream;
    byte inputCharacteristicByte;
    if( isSignalConnected ) {
      inputCharacteristicByte = valueMask;
      complexInputValueByteStream = new byte[] { inputCharacteristicByte, valueSet };
    } else { // If the input is empty
      inputCharacteristicByte = 0;
      valueSet = 0;
      complexInputValueByteStream = new byte[] { inputCharacteristicByte, valueSet };
    }

    return complexInputValueByteStream;
  }

  // ------------------------------------------------------------------------
  /**
   * Fills the standard input section of the configuration data with 64.
   */
  @Override
  protected void clearAllByteStreams() {
    // Only the standard input section from byte 25 is reset. The version byte and the output bytes
    // are kept.
    for (int i = 25; i <this. moduleConfigurationData.length; i++) {
      this.moduleConfigurationData[i] = (byte) 64;
    }
  }

  // ------------------------------------------------------------------------
  /**
   * Resets any flags signalling that data was already read for this module and clears the used standard input bytes.
   */
  @Override
  public void resetFlags() {
    super.resetFlags();
    // Unlike clearAllByteStreams, this resets only up to lengthOfConfigurationBytesUsed.
    for (int i = 25; i < this.lengthOfConfigurationBytesUsed; i++) {
      this.moduleConfigurationData[i] = (byte) 64;
    }
  }

  // ------------------------------------------------------------------------
  /**
   * Remove an existing setOutput block from a fieldbus module and perform updates to the module configuration accordingly.
   * 
   * @param aVirtualBlock
   *          - the virtual block to use to read the data to remove from this fieldbus module
   */
  @Override
  protected void removeFieldbusBlock( final FieldbusCopyBlock2 aVirtualBlock, final int outputIndex) {

    // Call super to do the removal
    super.removeFieldbusBlock(aVirtualBlock, outputIndex);

    final int numIO = this.getNumberOfIOs();
    // Marks the matching standard-input slot, numberOfIOs past the output, as empty with 64 and
    // mask 0xF0.
    this.setOutputIndex(outputIndex + numIO, (byte) 0xF0, (byte) 64);
  }

  // ------------------------------------------------------------------------
  /**
   * Get the data used as the standard input of an output: the output byte if set,
   * otherwise the standard input byte.
   * 
   * @param index the index of the output
   */
  @Override
  public byte[] getFlagOrStandardInputValueForOutputIndex(final int index) {

    final int indexGDS = index;

    final int numberOfIOs = this.getNumberOfIOs(); // index is an add on to this
    // The output byte is at 1 + index and the standard input byte is numberOfIOs further on. With
    // 24 IOs, output 3 uses bytes 4 and 28.
    final byte configurationByte = this.moduleConfigurationData[1+indexGDS];

    int valueMask = 0;
    byte valueSet = 0;

    // A non-zero output byte takes priority over the standard input byte.
    if( configurationByte != 0 ) {
      valueMask = 0xF0;
      valueSet = configurationByte;
      return new byte[] { (byte)valueMask, valueSet };
    }

    else if( this.moduleConfigurationData[1+indexGDS+numberOfIOs] != 64 ) {
      valueMask = 0xF0;
      valueSet = this.moduleConfigurationData[1+indexGDS+numberOfIOs];
      return new byte[] { (byte)valueMask, valueSet };
    }

    else return new byte[] { (byte)0xF0, 0 };
  }

  // ------------------------------------------------------------------------
  /**
   * 
   * Return true if a standard input is connected to the output.
   * @param index the index of the output on the fieldbus module.
   */
  @Override
  public boolean isStandardInputAt(final int index) {

    final byte configurationByte = this.moduleConfigurationData[1+index];
    // A positive output byte means the output holds a value, so there is no standard input.
    if( configurationByte > 0 ) return false;
    final byte configurationByteInv = this.moduleConfigurationData[1+index+this.getNumberOfIOs()];
    if( configurationByteInv == 64 ) return false;

    return true;
  }

  // ------------------------------------------------------------------------   
  @Override
  public List<String> getFieldbusInputs() {
    final String fieldbusId = this.getFieldbusEquipmentId();
    final List<String> inputNameList = new ArrayList<String>();

    final int signalCount = this.getNumberOfIOs();

    for (int i = 0; i < signalCount; i++) {
      // Now do the actual working out what name the outputs and inputs are called on the device
      String deviceInputName = this.getFieldbusInput(fieldbusId, i);
      inputNameList.add(deviceInputName);
    }

    // Mutable IOs are removed from the list, so it can be shorter than getNumberOfIOs().
    return this.getHardwareModuleManager().removeMutableIosFromList(inputNameList);
  }

  // ------------------------- 
  @Override
  public int getNumFieldbusInputs() {
    // Simply return the number of ports available.
    return this.getNumberOfIOs(); //i.e = inputs is always = to outputs

  }

  // ------------------ 
  @Override
  public void setConfigurationDataBS(final byte[] fieldbusTotalBS) {
    // A null stream leaves the data as it is and records zero bytes used.
    if ( fieldbusTotalBS == null) {
      this.lengthOfConfigurationBytesUsed = 0;
    } else { // we did not get a null array
      // Only a stream of exactly 49 bytes is copied. Any other length leaves the data unchanged
      // but is still recorded as the length used.
      if( fieldbusTotalBS.length == NUM_BYTES_ALLOCATED_V4_0_0 ) 
      {
        for (int i = 0; i < NUM_BYTES_ALLOCATED_V4_0_0; i++) { // just copy the version byte and outputs and flags.
          this.moduleConfigurationData[i] = fieldbusTotalBS[i];
        }

        // Before we write the data to the byte stream we must ensure that 64 (0x40) is written for 0 data values!

        for( int i = 25; i < NUM_BYTES_ALLOCATED_V4_0_0; i++ ) {
          // A zero in the standard input section is stored as 64, the marker for no connection.
          this.moduleConfigurationData[i] = ( fieldbusTotalBS[i] == 0 ) ? (byte)64 : fieldbusTotalBS[i];
        }

      }
      this.lengthOfConfigurationBytesUsed = fieldbusTotalBS.length;
    }
  }

  // ----------------------
  /**
   * Sets the number of fieldbus inputs and outputs of the hardware module at the position of this module.
   * 
   * @param count - the number of inputs and outputs
   */
  @Override
  public void setNumberOfIOs( final int count ) {

    final HardwareModule2 module = this.getHardwareModuleManager().getHardwareModuleFromPosition(this.getModulePositionWrapper());

    // Without a module at this position, the count is not stored anywhere.
    if ( module != null ) {
      module.setFieldbusInputAmount( count );
      module.setFieldbusOutputAmount( count );
    }

  }

} // end class

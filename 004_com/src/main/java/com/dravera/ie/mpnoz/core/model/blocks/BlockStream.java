package com.dravera.ie.mpnoz.core.model.blocks;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockStreamUtil;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.ElementVisibility;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.blocks2.PressBlock;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to manage the tablebytestream of a typical AMP NOz block.
 */
public abstract class BlockStream {

   /**
    * Logging for this class
    */
   public static final Logger LOG = LoggerFactory.getLogger(BlockStream.class);

   /**
    * Coupling type of the block.
    */
   private ConnectionKind _couplingType = ConnectionKind.NONE;

   public static final byte BYTE_VALUE_8 = 0x08;
   public static final byte FLAG_NEG16_BYTE = -16;
   /**
    * Module ids up to this value take one table byte on non-mB1+ blocks, and higher ids take two.
    */
   public static final short MB1_MODULE_ID_LIMIT = 12800;
   public static final byte BYTE_50 = 50;
   /**
    * When a module id is higher than this, then double bytes flags are required.
    */
   public static final short DOUBLE_BYTE_ADDRESSING_THRESHOLD = 13056;
   public static final byte BYTE_51 = 51;
   public static final short MODULE_ID_THRESHOLD_13312 = 13312;
   public static final byte BYTE_52 = 52;
   public static final byte BYTE_53 = 53;
   public static final byte BYTE_102 = 102;
   public static final byte BYTE_54 = 54;
   public static final short MODULE_ID_THRESHOLD_13824 = 13824;
   public static final int DOUBLE_BYTE_ADDRESSING_SIZE = 2;
   public static final int ORIGINAL_MODULE_ID_SIZE = 1;
   public static final int BOUNCE_ADDRESSING_SIZE = 2;
   /**
    * Signed byte for -1.
    */
   public static final byte BYTE_MINUS_1 = -1;
   public static final byte BYTE_ZERO = 0;
   public static final byte BYTE_ONE = 1;
   public static final byte BYTE_16 = (byte) 0x10;
   public static final byte BYTE_MIN_128 = -128;
   public static final byte BYTE_MINUS_127 = -127;
   public static final byte BYTE_4 = (byte) 0x4;
   public static final byte BYTE_MIN_128_ALT = (byte) 0x80;
   public static final byte BYTE_ZERO_ALT = (byte) 0x00;
   /**
    * The length of the position stream with no 4 digit module id.
    */
   static final byte POSITION_STREAM_BASE_LENGTH = 6;
   protected byte[] _tableByteStream;
   /**
    * Parallel array to the _tableByteStream, using int types.
    */
   protected int[] _tableIntStream;
   protected byte[] positionByteStream;
   /**
    * These arrays are returned directly by the getters for out-of-range indices and must never be
    * modified.
    */
   protected static final int[] NO_CONNECTION_INTS = {-1, -1};
   public static final byte[] NO_CONNECTION_BYTES = {-1, -1};
   public static final byte STANDARD_FLAG_HIGH_BYTE = -48;
   public static final byte ROLLOVER_BYTE_ONE = -64;
   public static final byte NUMERIC_FLAG_HIGH_BYTE = -54;
   public static final byte EMPTY_FLAG_BYTE = 0;
   public static final byte EMPTY_FLAG_BYTE_ALT = 0;
   public static final int INPUT_AVAILABLE_INT = 0;
   public static final byte INPUT_FLAG_MINUS_ONE = (byte) 0xFF;
   public static final byte OUTPUT_FLAG_MINUS_ONE = (byte) 0xFF;
   public static final byte INPUT_FLAG_ONE = (byte) 0x01;
   public static final byte OUTPUT_FLAG_ONE = (byte) 0x01;
   public static final byte OUTPUT_FLAG_ZERO = (byte) 0x00;
   public static final int OUTPUT_AVAILABLE_INT = 0;
   public static final int UNIQUE_AND_DIAG_ID_OFFSET = 3;
   /**
    * These are sized by getNumInputs and getNumOutputs when the block is constructed.
    */
   protected boolean[] inputNegation;
   protected boolean[] outputNegation;
   protected BlockWorkspace blockManager;
   // NOTE: set to 1 in the case of mB1PlusBlock and fourDigitModuleID.
   protected byte addIfFourDigitModuleID;
   /**
    * The constructors cache this from the module id before any flag access.
    */
   protected boolean _supportsDoubleByteAddr;
   protected boolean _is_mB0Block;

   public static final String MS_STRING = "ms";
   /**
    * Negation type of the block.
    */
   protected ElementVisibility _negationType = ElementVisibility.REAL;

   /**
    * @param blockManager
    * @param x
    * @param y
    */
   protected BlockStream(final BlockWorkspace blockManager, final byte x, final int y) {
      this(x, y);
      this.blockManager = blockManager;

   }

   /**
    * @param x
    * @param y
    */
   protected BlockStream(final byte x, final int y) {
      // These abstract sizes and the module id are read while this constructor runs, before any
      // subclass field initializer has run, so overrides must not depend on subclass instance
      // fields.
      final int phyInSize = getPhysicalInputSize();
      final int phyOutSize = getPhysicalOutputSize();
      final int phyModuleSize;
      // The table holds the module id bytes, then the output bytes, then the input bytes. For
      // example, 4 input and 2 output bytes with module id 12800 on a non-mB1+ block give 7 bytes,
      // and module id 13000 gives 8.
      int tableStreamLength = phyInSize + phyOutSize;
      final int inputSize = getNumInputs();
      final int outputSize = getNumOutputs();
      final short physicalModuleID = getPhysicalModuleID();
      // This is the same test as in getTableBytestreamLength, and the two must stay in step.
      if (physicalModuleID <= MB1_MODULE_ID_LIMIT && !isMB1PlusBlock()) {
         phyModuleSize = 1;
       }
      else {
         phyModuleSize = 2;
       }
      tableStreamLength += phyModuleSize;
      final byte[] tableByteStream = new byte[tableStreamLength];
      setTableByteStream(tableByteStream, true);

      inputNegation = new boolean[inputSize];
      outputNegation = new boolean[outputSize];
      final int posStart;
      if (physicalModuleID <= MB1_MODULE_ID_LIMIT && !isMB1PlusBlock()) {
         posStart = POSITION_STREAM_BASE_LENGTH;
       }
      else {
         posStart = POSITION_STREAM_BASE_LENGTH + 1;
       }

      // The position stream holds the module id in byte 0 (bytes 0 and 1 when four digit), then x,
      // two bytes of y and the icon byte. All of these after the id are shifted by
      // addIfFourDigitModuleID.
      positionByteStream = new byte[posStart];
      final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();

      ByteStreamUtils.writeShort(physicalModuleID, freeBytes._bytes);

      // a module id with an empty high byte takes a single byte, except for mB1+ blocks
      if (freeBytes._bytes[0] == 0 && !isMB1PlusBlock()) {
         setTableByteStreamIndex(0, freeBytes._bytes[1]);
         positionByteStream[0] = freeBytes._bytes[1];
      }
      else {
         setTableByteStreamIndex(0, freeBytes._bytes[0]);
         setTableByteStreamIndex(1, freeBytes._bytes[1]);
         positionByteStream[0] = freeBytes._bytes[0];
         positionByteStream[1] = freeBytes._bytes[1];
      }
      // The pooled buffer is handed back here, so it must not be read after this line.
      freeBytes._isInUse = false;

      // This must follow the module id write, because on non-mB1+ blocks
      // isFourDigitModuleIDForTableByteStream reads table byte 0.
      addIfFourDigitModuleID = (byte) (isFourDigitModuleIDForTableByteStream() ? 1 : 0);
      _supportsDoubleByteAddr = supportsDoubleByteAddressing();
      _is_mB0Block = is_mB0Block();

      // This must follow the offset above, since setPosition indexes by addIfFourDigitModuleID.
      setPosition(x, y, false);
      // icon byte

      positionByteStream[4 + addIfFourDigitModuleID] = getIconByteForPosition();
   }

   /**
    * The icon byte is 0 except for mB1+ blocks that are not PressBlock and have a block type.
    */
   protected byte getIconByteForPosition() {
      byte retValue = 0x0;
      final boolean isImportedBlock = this instanceof PressBlock;
      final boolean mB1PlusBlock = isMB1PlusBlock();

      if (mB1PlusBlock && !isImportedBlock) {
         if (getBlockType() != null) {
            retValue = getBlockType().getIconValue();
          }
       }

      return retValue;
   }

   /**
    * @param blockManager
    * @param x
    * @param y
    * @param fonts is currently ignored.
    */
   protected BlockStream(final BlockWorkspace blockManager, final byte x, final int y, @SuppressWarnings("unused") final List<String> fonts) {
      this(x, y);
      this.blockManager = blockManager;

   }

   /**
    * @param x
    * @param y
    * @param fonts
    */
   protected BlockStream(final byte x, final int y, @SuppressWarnings("unused") final List<String> fonts) {
      this(x, y);
   }

   /**
    * @param blockManager
    * @param bytes
    * @param posBytes
    */
   protected BlockStream(final BlockWorkspace blockManager, final byte[] bytes, final byte[] posBytes) {

      // The passed array becomes the table stream itself and is not copied, so later writes
      // through this block change the caller's array. The position bytes below are copied one by
      // one.
      setTableByteStream(bytes, true);
      // This is read only after the table is set, because the four digit test reads byte 0.
      addIfFourDigitModuleID = (byte) (isFourDigitModuleIDForTableByteStream() ? 1 : 0);
      positionByteStream = new byte[posBytes.length];
      for (int i = 0; i < posBytes.length; i++) {
         positionByteStream[i] = posBytes[i];
       }
      this.blockManager = blockManager;
      // These flags are cached before formatGUIIntStream, whose index arithmetic reads them.
      _supportsDoubleByteAddr = supportsDoubleByteAddressing();
      _is_mB0Block = is_mB0Block();
      formatGUIIntStream();

      final int inputSize = getNumInputs();
      final int outputSize = getNumOutputs();
      inputNegation = new boolean[inputSize];
      outputNegation = new boolean[outputSize];
   }

   /**
    * Position information is accessed by the <code>getY() </code> and <code>getX()</code> functions.
    *
    * @return
    */
   public byte[] getTableByteStream() {
      // This returns the live array, so writes to it bypass the int stream.
      return _tableByteStream;
   }

   /**
    * @param x
    * @param y
    * @param max
    * @return <code>true</code> if block was "moved" successfully.
    */
   public boolean setPosition(final byte x, final int y, final boolean max) {
      // max is not read, and the result is always true.
      positionByteStream[1 + addIfFourDigitModuleID] = x;
      final int yValue = y;
      final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
      ByteStreamUtils.writeShort(yValue, freeBytes._bytes);

      positionByteStream[2 + addIfFourDigitModuleID] = freeBytes._bytes[0];
      positionByteStream[3 + addIfFourDigitModuleID] = freeBytes._bytes[1];
      freeBytes._isInUse = false;
      return true;
   }

   public byte getX() {

      return positionByteStream[1 + addIfFourDigitModuleID];

   }

   public void setX(final byte x) {

      positionByteStream[1 + addIfFourDigitModuleID] = x;

   }

   /**
    * Get the Y part of the position bytestream.
    */
   public int getY() {
      // y is read unsigned, so values 0..65535 round-trip.
      return ByteStreamUtils.bytesToUnsignedShort(positionByteStream[2 + addIfFourDigitModuleID], positionByteStream[3 + addIfFourDigitModuleID]);

   }

   /**
    * @param ypos the integer position value
    */
   public void setY(final int ypos) {
      final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
      ByteStreamUtils.writeShort(ypos, freeBytes._bytes);
      positionByteStream[2 + addIfFourDigitModuleID] = freeBytes._bytes[0];
      positionByteStream[3 + addIfFourDigitModuleID] = freeBytes._bytes[1];
      freeBytes._isInUse = false;
   }

   /**
    * Pure access, no formatting.
    */
   public byte[] getPositionByteStream() {
      return positionByteStream;
   }

   public BlockWorkspace getBlockManager() {
      return blockManager;

   }

   /**
    * @return the number of inputs
    */
   public int getNumInputs() {

      return getPhysicalInputSize();
   }

   /**
    * @return the number of outputs
    */
   public int getNumOutputs() {
      // mB0 and mB1+ outputs take two bytes each, so the physical size counts bytes. For example,
      // 8 physical output bytes mean 4 outputs.
      final int outs;
      if ((!_is_mB0Block) && (!isMB1PlusBlock())) {
         outs = getPhysicalOutputSize();
       }
      else {
         outs = getPhysicalOutputSize() / 2;
       }
      return outs;
   }

   /**
    * The starting point is always the last index of the gui bytes. This index differs for mB0 and mB1+ blocks.
    *
    * @param which_input
    * @return A two element array [high_byte, low_byte]
    */
   public byte[] getByteInput(final byte which_input) {

      if (isMB1PlusBlock()) {

         return getByteInputMb1(which_input);

       }

      final byte[] rtn = new byte[2];
      final int numInputs = getNumInputs();
      int _numOutputs = getNumOutputs();
      // end of gui bytes is somewhere in here.
      if (_is_mB0Block) {
         _numOutputs *= 2;
       }

      if ((which_input >= 0) && (which_input < numInputs)) {
         // Inputs follow the module id and output bytes. For example, a four digit mB0 block with
         // 2 outputs and double-byte addressing puts input 1 at 1 + 1 + 4 + 2 = 8.
         final int arrayIndex = 1 + (addIfFourDigitModuleID + _numOutputs) + (_supportsDoubleByteAddr ? (which_input * 2) : which_input);
         if (_supportsDoubleByteAddr) {

            final byte high = getTableByteStreamIndex(arrayIndex);
            final byte low = getTableByteStreamIndex(arrayIndex + 1);
            rtn[0] = high;
            rtn[1] = low;
          }
         else {
            // Only the low byte is stored. The high byte is rebuilt from the connection type when
            // the low byte is nonzero, and is 0 otherwise.
            final byte lowByte = getTableByteStreamIndex(arrayIndex);
            final boolean flag = isInputAvailable(which_input) && (lowByte != EMPTY_FLAG_BYTE);
            rtn[0] = getHighByteForInputFlagConnection(which_input, flag);
            rtn[1] = lowByte;
          }
       }
      else {
         // The shared constant is returned itself, so callers must never write into the result.
         return NO_CONNECTION_BYTES;
       }
      return rtn;
   }

   protected byte[] getByteInputMb1(final byte which_input) {

      final byte[] rtn = new byte[2];

      if ((which_input >= 0) && (which_input < getNumInputs())) {

         // The base class returns -1 as this start index, so any subclass that reports mB1+ must
         // override it.
         final int index = getStartIndexOfInputsMb1();
         rtn[0] = getTableByteStreamIndex(index + (which_input * 2));
         rtn[1] = getTableByteStreamIndex((index + 1) + (which_input * 2));

       }
      else {
         return NO_CONNECTION_BYTES;
       }
      return rtn;
   }

   /**
    * @param which_input
    * @return
    */

   public int[] getIntInput(final byte which_input) {
      if (isMB1PlusBlock()) {

         return getIntInputMb1(which_input);

       }
      final int numInputs = getNumInputs();
      int _numOutputs = getNumOutputs();

      if (_is_mB0Block) {
         _numOutputs *= 2;
       }
      int high = -1;
      int low = -1;

      final int[] rtn = new int[2];
      if ((which_input >= 0) && (which_input < numInputs)) {
         final int origIndex = 1 + (addIfFourDigitModuleID + _numOutputs);
         final int arrayIndex = origIndex + (_supportsDoubleByteAddr ? (which_input * 2) : which_input);
         if (_supportsDoubleByteAddr) {
            high = getTableIntStreamIndex(arrayIndex);
            low = getTableIntStreamIndex(arrayIndex + 1);
            rtn[0] = high;
            rtn[1] = low;
          }
         else {
            high = getTableIntStreamIndex(arrayIndex);
            // As in getByteInput, the stored value is the low byte and the high byte is derived.
            final boolean mpnozCompatible = isInputAvailable(which_input) && (high != EMPTY_FLAG_BYTE_ALT);
            rtn[0] = getHighByteForInputFlagConnection(which_input, mpnozCompatible);

            rtn[1] = high;
          }

       }
      else {
         // The shared constant is returned itself, so callers must never write into the result.
         return NO_CONNECTION_INTS;
       }

      return rtn;
   }

   public int[] getIntInputMb1(final byte which_input) {

      final int[] rtn = new int[2];

      if ((which_input >= 0) && (which_input < getNumInputs())) {

         final int index = getStartIndexOfInputsMb1();
         rtn[0] = getTableIntStreamIndex(index + (which_input * 2));
         rtn[1] = getTableIntStreamIndex((index + 1) + (which_input * 2));

       }
      else {
         return NO_CONNECTION_INTS;
       }
      return rtn;
   }

   /**
    * Populates the byte stream and the GUI int stream.
    *
    * @param input
    * @param high value
    * @param low value
    * @return the success of the setting
    */
   public boolean setByteInput(final byte input, final byte high, final byte low) {

      if (isMB1PlusBlock()) {

         setByteInputMb1(input, high, low);
         return true;

       }
      final int numOutputs = getNumOutputs();

      // end of gui bytes is somewhere in here.
      int _numOutputs = numOutputs;
      if (_is_mB0Block) {
         _numOutputs *= 2;
       }
      // There is no range check here, so the caller must pass 0 to numInputs - 1. An index outside
      // that writes into neighbouring bytes or throws ArrayIndexOutOfBoundsException.
      final int index = 1 + addIfFourDigitModuleID + _numOutputs;

      if (_supportsDoubleByteAddr) {

         setTableByteStreamIndex(index + (input * 2), high);
         setTableByteStreamIndex(index + (input * 2) + 1, low);
       }
      else {
         // Without double-byte addressing the high byte is dropped, and reads derive it again.
         setTableByteStreamIndex(index + input, low);
       }
      return true;
   }

   /**
    * @param input
    * @param versions the high and low bytes
    * @return <code>true</code>
    */
   public boolean setByteInput(final byte input, final Range2<Byte> versions) {
      return setByteInput(input, versions._high.byteValue(), versions._low.byteValue());
   }

   public void setByteInputMb1(final byte input, final byte high, final byte low) {

      final int index = getStartIndexOfInputsMb1();

      // Out of range indices are ignored silently.
      if ((input >= 0) && (input < getNumInputs())) {
         setTableByteStreamIndex(index + (input * 2), high);
         setTableByteStreamIndex(index + (input * 2) + 1, low);
       }

   }

   /**
    * @param input
    * @param high
    * @param low
    * @return
    */
   public boolean setIntInput(final int input, final int high, final int low) {
      // The int setters write only the int stream, and the byte stream keeps its old bytes.
      if (isMB1PlusBlock()) {

         setIntInputMb1(input, high, low);
         return true;
       }
      final int numOutputs = getNumOutputs();

      // end of gui bytes is somewhere in here.
      int _numOutputs = numOutputs;
      if (_is_mB0Block) {
         _numOutputs *= 2;
       }
      final int index = 1 + addIfFourDigitModuleID + _numOutputs;

      if (_supportsDoubleByteAddr) {

         setTableIntStreamIndex(index + (input * 2), high);
         setTableIntStreamIndex(index + (input * 2) + 1, low);
       }
      else {
         setTableIntStreamIndex(index + input, low);
       }

      return true;
   }

   public void setIntInputMb1(final int input, final int high, final int low) {

      final int index = getStartIndexOfInputsMb1();

      if ((input >= 0) && (input < getNumInputs())) {

         setTableIntStreamIndex(index + (input * 2), high);
         setTableIntStreamIndex(index + (input * 2) + 1, low);
       }

   }

   /**
    * @param output the output index, zero based
    * @param high value
    * @param low value
    * @return the success of the set
    */
   public boolean setByteOutput(final byte output, final byte high, final byte low) {

      if (isMB1PlusBlock()) {

         setByteOutputMb1(output, high, low);
         return true;

       }
      // Outputs start right after the module id bytes. There is no range check on output outside
      // the mB1+ path.
      final int index = 1 + addIfFourDigitModuleID;

      if (_is_mB0Block) {
         // mB0 logic
         setTableByteStreamIndex(index + (output * 2), high);
         setTableByteStreamIndex(index + (output * 2) + 1, low);

       }
      else {
         // AMP table block
         setTableByteStreamIndex(index + output, low);

       }

      return true;
   }

   /**
    * @param output the output index, zero based
    * @param bytes the high and low bytes
    * @return the success of the set
    */
   public boolean setByteOutput(final byte output, final Range2<Byte> bytes) {
      return setByteOutput(output, bytes._high.byteValue(), bytes._low.byteValue());
   }

   public void setByteOutputMb1(final byte output, final byte high, final byte low) {

      final int index = getStartIndexOfOutputsMb1();

      if ((output >= 0) && (output < getNumOutputs())) {

         setTableByteStreamIndex(index + (output * 2), high);
         setTableByteStreamIndex(index + (output * 2) + 1, low);

       }

   }

   /**
    * @param output is the output number
    * @return
    */
   public boolean setIntOutput(final byte output, final int high, final int low) {

      if (isMB1PlusBlock()) {
         setIntOutputMb1(output, high, low);
         return true;
       }
      final int index = 1 + addIfFourDigitModuleID;
      if (_is_mB0Block) {
         // mB0 logic
         setTableIntStreamIndex(index + (output * 2), high);
         setTableIntStreamIndex(index + (output * 2) + 1, low);
       }
      else {
         setTableIntStreamIndex(index + output, low);

       }

      return true;
   }

   public void setIntOutputMb1(final byte output, final int high, final int low) {

      final int index = getStartIndexOfOutputsMb1();

      if ((output >= 0) && (output < getNumOutputs())) {
         setTableIntStreamIndex(index + (output * 2), high);
         setTableIntStreamIndex(index + (output * 2) + 1, low);

       }

   }

   /**
    * Return the flag bytes of an output.
    *
    * @param output output index
    * @return
    */
   public byte[] getByteOutput(final byte output) {

      if (isMB1PlusBlock()) {

         return getByteOutputMb1(output);

       }
      final int numOutputs = getNumOutputs();
      final byte[] rtn = new byte[2];

      final byte high;
      final byte low;
      if ((output >= 0) && (output < numOutputs)) {
         final int index = 1 + addIfFourDigitModuleID;

         int optionalDoubleByteAddressing;
         if (_is_mB0Block) {
            optionalDoubleByteAddressing = output * 2;
            high = getTableByteStreamIndex(index + optionalDoubleByteAddressing);
            // low byte, possibly rollover
            low = getTableByteStreamIndex(index + (optionalDoubleByteAddressing + 1));

            rtn[0] = high;
            rtn[1] = low;
          }
         else {
            optionalDoubleByteAddressing = 0;
            // Only the low byte is stored, and the high byte is derived from the connection type
            // when it is nonzero.
            final byte arrayIndexValue = getTableByteStreamIndex(index + output + optionalDoubleByteAddressing);
            // load high.
            final boolean test = isOutputAvailable(output) && (arrayIndexValue != EMPTY_FLAG_BYTE);
            rtn[0] = getHighByteForOutputFlagConnection(output, test);

            // low
            rtn[1] = arrayIndexValue;
          }
         return rtn;
       }
      return NO_CONNECTION_BYTES;

   }

   public byte[] getByteOutputMb1(final byte output) {

      final byte[] rtn = new byte[2];

      if ((output >= 0) && (output < getNumOutputs())) {
         final int index = getStartIndexOfOutputsMb1();

         rtn[0] = getTableByteStreamIndex(index + (output * 2));
         rtn[1] = getTableByteStreamIndex((index + 1) + (output * 2));

       }
      else {

         return NO_CONNECTION_BYTES;

       }

      return rtn;
   }

   /**
    * @param which_output output index
    * @return
    */
   public int[] getIntOutput(final byte which_output) {

      if (isMB1PlusBlock()) {
         return getIntOutputMb1(which_output);
       }
      final int numOutputs = getNumOutputs();
      final int[] rtn = new int[2];

      final int high;
      final int low;
      if ((which_output >= 0) && (which_output < numOutputs)) {
         final int index = 1 + addIfFourDigitModuleID;

         final int optionalDoubleByteAddressing;
         if (_is_mB0Block) {
            optionalDoubleByteAddressing = which_output * 2;
            high = getTableIntStreamIndex(index + optionalDoubleByteAddressing);
            // lowInt byte, possibly rollover
            low = getTableIntStreamIndex(index + (optionalDoubleByteAddressing + 1));

            rtn[0] = high;
            rtn[1] = low;
          }
         else {
            optionalDoubleByteAddressing = 0;
            final int arrayIndexValue = getTableIntStreamIndex(index + which_output + optionalDoubleByteAddressing);
            // load high int value
            final boolean test = isOutputAvailable(which_output) && (arrayIndexValue != EMPTY_FLAG_BYTE_ALT);
            rtn[0] = getHighByteForOutputFlagConnection(which_output, test);

            // low
            rtn[1] = arrayIndexValue;
          }
         return rtn;
       }
      return NO_CONNECTION_INTS;

   }


   /**
    * @param which_output
    * @return
    */
   public int[] getIntOutputMb1(final byte which_output) {

      final int[] rtn = new int[2];

      if ((which_output >= 0) && (which_output < getNumOutputs())) {
         final int index = getStartIndexOfOutputsMb1();

         rtn[0] = getTableIntStreamIndex(index + (which_output * 2));
         rtn[1] = getTableIntStreamIndex((index + 1) + (which_output * 2));

       }
      else {

         return NO_CONNECTION_INTS;

       }
      return rtn;
   }

   /**
    * @return a list of all of the Byte bytestream values corresponding to the flags of this type of block. Index 0 - n of the List represents
    * input number 0 - n.
    */
   public List<byte[]> getByteInputs() {
      final List<byte[]> rtn = new ArrayList<>();

      final int numInputs = getNumInputs();

      // Indices are bytes, so this walk assumes at most 127 inputs.
      for (byte i = 0; i < numInputs; i++) {
         rtn.add(getByteInput(i));

       }
      return rtn;
   }

   /**
    * @return a List of corresponding output bytes.
    */
   public List<byte[]> getByteOutputs() {
      final List<byte[]> rtn = new ArrayList<>();

      final int numOutputs = getNumOutputs();
      for (byte i = 0; i < numOutputs; i++) {
         rtn.add(getByteOutput(i));

       }
      return rtn;
   }

   /**
    * @param which_input
    * @return <code>true</code> if the flag bytes of this input are not both zero.
    */
   public boolean isInputUsed(final byte which_input) {

      final byte[] bytes = getByteInput(which_input);
      // An out-of-range index yields the {-1, -1} constant and so counts as used.
      final boolean rtn = bytes[0] == 0 & bytes[1] == 0;

      return !rtn;

   }

   /**
    * @param numInput
    * @return
    */
   public boolean isInputFree(final byte numInput) {

      return !isInputUsed(numInput);

   }

   /**
    *
    */
   public void printTableByteStream() {
      final int arrayLength = getTableByteStreamLength();

      System.out.print(getClass().getName() + "(" + getX() + ", " + getY() + ") ");
      for (int i = 0; i < arrayLength; i++) {
         final int tableByteStreamIndex = getTableByteStreamIndex(i);
         // toHexString on a sign-extended byte prints eight digits, so -48 prints ffffffd0.
         System.out.print(Integer.toHexString(tableByteStreamIndex) + " ");
       }

      System.out.print(" (");

      for (int i = 0; i < arrayLength; i++) {

         final int tableIntStreamIndex = getTableIntStreamIndex(i);
         System.out.print(Integer.toHexString(tableIntStreamIndex) + " ");
       }

      System.out.print(" )");

      System.out.println();
   }


   /**
    *
    */
   public void printTableIntStream() {
      final int arrayLength = getTableIntStreamLength();

      System.out.print(getClass().getName() + "(" + getX() + ", " + getY() + ") ");
      for (int i = 0; i < arrayLength; i++) {
         final int tableIntStreamIndex = getTableIntStreamIndex(i);
         System.out.print(Integer.toHexString(tableIntStreamIndex) + " ");
       }

      System.out.print(" (");

      for (int i = 0; i < arrayLength; i++) {

         final int tableIntStreamIndex = getTableIntStreamIndex(i);
         System.out.print(Integer.toHexString(tableIntStreamIndex) + " ");
       }

      System.out.print(" )");

      System.out.println();
   }

   /**
    *
    */
   public void printPositionByteStream() {
      for (final byte element : positionByteStream) {
         System.out.print(element + " ");
       }

      System.out.println();
   }

   /**
    * @param blockManager
    */
   public void setBlockManager(final BlockWorkspace blockManager) {
      this.blockManager = blockManager;
   }

   /**
    * @return the table bytestream as hex values separated by spaces.
    */
   public String getTableByteStreamAsString() {
      final int arrayLength = getTableByteStreamLength();
      final StringBuilder builder = new StringBuilder();
      for (int i = 0; i < arrayLength; i++) {
         builder.append(Integer.toHexString(getTableByteStreamIndex(i))).append(' ');
       }
      return builder.toString();
   }

   /**
    * @return the length of the array containing information about a particular block.
    */
   public abstract int getPhysicalInputSize();

   /**
    * @return the length of the array containing information about a particular block.
    */
   public abstract int getPhysicalOutputSize();

   /**
    * @return the type of Pilz block based on this format.
    */
   public abstract short getPhysicalModuleID();

   /**
    * @return
    */
   protected abstract TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteBytestream, byte[] positionByteBytestream);

   /**
    * Clones a default block from the given streams, for the default block catalogs outside this
    * package (DefaultBlocks).
    */
   public static TableBlock2 cloneDefaultBlock(final BlockStream defaultBlock, final BlockWorkspace blockManager, final byte[] tableByteBytestream, final byte[] positionByteBytestream) {
      return defaultBlock.cloneBlock(blockManager, tableByteBytestream, positionByteBytestream);
   }

   /**
    * @param blockManager
    * @return
    */
   public TableBlock2 getCloneOfBlock(final BlockWorkspace blockManager) {
      return cloneBlock(blockManager, ByteStreamUtils.copyBytes(getTableByteStream()), ByteStreamUtils.copyBytes(getPositionByteStream()));
   }

   /**
    * @return the internal name of the block
    */
   public abstract String getInternalBlockName();

   /**
    * Populate regular byte stream, as opposed to GUI represented stream of integers. This function is supposed to keep Byte and Int stream
    * consistent.
    *
    * @param index of byte stream
    * @param value byte
    */
   public void setTableByteStreamIndex(final int index, final byte value) {
      _tableByteStream[index] = value;
      // The signed value is stored in the int stream too, so a byte of 0xC8 reads as -56 there
      // until the stream is formatted.
      setTableIntStreamIndex(index, value);
   }

   /**
    *
    * @param index
    * @param array
    */
   public void setArrayIntoTableByteStream(final int index, final byte[] array) {
      for (int i = 0; i < array.length; i++) {
         setTableByteStreamIndex(index + i, array[i]);
       }

   }

   /**
    * @param index
    * @return
    */
   protected byte getTableByteStreamIndex(final int index) {
      return getTableByteStream()[index];
   }

   /**
    * @return the length of the table bytestream array.
    *
    */
   protected int getTableByteStreamLength() {
      return getTableByteStream().length;
   }

   /**
    * @return the length of the table bytestream array.
    */
   protected int getTableIntStreamLength() {
      // This uses the byte stream length, and both arrays are expected to match.
      return getTableByteStream().length;
   }

   /**
    * @param index
    * @return
    */
   protected byte getPositionByteStreamIndex(final int index) {
      return positionByteStream[index];
   }

   /**
    * Side effect is that this may set the GUI stream in addition to the regular byte stream.
    *
    * @param bytes
    * @param generateIntBytes
    */
   protected void setTableByteStream(final byte[] bytes, final boolean generateIntBytes) {
      _tableByteStream = bytes;

      // The int array is created only once. A later replacement stream must not be longer than the
      // first one, or writes past the old length fail.
      if (_tableIntStream == null) {

         _tableIntStream = new int[bytes.length];
       }

      if (generateIntBytes) {
         for (int i = 0; i < bytes.length; i++) {
            // Values are copied signed, and formatGUIIntStream later turns low bytes into 0..255.
            _tableIntStream[i] = _tableByteStream[i];

          }
       }
   }

   /**
    * @return
    */
   public int[] getTableIntStream() {
      return _tableIntStream;
   }

   /**
    * Should be invoked always on the table byte stream in parallel with the corresponding byte stream.
    *
    * @param index a valid index in the <code>tableByteStream</code> corresponding to an integer value.
    */
   public int getTableIntStreamIndex(final int index) {
      return _tableIntStream[index];
   }

   /**
    * @param index
    * @param intValue 0 - 255 represented by a signed integer
    */
   public void setTableIntStreamIndex(final int index, final int intValue) {
      _tableIntStream[index] = intValue;
   }

   /**
    * @return the diagnostic module id, zero for blocks that are not mB1+.
    *
    */
   public byte getDiagnosticModuleID() {
      byte diagnosticValue = 0;
      final boolean mB1PlusBlock = isMB1PlusBlock();
      if (mB1PlusBlock) {
         // For mB1+ blocks, table byte 4 holds the diagnostic id, after module id bytes 0-1 and
         // unique id bytes 2-3.
         final int arrayIndex = getTableByteStreamIndex(4);
         diagnosticValue = (byte) arrayIndex;
       }
      return diagnosticValue;

   }

   /**
    * @param diag the diagnostic id, -1 is stored as 0
    */
   public void setmB1PlusDiagnosticID(int diag) {
      if (diag == -1) {
         diag = 0;
       }
      // This is written without checking isMB1PlusBlock. Values above 127 wrap, so 200 is stored
      // and read back as -56.
      setTableByteStreamIndex(4, (byte) diag);
   }

   /**
    * @param output
    */
   public void setOutputNegated(final byte output) {
      // There is no range check, so an index outside the array throws.
      outputNegation[output] = true;
   }

   public boolean isOutputNegated(final byte output) {
      // Only the upper bound is checked, so a negative index throws.
      if (output >= getNumOutputs()) {
         return false;
       }
      return outputNegation[output];
   }

   public void printInputNegations() {
      for (int i = 0; i < inputNegation.length; i++) {
         System.out.println("input " + i + " negated: " + this.inputNegation[i]);
       }
   }

   @Override
   public Object clone() throws CloneNotSupportedException {
      // Object.clone copies fields shallowly, so the clone shares the stream and negation arrays
      // with this block.
      return super.clone();
   }

   /**
    * Clears the flag bytes of an input.
    *
    * @param input
    */
   public void resetByteInput(final byte input) {
      setByteInput(input, EMPTY_FLAG_BYTE, EMPTY_FLAG_BYTE);
   }

   /**
    * @param input
    */
   public void resetIntInput(final byte input) {
      setIntInput(input, 0, 0);
   }

   /**
    *
    * @param output
    */
   public void resetByteOutput(final byte output) {
      setByteOutput(output, EMPTY_FLAG_BYTE, EMPTY_FLAG_BYTE);

   }

   /**
    *
    * @param output
    */
   public void resetIntOutput(final byte output) {
      setIntOutput(output, 0, 0);
   }

   /**
    * @return the table bytestream
    */
   public byte[] getTableByteStreamWithoutLevel3Parameters() {

      return getTableByteStream();
   }

   /**
    * @return the level 3 bytestream
    */
   public byte[] getLevel3ByteStream() {
   
      return ByteStreamUtils.EMPTY_BYTES;
   
   }

   public SafetyBlockType getBlockType() {
      LOG.trace("getBlockType " + this);
      // The base class returns null, so the icon byte stays 0 unless a subclass overrides this.
      return null;
   }

   /**
    * @return whether block supports delay time changes
    */
   public boolean supportsDelayTimeChanges() {
      return false;
   }

   /**
    * @return the value
    */
   public short getBounceDuration() {
      return 0;
   }

   /**
    * Supports and four digit module id and so typically two parameter bytes for logic elements.
    *
    * @return
    */
   public boolean supportsDoubleByteAddressing() {
      // Double-byte addressing applies to ids above 13056, or to any mB1+ block.
      return getPhysicalModuleID() > DOUBLE_BYTE_ADDRESSING_THRESHOLD || isMB1PlusBlock();

   }

   /**
    * @return whether this is a mB0 block.
    */
   public boolean is_mB0Block() {
      // The high byte of the module id selects mB0: 54 covers ids 13824..14079 and 102 covers
      // 26112..26367.
      final byte high = (byte) (getPhysicalModuleID() >> 8);
      return (high == BYTE_54) || (high == BYTE_102);
   }

   /**
    * @return
    */
   public boolean isFourDigitModuleIDForTableByteStream() {
      if (isMB1PlusBlock()) {
         return true;
      } else {
         // This relies on byte 0 already holding the module id.
         final byte value = getTableByteStreamIndex(0);
         final boolean extendedByte = BlockStreamUtil.isExtendedByte(value);
         return extendedByte;
      }
   }

   /**
    * Depending on the logic, different outputs can support different logic.
    *
    * @param output
    * @return the connection type this output can support.
    */
   public ConnectionType2 getConnectionTypeOnOutput(@SuppressWarnings("unused") final byte output) {
      return ConnectionType2.SAFE_ONLY;
   }

   /**
    * Depending on the logic, different inputs can support different logic.
    *
    * @param input
    * @return the connection type this input can support.
    */
   public ConnectionType2 getConnectionTypeOnInput(@SuppressWarnings("unused") final byte input) {
      return ConnectionType2.SAFE_ONLY;
   }

   /**
    * @param inputs
    */
   public void setInputNegation(final boolean[] inputs) {
      inputNegation = inputs;

   }

   /**
    * @return negations of each input.
    */
   public boolean[] getInputNegation() {
      return inputNegation;

   }

   /**
    * @param input
    * @param usesAmpNozCompatible
    * @return
    */
   public byte getHighByteForInputFlagConnection(final int input, final boolean usesAmpNozCompatible) {
      if (usesAmpNozCompatible) {
         return supportsNumericInputAtInput((byte) input) ? NUMERIC_FLAG_HIGH_BYTE : STANDARD_FLAG_HIGH_BYTE;
       } else {
         return 0;
       }
   }

   /**
    * @param output
    * @param usesAmpNozCompatible
    * @return
    */
   public byte getHighByteForOutputFlagConnection(final int output, final boolean usesAmpNozCompatible) {
      if (usesAmpNozCompatible) {
         return supportsNumericOutputAtOutput((byte) output) ? NUMERIC_FLAG_HIGH_BYTE : STANDARD_FLAG_HIGH_BYTE;
       } else {
         return 0;
       }
   }

   /**
    * @param inputBusIndex
    * @return <code>true</code> only if an input <b>is connected</b> to a "Standard" output.
    */
   public boolean isConnectedToAStandardInput(final byte inputBusIndex) {


      boolean ret = false;

      if (supportsStandardInputAtInput(inputBusIndex)) {

         final byte[] inputBytes = getByteInput(inputBusIndex);

         if (isInputConnected(inputBusIndex)) {

            // Group three holds the standard flag high byte and its rollover range, so a connected
            // input whose high byte lies there is not reported.
            if (!isRolloverGroupThree(inputBytes[0])) {
               ret = true;

               LOG.trace(this + "isConnectedToAStandardInput -> inputBytes = [" + inputBytes[0] + ", " + inputBytes[1] + "]");
            }
         }
      }
      return ret;

   }

   /**
    * @param inputIndex
    * @return
    */
   public boolean supportsStandardInputAtInput(final byte inputIndex) {
      final ConnectionType2 connectionTypeOnInput = getConnectionTypeOnInput(inputIndex);
      if (connectionTypeOnInput == ConnectionType2.SAFE_OR_STANDARD || connectionTypeOnInput == ConnectionType2.STANDARD_ONLY) {
         return true;
       }
      return false;
   }

   /**
    * @param inputIndex
    * @return
    */
   public boolean supportsNumericInputAtInput(final byte inputIndex) {

      // Without a block manager no input counts as numeric, whatever getConnectionTypeOnInput
      // returns. The output counterpart has no such check.
      if (getBlockManager() == null) {
         return false;
       }
      if (getConnectionTypeOnInput(inputIndex) == ConnectionType2.NUMERIC) {
         return true;
       }
      return false;
   }

   /**
    * @return whether the block uses a filter time.
    */
   public boolean withFilterTime() {

      return true;

   }

   /**
    * @return If this is a mB1+ block.
    */
   public boolean isMB1PlusBlock() {
      return false;// default to false, since not all blocks here can be mB1+
   }

   /**
    * @return If this is a mBXPlus block.
    */
   public boolean isMBXPlusBlock() {
      return false;// default; see overrides
   }

   /**
    * @return the unique id, zero for blocks that are not mB1+.
    */
   public int getUniqueId() {
      int rtn;
      if (isMB1PlusBlock()) {
         final byte firstByte = getTableByteStreamIndex(2);
         final byte secondByte = getTableByteStreamIndex(3);
         rtn = ByteStreamUtils.bytesToUnsignedShort(firstByte, secondByte);
       }
      else {
         rtn = 0;
       }

      return rtn;
   }

   /**
    * @param uniqueId
    */
   public void setUniqueId(final int uniqueId) {
      // The id is read back unsigned, so 0..65535 round-trips. It is written without checking
      // isMB1PlusBlock.
      final byte[] value = ByteStreamUtils.shortToBytes(uniqueId);
      setTableByteStreamIndex(2, value[0]);
      setTableByteStreamIndex(3, value[1]);

   }

   /**
    * Copies the input flags of another block.
    *
    * @param block that we copy the flags from.
    */
   public void setInputFlags(final BlockStream block) {
      final List<byte[]> byteInputs = block.getByteInputs();
      final int size = byteInputs.size();
      for (byte i = 0; i < size; i++) {
         // Only indices valid on the source block are copied. Outside mB1+ mode this block's
         // setByteInput is not range checked, so this block must have at least as many inputs.
         final boolean inputAvailable = block.isInputAvailable(i);
         if (inputAvailable) {
            final byte[] flags = byteInputs.get(i);
            setByteInput(i, flags[0], flags[1]);

          }
       }

   }

   public void setOutputFlags(final BlockStream block) {
      final List<byte[]> byteOutputs = block.getByteOutputs();
      final int size = byteOutputs.size();
      for (byte i = 0; i < size; i++) {
         final boolean outputAvailable = block.isOutputAvailable(i);
         if (outputAvailable) {
            final byte[] flags = byteOutputs.get(i);
            setByteOutput(i, flags[0], flags[1]);

          }
       }

   }

   /**
    *
    */
   public void formatGUIIntStream() {
      // Repeating this leaves the values unchanged, since low values already in 0..255 are kept as
      // they are.
      formatIntInputs();
      formatIntOutputs();
   }

   public boolean isInputAvailable(final byte input) {

      if ((input > -1) && (input < getNumInputs())) {
         return true;
       } else {
         return false;
       }
   }

   public boolean isOutputAvailable(final byte output) {
      if ((output > -1) && (output < getNumOutputs())) {
         return true;
       } else {
         return false;
       }
   }

   /**
    * Formats input values so that the low value is unsigned.
    */
   public void formatIntInputs() {
      final int numInputs = getNumInputs();
      for (byte i = 0; i < numInputs; i++) {
         final int[] inputByteFlags = getIntInput(i);
         int glow = inputByteFlags[1];
         final int ghigh = inputByteFlags[0];
         if (glow < 0) {
            // For example, -56 becomes 200.
            glow = glow + 256;// need unsigned byte.
          }

         // In single-byte mode setIntInput stores only the low value, so the derived high byte is
         // not written back.
         setIntInput(i, ghigh, glow);
       }
   }

   /**
    * formats output bytes, with high and low info
    */
   public void formatIntOutputs() {
      final int numOutputs = getNumOutputs();
      for (byte output = 0; output < numOutputs; output++) {
         final int[] outputBytes = getIntOutput(output);
         final int ghigh = outputBytes[0];
         int glow = outputBytes[1];
         // solve signed to unsigned int problem for low byte
         if (glow < 0) {
            glow = glow + 256;// need unsigned byte.
          }
         // now set
         setIntOutput(output, ghigh, glow);
       }
   }

   /**
    * @return int representation of a connection flag, -1 for disabled I/O, -100 for invalid bytes.
    */
   public int convertTwoByteFlagToInt(final byte highByteUnsigned, final byte lowByteUnsigned) {
      final byte high = highByteUnsigned;
      int low = lowByteUnsigned;

      // quick test for IO disabled
      if (isMb1IO_Disabled(low, high)) {
         return -1;
       }

      // The flag value is low + 256 times the group offset, so high -47 with low 5 gives 5 + 256 *
      // 1 = 261. An unknown high byte gives offset -1, so the result is low - 256.
      if (low < 0) {
         low = low + 256;

       }

      if (low < 256) {
         return low + (256 * convertHighValueToRolloverInt(highByteUnsigned));
       }
      System.out.println("INVALID BYTES FOR CONNECTION FLAG. EXAMINE AMPNOZTableBlock.convertTwoByteFlagToInt");
      System.out.println("high byte " + high + ", low byte " + low);
      return -100;
   }

   /**
    * @return int representation of a connection flag, -1 for disabled I/O.
    */
   public int convertTwoIntFlagToInt(final int highByteUnsigned, final int lowByteUnsigned) {
      int high = highByteUnsigned;
      final int low = lowByteUnsigned;
      // Values of 256 and more are already full flag numbers, and they are returned before the
      // disabled test.
      if (low >= 256) {
         return low;// allows for > 256 flags
       }
      // quick test for IO disabled
      if (isMb1IO_Disabled(low, high)) {
         return -1;
       }
      int lowj = low;
      if (lowj < 0) {
         lowj = lowj + 256;

       }
      high = convertHighValueToRolloverInt(high);
      final int rtnValue = lowj + (256 * high);
      return rtnValue;
   }

   /**
    *
    * @param highInt
    * @return the rollover group offset of a high byte, -1 for an unknown byte.
    */
   public int convertHighValueToRolloverInt(final int highInt) {

      // Group one (-64 and -63..-59) gives 0..5, group three (-48 and -47..-38) gives 0..10, and
      // group two (-54 and -53..-49) gives 0..5. The ranges don't overlap, so the test order
      // doesn't change the result.
      if ((highInt == 0) || (highInt == -16) || (highInt == -32)) {
         return 0;

       }
      else if (isRolloverGroupOne((byte) highInt)) {
         return highInt + Math.abs(BlockStream.ROLLOVER_BYTE_ONE);
       }
      else if (isRolloverGroupThree((byte) highInt)) {
         return highInt + Math.abs(BlockStream.STANDARD_FLAG_HIGH_BYTE);
       }
      else if (isRolloverGroupTwo((byte) highInt)) {
         return highInt + Math.abs(BlockStream.NUMERIC_FLAG_HIGH_BYTE);

       }
      else {

         System.out.println("INCORRECT BYTE PASSED TO AMPNOZTableBlock.convertHighIntToRolloverValue: " + highInt);

         return -1;

       }

   }


   /**
    * @param val byte
    * @return <code>true</code> if val is in the range -47 to -38
    */
   protected static boolean isRolloverRangeOne(final int val) {

      if ((val >= -47) && (val <= -38)) {
         return true;
       }
      return false;
   }

   /**
    * @param val byte
    * @return <code>true</code> if val is in the range -63 to -59
    */
   protected static boolean isRolloverRangeTwo(final int val) {

      if ((val >= -63) && (val <= -59)) {
         return true;
       }
      return false;
   }

   /**
    * @param val byte
    * @return <code>true</code> if val is in the range -53 to -49
    */
   protected static boolean isRolloverRangeThree(final int val) {
      if ((val >= -53) && (val <= -49)) {
         return true;
       }
      return false;
   }

   /**
    * @param low
    * @param high
    * @return true if the mB1 bytes represent disabled I/O.
    */
   private boolean isMb1IO_Disabled(final int low, final int high) {
      boolean retVal = false;
      if (isMB1PlusBlock()) {
         // I/O counts as disabled only on mB1+ blocks, and only for these two code pairs.
         if ((high == BlockCodes.CODE_ARRAY_0M1[0]) && (low == BlockCodes.CODE_ARRAY_0M1[1])) {
            retVal = true;
          } else if ((high == BlockCodes.CODE_ARRAY_01[0]) && (low == BlockCodes.CODE_ARRAY_01[1])) {
            retVal = true;
          }
       }
      return retVal;
   }

   /**
    * @return the bytestream length computed from the physical sizes and module id.
    */
   public int getTableBytestreamLength() {
      // This must match the length computed in the constructor.
      return getPhysicalInputSize() + getPhysicalOutputSize() + ((((getPhysicalModuleID() <= BlockStream.MB1_MODULE_ID_LIMIT) &&
            (!isMB1PlusBlock())) ? 1 : 2));

   }

   /**
    * @return the index in the byte stream where the inputs begin.
    */
   public int getStartIndexOfInputsMb1() {
      // Subclasses that report mB1+ must override this, since index -1 would throw on the first
      // access.
      return -1;

   }

   /**
    * @return the index in the byte stream where the outputs begin.
    */
   public int getStartIndexOfOutputsMb1() {
      return -1;

   }

   /**
    * @param val
    * @return
    */
   public byte getHighByteForOver256Flags(final int val) {
      // This is the inverse of group three: 300 gives -48 + 1 = -47, which
      // convertHighValueToRolloverInt maps back to 1. Values from 2816 upward give bytes outside
      // that range.
      final byte retVal = (byte) (-48 + (byte) (val / 256));
      return retVal;
   }

   /**
    * This is checked after <code>isInputAvailable</code>.
    *
    * @param inputIndex
    * @return <code>true</code> if an input is connected
    */
   public boolean isInputConnected(final byte inputIndex) {
      // isInputUsed alone counts an out-of-range index as used, so availability is tested first to
      // exclude it.
      return isInputAvailable(inputIndex) && isInputUsed(inputIndex);
   }

   // Rollover methods

   /**
    * @param byteVal
    * @return <code>true</code> is valid byte for rollover group one
    */
   public static boolean isRolloverGroupOne(final byte byteVal) {
      return (byteVal == BlockStream.ROLLOVER_BYTE_ONE) || (BlockStream.isRolloverRangeTwo(byteVal));
   }

   /**
    * @param byteVal
    * @return
    *
    */
   public static boolean isRolloverGroupTwo(final byte byteVal) {
      return (byteVal == BlockStream.NUMERIC_FLAG_HIGH_BYTE) || (BlockStream.isRolloverRangeThree(byteVal));
   }

   /**
    * @param byteVal
    * @return
    */
   public static boolean isRolloverGroupThree(final byte byteVal) {
      return (byteVal == BlockStream.STANDARD_FLAG_HIGH_BYTE) || (BlockStream.isRolloverRangeOne(byteVal));
   }

   /**
    * @return <code>_couplingType </code>
    */
   public ConnectionKind getCouplingType() {
      return _couplingType;
   }

   /**
    * @param type - Coupling type of the block.
    */
   public void setCouplingType(final ConnectionKind type) {
      _couplingType = type;
   }

   /**
    * @param visibilityElement
    */
   public void setNegationType(final ElementVisibility visibilityElement) {
      _negationType = visibilityElement;
      
   }

   /**
    * @return the negation type
    */
   public ElementVisibility getNegationType() {
      
      return _negationType;
      
   }

   /**
    * @return <code>false</code> always, except when overriden in subclass
    */
   public boolean isStandardBlock() {
      
      return false;
   }

   /**
    * @param b
    */
   public void setStandardBlock(final boolean b) {
      
   }

   /**
    * @param blockManager
    * @param bs
    * @param isSafety
    */
   public void setNegationType(final BlockWorkspace blockManager, final boolean[] bs, final boolean isSafety) {
      
   }

   /**
    * @return <tt>true</tt> if the output supports numeric connections.
    */
   public boolean supportsNumericOutputAtOutput(final byte output) {
      
      if (getConnectionTypeOnOutput(output) == ConnectionType2.NUMERIC) {
         return true;
       }
      return false;
   }

   /**
    * Releases the references held by this block.
    */
   @SuppressWarnings("removal")
   @Override
   protected void finalize() throws Throwable {
      
      try {

         _tableByteStream = null;
         _tableIntStream = null;
         positionByteStream = null;
         inputNegation = null;
         outputNegation = null;
         blockManager = null;

       }
      finally {
         
         super.finalize();
       }
   }

}

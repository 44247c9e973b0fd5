/*
 * Holds one encoder's unit-conversion and placement settings and turns them into a flat byte
 * record and back. getConfigByteStream writes a four-byte header (hardware position, axis, two
 * unit flags), then a time block and a mechanical block, each with two 4-byte unit amounts, a size
 * byte and the encoded unit name. fromByteStream walks the same layout with a running index and
 * builds a new instance through the full constructor. The copy constructor, also used by clone,
 * builds fresh ConversionData objects, while the full constructor keeps the ones it is handed.
 */
package com.dravera.ie.mpnoz.middleware.config;

import com.dravera.ie.mpnoz.model.units.ConversionData;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.Encodings;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class EncoderConfiguration implements Serializable, Cloneable {

  private static final long serialVersionUID = 4591892940059874278L;

  private boolean _areUserDefinedUnitsUsedForPosition = false;

  private boolean _areUserDefinedUnitsUsedForSpeed = false;

  private ConversionData _mechanicalConversionData;

  private ConversionData _timeConversionData;

  private byte _hardwarePosition;

  private byte _axis;

  public EncoderConfiguration(
      ConversionData mechanicalConversionData,
      ConversionData timeConversionData,
      boolean areUserDefinedUnitsUsedForPosition,
      boolean areUserDefinedUnitsUsedForSpeed,
      byte hardwarePosition,
      byte axis
  ) {
    // The passed ConversionData references are stored as they are, so later changes the caller
    // makes to them show through the getters and in the byte stream.
    _mechanicalConversionData = mechanicalConversionData;
    _timeConversionData = timeConversionData;

    _areUserDefinedUnitsUsedForPosition = areUserDefinedUnitsUsedForPosition;
    _areUserDefinedUnitsUsedForSpeed = areUserDefinedUnitsUsedForSpeed;
    _hardwarePosition = hardwarePosition;
    _axis = axis;
  }

  /**
   * Copies field by field into new ConversionData objects rather than sharing the source's, so a
   * copy can be changed on its own. Both of the source's conversion objects must be non-null, or
   * the first getter chain throws NullPointerException.
   */
  public EncoderConfiguration(EncoderConfiguration source) {
    _mechanicalConversionData = new ConversionData();
    _mechanicalConversionData
        .setAmountOfDefaultUnits(source
            .getMechanicalConversionData()
            .getAmountOfDefaultUnits());
    _mechanicalConversionData
        .setAmountOfUserDefinedUnits(source
            .getMechanicalConversionData()
            .getAmountOfUserDefinedUnits());
    _mechanicalConversionData.setUserDefinedUnitName(
        source
            .getMechanicalConversionData()
            .getUserDefinedUnitName());

    _timeConversionData = new ConversionData();
    _timeConversionData
        .setAmountOfDefaultUnits(source
            .getTimeConversionData()
            .getAmountOfDefaultUnits());
    _timeConversionData
        .setAmountOfUserDefinedUnits(source
            .getTimeConversionData()
            .getAmountOfUserDefinedUnits());
    _timeConversionData.setUserDefinedUnitName(
        source
            .getTimeConversionData()
            .getUserDefinedUnitName());

    _areUserDefinedUnitsUsedForPosition =
        source.areUserDefinedUnitsUsedForPosition();
    _areUserDefinedUnitsUsedForSpeed =
        source.areUserDefinedUnitsUsedForSpeed();

    _hardwarePosition = source.getHardwarePosition();
    _axis = source.getAxis();
  }

  public ConversionData getMechanicalConversionData() {
    return _mechanicalConversionData;
  }

  public ConversionData getTimeConversionData() {
    return _timeConversionData;
  }

  public boolean areUserDefinedUnitsUsedForPosition() {
    return _areUserDefinedUnitsUsedForPosition;
  }

  public boolean areUserDefinedUnitsUsedForSpeed() {
    return _areUserDefinedUnitsUsedForSpeed;
  }

  public byte getHardwarePosition() {
    return _hardwarePosition;
  }

  public byte getAxis() {
    return _axis;
  }

  public void setHardwarePosition(byte hardwarePosition) {
    this._hardwarePosition = hardwarePosition;
  }

  public void setAxis(byte axis) {
    this._axis = axis;
  }

  /**
   * Byte layout: offset 0 is hardware position plus 2, 1 is axis, 2 is the speed flag and 3 the
   * position flag (1 or 0). The time block follows, then the mechanical block, each holding four
   * bytes of user-defined amount, four bytes of default amount, one size byte and the name bytes.
   * With a 3-character time name the mechanical block starts at 13 + 6 = 19.
   */
  public byte[] getConfigByteStream() {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    ByteStreamCodec encoding = Encodings.UNICODE_ENCODING;

    // fromByteStream subtracts the same 2, and byte arithmetic wraps both ways: 126 is written as
    // -128 and read back as (byte)(-130), which is 126.
    byte h = (byte) (getHardwarePosition() + 2);
    byte[] byteHWPOS = new byte[] { h };
    baos.write(byteHWPOS, 0, byteHWPOS.length);

    byte[] byteAxis = new byte[] { (getAxis()) };
    baos.write(byteAxis, 0, byteAxis.length);

    int i =
        areUserDefinedUnitsUsedForSpeed() ? 1 : 0;
    byte[] byteAreUserDefinedUnitsUsedForSpeed = new byte[] { (byte) i };
    baos.write(
        byteAreUserDefinedUnitsUsedForSpeed,
        0,
        byteAreUserDefinedUnitsUsedForSpeed.length);

    i =
        areUserDefinedUnitsUsedForPosition()
            ? 1
            : 0;
    byte[] byteAreUserDefinedUnitsUsedForPosition =
        new byte[] { (byte) i };
    baos.write(
        byteAreUserDefinedUnitsUsedForPosition,
        0,
        byteAreUserDefinedUnitsUsedForPosition.length);

    // The long amount is narrowed to int here, so only its low 32 bits reach the stream.
    byte[] byteTime =
        ByteStreamUtils.intToBytes((int)
            getTimeConversionData().getAmountOfUserDefinedUnits());
    baos.write(byteTime, 0, byteTime.length);

    byteTime =
        ByteStreamUtils.intToBytes((int)
            getTimeConversionData().getAmountOfDefaultUnits());
    baos.write(byteTime, 0, byteTime.length);

    // The size byte is twice the character count, and the reader uses it as the byte length of the
    // name; for example "mm" gives 4, and a null name gives 0. The (byte) cast keeps only the low
    // 8 bits, so a 70-character name gives 140, which is stored as -116.
    i =
        getTimeConversionData().getUserDefinedUnitName() == null ? 0
            : getTimeConversionData().getUserDefinedUnitName().length();
    i = i * 2;
    byte[] byteTimeNameSize = new byte[] { (byte) i };
    baos.write(byteTimeNameSize, 0, byteTimeNameSize.length);

    byteTime =
        encoding
            .convertStringToBytes(
                getTimeConversionData().getUserDefinedUnitName());
    baos.write(byteTime, 0, byteTime.length);

    // The mechanical block repeats the time block's layout: user-defined amount, default amount,
    // size byte, then name bytes.
    byte[] byteMechanic =
        ByteStreamUtils
            .intToBytes((int) getMechanicalConversionData()
                .getAmountOfUserDefinedUnits());
    baos.write(byteMechanic, 0, byteMechanic.length);

    byteMechanic =
        ByteStreamUtils.intToBytes((int)
            getMechanicalConversionData()
                .getAmountOfDefaultUnits());
    baos.write(byteMechanic, 0, byteMechanic.length);

    i =
        getMechanicalConversionData().getUserDefinedUnitName() == null ? 0
            : getMechanicalConversionData()
                .getUserDefinedUnitName()
                .length();
    i = i * 2;
    byte[] byteMechanicNameSize = new byte[] { (byte) i };
    baos.write(byteMechanicNameSize, 0, byteMechanicNameSize.length);

    byteMechanic =
        encoding
            .convertStringToBytes(
                getMechanicalConversionData().getUserDefinedUnitName());
    baos.write(byteMechanic, 0, byteMechanic.length);

    return baos.toByteArray();
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone() {
    // Builds through the copy constructor instead of Object.clone, so the ConversionData objects
    // are duplicated rather than shared.
    return new EncoderConfiguration(this);
  }

  /**
   * Reads the layout of getConfigByteStream with a running index i and no length checks, so an
   * array that is too short ends in ArrayIndexOutOfBoundsException. The two name sizes are read as
   * signed bytes and decide where later fields start.
   */
  public static EncoderConfiguration fromByteStream(byte[] rawData) {

    ByteStreamCodec encoding = Encodings.UNICODE_ENCODING;

    ConversionData mechanicalConversionData = new ConversionData();
    ConversionData timeConversionData = new ConversionData();
    boolean areUserDefinedUnitsUsedForPosition;
    boolean areUserDefinedUnitsUsedForSpeed;
    byte hardwarePosition;
    byte axis;

    int i = 0;
    int j;
    hardwarePosition = (byte) (rawData[i] - 2);
    i++;
    axis = rawData[i];
    i++;
    // The third byte, written from the speed flag, lands in the local named for position, and that
    // local is passed as the speed argument at the end. The fourth byte goes the same way, so each
    // flag returns to the field it came from. Only the value 1 gives true; any other byte gives
    // false.
    j = rawData[i];
    if (Byte.valueOf((byte) j).byteValue() == 1) {
      areUserDefinedUnitsUsedForPosition = true;
    } else {
      areUserDefinedUnitsUsedForPosition = false;
    }

    i++;
    j = rawData[i];
    if (Byte.valueOf((byte) j).byteValue() == 1) {
      areUserDefinedUnitsUsedForSpeed = true;
    } else {
      areUserDefinedUnitsUsedForSpeed = false;
    }

    byte[] temp;
    i++;
    // Each 4-byte amount is copied out and widened by bytesToUnsignedLong; the time user-defined
    // amount sits at offset 4 and the default amount at 8.
    temp = new byte[4];
    temp[0] = rawData[i];
    temp[1] = rawData[i + 1];
    temp[2] = rawData[i + 2];
    temp[3] = rawData[i + 3];
    timeConversionData
        .setAmountOfUserDefinedUnits(ByteStreamUtils
            .bytesToUnsignedLong(temp[0], temp[1], temp[2], temp[3]));

    i += 4;
    temp = new byte[4];
    temp[0] = rawData[i];
    temp[1] = rawData[i + 1];
    temp[2] = rawData[i + 2];
    temp[3] = rawData[i + 3];
    timeConversionData
        .setAmountOfDefaultUnits(ByteStreamUtils
            .bytesToUnsignedLong(temp[0], temp[1], temp[2], temp[3]));

    i += 4;
    // The size byte sits at offset 12 and the name starts right after it. i then skips 1 + size
    // bytes, so a size of 6 moves i from 12 to 19 for the mechanical block.
    byte time_name_size = rawData[i];
    timeConversionData.setUserDefinedUnitName(
        encoding
            .convertBytesToString(rawData, time_name_size, i + 1));

    i = i + 1 + time_name_size;
    temp = new byte[4];
    temp[0] = rawData[i];
    temp[1] = rawData[i + 1];
    temp[2] = rawData[i + 2];
    temp[3] = rawData[i + 3];
    mechanicalConversionData
        .setAmountOfUserDefinedUnits(ByteStreamUtils
            .bytesToUnsignedLong(temp[0], temp[1], temp[2], temp[3]));

    i += 4;
    temp = new byte[4];
    temp[0] = rawData[i];
    temp[1] = rawData[i + 1];
    temp[2] = rawData[i + 2];
    temp[3] = rawData[i + 3];
    mechanicalConversionData
        .setAmountOfDefaultUnits(ByteStreamUtils
            .bytesToUnsignedLong(temp[0], temp[1], temp[2], temp[3]));

    i += 4;

    byte mech_name_size = rawData[i];
    mechanicalConversionData.setUserDefinedUnitName(
        encoding
            .convertBytesToString(rawData, mech_name_size, i + 1));

    // The third and fourth arguments are given in the order speed, position to match how the
    // locals were filled above.
    return new EncoderConfiguration(
        mechanicalConversionData,
        timeConversionData,
        areUserDefinedUnitsUsedForSpeed,
        areUserDefinedUnitsUsedForPosition,
        hardwarePosition,
        axis);
  }

}

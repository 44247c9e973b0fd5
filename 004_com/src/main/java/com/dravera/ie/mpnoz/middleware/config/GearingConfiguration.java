/*
 * Holds a gearing ratio, made of a type plus motor and load values each limited to 0..10000,
 * together with the axis and hardware position it applies to. It turns this into an 11-byte record
 * and back. The main constructor enforces the range, and fromByteStream reads fixed offsets and
 * goes through that constructor, so parsing a record with an out-of-range value throws
 * IllegalArgumentException. The copy constructor, used by clone, copies the fields without checks
 * and relies on the source having passed them.
 */
package com.dravera.ie.mpnoz.middleware.config;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

public class GearingConfiguration implements Serializable, Cloneable {

  private static final long serialVersionUID = 7923545156078262729L;

  private GearingType _gearingType;

  /**
   * motor value must be between 0 and 10000.
   */
  private int _motorValue;

  /**
   * load value must be between 0 and 10000.
   */
  private int _loadValue;

  private byte _axis;

  private byte _hardwarePosition;

  public GearingConfiguration(
      GearingType gearingType,
      int motorValue,
      int loadValue,
      byte axis,
      byte hardwarePosition
  ) {
    // The bounds are inclusive: 0 and 10000 pass, while -1 and 10001 throw.
    if (motorValue < 0 || motorValue > 10000)
      throw new IllegalArgumentException(
          "Motor value must fall between 0 and 10000");
    if (loadValue < 0 || loadValue > 10000)
      throw new IllegalArgumentException(
          "Load value must fall between 0 and 10000");
    _gearingType = gearingType;
    _motorValue = motorValue;
    _loadValue = loadValue;
    _axis = axis;
    _hardwarePosition = hardwarePosition;
  }

  public GearingConfiguration(GearingConfiguration source) {
    _gearingType = source.getGearingType();
    _motorValue = source.getMotorValue();
    _loadValue = source.getLoadValue();
    _axis = source.getAxis();
    _hardwarePosition = source.getHardwarePosition();
  }

  public GearingType getGearingType() {
    return _gearingType;
  }

  public int getMotorValue() {
    return _motorValue;
  }

  public int getLoadValue() {
    return _loadValue;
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
   * Layout: offset 0 is the gearing type ID, 1 to 4 the motor value in big-endian order, 5 to 8
   * the load value, 9 the axis, and 10 the hardware position plus 2, which fromByteStream
   * subtracts again. A null gearing type gets past the constructor but throws NullPointerException
   * on the first line here.
   */
  public byte[] getConfigByteStream() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] b = new byte[] { getGearingType().getID() };
    baos.write(b, 0, b.length);

    // Motor value
    b = ByteStreamUtils.intToBytesBigEndian(getMotorValue());
    baos.write(b, 0, b.length);

    // Load value
    b = ByteStreamUtils.intToBytesBigEndian(getLoadValue());
    baos.write(b, 0, b.length);

    // Axis
    b = new byte[] { getAxis() };
    baos.write(b, 0, b.length);

    // Hardware position
    byte h = (byte) (getHardwarePosition() + 2);
    b = new byte[] { h };
    baos.write(b, 0, b.length);

    return baos.toByteArray();
  }

  public static GearingConfiguration fromByteStream(byte[] rawData) {

    // The offsets match getConfigByteStream. The hardware position byte wraps the same way in both
    // directions, so 126 survives the round trip.
    int motor_value = ByteStreamUtils.readIntAt(rawData, 1);
    int load_value = ByteStreamUtils.readIntAt(rawData, 5);
    byte axis = rawData[9];
    byte hw_pos = (byte) (rawData[10] - 2);

    return new GearingConfiguration(
        GearingType.findById(rawData[0]),
        motor_value,
        load_value,
        axis,
        hw_pos);
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone() {
    return new GearingConfiguration(this);
  }

}

package com.dravera.ie.mpnoz.blocks;

import java.io.Serializable;

/**
 * Stores the active range of an I/O block consisting of min/max values and units
 */
public class ActiveRange implements Serializable
{
  private static final long serialVersionUID = 2440269792424244423L;

  private final float _minValue;

  private final float _maxValue;

  private final String _unit;

  private boolean _isConstantBlock = false;

  /**
   * @param minValue lowest possible value
   * @param maxValue highest possible value
   * @param unit unit of value range
   */
  public ActiveRange(float minValue, float maxValue, String unit)
  {
    super();
    this._minValue = minValue;
    this._maxValue = maxValue;
    this._unit = unit;
  }

  /**
   * The minimum value of the active range.
   * 
   * @return the minimum value
   */
  public float minValue()
  {
    return this._minValue;
  }

  /**
   * The maximum value of the active range.
   * 
   * @return the maximum value
   */
  public float maxValue()
  {
    return this._maxValue;
  }

  /**
   * Sets this range to a constant block
   */
  public void setIsConstantBlock()
  {
    this._isConstantBlock = true;
  }

  /**
   * The unit of the range.
   * 
   * @return the unit as string
   */
  public String unit()
  {
    return this._unit;
  }

  /**
   * True if there is a defined activeRange or the corresponding block to the range is a constant block.
   * 
   * False if there is no defined activeRange and the corresponding block is not a constant block.
   * 
   * @return true if there is an activeRange, else false.
   */
  public boolean hasActiveRange()
  {
    // A range of exactly 0 to 0 counts as no range unless marked constant, so a constant block
    // with value 0 still has one.
    if (!this._isConstantBlock && (this._minValue == 0.0f && this._maxValue == 0.0f))
    {
      return false;
    }
    return true;
  }

  /**
   * Static method to determine if 2 given ranges overlap. Ranges with the same maximum value are always treated to overlap with each other.
   * 
   * @param range1 input range1
   * @param range2 input range2
   * @return true if both range overlap.
   */
  public static boolean rangesOverlap(final ActiveRange range1, final ActiveRange range2)
  {
    // Equal maxima always overlap. Otherwise the range with the lower maximum must rise above the
    // other's minimum, so [0,5] and [2,10] overlap but [0,5] and [5,10] do not.
    if (range1.maxValue() == range2.maxValue())
      return true;
    else if (range1.maxValue() < range2.maxValue())
      return range1.maxValue() > range2.minValue();
    else
      return range2.maxValue() > range1.minValue();
  }
}

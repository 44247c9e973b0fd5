/*
 * Keys for the map in which AnalogScalingBlock keeps its level-3 fixed-value ids.
 */
package com.dravera.ie.mpnoz.blocks;

public enum ScalingKey
{
  SCALING_FACTOR_KEY,
  SCALING_OFFSET_KEY
}

/*
 * Names the three level-3 values an SS1 monitoring block keeps ids for.
 */
package com.dravera.ie.mpnoz.accel.range.block;

public enum Level3Parameter {

  STO_TIME, AUTO_HALT_CONFIG, AUTO_HALT_VALUE
}

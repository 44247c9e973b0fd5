/*
 * An immutable lookup key made of base module type, block type, input count and a flag; it keys
 * the legacy block table. equals and hashCode read the same four fields, so two keys built from
 * equal values find the same map entry.
 */
package com.dravera.ie.mpnoz.j.a.a.b.factory;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;

public class BlockKey implements BlockValue
{
  private final BaseModuleType targetBase;
  private final SafetyBlockType blockType;
  private final int numInputs;
  private final boolean isSafe;

  @Override
  public int hashCode()
  {
    return Objects.hashCode(targetBase, blockType, numInputs, isSafe);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Comparing classes rather than using instanceof means a subclass instance never equals a
    // BlockKey.
    if (getClass() != obj.getClass())
      return false;

    BlockKey other = (BlockKey) obj;
    return Objects.equal(targetBase, other.targetBase)
        && Objects.equal(blockType, other.blockType)
        && Objects.equal(numInputs, other.numInputs)
        && Objects.equal(isSafe, other.isSafe);
  }

  private BlockKey()
  {
    targetBase = null;
    blockType = null;
    numInputs = 0;
    isSafe = true;
  }

  public BlockKey(BaseModuleType targetBase, SafetyBlockType blockType, int numInputs, boolean isSafe)
  {
    this.targetBase = targetBase;
    this.blockType = blockType;
    this.numInputs = numInputs;
    this.isSafe = isSafe;
  }

}

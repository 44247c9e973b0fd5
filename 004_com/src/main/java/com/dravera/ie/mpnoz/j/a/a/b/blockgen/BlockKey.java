/*
 * Immutable lookup key that pairs a target base module type with a safety block type. It has value
 * equality, so two separately built keys find the same map entry.
 */
package com.dravera.ie.mpnoz.j.a.a.b.blockgen;

import com.google.common.base.Objects;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockValue;

public class BlockKey implements BlockValue {

   private final BaseModuleType  targetBase;

   private final SafetyBlockType blockType;

   @Override
   public int hashCode() {
      return Objects.hashCode(targetBase, blockType);
   }

   @Override
   public boolean equals(Object o) {
      if(this == o) return true;
      if(o == null) return false;
      // Comparing getClass means a subclass instance never equals a plain BlockKey, even with the
      // same two fields. Objects.equal below treats two nulls as equal.
      if(getClass() != o.getClass()) return false;
      BlockKey other = (BlockKey) o;
      return Objects.equal(targetBase, other.targetBase)
            && Objects.equal(blockType, other.blockType);
   }

   private BlockKey() {
      targetBase = null;
      blockType = null;
   }

   public BlockKey(BaseModuleType targetBase, SafetyBlockType blockType) {
      this.targetBase = targetBase;
      this.blockType = blockType;
   }
}

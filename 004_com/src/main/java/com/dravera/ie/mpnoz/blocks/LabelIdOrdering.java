/*
 * Orders label info by label ID read as unsigned 0 to 255, so an ID of -1 compares as 255, after
 * 1.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;

final class LabelIdOrdering extends Ordering<LabelInfo> {
    @Override
    public int compare(LabelInfo left, LabelInfo right) {
      return Ints.compare(left.getLabelID() & 0xFF, right.getLabelID() & 0xFF);
    }
}

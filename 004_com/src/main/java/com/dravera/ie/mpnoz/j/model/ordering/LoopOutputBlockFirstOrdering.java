/*
 * Moves loop output blocks ahead of all other blocks, with the signs reversed from the orderings
 * that put a kind last. Two loop outputs, or two other blocks, compare equal.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class LoopOutputBlockFirstOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        if (left == right) {
            return 0;
        }
        if ((left instanceof LoopOutputBlock) && !(right instanceof LoopOutputBlock)) {
            return -1;
        }
        if ((right instanceof LoopOutputBlock) && !(left instanceof LoopOutputBlock)) {
            return 1;
        }
        return 0;
    }
}

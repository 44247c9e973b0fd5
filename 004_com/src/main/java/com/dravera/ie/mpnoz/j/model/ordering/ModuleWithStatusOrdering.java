/*
 * Puts blocks whose isModuleWithStatus is true after those where it is false. Blocks with the same
 * flag value compare equal, so a stable sort keeps their order.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

final class ModuleWithStatusOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        if (left == right) {
            return 0;
        }
        if (left.isModuleWithStatus() && !right.isModuleWithStatus()) {
            return 1;
        }
        if (right.isModuleWithStatus() && !left.isModuleWithStatus()) {
            return -1;
        }
        return 0;
    }
}

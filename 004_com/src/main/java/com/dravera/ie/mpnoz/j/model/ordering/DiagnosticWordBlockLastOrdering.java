/*
 * Puts GenericDiagnosticWordBlock instances after all other blocks, and blocks within either group
 * compare equal.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.GenericDiagnosticWordBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class DiagnosticWordBlockLastOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        if (left == right) {
            return 0;
        }
        // Example: a diagnostic word block compared with any other block returns 1, which places
        // it later in ascending order.
        if ((left instanceof GenericDiagnosticWordBlock) && !(right instanceof GenericDiagnosticWordBlock)) {
            return 1;
        }
        if ((right instanceof GenericDiagnosticWordBlock) && !(left instanceof GenericDiagnosticWordBlock)) {
            return -1;
        }
        return 0;
    }
}

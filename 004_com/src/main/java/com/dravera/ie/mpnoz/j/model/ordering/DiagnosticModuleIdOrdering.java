/*
 * Orders blocks in ascending order of diagnostic module id, using signed Integer.compare, and
 * blocks that share an id compare equal.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

class DiagnosticModuleIdOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return Integer.compare(left.getDiagnosticModuleID(), right.getDiagnosticModuleID());
    }
}

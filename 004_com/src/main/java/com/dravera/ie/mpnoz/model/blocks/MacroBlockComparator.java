package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.blocks.MacroBlock;

import java.util.Comparator;

/**
 * The comparator for {@link MacroBlock}s.
 * <p/>
 * Compares the Diagnostic-Module-ID's of two instances unless both of them lie
 * below 1 or both lie above 99. Otherwise the comparison is lexicographic of
 * Equipment-ID and after that page number.
 */
public class MacroBlockComparator implements Comparator<MacroBlock> {

    /**
     * Please use {@link ClosedMacroBlock#createComparator}
     */
    MacroBlockComparator() {
    }

    @Override
    public int compare(final MacroBlock left, final MacroBlock right) {
        // The ID difference decides unless both IDs lie below 1 or both lie above 99. IDs 0 and 5
        // give -5, so 0 sorts first; 150 and 5 give 145.
        if ((left.getDiagnosticModuleID() >= 1 || right.getDiagnosticModuleID() >= 1)
                && (left.getDiagnosticModuleID() <= 99 || right.getDiagnosticModuleID() <= 99)) {
            return left.getDiagnosticModuleID() - right.getDiagnosticModuleID();
        } else if (left.getEquipmentId().equals(right.getEquipmentId())) {
            // With equal equipment IDs, the page number difference decides.
            return left.getPageNumber() - right.getPageNumber();
        } else {
            // Otherwise String order on equipment IDs, so "A10" sorts before "A9".
            return (left.getEquipmentId().compareTo(right.getEquipmentId()));
        }
    }
}

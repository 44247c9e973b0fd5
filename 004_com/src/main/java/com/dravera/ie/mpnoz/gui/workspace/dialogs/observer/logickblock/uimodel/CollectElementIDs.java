/*
 * Builds the items of a selection list of diagnostic module IDs from the model's controller. It
 * takes the controller's unused IDs and, when missing from them, adds the block's current ID. It
 * then converts the numbers to decimal strings.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class CollectElementIDs extends BasicDataSource {

    final RSFlipFlopBlockUIModel model;

    CollectElementIDs(RSFlipFlopBlockUIModel model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected String[] getItemsFromDataSource() {
        List<Integer> unusedIds = model.controller.getUnusedDiagnosticModuleIDs();

        boolean isiCustomIdForExistingBlock = model.controller.isExistingBlock() &&
                model.controller.getDiagnosticModuleID() != 0;

        // When the current ID is already among the unused IDs, nothing is added and the list is
        // converted as is below.
        if (!unusedIds.contains(model.controller.getDiagnosticModuleID())) {
            // the block's own ID is offered as well
            if (model.controller.getDiagnosticModuleID() > 0) {
                unusedIds.add(model.controller.getDiagnosticModuleID());
                // Sorting keeps the added ID in order, e.g. unused [3, 7] with current ID 5 gives
                // [3, 5, 7].
                Collections.sort(unusedIds);
            }

            // convert
            String[] result = convertToStringArray(unusedIds);

            // A negative current ID is never added as a number, since only IDs above zero are, so
            // "?" is appended last instead.
            if (model.controller.getDiagnosticModuleID() == -106) {
                // ID -106 is shown as "?"
                result = Arrays.copyOf(result, result.length + 1);
                result[result.length - 1] = "?";
            }

            return result;
        }

        return convertToStringArray(unusedIds);
    }

    private String[] convertToStringArray(List<Integer> unusedIds) {
        // Keeps the list order; an empty list yields an empty array.
        String[] result = new String[unusedIds.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.toString(unusedIds.get(i));
        }
        return result;
    }
}

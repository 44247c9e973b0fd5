/*
 * Data source listing the functions offered for the analog math block: addition, subtraction and
 * average, as their string forms.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;

class CollectToleranceTypes
extends BasicDataSource {
    final AnalogMathBlockUIModel this$0;

    CollectToleranceTypes(AnalogMathBlockUIModel analogMathBlockUIModel) {
        this.this$0 = analogMathBlockUIModel;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        // The strings are the enum constants' toString values, which match what loadValues stores
        // and what fromString reads back.
        return new String[]{AnalogMathFunctionType.ADDITION.toString(), AnalogMathFunctionType.SUBTRACTION.toString(), AnalogMathFunctionType.AVERAGE.toString()};
    }
}

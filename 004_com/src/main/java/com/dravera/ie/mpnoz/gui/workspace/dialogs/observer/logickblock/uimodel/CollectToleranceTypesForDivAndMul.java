/*
 * Data source listing the math block functions when the constructor's version check matches: the
 * three basic functions plus division and multiplication.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;

class CollectToleranceTypesForDivAndMul
extends BasicDataSource {
    final AnalogMathBlockUIModel this$0;

    CollectToleranceTypesForDivAndMul(AnalogMathBlockUIModel analogMathBlockUIModel) {
        this.this$0 = analogMathBlockUIModel;
    }

    @Override
    protected String[] getItemsFromDataSource() {
        // Keeps the same order as the three-item list, with division and multiplication appended
        // at the end.
        return new String[]{AnalogMathFunctionType.ADDITION.toString(), AnalogMathFunctionType.SUBTRACTION.toString(), AnalogMathFunctionType.AVERAGE.toString(), AnalogMathFunctionType.DIVISION.toString(), AnalogMathFunctionType.MULTIPLICATION.toString()};
    }
}

/*
 * Compares a read program table with a written one and reports the outcome as a boolean.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public interface ComparisonReporter {
    boolean reportComparision(ProgramTableManager readBS, ProgramTableManager writeBS);
}

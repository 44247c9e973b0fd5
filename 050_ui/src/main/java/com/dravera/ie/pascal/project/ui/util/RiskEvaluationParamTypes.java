package com.dravera.ie.pascal.project.ui.util;

/**
 * Each base letter is followed by its two levels, e.g. F then F1 and F2; code that relies on
 * ordinal() depends on this order.
 */
public enum RiskEvaluationParamTypes { 
    F, // Frequency and/or duration of exposure to the hazard 
    F1,
    F2,
    S, // Possible severity of harm
    S1,
    S2,
    P, // Possibility of avoiding the hazard or limiting the harm
    P1,
    P2
}

package com.dravera.ie.mpnoz.model.emf.impl;

/**
 * Marks the blocks of serialized macro data that count towards a double macro block: the macro
 * input connector blocks (a macro from eight inputs upward is a double block).
 */
public interface DoubleBlockMarker {
}

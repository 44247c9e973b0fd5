package com.dravera.ie.pascal.library.common.imports;

/**
 * Table and column names of a SISTEMA 2.0 library database.
 */
public interface ISistema_2_0_TableAttributes {
}

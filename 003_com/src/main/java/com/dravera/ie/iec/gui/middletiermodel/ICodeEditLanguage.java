/*
 * Defines the specifier codes 0 to 4, named ElaInvalid, ElaIList, ElaLadder, ElaFbs and
 * ElaDefault, as implicitly static interface constants.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface ICodeEditLanguage {

    /**
     * ELaSpecifier.ElaInvalid
     */
    final short  ElaInvalid = 0;
    /**
     * ELaSpecifier.ElaIList
     */
    final short  ElaIList   = 1;
    /**
     * ELaSpecifier.ElaLadder
     */
    final short  ElaLadder  = 2;
    /**
     * ELaSpecifier.ElaFbs
     */
    final short  ElaFbs     = 3;
    /**
     * ELaSpecifier.ElaDefault
     */
    final short  ElaDefault = 4;
}

package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IBlock - Generic Block Interface
 */
public interface IBlock {

    /**
     * GetType
     * @return short 
     */
    short GetType();

    /**
     * CloseBlock
     * @return long 
     */
    long CloseBlock();

    /**
     * GetBlockID
     * @return short 
     */
    short GetBlockID();

    /**
     * IsReadOnly
     * @return boolean 
     */
    boolean IsReadOnly();
}

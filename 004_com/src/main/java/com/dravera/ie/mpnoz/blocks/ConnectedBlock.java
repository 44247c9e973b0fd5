/*
 * Reports a block's outgoing connections per source pin, possibly several, and its single incoming
 * connection per destination pin.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.util.BlockConnection;

import java.util.List;

public interface ConnectedBlock  {
    
    boolean storesTranslationKeysInBlock();

    List<BlockConnection> getNextBlockConnected(byte sourcePin);

    BlockConnection getPreviousBlockConnected(byte destPin);
    
}

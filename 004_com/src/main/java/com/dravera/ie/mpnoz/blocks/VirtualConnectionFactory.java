/*
 * Picks and serialises virtual label connections by connector id: ids below 4 use the 8-byte form
 * and a VirtualLabelStreamBlock, and larger ids use the 9-byte form and an
 * ExtendedLabelStreamBlock. createVirtualConnectedBlock and getVirtualConnectionLength share that
 * threshold, so the object type and byte length agree.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class VirtualConnectionFactory {

    private static VirtualConnectionFactory instance;

    public static VirtualConnectionFactory getInstance() {
        if (instance == null) {
            instance = new VirtualConnectionFactory();
        }

        return instance;
    }

    private VirtualConnectionFactory() {
    }

    public VirtualConnection createVirtualConnectedBlock(int connectorId, AbstractLabelBlock labelBlock, TableBlock2 tableBlock, byte inOut) {
        // Negative ids also fall below 4 and get the short form.
        if (connectorId < 4) {
            return new VirtualLabelStreamBlock(labelBlock, tableBlock, inOut);
        } else {
            return new ExtendedLabelStreamBlock(labelBlock, tableBlock, inOut);
        }
    }

    public static int getVirtualConnectionLength(int connectorId) {
        if (connectorId < 4) {
            return 8;
        } else {
            return 9;
        }
    }

    /**
     * Writes blockSize bytes into bytes starting at index and returns the next free index; any
     * size other than 8 takes the 9-byte path. The array must have room, and for example index 10
     * with size 9 returns 19.
     */
    public static int writeVirtualConnectionBytes(byte[] bytes, int index, AbstractLabelBlock connectedBlock, int blockSize) {
        final int blockType;

        if (connectedBlock instanceof InputLabelBlock) {
            blockType = 0x8C; // label input
        } else {
            blockType = 0x8D; // label output
        }

        // The short form keeps only the low byte of Y.
        if (blockSize == 8) {
            bytes[index++] = (byte) blockType;
            bytes[index++] = (byte) connectedBlock.getConnnectionPointId();
            bytes[index++] = (byte) connectedBlock.getX();
            bytes[index++] = (byte) connectedBlock.getY();
            bytes[index++] = (byte) 255;
            bytes[index++] = (byte) 0;
            bytes[index++] = (byte) 255;
            bytes[index++] = (byte) 255;
        } else {
            final ByteArray2Wrapper wrapper = ByteArray2Pool.getNewFreeBytes();
            bytes[index++] = (byte) blockType;
            bytes[index++] = (byte) connectedBlock.getConnnectionPointId();
            bytes[index++] = (byte) connectedBlock.getX();

            // Y is split into high and low bytes through a pooled buffer, which is marked free
            // once both are copied.
            ByteStreamUtils.writeShort(connectedBlock.getY(), wrapper._bytes);
            bytes[index++] = wrapper._bytes[0]; //Msb
            bytes[index++] = wrapper._bytes[1]; //Lsb

            wrapper._isInUse = false;
            bytes[index++] = (byte) 255;
            bytes[index++] = (byte) 0;
            bytes[index++] = (byte) 255;
            bytes[index++] = (byte) 255;
        }
        return index;
    }
}

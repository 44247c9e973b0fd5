package com.dravera.ie.mpnoz.blocks5;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * Provides the ability to retrieve or write values from Level3 via Level2.
 */
public class Level3ValueAccessor implements Serializable{

    private static final long serialVersionUID = 7570853162071400018L;

    private static final int SIZE_ONE = 1;
    private static final int SIZE_TWO = 2;

    private static final byte ZERO_BYTE = 0;

    /**
     * At each SizedIndex, this block's table byte stream holds an index into the fail-safe Level-3
     * fix value table, not the value itself.
     */
    private BlockStream block;

    public Level3ValueAccessor(BlockStream block) {
        this.block = block;
    }

    /**
     * cleans up the values on the level3-Side
     *
     * @param sizedIndex
     */
    public void clean(SizedIndex sizedIndex) {
        // Only the Level-3 entry is unregistered, and the old index stays in the table byte
        // stream.
        Level3FixValueAccess l3Acc = block.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        int l3Index = getIndex(sizedIndex);
        l3Acc.unRegisterLevel3FixValue(l3Index);
    }

    /**
     *
     * writes a boolean parameter to the stream.
     *
     * @param sIndex the position to store the given value to.
     * @param value  the new value
     */
    public void set(SizedIndex sIndex, boolean value) {
        int valueToStore;
        if (value) {
            valueToStore = 1;
        } else {
            valueToStore = 0;
        }
        set(sIndex, valueToStore);
    }

    /**
     * Set the given integer parameter to the parameter stream
     *
     * @param sIndex   define the position and size for storing
     * @param newValue to store.
     */
    public void set(SizedIndex sIndex, int newValue) {
        byte[] l3Value = ByteStreamUtils.intToBytes(newValue);

        set(sIndex, l3Value);
    }

    /**
     * Set the given float parameter to the parameter stream.
     *
     * @param sIndex   define the position and size for storing
     * @param newValue to store.
     */
    public void set(SizedIndex sIndex, float newValue) {
        // ByteBuffer writes big-endian by default, and get(..., Float.class) reads the bytes back
        // the same way.
        byte[] l3Value = new byte[4];

        ByteBuffer bbuf = ByteBuffer.wrap(l3Value);
        bbuf.putFloat(newValue);

        set(sIndex, l3Value);
    }

    /**
     * Set the given long parameter to the parameter stream.
     *
     * @param sIndex   define the position and size for storing
     * @param newValue to store.
     */
    public void set(SizedIndex sIndex, long newValue) {
        byte[] l3Value = ByteStreamUtils.uint32ToBytes(newValue);

        set(sIndex, l3Value);
    }

    /**
     * Set the given array of bytes to the parameter stream.
     *
     * @param sIndex     define the position and size for storing
     * @param level3Data to store.
     */
    private void set(SizedIndex sIndex, byte[] level3Data) {
        // Index 0 means nothing is registered yet. The first write registers the data and stores
        // the returned index in the stream, and later writes replace that entry in place.
        int l3Index = getIndex(sIndex);

        if (l3Index == 0) {
            int reg = registerValueIntoL3Manager(level3Data);
            setL3Index(sIndex, reg);
        } else {
            updateValueIntoL3Manager(l3Index, level3Data);
        }
    }

    /**
     * Long is built from the first four bytes only. Boolean is true only for a stored int of
     * exactly 1. Any other class is decoded as Integer, so cls.cast throws ClassCastException
     * unless cls accepts an Integer.
     */
    public <T> T get(SizedIndex size, Class<T> cls) {
        byte[] valueAsBytes = getL3Value(size);
        Object retVal;

        if (Integer.class.equals(cls)) {
            retVal = ByteStreamUtils.readIntAt(valueAsBytes, 0);
        } else if (Long.class.equals(cls)) {
            retVal = ByteStreamUtils.bytesToUnsignedLong(valueAsBytes[0], valueAsBytes[1], valueAsBytes[2], valueAsBytes[3]);
        } else if (Float.class.equals(cls)) {
            retVal = ByteBuffer.wrap(valueAsBytes).getFloat();
        } else if (Boolean.class.equals(cls)) {
            retVal = ByteStreamUtils.readIntAt(valueAsBytes, 0) == 1 ? Boolean.TRUE : Boolean.FALSE;
        } else {
            retVal = ByteStreamUtils.readIntAt(valueAsBytes, 0);
        }

        return cls.cast(retVal);
    }

    private void updateValueIntoL3Manager(int l3Index, byte[] data) {
        getL3FailsafeValueTableManager().putLevel3FixEntry(l3Index, data);
    }

    /**
     * One-byte slots are read with a zero high byte. Sizes other than 1 or 2 trip the assertion
     * and return 0 when assertions are off.
     */
    public int getIndex(SizedIndex sIndex) {
        if (sIndex.size() == SIZE_ONE) {
            return getL3Index(sIndex.index());
        } else if (sIndex.size() == SIZE_TWO) {
            return getL3Index(sIndex.index(), sIndex.index() + 1);
        } else {
            assert false;
        }

        return 0;
    }

    private int getL3Index(int index) {
        return ByteStreamUtils.bytesToUnsignedShort(ZERO_BYTE, block.getTableByteStream()[index]);
    }

    private int getL3Index(int index1, int index2) {
        return ByteStreamUtils.bytesToUnsignedShort(block.getTableByteStream()[index1], block.getTableByteStream()[index2]);
    }

    private byte[] getL3Value(SizedIndex sizedIndex) {
        if (sizedIndex.size() == SIZE_ONE) {
            return getL3Value(sizedIndex.index());
        } else if (sizedIndex.size() == SIZE_TWO) {
            return getL3Value(sizedIndex.index(), sizedIndex.index() + 1);
        }

        return null;
    }

    private byte[] getL3Value(int index) {
        return getL3FailsafeValueTableManager().getLevel3FixValue(getL3Index(index));
    }

    private byte[] getL3Value(int index1, int index2) {
        return getL3FailsafeValueTableManager().getLevel3FixValue(getL3Index(index1, index2));
    }

    private Level3FixValueAccess getL3FailsafeValueTableManager() {
        return block.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
    }

    private void setL3Index(SizedIndex sizedIndex, int newValue) {
        if (sizedIndex.size() == SIZE_ONE) {
            setL3Index(sizedIndex.index(), newValue);
        } else if (sizedIndex.size() == SIZE_TWO) {
            setL3Index(sizedIndex.index(), sizedIndex.index() + 1, newValue);
        }
    }

    /**
     * A one-byte slot keeps only bytes[1] of the pair, and bytes[0] is dropped.
     */
    private void setL3Index(int index, int newValue) {
        byte[] bytes = ByteStreamUtils.shortToBytes(newValue);
        block.setTableByteStreamIndex(index, bytes[1]);
    }

    /**
     * bytes[0] goes to index1 and bytes[1] to index2, matching getL3Index(index1, index2).
     */
    public void setL3Index(int index1, int index2, int newValue) {
        byte[] bytes = ByteStreamUtils.shortToBytes(newValue);
        block.setTableByteStreamIndex(index1, bytes[0]);
        block.setTableByteStreamIndex(index2, bytes[1]);
    }

    private int registerValueIntoL3Manager(byte[] data) {
        return getL3FailsafeValueTableManager().registerLevel3FixValue(data);
    }
}

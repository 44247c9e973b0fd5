/*
 * Holds the description of one block: equipment id, page number, grid position and index, plus
 * unit, numeric flag, debug URL and signature. Every field is copied once from a
 * BlockDescriptorBuilder, which builder() creates. After that, only the equipment id can be
 * replaced, through updateEquipmentId.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.base.Joiner;
import com.dravera.ie.mpnoz.common.GridPosition;

import java.io.Serializable;

public class BlockDescriptor implements Serializable {

    private static final long serialVersionUID = 7328546838851865107L;

    private String _equipmentId;
    private int _pageNum;
    private GridPosition _gridPos;
    private String _unitStr;
    private byte[] _numericFlag;
    private byte _index;
    private String _debugURL;
    private String _blockSignature = "";


    public static BlockDescriptorBuilder builder(String equipmentId, int pageNum, GridPosition gridPos, int index) {
        return new BlockDescriptorBuilder(equipmentId, pageNum, gridPos, index);
    }

    public BlockDescriptor(BlockDescriptorBuilder blockDescriptorBuilder) {
        this._equipmentId = blockDescriptorBuilder.equipmentId;
        this._pageNum = blockDescriptorBuilder.pageNum;
        this._gridPos = blockDescriptorBuilder.gridPos;
        this._unitStr = blockDescriptorBuilder.unit;
        this._numericFlag = blockDescriptorBuilder.numericFlag;
        // The builder's int index is narrowed to a byte, so values outside -128..127 wrap; for
        // example, 300 becomes 44.
        this._index = (byte) blockDescriptorBuilder.index;
        this._debugURL = blockDescriptorBuilder.debugURL;
        this._blockSignature = blockDescriptorBuilder.blockSignature;
    }

    public String getEquipmentId() {
        return _equipmentId;
    }

    public void updateEquipmentId(String equipmentId) {
        this._equipmentId = equipmentId;
    }

    public int getPageNumber() {
        return _pageNum;
    }

    public GridPosition getGridPosition() {
        return _gridPos;
    }

    public String getUnit() {
        // A null unit, which the builder's unit(null) can set, is replaced with "" and kept, so
        // this getter never returns null.
        if (_unitStr == null)
            _unitStr = "";

        return _unitStr;
    }

    public byte[] getNumericFlag() {
        return _numericFlag;
    }

    public byte getIndex() {
        return _index;
    }

    public String getDebugURL() {
        return _debugURL;
    }

    /**
     * @return the block signature.
     */
    public String getBlockSignature() {
        return _blockSignature;
    }


    @Override
    public String toString() {
        // Nulls such as a missing grid position or debug URL are skipped, and the numeric flag and
        // signature are left out. EMPTY prints as " 0  0" because its empty strings still take a
        // slot.
        return Joiner.on(" ").skipNulls().join(_equipmentId, _pageNum, _gridPos, _unitStr, _index, _debugURL);
    }

    /**
     * Shared descriptor with an empty id, page 0, index 0 and no grid position.
     */
    public final static BlockDescriptor EMPTY = builder("", 0, null, 0).build();

}

/*
 * Gathers the values for a BlockDescriptor. The constructor takes the four identifying values, and
 * the setters return this so calls can be chained. build() passes the builder itself to the
 * BlockDescriptor constructor, which reads these package-private fields directly.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.GridPosition;

public class BlockDescriptorBuilder {
    String equipmentId = "";
    int pageNum;
    GridPosition gridPos;
    String unit = "";
    /**
     * Defaults to two zero bytes. The same array is handed to every descriptor built, not copied.
     */
    byte[] numericFlag = { 0, 0 };
    int index;
    String debugURL;
    String blockSignature = "";

    public BlockDescriptorBuilder(String equipmentId, int pageNum, GridPosition gridPos, int index) {
        this.equipmentId = equipmentId;
        this.pageNum = pageNum;
        this.gridPos = gridPos;
        this.index = index;
        this.blockSignature = "";
    }

    public BlockDescriptorBuilder numericFlag(byte[] numericFlag) {
        this.numericFlag = numericFlag;
        return this;
    }

    public BlockDescriptorBuilder unit(String unit) {
        this.unit = unit;
        return this;
    }

    public BlockDescriptorBuilder debugURL(String url) {
        this.debugURL = url;
        return this;
    }

    public BlockDescriptor build() {
        return new BlockDescriptor(this);
    }
    
    public BlockDescriptorBuilder blockSignature(String signature) {
        this.blockSignature = signature;
        return this;
    }
}

/*
 * Maps each field of a decoder block's table stream to its base index: a module ID and two config
 * bytes, then two-index slots for eight outputs and three inputs, and INPUT_SET at 25.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * EnumTable with the base offset of each table-element.
 */
enum DecoderTableOffset {

    MODULEID(0),
    CONFIG_INPUT_SET(1),
    CONFIG_OUTPUT_ENABLE(2),
    OUTPUT_0(3),
    OUTPUT_1(5),
    OUTPUT_2(7),
    OUTPUT_3(9),
    OUTPUT_4(11),
    OUTPUT_5(13),
    OUTPUT_6(15),
    OUTPUT_7(17),
    INPUT_0(19),
    INPUT_1(21),
    INPUT_2(23),
    INPUT_SET(25);


    /**
     * The offset of the element
     */
    final int offset;

    DecoderTableOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return String.format("%s(%d)", name(), offset);
    }
}

/*
 * Maps each field of an element block's table stream to its base index: a module ID and two config
 * bytes, then two-index slots for three outputs, the error output at 9, and eight inputs from 11
 * to 25.
 */
package com.dravera.ie.mpnoz.blocks;

/**
 * EnumTable with the base offset of each table-element.
 */
enum ElementTableOffset {

    MODULEID(0),
    CONFIG_ERROR_OUTPUT(1),
    CONFIG_INPUT_ENABLE(2),
    OUTPUT_0(3),
    OUTPUT_1(5),
    OUTPUT_2(7),
    OUTPUT_ERROR(9),
    INPUT_0(11),
    INPUT_1(13),
    INPUT_2(15),
    INPUT_3(17),
    INPUT_4(19),
    INPUT_5(21),
    INPUT_6(23),
    INPUT_7(25);


    /**
     * The offset of the element
     */
    final int offset;

    ElementTableOffset(int offset) {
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

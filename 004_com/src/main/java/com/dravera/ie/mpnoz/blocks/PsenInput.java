/*
 * The ordinal order of these constants is the order of the block's input connectors.
 */
package com.dravera.ie.mpnoz.blocks;

enum PsenInput {
    OSSD1,
    OSSD2,
    REQ_OSSD1_2,
    REQ_OSSD1,
    REQ_OSSD2,
    RESET
}

/*
 * The ordinal order of these constants is the order of the block's output connectors.
 */
package com.dravera.ie.mpnoz.blocks;

enum PsenOutput {
    OSSD1_2,
    OSSD1,
    OSSD2
}

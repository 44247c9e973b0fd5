/*
 * Lists five pulse input kinds in a fixed declaration order.
 */
package com.dravera.ie.mpnoz.blocks;

enum PulseInput {

    P_ON1, P_ON2, FB1, FB2, RESET
}

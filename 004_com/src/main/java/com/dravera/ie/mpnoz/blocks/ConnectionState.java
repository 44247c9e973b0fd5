/*
 * Tells which of a block's two numeric inputs have a connection.
 */
package com.dravera.ie.mpnoz.blocks;

enum ConnectionState{BOTH_CONNECTED,NEITHER_CONNECTED, ONLY_INPUT0_CONNECTED, ONLY_INPUT1_CONNECTED;}

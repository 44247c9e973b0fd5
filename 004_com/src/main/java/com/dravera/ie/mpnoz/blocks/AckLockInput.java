/*
 * Declares a package-private enum with the two constants ACK and LOCK.
 */
package com.dravera.ie.mpnoz.blocks;

enum AckLockInput
{
    ACK,
    LOCK
}

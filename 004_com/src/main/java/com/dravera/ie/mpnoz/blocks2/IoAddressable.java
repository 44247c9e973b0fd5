/*
 * Exposes a block's IO index together with its IO string form.
 */
package com.dravera.ie.mpnoz.blocks2;

public interface IoAddressable {
    public byte getIoIndex();
    public String getIOString();
}

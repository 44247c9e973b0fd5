package com.dravera.ie.mpnoz.blocks5;

/**
 * SimpleIndexSize returns itself from create(), so later size() calls change indexes that were
 * already created.
 */
public interface IndexSizeBuilder {
    /**
     * Define the size to use.
     * it's also possible to update the size later on with another call to this method.
     *
     * @param size the amount of bytes to use.
     * @return the {@link IndexSizeBuilder} to continue the chaining.
     */
    IndexSizeBuilder size(int size);

    /**
     * Get the needed Index.
     *
     * @return the SizedIndex of the definition.
     */
    SizedIndex create();
}

package com.dravera.ie.mpnoz.blocks5;

/**
 * The IndexSizeFactory class is just a simple builder for {@link SizedIndex}
 */
public class IndexSizeFactory {
    /**
     * Defines the index to modify, with a size of two. Does not perform any safety checks.
     *
     * @param index the index to use
     * @return the {@link IndexSizeBuilder} to continue the chaining.
     */
    public static IndexSizeBuilder of(int index) {
        // The default size is 2. Call size() on the result to change it before create().
        return new SimpleIndexSize(index, 2);
    }

}

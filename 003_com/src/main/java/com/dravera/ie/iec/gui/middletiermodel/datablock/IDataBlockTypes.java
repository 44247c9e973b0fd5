/*
 * Per-row type codes; insert gives new rows HEXADECIMAL_NUMBER.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

/**
 *   Defines useful values associated with the IDataBlock type list.
 */
public interface IDataBlockTypes
{
        /**
         * Every code is nonzero, so load can trim trailing zero type bytes as padding.
         */
        public static final byte TWO_BYTE_CONSTANT = (byte)0xA0;

        public static final byte TWO_IBM_ASCII_CHARS = (byte)0xB0;

        public static final byte HEXADECIMAL_NUMBER = (byte)0xC0;

        public static final byte BINARY_PATTERN = (byte)0xD0;

        public static final byte FIXED_POINT_NUMBER = (byte)0xE0;
}

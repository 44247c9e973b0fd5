package com.dravera.ie.iec.gui.middletiermodel.datablock;

/**
 *   Defines useful values passed from application.
 */
public interface IDataBlockLoadConsts
{
        /**
         *   Defines useful values passed from application when calling the
         * load() method in the DataBlockModel.
         */
        public static final long IDATABLOCK_OK = 0x0L;

        /**
         * CRC failures come back from load as separate codes, so a caller can tell which check
         * failed.
         */
        public static final long IDATABLOCK_INVALID = 0x1L;

        public static final long IDATABLOCK_TYPES_CRC_FAILURE = 0x2L;

        public static final long IDATABLOCK_CONTENT_CRC_FAILURE = 0x3L;

        /**
         * Same value as IDATABLOCK_OK, so load and save results can be compared interchangeably.
         */
        public static final long IDATABLOCK_SAVE_OK = 0x0L;
}

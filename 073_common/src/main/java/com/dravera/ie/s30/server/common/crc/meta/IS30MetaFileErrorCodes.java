/*
 * Integer result codes for metadata-file CRC checks. Only CRCS_MATCH means the stored and
 * calculated checksums agree.
 */
package com.dravera.ie.s30.server.common.crc.meta;

interface IS30MetaFileErrorCodes {
	        public static final int UNDEFINED = -1;
            public static final int FILE_IS_EMPTY = 1;
            public static final int CRCS_MATCH = 2;
            public static final int CRCS_DONT_MATCH = 3;
}

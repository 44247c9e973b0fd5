/*
 * Row limits, the CRC polynomial, and agent IDs SafetyAgentVerifier checks for test error
 * injection.
 */
package com.dravera.ie.iec.gui.middletiermodel.datablock;

/**
 *   Defines useful values passed from application.
 */
public interface IDataBlockConsts
{
        static final int MIN_DATABLOCK_SIZE = 1;

        static final int POLYNUM = 0X1021;

        /**
         * insert refuses once the buffer already holds this many rows.
         */
        static final int MAX_ROW_COUNT = 1024;

        static final short JDATABLOCK_GETTYPELIST = 32;

        static final short JDATABLOCK_GETDATAWORDS = 33;

        static final short JEDITDATA_TRANSLATETYPETOBINARY = 40;

        static final short JEDITDATA_CONVERTTOCOMMONBASE = 41;
}

/*
 * Builds one constant data message. buildFixedData writes five groups of block constants,
 * separated by four runs of zero bytes, into a stream and returns the bytes. The blocks are
 * computed once at class load and nothing else feeds the output, so every call gives the same
 * content in a new array. Blocks N to U and AA to AH carry the same numbers that ConfigMessages
 * uses in its four frame headers.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.ByteArrayOutputStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class FixedDataMessage {

    /**
     * Initial capacity only. The zero runs take 60 bytes (24 + 24 + 6 + 6) and the 34 block
     * constants follow; the stream grows beyond 128 if they need more.
     */
    public static final int FIXED_DATA_SIZE = 128;

    /**
     * Blocks A to D are 53250 to 53253 and open the message. The values rise through the whole
     * message, so the write order below is also numeric order.
     */
    public static final byte[] blockA = ByteStreamUtils.shortToBytes(53250);
    public static final byte[] blockB = ByteStreamUtils.shortToBytes(53251);
    public static final byte[] blockC = ByteStreamUtils.shortToBytes(53252);
    public static final byte[] blockD = ByteStreamUtils.shortToBytes(53253);

    public static final byte[] blockE = ByteStreamUtils.shortToBytes(53266);
    public static final byte[] blockF = ByteStreamUtils.shortToBytes(53267);
    public static final byte[] blockG = ByteStreamUtils.shortToBytes(53268);
    public static final byte[] blockH = ByteStreamUtils.shortToBytes(53269);

    public static final byte[] blockI = ByteStreamUtils.shortToBytes(53377);
    public static final byte[] blockJ = ByteStreamUtils.shortToBytes(53378);
    public static final byte[] blockK = ByteStreamUtils.shortToBytes(53379);
    public static final byte[] blockL = ByteStreamUtils.shortToBytes(53380);
    public static final byte[] blockM = ByteStreamUtils.shortToBytes(53381);
    public static final byte[] blockN = ByteStreamUtils.shortToBytes(53382);
    public static final byte[] blockO = ByteStreamUtils.shortToBytes(53383);
    public static final byte[] blockP = ByteStreamUtils.shortToBytes(53384);
    public static final byte[] blockQ = ByteStreamUtils.shortToBytes(53385);
    public static final byte[] blockR = ByteStreamUtils.shortToBytes(53386);
    public static final byte[] blockS = ByteStreamUtils.shortToBytes(53387);
    public static final byte[] blockT = ByteStreamUtils.shortToBytes(53388);
    public static final byte[] blockU = ByteStreamUtils.shortToBytes(53389);
    public static final byte[] blockV = ByteStreamUtils.shortToBytes(53393);
    public static final byte[] blockW = ByteStreamUtils.shortToBytes(53394);
    public static final byte[] blockX = ByteStreamUtils.shortToBytes(53395);
    public static final byte[] blockY = ByteStreamUtils.shortToBytes(53396);
    public static final byte[] blockZ = ByteStreamUtils.shortToBytes(53397);
    public static final byte[] blockAA = ByteStreamUtils.shortToBytes(53398);
    public static final byte[] blockAB = ByteStreamUtils.shortToBytes(53399);
    public static final byte[] blockAC = ByteStreamUtils.shortToBytes(53400);
    public static final byte[] blockAD = ByteStreamUtils.shortToBytes(53401);
    public static final byte[] blockAE = ByteStreamUtils.shortToBytes(53402);
    public static final byte[] blockAF = ByteStreamUtils.shortToBytes(53403);
    public static final byte[] blockAG = ByteStreamUtils.shortToBytes(53404);
    public static final byte[] blockAH = ByteStreamUtils.shortToBytes(53405);

    /**
     * @return the fixed data message.
     */
    public static byte[] buildFixedData() {

        // create target for data
        ByteArrayOutputStream fixedDataStream = new ByteArrayOutputStream(FIXED_DATA_SIZE);

        // StartOfData
        fixedDataStream.write(blockA, 0, blockA.length);
        fixedDataStream.write(blockB, 0, blockB.length);
        fixedDataStream.write(blockC, 0, blockC.length);
        fixedDataStream.write(blockD, 0, blockD.length);

        // MSP configuration data
        for (int i = 0; i < 24; i++)
            fixedDataStream.write(0);

        // Second group, 53266 to 53269, placed after the first 24 zero bytes. Each zero run is
        // written one byte at a time through write(int).
        fixedDataStream.write(blockE, 0, blockE.length);
        fixedDataStream.write(blockF, 0, blockF.length);
        fixedDataStream.write(blockG, 0, blockG.length);
        fixedDataStream.write(blockH, 0, blockH.length);

        // speed limit channels detection parameters
        for (int i = 0; i < 24; i++)
            fixedDataStream.write(0);

        // Five blocks, 53377 to 53381, followed by only 6 zero bytes instead of 24.
        fixedDataStream.write(blockI, 0, blockI.length);
        fixedDataStream.write(blockJ, 0, blockJ.length);
        fixedDataStream.write(blockK, 0, blockK.length);
        fixedDataStream.write(blockL, 0, blockL.length);
        fixedDataStream.write(blockM, 0, blockM.length);

        // group cross communication
        for (int i = 0; i < 6; i++)
            fixedDataStream.write(0);

        // Thirteen blocks written with no padding between them: N to U are 53382 to 53389, then V
        // to Z jump to 53393 to 53397. N to U hold the values of ConfigMessages frames A and B.
        fixedDataStream.write(blockN, 0, blockN.length);
        fixedDataStream.write(blockO, 0, blockO.length);
        fixedDataStream.write(blockP, 0, blockP.length);
        fixedDataStream.write(blockQ, 0, blockQ.length);
        fixedDataStream.write(blockR, 0, blockR.length);
        fixedDataStream.write(blockS, 0, blockS.length);
        fixedDataStream.write(blockT, 0, blockT.length);
        fixedDataStream.write(blockU, 0, blockU.length);
        fixedDataStream.write(blockV, 0, blockV.length);
        fixedDataStream.write(blockW, 0, blockW.length);
        fixedDataStream.write(blockX, 0, blockX.length);
        fixedDataStream.write(blockY, 0, blockY.length);
        fixedDataStream.write(blockZ, 0, blockZ.length);

        // MSP data shared with other MSP's
        for (int i = 0; i < 6; i++)
            fixedDataStream.write(0);

        // Last group, 53398 to 53405, the values of ConfigMessages frames C and D. Nothing follows
        // it, so the message ends with block AH.
        fixedDataStream.write(blockAA, 0, blockAA.length);
        fixedDataStream.write(blockAB, 0, blockAB.length);
        fixedDataStream.write(blockAC, 0, blockAC.length);
        fixedDataStream.write(blockAD, 0, blockAD.length);
        fixedDataStream.write(blockAE, 0, blockAE.length);
        fixedDataStream.write(blockAF, 0, blockAF.length);
        fixedDataStream.write(blockAG, 0, blockAG.length);
        fixedDataStream.write(blockAH, 0, blockAH.length);

        // The copy is sized to the bytes actually written, not to the 128-byte capacity.
        byte[] dataMessage = fixedDataStream.toByteArray();
        return dataMessage;
    }
}

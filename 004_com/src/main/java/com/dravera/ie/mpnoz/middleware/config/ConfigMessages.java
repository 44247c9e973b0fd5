/*
 * Assembles the four fixed headers that open a speed limit configuration message, one for each
 * pairing of instance and safe flag. Each buildFrame method joins the shared start bytes with its
 * own tag bytes, four value constants and one pad byte into a new stream, so every call returns a
 * new array and nothing is cached. The constants are built once at class load, and the four frames
 * differ only in which constants they pick. SpeedLimitConfig.getConfigByteSteam uses A for
 * instance 1 unsafe, B for instance 1 safe, and C or D in the same way for any other instance.
 */
package com.dravera.ie.mpnoz.middleware.config;

import java.io.ByteArrayOutputStream;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * This class builds the four frame headers (A, B, C & D) used at the start
 * of a speed limit configuration message.
 *
 */
@SuppressWarnings("unused")
public class ConfigMessages {

    /**
     * Used only as the initial capacity of each frame stream. ByteArrayOutputStream grows past it,
     * so it neither limits nor checks the frame length.
     */
    public static final int HEADER_SIZE = 15;

    // header bytes
    public final static byte[] start = ByteStreamUtils.shortToBytes(42);
    /**
     * The short tags 2, 3, 5 and 6 open frames A, B, C and D in that order. Each frame then
     * repeats the same number as its single-byte tag, for example tagF 2 in A and tagG 3 in B.
     */
    public final static byte[] tagB = ByteStreamUtils.shortToBytes(2);
    public final static byte[] tagC = ByteStreamUtils.shortToBytes(3);
    public final static byte[] tagD = ByteStreamUtils.shortToBytes(5);
    public final static byte[] tagE = ByteStreamUtils.shortToBytes(6);

    public final static byte[] tagF = new byte[] { 2 };
    public final static byte[] tagG = new byte[] { 3 };
    public final static byte[] tagH = new byte[] { 5 };
    public final static byte[] tagI = new byte[] { 6 };
    /**
     * Third tag field: 1 in frames A and B, 2 in frames C and D. This matches SpeedLimitConfig,
     * where instance 1 gets A or B and every other instance gets C or D.
     */
    public final static byte[] tagJ = new byte[] { 1 };
    public final static byte[] tagK = new byte[] { 1 };
    public final static byte[] tagL = new byte[] { 2 };
    public final static byte[] tagM = new byte[] { 2 };

    /**
     * Each frame writes four consecutive numbers: A uses 53382 to 53385 (N, R, V, Z), B 53386 to
     * 53389, C 53398 to 53401 and D 53402 to 53405. The letters are interleaved, so name order is
     * not write order. The same numbers appear among FixedDataMessage's blocks.
     */
    public static final byte[] valueN = ByteStreamUtils.shortToBytes(53382);
    public static final byte[] valueO = ByteStreamUtils.shortToBytes(53386);
    public static final byte[] valueP = ByteStreamUtils.shortToBytes(53398);
    public static final byte[] valueQ = ByteStreamUtils.shortToBytes(53402);
    public static final byte[] valueR = ByteStreamUtils.shortToBytes(53383);
    public static final byte[] valueS = ByteStreamUtils.shortToBytes(53387);
    public static final byte[] valueT = ByteStreamUtils.shortToBytes(53399);
    public static final byte[] valueU = ByteStreamUtils.shortToBytes(53403);
    public static final byte[] valueV = ByteStreamUtils.shortToBytes(53384);
    public static final byte[] valueW = ByteStreamUtils.shortToBytes(53388);
    public static final byte[] valueX = ByteStreamUtils.shortToBytes(53400);
    public static final byte[] valueY = ByteStreamUtils.shortToBytes(53404);
    public static final byte[] valueZ = ByteStreamUtils.shortToBytes(53385);
    public static final byte[] valueA = ByteStreamUtils.shortToBytes(53389);
    public static final byte[] valueB = ByteStreamUtils.shortToBytes(53401);
    public static final byte[] valueC = ByteStreamUtils.shortToBytes(53405);

    /**
     * Last byte of each frame: 0 in the unsafe frames A and C, 16 in the safe frames B and D.
     */
    public static final byte[] padD = new byte[] { 0 };
    public static final byte[] padE = new byte[] { 16 };
    public static final byte[] padF = new byte[] { 0 };
    public static final byte[] padG = new byte[] { 16 };

    /**
     * Build up the individual arrays (ABCD)
     *
     * @return frameA - The header bytes for instance 1, not safe
     */

    public final static byte[] buildFrameA() {

        // create target for frame data
        ByteArrayOutputStream frameASpeed = new ByteArrayOutputStream(HEADER_SIZE);

        // The write order fixes the header layout: start, short tag, byte tag, instance byte, four
        // values, then pad. Reordering these lines changes the header byte for byte.
        frameASpeed.write(start, 0, start.length);
        frameASpeed.write(tagB, 0, tagB.length);
        frameASpeed.write(tagF, 0, tagF.length);
        frameASpeed.write(tagJ, 0, tagJ.length);
        frameASpeed.write(valueN, 0, valueN.length);
        frameASpeed.write(valueR, 0, valueR.length);
        frameASpeed.write(valueV, 0, valueV.length);
        frameASpeed.write(valueZ, 0, valueZ.length);
        frameASpeed.write(padD, 0, padD.length);

        // toByteArray returns a newly allocated copy, so the caller owns the result.
        return frameASpeed.toByteArray();
    }

    /**
     * Build up the individual arrays (ABCD)
     *
     * @return frameB - The header bytes for instance 1, safe
     */
    public final static byte[] buildFrameB() {

        // create target for frame data
        ByteArrayOutputStream frameASpeed = new ByteArrayOutputStream(HEADER_SIZE);

        frameASpeed.write(start, 0, start.length);
        frameASpeed.write(tagC, 0, tagC.length);
        frameASpeed.write(tagG, 0, tagG.length);
        frameASpeed.write(tagK, 0, tagK.length);
        frameASpeed.write(valueO, 0, valueO.length);
        frameASpeed.write(valueS, 0, valueS.length);
        frameASpeed.write(valueW, 0, valueW.length);
        frameASpeed.write(valueA, 0, valueA.length);
        frameASpeed.write(padE, 0, padE.length);

        return frameASpeed.toByteArray();
    }

    /**
     * Build up the individual arrays (ABCD)
     */
    public final static byte[] buildFrameC() {

        // create target for frame data
        ByteArrayOutputStream frameASpeed = new ByteArrayOutputStream(HEADER_SIZE);

        // Tag 5, instance byte 2, values 53398 to 53401. Chosen for any instance other than 1 when
        // safe is false.
        frameASpeed.write(start, 0, start.length);
        frameASpeed.write(tagD, 0, tagD.length);
        frameASpeed.write(tagH, 0, tagH.length);
        frameASpeed.write(tagL, 0, tagL.length);
        frameASpeed.write(valueP, 0, valueP.length);
        frameASpeed.write(valueT, 0, valueT.length);
        frameASpeed.write(valueX, 0, valueX.length);
        frameASpeed.write(valueB, 0, valueB.length);
        frameASpeed.write(padF, 0, padF.length);

        return frameASpeed.toByteArray();
    }

    /**
     * Build up the individual arrays (ABCD)
     */
    public final static byte[] buildFrameD() {

        // create target for frame data
        ByteArrayOutputStream frameASpeed = new ByteArrayOutputStream(HEADER_SIZE);

        // Tag 6, instance byte 2, values 53402 to 53405. Chosen for any instance other than 1 when
        // safe is true.
        frameASpeed.write(start, 0, start.length);
        frameASpeed.write(tagE, 0, tagE.length);
        frameASpeed.write(tagI, 0, tagI.length);
        frameASpeed.write(tagM, 0, tagM.length);
        frameASpeed.write(valueQ, 0, valueQ.length);
        frameASpeed.write(valueU, 0, valueU.length);
        frameASpeed.write(valueY, 0, valueY.length);
        frameASpeed.write(valueC, 0, valueC.length);
        frameASpeed.write(padG, 0, padG.length);

        return frameASpeed.toByteArray();
    }
}

/*
 * Hashes strings or byte arrays with MD5, keeps only the first 8 digest bytes, and converts
 * between such bytes and lowercase hex text. toMD5(String) encodes the string as UTF-16BE and
 * hashes twice, feeding the 8-byte result of the first round into the second. toMD5HexStr(String)
 * hashes only once, so the two give different bytes for the same string.
 */
package com.dravera.ie.pascal.common.util;

import java.security.MessageDigest;

public class MD5Calculator {


    public static String toMD5HexStr(String pw) throws Exception {
        byte[] bres = null;
        bres = toMD5(pw.getBytes("UTF-16BE"));
        return toHexString(bres);

    }


    public static String toMD5HexStr(byte[] pw) throws Exception {
        byte[] bres = null;
        bres = toMD5(pw);
        return toHexString(bres);

    }

    public static byte[] toMD5(String pw) throws Exception {
        byte[] bres = null;
        bres = toMD5(toMD5(pw.getBytes("UTF-16BE")));
        return bres;

    }


    public static byte[] toMD5(byte[] pw) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(pw);
        byte[] res = md.digest(); // compute the message digest
        res = toSSPBytes(res);
        return res;
    }


    public static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer(b.length);
        String toHex = "";
        for (int i = 0; i < b.length; i++) {
            int signedb = b[i];
            int unsignedb = signedb & 0xFF;
            // Adding 256 gives a value from 256 to 511, which always has three hex digits, so
            // dropping the first leaves exactly two: byte 0x0A gives 266, then "10a", then "0a".
            toHex = Integer.toHexString(unsignedb + 256).substring(1);
            String toHexPrefix = toHex.length() < 2 ?  "0" :  "" ;
            sb.append(toHexPrefix + toHex);
        }
        return sb.toString();
    }


    public static byte[] hexToBytes(String str) throws NumberFormatException {
        // Takes two characters per byte, so an odd trailing character is ignored; a non-hex pair
        // throws NumberFormatException. For example, "0aff" gives {0x0A, (byte) 0xFF}.
        int len = str.length() / 2;
        byte[] buffer = new byte[len];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }
        return buffer;
    }


    /**
     * Keeps only the first 8 bytes of the digest.
     */
    public static byte[] toSSPBytes(byte[] b) {
        byte[] res = new byte[8];
        // Throws if the input has fewer than 8 bytes; an MD5 digest has 16.
        System.arraycopy(b, 0, res, 0, 8);
        return res;
    }


    public static boolean compare(byte[] b1, byte[] b2) throws Exception {
        // isEqual also compares lengths, so arrays of different sizes are unequal.
        return MessageDigest.isEqual(b1, b2);
    }


    public static void main(String[] args) {
        try {
            String pwd = "32768_COMP_17224911511835474102290.4170702623032678";
            byte[] bs = MD5Calculator.toMD5(pwd);
            System.out.println("MD5 Length: " + bs.length);
            String hexValue = MD5Calculator.toHexString(bs);
            System.out.println(hexValue);

            byte[] hexb = MD5Calculator.hexToBytes(hexValue);
            boolean b = MD5Calculator.compare(bs, hexb);
            System.out.println(b);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

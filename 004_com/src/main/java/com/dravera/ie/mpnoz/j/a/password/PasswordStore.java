/*
 * Declares the contract for keeping three passwords as one byte stream; BytePasswordStore
 * implements it with two CRC bytes per password.
 */
package com.dravera.ie.mpnoz.j.a.password;

/**
 * A store for passwords
 */
public interface PasswordStore {
    public boolean setPasswordData( StringBuilder operatorPassword, StringBuilder adminPassword,
            StringBuilder servicePassword );

    /**
     * In BytePasswordStore this level runs from 1 to 3, while getPasswordByteStream(byte) below
     * takes an index from 0 to 2.
     */
    public boolean verifyPassword( byte level, String passwordOfUser );

    public byte[] getPasswordByteStream( byte level );

    public boolean clearAllByteStreams();

    public boolean arePasswordsSetUp();

    public byte[] getPasswordByteStream();

    void setPasswordByteStream( byte[] passwordByteStream );

    public static final int PASSWORD_SIZE = 6;
}

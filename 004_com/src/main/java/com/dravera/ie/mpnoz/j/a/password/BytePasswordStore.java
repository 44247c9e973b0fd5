package com.dravera.ie.mpnoz.j.a.password;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;

import java.util.Arrays;

/**
 * The Class BytePasswordStore basically stores information about the passwords.
 * 3 passwords will be stored as one byte stream with 6 bytes, each password
 * represented by 2 bytes of CRC information.
 */
public class BytePasswordStore extends TableManagedBase implements PasswordStore {
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 8474064202365893186L;
    
    /** Defines the password size. */
    public static final int PASSWORD_SIZE = 6;
    //set to 6 bytes, 3 users representing 6 bytes (see also the verify method)
    
    /** The <tt>encoder</tt> used to convert passwords to byte arrays before the CRC is taken. */
    private final transient TextEncoder encoder = CharsetTextEncoder.normalizedUtf8Encoder(); 

    /**
     * Returns the <tt>encoder</tt>, or a new one when this store was deserialized.
     *
     * @return     the text encoder
     */
    private TextEncoder encoder() {
        return encoder != null ? encoder : CharsetTextEncoder.normalizedUtf8Encoder();
    }

    /**
     * The <tt>passwordByteStream</tt> is only 6 bytes, only for 3 passwords.
     * The value 00 00 00 00 00 00 represents "unset".
     */
    protected byte[] passwordByteStream;

    /**
     * Instantiates a new byte password store. It is used to create a new 
     * password store with the passed in data.
     *
     * @param table_mgr    The management table for this choice
     * @param passwordByteStream    The data to seed the new password store with 
     * @see         ProgramTableManager
     */
    public BytePasswordStore( ProgramTableManager table_mgr, byte[] passwordByteStream ) {
        super( table_mgr );
        setPasswordByteStream( passwordByteStream );
    }
    
    /**
     * Instantiates a new byte password store.
     *
     * @param table_mgr    The management table for this choice
     * @see         ProgramTableManager
     */
    public BytePasswordStore( ProgramTableManager table_mgr ) {
        super( table_mgr );
        clearPasswordByteStream();
    }

    /**
     * Sets the password byte stream.
     *
     * @param passwordByteStream    a 6-byte CRC password byte stream
     */
    @Override
    public void setPasswordByteStream( byte[] passwordByteStream ) {
        this.passwordByteStream = passwordByteStream;
    }

    /**
     * Gets the password byte stream.
     *
     * @return     the CRC password byte stream
     */
    @Override
    public byte[] getPasswordByteStream() {
        return passwordByteStream;
    }

    /**
     * Verify a password for a given user level and verify it against the saved 
     * crc value.
     * <p>
     * @param level         1 <= index <= 3, which represents which password value to extract from CRC byte array
     * @param password      the String password value to verify
     * @return              <tt>true</tt> if password exists and is valid, <tt>false</tt> otherwise  
     */
    @Override
    public boolean verifyPassword( byte level, String password ) {
        ByteArray2Wrapper fieldGroup = ByteArray2Pool.getNewFreeBytes();
        boolean pwVerified = false;

        // Get the bytes into a buffer
        byte[] passwordBytes = encoder().encode( password );
        ByteStreamUtils.writeShort( CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC( passwordBytes, passwordBytes.length ), fieldGroup._bytes );

        if( level == 1 ) {
            pwVerified = passwordByteStream[0] == fieldGroup._bytes[0] && passwordByteStream[1] == fieldGroup._bytes[1];
        } else if( level == 2 ) {
            pwVerified = passwordByteStream[2] == fieldGroup._bytes[0] && passwordByteStream[3] == fieldGroup._bytes[1];
        } else if( level == 3 ) {
            pwVerified = passwordByteStream[4] == fieldGroup._bytes[0] && passwordByteStream[5] == fieldGroup._bytes[1];
        }

        // Return the buffer to the pool
        fieldGroup._isInUse = false;

        if( pwVerified ) {
            ProgramTableManager tableMgr = getTableManager();
            FileFormatInfo fileFormatMgr = tableMgr.getFileFormatManager();
            
            if( pwVerified && (fileFormatMgr.getLoadedInFileFormatVersion() != fileFormatMgr.getFileFormatVersion()) ) { 
                resetPasswords();
                getTableManager().generateTotalCRC( false );
            }
        }
        
        return pwVerified;
    }

    /**
     * Checks ranges in the password byte stream to see if any data exists.
     * If at least one entry within the range contains something other than
     * zeroes clearly some data has been set.
     *
     * @return true, if passwords are set up
     */
    @Override
    public boolean arePasswordsSetUp() {
        // If at least one entry within the range is something other than
        // a zero, clearly some data has been set.
        //
        for( byte passwordByte : passwordByteStream ) {
            if( passwordByte != 0 ) {
                return true;
            }
        }
        
        // Entire range filled with zero, clearly no data has been set.
        //
        return false;
    }

    @Override
    public boolean clearAllByteStreams() {
        return clearPasswordByteStream();
    }

    /**
     * Clear the password byte stream.
     *
     * @return     true, if successful
     */
    private boolean clearPasswordByteStream() {
        passwordByteStream = new byte[PASSWORD_SIZE];
        return true;
    }

    /**
     * @param operatorPassword Password associated with operator
     * @param adminPassword Password associated with admin
     * @param servicePassword Password associated with service
     * @return true if passwords were set successfully
     */
    @Override
    public boolean setPasswordData( StringBuilder operatorPassword, StringBuilder adminPassword, StringBuilder servicePassword ) {
        byte[] operatorPasswordBytes = encoder().encode( operatorPassword );
        byte[] adminPasswordBytes = encoder().encode( adminPassword );
        byte[] servicePasswordBytes = encoder().encode( servicePassword );

        // Convert to crc bytes
        byte[] operatorPasswordCRCBytes = 
                ByteStreamUtils.crcBytes(operatorPasswordBytes, operatorPasswordBytes.length );
        // Need to destroy the non-crc password caches now
        Arrays.fill( operatorPasswordBytes, (byte)0xFF );
        byte[] adminPasswordCRCBytes = 
                ByteStreamUtils.crcBytes(adminPasswordBytes, adminPasswordBytes.length );
        // Need to destroy the non-crc password caches now
        Arrays.fill( adminPasswordBytes, (byte)0xFF );
        byte[] servicePasswordCRCBytes = 
                ByteStreamUtils.crcBytes(servicePasswordBytes, servicePasswordBytes.length );
        // Need to destroy the non-crc password caches now
        Arrays.fill( servicePasswordBytes, (byte)0xFF );

        byte[] newPasswordByteStream = new byte[] 
                { operatorPasswordCRCBytes[0], operatorPasswordCRCBytes[1],
                  adminPasswordCRCBytes[0],    adminPasswordCRCBytes[1],
                  servicePasswordCRCBytes[0],  servicePasswordCRCBytes[1]
                  };
        setPasswordByteStream( newPasswordByteStream );

        return true;
    }

    
    /**
     * Gets the 2 bytes of a password for a specific operator.
     *
     * @param operatorIndex    possible values are 0, 1 and 2 
     * @return     A CRC byte stream for a given operator
     */
    @Override
    public byte[] getPasswordByteStream( byte operatorIndex ) {
        return new byte[]{ passwordByteStream[operatorIndex*2], passwordByteStream[operatorIndex*2+1] };
    }
    
    /**
     * Reset passwords back to default values
     *
     * @return     true, if successful
     */
    public boolean resetPasswords() {
        return clearPasswordByteStream();
    }

    /**
     * Prints the password byte stream.
     */
    public void printPasswordByteStream() {
        for( byte passwordByte : passwordByteStream ) {
            System.out.print( passwordByte + " " );
        }
        System.out.println();
    }

}

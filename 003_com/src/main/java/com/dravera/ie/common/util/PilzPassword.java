/*
 * Keeps a password only as the integer CRC of its bytes, computed with a caller-chosen polynomial.
 * authenticatePassword recomputes the CRC of a candidate and compares the two values, so it must
 * use the same polynomial that encryptPassword used.
 */
package com.dravera.ie.common.util;

public class PilzPassword
{
    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int _password;

    
    public PilzPassword()
    {
        super();
    }
    
    public PilzPassword(int pwd)
    {
        super();
        
        _password = pwd;
    }

    public void encryptPassword(String pwd, int polynominal)
    {
        CRC crc = null;
        
        crc = new CRC(polynominal);
        
        // getBytes uses the platform default charset, so the same text must be encoded the same
        // way on every check.
        _password = crc.vfuBuildCRC1(pwd.getBytes(), pwd.getBytes().length);
    }
    
    public boolean authenticatePassword(String compPwd, int polynominal)
    {
        CRC crc = null;
        boolean authenticated = false;
        
        crc = new CRC(polynominal);
        
        int crcCompPwd = crc.vfuBuildCRC1(compPwd.getBytes(), compPwd.getBytes().length);
        
        authenticated = (_password == crcCompPwd)?true:false;
        
        return authenticated;
    }
    
    @Override
    public String toString()
    {
        Integer passAsInt = null;
        
        passAsInt = new Integer(_password);
        
        return passAsInt.toString();
    }
    
    public int intValue()
    {
        return _password;
    }
}

package com.dravera.ie.mpnoz.middleware;

//==============================================================================
public interface PasswordInterface {

    /**
     * Checks if is password setup.
     *
     * @return true, if is password setup
     */
    public boolean arePasswordsSetUp();

    /**
     * Sets the passwords.
     *
     * @param stat
     * the stat
     * @param diag
     * the diag
     * @param readprev
     * the Read protection
     * @return true, if successful
     */
    public boolean setPasswords(StringBuilder stat, StringBuilder diag, StringBuilder readprev);

    /**
     * Validate password.
     *
     * @param userLevel
     * the user level
     * @param password
     * the password
     * @return true, if successful
     */
    public boolean verifyPassword(byte userLevel, String password);

}
//==============================================================================

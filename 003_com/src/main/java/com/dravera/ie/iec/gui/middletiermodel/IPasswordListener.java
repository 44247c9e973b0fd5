package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The observer listener interface for the project behavior. It allows to inform 
 * registered observers of an occurred password request.
 *
 */
public interface IPasswordListener
{
	/**
	* The user can decide on this interface if he want to create a password
    * for a new project or if he has to enter an existing password
 	* 
 	* @param projectName The name of the project for which the password is requested
	 * @param projectOriginal The status of the original project within a library (backup, system project)
	 * @param passwordReason The reason of why the password is requested.
	 */
	public boolean QueryForPassword( String projectName, int projectOriginal, short passwordReason );

}

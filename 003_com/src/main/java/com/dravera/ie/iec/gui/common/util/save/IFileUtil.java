package com.dravera.ie.iec.gui.common.util.save;

/**
* FileUtils provide methods for the creation, retrieval and
* manipulation of binary and textual files.
*/
public interface IFileUtil
{
    public final static int SAVE_SUCCESSFULL = 0;
    public final static int SAVE_UNSUCCESSFULL = 1;
    public final static int SAVE_CANCELLED = 2;
    /**
    * Saves an Object as obeject stream to the file associated with this IFileUtil.
    * @return SAVE_SUCCESSFULL, SAVE_UNSUCCESSFULL or SAVE_CANCELLED
    */
    public int save(Object objectToOutput);

    /**
    * Saves a String as text to the file associated with this IFileUtil.
    * @return SAVE_SUCCESSFULL, SAVE_UNSUCCESSFULL or SAVE_CANCELLED
    */
    public int saveAsText(String stringToOutput);

    /**
    * @return The Object Stream stored in the file as an Object (null if failed)
    */
    public Object retrieve();

    /**
    * @return Text retored in the file as a String object
    */
    public String retrieveString();

    /**
    * @return True if the file associated with this IFileUtil was deleted successfully
    */
    public boolean delete();

    /**
    * Sets a flag to determine whether a check should be made when overwriting files.
    * The check is made upon every save() operation
    */
    public void warnIfOverWriting(boolean warnIfOverWriting);

    /**
    * @return The boolean value set for warnIfOverWriting()
    */
    public boolean willWarnIfOverWriting();

    /**
    * @return  True if the file associated with this IFileUtil exists
    */
    public boolean exists();

    /**
    * @return True if the file associated with this IFileUtil is writable
    */
    public boolean isWritable();

    /**
    * @return Path Name of the associated file
    */
    public String getPath();

    public void setNewPath(String filePath);

    /**
    * @return Error Message or null
    */
    public String getErrorMessage();
}

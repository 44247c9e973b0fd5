package com.dravera.ie.iec.gui.middletiermodel.datablock;

public interface IDataBlockModelBuffer extends IDataBlockLoadConsts
{
   /**
    * Load the data from the IDataBlock interface.  The data within the IDataBlock will now be used
    * to prepare the structure which will be used to display the data.
    */
    public long load();
    /**
     * Flush the current settings to the IDataBlock interface and perform a save.
     */
   public long save();
    
    
    /**
     * getBufferSize()
     * @returns int
     * <p> will return an int value for number of rows currently in existence
     */
   public int getBufferSize();
    
    /**
     * getContentTypeAt()
     * @returns byte
     * <p> will return the type of the data word at the given row
     */
   public byte getContentTypeAt( int row );
    
    /**
     * getContentValueAt()
     * @returns short
     * <p> will return the value of the data word at the given row
     */
   public short getContentValueAt( int row );
    
    /**
     * getCommentAt()
     * @returns String
     * <p> will return the comment of the given row
     */
   public String getCommentAt( int row );
    
    /**
     * setCommentAt()
     * <p> sets the comment of the given row
     */
   public void setCommentAt( String comment, int row );
    
    /**
     * Sets the type of the data word at the given row.
     */
    
    public void setContentTypeAt( byte contentType, int row );
    /**
     * Sets the value of the data word at the given row.
     */
    
    public void setContentValueAt( short contentValue, int row );
		
    
		/**
		 * insert- will always return a boolean value true for adding a row successfully and false otherwise
		 * same as delete and will return false if row is an invalid number, also if there are already 1024 records
		 */
   public boolean insert( int row );
    
	
		/**
		 * delete- will delete a row
		 * will return false if there are no records that it can delete (only one record exists)
		 * also return true if the data is successfully deleted and return false for deletion failure.
		 */
   public boolean delete( int row );
}

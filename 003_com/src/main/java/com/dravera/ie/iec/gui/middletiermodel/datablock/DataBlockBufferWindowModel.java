package com.dravera.ie.iec.gui.middletiermodel.datablock;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.CRC;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;

/**
 *   It is used by the presentation to access the PAC application data.  This class fills these puposes,
 * <ol>
 *   <li>- The middle tier interface to the DataBlock referred to the variable _dataBlock</li>
 *   <li>- The model part of the MVC.</li>
 * </ol>
 * <b>CRC Verification</b>
 * This class is also responsible for verifying the CRC that comes with the Data words.  Also
 * when saving a new set of Data words in this model then the CRCs need to be recalculated and then sent
 * to the PAC application for persistence.
 */

public class DataBlockBufferWindowModel implements IDataBlockTypesBufferWindow,
                                                   IDataBlockContentBufferWindow,
                                                   IDataBlockModelBuffer,
                                                   IDataBlockConsts {
    private int _dataBlockSize = 0;
    private IDataBlock _dataBlock = null;
    private byte[] _dataWordTypes = null;
    private short[] _dataWordContent = null;
    private String[] _commentStringBuffer = null;
    private CRC _crc = null;

    private final static boolean VERBOSE = false;
    private final static boolean PERF_VERBOSE = false;

    private boolean _performCRC = true;

    protected DataBlockBufferWindowModel( IDataBlock dataBlockBridge )
    {
        // The CRC, content and comment buffers stay null until load succeeds; accessors fail until
        // then.
        _dataBlock = dataBlockBridge;
    }

    private IDataBlock getIDataBlock()
    {
        return _dataBlock;
    }

    protected boolean getPerformCRC()
    {
        return _performCRC;
    }

    protected void setPerformCRC( boolean _performCRC )
    {
        this._performCRC = _performCRC;
    }

    private short[] getDWContent()
    {
        return _dataWordContent;
    }

    private byte[] getDWTypes()
    {
        return _dataWordTypes;
    }

    private String[] getComments()
    {
        return _commentStringBuffer;
    }

    /**
     *  Returns a value indicating one of the results
     * defined in the IDataBlockLoadConsts.  This check in this method will be
     * the status of the data block, if this passes then the DW type and their contents are
     * checked using their respective CRCs.  If these fail, then the method will also return a
     * unique identifier.
     */
    public long load()
    {
        long lReturn = IDATABLOCK_OK;
        lReturn = initialise();

        return lReturn;
    }


    private long initialise()
    {
        long lReturn = IDATABLOCK_OK;

        /**
         * If the DataBlock is invalid then return IDATABLOCK_INVALID, this is because the DataBlockBufferWIndowModel cannot
         * access the data of the data block if it has not been set correctly by the application.
         */
        if ( getIDataBlock().IsValid() == false )
        {
            // Returns before any buffer is built, so the previous buffers, possibly null, stay in
            // place.
            return IDATABLOCK_INVALID;
        }

        if ( _crc == null )
        {
            // The CRC table is built whatever the checking setting, because save always calls
            // calculateCRC.
            _crc = new CRC( POLYNUM ); // 0x1021
            _crc.vfuBuildCRCTable();
        }

        // Null or empty data words give an empty model of size 0.
        short[] dataBlockDW = getIDataBlock().GetDataWords();
        //check if there are data words to load
        if(dataBlockDW != null && dataBlockDW.length != 0)
        {
        	lReturn = createExistingDataBlock( dataBlockDW );
        }
        else
        {
        //	create empty datablock
        	createNewDataBlock();
		}

        return lReturn;
    }

	/**
	 * This method is called if the DataBlock has no data words. It creates an empty buffer.
	 */
	private void createNewDataBlock() {
		_dataWordContent = new short[0];
		_dataWordTypes = new byte[0];
		_commentStringBuffer = new String[0];
		setBufferSize( 0 );
	}

	private long createExistingDataBlock( short[] dataBlockDW ){
		
		// Types arrive packed in shorts and are split into bytes; both CRCs must pass before any
		// buffer is replaced.
		byte[] dataBlockDWTypes = Utility.split( getIDataBlock().GetTypeList() );
        
	    if ( getPerformCRC() )
        {
            long lReturn = IDATABLOCK_OK;
            // Check the CRC for the contents, return the result of this operation if it fails, else move onto the next check
            lReturn = checkDataWordTypesCRC( dataBlockDWTypes );
            if ( lReturn != IDATABLOCK_OK )
            {
                return lReturn;
            }

            lReturn = checkDataWordContentCRC( dataBlockDW );
            if ( lReturn != IDATABLOCK_OK )
            {
                return lReturn;
            }
        }

        // Trailing zero type bytes are treated as padding, for example from save filling to a
        // multiple of 4; types [C0,A0,0,0] give 2 rows.
        int reduceSize = 0;
        // count the trailing zero entries of the type list
  	  for(int i = dataBlockDWTypes.length; i > 0 ; i--)
  	  {
  		  if(dataBlockDWTypes[i-1] == (byte) 0x0)
  		  {
  			  reduceSize++;
  		  }
  		  else
  		  {
  			  i = 0; // terminate the for loop
  		  }
  	  	
  	  }
            
      int dataBlockTableModelSize = dataBlockDWTypes.length - reduceSize;

		_dataWordContent = new short[dataBlockTableModelSize];
		_dataWordTypes = new byte[dataBlockTableModelSize];
		_commentStringBuffer = new String[dataBlockTableModelSize];
        
        System.arraycopy( dataBlockDWTypes, 0, _dataWordTypes, 0 , _dataWordTypes.length );
        // Assumes at least as many data words as non-zero types; fewer throws
        // ArrayIndexOutOfBoundsException.
        System.arraycopy( dataBlockDW, 0, _dataWordContent, 0 , _dataWordContent.length);    

        setBufferSize( dataBlockTableModelSize );
        
        short[] rawComment = getIDataBlock().GetCommentBuffer();
        
        for(int i = 0 ; i < dataBlockTableModelSize ; i++){
        	// Every row starts with "" so rows not covered by the raw comment buffer never hold
        	// null.
        	setCommentAt("",i);
        }
        
        if(rawComment != null){
        	unsignedShortArrayToStringArray(rawComment,getComments());
        }
        
        return IDATABLOCK_OK;
	}

	/**
	 * Splits a zero terminated list of characters into strings, stopping once all elements are set.
	 */
	private void unsignedShortArrayToStringArray( short array[], String[] elem ){
		int index = 0;
		int elemIndex = 0;
		// Each zero ends one string; text after the last zero is dropped, and extra strings beyond
		// the row count are ignored. For example, [A,0,0] gives "A" and "".
		for(int i = 0 ; i < array.length && elemIndex < elem.length;i++ ){
			if(array[i] == 0){
				String elementRaw = unsignedShortArrayToString(array,index,i);
				elem[elemIndex++]  = elementRaw;
				index = i + 1;
			}
		}

	}
	private String unsignedShortArrayToString( short[] array , int start,int end){
		
		StringBuffer buff = new StringBuffer(end-start);
		
		for (int i = start ; i < end ; i++){
			// Each short is taken as one UTF-16 char; this is the inverse of
			// stringArrayToShortArray.
			buff.append((char)array[i]);
		}
		
		return buff.toString();
	}
	
	private short[] stringArrayToShortArray(String[] elem){
		// one terminator per string plus a final one
		int buffSize = 1;
		for(int i = 0 ; i < elem.length;i++){
			// Requires no null comment; a null entry throws NullPointerException here.
			buffSize += elem[i].length() + 1;
		}
		
		int currentIndex = 0;
		short[] buffer = new short[buffSize];
		for(int i = 0 ; i < elem.length;i++){
			String text = elem[i];
			for(int j = 0; j < text.length();j++){
				char c = text.charAt(j);
				buffer[currentIndex++] = (short)c;
			}
			buffer[currentIndex++] = 0;
		}
		return buffer;
	}
	

    
    /**
     *  Check the CRC against the type list CRC of the Data Block.  If there
     * is not a match then return a value indicating this failure.
     */
    private long checkDataWordTypesCRC( byte[] dataBlockContentTypes )
    {
        int dataBlockContentTypeCRC = calculateCRC( dataBlockContentTypes );

        /**
         * FOR TESTING AGENTS PURPOSES THERE IS A CHECK HERE FOR THE TEST STUB TO INJECT AN ERROR
         */
        if ( SafetyAgentVerifier.instance().isInjectTypeListError() )
        {
           // A test agent shifts the computed CRC so the mismatch path can be exercised.
           dataBlockContentTypeCRC++;
        }

        if ( getIDataBlock().GetTypeListCRC() != dataBlockContentTypeCRC )
        {
            return IDATABLOCK_TYPES_CRC_FAILURE;
        }

        return IDATABLOCK_OK;
    }

    /**
     *  This checks for the CRC of the stored Data Words of the DataBlock.
     */
    private long checkDataWordContentCRC( short[] dataBlockContent )
    {
        int dataBlockDataWordCRC = calculateCRC( dataBlockContent );

        /**
         * FOR TESTING AGENTS PURPOSES THERE IS A CHECK HERE FOR THE TEST STUB TO INJECT AN ERROR
         */
        if ( SafetyAgentVerifier.instance().isInjectDataWordsError() )
        {
            dataBlockDataWordCRC++;
        }

        if ( getIDataBlock().GetDataWordsCRC() != dataBlockDataWordCRC )
        {
            return IDATABLOCK_CONTENT_CRC_FAILURE;
        }

        return IDATABLOCK_OK;
    }

    private int calculateCRC( short[] dataBlockContent )
    {
        return calculateCRC( Utility.split( dataBlockContent ) );
    }

    private int calculateCRC( byte[] dataBlockContentTypes )
    {
        int data[] = new int[ dataBlockContentTypes.length ];
        for( int i = 0; i < data.length; i++ )
        {
            // Bytes are sign-extended, so 0xC0 enters the CRC as -64; the stored CRCs must have
            // been built the same way.
            data[i] = dataBlockContentTypes[i];
        }

        return _crc.vfuBuildCRC2(data, data.length);
    }

    /**
     *  Send two arrays to be saved by the application.  The first array is for the typelist comprised of byte
     * data, the second is for the shorts that make up the Data Word content.  CRCs are also to be associated with
     * the saving of the data.
     */
    public long save()
    {
        long lReturn = DataBlockBufferWindowModel.IDATABLOCK_SAVE_OK;

        short[] dataArray = null;
        short[] dataWordArray = null;
        
        // Content is padded with zeros to a multiple of 2 and types to a multiple of 4 before the
        // CRC, so the CRC covers the padding too.
        dataWordArray = Utility.fill(getDWContent(),2 ,(short)0);

        byte[] dataBlockContentTypes = Utility.fill(getDWTypes(),4,(byte)0);
        dataArray = Utility.join(dataBlockContentTypes);

        int iTypeListCRC = calculateCRC( dataArray );
        int iDataWordCRC = calculateCRC( dataWordArray );
        
        
        short[] rawCommand = stringArrayToShortArray(getComments());
        
        long save = getIDataBlock().Save(dataArray,iTypeListCRC,dataWordArray,iDataWordCRC,rawCommand);
        
        // A save that reports success but leaves the block invalid is turned into
        // IDATABLOCK_INVALID; otherwise the code returned by Save is passed on.
        if(getIDataBlock().IsValid() == false){
        	if(save == IDATABLOCK_SAVE_OK)
        		lReturn = IDATABLOCK_INVALID;
        	else
        		lReturn = save;
        }
        else if(save != IDATABLOCK_SAVE_OK){
        	lReturn = save;
        }
        return lReturn;

    }

    private void log( short[] array )
    {
        log( Utility.split( array ) );
    }

    private void log( byte[] array )
    {
        for ( int i = 0; i < array.length; i++ )
        {
            System.out.print( array[i] + " " );
        }
    }

    public byte getContentTypeAt( int inputRow )
    {
        return _dataWordTypes[inputRow];
    }

    public short getContentValueAt( int inputRow )
    {
        return _dataWordContent[inputRow];
    }

    /**
     * Gets the comment for a row, if no comment is set
     * then the empty string "" will be returned.
     */
    public String getCommentAt( int row )
    {
        // Only rows within the buffer are allowed; out-of-range rows throw, unlike the setters
        // below.
        String textField = _commentStringBuffer[ row ];
        if ( textField == null )
        {
            textField = "";
        }
        return textField;
    }


	public void setContentTypeAt( byte value, int row )

	{
		// A negative row is not caught and throws; rows too large are only logged.
		if ( row < _dataWordTypes.length )
		{
			_dataWordTypes[ row ] = value;
		}
		else
		{
			ILogger.Singleton.getInstance().log(4,"DataBlockBufferWindowModel.setContentTypeAt() - Setting a dataword type outside the range"+
                                                                  ", DW length:" + _dataWordTypes.length +
                                                                  " DW being set:" + row);
		}
	}

	public void setContentValueAt( short contentValue, int row )

	{

		if ( row < _dataWordContent.length )

		{

			_dataWordContent[ row ] = contentValue;

		}

		else

		{

			ILogger.Singleton.getInstance().log(4,"DataBlockBufferWindowModel.setContentValueAt() - Setting a dataword value outside the range"+

                                                                  ", DW length:" + _dataWordContent.length +

                                                                  " DW being set:" + row);

		}

	}

	public void setCommentAt( String comment, int row )
	{
		_commentStringBuffer[ row ] = comment;
	}

    private void setBufferSize( int value )
    {
        _dataBlockSize = value;
    }

	public int getBufferSize()
	{
		return _dataBlockSize;
	}


	/**************************************************************************************************************/

	/**
	 * insert- will always return a boolean value true if the data has been successfully inserted and return false
	 * for failure in insertion.
	 */
	public boolean insert( int row )
	{

		int iNumberOfRows = getBufferSize();
		// Row may equal the size, which appends. The size cap is 1024, so inserting into 1023 rows
		// is the last insert allowed.
		if(!(row < IDataBlockConsts.MAX_ROW_COUNT
				&& row <= iNumberOfRows
				&& iNumberOfRows < IDataBlockConsts.MAX_ROW_COUNT
				&& row >= 0)){
			return false;
		}
		
        // The old arrays are copied before the fields are replaced, because the copies below read
        // from them.
        byte[] typeListCache = Utility.backup(getDWTypes());
        short[] dataWordsCache =  Utility.backup(getDWContent());
        String[] commentCache =  Utility.backup(getComments());
		
        _dataWordContent = new short[ iNumberOfRows + 1 ];
        _dataWordTypes = new byte[ iNumberOfRows + 1 ];
        _commentStringBuffer = new String[iNumberOfRows+1];

        // copy the last part of the data word and type list cache, from that point and
        // right including the insert location to the end we must move the cache up
        // by one data word
		System.arraycopy( dataWordsCache, row, _dataWordContent, row +1 , iNumberOfRows - row );
		System.arraycopy( typeListCache, row, _dataWordTypes, row +1 , iNumberOfRows - row);
		System.arraycopy( commentCache, row, _commentStringBuffer, row +1 , iNumberOfRows - row);

    	// copy the first part of the data block cache, up to just before the insert location
    	System.arraycopy( dataWordsCache, 0, _dataWordContent, 0, row );
		System.arraycopy( typeListCache, 0, _dataWordTypes, 0, row );
		System.arraycopy( commentCache, 0, _commentStringBuffer, 0, row );

        // The new row gets a zero value, the hexadecimal type and an empty comment.
        setContentValueAt((short)0,row);
		setContentTypeAt(IDataBlockTypes.HEXADECIMAL_NUMBER,row);
		setCommentAt("",row);


		setBufferSize(iNumberOfRows+1);
		return true;
	}

	/**************************************************************************************************************/

	/**
	 * delete- will delete a row
	 * will return true if the data is successfully deleted
	 * return false for deletion failure.
	 * Will also return false if there are no records that it can delete (only one record exists).
	 */
	public boolean delete( int row )
	{

		//If there is at most one row or the row is outside the buffer, we cannot delete
		if (getBufferSize() <= 1 || row < 0 || row >= getBufferSize()){
			return false;
		}

		// Need to cache the type list data
		int iNumberOfRows = getBufferSize();
                byte[] tempTypeList =  Utility.backup(getDWTypes());
                short[] tempDataWords =  Utility.backup(getDWContent());
                String[] tempComments =  Utility.backup(getComments());

        _dataWordContent = new short[ iNumberOfRows -1 ];
        _dataWordTypes = new byte[ iNumberOfRows -1  ];
        _commentStringBuffer = new String[iNumberOfRows-1];
        
        // copy the data, from just after the row delete to the end but by starting at the delete item.
        int copyLength = (getBufferSize() - row ) - 1;
        System.arraycopy( tempDataWords,row + 1, _dataWordContent, row, copyLength );
		System.arraycopy( tempTypeList,row + 1, _dataWordTypes, row, copyLength );
		System.arraycopy( tempComments,row + 1, _commentStringBuffer, row, copyLength );

		System.arraycopy( tempDataWords, 0, _dataWordContent, 0, row );
		System.arraycopy( tempTypeList, 0, _dataWordTypes, 0, row );
		System.arraycopy( tempComments, 0, _commentStringBuffer, 0, row );

        // Set the total number of rows in the table
		setBufferSize( iNumberOfRows - 1 );

		return true;
		}

}

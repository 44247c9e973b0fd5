package com.dravera.ie.common.error;

import com.dravera.ie.common.util.recycler.APilzObjectRecycler;
import com.dravera.ie.common.util.recycler.IPilzRecyclable;

/***********************************************************************************************/
//...          1                                     Class header                              //
/***********************************************************************************************/
/**
 * <p>
 *
 * Class is the recycler implementation used to recycle ErrorRecord objects. Note: 
 * if you wish to implement your own ErrorRecord type, do so by extending ErrorRecord
 * and overriding the existing recycler method in the ErrorRecordManager.
 * 
 * @see ErrorRecord
 * @see ErrorRecordManager
 * 
 */
public class ErrorRecordRecycler extends APilzObjectRecycler
{
	/*******************************************************************************************/
	//...             3                         Constructor                                  //
	/*******************************************************************************************/
	
  /**
   * Creates a new ErrorRecordRecycler instance.
   * <p>
   * @param initialPoolSize the initial pool size, also used as the minimum pool quantity
   * and as the quantity of each new batch of objects
   */
  public ErrorRecordRecycler(int initialPoolSize) 
  {
    // The same size is used as the initial pool, the minimum and the batch size, so a pool created
    // with 10 refills 10 records at a time.
    super(initialPoolSize);
    
    this.set_minimumPoolQuantity(initialPoolSize);
    this.set_newBatchQuantity(initialPoolSize);
    
  }//Constructor()

	/*******************************************************************************************/
	//...             5                       Other Methods                                   //
	/*******************************************************************************************/
	
  /* (non-Javadoc)
   * @see com.dravera.ie.common.util.recycler.APilzObjectRecycler#createRecyclableObject()
   */
  public IPilzRecyclable createRecyclableObject() 
  {
      
    // Each new record is created in its empty state, matching what recycle leaves behind.
    return new ErrorRecord();
  }//createRecyclableObject

}//ErrorRecordRecycler

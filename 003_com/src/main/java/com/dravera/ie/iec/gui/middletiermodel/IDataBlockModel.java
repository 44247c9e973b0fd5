package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.iec.gui.middletiermodel.datablock.DataBlockManager;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockManager;

/**
 * The Model (MVC) class for the IDataBlock. This class allows, through the use of an object holder,
 * to transfer data back to the GUI layer when JNI returns it data.
 *
 */
public class IDataBlockModel extends IDataBlockProxy {

    /**
     * Starts as a DataBlockManager bound to this model and can be replaced through
     * RegisterDataBlockManager.
     */
    private IDataBlockManager _manager;
    /**
     * Stays 0 unless the short constructor is used.
     */
    private short _blockID;

    /**
     * Default Constructor. A DataBlockManager is created to handle JTable data manipulation.
     */
    public IDataBlockModel(){
        // The proxy's static initializer has loaded the native library before this body runs.
        super();

        // `this` is passed while the constructor is still running, so the manager must not rely on
        // fields set later, such as _blockID.
        _manager = new DataBlockManager( this );
    }

    /**
     * Overloaded constructor that allows to set the DataBlockID when the Model is constructed.
     * @param blockID The ID of the DataBlock used to create this class.
     */
    public IDataBlockModel(short blockID){

        // Runs the default constructor first so that the manager always exists.
        this();
        _blockID = blockID;
    }

    /***********************************************************************************************
     * JNI Facilitation Section
     **********************************************************************************************/

    public boolean IsValid() {

        return super.IsValid();
    }

    public int GetDataWordsCRC() {

        return super.GetDataWordsCRC();
    }

    public int GetTypeListCRC() {

        return super.GetTypeListCRC();
    }

    /**
     * The lengths are passed through unchanged; callers must keep them no larger than the arrays.
     */
    public long Save(short[] dataWords, int dataWordsLen, short[] typeList, int typeListLen, short[] commentBuffer) {

        return super.Save(dataWords, dataWordsLen, typeList, typeListLen, commentBuffer);
    }

    public short GetType() {

        return super.GetType();
    }

    public short[] GetCommentBuffer() {

        return super.GetCommentBuffer();
    }

    public short[] GetDataWords() {

        return super.GetDataWords();
    }

    public short[] GetTypeList() {

        return super.GetTypeList();
    }

    public long CloseBlock() {

        return super.CloseBlock();
    }

    /***********************************************************************************************
     * Public Interface
     **********************************************************************************************/

    /**
     * Retrieves the IDataBlockManager
     * @return IDataBlockManager
     * @see IDataBlockManager
     */
    public IDataBlockManager GetDataBlockManager() {

        return _manager;
    }

    /**
     * Registers a custom DataBlockManager with the Model. This allows the Model to handle table
     * data in a manner different to that of the default DataBlockManager.
     * @param manager
     * @see #GetDataBlockManager()
     */
    public void RegisterDataBlockManager(IDataBlockManager manager) {

        // A null manager is accepted and will be returned later by GetDataBlockManager.
        _manager = manager;
    }

    /**
     * Retrieves a DataWord associated with the passed name.
     * <p>
     * Note: The native call does not pass the return value, therefore the result is
     * taken from the object holder of IAppModel.
     * @param dataWord Data Word associated with DataWord to retrieve (ie VC0)
     * @see IDataWord
     */
    public IDataWord GetDataWordFromString(String dataWord) {

        // The native return value is ignored; the result arrives through the shared object holder.
        super.GetDataWordFromString(dataWord);

        // The holder must be read straight after the native call, before another call can
        // overwrite it.
        Object retrievedObject = IAppModel.getObjectHolder().retrieve();

        // A null entry means no data word was found, and null is returned.
        if (retrievedObject == null) {

            return null;
        }

        if (retrievedObject instanceof IDataWord) {

            return (IDataWord) retrievedObject;
        }

        // Any non-IDataWord entry is treated as a marshalling failure.
        throw new JNIRetrieveException("Failure Retrieving IDataWord Instance From JNI");
    }

    /**
     * Returns the Java-side ID rather than calling the native GetBlockID.
     */
    public short GetBlockID() {

        return _blockID;
    }
}

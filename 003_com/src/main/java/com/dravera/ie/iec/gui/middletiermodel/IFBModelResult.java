/*
 * Bundles an operation outcome with a block model for the caller and prints both under headings.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBModelResult
{

    public IFBModelResult() { }

    /**
     * Copies only the refused flag, the return code and the update flag into the held result
     * object; the passed object itself is not kept.
     */
    protected void setResult( IFBOpResult i )
            {
        this.getResult().setOpRefused( i.isOpRefused() );
        this.getResult().setReturnCode( i.getReturnCode() );
        this.getResult().setUpdateNeeded( i.isUpdateNeeded() );
            }

    public IFBOpResult getResult() {  return _result; }

    /**
     * Replaces the model's blocks through addBulk rather than swapping the held list.
     */
    public void set_Model(IFBJNIBlockList i) { this.get_Model().addBulk( i ); }
    public IFBJNIBlockList get_Model() { return _iModel; }

    private IFBOpResult   _result = new IFBOpResult();
    private IFBJNIBlockList _iModel = new IFBJNIBlockList();

    public String toString()
    {
        StringBuffer iBuffer = new StringBuffer();

        iBuffer.append("Operation Result: ")
                        .append("\n");

        iBuffer.append(this.getResult().toString());

        iBuffer.append("Operation Model : ")
                        .append("\n");

        iBuffer.append(this.get_Model().toString());

        return iBuffer.toString();
    }
}

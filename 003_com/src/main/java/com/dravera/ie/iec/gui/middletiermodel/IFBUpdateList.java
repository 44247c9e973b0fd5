/*
 * Bundles an operation outcome with a list of updated data entries, printed under two headings.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IFBUpdateList
{

    public IFBUpdateList() { }

    /**
     * Copies three values, the refused flag, the return code and the update flag, into the owned
     * result rather than keeping the passed object.
     */
    protected void setResult( IFBOpResult i )
            {
        this.getResult().setOpRefused( i.isOpRefused() );
        this.getResult().setReturnCode( i.getReturnCode() );
        this.getResult().setUpdateNeeded( i.isUpdateNeeded() );
            }

    /**
     * Clears the held data list and fills it with the passed list's entries.
     */
    protected void setUpdateStructure( IFBJNIDataList i ) {  this.getUpdateStructure().addBulk( i ); };

    public IFBOpResult    getResult() {  return _result; }
    public IFBJNIDataList getUpdateStructure() {  return _updateStructure; }

    private IFBJNIDataList _updateStructure = new IFBJNIDataList();
    private IFBOpResult _result = new IFBOpResult();

    public String toString()
    {
        StringBuffer iBuffer = new StringBuffer();

        iBuffer.append("Operation Result: ")
                        .append("\n");

        iBuffer.append(this.getResult().toString());

        iBuffer.append("Operation Data : ")
                        .append("\n");

        iBuffer.append(this.getUpdateStructure().toString());

        return iBuffer.toString();
    }
}

package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Holds a product name, a version and an ordered list of FileVersionInfo entries, and reads and
 * writes itself as XML through Castor. Nothing here is synchronized, so sharing one instance
 * across threads needs outside locking.
 */
public class DiagnosticFileInfo implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String product;

    private java.lang.String version;

    private java.util.List<FileVersionInfo> _fileVersionInfoList;


      //----------------/
     //- Constructors -/
    //----------------/

    public DiagnosticFileInfo() {
        super();
        // The list is created here and no code in this class ever replaces it, so the count and
        // iteration methods never see null. An object with no entries reports a count of zero.
        this._fileVersionInfoList = new java.util.ArrayList<FileVersionInfo>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addFileVersionInfo
     * 
     * 
     * 
     * @param vFileVersionInfo
     */
    public void addFileVersionInfo(final FileVersionInfo vFileVersionInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Null entries and duplicates are stored as given.
        _fileVersionInfoList.add(vFileVersionInfo);
    }

    /**
     * Method addFileVersionInfo
     * 
     * 
     * 
     * @param index
     * @param vFileVersionInfo
     */
    public void addFileVersionInfo(final int index, final FileVersionInfo vFileVersionInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        // Valid positions run from 0 to the current size inclusive, so on a list of 3 entries
        // index 3 appends. Any other index throws from the list itself.
        _fileVersionInfoList.add(index, vFileVersionInfo);
    }

    /**
     * Method enumerateFileVersionInfo
     * 
     * 
     * 
     * @return an Enumeration over all
     * possible elements of this collection
     */
    public java.util.Enumeration<? extends FileVersionInfo> enumerateFileVersionInfo()
    {
        // Both the enumeration and the iterator are live views of the list. Adding or removing
        // entries elsewhere while walking them makes the next step throw
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(_fileVersionInfoList);
    }

    /**
     * Returns the value of field 'fileVersionInfo'.
     * 
     * @param index
     * @return the value of field 'FileVersionInfo'.
     */
    public FileVersionInfo getFileVersionInfo(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        if (index < 0 || index >= _fileVersionInfoList.size()) {
            // The message uses size - 1, so with 3 entries index 5 reports "[0..2]", and on an
            // empty list any index reports "[0..-1]".
            throw new IndexOutOfBoundsException("getFileVersionInfo: Index value '" + index + "' not in range [0.." + (_fileVersionInfoList.size() - 1) + "]");
        }

        return _fileVersionInfoList.get(index);
    }

    /**
     * Returns the value of field 'fileVersionInfo'.
     * 
     * @return the value of field 'FileVersionInfo'.
     */
    public FileVersionInfo[] getFileVersionInfo()
    {
        FileVersionInfo[] array = new FileVersionInfo[0];
        // Returns a new array sized to the list, of zero length when the list is empty. Replacing
        // its slots leaves the list untouched, but the entries themselves are shared.
        return _fileVersionInfoList.toArray(array);
    }

    /**
     * Method getFileVersionInfoCount
     * 
     * 
     * 
     * @return the size of this collection
     */
    public int getFileVersionInfoCount()
    {
        return _fileVersionInfoList.size();
    }

    /**
     * Returns the value of field 'product'.
     * 
     * @return the value of field 'Product'.
     */
    public java.lang.String getProduct()
    {
        return this.product;
    }

    /**
     * Returns the value of field 'version'.
     * 
     * @return the value of field 'Version'.
     */
    public java.lang.String getVersion()
    {
        return this.version;
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid()
    {
        try {
            // Any schema violation comes back as false. Call validate() when the reason is needed.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateFileVersionInfo
     * 
     * 
     * 
     * @return an Iterator over all
     * possible elements in this collection
     */
    public java.util.Iterator<? extends FileVersionInfo> iterateFileVersionInfo()
    {
        return _fileVersionInfoList.iterator();
    }

    /**
     * Method marshal
     * 
     * 
     * 
     * @param out
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllFileVersionInfo()
    {
        _fileVersionInfoList.clear();
    }

    /**
     * Method removeFileVersionInfo
     * 
     * 
     * 
     * @param vFileVersionInfo
     * @return true if the object was removed from the collection.
     */
    public boolean removeFileVersionInfo(final FileVersionInfo vFileVersionInfo)
    {
        // Removes only the first entry equal to the argument. FileVersionInfo keeps Object's
        // equals, so this matches the same instance, not an entry with equal fields.
        boolean removed = _fileVersionInfoList.remove(vFileVersionInfo);
        return removed;
    }

    /**
     * Method removeFileVersionInfoAt
     * 
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public FileVersionInfo removeFileVersionInfoAt(final int index)
    {
        // Unlike the indexed get and set, this method has no range check of its own. An index
        // outside 0..size-1 throws the list's IndexOutOfBoundsException with the list's message.
        java.lang.Object obj = _fileVersionInfoList.remove(index);
        return (FileVersionInfo) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vFileVersionInfo
     */
    public void setFileVersionInfo(final int index, final FileVersionInfo vFileVersionInfo)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= _fileVersionInfoList.size()) {
            throw new IndexOutOfBoundsException("setFileVersionInfo: Index value '" + index + "' not in range [0.." + (_fileVersionInfoList.size() - 1) + "]");
        }

        // This only replaces an entry, so the index must already exist. Unlike add(index, ...), an
        // index equal to size is rejected.
        _fileVersionInfoList.set(index, vFileVersionInfo);
    }

    /**
     * 
     * 
     * @param vFileVersionInfoArray
     */
    public void setFileVersionInfo(final FileVersionInfo[] vFileVersionInfoArray)
    {
        //-- copy array
        _fileVersionInfoList.clear();

        // The list is cleared before the array is read, so a null array throws
        // NullPointerException and leaves the list empty. Entries are copied one by one, so later
        // changes to the array do not reach the list.
        for (int i = 0; i < vFileVersionInfoArray.length; i++) {
                _fileVersionInfoList.add(vFileVersionInfoArray[i]);
        }
    }

    /**
     * Sets the value of field 'product'.
     * 
     * @param product the value of field 'product'.
     */
    public void setProduct(final java.lang.String product)
    {
        this.product = product;
    }

    /**
     * Sets the value of field 'version'.
     * 
     * @param version the value of field 'version'.
     */
    public void setVersion(final java.lang.String version)
    {
        this.version = version;
    }

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled DiagnosticFileInfo
     */
    public static DiagnosticFileInfo unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new instance of this class from the XML. Unreadable or mismatched input
        // surfaces as MarshalException or ValidationException.
        return (DiagnosticFileInfo) Unmarshaller.unmarshal(DiagnosticFileInfo.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A new Validator is made on each call, so no validation state carries over between calls.
        validator.validate(this);
    }

}

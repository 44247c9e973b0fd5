/*
 * Holds a list of FileVersionInfo entries, one per diagnostic file, in one Vector that the indexed
 * and array methods share. Castor reads the list through these accessors when marshalling and
 * fills it through them when unmarshalling. Entries keep the order in which they were added, and
 * duplicates are allowed.
 */
package com.dravera.ie.pvis.versioning;

/**
 * The versions of the diagnostic files of a project (ProjectDiagVersion.xml).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class DiagnosticFileInfo implements java.io.Serializable {

    /**
     * Starts empty rather than null, so a new object has a count of 0 and an empty array.
     */
    private java.util.Vector<FileVersionInfo> _fileVersionInfoList = new java.util.Vector<FileVersionInfo>();

    public void addFileVersionInfo(FileVersionInfo vFileVersionInfo) {
        _fileVersionInfoList.addElement(vFileVersionInfo);
    }

    /**
     * Inserts before the given position and shifts later entries; an index below 0 or above the
     * count throws ArrayIndexOutOfBoundsException.
     */
    public void addFileVersionInfo(int index, FileVersionInfo vFileVersionInfo) {
        _fileVersionInfoList.insertElementAt(vFileVersionInfo, index);
    }

    public java.util.Enumeration<FileVersionInfo> enumerateFileVersionInfo() {
        return _fileVersionInfoList.elements();
    }

    /**
     * An index equal to or greater than the count throws ArrayIndexOutOfBoundsException.
     */
    public FileVersionInfo getFileVersionInfo(int index) {
        return _fileVersionInfoList.elementAt(index);
    }

    /**
     * Returns a new array sized to the count; changing it leaves the list unchanged, though the
     * elements are shared.
     */
    public FileVersionInfo[] getFileVersionInfo() {
        return _fileVersionInfoList.toArray(new FileVersionInfo[_fileVersionInfoList.size()]);
    }

    public int getFileVersionInfoCount() {
        return _fileVersionInfoList.size();
    }

    public void removeAllFileVersionInfo() {
        _fileVersionInfoList.removeAllElements();
    }

    public FileVersionInfo removeFileVersionInfo(int index) {
        return _fileVersionInfoList.remove(index);
    }

    /**
     * FileVersionInfo defines no equals, so this removes the first entry that is the same object
     * and returns false if there is none.
     */
    public boolean removeFileVersionInfo(FileVersionInfo vFileVersionInfo) {
        return _fileVersionInfoList.removeElement(vFileVersionInfo);
    }

    /**
     * Replaces an entry in place; the index must already exist, so this cannot append.
     */
    public void setFileVersionInfo(int index, FileVersionInfo vFileVersionInfo) {
        _fileVersionInfoList.setElementAt(vFileVersionInfo, index);
    }

    /**
     * Empties the list, then copies the array in order; a null array throws NullPointerException
     * after the list is already empty.
     */
    public void setFileVersionInfo(FileVersionInfo[] fileVersionInfoArray) {
        _fileVersionInfoList.removeAllElements();
        for (int i = 0; i < fileVersionInfoArray.length; i++) {
            _fileVersionInfoList.addElement(fileVersionInfoArray[i]);
        }
    }

    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (DiagnosticFileInfo) org.exolab.castor.xml.Unmarshaller.unmarshal(DiagnosticFileInfo.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}

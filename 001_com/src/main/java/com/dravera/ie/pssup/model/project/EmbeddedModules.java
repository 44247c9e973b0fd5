/*
 * Collects EmbeddedModule entries in a Vector that keeps insertion order, with accessors to add,
 * insert, read, replace and remove entries by index or by object, and to get or replace the whole
 * list as an array. Castor uses these accessors to fill the list when it reads XML and to walk it
 * when it writes. Duplicates and null entries are accepted.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class EmbeddedModules implements java.io.Serializable {

    /**
     * Created empty with the object, so the list is never null; the Vector's methods are
     * synchronized on the list itself.
     */
    private java.util.Vector<EmbeddedModule> _embeddedModuleList = new java.util.Vector<EmbeddedModule>();

    public void addEmbeddedModule(EmbeddedModule vEmbeddedModule) {
        _embeddedModuleList.addElement(vEmbeddedModule);
    }

    /**
     * The index may equal the count, which appends; a negative or larger index throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addEmbeddedModule(int index, EmbeddedModule vEmbeddedModule) {
        _embeddedModuleList.insertElementAt(vEmbeddedModule, index);
    }

    public java.util.Enumeration<EmbeddedModule> enumerateEmbeddedModule() {
        return _embeddedModuleList.elements();
    }

    /**
     * A valid index runs from 0 to count minus 1; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public EmbeddedModule getEmbeddedModule(int index) {
        return _embeddedModuleList.elementAt(index);
    }

    /**
     * Returns a new array on each call, so changing the array leaves the list unchanged; an empty
     * list gives a zero-length array.
     */
    public EmbeddedModule[] getEmbeddedModule() {
        return _embeddedModuleList.toArray(new EmbeddedModule[_embeddedModuleList.size()]);
    }

    public int getEmbeddedModuleCount() {
        return _embeddedModuleList.size();
    }

    public void removeAllEmbeddedModule() {
        _embeddedModuleList.removeAllElements();
    }

    /**
     * Shifts the later entries down by one and returns the entry removed.
     */
    public EmbeddedModule removeEmbeddedModule(int index) {
        return _embeddedModuleList.remove(index);
    }

    /**
     * Compares with equals, removes only the first match and returns false when none is found.
     */
    public boolean removeEmbeddedModule(EmbeddedModule vEmbeddedModule) {
        return _embeddedModuleList.removeElement(vEmbeddedModule);
    }

    /**
     * Overwrites the entry at that index; it never grows the list, so the index must already
     * exist.
     */
    public void setEmbeddedModule(int index, EmbeddedModule vEmbeddedModule) {
        _embeddedModuleList.setElementAt(vEmbeddedModule, index);
    }

    /**
     * Clears the list before copying, so a null array throws NullPointerException after the old
     * entries are already gone.
     */
    public void setEmbeddedModule(EmbeddedModule[] embeddedModuleArray) {
        _embeddedModuleList.removeAllElements();
        for (int i = 0; i < embeddedModuleArray.length; i++) {
            _embeddedModuleList.addElement(embeddedModuleArray[i]);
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
        return (EmbeddedModules) org.exolab.castor.xml.Unmarshaller.unmarshal(EmbeddedModules.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}

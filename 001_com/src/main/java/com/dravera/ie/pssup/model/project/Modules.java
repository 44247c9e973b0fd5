/*
 * Holds the ordered list of Module objects for Castor XML binding; the Vector's order is the
 * list's order and indexes address it directly. Modules are added, inserted, replaced or removed
 * by index or by equality, and setModule(Module[]) replaces the whole list.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Modules implements java.io.Serializable {

    /**
     * Never reassigned, so it is never null; an empty list is simply count 0.
     */
    private java.util.Vector<Module> _moduleList = new java.util.Vector<Module>();

    public void addModule(Module vModule) {
        _moduleList.addElement(vModule);
    }

    public void addModule(int index, Module vModule) {
        // Shifts later modules up one place: with A and B, inserting C at 1 gives A, C, B; an
        // index above the count throws.
        _moduleList.insertElementAt(vModule, index);
    }

    public java.util.Enumeration<Module> enumerateModule() {
        return _moduleList.elements();
    }

    public Module getModule(int index) {
        return _moduleList.elementAt(index);
    }

    public Module[] getModule() {
        // A fresh array each call; editing it does not touch the list, but the Module objects are
        // the same instances.
        return _moduleList.toArray(new Module[_moduleList.size()]);
    }

    public int getModuleCount() {
        return _moduleList.size();
    }

    public void removeAllModule() {
        _moduleList.removeAllElements();
    }

    public Module removeModule(int index) {
        // Returns the removed module and shifts later ones down, so with A, B, C removing index 0
        // leaves B at index 0.
        return _moduleList.remove(index);
    }

    public boolean removeModule(Module vModule) {
        // Matches by equals and removes only the first match; false means nothing was removed.
        return _moduleList.removeElement(vModule);
    }

    public void setModule(int index, Module vModule) {
        _moduleList.setElementAt(vModule, index);
    }

    public void setModule(Module[] moduleArray) {
        // Empties the list before copying, so a null array throws with the list already cleared.
        _moduleList.removeAllElements();
        for (int i = 0; i < moduleArray.length; i++) {
            _moduleList.addElement(moduleArray[i]);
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
        // Castor builds a new Modules instance from the reader; the caller casts the Object
        // result.
        return (Modules) org.exolab.castor.xml.Unmarshaller.unmarshal(Modules.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}

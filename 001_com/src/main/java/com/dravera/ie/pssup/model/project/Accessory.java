/*
 * Holds one accessory entry: a category, a localized description and display name, a name, a part
 * number and a quantity, each reachable through a getter and setter that Castor uses when reading
 * or writing XML. The quantity is an optional primitive, so a separate flag records whether it was
 * set. validate and isValid hand the object to Castor's Validator, and marshal and unmarshal go
 * through Castor's Marshaller and Unmarshaller.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file and module catalogue of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class Accessory implements java.io.Serializable {

    private int _category;
    private LanguageType _description;
    private LanguageType _displayName;
    private String _name;
    private String _partNumber;
    private int _quantity;
    /**
     * Tells an unset quantity from a set 0, since the int field itself defaults to 0.
     */
    private boolean _has_quantity;

    public int getCategory() {
        return this._category;
    }

    public void setCategory(int category) {
        this._category = category;
    }

    public LanguageType getDescription() {
        return this._description;
    }

    public void setDescription(LanguageType description) {
        this._description = description;
    }

    public LanguageType getDisplayName() {
        return this._displayName;
    }

    public void setDisplayName(LanguageType displayName) {
        this._displayName = displayName;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String getPartNumber() {
        return this._partNumber;
    }

    public void setPartNumber(String partNumber) {
        this._partNumber = partNumber;
    }

    public int getQuantity() {
        return this._quantity;
    }

    /**
     * Any value, 0 included, marks the quantity as present.
     */
    public void setQuantity(int quantity) {
        this._quantity = quantity;
        this._has_quantity = true;
    }

    public boolean hasQuantity() {
        return this._has_quantity;
    }

    /**
     * Lowers only the flag; the old number stays in the field, and getQuantity still returns it.
     */
    public void deleteQuantity() {
        this._has_quantity = false;
    }

    /**
     * Turns a ValidationException into false; any other exception from validate still propagates.
     */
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

    /**
     * The result is typed Object, so callers cast it; the inner cast fails with ClassCastException
     * if Castor returns another type.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (Accessory) org.exolab.castor.xml.Unmarshaller.unmarshal(Accessory.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}

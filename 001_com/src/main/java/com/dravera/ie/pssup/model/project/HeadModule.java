/*
 * Holds the head module entry of a project: a Module, a name and two enumerated output settings,
 * each a plain reference that stays null until its setter is called. Setters keep the given
 * reference without copying, so the Module returned by getModule is the same object whoever set it
 * still holds. validate, isValid, marshal and unmarshal hand this object to Castor, and
 * HeadModuleDescriptor in the same package passes HeadModule.class to IntrospectedDescriptor.
 */
package com.dravera.ie.pssup.model.project;

/**
 * Part of the project file of the configuration tool.
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class HeadModule implements java.io.Serializable {

    private Module _module;
    private String _name;
    /**
     * Null until setOutputFormat is called; the object-typed fields here have no has flag, because
     * null already marks them as unset.
     */
    private com.dravera.ie.pssup.model.project.types.OutputFormatType _outputFormat;
    private com.dravera.ie.pssup.model.project.types.OutputSequenceType _outputSequence;

    public Module getModule() {
        return this._module;
    }

    public void setModule(Module module) {
        this._module = module;
    }

    public String getName() {
        return this._name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public com.dravera.ie.pssup.model.project.types.OutputFormatType getOutputFormat() {
        return this._outputFormat;
    }

    public void setOutputFormat(com.dravera.ie.pssup.model.project.types.OutputFormatType outputFormat) {
        this._outputFormat = outputFormat;
    }

    public com.dravera.ie.pssup.model.project.types.OutputSequenceType getOutputSequence() {
        return this._outputSequence;
    }

    public void setOutputSequence(com.dravera.ie.pssup.model.project.types.OutputSequenceType outputSequence) {
        this._outputSequence = outputSequence;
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

    /**
     * The result is declared as Object even though it has been cast to HeadModule, so callers must
     * cast it back to use it.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (HeadModule) org.exolab.castor.xml.Unmarshaller.unmarshal(HeadModule.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}

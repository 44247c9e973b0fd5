/*
 * Gathers the sections of the project language file under one object as eleven independent
 * references, each a binding of its own. Nothing links the fields, so any of them may be null, and
 * a setter simply replaces the reference it holds. Castor walks these properties when marshalling
 * the object to XML or building it from XML through unmarshal. validate passes the whole object to
 * Castor's validator.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

/**
 * Part of the project language file (texts of a project in a reference and target languages).
 * A Castor binding class: its members are read and written as XML by Castor introspection.
 */
public class TextMapping implements java.io.Serializable {

    /**
     * Each section field starts as null and stays so until its setter is called or unmarshalling
     * fills it, so callers must check each getter's result for null.
     */
    private CodeComments _codeComments;
    private DataWordComments _dataWordComments;
    private DiagnosticTable _diagnosticTable;
    private Diagnostics _diagnostics;
    private ParamComments _paramComments;
    private PriorityList _priorityList;
    private ProjectProp _projectProp;
    private RangeList _rangeList;
    private ResponsibilityList _responsibilityList;
    private SafetyBusDevice _safetyBusDevice;
    private SymbolComments _symbolComments;

    public CodeComments getCodeComments() {
        return this._codeComments;
    }

    /**
     * Setters store the reference as given, without copying, so later changes to the passed
     * section are seen through this object; passing null clears that section.
     */
    public void setCodeComments(CodeComments codeComments) {
        this._codeComments = codeComments;
    }

    public DataWordComments getDataWordComments() {
        return this._dataWordComments;
    }

    public void setDataWordComments(DataWordComments dataWordComments) {
        this._dataWordComments = dataWordComments;
    }

    public DiagnosticTable getDiagnosticTable() {
        return this._diagnosticTable;
    }

    public void setDiagnosticTable(DiagnosticTable diagnosticTable) {
        this._diagnosticTable = diagnosticTable;
    }

    public Diagnostics getDiagnostics() {
        return this._diagnostics;
    }

    public void setDiagnostics(Diagnostics diagnostics) {
        this._diagnostics = diagnostics;
    }

    public ParamComments getParamComments() {
        return this._paramComments;
    }

    public void setParamComments(ParamComments paramComments) {
        this._paramComments = paramComments;
    }

    public PriorityList getPriorityList() {
        return this._priorityList;
    }

    public void setPriorityList(PriorityList priorityList) {
        this._priorityList = priorityList;
    }

    public ProjectProp getProjectProp() {
        return this._projectProp;
    }

    public void setProjectProp(ProjectProp projectProp) {
        this._projectProp = projectProp;
    }

    public RangeList getRangeList() {
        return this._rangeList;
    }

    public void setRangeList(RangeList rangeList) {
        this._rangeList = rangeList;
    }

    public ResponsibilityList getResponsibilityList() {
        return this._responsibilityList;
    }

    public void setResponsibilityList(ResponsibilityList responsibilityList) {
        this._responsibilityList = responsibilityList;
    }

    public SafetyBusDevice getSafetyBusDevice() {
        return this._safetyBusDevice;
    }

    public void setSafetyBusDevice(SafetyBusDevice safetyBusDevice) {
        this._safetyBusDevice = safetyBusDevice;
    }

    public SymbolComments getSymbolComments() {
        return this._symbolComments;
    }

    public void setSymbolComments(SymbolComments symbolComments) {
        this._symbolComments = symbolComments;
    }

    /**
     * Catches only ValidationException and returns false for it; any other exception from the
     * validator is not caught here.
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
     * Static, so it never fills an existing object: it reads one TextMapping from the reader and
     * returns it as a new object typed as Object.
     */
    public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (TextMapping) org.exolab.castor.xml.Unmarshaller.unmarshal(TextMapping.class, reader);
    }

    /**
     * Creates a new Validator on each call, so no validator state is kept between calls.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        new org.exolab.castor.xml.Validator().validate(this);
    }
}

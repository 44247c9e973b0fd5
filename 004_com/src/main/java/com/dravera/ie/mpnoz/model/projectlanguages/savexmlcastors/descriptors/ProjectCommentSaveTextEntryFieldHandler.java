/*
 * Binds the single SaveTextEntry child element of a ProjectComment during Castor XML binding.
 * ProjectCommentDescriptor registers this handler on an element field that is not multivalued.
 * When reading XML, newInstance creates an empty SaveTextEntry and setValue stores the filled one.
 * When writing XML, getValue reads the entry back. Unlike the list handlers it does not override
 * resetValue, and setValue sets the entry rather than appending it.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;

/**
 * Class ProjectCommentSaveTextEntryFieldHandler.
 * 
 * 
 */
class ProjectCommentSaveTextEntryFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    final ProjectCommentDescriptor descriptor;

    //----------------/
    //- Constructors -/
    //----------------/

    ProjectCommentSaveTextEntryFieldHandler(ProjectCommentDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- ProjectCommentSaveTextEntryFieldHandler(ProjectCommentDescriptor descriptor) 

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getValue
     * 
     * 
     * 
     * @param object
     */
    public java.lang.Object getValue(
            java.lang.Object object) {
        ProjectComment target = (ProjectComment) object;
        return target.getSaveTextEntry();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance
     * 
     * 
     * 
     * @param parent
     */
    public java.lang.Object newInstance(
            java.lang.Object parent) {
        // Supplies the empty object that Castor fills from the nested element's content before
        // setValue stores it.
        return new SaveTextEntry();
    } //-- java.lang.Object newInstance(java.lang.Object) 

    /**
     * Method setValue
     * 
     * 
     * 
     * @param object
     * @param value
     */
    public void setValue(
            java.lang.Object object,
            java.lang.Object value)
    throws java.lang.IllegalStateException {
        try {
            ProjectComment target = (ProjectComment) object;
            // Stores the value through the single-value setter rather than an add method, so each
            // call sets the one entry.
            target.setSaveTextEntry( (SaveTextEntry) value);
        }
        catch (java.lang.Exception ex) {
            // Failures, such as a value of another type failing the cast, become
            // IllegalStateException carrying only the original exception's text.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}

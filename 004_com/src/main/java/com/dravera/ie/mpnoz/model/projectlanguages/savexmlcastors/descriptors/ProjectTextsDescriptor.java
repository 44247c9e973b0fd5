/*
 * Tells the Castor XML framework how a ProjectTexts object maps to a "ProjectTexts" element. It
 * registers two single-valued children, Pages and then ProjectComment, as an ordered sequence. For
 * each child, an anonymous handler reads and writes it through the ProjectTexts getter and setter
 * and creates an empty instance while parsing. ProjectDescriptor places this element as the fifth
 * child of Project.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

/**
 * Class ProjectTextsDescriptor.
 */
@SuppressWarnings({"unused", "unchecked", "rawtypes", "this-escape"})
public class ProjectTextsDescriptor extends XMLClassDescriptorImpl {

    /**
     * Field _elementDefinition.
     */
    private boolean _elementDefinition;

    /**
     * Field _nsPrefix.
     */
    private String _nsPrefix;

    /**
     * Field _nsURI.
     */
    private String _nsURI;

    /**
     * Field _xmlName.
     */
    private String _xmlName;

    /**
     * Field _identity.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor _identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public ProjectTextsDescriptor() {
        // The superclass constructor runs first so the descriptor lists exist before the children
        // are added.
        super();
        // This is the element name matched and written, with no namespace, because _nsURI and
        // _nsPrefix are never assigned.
        this._xmlName = "ProjectTexts";
        this._elementDefinition = true;
        // The sequence compositor makes element order follow registration order: Pages first, then
        // ProjectComment.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;

        //-- initialize element descriptors

        //-- _pages
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages.class, "pages", "Pages", org.exolab.castor.xml.NodeType.Element);
        // The schema type holds the Java class name of Pages.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                // Unguarded cast; passing a non-ProjectTexts object throws ClassCastException.
                final ProjectTexts target = (ProjectTexts) object;
                return target.getPages();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ProjectTexts target = (ProjectTexts) object;
                    target.setPages( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages) value);
                } catch (final Exception ex) {
                    // Setter failures, including a wrong value type, reach the framework as
                    // IllegalStateException carrying only the cause's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                // Returns a new empty Pages regardless of parent, for the parser to fill before
                // setValue is called.
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Pages();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Pages is registered first, so it must precede ProjectComment in the XML.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _projectComment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment.class, "projectComment", "ProjectComment", org.exolab.castor.xml.NodeType.Element);
        // ProjectComment is the second and last child, handled the same way as Pages.
        desc.setSchemaType("com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment");
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public Object getValue( final Object object ) 
                    throws IllegalStateException
            {
                final ProjectTexts target = (ProjectTexts) object;
                return target.getProjectComment();
            }
            @Override
            public void setValue( final Object object, final Object value) 
                    throws IllegalStateException, IllegalArgumentException
            {
                try {
                    final ProjectTexts target = (ProjectTexts) object;
                    target.setProjectComment( (com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment) value);
                } catch (final Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
            public Object newInstance( final Object parent ) {
                return new com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectComment();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        // Second position in the sequence; swapping the two blocks would reverse the expected
        // element order.
        addSequenceElement(desc);
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }

      //-----------/
     //- Methods -/
    //-----------/

    @Override()
    public AccessMode getAccessMode(
    ) {
        // Returns null; no access mode is given.
        return null;
    }

    @Override()
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        return _identity;
    }

    @Override()
    public Class getJavaClass(
    ) {
        // Links this descriptor to ProjectTexts instances.
        return com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.ProjectTexts.class;
    }

    @Override()
    public String getNameSpacePrefix(
    ) {
        return _nsPrefix;
    }

    @Override()
    public String getNameSpaceURI(
    ) {
        return _nsURI;
    }

    @Override()
    public TypeValidator getValidator(
    ) {
        // Validation of a ProjectTexts runs through this descriptor and the two field validators
        // attached above.
        return this;
    }

    @Override()
    public String getXMLName(
    ) {
        return _xmlName;
    }

    @Override()
    public boolean isElementDefinition(
    ) {
        // Always true, because only the constructor sets this flag.
        return _elementDefinition;
    }

}

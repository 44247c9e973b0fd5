/*
 * Tells Castor how an ACTION object maps to an XML element named ACTION. The constructor registers
 * four child-element descriptors: SCOPE, RESPONSIBILITY, ACTION_TEXT and LOCATION. Each has a
 * handler that reads, writes and creates the child through ACTION's getters and setters. Castor's
 * marshalling, unmarshalling and validation consult these descriptors, and only ACTION_TEXT is
 * required. The other methods report fixed metadata: the Java class, the XML name, a namespace and
 * identity that are never set, and the descriptor itself as validator.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

import com.dravera.ie.mpnoz.middleware.pvis.ACTION;

import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Class ACTIONDescriptor.
 */
@SuppressWarnings("rawtypes")
public class ACTIONDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

  // --------------------------/
  // - Class/Member Variables -/
  // --------------------------/

  /**
   * Field elementDefinition
   */
  private boolean elementDefinition;

  /**
   * Field nsPrefix
   */
  private java.lang.String nsPrefix;

  /**
   * Field nsURI
   */
  private java.lang.String nsURI;

  /**
   * Field xmlName
   */
  private java.lang.String xmlName;

  /**
   * Field identity
   */
  private org.exolab.castor.xml.XMLFieldDescriptor identity;

  // ----------------/
  // - Constructors -/
  // ----------------/

  @SuppressWarnings("unchecked")
  public ACTIONDescriptor() {
    super();
    // This element name is used both when ACTION is written and when it is matched on read.
    xmlName = "ACTION";
    elementDefinition = true;

    // These three locals are reused for each field in turn, and each block reassigns all of them
    // before use, so every validator is attached to the descriptor just created.
    XMLFieldDescriptorImpl desc = null;
    XMLFieldHandler handler = null;
    FieldValidator fieldValidator = null;

    // -- initialize element descriptors

    // -- _SCOPE
    desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.SCOPE.class, "SCOPE", "SCOPE", NodeType.Element);
    // Castor passes the ACTION instance in as object, so the casts below assume the handler only
    // ever sees ACTION.
    handler = new XMLFieldHandler() {
      @Override
      public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final ACTION target = (ACTION) object;
        return target.getSCOPE();
      }

      @Override
      public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          final ACTION target = (ACTION) object;
          target.setSCOPE((com.dravera.ie.mpnoz.middleware.pvis.SCOPE) value);
        } catch (final java.lang.Exception ex) {
          // A failed cast or a throwing setter, such as a value that is not a SCOPE, surfaces as
          // IllegalStateException carrying only the original's toString text.
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public java.lang.Object newInstance(final java.lang.Object parent) {
        // During unmarshalling Castor calls this to get an empty SCOPE, which it then fills from
        // the child element.
        return new com.dravera.ie.mpnoz.middleware.pvis.SCOPE();
      }
    };
    desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.SCOPE");
    desc.setHandler(handler);
    // Single-valued, so ACTION holds at most one SCOPE.
    desc.setMultivalued(false);
    addFieldDescriptor(desc);
    // The order of the addSequenceElement calls sets the expected child order: SCOPE,
    // RESPONSIBILITY, ACTION_TEXT, LOCATION.
    addSequenceElement(desc);

    // -- validation code for: _SCOPE
    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    // No minimum is set on this validator, so SCOPE stays optional.
    desc.setValidator(fieldValidator);
    // -- _RESPONSIBILITY
    desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY.class, "RESPONSIBILITY", "RESPONSIBILITY",
        NodeType.Element);
    // Same handler pattern as SCOPE, bound to ACTION's RESPONSIBILITY accessors.
    handler = new XMLFieldHandler() {
      @Override
      public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final ACTION target = (ACTION) object;
        return target.getRESPONSIBILITY();
      }

      @Override
      public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          final ACTION target = (ACTION) object;
          target.setRESPONSIBILITY((com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY) value);
        } catch (final java.lang.Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public java.lang.Object newInstance(final java.lang.Object parent) {
        return new com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY();
      }
    };
    desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY");
    desc.setHandler(handler);
    desc.setMultivalued(false);
    addFieldDescriptor(desc);
    addSequenceElement(desc);

    // -- validation code for: _RESPONSIBILITY
    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    desc.setValidator(fieldValidator);
    // -- _ACTION_TEXT
    desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.ACTION_TEXT.class, "ACTION_TEXT", "ACTION_TEXT", NodeType.Element);
    handler = new XMLFieldHandler() {
      @Override
      public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final ACTION target = (ACTION) object;
        return target.getACTION_TEXT();
      }

      @Override
      public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          final ACTION target = (ACTION) object;
          target.setACTION_TEXT((com.dravera.ie.mpnoz.middleware.pvis.ACTION_TEXT) value);
        } catch (final java.lang.Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public java.lang.Object newInstance(final java.lang.Object parent) {
        return new com.dravera.ie.mpnoz.middleware.pvis.ACTION_TEXT();
      }
    };
    desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.ACTION_TEXT");
    desc.setHandler(handler);
    // ACTION_TEXT is the only required child of the four.
    desc.setRequired(true);
    desc.setMultivalued(false);
    addFieldDescriptor(desc);
    addSequenceElement(desc);

    // -- validation code for: _ACTION_TEXT
    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    // With minOccurs at 1, an ACTION whose getACTION_TEXT returns null fails validation.
    fieldValidator.setMinOccurs(1);
    desc.setValidator(fieldValidator);
    // -- _LOCATION
    desc = new XMLFieldDescriptorImpl(com.dravera.ie.mpnoz.middleware.pvis.LOCATION.class, "LOCATION", "LOCATION", NodeType.Element);
    handler = new XMLFieldHandler() {
      @Override
      public java.lang.Object getValue(final java.lang.Object object) throws IllegalStateException {
        final ACTION target = (ACTION) object;
        return target.getLOCATION();
      }

      @Override
      public void setValue(final java.lang.Object object, final java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
        try {
          final ACTION target = (ACTION) object;
          target.setLOCATION((com.dravera.ie.mpnoz.middleware.pvis.LOCATION) value);
        } catch (final java.lang.Exception ex) {
          throw new IllegalStateException(ex.toString());
        }
      }

      @Override
      public java.lang.Object newInstance(final java.lang.Object parent) {
        return new com.dravera.ie.mpnoz.middleware.pvis.LOCATION();
      }
    };
    desc.setSchemaType("com.dravera.ie.mpnoz.middleware.pvis.LOCATION");
    desc.setHandler(handler);
    desc.setMultivalued(false);
    addFieldDescriptor(desc);
    addSequenceElement(desc);

    // -- validation code for: _LOCATION
    fieldValidator = new org.exolab.castor.xml.FieldValidator();
    // Like SCOPE and RESPONSIBILITY, LOCATION is left optional.
    desc.setValidator(fieldValidator);
  }

  // -----------/
  // - Methods -/
  // -----------/

  /**
   * Method getAccessMode.
   * 
   * @return the access mode specified for this class.
   */
  @Override
  public org.exolab.castor.mapping.AccessMode getAccessMode() {
    // No access mode is declared for ACTION.
    return null;
  }

  /**
   * Method getIdentity.
   * 
   * @return the identity field, null if this class has no
   *         identity.
   */
  @Override
  public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
    // identity is never assigned, so this returns null and ACTION has no identity field.
    return identity;
  }

  /**
   * Method getJavaClass.
   * 
   * @return the Java class represented by this descriptor.
   */
  @Override
  public java.lang.Class getJavaClass() {
    // A fixed class, which Castor uses to pair this descriptor with ACTION.
    return com.dravera.ie.mpnoz.middleware.pvis.ACTION.class;
  }

  /**
   * Method getNameSpacePrefix.
   * 
   * @return the namespace prefix to use when marshaling as XML.
   */
  @Override
  public java.lang.String getNameSpacePrefix() {
    // nsPrefix is never assigned, so it is null and ACTION is written without a namespace prefix.
    return nsPrefix;
  }

  /**
   * Method getNameSpaceURI.
   * 
   * @return the namespace URI used when marshaling and
   *         unmarshaling as XML.
   */
  @Override
  public java.lang.String getNameSpaceURI() {
    // nsURI is never assigned, so it is null and no namespace URI is given.
    return nsURI;
  }

  /**
   * Method getValidator.
   * 
   * @return a specific validator for the class described by this
   *         ClassDescriptor.
   */
  @Override
  public org.exolab.castor.xml.TypeValidator getValidator() {
    // The descriptor serves as its own type validator, so ACTION is checked against the field
    // validators registered in the constructor.
    return this;
  }

  /**
   * Method getXMLName.
   * 
   * @return the XML Name for the Class being described.
   */
  @Override
  public java.lang.String getXMLName() {
    return xmlName;
  }

  /**
   * Method isElementDefinition.
   * 
   * @return true if XML schema definition of this Class is that
   *         of a global
   *         element or element with anonymous type definition.
   */
  @Override
  public boolean isElementDefinition() {
    return elementDefinition;
  }
}

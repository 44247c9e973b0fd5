/*
 * Describes to Castor how a Block maps to an XML element named "block": six attributes plus
 * repeated "param" child elements. The constructor calls init, which builds one field descriptor
 * per mapped field, each pairing a handler that reads and writes the Block through its accessors
 * with a FieldValidator. The enum attributes are wrapped in EnumFieldHandler so attribute text
 * converts to and from BlockType or BlockSection. The two int attributes use handlers that return
 * null when the Block's has-flag is unset. The namespace fields and identity are not assigned in
 * this class, so their getters return null.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.handlers.EnumFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;
import org.exolab.castor.xml.validators.IntegerValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class BlockDescriptor.
 * 
 */
public class BlockDescriptor extends XMLClassDescriptorImpl {

    /**
     * Field nsPrefix
     */
    private String nsPrefix;

    /**
     * Field nsURI
     */
    private String nsURI;

    /**
     * Field xmlName
     */
    private String xmlName;

    /**
     * Field identity
     */
    private XMLFieldDescriptor identity;

    private void init() {
        xmlName = "block";
        // Child elements of a block are read and written in sequence order.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc          = null;
        XMLFieldHandler        handler       = null;
        FieldValidator         fieldValidator= null;

        //-- initialize attribute descriptors

        //-- _type
        desc = new XMLFieldDescriptorImpl(BlockType.class, "_type", "type", NodeType.Attribute);
        // The plain handler only calls getType and setType; EnumFieldHandler wraps it so attribute
        // text is turned into a BlockType before setType sees it, and turned back into text on
        // output.
        final XMLFieldHandler tempHandler = new BlockTypeFieldHandler(this);
        desc.setHandler(new EnumFieldHandler(BlockType.class, tempHandler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- validation code for: _type
        fieldValidator = new FieldValidator();
        // No type validator is attached to the enum attribute; the enum conversion itself decides
        // which values are accepted.
        desc.setValidator(fieldValidator);
        //-- _section
        desc = new XMLFieldDescriptorImpl(BlockSection.class, "_section", "section", NodeType.Attribute);
        final XMLFieldHandler tempHandler_1 = new BlockSectionFieldHandler(this);
        desc.setHandler(new EnumFieldHandler(BlockSection.class, tempHandler_1));
        desc.setImmutable(true);
        addFieldDescriptor(desc);

        //-- validation code for: _section
        fieldValidator = new FieldValidator();
        desc.setValidator(fieldValidator);
        //-- _number
        desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_number", "number", NodeType.Attribute);
        // NumberFieldHandler returns null when hasNumber is false, and a null value on read calls
        // deleteNumber, so the has-flag tracks whether the attribute was present even though the
        // field is a primitive int.
        handler = new NumberFieldHandler(this);
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _number
        fieldValidator = new FieldValidator();
        // No bounds are set on this IntegerValidator, so any int value passes.
        final IntegerValidator typeValidator = new IntegerValidator();
        fieldValidator.setValidator(typeValidator);
        desc.setValidator(fieldValidator);
        //-- _shortName
        desc = new XMLFieldDescriptorImpl(String.class, "_shortName", "short-name", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new ShortNameFieldHandler(this);
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _shortName
        fieldValidator = new FieldValidator();
        final StringValidator typeValidator_1 = new StringValidator();
        // "preserve" keeps the short name's whitespace exactly as written, with no trimming or
        // collapsing.
        typeValidator_1.setWhiteSpace("preserve");
        fieldValidator.setValidator(typeValidator_1);
        desc.setValidator(fieldValidator);
        //-- _commentCrc
        desc = new XMLFieldDescriptorImpl(String.class, "_commentCrc", "comment-crc", NodeType.Attribute);
        desc.setImmutable(true);
        handler = new CommentCrcFieldHandler(this);
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _commentCrc
        fieldValidator = new FieldValidator();
        final StringValidator typeValidator_2 = new StringValidator();
        typeValidator_2.setWhiteSpace("preserve");
        fieldValidator.setValidator(typeValidator_2);
        desc.setValidator(fieldValidator);
        //-- _commentsCount
        desc = new XMLFieldDescriptorImpl(Integer.TYPE, "_commentsCount", "comments-count", NodeType.Attribute);
        // Same has-flag handling as number: CommentsCountFieldHandler maps an unset count to null
        // and a null value to deleteCommentsCount.
        handler = new CommentsCountFieldHandler(this);
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _commentsCount
        fieldValidator = new FieldValidator();
        final IntegerValidator typeValidator_3 = new IntegerValidator();
        fieldValidator.setValidator(typeValidator_3);
        desc.setValidator(fieldValidator);
        //-- initialize element descriptors

        //-- _paramList
        desc = new XMLFieldDescriptorImpl(Param.class, "_paramList", "param", NodeType.Element);
        // On read, newInstance creates a fresh Param for each param element and setValue appends
        // it with addParam, so document order is kept; on write, getValue hands back the whole
        // array from getParam.
        handler = new ParamFieldHandler(this);
        desc.setHandler(handler);
        // Multivalued makes each param element add one entry instead of replacing the previous
        // value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _paramList
        fieldValidator = new FieldValidator();
        // A minimum of zero lets a block have no param elements at all.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    } //-- init

    /**
     * Constructor BlockDescriptor
     */
    public BlockDescriptor() {
        super();
        // init runs after super so the field descriptors are added to an already initialized base
        // descriptor.
        init();
    } //-- BlockDescriptor()

    /**
     * Method getAccessMode
     * 
     * @return AccessMode
     */
    public AccessMode getAccessMode() {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     * 
     * @return ClassDescriptor
     */
    public ClassDescriptor getExtends() {
        // Block extends only Object, so there is no parent descriptor to inherit fields from.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     * 
     * @return FieldDescriptor
     */
    public FieldDescriptor getIdentity() {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     * 
     * @return Class
     */
    public Class getJavaClass() {
        return Block.class;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     * 
     * @return String
     */
    public String getNameSpacePrefix() {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     * 
     * @return String
     */
    public String getNameSpaceURI() {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     * 
     * @return TypeValidator
     */
    public TypeValidator getValidator() {
        // The descriptor acts as its own type validator, using the base class's checks over the
        // field descriptors registered in init.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     * 
     * @return String
     */
    public String getXMLName() {
        return xmlName;
    } //-- java.lang.String getXMLName() 

}

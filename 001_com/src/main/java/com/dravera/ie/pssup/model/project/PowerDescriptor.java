/*
 * Describes to Castor XML how a Power object maps to a "Power" element: three attributes
 * (showStatus, currentSupplied, minimumAmpsUsed) followed by seven child elements in sequence. The
 * constructor builds one XMLFieldDescriptorImpl per field, gives each an anonymous XMLFieldHandler
 * that reads and writes through Power's accessors, and attaches a FieldValidator. The marshaller
 * uses these handlers to read values and the unmarshaller uses them to write values back.
 * Primitive fields go through Power's has/delete pairs so that an unset value appears as null. The
 * remaining getters return fixed metadata for the class as a whole.
 */
package com.dravera.ie.pssup.model.project;

import com.dravera.ie.pssup.model.project.types.SupplyType;

import java.math.BigDecimal;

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
import org.exolab.castor.xml.validators.BooleanValidator;
import org.exolab.castor.xml.validators.DecimalValidator;
import org.exolab.castor.xml.validators.IntegerValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Class PowerDescriptor.
 */
public class PowerDescriptor extends XMLClassDescriptorImpl
{
	
	
	  //--------------------------/
	 //- Instance Members       -/
	//--------------------------/
	
	private String nsPrefix;
	
	/**
	 * Like nsPrefix and identity, nothing in the shown code assigns this field, so its getter
	 * returns null.
	 */
	private String nsURI;
	
	private String xmlName;
	
	/**
	 * Stays null here because no descriptor is registered as the identity of Power.
	 */
	private XMLFieldDescriptor identity;
	
	
	  //----------------/
	 //- Constructors -/
	//----------------/
	
	public PowerDescriptor() {
		super();
		// This is the element name that getXMLName reports for the described class.
		xmlName		= "Power";
		
		//-- set grouping compositor
		setCompositorAsSequence();
		// These three locals are reused for every field below: each block reassigns them before it
		// registers the next descriptor.
		XMLFieldDescriptorImpl desc           = null;
		XMLFieldHandler        handler      = null;
		FieldValidator         fieldValidator = null;
		//-- initialize attribute descriptors
		
		desc
			= new XMLFieldDescriptorImpl( Boolean.TYPE, "_showStatus", "showStatus", NodeType.Attribute );
		// The handler bridges between the boxed Object values Castor passes around and Power's
		// primitive boolean accessors.
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				// A null return for an unset flag lets the marshaller omit the attribute instead
				// of writing the default false.
				if(!target.hasShowStatus()) { return null; }
				return new Boolean(target.getShowStatus());
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				// Any failure inside, such as a ClassCastException when the value is not a
				// Boolean, is rethrown as IllegalStateException with only its text kept.
				try {
					Power target = (Power) object;
					// a null value unsets the field
					if (value == null) {
						 
						 // When Castor passes null, only the has-flag is cleared through
						 // deleteShowStatus; the stored boolean itself is not reset.
						 target.deleteShowStatus();
						 return;
					}//end if
					 
					target.setShowStatus( ((Boolean) value).booleanValue());
					 
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			// Returns null because a boolean attribute has no child object for the unmarshaller to
			// create.
			public Object newInstance(Object parent) {
				return null;
			}
		};
		
		desc.setHandler( handler );
		
		// Fields are registered in the order they appear here, with the attributes first and then
		// the elements.
		addFieldDescriptor(desc);
		
		//-- validation code for: _showStatus
		fieldValidator = new FieldValidator();
		{ //-- local scope
			// BooleanValidator is set without extra facets, so any well-formed boolean passes.
			BooleanValidator recordValidator = new BooleanValidator();
			fieldValidator.setValidator(recordValidator);
		}
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( Integer.TYPE, "_currentSupplied", "currentSupplied", NodeType.Attribute );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				// This is the same has/get pattern as showStatus: an unset currentSupplied returns
				// null, so the attribute is left out of the output.
				if(!target.hasCurrentSupplied()) { return null; }
				return new Integer(target.getCurrentSupplied());
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					// a null value unsets the field
					if (value == null) {
						 
						 target.deleteCurrentSupplied();
						 return;
					}//end if
					 
					// The value is unboxed with intValue, so a value that is not an Integer fails
					// here and is wrapped as IllegalStateException by the catch below.
					target.setCurrentSupplied( ((Integer) value).intValue());
					 
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				return null;
			}
		};
		
		desc.setHandler( handler );
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _currentSupplied
		fieldValidator = new FieldValidator();
		{ //-- local scope
			IntegerValidator recordValidator = new IntegerValidator();
			fieldValidator.setValidator(recordValidator);
		}
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( String.class, "_minimumAmpsUsed", "minimumAmpsUsed", NodeType.Attribute );
		// Marked immutable so Castor sets the whole String through setValue instead of changing an
		// existing instance.
		desc.setImmutable(true);
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				// There is no has-check here; a null String from the getter is passed straight
				// back to Castor.
				return target.getMinimumAmpsUsed();
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					// A null value is passed through to setMinimumAmpsUsed as is, with no separate
					// delete call.
					target.setMinimumAmpsUsed( (String) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				return null;
			}
		};
		
		desc.setHandler( handler );
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _minimumAmpsUsed
		fieldValidator = new FieldValidator();
		{ //-- local scope
			StringValidator recordValidator = new StringValidator();
			// The "preserve" setting keeps the attribute's whitespace as it is, without collapsing
			// or trimming it.
			recordValidator.setWhiteSpace("preserve");
			fieldValidator.setValidator(recordValidator);
		}
		desc.setValidator(fieldValidator);
		
		//-- initialize element descriptors
		
		desc
			= new XMLFieldDescriptorImpl( BModuleHeadClamp.class, "_bModuleHeadClamp", "bModuleHeadClamp", NodeType.Element );
		// For object-valued elements the getter returns the child object itself, and Castor then
		// marshals that object using its own descriptor.
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				return target.getBModuleHeadClamp();
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					target.setBModuleHeadClamp( (BModuleHeadClamp) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				// Gives the unmarshaller an empty BModuleHeadClamp to fill from the child
				// element's content before setValue attaches it.
				return new BModuleHeadClamp();
			}
		};
		
		desc.setHandler( handler );
		// setMultivalued(false) means at most one bModuleHeadClamp child element is mapped to this
		// field.
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _bModuleHeadClamp
		fieldValidator = new FieldValidator();
		// An empty FieldValidator is attached, so no type validator is set for this object-valued
		// field.
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( BModuleHeadScrew.class, "_bModuleHeadScrew", "bModuleHeadScrew", NodeType.Element );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				return target.getBModuleHeadScrew();
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					target.setBModuleHeadScrew( (BModuleHeadScrew) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				// Returns an empty BModuleHeadScrew, which works the same way as the clamp above.
				return new BModuleHeadScrew();
			}
		};
		
		desc.setHandler( handler );
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _bModuleHeadScrew
		fieldValidator = new FieldValidator();
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( BigDecimal.class, "_maxAmps", "maxAmps", NodeType.Element );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				return target.getMaxAmps();
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					target.setMaxAmps( (BigDecimal) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				// Returns a zero BigDecimal placeholder; because the descriptor is immutable, the
				// parsed value replaces it through setValue rather than updating it.
				return new BigDecimal(0);
			}
		};
		
		desc.setHandler( handler );
		desc.setImmutable(true);
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _maxAmps
		fieldValidator = new FieldValidator();
		{ //-- local scope
			// DecimalValidator is set with no bounds, so any value that parses as a decimal
			// passes.
			DecimalValidator recordValidator = new DecimalValidator();
			fieldValidator.setValidator(recordValidator);
			
		}
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( Integer.TYPE, "_refresh", "refresh", NodeType.Element );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				// An unset refresh returns null, so the element is omitted; maxTemp and
				// bufferingTime below use the same pattern.
				if(!target.hasRefresh()) { return null; }
				return new Integer(target.getRefresh());
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					// a null value unsets the field
					if (value == null) {
						 
						 // When Castor passes null, only refresh's has-flag is cleared; the stored
						 // int is left as it was.
						 target.deleteRefresh();
						 return;
					}//end if
					 
					target.setRefresh( ((Integer) value).intValue());
					 
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				return null;
			}
		};
		
		desc.setHandler( handler );
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _refresh
		fieldValidator = new FieldValidator();
		{ //-- local scope
			IntegerValidator recordValidator = new IntegerValidator();
			fieldValidator.setValidator(recordValidator);
			
			
		}
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( Integer.TYPE, "_maxTemp", "maxTemp", NodeType.Element );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				// maxTemp is unset unless Power reports hasMaxTemp, and in that case null is
				// returned so the element is left out.
				if(!target.hasMaxTemp()) { return null; }
				return new Integer(target.getMaxTemp());
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					// a null value unsets the field
					if (value == null) {
						 
						 target.deleteMaxTemp();
						 return;
					}//end if
					 
					target.setMaxTemp( ((Integer) value).intValue());
					 
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				return null;
			}
		};
		
		desc.setHandler( handler );
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _maxTemp
		fieldValidator = new FieldValidator();
		{ //-- local scope
			IntegerValidator recordValidator = new IntegerValidator();
			fieldValidator.setValidator(recordValidator);
			
			
		}
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( Integer.TYPE, "_bufferingTime", "bufferingTime", NodeType.Element );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				// bufferingTime follows the same has/delete handling as refresh and maxTemp.
				if(!target.hasBufferingTime()) { return null; }
				return new Integer(target.getBufferingTime());
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					// a null value unsets the field
					if (value == null) {
						 
						 target.deleteBufferingTime();
						 return;
					}//end if
					 
					target.setBufferingTime( ((Integer) value).intValue());
					 
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				return null;
			}
		};
		
		desc.setHandler( handler );
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _bufferingTime
		fieldValidator = new FieldValidator();
		{ //-- local scope
			IntegerValidator recordValidator = new IntegerValidator();
			fieldValidator.setValidator(recordValidator);
			
			
		}
		desc.setValidator(fieldValidator);
		
		desc
			= new XMLFieldDescriptorImpl( SupplyType.class, "_supply", "supply", NodeType.Element );
		handler = new XMLFieldHandler() {
			public Object getValue( Object object ) 
				throws IllegalStateException
			{
				Power target = (Power) object;
				return target.getSupply();
			}
			public void setValue( Object object, Object value) 
				throws IllegalStateException, IllegalArgumentException
			{
				try {
					Power target = (Power) object;
					target.setSupply( (SupplyType) value);
				} catch (Exception ex) {
					throw new IllegalStateException(ex.toString());
				}
			}
			public Object newInstance(Object parent) {
				// Returns null because the enum wrapper, not this handler, produces SupplyType
				// instances.
				return null;
			}
		};
		
		// EnumFieldHandler wraps the plain handler to convert between the element's text and
		// SupplyType values, so the inner handler only ever sees SupplyType objects.
		desc.setHandler(new EnumFieldHandler(SupplyType.class, handler));
		// Marked immutable because a SupplyType value is replaced as a whole, never changed in
		// place.
		desc.setImmutable(true);
		desc.setMultivalued(false);
		
		addFieldDescriptor(desc);
		
		//-- validation code for: _supply
		fieldValidator = new FieldValidator();
		desc.setValidator(fieldValidator);
		
	} //-- PowerDescriptor()
	
	
	  //-----------/
	 //- Methods -/
	//-----------/
	
	/**
	 * Overrides the Java access mode for this class.
	 * 
	 * @return AccessMode when the default should be overridden
	 * otherwise, null to use the default
	 */
	public AccessMode getAccessMode(
	) {
		// A null return tells Castor to use its default access mode for Power.
		return null;
	} //-- AccessMode getAccessMode() 
	
	/**
	 * Returns the ClassDescriptor from which this
	 * ClassDescriptor extends.
	 * 
	 * @return the extended ClassDescriptor
	 */
	public ClassDescriptor getExtends(
	) {
		// Returns null because Power's descriptor is not built on a parent class descriptor.
		return null;
	} //-- ClassDescriptor getExtends() 
	
	/**
	 * Returns the identity FieldDescriptor for the class this
	 * ClassDescriptor describes. The identity is the field that
	 * uniquely identifies instances of the class described.
	 * 
	 * @return the identity descriptor
	 */
	public FieldDescriptor getIdentity(
	) {
		return identity;
	} //-- FieldDescriptor getIdentity() 
	
	/**
	 * Returns the Java class for this ClassDescriptor describes.
	 * 
	 * @return the Java class described by this descriptor
	 */
	public Class getJavaClass(
	) {
		// Ties this descriptor to Power; every handler above casts its target to this class.
		return Power.class;
	} //-- Class getJavaClass() 
	
	/**
	 * Returns the namespace prefix to use when marshaling as XML.
	 * 
	 * @return the namespace prefix
	 */
	public String getNameSpacePrefix(
	) {
		return nsPrefix;
	} //-- String getNameSpacePrefix() 
	
	/**
	 * Returns the namespace URI used when marshaling and
	 * unmarshaling as XML.
	 * 
	 * @return the namespace URI
	 */
	public String getNameSpaceURI(
	) {
		return nsURI;
	} //-- String getNameSpaceURI() 
	
	/**
	 * Returns the validator for this descriptor.
	 * 
	 * @return this descriptor
	 */
	public TypeValidator getValidator(
	) {
		// The descriptor acts as its own TypeValidator, so validating a Power runs through the
		// per-field validators registered in the constructor.
		return this;
	} //-- TypeValidator getValidator() 
	
	/**
	 * Returns the XML Name for the Class being described.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	public String getXMLName(
	) {
		return xmlName;
	} //-- String getXMLName() 
	
}

package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 *             Class PriorityListDescriptor.
 * 
 */
public class PriorityListDescriptor extends XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	private String nsPrefix;

	private String nsURI;

	private String xmlName;

	private XMLFieldDescriptor identity;

	// ---------------/
	// - Constructors -
	// ---------------/

	private static Class priorityClass;

	private static Class priorityListClass;

	public PriorityListDescriptor() {
		super();
		// Root element name used when marshaling and the name matched when unmarshaling.
		this.xmlName = "PriorityList";
		this.setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		XMLFieldHandler handler = null;
		FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _priorityList
		{
			// Loads the Priority class once and caches it in a static field shared by all
			// descriptor instances.
			priorityClass = (priorityClass == null)
					? (priorityClass = class$("com.dravera.ie.iec.gui.projectlanguage.binding.Priority"))
					: priorityClass;
			// Maps the _priorityList field to repeated "priority" child elements.
			desc = new XMLFieldDescriptorImpl(priorityClass, "_priorityList", "priority",
					NodeType.Element);
			handler = new XMLFieldHandler() {

				public Object getValue(final Object object) throws IllegalStateException {
					final PriorityList target = (PriorityList) object;
					// Returns a copied array, so Castor reads a snapshot of the list.
					return target.getPriority();
				}

				public void setValue(final Object object, final Object value)
						throws IllegalStateException, IllegalArgumentException {
					try {
						final PriorityList target = (PriorityList) object;
						// Each parsed element is appended one by one, so a document with more than
						// 16 entries fails at the 17th.
						target.addPriority((Priority) value);
					} catch (final Exception ex) {
						// Wraps the IndexOutOfBoundsException from the cap, and any cast failure,
						// so the unmarshaller reports it as a state error.
						throw new IllegalStateException(ex.toString());
					}
				}

				public Object newInstance(final Object parent) {
					// Castor asks for a fresh Priority to fill before calling setValue with it.
					return new Priority();
				}
			};
			desc.setHandler(handler);
			desc.setMultivalued(true);
			addFieldDescriptor(desc);

			// -- validation code for: _priorityList
			fieldValidator = new FieldValidator();
			fieldValidator.setMinOccurs(0);
			// Keep this in step with the limit of 16 in PriorityList.
			fieldValidator.setMaxOccurs(16);
			desc.setValidator(fieldValidator);
		}
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method getAccessMode.
	 * 
	 * @return the access mode specified for this class.
	 */
	@Override
	public AccessMode getAccessMode() {
		// Null means no access mode is given for this class.
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public FieldDescriptor getIdentity() {
		return this.identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public Class getJavaClass() {
		return (priorityListClass == null)
				? (priorityListClass = class$(
						"com.dravera.ie.iec.gui.projectlanguage.binding.PriorityList"))
				: priorityListClass;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public String getNameSpacePrefix() {
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	@Override
	public TypeValidator getValidator() {
		// The descriptor serves as its own validator and checks the field validators added above.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public String getXMLName() {
		return this.xmlName;
	}

	private static Class class$(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			// A missing class becomes an Error, because the descriptor cannot work without it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	@Override
	public ClassDescriptor getExtends() {
		return null;
	}

}

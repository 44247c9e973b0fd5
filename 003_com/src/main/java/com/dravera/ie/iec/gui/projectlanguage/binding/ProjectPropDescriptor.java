package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 *  Class ProjectPropDescriptor.
 * 
 */
public class ProjectPropDescriptor extends XMLClassDescriptorImpl {

	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	private java.lang.String nsPrefix;

	private java.lang.String nsURI;

	private java.lang.String xmlName;

	private org.exolab.castor.xml.XMLFieldDescriptor identity;

	// ---------------/
	// - Constructors -
	// ---------------/

	private static Class projectDescClass;

	private static Class projectPropClass;

	public ProjectPropDescriptor() {
		super();
		// The root element is "project-prop", in lowercase with a hyphen, unlike "PriorityList".
		this.xmlName = "project-prop";
		this.setCompositorAsSequence();
		XMLFieldDescriptorImpl desc = null;
		org.exolab.castor.xml.XMLFieldHandler handler = null;
		org.exolab.castor.xml.FieldValidator fieldValidator = null;

		// -- initialize element descriptors

		// -- _projectDescList
		{
			projectDescClass = (projectDescClass == null)
					? (projectDescClass = class$("com.dravera.ie.iec.gui.projectlanguage.binding.ProjectDesc"))
					: projectDescClass;
			// Each "project-desc" child element maps to one ProjectDesc in _projectDescList.
			desc = new XMLFieldDescriptorImpl(projectDescClass, "_projectDescList", "project-desc",
					org.exolab.castor.xml.NodeType.Element);
			handler = new XMLFieldHandler() {

				public Object getValue(final java.lang.Object object) throws IllegalStateException {
					final ProjectProp target = (ProjectProp) object;
					return target.getProjectDesc();
				}

				public void setValue(final java.lang.Object object, final Object value)
						throws IllegalStateException, IllegalArgumentException {
					try {
						final ProjectProp target = (ProjectProp) object;
						// Appends in document order; the add has no limit, so only cast failures
						// reach the catch.
						target.addProjectDesc((ProjectDesc) value);
					} catch (final Exception ex) {
						// Keeps only the message text of the original exception.
						throw new IllegalStateException(ex.toString());
					}
				}

				public Object newInstance(final Object parent) {
					return new ProjectDesc();
				}
			};
			desc.setHandler(handler);
			desc.setMultivalued(true);
			addFieldDescriptor(desc);

			// -- validation code for: _projectDescList
			fieldValidator = new org.exolab.castor.xml.FieldValidator();
			// Without setMaxOccurs the count is unbounded, matching the missing limit in
			// ProjectProp.
			fieldValidator.setMinOccurs(0);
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
		return null;
	}

	/**
	 * Method getIdentity.
	 * 
	 * @return the identity field, null if this class has no identity.
	 */
	@Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
		return this.identity;
	}

	/**
	 * Method getJavaClass.
	 * 
	 * @return the Java class represented by this descriptor.
	 */
	@Override
	public java.lang.Class getJavaClass() {
		return (projectPropClass == null)
				? (projectPropClass = class$(
						"com.dravera.ie.iec.gui.projectlanguage.binding.ProjectProp"))
				: projectPropClass;
	}

	/**
	 * Method getNameSpacePrefix.
	 * 
	 * @return the namespace prefix to use when marshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpacePrefix() {
		return this.nsPrefix;
	}

	/**
	 * Method getNameSpaceURI.
	 * 
	 * @return the namespace URI used when marshaling and unmarshaling as XML.
	 */
	@Override
	public java.lang.String getNameSpaceURI() {
		return this.nsURI;
	}

	/**
	 * Method getValidator.
	 * 
	 * @return a specific validator for the class described by this ClassDescriptor.
	 */
	@Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
		// The descriptor acts as its own validator over its field descriptors.
		return this;
	}

	/**
	 * Method getXMLName.
	 * 
	 * @return the XML Name for the Class being described.
	 */
	@Override
	public java.lang.String getXMLName() {
		return this.xmlName;
	}

	private static Class class$(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			// Converts a missing class into an Error raised at the first descriptor use.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	@Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
		return null;
	}

}

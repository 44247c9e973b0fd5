package ValriLor.ui.editors.diagram.templates;

import peltaZa.elements.AcmeElement;

import org.eclipse.gef.requests.CreationFactory;

/**
 * The palette template that assigns its type to the element it is dropped on, rather than making
 * a new element.
 */
public class AssignTypeTemplateFactory implements CreationFactory {

	/** The element a type is dropped on. */
	public static class AssignTypeTarget {
		private final AcmeElement _target;

		public AssignTypeTarget(AcmeElement target) {
			_target = target;
		}

		public AcmeElement getTarget() {
			return _target;
		}
	}

	private final Object _type;
	private AcmeElement _target;

	public AssignTypeTemplateFactory(Object type) {
		_type = type;
	}

	public void setTarget(AcmeElement target) {
		_target = target;
	}

	public Object getNewObject() {
		return new AssignTypeTarget(_target);
	}

	public Object getObjectType() {
		return _type;
	}
}

/*
 * Models a group of its system's elements: members are added, removed singly or all at once, and
 * enumerated, and on export they come out as a Members block listing each member's name before the
 * inherited element body.
 */
package peltaZa.elements;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.container.AcmeSetVector;
import peltaZa.core.io.AcmeOutputStream;

/**
 * A group: a named set of elements of its system, with properties and rules of its own.
 */
public class AcmeGroup extends AcmeElement {

	private final AcmeSetVector members = new AcmeSetVector();

	public AcmeGroup(String name) {
		super(name);
	}

	protected String getKeyword() {
		return "Group";
	}

	public void addMember(AcmeElement member) {
		members.addItem(member);
	}

	public void removeMember(AcmeElement member) {
		members.removeItem(member);
	}

	public void removeAllMembers() {
		members.removeAllItems();
	}

	public AcmeEnumeration getMembers() {
		return members.enumerate();
	}

	protected AcmeElement newInstance() {
		AcmeGroup copy = new AcmeGroup(getName());
		// The copy starts out with the same member elements as this group, not only its name.
		copy.members.concatenate(members);
		return copy;
	}

	protected boolean hasBody(boolean armani) {
		// Members alone are enough to make the group write a braced body.
		return members.getSize() > 0 || super.hasBody(armani);
	}

	protected void exportBody(AcmeOutputStream out, boolean armani) {
		if (members.getSize() > 0) {
			out.print("Members");
			out.openBlock();
			AcmeEnumeration e = getMembers();
			while (e.moreItems()) {
				out.println(((AcmeElement) e.getNextItem()).getName() + ";");
			}
			out.closeBlock(";");
		}
		super.exportBody(out, armani);
	}
}

package peltaZa.core.container;

import java.util.ArrayList;
import java.util.List;

/**
 * One pass over a snapshot of items: moreItems/getNextItem walk it, getSize counts all of it.
 */
public class AcmeEnumeration extends peltaZa.AcmeObject {

	public static final AcmeEnumeration EMPTY = new AcmeEnumeration() {
		public void concatenate(AcmeEnumeration other) {
			throw new UnsupportedOperationException("EMPTY stays empty");
		}
	};

	private final List items;

	private int next;

	public AcmeEnumeration() {
		items = new ArrayList();
	}

	AcmeEnumeration(List items) {
		this.items = new ArrayList(items);
	}

	public boolean moreItems() {
		return next < items.size();
	}

	/** The next item, or null once all items are handed out. */
	public Object getNextItem() {
		return next < items.size() ? items.get(next++) : null;
	}

	public int getSize() {
		return items.size();
	}

	/**
	 * Appends the items that the other enumeration has not yet handed out; the other enumeration
	 * is not advanced.
	 */
	public void concatenate(AcmeEnumeration other) {
		items.addAll(other.items.subList(other.next, other.items.size()));
	}

	/** The items not yet handed out, in order. */
	public AcmeVector castToAcmeVector() {
		AcmeVector vector = new AcmeVector();
		for (int i = next; i < items.size(); i++) {
			vector.addItem(items.get(i));
		}
		return vector;
	}

	/** The items not yet handed out, each once. */
	public AcmeSetVector castToAcmeSetVector() {
		AcmeSetVector vector = new AcmeSetVector();
		for (int i = next; i < items.size(); i++) {
			vector.addItem(items.get(i));
		}
		return vector;
	}
}

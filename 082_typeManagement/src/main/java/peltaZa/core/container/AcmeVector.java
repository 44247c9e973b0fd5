package peltaZa.core.container;

import java.util.ArrayList;
import java.util.List;

import peltaZa.core.filters.AcmeObjectFilter;

/**
 * An ordered list of design objects.
 */
public class AcmeVector {

	protected final List items = new ArrayList();

	public void addItem(Object item) {
		items.add(item);
	}

	public boolean removeItem(Object item) {
		return items.remove(item);
	}

	/** Puts the new item in the place of the old one. */
	public void replaceItem(Object oldItem, Object newItem) {
		items.set(items.indexOf(oldItem), newItem);
	}

	/** Adds each item of the other vector. */
	public void concatenate(AcmeVector other) {
		for (int i = 0; i < other.items.size(); i++) {
			addItem(other.items.get(i));
		}
	}

	public void removeAllItems() {
		items.clear();
	}

	public boolean contains(Object item) {
		return items.contains(item);
	}

	public Object itemAt(int index) {
		return items.get(index);
	}

	public int getSize() {
		return items.size();
	}

	public AcmeEnumeration enumerate() {
		return new AcmeEnumeration(items);
	}

	/** The items that the filter accepts. */
	public AcmeEnumeration enumerate(AcmeObjectFilter filter) {
		List accepted = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (filter.accept(items.get(i))) {
				accepted.add(items.get(i));
			}
		}
		return new AcmeEnumeration(accepted);
	}
}

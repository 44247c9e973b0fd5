package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.service.IComponentListService;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.project.ui.core.ComponentListServiceConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Turns a local drag selection into library DeviceSets, rejecting selections whose item types
 * conflict.
 */
public class WorkSheetDNDHelper {

	/**
	 * No component type has been found in the selection yet.
	 */
	private static final int NO_TYPES_FOUND = 0;
	/**
	 * The selection consists of at least one component from the PAScal library.
	 */
	private static final int LIBRARY_COMP_FOUND = 1;
	/**
	 * The selection consists of at least one component from the component list
	 * service.
	 */
	private static final int LIST_COMP_FOUND = 2;

	/**
	 * Interpret the currently selected items as a list of PAScal library
	 * components.
	 * 
	 * @return A list (as {@link ArrayList}) with all components that are
	 *         DeviceSets.
	 */
	public static List<DeviceSet> translateTransferredComponents() {
		List<DeviceSet> components;
		components = new ArrayList<DeviceSet>();
		// Tracks which kind of item was seen first; mixing a DeviceSet and a list item empties the
		// result.
		int typesFound = NO_TYPES_FOUND;
		IStructuredSelection selection;
		Iterator<?> selectionIterator;
		ISelection selectionObj;
		
		selectionObj = LocalSelectionTransfer.getTransfer()
				.getSelection();
		if ( selectionObj instanceof IStructuredSelection ) {
			selection = (IStructuredSelection) selectionObj;
			
			selectionIterator = selection.iterator();
			while ( selectionIterator.hasNext() ) {
				Object transferredObject = selectionIterator.next();

				/**
				 * A DeviceSet is only accepted if no conflicting type has
				 * been found so far.
				 */
				if ( transferredObject instanceof DeviceSet ) {
					// Only a DeviceSet can set LIBRARY_COMP_FOUND here; a list item sets
					// LIST_COMP_FOUND, which leads to the else branch.
					if ( ( typesFound == NO_TYPES_FOUND )
							|| ( typesFound == LIBRARY_COMP_FOUND ) ) {

						/**
						 * Okay, only one type found so far ( or none yet ).
						 */
						typesFound = LIBRARY_COMP_FOUND;
						components.add( (DeviceSet) transferredObject );
					} else {

						/**
						 * Not okay, conflicting items.
						 */
						return new ArrayList<DeviceSet>();
					}
				} else if ( isComponentListItem( transferredObject ) ) {
					if ( typesFound == LIBRARY_COMP_FOUND ) {
						return new ArrayList<DeviceSet>();
					}
					typesFound = LIST_COMP_FOUND;

					/**
					 * Get the corresponding Library DeviceSets. The component
					 * list service may return a single DeviceSet or a list of
					 * them.
					 */
					components.addAll( getDeviceSetFromComponentListItem(
							transferredObject, typesFound ) );
				}
			}
		}
		// Empty when the transfer holds no structured selection or nothing in it maps to a
		// DeviceSet.
		return components;
	}

	/**
	 * A Component that is contained in the
	 * {@link IComponentListService Component List Service} has been dragged.
	 * Get its corresponding DeviceSet(s). If no corresponding object exists or
	 * the types conflict, an empty list is returned.
	 * 
	 * @param transferredObject
	 *            The dragged {@link Object} which has to be of type
	 *            {@link ListEntry}, {@link ComponentListEntry} or
	 *            {@link Device}.
	 * @param typesFound
	 *            The type found so far in the selection, used for type
	 *            checking. Only {@link #NO_TYPES_FOUND},
	 *            {@link #LIBRARY_COMP_FOUND} or {@link #LIST_COMP_FOUND} are
	 *            allowed.
	 * @return An {@link ArrayList} with all the corresponding DeviceSets, if
	 *         the corresponding object is a {@link DeviceSet} or a
	 *         {@link List}, otherwise an empty list.
	 */
	private static List<DeviceSet> getDeviceSetFromComponentListItem(
			Object transferredObject, int typesFound ) {
		Object corrospondingObject;
		List<DeviceSet> components = new ArrayList<DeviceSet>();
		// Null when the component list service is unavailable; the caller then gets an empty list.
		corrospondingObject = getLibraryDeviceSetFromComponentItem( transferredObject );

		if ( corrospondingObject == null ) {
			return components;
		}

		// Entries of a returned list are taken without the type check; non-DeviceSet entries are
		// dropped silently.
		if ( corrospondingObject instanceof List<?> ) {
			List<?> dragList = (List<?>) corrospondingObject;

			for ( Object deviceSetObject : dragList ) {
				if ( !( deviceSetObject instanceof DeviceSet ) ) {

					/**
					 * Skip entries that are not DeviceSets.
					 */
					continue;
				}
				components.add( (DeviceSet) deviceSetObject );
			}
		} else if ( corrospondingObject instanceof DeviceSet ) {
			// The assignment below only changes the local copy, so the caller's typesFound stays
			// unchanged.
			if ( ( typesFound == NO_TYPES_FOUND )
					|| ( typesFound == LIST_COMP_FOUND ) ) {

				/**
				 * Okay, only one type found so far ( or none yet ).
				 */
				typesFound = LIST_COMP_FOUND;
				components.add( (DeviceSet) corrospondingObject );
			} else {

				/**
				 * Not okay, conflicting items.
				 */
				return new ArrayList<DeviceSet>();
			}
		}
		return components;
	}

	/**
	 * Use the {@link IComponentListService Component List Service} to return for
	 * the given Component List Entry the Corresponding Library Object.
	 * 
	 * @param componentListEntry
	 *            The Component List Entry as {@link Object}.
	 * @return The corresponding library object as returned by the service, or
	 *         <code>null</code> if the service is not available.
	 */
	private static Object getLibraryDeviceSetFromComponentItem(
			Object componentListEntry ) {
		IComponentListService srv = ComponentListServiceConsumer
				.getComponentListService();
		if ( srv != null ) {
			return srv
					.getLibraryDeviceSetFromComponentItem( componentListEntry );
		}
		return null;
	}

	/**
	 * Check for the given transferred object whether it is of type
	 * {@link ListEntry}, {@link ComponentListEntry} or {@link Device}.
	 * 
	 * @param transferredObject
	 *            Any object.
	 * @return True, if and only if the given transferred object is of the above
	 *         mentioned type and not <code>null</code>.
	 */
	private static boolean isComponentListItem( Object transferredObject ) {
		// The null test is redundant with instanceof, which is already false for null.
		if ( transferredObject != null
				&& ( transferredObject instanceof ListEntry
						|| transferredObject instanceof ComponentListEntry || transferredObject instanceof Device ) ) {
			return true;
		}
		return false;
	}
}

/*
 * Routes drags that start in the bug view's tree to the drag listener of whichever provider the
 * view reports as selected. Providers register a listener with transfer types, and a map keyed by
 * provider holds these. The single DragSource offers the union of all registered types. dragStart
 * picks the listener and stores it in fCurrent. dragSetData and dragFinished reuse it, and
 * dragFinished clears it, so those calls must come after a dragStart that was not vetoed.
 */
package org.eclipse.team.bugs.internal.views.dnd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Assert;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.bugs.internal.views.BugView;
import org.eclipse.team.bugs.model.IBugProvider;

public class DragManager implements DragSourceListener {
	
	private DragSource fDragMoveSource;
	private final Map fListenerInfos;
	/**
	 * Every registered transfer type, duplicates kept: if providers A and B both register T the
	 * list is [T, T], and removing A leaves [T], so T stays offered for B.
	 */
	private final List fTransfers;
	private final BugView fView;
	private final Control fControl;
	/**
	 * Listener chosen at dragStart for the drag in progress; null when no drag is active or the
	 * drag was vetoed.
	 */
	private ListenerInfo fCurrent;
/**
 * Constructor for DragManager.
 */
public DragManager(BugView view) {
	fView = view;
	fListenerInfos = new HashMap();
	fTransfers = new ArrayList();
	fControl = fView.getViewer().getControl();
	fCurrent = null;	
	
	/* a single drag source dispatches to the listener of the selected provider */
	fDragMoveSource = new DragSource(fControl, DND.DROP_DEFAULT | DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK | DND.DROP_TARGET_MOVE);
	fDragMoveSource.addDragListener(this);

}
/**
 * @see DragSourceListener#dragStart(DragSourceEvent)
 */
public void dragStart(DragSourceEvent event)  {	
	fCurrent = getListenerInfo();
	if (fCurrent == null) {
		// No provider is selected, or the selected provider registered no drag support, so the
		// drag is vetoed.
		event.doit = false;
	} else {
		DragSourceListener l = (DragSourceListener)fCurrent.getListener();
		l.dragStart(event);
		if (!event.doit) {
			// The provider's listener vetoed the drag, so nothing is kept for dragSetData or
			// dragFinished.
			fCurrent = null;
		}	
	}}
/**
 * @see DragSourceListener#dragSetData(DragSourceEvent)
 */
public void dragSetData(DragSourceEvent event) {
	Assert.isNotNull(fCurrent);
	((DragSourceListener)fCurrent.getListener()).dragSetData(event);
}
/**
 * @see DragSourceListener#dragFinished(DragSourceEvent)
 */
public void dragFinished(DragSourceEvent event) {
	Assert.isNotNull(fCurrent);
	((DragSourceListener)fCurrent.getListener()).dragFinished(event);
	fCurrent = null;
}
public void addDragSupport(IBugProvider provider, Transfer[] types, DragSourceListener listener) {
	// Strips the provider's old types first so stale entries do not linger in the transfer list.
	if (fListenerInfos.containsKey(provider)) {
		internalRemoveSupport(provider);
	}
	fListenerInfos.put(provider, new ListenerInfo(listener, types));
	fTransfers.addAll(Arrays.asList(types));
	updateDragSource();
}
public void removeDragSupport(IBugProvider provider) {
	internalRemoveSupport(provider);
	updateDragSource();
}
private void updateDragSource() {
	// Deduplicates through a HashSet, so the order of transfers handed to SWT does not follow
	// registration order.
	Set s = new HashSet(fTransfers);
	Transfer[] transfersTypes = new Transfer[s.size()];
	s.toArray(transfersTypes);

	fDragMoveSource.setTransfer(transfersTypes);
}
private void internalRemoveSupport(IBugProvider provider) {
	ListenerInfo info = (ListenerInfo)fListenerInfos.remove(provider);
	if (info == null) return;
	Transfer[] types = info.getTransferTypes();
	for (int i = 0; i < types.length; i++) {
		fTransfers.remove(types[i]);
	}
}
private ListenerInfo getListenerInfo() {
	// The listener is chosen from the view's selected provider, not from the tree item under the
	// cursor.
	IBugProvider provider = fView.getSelection().getSelectedProvider();
	if (provider == null) return null;
	return (ListenerInfo)fListenerInfos.get(provider);
}
private static class ListenerInfo {
	
	private Object fListener;
	private Transfer[] fTransfers;
	
	public Object getListener() {
		return fListener;
	}
	public Transfer[] getTransferTypes() {
		return fTransfers;
	}
	public boolean supports(TransferData transferData) {
		Iterator types = Arrays.asList(fTransfers).iterator();
		while (types.hasNext()) {
			Transfer type = (Transfer)types.next();
			if (type.isSupportedType(transferData)) return true;
		}
		return false;
	}
	public ListenerInfo(Object listener, Transfer[] transfers) {
		fListener = listener;
		fTransfers = transfers;
	}	
}
}

/*
 * Routes drag-and-drop events on the bug view's tree to the drop listener of the provider that
 * owns the tree item under the cursor. Each provider registers a listener, an operation mask and
 * transfer types, and one shared DropTarget offers the union of all registered types. For most
 * events the item's model leads to its provider and then to that provider's registration; the
 * event is then either forwarded or refused by setting its detail to DROP_NONE. The registration
 * matched on drag enter is kept so that the leave event reaches the same listener.
 */
package org.eclipse.team.bugs.internal.views.dnd;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.bugs.internal.views.BugView;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IGenericModel;

/**
 * A DropManager dispatches the drop events to the DropTargetListener of the proper provider.
 */
public class DropManager implements DropTargetListener {
	/**
	 * Maps each provider to its ListenerInfo, so each provider has at most one registration.
	 */
	private final Map fListenerInfos;
	/**
	 * Holds every registered transfer type with repeats, one entry per provider that registered
	 * it, so a type shared by two providers survives the removal of one.
	 */
	private final AbstractCollection fTransfers;
	private final DropTarget fDropTarget;
	private Control fControl;
	/**
	 * Registration whose listener received the last dragEnter; null when that event was refused.
	 */
	private ListenerInfo fEnteredInfo;
	
	/**
	 * Constructor for DropManager.
	 */
	public DropManager(BugView view) {
		fListenerInfos = new HashMap();
		fTransfers = new ArrayList();
		fControl = view.getViewer().getControl();
		// The target accepts every operation style; narrowing happens per provider in
		// ListenerInfo.supports.
		fDropTarget = new DropTarget(fControl, DND.DROP_DEFAULT | DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK | DND.DROP_TARGET_MOVE);

		// no transfer types until a provider registers drop support
		fDropTarget.setTransfer(new Transfer[0]);
		
		// The manager listens to its own target, so every drop event passes through the methods
		// below.
		fDropTarget.addDropListener(this);
	}
	public void addDropSupport(IBugProvider provider, int operation, Transfer[] types, DropTargetListener listener) {
		// A provider that registers again first has its old types dropped, so they are not counted
		// twice in fTransfers.
		if (fListenerInfos.containsKey(provider)) {
			internalRemoveSupport(provider);
		}
		fListenerInfos.put(provider, new ListenerInfo(listener, operation, types));
		fTransfers.addAll(Arrays.asList(types));
		updateDropTarget();
	}
	
	public void removeDropSupport(IBugProvider provider) {
		internalRemoveSupport(provider);
		updateDropTarget();
	}
	private void updateDropTarget() {
		// The HashSet removes repeats before the types reach SWT: A with [T1, T2] and B with [T2]
		// give the list [T1, T2, T2] but the target {T1, T2}; after B is removed the list is [T1,
		// T2] and the target is unchanged.
		Set s = new HashSet(fTransfers);
		Transfer[] transfersTypes = new Transfer[s.size()];
		s.toArray(transfersTypes);
		fDropTarget.setTransfer(transfersTypes);
	}
	private void internalRemoveSupport(IBugProvider provider) {
		ListenerInfo info = (ListenerInfo)fListenerInfos.remove(provider);
		// A provider with no registration is skipped, so removing it twice changes nothing.
		if (info == null) return;
		Transfer[] types = info.getTransferTypes();
		for (int i = 0; i < types.length; i++) {
			fTransfers.remove(types[i]);
		}
	}
	/**
	 * @see DropTargetListener#dragEnter(DropTargetEvent)
	 */
	public void dragEnter(DropTargetEvent aEvent) {
		ListenerInfo info = getCurrentInfo(aEvent);
		if (info == null || !info.supports(aEvent.dataTypes, aEvent.operations)) {
			// Setting DROP_NONE and clearing the data type refuses the drag here, and clearing
			// fEnteredInfo means the later dragLeave is not forwarded.
			aEvent.detail = DND.DROP_NONE;
			aEvent.currentDataType = null;
			fEnteredInfo = null;
		} else {
			fEnteredInfo = info;
			info.getListener().dragEnter(aEvent);
		}
	}

	/**
	 * @see DropTargetListener#dragLeave(DropTargetEvent)
	 */
	public void dragLeave(DropTargetEvent aEvent) {
		// A leave event carries no item, so it goes to the provider whose listener heard the
		// enter.
		ListenerInfo info = fEnteredInfo;
		// Cleared before forwarding so a stale registration cannot receive a second leave.
		fEnteredInfo = null;
		if (info == null) {
			aEvent.detail = DND.DROP_NONE;
			aEvent.currentDataType = null;
		} else {
			info.getListener().dragLeave(aEvent);
		}
	}

	/**
	 * @see DropTargetListener#dragOperationChanged(DropTargetEvent)
	 */
	public void dragOperationChanged(DropTargetEvent aEvent) {
		ListenerInfo info = getCurrentInfo(aEvent);
		if (info == null || !info.supports(aEvent.dataTypes, aEvent.operations)) {
			aEvent.detail = DND.DROP_NONE;
			aEvent.currentDataType = null;
		} else {
			info.getListener().dragOperationChanged(aEvent);
		}
	}

	/**
	 * @see DropTargetListener#dragOver(DropTargetEvent)
	 */
	public void dragOver(DropTargetEvent aEvent) {
		ListenerInfo info = getCurrentInfo(aEvent);
		if (info == null || !info.supports(aEvent.dataTypes, aEvent.operations)) {
			aEvent.detail = DND.DROP_NONE;
			aEvent.currentDataType = null;
		} else {
			info.getListener().dragOver(aEvent);
		}
	}

	/**
	 * @see DropTargetListener#drop(DropTargetEvent)
	 */
	public void drop(DropTargetEvent aEvent) {
		ListenerInfo info = getCurrentInfo(aEvent);
		if (info != null && info.supports(aEvent.dataTypes, aEvent.operations)) {
			info.getListener().drop(aEvent);
		} else {
			aEvent.detail = DND.DROP_NONE;
			aEvent.currentDataType = null;
		}
	}

	/**
	 * @see DropTargetListener#dropAccept(DropTargetEvent)
	 */
	public void dropAccept(DropTargetEvent aEvent) {
		ListenerInfo info = getCurrentInfo(aEvent);
		if (info != null && info.supports(aEvent.dataTypes, aEvent.operations)) {
			info.getListener().dropAccept(aEvent);
		} else {
			aEvent.detail = DND.DROP_NONE;
			aEvent.currentDataType = null;
		}
	}
	protected ListenerInfo getCurrentInfo(DropTargetEvent aEvent) {
		// With no item under the cursor, such as empty tree space, no provider is found and the
		// caller refuses the event.
		if (aEvent.item == null)
			return null;
		// Tree items are cast to IGenericModel, and the model's provider selects the registration.
		IGenericModel model = (IGenericModel)aEvent.item.getData();
		if (model == null)
			return null;
		IBugProvider provider = model.getProvider();
		return (ListenerInfo)fListenerInfos.get(provider);
	}
	private static class ListenerInfo {

		private DropTargetListener fListener;
		private int fOperations;
		private Transfer[] fTransfers;

		public DropTargetListener getListener() {
			return fListener;
		}
		public int getOperations() {
			return fOperations;
		}
		public Transfer[] getTransferTypes() {
			return fTransfers;
		}

		public boolean supports(TransferData[] types, int operations) {
			// The masks must share a bit: a registration of DROP_COPY|DROP_MOVE against an offered
			// DROP_LINK gives 0 and fails.
			if ((fOperations & operations) == 0)
				return false;
			// Returns true as soon as any registered transfer supports any offered data type; an
			// empty offered array returns false.
			Iterator it = Arrays.asList(fTransfers).iterator();
			while (it.hasNext()) {
				Transfer type = (Transfer)it.next();
				for (int i = 0; i < types.length; i++) {
					if (type.isSupportedType(types[i]))
						return true;
				}
			}
			return false;
		}

		public ListenerInfo(DropTargetListener listener, int operations, Transfer[] transfers) {
			this.fListener = listener;
			this.fOperations = operations;
			this.fTransfers = transfers;
		}
	}
}

/*
 * Decides whether Library View commands are enabled by mapping each property name to a rule over
 * the receiver, the clipboard selection or the view's current tree selection. Copy, cut and delete
 * accept one element or a list, where a list must be non-empty, hold a single runtime class and
 * pass the per-element check. Paste compares the receiver's type with the first clipboard element,
 * while adding device sets and exporting look at the active workbench part. Unknown properties
 * return false.
 */
package com.dravera.ie.pascal.ui.propertytesters;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.Group;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;
import com.dravera.ie.pascal.library.ui.views.LibraryView;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Libray elements enabling Property tester
 * 
 * 
 */
public class LibraryElementEnabling extends PropertyTester
{

	public LibraryElementEnabling()
	{
		super();
	}

	/**
	 * Tests if the property is True or False.
	 * 
	 * @param receiver
	 *            the receiver of the property surrounding or inside the correct context.
	 * @param property
	 *            the property to test.
	 * @param args
	 *            additional arguments to evaluate the property.
	 * @param expectedValue
	 *            the expected value of the property.
	 * @return boolean in order to set the Enabling property depending on conditions.
	 */
	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue)
	{
		// A null property throws NullPointerException; args and expectedValue are never read, so
		// the returned boolean is the result itself.
		if (property.equals("isPasteEnabled"))
		{
			return canPaste(receiver);
		}
		else if (property.equals("isCopyEnabled") || property.equals("isCutEnabled"))
		{
			return canCopyOrCut(receiver, property);
		}
		else if (property.equals("isExpandEnabled") || property.equals("isCollapseEnabled"))
		{
			return hasExpandableChildren(receiver);
		}
		else if (property.equals("isDeleteEnabled"))
		{
			return canDelete(receiver);
		}
		else if (property.equals("isAddDeviceSetEnabled"))
		{
			return canAddDeviceSet();
		}
		else if (property.equals("isExportVDMAEnabled"))
		{
			// All three export properties share one rule.
			return isExportAllowed();
		}
		else if (property.equals("isExportSISTEMAEnabled"))
		{
			return isExportAllowed();
		}
		else if (property.equals("isExportPAScalEnabled"))
		{
			return isExportAllowed();
		}

		return false;
	}

	/**
	 * Defaults to true. Only when the Library View is active and its first selected tree element
	 * is a LibraryInformation does that library's editability decide; any other part, an empty
	 * selection or another element type allows the export.
	 */
	private boolean isExportAllowed()
	{
		if (isLibraryViewActive())
		{
			LibraryView libView = (LibraryView) WorkbenchUtil.getActivePartFromWorkbench();
			TreeViewer treeViewer = libView.getTreeViewer();
			ISelection selTree = treeViewer.getSelection();

			if (!selTree.isEmpty() && (selTree instanceof TreeSelection))
			{
				TreeSelection treeSelection = (TreeSelection) selTree;

				Object selected = treeSelection.getFirstElement();

				if (selected != null)
				{
					if (selected instanceof LibraryInformation)
					{
						LibraryElement lib = (LibraryElement) selected;
						return lib.isEditable();

					}
				}
			}
		}
		return true;
	}

	private boolean hasExpandableChildren(Object receiver)
	{
		if (receiver instanceof LibraryElement)
		{
			LibraryElement element = (LibraryElement) receiver;
			return element.hasChildren();
		}
		return false;

	}

	/**
	 * Example: two editable PartNumber objects give true, while a PartNumber followed by a
	 * DeviceSetElement stops at the second item because the class names differ, giving false.
	 */
	private boolean canDelete(Object receiver)
	{
		if (receiver instanceof List<?>)
		{
			String type = null;
			List<?> list = (List<?>) receiver;

			if (!list.isEmpty())
			{
				for (Object obj : list)
				{
					// Full class names are compared, so subclasses of a common type count as
					// different kinds.
					if (type != null && !type.equals(obj.getClass().getName()))
					{
						return false;
					}

					type = obj.getClass().getName();

					if (!isDeletable(obj))
					{
						return false;
					}
				}
			}
			else
			{
				// An empty list has nothing to delete.
				return false;
			}

			return true;
		}
		else
		{
			return isDeletable(receiver);
		}
	}

	/**
	 * FunctionElement, Group and UseCaseElement are never deletable, and LibraryInformation and
	 * ManufacturerElement always are, whatever their editability. Other library elements follow
	 * isEditable, and any object that is not a LibraryElement is refused.
	 */
	private boolean isDeletable(Object obj)
	{
		if (obj instanceof LibraryElement)
		{
			if (obj instanceof FunctionElement || obj instanceof Group || obj instanceof UseCaseElement)
			{
				return false;
			}
			else if ((obj instanceof LibraryInformation || obj instanceof ManufacturerElement))
			{
				return true;
			}
			else
			{
				return ((LibraryElement) obj).isEditable();
			}
		}

		return false;
	}

	/**
	 * This method will only return true, if Library View is active part of Workbench
	 * 
	 * @return
	 */
	private boolean isLibraryViewActive()
	{
		IWorkbenchPart activePart = WorkbenchUtil.getActivePartFromWorkbench();
		if (activePart == null || !(activePart instanceof LibraryView))
		{
			return false;
		}
		return true;
	}

	/**
	 * Unlike the export rule, this defaults to false: it needs an active Library View with a
	 * non-empty tree selection, and only the first selected element is checked.
	 */
	private boolean canAddDeviceSet()
	{
		// Obtain the reference to the library view
		IWorkbenchPart activePart = WorkbenchUtil.getActivePartFromWorkbench();
		if (activePart != null && activePart instanceof LibraryView)
		{
			LibraryView libView = (LibraryView) activePart;
			TreeViewer treeViewer = libView.getTreeViewer();
			ISelection selTree = treeViewer.getSelection();

			if (!selTree.isEmpty() && (selTree instanceof TreeSelection))
			{
				TreeSelection treeSelection = (TreeSelection) selTree;
				Object selected = treeSelection.getFirstElement();

				if (selected != null)
				{
					// Device sets, part numbers and use cases cannot take a new device set.
					if (selected instanceof DeviceSetElement || selected instanceof PartNumber || selected instanceof UseCaseElement)
					{
						return false;
					}
					else if (selected instanceof LibraryInformation)
					{
						LibraryInformation libInfo = (LibraryInformation) selected;
						return libInfo.isEditable();
					}
					else if (selected instanceof ManufacturerElement)
					{
						ManufacturerElement manufacturer = (ManufacturerElement) selected;
						// True as soon as one library of the manufacturer is editable; an empty
						// list leaves the result false.
						List<LibraryInformation> libList = manufacturer.getLibraryInfoList();
						boolean result = false;
						for (LibraryInformation lib : libList)
						{
							if (lib.isEditable())
							{
								result = true;
								break;
							}
						}
						return result;
					}

					// Any other selected type allows adding.
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same list rule as canDelete: the list must be non-empty, hold one runtime class name and
	 * have each element pass canCopyOrCutElement, with the first failure returning false.
	 */
	private boolean canCopyOrCut(Object receiver, String property)
	{
		if (receiver instanceof List<?>)
		{
			String type = null;
			List<?> list = (List<?>) receiver;

			if (!list.isEmpty())
			{
				for (Object obj : list)
				{
					if (type != null && !type.equals(obj.getClass().getName()))
					{
						return false;
					}

					type = obj.getClass().getName();

					if (!canCopyOrCutElement(obj, property))
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}

			return true;
		}
		else
		{
			return canCopyOrCutElement(receiver, property);
		}

	}

	/**
	 * FunctionElement, Group and ManufacturerElement can't be copied or cut, and a use case named
	 * #ConstraintsNotAvailable is refused. The remaining library elements follow isEditable, and
	 * objects that are not LibraryElement return true.
	 */
	private boolean canCopyOrCutElement(Object obj, String property)
	{
		if (obj instanceof LibraryElement)
		{
			if (obj instanceof FunctionElement || obj instanceof Group || obj instanceof ManufacturerElement)
			{
				return false;
			}
			else if (obj instanceof UseCaseElement)
			{
				// if constraints are missing, don't allow copy
				if (((UseCaseElement) obj).getName().equals("#ConstraintsNotAvailable"))
				{
					return false;
				}
			}

			// This method is only reached from canCopyOrCut, which passes only these two
			// properties, so this branch always runs for library elements that got this far.
			if (property.equals("isCutEnabled") || property.equals("isCopyEnabled"))
			{
				return ((LibraryElement) obj).isEditable();
			}
		}

		return true;
	}

	/**
	 * Uses the shared local selection as the clipboard and matches only its first element against
	 * the receiver. Allowed pairs are a library into a manufacturer (no editability check), a
	 * device set into an editable library or group, a part number into an editable device set and
	 * a use case into an editable part number.
	 */
	private boolean canPaste(Object receiver)
	{
		LocalSelectionTransfer transfer = LocalSelectionTransfer.getTransfer();
		StructuredSelection selectionInClipboard = (StructuredSelection) transfer.getSelection();

		if (selectionInClipboard != null && !selectionInClipboard.isEmpty())
		{
			Object objSelectionClipboard = selectionInClipboard.getFirstElement();
			if (receiver instanceof ManufacturerElement)
			{
				if (objSelectionClipboard instanceof LibraryInformation)
				{
					return true;
				}
			}
			if (receiver instanceof LibraryInformation && ((LibraryInformation) receiver).isEditable())
			{
				if (objSelectionClipboard instanceof DeviceSetElement)
				{
					return true;
				}
			}
			if (receiver instanceof DeviceSetElement && ((DeviceSetElement) receiver).isEditable())
			{
				if (objSelectionClipboard instanceof PartNumber)
				{
					return true;
				}
			}
			if (receiver instanceof PartNumber && ((PartNumber) receiver).isEditable())
			{
				if (objSelectionClipboard instanceof UseCaseElement)
				{
					return true;
				}
			}
			if (receiver instanceof Group && ((Group) receiver).isEditable())
			{
				if (objSelectionClipboard instanceof DeviceSetElement)
				{
					return true;
				}
			}
		}

		// No matching pair, including a null or empty clipboard selection, disables paste.
		return false;
	}
}

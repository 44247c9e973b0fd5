package com.dravera.pascal.macros.ui.view;

import com.dravera.ie.pascal.common.IPAScalViewNames;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.macros.constants.IMacroConstants;
import com.dravera.ie.pascal.macros.upgrade.service.IMacroUpgradeService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * The macro view: the macro files of the macro folder ({@link IPAScalConstants#MACROS_PATH}) as a
 * tree of their folders and macros by name (the roots of the files, which have no name, are not
 * shown). Files of an older version are upgraded through the
 * macro upgrade service first. The selection goes to the views that listen to this view (the
 * description view shows a macro's description).
 */
public class MacroView extends ViewPart implements ISelectionProvider {

	public static final String ID = IPAScalViewNames.PASCAL_MACROS_VIEW;

	private TreeViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TreeViewer(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new MacroContentProvider());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return element instanceof MacroType ? ((MacroType) element).getName() : ((MacroFolder) element).getName();
			}
		});
		List<URI> macroFiles = getMacroFiles(new File(IPAScalConstants.MACROS_PATH));
		upgradeMacros(parent.getShell(), macroFiles);
		viewer.setInput(readMacros(macroFiles));
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * Upgrades the macro files of an older version, after telling the user so.
	 */
	private void upgradeMacros(Shell shell, List<URI> macroFiles) {
		BundleContext context = FrameworkUtil.getBundle(MacroView.class).getBundleContext();
		ServiceReference<IMacroUpgradeService> reference = context.getServiceReference(IMacroUpgradeService.class);
		if (reference == null) {
			return;
		}
		IMacroUpgradeService upgradeService = context.getService(reference);
		List<URI> oldMacroFiles = new ArrayList<URI>();
		for (URI macroFile : macroFiles) {
			if (!upgradeService.isLatestVersion(macroFile)) {
				oldMacroFiles.add(macroFile);
			}
		}
		if (!oldMacroFiles.isEmpty()) {
			MessageDialog.openInformation(shell, CommonMessages.MacroView_UpgradeOfMacrosDialogTitle,
				CommonMessages.MacroView_UpgradeOfMacrosDialogMessage);
			try {
				new ProgressMonitorDialog(shell).run(false, false, monitor -> {
					monitor.beginTask(CommonMessages.MacroView_UpgradeOfMacros, oldMacroFiles.size());
					for (URI macroFile : oldMacroFiles) {
						upgradeMacro(upgradeService, macroFile);
						monitor.worked(1);
					}
					monitor.done();
				});
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		context.ungetService(reference);
	}

	/**
	 * Writes the upgraded contents of an older macro file back to it.
	 */
	public static void upgradeMacro(IMacroUpgradeService upgradeService, URI macroFile) {
		EObject upgraded = upgradeService.upgradeMacro(macroFile);
		if (upgraded == null) {
			return;
		}
		Resource resource = new XMIResourceFactoryImpl().createResource(macroFile);
		resource.getContents().add(upgraded);
		try {
			resource.save(null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The macro files (IMacroConstants.MACRO_EXTENSION) of the folder.
	 */
	public static List<URI> getMacroFiles(File folder) {
		List<URI> macroFiles = new ArrayList<URI>();
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith("." + IMacroConstants.MACRO_EXTENSION)) { //$NON-NLS-1$
					macroFiles.add(URI.createFileURI(file.getAbsolutePath()));
				}
			}
		}
		return macroFiles;
	}

	/**
	 * Reads the root folders of the macro files.
	 */
	public static List<MacroFolder> readMacros(List<URI> macroFiles) {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
			.put(IMacroConstants.MACRO_EXTENSION, new XMIResourceFactoryImpl());
		resourceSet.getPackageRegistry().put(MacroPackage.eNS_URI, MacroPackage.eINSTANCE);
		List<MacroFolder> roots = new ArrayList<MacroFolder>();
		for (URI macroFile : macroFiles) {
			for (EObject content : resourceSet.getResource(macroFile, true).getContents()) {
				if (content instanceof MacroFolder) {
					roots.add((MacroFolder) content);
				}
			}
		}
		return roots;
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		viewer.addSelectionChangedListener(listener);
	}

	@Override
	public ISelection getSelection() {
		return viewer.getSelection();
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		viewer.removeSelectionChangedListener(listener);
	}

	@Override
	public void setSelection(ISelection selection) {
		viewer.setSelection(selection);
	}

	/**
	 * The folders and macros of a macro folder; the input is the list of the files' roots, whose
	 * folders and macros are the top of the tree.
	 */
	private static class MacroContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			List<Object> elements = new ArrayList<Object>();
			for (Object root : (List<?>) inputElement) {
				elements.addAll(Arrays.asList(getChildren(root)));
			}
			return elements.toArray();
		}

		@Override
		public Object[] getChildren(Object parentElement) {
			if (!(parentElement instanceof MacroFolder)) {
				return new Object[0];
			}
			MacroFolder folder = (MacroFolder) parentElement;
			List<Object> children = new ArrayList<Object>(folder.getFolders());
			children.addAll(folder.getMacros());
			return children.toArray();
		}

		@Override
		public Object getParent(Object element) {
			return ((EObject) element).eContainer();
		}

		@Override
		public boolean hasChildren(Object element) {
			return getChildren(element).length > 0;
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}
}

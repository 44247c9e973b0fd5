package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.calculators.service.ICalculatorService;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.ui.core.CalculationServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.SrfLogServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.WarningsServiceConsumer;
import com.dravera.ie.pascal.project.ui.core.WorkflowServiceConsumer;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.util.CCFManager;
import com.dravera.ie.pascal.srfsummary.service.ISrfSummaryService;
import com.dravera.ie.pascal.warnings.service.IWarningsService;
import com.dravera.ie.pascal.workflow.service.IWorkflowService;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A tick of the PL CCF page goes through the command stack, so an undo takes it back on the page. */
public class CCFFormPageTest {

	/** A service that does nothing and answers null. */
	private static <T> T idle(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null));
	}

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void undoTakesBackATick() throws Exception {
		// the page's licence check reads the special folders through the shell32 stand-in, as in
		// the app's start (pascal-host/run.sh)
		File nativeFolder = folder.newFolder("native");
		Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", new File(nativeFolder, "libshell32.so").getPath(),
				new File("../stubs/pascal-shell32/shell32.c").getAbsolutePath()).inheritIO().start();
		assertEquals(0, gcc.waitFor());
		System.setProperty("jna.library.path", nativeFolder.getAbsolutePath());
		ProjectType project = ProjectFactory.eINSTANCE.createProjectType();
		ProjectStandard standard = ProjectFactory.eINSTANCE.createProjectStandard();
		standard.setClassificationType("PL");
		standard.setStandard(PLStandards.PL_2.getLiteral());
		project.setProjectStandard(standard);
		project.setName("CCF");
		project.setDirectoryPath(folder.getRoot().getAbsolutePath());
		SRFType srf = ProjectFactory.eINSTANCE.createSRFTypePL();
		project.getSRF().add(srf);
		srf.setCCF(CCFManager.getSingleton().getTemplateCCF(project));
		srf.getCCF().setComments("Checked");
		new ResourceImpl(URI.createFileURI(new File(folder.getRoot(), "CCF.psc").getPath())).getContents().add(project);

		final IPreferenceStore store = new PreferenceStore();
		new PilzCommonPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		// the services that the project manager updates after each change, idle here
		new WarningsServiceConsumer().bindWarningsService(idle(IWarningsService.class));
		new SrfLogServiceConsumer().bindSrfSummaryService(idle(ISrfSummaryService.class));
		new WorkflowServiceConsumer().bindWorkflowService(idle(IWorkflowService.class));
		new CalculationServiceConsumer().bindCalculatorService(idle(ICalculatorService.class));
		// the editor reads the workbench's preferences and the forms read the platform's OS, which a
		// test without workbench gives here
		System.setProperty("osgi.os", "linux");
		PrefUtil.setUICallback(new PrefUtil.ICallback() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}

			@Override
			public void savePreferences() {
			}
		});
		Shell shell = new Shell(Display.getDefault());
		FormEditor editor = new FormEditor() {
			private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());

			@Override
			public FormToolkit getToolkit() {
				return formToolkit;
			}

			@Override
			protected void addPages() {
			}

			@Override
			public void doSave(IProgressMonitor monitor) {
			}

			@Override
			public void doSaveAs() {
			}

			@Override
			public boolean isSaveAsAllowed() {
				return false;
			}
		};
		PLCCFFormPage page = new PLCCFFormPage(editor, srf);
		try {
			page.createPartControl(shell);
			// opening the page leaves the project unchanged
			assertFalse(project.eResource().isModified());
			Button button = page._buttonToIndexHashtable.keySet().iterator().next();
			int index = page._buttonToIndexHashtable.get(button).intValue();
			button.setSelection(true);
			Event event = new Event();
			event.widget = button;
			page.selectionChanged(new SelectionEvent(event));
			assertTrue(srf.getCCF().getItem().get(index).isIsSelected());
			assertTrue(page._overallCCFscore > 0);

			PAScalProjectManager.getSingleton().getCommandStack().undo();

			assertFalse(srf.getCCF().getItem().get(index).isIsSelected());
			assertFalse(button.getSelection());
			assertEquals(0, page._overallCCFscore);
		} finally {
			page.dispose();
			shell.dispose();
		}
	}
}

package org.eclipse.team.bugs.internal.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.team.bugs.extension.BugProviderFactory;
import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.extension.IViewerProxy;
import org.eclipse.team.bugs.extension.Providers;
import org.eclipse.team.bugs.internal.registry.AddProviderWizardDescription;
import org.eclipse.team.bugs.internal.registry.ExtensionManager;
import org.eclipse.team.bugs.internal.views.BugViewExtensions;
import org.eclipse.team.bugs.model.EventHandler;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Providers added to the view are stored and come back through their factory, contributed to the
 * providers extension point as a plug-in would; in the view a provider comes with the global
 * actions its extension registers.
 */
public class StoredProvidersManagerTest {

	/** The providers a factory keeps for the next session. */
	static final List SAVED = new ArrayList();

	public static class TestProvider implements IBugProvider {
		private EventHandler fHandler;
		public EventHandler getEventHandler() { return fHandler; }
		public void setEventHandler(EventHandler handler) { fHandler = handler; }
		public void added(Object child) { SAVED.add(this); }
		public void removed(Object child) { SAVED.remove(this); }
		public IBugProvider getProvider() { return this; }
		public void setRefreshing(boolean isRefreshing) { }
		public boolean isRefreshing() { return false; }
	}

	public static class TestFactory extends BugProviderFactory {
		public String getId() { return "test.tracker"; }
		public BugViewExtension getExtension() { return null; }
		public IBugProvider[] getStoredProviders() { return (IBugProvider[]) SAVED.toArray(new IBugProvider[0]); }
	}

	@BeforeClass
	public static void setUpRegistry() throws Exception {
		Preferences.userRoot().node("org/eclipse/team/bugs").clear();
		Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, token);
		try (InputStream in = StoredProvidersManagerTest.class.getResourceAsStream("/plugin.xml")) {
			registry.addContribution(in, ContributorFactorySimple.createContributor(BugsPlugin.PLUGIN_ID), false, "bugs", null, token);
		}
		String tracker = "<plugin><extension point=\"org.eclipse.team.bugs.providers\"><provider id=\"test.tracker\" name=\"Test tracker\""
			+ " factory=\"" + TestFactory.class.getName() + "\" description=\"Bugs of the test tracker\"/></extension></plugin>";
		registry.addContribution(new ByteArrayInputStream(tracker.getBytes("UTF-8")), ContributorFactorySimple.createContributor("test.tracker"), false, "tracker", null, token);
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
	}

	@AfterClass
	public static void clearPreferences() throws Exception {
		Preferences.userRoot().node("org/eclipse/team/bugs").removeNode();
	}

	@Test
	public void providersComeBackAfterRestartUntilDeleted() {
		TestProvider provider = new TestProvider();
		Providers.getInstance().addProvider(provider, new TestFactory());

		Map restored = new StoredProvidersManager().getStoredProviders();
		assertEquals(1, restored.size());
		assertTrue(restored.get(provider) instanceof TestFactory);

		// the restart re-adds it, as the Providers constructor does; deleting it forgets it
		new StoredProvidersManager().registerPluginID("test.tracker");
		Providers.getInstance().removeProvider(provider);
		assertTrue(new StoredProvidersManager().getStoredProviders().isEmpty());
	}

	@Test
	public void wizardOffersTheContributedBugSystems() {
		AddProviderWizardDescription[] descriptions = ExtensionManager.getInstance().getAddProviderWizardDescriptions();
		assertEquals(1, descriptions.length);
		assertEquals("Test tracker", descriptions[0].getName());
		assertEquals("Bugs of the test tracker", descriptions[0].getDescription());
	}

	@Test
	public void aProviderComesIntoTheViewWithItsExtensionsActions() {
		final Action refresh = new Action("Refresh") { };
		TestProvider provider = new TestProvider();
		Providers.getInstance().addProvider(provider, new TestFactory() {
			public BugViewExtension getExtension() {
				return new BugViewExtension() {
					public void initialize(IViewerProxy proxy) { proxy.registerGlobalAction(ActionFactory.REFRESH.getId(), refresh); }
					public Control createCustomControl(Composite parent) { return null; }
					public void fillContextMenu(IStructuredSelection selection, IMenuManager manager) { }
					public void updateActionEnablements(IStructuredSelection selection) { }
				};
			}
		});
		try {
			// what the global action manager reads when the provider is first selected
			assertSame(refresh, new BugViewExtensions(null).getProxy(provider).getGlobalActions().get(ActionFactory.REFRESH.getId()));
		} finally {
			Providers.getInstance().removeProvider(provider);
		}
	}
}

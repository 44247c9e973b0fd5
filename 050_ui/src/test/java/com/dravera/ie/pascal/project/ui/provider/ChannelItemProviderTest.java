/*
 * Runs the project item providers inside a composed factory and reads the tree through an item
 * delegator, the way a viewer would. The model is a PL subsystem with one channel numbered "2"
 * that holds one component.
 */
package com.dravera.ie.pascal.project.ui.provider;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.SRPTypePL;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.junit.Test;

/** In the project tree a PL subsystem shows its channels by number, each with its components beneath. */
public class ChannelItemProviderTest {

	@Test
	public void subsystemChannelShowsItsNumberAndComponents() {
		// The project factory comes first, and the reflective factory covers model classes that it
		// has no provider for.
		ComposedAdapterFactory factory = new ComposedAdapterFactory(Arrays.asList(
				new ProjectItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory()));
		AdapterFactoryItemDelegator tree = new AdapterFactoryItemDelegator(factory);

		SRPTypePL subsystem = ProjectFactory.eINSTANCE.createSRPTypePL();
		Channel channel = ProjectFactory.eINSTANCE.createChannel();
		channel.setChannelNo("2");
		ConfiguredComponentType component = ProjectFactory.eINSTANCE.createConfiguredComponentType();
		channel.getConfiguredComponent().add(component);
		subsystem.getChannel().add(channel);

		// getChildren returns a Collection, so it is copied into a list before being compared with
		// the expected list.
		assertEquals(Arrays.asList(channel), new ArrayList<Object>(tree.getChildren(subsystem)));
		// The label comes from ChannelItemProvider.getText, which joins the type label and the
		// number.
		assertEquals("Channel 2", tree.getText(channel));
		assertEquals(Arrays.asList(component), new ArrayList<Object>(tree.getChildren(channel)));
	}
}

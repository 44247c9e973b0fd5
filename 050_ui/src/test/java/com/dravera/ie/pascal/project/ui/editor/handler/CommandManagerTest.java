package com.dravera.ie.pascal.project.ui.editor.handler;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.SRPTypePL;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

/** A component dropped on the free place behind the last one of its own channel moves to the channel's end. */
public class CommandManagerTest {

	@Test
	public void componentDroppedBehindTheLastMovesToTheEnd() {
		final IPreferenceStore store = new PreferenceStore();
		new PilzCommonPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		SRPTypePL subsystem = ProjectFactory.eINSTANCE.createSRPTypePL();
		Channel channel = ProjectFactory.eINSTANCE.createChannel();
		channel.setChannelNo("1");
		ConfiguredComponentType first = ProjectFactory.eINSTANCE.createConfiguredComponentType();
		first.setChannelNo("1");
		ConfiguredComponentType second = ProjectFactory.eINSTANCE.createConfiguredComponentType();
		second.setChannelNo("1");
		channel.getConfiguredComponent().addAll(Arrays.asList(first, second));
		subsystem.getChannel().add(channel);

		CommandManager.getSingleton().moveComponent13849(subsystem, first, null, "1");

		assertEquals(Arrays.asList(second, first), new ArrayList<Object>(channel.getConfiguredComponent()));
	}
}

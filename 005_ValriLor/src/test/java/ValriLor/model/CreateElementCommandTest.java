package ValriLor.model;

import static org.junit.Assert.assertEquals;

import ValriLor.ui.editors.diagram.templates.SystemTemplateFactory;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;

import org.junit.Test;

/**
 * The palette's Port tool, dropped twice on a component: each drop makes a port there, the second
 * under a name of its own.
 */
public class CreateElementCommandTest {

	@Test
	public void eachPortFromThePaletteGetsANameOfItsOwn() {
		AcmeComponent component = new AcmeComponent("c");
		for (int i = 0; i < 2; i++) {
			AcmeElement port = (AcmeElement) new SystemTemplateFactory(AcmePort.class).getNewObject();
			new CreateElementCommand(component, port, null, null).execute();
		}
		assertEquals(2, component.getPorts().getSize());
		assertEquals(AcmePort.class, component.getPort("Port").getClass());
		assertEquals(AcmePort.class, component.getPort("Port0").getClass());
	}
}

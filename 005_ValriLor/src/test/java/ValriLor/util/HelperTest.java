package ValriLor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmePort;

import java.util.Vector;

import org.junit.Test;

/**
 * A component's ports in their diagram order: two ports that share the last vis-order are both
 * placed, the later one in the free slot.
 */
public class HelperTest {

	@Test
	public void twoPortsOnTheLastOrderAreBothPlaced() {
		AcmeComponent component = new AcmeComponent("c");
		AcmePort first = new AcmePort("a");
		AcmePort second = new AcmePort("b");
		component.addPort(first);
		component.addPort(second);
		Helper.setOrder(first, 1);
		Helper.setOrder(second, 1);

		Vector ports = Helper.getChildrenByOrder(component);

		assertEquals(2, ports.size());
		assertTrue(ports.contains(first));
		assertTrue(ports.contains(second));
	}
}

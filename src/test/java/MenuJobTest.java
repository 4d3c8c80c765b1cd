/*
 * Walks the four-item menu by keys, taps, and a pause and resume. It checks the highlight, that
 * the same canvas survives the pause, and that SELECT starts the graphics test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ButtonName;

public class MenuJobTest {
	@Test
	public void keysAndTapsMoveTheHighlightAndStartTheTest() throws Exception {
		Phone.start();
		assertSame(Phone.menu,Phone.shown());
		assertEquals(4,((String[][])Phone.get("menuLines")).length);

		// Six presses each way exceed the three steps between items 0 and 3, so the highlight
		// stops at the ends: wrapping would leave DOWN at 2 and UP at 1.
		for (int i=0; i<6; i++) Phone.press(ButtonName.DOWN);
		assertEquals(3,Phone.get("selectedItem"));
		for (int i=0; i<6; i++) Phone.press(ButtonName.UP);
		assertEquals(0,Phone.get("selectedItem"));

		// a tap on the third item selects it without starting it
		Phone.tap(20,Phone.itemY(2));
		assertEquals(2,Phone.get("selectedItem"));
		assertSame(Phone.menu,Phone.shown());

		// Pausing and resuming must keep the same menu canvas and its highlight.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		assertSame(Phone.menu,Phone.midlet.getCanvas());
		assertSame(Phone.menu,Phone.shown());
		assertEquals(2,Phone.get("selectedItem"));

		Phone.press(ButtonName.SELECT);
		Phone.waitFor(() -> Phone.shown() instanceof GraphicsResultCanvas,2);
		assertTrue(Phone.get("currentTest") instanceof GraphicsTest);
	}
}

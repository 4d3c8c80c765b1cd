/*
 * Checks that the left soft key on the menu ends the MIDlet, which drops its context within five
 * seconds and sets exitRequested.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ButtonName;

public class ExitJobTest {
	@Test
	public void leftSoftKeyInTheMenuEndsTheMIDlet() throws Exception {
		Phone.start();
		Phone.press(ButtonName.SOFT1);
		Phone.waitFor(() -> MIDletBridge.getMIDletContext(Phone.midlet)==null,5);
		assertTrue((Boolean)Phone.get("exitRequested"));
	}
}

/*
 * Opens the fourth item's key canvas and checks that a digit key is recorded with its code and a
 * name without leaving the canvas. It then checks that the left soft key returns to the menu with
 * no current test and no result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class KeyboardJobTest {
	@Test
	public void showsEachKeyAndGoesBackOnTheLeftSoftKey() throws Exception {
		Phone.start();
		// Three DOWN presses from item 0 reach item 3.
		for (int i=0; i<3; i++) Phone.press(ButtonName.DOWN);
		Phone.press(ButtonName.SELECT);
		Phone.waitFor(() -> Phone.shown() instanceof KeyCanvas,2);
		KeyCanvas keys=(KeyCanvas)Phone.shown();

		Phone.press(ButtonName.KEY_NUM5);
		assertEquals(Canvas.KEY_NUM5,Phone.read(keys,"keyCode"));
		assertNotNull(Phone.read(keys,"keyName"));
		assertSame(keys,Phone.shown());

		Phone.press(ButtonName.SOFT1);
		Phone.waitFor(() -> Phone.shown()==Phone.menu && Phone.get("currentTest")==null,2);
		assertEquals(0,Phone.get("state"));
		assertNull(Phone.get("resultLines"));
	}
}

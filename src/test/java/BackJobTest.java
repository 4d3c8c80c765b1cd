/*
 * Checks that leaving a job's result by the left soft key, or by a tap near the screen's bottom,
 * returns the menu to state 0 with the first item highlighted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Font;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class BackJobTest {
	@Test
	public void leftSoftKeyOrBackTapReturnsToTheFirstItem() throws Exception {
		Phone.start();
		Phone.press(ButtonName.DOWN);
		Phone.press(ButtonName.SELECT);
		Phone.result(10);
		Phone.press(ButtonName.SOFT1);
		assertEquals(0,Phone.get("state"));
		assertEquals(0,Phone.get("selectedItem"));
		assertNull(Phone.get("resultLines"));

		Phone.press(ButtonName.DOWN);
		Phone.press(ButtonName.SELECT);
		Phone.result(10);
		// The y is half a default-font line above the menu canvas's bottom edge.
		Phone.tap(5,Phone.menu.getHeight()-Font.getDefaultFont().getHeight()/2);
		assertEquals(0,Phone.get("state"));
		assertEquals(0,Phone.get("selectedItem"));
	}
}

/*
 * Two taps on the third item, one to select it and one to start it, bring up the graphics canvas
 * and then the menu again with a one-line result.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GraphicsJobTest {
	@Test
	public void showsTheTextCanvasThenTheMenuWithTheResult() throws Exception {
		Phone.start();
		Phone.tap(20,Phone.itemY(2));
		Phone.tap(20,Phone.itemY(2));
		Phone.waitFor(() -> Phone.shown() instanceof GraphicsResultCanvas,2);
		assertArrayEquals(new String[] {"Тест завершен."},Phone.result(10));
		assertSame(Phone.menu,Phone.shown());
	}
}

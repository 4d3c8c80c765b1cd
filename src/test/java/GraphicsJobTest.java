import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class GraphicsJobTest {
	@Test
	public void showsTheTextCanvasThenTheMenuWithTheResult() throws Exception {
		Phone.start();
		String[][] items=(String[][])Phone.get("menuLines");
		int lineHeight=Font.getDefaultFont().getHeight();
		int y=lineHeight+4+10+lineHeight*(items[0].length+items[1].length)+1;
		Phone.tap(20,y);
		Phone.tap(20,y);
		Phone.waitFor(() -> Phone.shown() instanceof GraphicsResultCanvas,2);
		assertArrayEquals(new String[] {"Тест завершен."},Phone.result(10));
		assertSame(Phone.menu,Phone.shown());
	}
}

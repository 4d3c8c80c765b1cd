/*
 * Checks MenuCanvas.wrapText line breaking at the last fitting space, inside a long word, at each
 * newline, and on empty input. On empty input, the final flag chooses between no lines and one
 * empty line.
 */
import static org.junit.Assert.assertArrayEquals;

import javax.microedition.lcdui.Font;

import org.junit.Test;

public class WrapTextJobTest {
	@Test
	public void breaksAtSpacesInsideWordsAndAtNewlines() throws Exception {
		Phone.start();
		Font font=Font.getDefaultFont();
		assertArrayEquals(new String[] {"alpha beta","gamma"},
				MenuCanvas.wrapText("alpha beta gamma",width(font,"alpha beta"),font,false));
		assertArrayEquals(new String[] {"abcd","efgh","ij"},MenuCanvas.wrapText("abcdefghij",width(font,"abcd"),font,false));
		// Each newline ends a line, so the doubled newline yields an empty line between a and b,
		// and the trailing one yields a final empty line.
		assertArrayEquals(new String[] {"a","","b",""},MenuCanvas.wrapText("a\n\nb\n",1000,font,false));
		assertArrayEquals(new String[0],MenuCanvas.wrapText("",1000,font,false));
		assertArrayEquals(new String[] {""},MenuCanvas.wrapText("",1000,font,true));
	}

	/** The width wrapText measures: the sum of the characters' widths. */
	static int width(Font font,String s) {
		int w=0;
		for (int i=0; i<s.length(); i++) w+=font.charWidth(s.charAt(i));
		return w;
	}
}

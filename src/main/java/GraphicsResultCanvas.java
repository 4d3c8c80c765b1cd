/*
 * Shows a fixed message as white text on black. The text is wrapped once in the constructor to the
 * canvas width minus 10 pixels. paint redraws the whole picture into an off-screen image of the
 * canvas size on every call, then copies that image to the screen in one step.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GraphicsResultCanvas extends Canvas {
	private Font font;
	private Image buffer;
	private String[] lines;
	
	public GraphicsResultCanvas() {
		font=Font.getDefaultFont();
		if (!hasPointerEvents()) setFullScreenMode(true);
		buffer=Image.createImage(this.getWidth(),this.getHeight());
		lines=MenuCanvas.wrapText("Если Вы видите этот текст, то тест можно считать успешно пройденным.",getWidth()-10,Font.getDefaultFont(),false);
	}
	public void paint(Graphics g) {
		if (buffer!=null) {
			Graphics bufferGraphics=buffer.getGraphics();
			bufferGraphics.setColor(0);
			bufferGraphics.fillRect(0,0,buffer.getWidth(),buffer.getHeight());
			bufferGraphics.setColor(0xFFFFFF);
			bufferGraphics.setFont(Font.getDefaultFont());
			
			if (lines!=null) {
				// Lines start 10 pixels from the top and each one moves down by one default-font
				// height, so text taller than the screen is drawn past the buffer's bottom edge.
				int y=10;
				for (int i=0; i<lines.length; i++) {
					bufferGraphics.drawString(lines[i],5,y,Graphics.TOP|Graphics.LEFT);
					y+=Font.getDefaultFont().getHeight();
				}
			}
			g.drawImage(buffer,0,0,Graphics.TOP|Graphics.LEFT);
		}
	}
}

/*
 * Shows the code and name of the last key pressed, between grey top and bottom bars. The left soft
 * key chosen by MenuCanvas sets an exit flag. keyPressed only stores values, and the screen is
 * redrawn only when KeyboardTest's loop calls repaint.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class KeyCanvas extends Canvas {
	private boolean exitRequested;
	private Font font;
	private int width;
	private int height;
	private int keyCode=0;
	private String keyName=null;
	
	public KeyCanvas() {
		//Шрифт по умолчанию
		font=Font.getDefaultFont();
		if (!hasPointerEvents()) setFullScreenMode(true);
		//Определяем ширину и высоту
		width=getWidth();
		height=getHeight();
	}

	public boolean isExitRequested() {
		return exitRequested;
	}

	public void keyPressed(int keyCode) {
		// The exit key is still recorded and shown, so its code appears until the loop notices the
		// flag.
		if (keyCode==MenuCanvas.leftSoftKey) exitRequested=true;
		try {
			// getKeyName may throw for codes the device does not map, and then no name line is
			// drawn.
			keyName=getKeyName(keyCode);
		} catch (Exception e) {
			keyName=null;
		}
		this.keyCode=keyCode;
	}

    public void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,width,height);
		
		int menuHeight=font.getHeight()+4;
		g.setColor(0xC0C0C0);
		g.fillRect(0,0,width,menuHeight);
		g.fillRect(0,height-menuHeight,width,menuHeight);
		
		g.setColor(0);
        g.drawString("Нажмите клавишу:",5,1,Graphics.TOP|Graphics.LEFT);
        g.drawString("Выход",5,height-menuHeight+1,Graphics.TOP|Graphics.LEFT);

        // A code of 0 means no key has been pressed yet.
        if (keyCode!=0) {
            g.drawString("keyCode: "+keyCode,5,menuHeight+1,Graphics.TOP|Graphics.LEFT);
        }
        if (keyName!=null) {
            g.drawString("keyName: "+keyName,5,menuHeight+font.getHeight()+1,Graphics.TOP|Graphics.LEFT);
        }
    }
}

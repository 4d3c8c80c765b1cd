/*
 * Shows a KeyCanvas and repaints it every 50 ms with no time limit. Once the left soft key sets
 * the exit flag, it restores the menu canvas and reports finished.
 */
import javax.microedition.lcdui.Display;

public class KeyboardTest extends TestTask {
	public KeyboardTest(TestMIDlet midlet) {
		attach(midlet);
		testCount=1;
	}
	protected int runTest(int testNumber) { return 0; }
	public void run() {
		KeyCanvas canvas=new KeyCanvas();
		Display.getDisplay(midlet).setCurrent(canvas);
		while (!canvas.isExitRequested()) {
		 	canvas.repaint();
		 	canvas.serviceRepaints();
            try { Thread.sleep(50); } catch (Exception e) {}
		}
		Display.getDisplay(midlet).setCurrent(midlet.getCanvas());
		finished=true;
	}
}

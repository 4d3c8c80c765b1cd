/*
 * A single-test task with a fixed duration. It shows a GraphicsResultCanvas and repaints it about
 * every 50 ms for roughly five seconds, then returns to the menu canvas.
 */
import javax.microedition.lcdui.Display;

public class GraphicsTest extends TestTask {
	public GraphicsTest(TestMIDlet midlet) { attach(midlet); testCount=1; }
	protected int runTest(int testNumber) { return 0; }
	public void run() {
		GraphicsResultCanvas canvas=new GraphicsResultCanvas();
		Display.getDisplay(midlet).setCurrent(canvas);
		long ctime=System.currentTimeMillis();
		while (System.currentTimeMillis()-ctime<=5000) {
		 	canvas.repaint();
		 	canvas.serviceRepaints();
            try { Thread.sleep(50); } catch (Exception e) {}
		}
		Display.getDisplay(midlet).setCurrent(midlet.getCanvas());
		// The menu thread polls this flag and only then builds the result screen.
		finished=true;
	}
}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class TestMIDlet extends MIDlet {
	private MenuCanvas canvas;
	
	/**
	 * Создаем и показываем интерфейс
	 */
    public void startApp() {
    	// startApp runs again when the app resumes from a pause, which shows the same canvas.
    	if (canvas==null) canvas=new MenuCanvas(this);
		Display.getDisplay(this).setCurrent(canvas);

    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
    
    /**
     * @return Возвращает класс, отображающий интерфейс приложения
     */
    public Canvas getCanvas() {
    	return canvas;
    }
}

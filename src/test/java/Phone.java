import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.ButtonName;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDeviceButtonsHelper;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts TestMIDlet in MicroEmulator as the phone does (one MIDlet a JVM) and gives it a user's
 * keys and taps through the emulator's input method and display.
 */
class Phone {
	static TestMIDlet midlet;
	static MenuCanvas menu;
	static Display display;

	static void start(String... args) throws Exception {
		String[] all=new String[args.length+3];
		all[0]="--appclassloader";
		all[1]="system";
		System.arraycopy(args,0,all,2,args.length);
		all[all.length-1]="TestMIDlet";
		Headless.main(all);
		midlet=(TestMIDlet)MIDletBridge.getCurrentMIDlet();
		menu=(MenuCanvas)midlet.getCanvas();
		display=Display.getDisplay(midlet);
		waitFor(() -> get("menuLines")!=null,2);
	}

	/** Presses and releases a phone key, then waits until the MIDlet has taken it. */
	static void press(ButtonName name) throws Exception {
		J2SEInputMethod input=(J2SEInputMethod)DeviceFactory.getDevice().getInputMethod();
		J2SEButton button=J2SEDeviceButtonsHelper.getButton(name);
		input.buttonPressed(button,'\0');
		input.buttonReleased(button,'\0');
		sync();
	}

	static void tap(int x,int y) throws Exception {
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x,y);
		sync();
	}

	/** A y on the menu item's first line, where a tap lands on that item. */
	static int itemY(int item) {
		String[][] items=(String[][])get("menuLines");
		int lineHeight=Font.getDefaultFont().getHeight();
		int y=lineHeight+4+10+1;
		for (int i=0; i<item; i++) y+=lineHeight*items[i].length;
		return y;
	}

	/** Waits until every event given so far has reached the MIDlet. */
	static void sync() throws Exception {
		CountDownLatch done=new CountDownLatch(1);
		display.callSerially(done::countDown);
		done.await(5,TimeUnit.SECONDS);
	}

	static Displayable shown() {
		return display.getCurrent();
	}

	/** Reads one of the menu canvas's fields, as the screen shows it. */
	static Object get(String name) {
		return read(menu,name);
	}

	static Object read(Object o,String name) {
		try {
			Field f=o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void waitFor(BooleanSupplier condition,int seconds) throws InterruptedException {
		long end=System.currentTimeMillis()+seconds*1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis()>end) throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Waits for the result screen and gives its lines. */
	static String[] result(int seconds) throws InterruptedException {
		waitFor(() -> get("resultLines")!=null,seconds);
		return (String[])get("resultLines");
	}
}

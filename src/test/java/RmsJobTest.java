/*
 * Runs the second menu item by the right soft key and expects the success line, then waits until
 * every record store is gone. It then reruns the item while a store named held is open and expects
 * the failure message.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class RmsJobTest {
	@Test
	public void createsAndDoublesTheStoresThenDeletesThem() throws Exception {
		Phone.start();
		Phone.press(ButtonName.DOWN);
		Phone.press(ButtonName.SOFT2);
		assertArrayEquals(new String[] {"Тест успешно пройден!"},Phone.result(10));
		// listRecordStores gives null when no store exists, so this waits for the job's deletions.
		Phone.waitFor(() -> {
			try { return RecordStore.listRecordStores()==null; } catch (Exception e) { return false; }
		},5);

		// a store held open can't be cleared, so the first step fails
		RecordStore held=RecordStore.openRecordStore("held",true);
		Phone.press(ButtonName.SOFT1);
		Phone.press(ButtonName.DOWN);
		Phone.press(ButtonName.SOFT2);
		assertEquals("Тест не пройден! В процессе работы возникли ошибки!",String.join(" ",Phone.result(10)));
		held.closeRecordStore();
	}
}

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.Socket;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class NetworkJobTest {
	@Test
	public void allSixStepsPassWithTheStandInAndFailWithoutIt() throws Exception {
		Process server=new ProcessBuilder(System.getProperty("java.home")+File.separator+"bin"+File.separator+"java",
				"stubs/IncomingServer.java").inheritIO().start();
		try {
			Phone.waitFor(() -> listening(18080) && listening(18081),30);
			Phone.start("--propertiesjad","stubs/servers.jad");
			Phone.press(ButtonName.SELECT);
			String[] lines=Phone.result(30);
			assertEquals("Всего тестов: 6",lines[0]);
			for (int i=1; i<=6; i++) assertEquals("Тест "+i+": OK",lines[i]);
			assertEquals("Тест пройден успешно.",lines[lines.length-1]);
		} finally {
			server.destroy();
			server.waitFor();
		}

		Phone.press(ButtonName.SOFT1);
		Phone.press(ButtonName.SELECT);
		String[] lines=Phone.result(30);
		for (int i=1; i<=6; i++) assertEquals("Тест "+i+": FAILED: -1",lines[i]);
		assertEquals("Тест не пройден!",lines[lines.length-1]);
	}

	static boolean listening(int port) {
		try (Socket s=new Socket("127.0.0.1",port)) { return true; } catch (Exception e) { return false; }
	}
}

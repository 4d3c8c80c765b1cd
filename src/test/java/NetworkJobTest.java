/*
 * Runs the network job three times against ports 18080 and 18081. With stubs/IncomingServer.java
 * running in a child JVM, all six steps report OK. With nothing listening, all six fail with -1.
 * With sockets that reply without a status line, the first four steps still fail. The child
 * process is destroyed in finally, so the later runs find the ports closed.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.microemu.device.impl.ButtonName;

public class NetworkJobTest {
	@Test
	public void allSixStepsPassWithTheStandInAndFailWithoutIt() throws Exception {
		Process server=new ProcessBuilder(System.getProperty("java.home")+File.separator+"bin"+File.separator+"java",
				"stubs/IncomingServer.java").inheritIO().start();
		try {
			// Polls by connecting until both ports accept, which gives the child JVM up to 30
			// seconds to compile and start the server.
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

		// A reply with no status line is no success for the HTTP steps.
		try (ServerSocket main=noStatusLine(18080); ServerSocket alt=noStatusLine(18081)) {
			Phone.press(ButtonName.SOFT1);
			Phone.press(ButtonName.SELECT);
			lines=Phone.result(30);
			for (int i=1; i<=4; i++) assertEquals("Тест "+i+": FAILED: -1",lines[i]);
		}
	}

	/** Answers every connection on the port with a line that is no HTTP status line. */
	static ServerSocket noStatusLine(int port) throws Exception {
		// The socket is bound to loopback only, with a backlog of 50.
		ServerSocket server=new ServerSocket(port,50,InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while (true) try (Socket s=server.accept()) {
				s.getOutputStream().write("no status line\r\n".getBytes());
				s.shutdownOutput();
				while (s.getInputStream().read()!=-1);
			} catch (Exception e) {
				// An error on one connection is ignored and the loop goes on; only a closed server
				// socket ends the thread, which happens once try-with-resources closes it.
				if (server.isClosed()) return;
			}
		}).start();
		return server;
	}

	static boolean listening(int port) {
		try (Socket s=new Socket("127.0.0.1",port)) { return true; } catch (Exception e) { return false; }
	}
}

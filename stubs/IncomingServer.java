/*
 * Stand-in for the servers that the connection test dials: a small working replacement of
 * /mobile/incoming.aspx on 127.0.0.1, not the real server. MAIN_PORT stands for the main server,
 * ALT_PORT for the non-standard-port one; stubs/servers.jad points the MIDlet at both.
 * GET and POST on /mobile/incoming.aspx answer 200 with the form data the request carried (its
 * query or body); any other path answers 404. Run it with: java stubs/IncomingServer.java
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class IncomingServer {
	static final int MAIN_PORT=18080;
	static final int ALT_PORT=18081;

	public static void main(String[] args) throws IOException {
		start(MAIN_PORT);
		start(ALT_PORT);
		System.out.println("incoming.aspx stand-in on 127.0.0.1:"+MAIN_PORT+" and :"+ALT_PORT);
	}

	static void start(int port) throws IOException {
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",port),0);
		server.createContext("/",IncomingServer::answer);
		server.start();
	}

	static void answer(HttpExchange ex) throws IOException {
		byte[] reply=new byte[0];
		int code=404;
		if (ex.getRequestURI().getPath().equals("/mobile/incoming.aspx")) {
			code=200;
			String query=ex.getRequestURI().getRawQuery();
			reply=query!=null ? query.getBytes("UTF-8") : ex.getRequestBody().readAllBytes();
		}
		ex.sendResponseHeaders(code,reply.length==0 ? -1 : reply.length);
		try (OutputStream out=ex.getResponseBody()) { out.write(reply); }
	}
}

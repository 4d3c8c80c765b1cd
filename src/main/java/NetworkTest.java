import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;

public class NetworkTest extends TestTask {
	public NetworkTest(TestMIDlet midlet) {
		attach(midlet);
		testCount=6;
		// Failures do not stop the series, so all six requests are always tried and every index
		// gets a stored result.
		stopOnFailure=false;
		stopOnSuccess=false;
	}
	public int runTest(int testNumber) {
		int result=0;
		switch (testNumber) {
			case 0:
				result=sendRequest("POST",false,true);
				break;
			case 1:
				result=sendRequest("GET",false,true);
				break;
			case 2:
				result=sendRequest("POST",true,true);
				break;
			case 3:
				result=sendRequest("GET",true,true);
				break;
			case 4:
				// requestMethod is used only on the HttpConnection path, so null is passed for the
				// two raw-stream cases.
				result=sendRequest(null,true,false);
				break;
			case 5:
				result=sendRequest(null,false,false);
				break;
		}
		results.put(""+testNumber,new Integer(result));
		return result;
	}
	
	private int sendRequest(String requestMethod,boolean useNonStandardPort,boolean useHttp) {
		// The suite's descriptor may name each server, host with an optional port.
		String host=midlet.getAppProperty(useNonStandardPort?"NonStandard-Server":"Main-Server");
		if (host==null) host=useNonStandardPort?"203.0.113.10":"www.server.example";
		String url="http://"+host+"/mobile/incoming.aspx";
		if (useHttp) {
			int res;
			HttpConnection conn=null;
			try {
				conn=(HttpConnection)Connector.open(url,Connector.READ_WRITE);
				conn.setRequestMethod(requestMethod);
				conn.setRequestProperty("User-Agent","Profile/MIDP-1.0 Configuration/CLDC-1.0");
				conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
				conn.setRequestProperty("Connection","close");
				
				res=conn.getResponseCode();
				conn.close();
				// 200 maps to 1. Any other code is returned negated, e.g. 404 becomes -404, so
				// callers see it as a failure. A reply with no valid status line (-1) stays -1.
				if (res==200) return 1; else return res<0?res:-res;
			} catch (Exception e) {
				// Any exception, including a failed open or cast, counts as -1. The connection is
				// closed on this path too.
				try { if (conn!=null) conn.close(); } catch (Exception x) {}
				return -1;
			}
		} else {
			String data="gprs=true&phone=70000000000&data=DATA_TOKEN_PLACEHOLDERv=G2.1.1.L";
	
			StreamConnection conn=null;
			DataOutputStream stream=null;
			DataInputStream is=null;
			try {
				conn=(StreamConnection)Connector.open(url);
				stream=conn.openDataOutputStream();
				stream.write(data.getBytes());
				stream.close();
				is=conn.openDataInputStream();
				int ch=0;
				StringBuffer sb=new StringBuffer();
				while ((ch=is.read())!=-1) sb.append((char)ch);
				is.close();
				conn.close();
				// A reply counts as success only if it has at least 10 characters. Bytes are
				// widened one by one, not decoded.
				if (sb.toString().length()<10) return -1; else return 1;
			} catch (Exception e) {
				// The streams and the connection are closed on failure too.
				try { if (stream!=null) stream.close(); } catch (Exception x) {}
				try { if (is!=null) is.close(); } catch (Exception x) {}
				try { if (conn!=null) conn.close(); } catch (Exception x) {}
				return -1;
			}
		}
	}
	public void run() { runTests(); finished=true; }
}

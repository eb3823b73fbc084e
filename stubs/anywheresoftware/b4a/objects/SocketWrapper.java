// Stand-in for the B4A runtime's Socket, written from its callers: a real TCP connect with its
// timeout, off the main thread, then <prefix>_connected (success) on the main thread.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketWrapper {
	private String eventName;
	private Socket socket;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void Connect(final BA ba, final String host, final int port, final int timeout) {
		new Thread(() -> {
			boolean ok;
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(host, port), timeout);
				ok = true;
			} catch (Exception e) {
				ba.setLastException(e);
				ok = false;
			}
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_connected", false, new Object[] {ok});
		}).start();
	}

	public void Close() throws java.io.IOException {
		if (socket != null)
			socket.close();
	}
}

// Stand-in for the B4A runtime's FTP object (Net library), written from its callers in this app.
package anywheresoftware.b4a.net;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Each of List, DownloadFile and UploadFile runs one session of Apache Commons Net's FTPClient on a
 * thread of its own (connect, login, passive mode if set, file type, the transfer, logout) and then
 * raises its event on the main thread, with the object that the call returned as the sender. A
 * failure gives success False and sets the last exception.
 */
public class FTPWrapper {
	/** Connect, read and data timeout of each session, in milliseconds. */
	public int TimeoutMs = 60000;
	private BA ba;
	private String eventName;
	private String host;
	private int port;
	private String user;
	private String password;
	private boolean passiveMode;

	public void Initialize(BA ba, String eventName, String host, int port, String user, String password) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public void setPassiveMode(boolean passiveMode) {
		this.passiveMode = passiveMode;
	}

	/** One file or folder of a listing. */
	public static class FTPFileWrapper extends AbsObjectWrapper<FTPFile> {
		/**
		 * Only the name is given, unlike B4A's FTPEntry, which also has Size and Timestamp.
		 */
		public String getName() {
			return getObject().getName();
		}
	}

	/** The work of one call, on the session's own thread; the task itself is the events' sender. */
	private abstract class Session implements Runnable {
		final String serverPath;
		final boolean ascii;
		final String event;
		final String host = FTPWrapper.this.host, user = FTPWrapper.this.user, password = FTPWrapper.this.password;
		final int port = FTPWrapper.this.port, timeout = TimeoutMs;
		final boolean passive = passiveMode;
		final BA ba = FTPWrapper.this.ba;
		final String prefix = eventName;

		Session(String event, String serverPath, boolean ascii) {
			this.event = event;
			this.serverPath = serverPath;
			this.ascii = ascii;
		}

		Object start() {
			new Thread(this, "FTP " + event).start();
			return this;
		}

		/**
		 * Each call opens and closes a connection of its own, unlike B4A's FTP object, which keeps
		 * its connection between calls until Close or CloseNow.
		 */
		public void run() {
			FTPClient client = new FTPClient();
			boolean success = false;
			try {
				client.setConnectTimeout(timeout);
				client.setDefaultTimeout(timeout);
				client.setDataTimeout(Duration.ofMillis(timeout));
				client.connect(host, port);
				check(client, FTPReply.isPositiveCompletion(client.getReplyCode()));
				check(client, client.login(user, password));
				if (passive)
					client.enterLocalPassiveMode();
				check(client, client.setFileType(ascii ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE));
				work(client);
				success = true;
				client.logout();
			} catch (Exception e) {
				ba.setLastException(e);
			} finally {
				try {
					if (client.isConnected())
						client.disconnect();
				} catch (IOException ignored) {
				}
			}
			// Only the completed event is raised, unlike B4A, which also raises _downloadprogress
			// and _uploadprogress while a transfer runs.
			ba.raiseEventFromDifferentThread(this, null, 0, prefix + "_" + event, false, result(success));
		}

		abstract void work(FTPClient client) throws IOException;

		Object[] result(boolean success) {
			return new Object[] {serverPath, success};
		}
	}

	private static void check(FTPClient client, boolean ok) throws IOException {
		if (!ok)
			throw new IOException("FTP: " + client.getReplyString().trim());
	}

	/** Raises <prefix>_listcompleted(serverPath, success, folders, files). */
	public Object List(BA ba, String serverPath) {
		return new Session("listcompleted", serverPath, false) {
			FTPFileWrapper[] folders = new FTPFileWrapper[0], files = new FTPFileWrapper[0];

			void work(FTPClient client) throws IOException {
				FTPFile[] entries = client.listFiles(serverPath);
				check(client, FTPReply.isPositiveCompletion(client.getReplyCode()));
				ArrayList<FTPFileWrapper> dirs = new ArrayList<FTPFileWrapper>(), plain = new ArrayList<FTPFileWrapper>();
				for (FTPFile f : entries) {
					if (f == null || f.getName().equals(".") || f.getName().equals(".."))
						continue;
					FTPFileWrapper w = new FTPFileWrapper();
					w.setObject(f);
					(f.isDirectory() ? dirs : plain).add(w);
				}
				folders = dirs.toArray(new FTPFileWrapper[0]);
				files = plain.toArray(new FTPFileWrapper[0]);
			}

			Object[] result(boolean success) {
				return success ? new Object[] {serverPath, true, folders, files}
						: new Object[] {serverPath, false, new FTPFileWrapper[0], new FTPFileWrapper[0]};
			}
		}.start();
	}

	/** Downloads to a temporary file next to the target, which replaces the target only on success; raises <prefix>_downloadcompleted(serverPath, success). */
	public Object DownloadFile(BA ba, String serverPath, boolean asciiFile, final String dir, final String fileName) {
		return new Session("downloadcompleted", serverPath, asciiFile) {
			void work(FTPClient client) throws IOException {
				java.io.File target = new java.io.File(dir, fileName);
				java.io.File part = new java.io.File(dir, fileName + ".part");
				try {
					try (OutputStream out = new FileOutputStream(part)) {
						check(client, client.retrieveFile(serverPath, out));
					}
					if (!part.renameTo(target))
						throw new IOException("Cannot write " + target);
				} finally {
					part.delete();
				}
			}
		}.start();
	}

	/** Uploads dir/fileName (DirAssets too); raises <prefix>_uploadcompleted(serverPath, success). */
	public Object UploadFile(BA ba, final String dir, final String fileName, boolean asciiFile, String serverPath) {
		return new Session("uploadcompleted", serverPath, asciiFile) {
			void work(FTPClient client) throws IOException {
				try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
					check(client, client.storeFile(serverPath, in));
				}
			}
		}.start();
	}
}

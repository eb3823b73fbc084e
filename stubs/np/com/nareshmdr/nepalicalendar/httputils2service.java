// Stand-in for B4A's HTTP library module HttpUtils2Service, compiled into the app's package,
// written from its callers: each job's GET runs off the main thread; its body is kept in a
// temporary file, and "jobdone" is raised on the target module's BA on the main thread.
package np.com.nareshmdr.nepalicalendar;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class httputils2service {
	public static String _process_globals() throws Exception {
		return "";
	}

	public static void _submitjob(final httpjob _job) throws Exception {
		_job._file = java.io.File.createTempFile("httpjob", ".tmp", BA.applicationContext.getCacheDir());
		new Thread(() -> {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(_job._url).openConnection();
				c.setConnectTimeout(30000);
				c.setReadTimeout(30000);
				int status = c.getResponseCode();
				if (status / 100 != 2)
					throw new java.io.IOException("HTTP " + status + " " + c.getResponseMessage());
				try (InputStream in = c.getInputStream()) {
					Files.copy(in, _job._file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				_job._success = true;
			} catch (Exception e) {
				_job._success = false;
				_job._errormessage = String.valueOf(e.getMessage());
			}
			BA.handler.post(() -> _completejob(_job));
		}).start();
	}

	/** Raises "jobdone" with the job on the BA of the module that the job names as its target. */
	static void _completejob(httpjob _job) {
		BA target = _job.ba;
		try {
			Object ba = ((Class<?>) _job._target).getField("processBA").get(null);
			if (ba != null)
				target = (BA) ba;
		} catch (Exception e) {
			BA.LogInfo("jobdone goes to the job's own BA: " + e);
		}
		// Raised at once, even to a paused activity; B4A's HttpUtils2 delivers JobDone through
		// CallSubDelayed, which waits for it to resume.
		target.raiseEvent(_job, "jobdone", _job);
	}
}

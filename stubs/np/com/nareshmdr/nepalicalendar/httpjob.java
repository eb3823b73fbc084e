// Stand-in for B4A's HTTP library class HttpJob, compiled into the app's package, written from
// its callers: one GET request whose result comes back as the event "jobdone" to the target module.
package np.com.nareshmdr.nepalicalendar;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.nio.charset.StandardCharsets;

public class httpjob {
	public String _jobname = "";
	public boolean _success = false;
	public String _errormessage = "";
	public Object _target = null;
	public BA ba;
	String _url = "";
	java.io.File _file;

	public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
		ba = _ba;
		_jobname = _name;
		_target = _targetmodule;
		return "";
	}

	public String _download(String _link) throws Exception {
		_url = _link;
		httputils2service._submitjob(this);
		return "";
	}

	public String _getstring() throws Exception {
		return new String(java.nio.file.Files.readAllBytes(_file.toPath()), StandardCharsets.UTF_8);
	}

	public File.InputStreamWrapper _getinputstream() throws Exception {
		File.InputStreamWrapper in = new File.InputStreamWrapper();
		in.setObject(new java.io.FileInputStream(_file));
		return in;
	}

	public String _release() throws Exception {
		if (_file != null)
			_file.delete();
		return "";
	}
}

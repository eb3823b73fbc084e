// Stand-in for the B4A runtime's File keyword, written from its callers: DirAssets is the app's
// assets, DirInternal its files folder; an empty file name means the folder itself.
package anywheresoftware.b4a.objects.streams;

import android.content.res.AssetManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	private static java.io.File file(String dir, String name) {
		return name.length() == 0 ? new java.io.File(dir) : new java.io.File(dir, name);
	}

	public static boolean Exists(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			try (InputStream in = assets().open(name)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return file(dir, name).exists();
	}

	private static AssetManager assets() {
		return BA.applicationContext.getAssets();
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(ASSETS.equals(dir) ? assets().open(name) : new FileInputStream(file(dir, name)));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(file(dir, name), append));
		return w;
	}

	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		in.close();
		// This stub also closes the output stream once the copy ends, while B4A's File.Copy2
		// closes only the input stream and leaves the output stream open for the caller.
		out.close();
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		Copy2(OpenInput(dirSource, fileSource).getObject(), OpenOutput(dirTarget, fileTarget, false).getObject());
	}

	public static String ReadString(String dir, String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Copy2(OpenInput(dir, name).getObject(), out);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		try (OutputStream out = OpenOutput(dir, name, false).getObject()) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	public static List ReadList(String dir, String name) throws IOException {
		List l = new List();
		l.Initialize();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(OpenInput(dir, name).getObject(), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null; )
				l.Add(line);
		}
		return l;
	}

	/** A text file of key=value lines; the values read back as strings. */
	public static anywheresoftware.b4a.objects.collections.Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (InputStreamReader r = new InputStreamReader(OpenInput(dir, name).getObject(), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		for (String k : p.stringPropertyNames())
			m.Put(k, p.getProperty(k));
		return m;
	}

	public static void WriteMap(String dir, String name, anywheresoftware.b4a.objects.collections.Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
		try (Writer w = new OutputStreamWriter(OpenOutput(dir, name, false).getObject(), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static boolean IsDirectory(String dir, String name) {
		return file(dir, name).isDirectory();
	}

	public static List ListFiles(String dir) throws IOException {
		String[] names = ASSETS.equals(dir) ? assets().list("") : new java.io.File(dir).list();
		if (names == null)
			throw new IOException("Cannot list folder: " + dir);
		List l = new List();
		l.Initialize();
		for (String n : names)
			l.Add(n);
		return l;
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}


	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
}

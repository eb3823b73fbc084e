/*
 * Starts main, prints its screen texts and side menu items, and draws the window into
 * target/main.png. The NATIVE graphics mode is what makes the drawing produce real pixels.
 */
package np.com.nareshmdr.nepalicalendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: `mvn -q test -Dtest=Launch` starts main as Android does and shows what it shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {
	@Test
	public void launch() throws Exception {
		main m = startMain();
		View root = m.getWindow().getDecorView();
		System.out.println("Screen texts: " + texts(root, new java.util.ArrayList<String>()));
		android.widget.ListAdapter menu = m._lvsidemenu.getObject().getAdapter();
		java.util.ArrayList<Object> items = new java.util.ArrayList<Object>();
		for (int i = 0; i < menu.getCount(); i++)
			items.add(menu.getItem(i));
		System.out.println("Side menu: " + items);
		// The bitmap takes the decor view's laid-out size, so the picture matches what main shows.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window drawn to target/main.png");
	}
}

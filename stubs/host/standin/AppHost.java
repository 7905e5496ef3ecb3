// The host's part of the start, not the app: it runs the app in Robolectric, as a phone would,
// with the NXT brick stand-in paired, and saves what the main screen shows.
package standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import it.bratenia.androidafm.MainActivity;
import standin.brick.NxtBrick;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppHost {

	@Test
	public void start() throws Exception {
		NxtBrick.pair();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		View screen = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File png = new File("target", "main-screen.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("The main screen is saved in " + png);
	}
}

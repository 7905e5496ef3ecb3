/*
 * Checks the native image modes reached through Elabora.equalize on small synthetic grey images.
 * Each test gives run a pixel function and a mode number. run writes the pattern as a PNG in a
 * temporary folder, calls equalize, then reads back the named JPEG from the fixed OUT folder. The
 * test then checks the result with range, colMean or direct pixel comparisons. The tolerances of 6
 * to 12 grey levels leave room for JPEG loss.
 */
package it.bratenia.androidafm.Elaborazione;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rule tests of the native library through Elabora.equalize(path, mode); needs -Djava.library.path.
 * Run in Robolectric like the app's other tests, so one class loader loads the library.
 */
@RunWith(RobolectricTestRunner.class)
public class ElaboraTest {

    /**
     * The tests look for results here, under the name each one passes, and not beside the input
     * PNG.
     */
    private static final File OUT = new File("/mnt/sdcard/DCIM/AndroidAFM");
    /**
     * The patterns rely on this size, since their integer arithmetic uses N or coordinates up to
     * 31; for example 100 + x * 21 / N runs from 100 at x = 0 to 120 at x = 31.
     */
    private static final int N = 32;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Gives the grey level, 0 to 255, of input pixel (x, y); the tests pass it as a lambda.
     */
    interface Grey {
        int at(int x, int y);
    }

    /** Writes an N x N grey PNG, runs the mode and reads back the grey output JPEG as [y][x]. */
    private int[][] run(Grey in, int mode, String name) throws IOException {
        // TemporaryFolder.newFile throws if in.png already exists, so run can be called only once
        // per test method.
        BufferedImage src = new BufferedImage(N, N, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < N; y++)
            for (int x = 0; x < N; x++)
                src.getRaster().setSample(x, y, 0, in.at(x, y));
        File png = tmp.newFile("in.png");
        ImageIO.write(src, "png", png);
        File out = new File(OUT, name);
        // Removes any result left by an earlier test, so the isFile check below passes only if
        // this call wrote the file.
        out.delete();
        Elabora.equalize(png.getPath(), mode);
        assertTrue("missing " + out, out.isFile());
        BufferedImage img = ImageIO.read(out);
        assertEquals(N, img.getWidth());
        int[][] g = new int[N][N];
        for (int y = 0; y < N; y++)
            for (int x = 0; x < N; x++)
                g[y][x] = img.getRaster().getSample(x, y, 0);
        return g;
    }

    private static int range(int[][] g) {
        // The bounds start inverted, so the first sample sets both; a uniform image gives 0.
        int lo = 255, hi = 0;
        for (int[] row : g)
            for (int v : row) {
                lo = Math.min(lo, v);
                hi = Math.max(hi, v);
            }
        return hi - lo;
    }

    private static double colMean(int[][] g, int x) {
        double s = 0;
        for (int[] row : g) s += row[x];
        return s / g.length;
    }

    @Test
    public void equalizationSpreadsNarrowRange() throws IOException {
        // The input ramps from 100 to 120 across the columns, and mode 1 must stretch it so the
        // left column averages near 0 and the right near 255.
        int[][] g = run((x, y) -> 100 + x * 21 / N, 1, "output.jpg");
        assertEquals(0, colMean(g, 0), 12);
        assertEquals(255, colMean(g, N - 1), 12);
    }

    @Test
    public void medianRemovesLoneSpike() throws IOException {
        // A single 255 pixel sits on an 80 background; after mode 3 every pixel must be within 6
        // of 80, spike included.
        int[][] g = run((x, y) -> x == 16 && y == 16 ? 255 : 80, 3, "medianfilter.jpg");
        for (int[] row : g)
            for (int v : row)
                assertEquals(80, v, 6);
    }

    @Test
    public void planeRemovalFlattensTiltedPlane() throws IOException {
        // The input plane spans 20 to 175 (a range of 155); mode 7 must bring the whole image
        // within 8 levels.
        int[][] g = run((x, y) -> 20 + 2 * x + 3 * y, 7, "planeMat.jpg");
        assertTrue("range " + range(g), range(g) <= 8);
    }

    @Test
    public void lineRemovalAlignsRowOffsets() throws IOException {
        // Row y is shifted by (y * 37) % 100, for example 37 for row 1 and 11 for row 3, on a 0 to
        // 93 ramp. Mode 4 must stretch the ramp past 200 and leave every row within 8 of row 0.
        int[][] g = run((x, y) -> (y * 37) % 100 + 3 * x, 4, "subline.jpg");
        assertTrue(g[0][N - 1] - g[0][0] > 200);
        for (int y = 1; y < N; y++)
            for (int x = 0; x < N; x++)
                assertEquals("row " + y, g[0][x], g[y][x], 8);
    }
}

package it.bratenia.androidafm.terrain;

import static javax.microedition.khronos.opengles.GL10.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.view.MotionEvent;

import it.bratenia.androidafm.R;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders itself. It draws a height-mapped grid from 16.16 fixed-point arrays in perspective, then
 * two 64-pixel zoom buttons in a pixel-aligned overlay.
 */
class Terrain11 extends GLSurfaceView implements GLSurfaceView.Renderer {

	private Context con;

	private IntBuffer terrVer, menuVer;
	private IntBuffer terrCol, menuTxt;

	private int zoomInTxt, zoomOutTxt;
	private int height, width, oldX, yrot;

	private int zoom = 16;
	private int terrWid = 64;
	private int terrLen = 64;

	public Terrain11(Context context) {
		super(context);

		// we set the renderer for OpenGL ES itself
		setRenderer(this);
		con = context;
		// Must follow setRenderer, which creates the render thread. Frames are drawn only on
		// requestRender, so every touch that changes yrot or zoom has to call it.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// these values let us move the screen...
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Rotates one degree per pixel of horizontal drag since the previous event. oldX is
			// updated on every action, so a new touch starts from its own down position.
			yrot += x - oldX;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Taps in the bottom-left 64x64 corner zoom in and the bottom-right one zooms out.
			// zoom is not clamped, so repeated taps can drive it to zero or below.
			if (y > height - 64 && x < 64) {
				zoom++;
			} else if (y > height - 64 && x > width - 64) {
				zoom--;
			}
		}
		oldX = x;
		requestRender();
		return true;
	}

	/**
	 * GL reads the buffer directly, so it is direct and in native byte order, at 4 bytes per int.
	 * It is rewound to 0 so drawing starts at the first value.
	 */
	private IntBuffer getIntBuffer(int[] data) {
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(data.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		IntBuffer intBuf = byteBuf.asIntBuffer();
		intBuf.put(data);
		intBuf.position(0);

		return intBuf;
	}

	private int loadTexture(GL10 gl, int id) {
		// here we load a texture
		int[] temp = new int[1];
		gl.glGenTextures(1, temp, 0);
		gl.glBindTexture(GL_TEXTURE_2D, temp[0]);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
		// MODULATE multiplies the texture by the current vertex color.
		gl.glTexEnvf(GL_TEXTURE_ENV, GL_TEXTURE_ENV_MODE, GL_MODULATE);
		InputStream is = con.getResources().openRawResource(id);
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}

		GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();

		return temp[0];
	}

	/**
	 * Converts to 16.16 fixed point, for example 1 becomes 65536 and 64 becomes 4194304. Inputs of
	 * 32768 or more overflow int.
	 */
	private int toInt(float num) {
		// this will convert a float to a 16.16 fixed point value
		return (int) (num * (1 << 16));
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// define the height and width of the view
		height = getHeight();
		width = getWidth();

		prepareButtons();
		// build the terrain from its height and colour maps, and load the button textures
		prepareTerrain(R.drawable.height, R.drawable.plasma, 100);
		zoomInTxt = loadTexture(gl, R.drawable.zoomin);
		zoomOutTxt = loadTexture(gl, R.drawable.zoomout);

		// enable our depth test
		gl.glEnable(GL_DEPTH_TEST);
		gl.glBlendFunc(GL_SRC_ALPHA, GL_ONE);
		// enable smooth shading
		gl.glShadeModel(GL_SMOOTH);

		gl.glDepthFunc(GL_LEQUAL);
		gl.glClearColor(0, 0, 0, 0);
		gl.glClearDepthf(1.0f);

		// enable clockwise winding
		gl.glFrontFace(GL10.GL_CW);

		gl.glClientActiveTexture(GL_TEXTURE0);
		gl.glEnableClientState(GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL_COLOR_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// keep the new size for the overlay and the taps, and move the buttons with it
		this.width = width;
		this.height = height;
		prepareButtons();

		// we set the viewport to the current width and height
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL_PROJECTION);
		gl.glLoadIdentity();

		// the GLU library contains a routine just for this
		GLU.gluPerspective(gl, 90, (float) width / height, 1f, 1000f);

		// we set the camera at the right place s.t. everything is visible
		GLU.gluLookAt(gl, 0f, 250f, 500f, 0f, -250f, -500f, 0f, 500f, 0f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// clear screen and zbuffer
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// change to modelview for the terrain
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();

		// do transformations
		gl.glLoadIdentity();
		gl.glRotatef(yrot, 0, 1, 0);
		gl.glScalef(zoom, 1, zoom);
		// Centres the 64x64 grid at the origin (-32, 0, -32), so rotation and zoom act around its
		// middle.
		gl.glTranslatef(-terrWid / 2, 0, -terrLen / 2);

		// draw the terrain normally
		drawTerrain(gl);
		gl.glPopMatrix();

		// change to projection for the gui
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();

		// set an ortho view where a pixel from the buffer equals a pixel on
		// screen
		gl.glOrthof(0, width, height, 0, -1, 1);

		// draw the gui items
		drawButtons(gl);
		gl.glPopMatrix();
	}

	private void drawButtons(GL10 gl) {
		// the buttons take no terrain colours: the texture is modulated by plain white
		gl.glDisableClientState(GL_COLOR_ARRAY);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL_TEXTURE_2D);
		gl.glEnable(GL_BLEND);

		// draw zoom in button
		gl.glVertexPointer(3, GL_FIXED, 0, menuVer);
		gl.glTexCoordPointer(2, GL_FIXED, 0, menuTxt);
		gl.glBindTexture(GL_TEXTURE_2D, zoomInTxt);
		// this call tells openGL ES to take the vertexes in the order we
		// defined them, four at a time, to form a triangle strip.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		// draw zoom out button

		gl.glBindTexture(GL_TEXTURE_2D, zoomOutTxt);
		// The second button's four vertices follow the first in menuVer.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

		gl.glDisable(GL_TEXTURE_2D);
		gl.glDisable(GL_BLEND);
		gl.glEnableClientState(GL_COLOR_ARRAY);
	}

	private void drawTerrain(GL10 gl) {
		// load the vertex pointer with our buffer of vertices
		gl.glVertexPointer(3, GL_FIXED, 0, terrVer);
		gl.glColorPointer(4, GL_FIXED, 0, terrCol);

		// we loop through each row of the terrain drawing the strip of
		// triangles that composes it, two vertices per column
		int x;
		for (x = 0; x < terrLen - 1; x++) {
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, x * terrWid * 2, terrWid * 2);
		}
	}

	private void prepareButtons() {
		// get fixed values for these
		int dimH = toInt(height);
		int dimW = toInt(width);

		// this is the size of our buttons
		int dimS = toInt(64);
		int one = toInt(1);

		// this will define the vertexes for the menu buttons
		// again when drawn 4 at a time we have a TRIANGLE_STRIP:
		//
		// first triangle:
		// *-----* 3rd
		// | /
		// | /
		// | /
		// |/
		// *-----* 4th
		// 1st 2nd
		// thus creating a square.
		int[] varr = { 0, dimH, 0, // 1st top left
				0, dimH - dimS, 0, // 2nd bottom left
				dimS, dimH, 0, // 3rd top right
				dimS, dimH - dimS, 0, // 4th bottom right

				dimW - dimS, dimH, 0, // 1st top right
				dimW - dimS, dimH - dimS, 0, // 2nd bottom right
				dimW, dimH, 0, // 3rd top right
				dimW, dimH - dimS, 0 // 4th bottom right
		};

		// this defines how the texture is mapped onto our vertexes
		int[] tarr = { one, one, // 1st bottom right
				one, 0, // 2nd top right
				0, one, // 3rd bottom left
				0, 0, // 4th top left

				one, one, // 1st bottom right
				one, 0, // 2nd top right
				0, one, // 3rd bottom left
				0, 0 // 4th top left
		};

		menuVer = getIntBuffer(varr);
		menuTxt = getIntBuffer(tarr);
	}

	/**
	 * height and color are resource ids and scale is the peak height. Vertex height is the RGB
	 * average times scale/256, so white with scale 100 gives 765*100/768, about 99.6.
	 */
	private void prepareTerrain(int height, int color, int scale) {
		// this loads the height map bitmap from the resources
		Bitmap h = BitmapFactory.decodeResource(con.getResources(), height);

		// this creates a buffer to fill with our vertices
		ByteBuffer tempBuff1 = ByteBuffer.allocateDirect(terrWid * terrLen * 3
				* 3 * 4);
		// There are 63 serpentine rows, each emitting two vertices (z and z+1) per column, which
		// is 128 vertices. That uses 24192 of 36864 vertex ints and 32256 of 49152 color ints.
		tempBuff1.order(ByteOrder.nativeOrder());
		terrVer = tempBuff1.asIntBuffer();

		// this loads the color map bitmap from the resources
		Bitmap c = BitmapFactory.decodeResource(con.getResources(), color);

		// creates a buffer to fill with the color values of the vertexes
		ByteBuffer tempBuff2 = ByteBuffer.allocateDirect(terrWid * terrLen * 3
				* 4 * 4);
		tempBuff2.order(ByteOrder.nativeOrder());
		terrCol = tempBuff2.asIntBuffer();

		int z, x, hp1, hp2, cp1, cp2;
		boolean down = false;

		// loop through the rows of the terrain
		for (z = 0; z < terrLen - 1; z++) {
			// Odd rows run right to left, so each strip continues from where the previous one
			// ended.
			if (down) {
				x = terrWid - 1;
			} else {
				x = 0;
			}

			// goes down (or up) a row at a time
			while (x < terrWid && x >= 0) {
				// OK, this samples the height map in the red, green and blue
				// elements and averages
				// it out to determine the height
				try {
					// An out-of-range pixel throws from getPixel. It falls back to 0, giving
					// height 0 and transparent black.
					hp1 = h.getPixel(x, z);
				} catch (Exception ex) {
					hp1 = 0;
				}

				// fill buffer with three vertexes to create the very first
				// triangle
				// *
				// *
				// **
				// note we use 0'th and 2'nd vertexes lined up with an imaginary
				// line
				// this cuts the terrain into rows
				terrVer.put(toInt(x));
				terrVer.put(toInt((Color.red(hp1) + Color.green(hp1) + Color
						.blue(hp1))
						* scale / (256f * 3)));
				terrVer.put(toInt(z));

				// here we read the terrain texture so we can set the color for
				// the vertex
				try {
					cp1 = c.getPixel(x, z);
				} catch (Exception ex) {
					cp1 = 0;
				}

				// Dividing by 256 maps 255 to about 0.996, never a full 1.0.
				terrCol.put(toInt(Color.red(cp1) / 256f));
				terrCol.put(toInt(Color.green(cp1) / 256f));
				terrCol.put(toInt(Color.blue(cp1) / 256f));
				// alpha component
				terrCol.put(toInt(Color.alpha(cp1) / 256f));

				// second vertex to complete the first triangle
				// * *
				// *
				// **
				// this happens because of the next points samples in the height
				// map
				try {
					hp2 = h.getPixel(x, z + 1);
				} catch (Exception ex) {
					hp2 = 0;
				}

				terrVer.put(toInt(x));
				terrVer.put(toInt((Color.red(hp2) + Color.green(hp2) + Color
						.blue(hp2))
						* scale / (256f * 3)));
				terrVer.put(toInt(z + 1));

				// read from the second next point for texture color
				// *
				// * *
				// **
				try {
					cp2 = c.getPixel(x, z + 1);
				} catch (Exception ex) {
					cp2 = 0;
				}

				terrCol.put(toInt(Color.red(cp2) / 256f));
				terrCol.put(toInt(Color.green(cp2) / 256f));
				terrCol.put(toInt(Color.blue(cp2) / 256f));
				// alpha component
				terrCol.put(toInt(Color.alpha(cp2) / 256f));

				// adjust x for generating each point in the row
				if (down) {
					x--;
				} else {
					x++;
				}
			}

			// this alternates the direction the points are sampled in the
			// height map
			// this cuts the terrain into columns
			if (!down) {
				// this makes the next row start from the right
				down = true;

				continue;
			} else {
				// this makes sure the next call to the loop will reset X
				down = false;
			}
		}

		// this resets the buffers.
		terrVer.position(0);
		tempBuff1.position(0);
		// The bitmaps are recycled only after every pixel has been copied into the buffers.
		h.recycle();

		terrCol.position(0);
		tempBuff2.position(0);
		c.recycle();
	}	
}

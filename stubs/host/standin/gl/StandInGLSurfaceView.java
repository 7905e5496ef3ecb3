// Stand-in for the GPU and its EGL thread, not rebuilt: a test-only Robolectric shadow.
package standin.gl;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Keeps the renderer instead of starting an EGL thread, and renders one frame on the main looper
 * for each onResume or requestRender: onSurfaceCreated the first time, onSurfaceChanged when the
 * view's size differs from the last one given, then onDrawFrame. The frame is posted to the view,
 * so before the view is attached it waits until the view is attached and laid out.
 */
@Implements(GLSurfaceView.class)
public class StandInGLSurfaceView extends ShadowGLSurfaceView {
	@RealObject GLSurfaceView view;
	GLSurfaceView.Renderer renderer;
	int width = -1, height = -1;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Override
	@Implementation
	protected void onResume() {
		requestRender();
	}

	@Implementation
	protected void requestRender() {
		view.post(() -> {
			if (width < 0)
				renderer.onSurfaceCreated(null, null);
			if (width != view.getWidth() || height != view.getHeight())
				renderer.onSurfaceChanged(null, width = view.getWidth(), height = view.getHeight());
			renderer.onDrawFrame(null);
		});
	}
}

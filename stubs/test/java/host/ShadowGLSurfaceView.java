package host;

import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric shadow of GLSurfaceView (a GL host stand-in, test scope). It starts no GL thread:
 * it keeps the renderer and the queued events, and playFrames plays the GL thread on the calling
 * thread: onSurfaceCreated and onSurfaceChanged once,
 * then per frame the queued events, onDrawFrame, and 16 ms of the main looper.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {
	@RealObject
	private GLSurfaceView view;
	private GLSurfaceView.Renderer renderer;
	private final List<Runnable> events = new ArrayList<Runnable>();
	private final GL10 gl = GLStandIn.gl();
	private boolean created;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
	}

	@Implementation
	protected void queueEvent(Runnable event) {
		synchronized (events) {
			events.add(event);
		}
	}

	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	public void playFrames(int count) {
		if (!created) {
			created = true;
			renderer.onSurfaceCreated(gl, null);
			int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
			int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
			renderer.onSurfaceChanged(gl, width, height);
		}
		for (int i = 0; i < count; i++) {
			List<Runnable> queued;
			synchronized (events) {
				queued = new ArrayList<Runnable>(events);
				events.clear();
			}
			for (Runnable event : queued) {
				event.run();
			}
			renderer.onDrawFrame(gl);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}

/*
 * Drives the renderer behind TestActivity's GL surface view by hand. The test pulls the renderer
 * out of the view by reflection and plays the GL thread's callbacks with a GL10 proxy whose every
 * method returns null. It reads what the GlRecorder shadow counted as drawn and the uniforms it
 * saw set. Touches go to the view first, and then frames are drawn so the renderer can act on
 * them.
 */
package com.news.nexafeed.widget.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.widget.GlRecorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Config(shadows = GlRecorder.class)
public class TestActivityTest extends AppTest {

    /**
     * Sends a horizontal drag from x 10 to upX at y 10, draws two frames 50 ms apart, and returns
     * the last u_Explode value the recorder saw.
     */
    private static float explosionAfterTouch(MyGLSurfaceView view, MyGLRenderer renderer, GL10 gl, float upX) throws InterruptedException {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, upX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, 10, 0));
        renderer.onDrawFrame(gl);
        // The sleep puts real time between the two frames.
        Thread.sleep(50);
        renderer.onDrawFrame(gl);
        return GlRecorder.uniforms.get("u_Explode");
    }

    @Test
    public void drawsThePointSphereThatATapBursts() throws Exception {
        MyGLSurfaceView view = Robolectric.buildActivity(TestActivity.class).setup().get().findViewById(R.id.myGLSurfaceView);
        Field field = MyGLSurfaceView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        MyGLRenderer renderer = (MyGLRenderer) field.get(view);
        // The GL thread's part, which this test plays.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> null);
        renderer.onSurfaceCreated(gl, new EGLConfig() {});
        renderer.onSurfaceChanged(gl, 1080, 1920);
        renderer.onDrawFrame(gl);
        // The first frame draws an 81 by 81 grid of points, which the recorder counts as 6561.
        assertEquals(81 * 81, GlRecorder.drawn);

        // A 190-pixel drag, from 10 to 200, gives no explosion.
        assertEquals(0f, explosionAfterTouch(view, renderer, gl, 200), 0f);
        // The drag instead leaves the Y angle at 95.
        assertEquals(95f, renderer.getAngleY(), 0f);
        // A 2-pixel move, from 10 to 12, is small enough to end in a positive explosion value.
        assertTrue(explosionAfterTouch(view, renderer, gl, 12) > 0f);
    }
}

/*
 * Runs ScienceTestActivity with a scripted microphone and GlRecorder, and plays the GL thread's
 * part by calling the renderer directly. The microphone writes hiss or a tone depending on the
 * speaking flag and counts its reads, so a test can wait for frames to be heard and then draw. The
 * tests check the point count drawn, that the amplitude uniform moves with the voice, and that a
 * tap starts the full-screen burst. They also check that pausing stops reading and that without
 * permission nothing is read.
 */
package com.news.nexafeed.widget.scienceTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.MotionEvent;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.widget.GlRecorder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

@Config(shadows = GlRecorder.class)
public class ScienceTestActivityTest extends AppTest {
    /**
     * Counts reads made on the recording thread; it is atomic because the test thread polls it.
     */
    private final AtomicInteger reads = new AtomicInteger();
    /**
     * Volatile so the recording thread sees the test switch it on.
     */
    private volatile boolean speaking;

    /** The microphone hears a quiet hiss, or a 200 Hz voice while speaking. */
    @Before
    public void microphone() {
        // A fixed seed gives the same hiss on every run.
        Random random = new Random(7);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // The same 200 Hz tone of peak 5000 at 44100 Hz as VoiceActivityDetectorTest's
                    // voice, or Gaussian noise with a spread of 50.
                    data[offset + i] = (short) (speaking ? 5000 * Math.sin(2 * Math.PI * 200 * i / 44100) : random.nextGaussian() * 50);
                }
                reads.incrementAndGet();
                return size;
            }
        });
    }

    /** The renderer the view hands its GL thread, which this test plays. */
    private static MyGLRenderer start(ActivityController<ScienceTestActivity> controller) throws Exception {
        // The renderer is a private field of the view, read by reflection. onSurfaceCreated is
        // called here because no GL thread calls it.
        Field field = MyGLSurfaceView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        MyGLRenderer renderer = (MyGLRenderer) field.get(controller.get().findViewById(R.id.myGLSurfaceView));
        renderer.onSurfaceCreated(null, null);
        return renderer;
    }

    private void hear(int frames) {
        // The target counts from the reads so far, so only frames heard after this call satisfy
        // it.
        int until = reads.get() + frames;
        waitUntil(() -> reads.get() >= until);
    }

    private static float amplitude() {
        return GlRecorder.uniforms.get("u_AudioAmplitude");
    }

    @Test
    public void theSphereSwellsWithTheVoiceAndBurstsOnATap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<ScienceTestActivity> controller = Robolectric.buildActivity(ScienceTestActivity.class).setup();
        MyGLRenderer renderer = start(controller);
        // Eighty frames of hiss are heard before any voice.
        hear(80);
        renderer.onDrawFrame(null);
        // The sphere drawn by the activity has 101 × 101 points.
        assertEquals(101 * 101, GlRecorder.drawn);
        assertEquals(0f, amplitude(), 0f);

        speaking = true;
        // Ten frames of voice are enough to lift the amplitude above 0.
        hear(10);
        renderer.onDrawFrame(null);
        assertTrue(amplitude() > 0f);

        MyGLSurfaceView view = controller.get().findViewById(R.id.myGLSurfaceView);
        // A down and an up 2 pixels apart count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 12, 0));
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertEquals(1f, GlRecorder.uniforms.get("u_FullScreen"), 0f);

        // After pause the read count must not change for 50 ms, so recording has stopped.
        controller.pause();
        int stopped = reads.get();
        Thread.sleep(50);
        assertEquals(stopped, reads.get());
    }

    @Test
    public void staysStillWithoutTheMicrophonePermission() throws Exception {
        MyGLRenderer renderer = start(Robolectric.buildActivity(ScienceTestActivity.class).setup());
        speaking = true;
        Thread.sleep(50);
        renderer.onDrawFrame(null);
        // Without the RECORD_AUDIO grant the source is never read, even while speaking, and the
        // amplitude stays 0.
        assertEquals(0, reads.get());
        assertEquals(0f, amplitude(), 0f);
    }
}

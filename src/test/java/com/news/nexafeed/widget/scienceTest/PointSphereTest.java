/*
 * Tests PointSphere through GlRecorder. The first test checks the points and the digit per point
 * sent to GL. The second checks the timing of the full-screen explosion against a clock the test
 * moves by hand.
 */
package com.news.nexafeed.widget.scienceTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.widget.GlRecorder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The sphere is instrumented so that its clock, System.currentTimeMillis, is Robolectric's, which the test advances. */
@Config(shadows = GlRecorder.class, instrumentedPackages = "com.news.nexafeed.widget.scienceTest")
public class PointSphereTest extends AppTest {

    @Test
    public void eachPointOnTheSphereCarriesABinaryDigit() {
        // With 4 and 8 as the second and third arguments the sphere has 5 × 9 = 45 points, one
        // more than each count. The first argument, 1, matches the radius checked below.
        new PointSphere(1f, 4, 8, 1f, 1f, 1f).draw(new float[16], 0f, 0f);
        FloatBuffer points = GlRecorder.attributes.get("a_Position");
        FloatBuffer digits = GlRecorder.attributes.get("a_BinaryValue");
        assertEquals(5 * 9, GlRecorder.drawn);
        // Three floats, x, y and z, per point.
        assertEquals(5 * 9 * 3, points.remaining());
        assertEquals(5 * 9, digits.remaining());
        Set<Float> seen = new HashSet<>();
        for (int i = 0; i < digits.remaining(); i++) {
            // Reads by absolute index so the buffers' positions, which GlRecorder keeps as handed
            // over, are not moved.
            double radius = Math.sqrt(points.get(3 * i) * points.get(3 * i) + points.get(3 * i + 1) * points.get(3 * i + 1) + points.get(3 * i + 2) * points.get(3 * i + 2));
            assertEquals(1, radius, 1e-5);
            seen.add(digits.get(i));
        }
        // Both 0 and 1 must occur across the points, and no other digit.
        assertEquals(Set.of(0f, 1f), seen);
    }

    @Test
    public void aFullScreenExplosionLastsOneAndAHalfSeconds() {
        PointSphere sphere = new PointSphere(1f, 4, 8, 1f, 1f, 1f);
        sphere.startFullScreenExplosion();
        sphere.draw(new float[16], 0f, 0f);
        // The first draw after starting the explosion sets u_FullScreen to 1.
        assertEquals(1f, GlRecorder.uniforms.get("u_FullScreen"), 0f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        sphere.draw(new float[16], 0f, 0f);
        float progress = GlRecorder.uniforms.get("u_Explode");
        // After 1000 ms of a 1500 ms explosion the progress is about 1000/1500 ≈ 0.667, so at
        // least 0.66 and not yet complete.
        assertTrue(progress >= 0.66f && progress < 1f);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        sphere.draw(new float[16], 0f, 0f);
        // At 1600 ms, past the end, the progress is capped at 1.
        assertEquals(1f, GlRecorder.uniforms.get("u_Explode"), 0f);
        sphere.draw(new float[16], 0f, 0f);
        // The next draw ends the explosion, and both uniforms return to 0.
        assertEquals(0f, GlRecorder.uniforms.get("u_Explode"), 0f);
        assertEquals(0f, GlRecorder.uniforms.get("u_FullScreen"), 0f);
    }
}

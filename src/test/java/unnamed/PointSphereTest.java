package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.widget.GlRecorder;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.FloatBuffer;

@Config(shadows = GlRecorder.class)
public class PointSphereTest extends AppTest {

    @Test
    public void pointsLieOnTheRoughSphereFromPoleToPole() {
        new PointSphere(1f, 4, 8, 1f, 1f, 1f).draw(new float[16], 0f);
        FloatBuffer points = GlRecorder.attributes.get("a_Position");
        assertEquals(5 * 9, GlRecorder.drawn);
        assertEquals(5 * 9 * 3, points.remaining());
        for (int i = 0; i < points.remaining(); i += 3) {
            double radius = Math.sqrt(points.get(i) * points.get(i) + points.get(i + 1) * points.get(i + 1) + points.get(i + 2) * points.get(i + 2));
            assertTrue(radius >= 0.95 && radius <= 1.05);
        }
        assertTrue(points.get(1) > 0.95f);
        assertTrue(points.get(points.remaining() - 2) < -0.95f);
    }

    @Test
    public void anExplosionGrowsForOneSecondThenEnds() throws InterruptedException {
        PointSphere sphere = new PointSphere(1f, 4, 8, 1f, 1f, 1f);
        sphere.draw(new float[16], 0f);
        assertEquals(0f, GlRecorder.uniforms.get("u_Explode"), 0f);
        sphere.startExplosion();
        Thread.sleep(500);
        sphere.draw(new float[16], 0f);
        float half = GlRecorder.uniforms.get("u_Explode");
        assertTrue(half >= 0.5f && half < 1f);
        Thread.sleep(600);
        sphere.draw(new float[16], 0f);
        assertEquals(1f, GlRecorder.uniforms.get("u_Explode"), 0f);
        sphere.draw(new float[16], 0f);
        assertEquals(0f, GlRecorder.uniforms.get("u_Explode"), 0f);
    }
}

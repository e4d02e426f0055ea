/*
 * Replaces a handful of GLES20 calls under Robolectric. Each location lookup hands out a new index
 * tied to the name asked for, and later uniform and attribute calls are filed under that name. The
 * resetter empties everything between tests.
 */
package com.news.nexafeed.widget;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test shadow of GLES20 that keeps what is handed to GL: uniforms and attribute arrays by name, and the drawn count. */
@Implements(GLES20.class)
public class GlRecorder {
    /**
     * The name for each location handed out, at the index that is the location.
     */
    private static final List<String> names = new ArrayList<>();
    public static final Map<String, Float> uniforms = new HashMap<>();
    public static final Map<String, FloatBuffer> attributes = new HashMap<>();
    public static int drawn;

    @Resetter
    public static void reset() {
        names.clear();
        uniforms.clear();
        attributes.clear();
        drawn = 0;
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        names.add(name);
        // The location is the list index, so a name asked for twice gets two locations that map
        // back to it, and the last value set wins.
        return names.size() - 1;
    }

    @Implementation
    protected static int glGetAttribLocation(int program, String name) {
        // Attribute and uniform lookups share one numbering, so an index never points at two
        // names.
        return glGetUniformLocation(program, name);
    }

    @Implementation
    protected static void glUniform1f(int location, float x) {
        uniforms.put(names.get(location), x);
    }

    @Implementation
    protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer pointer) {
        // The buffer object itself is kept, not copied, so readers see its position as it was
        // handed over. A buffer that is not a FloatBuffer makes the cast throw.
        attributes.put(names.get(index), (FloatBuffer) pointer);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        // Only the count of the latest draw is kept.
        drawn = count;
    }
}

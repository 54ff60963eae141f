/*
 * Compiles a vertex and a fragment shader into one program, uploads a four-vertex strip that
 * covers the viewport, and draws a texture through it. setup must run with a GL context current
 * before draw; it calls release first, so it can be run again. draw binds the strip and texture
 * unit 0, then calls onDraw so subclasses can set their uniforms, and then draws. Attribute and
 * uniform locations are looked up once per name and cached until release.
 */
package filters;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

/**
 * One GL effect: a shader program that draws a texture through its fragment shader; the base class draws the frame unchanged.
 */
public class EffectCategory {

    /**
     * Passes the position through unchanged and hands u,v to the fragment shader. Subclasses reuse
     * it with their own fragment shader, and draw looks up aPosition and aTextureCoord by name.
     */
    public static final String DEFAULT_VERTEX_SHADER =
            "attribute highp vec4 aPosition;\n" +
            "attribute highp vec4 aTextureCoord;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "gl_Position = aPosition;\n" +
            "vTextureCoord = aTextureCoord.xy;\n" +
            "}\n";

    /**
     * Any fragment shader used here must declare sTexture and actually read it. draw looks the
     * name up, and getHandle throws if a uniform has no location, which is what happens when the
     * compiler drops an unused uniform.
     */
    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying highp vec2 vTextureCoord;\n" +
            "uniform lowp sampler2D sTexture;\n" +
            "void main() {\n" +
            "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    // x, y, z, u, v for a full-screen strip.
    private static final float[] VERTICES_DATA = {
            -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
            1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f
    };
    private static final int FLOAT_SIZE_BYTES = 4;
    protected static final int VERTICES_DATA_POS_SIZE = 3;
    protected static final int VERTICES_DATA_UV_SIZE = 2;
    /**
     * (3 + 2) × 4 = 20 bytes from one vertex to the next.
     */
    protected static final int VERTICES_DATA_STRIDE_BYTES = (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES;
    protected static final int VERTICES_DATA_POS_OFFSET = 0;
    /**
     * u,v start after the three position floats, 3 × 4 = 12 bytes into each vertex.
     */
    protected static final int VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES;

    private final String vertexShaderSource;
    private final String fragmentShaderSource;
    /**
     * GL object names. They are 0 until setup and again after release, and GL delete calls ignore
     * 0.
     */
    private int program;
    private int vertexShader;
    private int fragmentShader;
    private int vertexBufferName;
    /**
     * Locations belong to one linked program, so release clears the cache.
     */
    private final HashMap<String, Integer> handleMap = new HashMap<>();

    /**
     * A pass-through effect; FilterRepository uses it for the None entries.
     */
    public EffectCategory() {
        this(DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public EffectCategory(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    public void setup() {
        // Deletes any earlier program, shaders and buffer, so calling setup again replaces them
        // instead of piling up.
        release();
        vertexShader = loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // A failed link deletes the program and throws with the driver's log.
        if (linked[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Could not link program: " + log);
        }
        // The strip is uploaded once per setup and reused by every draw.
        vertexBufferName = createBuffer(VERTICES_DATA);
    }

    /** Called when the output size changes; filters that depend on it override this. */
    public void setFrameSize(int width, int height) {
    }

    /**
     * Also works before setup: every name is still 0 then, and GL ignores deleting 0.
     */
    public void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
        GLES20.glDeleteShader(vertexShader);
        vertexShader = 0;
        GLES20.glDeleteShader(fragmentShader);
        fragmentShader = 0;
        GLES20.glDeleteBuffers(1, new int[]{vertexBufferName}, 0);
        vertexBufferName = 0;
        handleMap.clear();
    }

    /** Draws texture texName into the bound framebuffer through this effect's shader. */
    public void draw(int texName, FrameBuffer target) {
        // Draws into whichever framebuffer is bound at the time; GlFilter binds the right one
        // before each call.
        useProgram();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        // With a buffer bound, the last argument is a byte offset into it: 0 for the position and
        // 12 for u,v, with a stride of 20.
        GLES20.glVertexAttribPointer(getHandle("aPosition"), VERTICES_DATA_POS_SIZE, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET);
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), VERTICES_DATA_UV_SIZE, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET);
        // sTexture is pointed at unit 0 below. EffectValue puts its overlay on unit 1 and makes
        // unit 0 active again.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName);
        GLES20.glUniform1i(getHandle("sTexture"), 0);
        // Runs after useProgram, so a subclass's glUniform calls land on this program.
        onDraw();
        // Four vertices drawn as a strip make two triangles that cover the viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling and unbinding here keeps this effect's state from carrying into the next draw,
        // and leaves GL_ARRAY_BUFFER at 0 for client-side drawers.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /** Sets the effect's own uniforms before each draw. */
    protected void onDraw() {
    }

    protected final void useProgram() {
        GLES20.glUseProgram(program);
    }

    /**
     * Tries the name as an attribute first, then as a uniform, and caches the first location
     * found. A name that is neither, such as a typo, throws on the first draw.
     */
    protected final int getHandle(String name) {
        Integer value = handleMap.get(name);
        if (value != null) {
            return value;
        }
        int location = GLES20.glGetAttribLocation(program, name);
        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name);
        }
        if (location == -1) {
            throw new IllegalStateException("Could not get attrib or uniform location for " + name);
        }
        handleMap.put(name, location);
        return location;
    }

    /**
     * Also used by ExternalFrameDrawer. A failed compile deletes the shader and throws with its
     * type and log.
     */
    static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Could not compile shader " + type + ": " + log);
        }
        return shader;
    }

    static int createBuffer(float[] data) {
        // GL needs a direct buffer in native byte order to read from memory outside the Java heap.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // position(0) rewinds after put, so glBufferData reads from the first float.
        buffer.put(data).position(0);
        int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * FLOAT_SIZE_BYTES, buffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return buffers[0];
    }
}

/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GL, whose native libraries can't be had here: each
 * method the project calls forwards to JOGL 2.6's GL2, each constant is JOGL 2.6's own. The ARB
 * shader handles, long in JOGL 2.6, stay int as in JOGL 1.1.
 */
package javax.media.opengl;

import com.jogamp.opengl.GL2;

public class GL {

	public static final int GL_FRAGMENT_SHADER_ARB = GL2.GL_FRAGMENT_SHADER;
	public static final int GL_VERTEX_SHADER_ARB = GL2.GL_VERTEX_SHADER;
	public static final int GL_ALPHA = GL2.GL_ALPHA;
	public static final int GL_AMBIENT = GL2.GL_AMBIENT;
	public static final int GL_BACK = GL2.GL_BACK;
	public static final int GL_BLEND = GL2.GL_BLEND;
	public static final int GL_BLUE = GL2.GL_BLUE;
	public static final int GL_CCW = GL2.GL_CCW;
	public static final int GL_CLAMP_TO_EDGE = GL2.GL_CLAMP_TO_EDGE;
	public static final int GL_COLOR_ARRAY = GL2.GL_COLOR_ARRAY;
	public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
	public static final int GL_COLOR_INDEX = GL2.GL_COLOR_INDEX;
	public static final int GL_COLOR_MATERIAL = GL2.GL_COLOR_MATERIAL;
	public static final int GL_COMPILE = GL2.GL_COMPILE;
	public static final int GL_CONSTANT_ATTENUATION = GL2.GL_CONSTANT_ATTENUATION;
	public static final int GL_CULL_FACE = GL2.GL_CULL_FACE;
	public static final int GL_CURRENT_RASTER_POSITION = GL2.GL_CURRENT_RASTER_POSITION;
	public static final int GL_CW = GL2.GL_CW;
	public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
	public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
	public static final int GL_DIFFUSE = GL2.GL_DIFFUSE;
	public static final int GL_EMISSION = GL2.GL_EMISSION;
	public static final int GL_EQUAL = GL2.GL_EQUAL;
	public static final int GL_EXTENSIONS = GL2.GL_EXTENSIONS;
	public static final int GL_EYE_LINEAR = GL2.GL_EYE_LINEAR;
	public static final int GL_EYE_PLANE = GL2.GL_EYE_PLANE;
	public static final int GL_FLOAT = GL2.GL_FLOAT;
	public static final int GL_FOG = GL2.GL_FOG;
	public static final int GL_FOG_COLOR = GL2.GL_FOG_COLOR;
	public static final int GL_FOG_END = GL2.GL_FOG_END;
	public static final int GL_FOG_MODE = GL2.GL_FOG_MODE;
	public static final int GL_FOG_START = GL2.GL_FOG_START;
	public static final int GL_FRONT = GL2.GL_FRONT;
	public static final int GL_FRONT_AND_BACK = GL2.GL_FRONT_AND_BACK;
	public static final int GL_GENERATE_MIPMAP = GL2.GL_GENERATE_MIPMAP;
	public static final int GL_GREEN = GL2.GL_GREEN;
	public static final int GL_INCR = GL2.GL_INCR;
	public static final int GL_KEEP = GL2.GL_KEEP;
	public static final int GL_LEQUAL = GL2.GL_LEQUAL;
	public static final int GL_LIGHT0 = GL2.GL_LIGHT0;
	public static final int GL_LIGHT1 = GL2.GL_LIGHT1;
	public static final int GL_LIGHT2 = GL2.GL_LIGHT2;
	public static final int GL_LIGHTING = GL2.GL_LIGHTING;
	public static final int GL_LINEAR = GL2.GL_LINEAR;
	public static final int GL_LINEAR_ATTENUATION = GL2.GL_LINEAR_ATTENUATION;
	public static final int GL_LINEAR_MIPMAP_LINEAR = GL2.GL_LINEAR_MIPMAP_LINEAR;
	public static final int GL_LINES = GL2.GL_LINES;
	public static final int GL_LINE_LOOP = GL2.GL_LINE_LOOP;
	public static final int GL_LINK_STATUS = GL2.GL_LINK_STATUS;
	public static final int GL_LUMINANCE = GL2.GL_LUMINANCE;
	public static final int GL_LUMINANCE_ALPHA = GL2.GL_LUMINANCE_ALPHA;
	public static final int GL_MAX_TEXTURE_UNITS = GL2.GL_MAX_TEXTURE_UNITS;
	public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
	public static final int GL_MODULATE = GL2.GL_MODULATE;
	public static final int GL_NICEST = GL2.GL_NICEST;
	public static final int GL_NORMAL_ARRAY = GL2.GL_NORMAL_ARRAY;
	public static final int GL_OBJECT_COMPILE_STATUS_ARB = GL2.GL_OBJECT_COMPILE_STATUS_ARB;
	public static final int GL_OBJECT_INFO_LOG_LENGTH_ARB = GL2.GL_OBJECT_INFO_LOG_LENGTH_ARB;
	public static final int GL_OBJECT_LINEAR = GL2.GL_OBJECT_LINEAR;
	public static final int GL_OBJECT_PLANE = GL2.GL_OBJECT_PLANE;
	public static final int GL_ONE = GL2.GL_ONE;
	public static final int GL_ONE_MINUS_DST_COLOR = GL2.GL_ONE_MINUS_DST_COLOR;
	public static final int GL_PERSPECTIVE_CORRECTION_HINT = GL2.GL_PERSPECTIVE_CORRECTION_HINT;
	public static final int GL_POSITION = GL2.GL_POSITION;
	public static final int GL_PROJECTION = GL2.GL_PROJECTION;
	public static final int GL_Q = GL2.GL_Q;
	public static final int GL_QUADRATIC_ATTENUATION = GL2.GL_QUADRATIC_ATTENUATION;
	public static final int GL_QUADS = GL2.GL_QUADS;
	public static final int GL_R = GL2.GL_R;
	public static final int GL_RED = GL2.GL_RED;
	public static final int GL_REFLECTION_MAP = GL2.GL_REFLECTION_MAP;
	public static final int GL_RENDER = GL2.GL_RENDER;
	public static final int GL_RENDERER = GL2.GL_RENDERER;
	public static final int GL_REPEAT = GL2.GL_REPEAT;
	public static final int GL_REPLACE = GL2.GL_REPLACE;
	public static final int GL_RGB = GL2.GL_RGB;
	public static final int GL_RGBA = GL2.GL_RGBA;
	public static final int GL_S = GL2.GL_S;
	public static final int GL_SELECT = GL2.GL_SELECT;
	public static final int GL_SMOOTH = GL2.GL_SMOOTH;
	public static final int GL_SPECULAR = GL2.GL_SPECULAR;
	public static final int GL_SPHERE_MAP = GL2.GL_SPHERE_MAP;
	public static final int GL_SPOT_CUTOFF = GL2.GL_SPOT_CUTOFF;
	public static final int GL_SPOT_DIRECTION = GL2.GL_SPOT_DIRECTION;
	public static final int GL_SPOT_EXPONENT = GL2.GL_SPOT_EXPONENT;
	public static final int GL_SRC_ALPHA = GL2.GL_SRC_ALPHA;
	public static final int GL_STENCIL_BUFFER_BIT = GL2.GL_STENCIL_BUFFER_BIT;
	public static final int GL_STENCIL_TEST = GL2.GL_STENCIL_TEST;
	public static final int GL_T = GL2.GL_T;
	public static final int GL_TEXTURE0 = GL2.GL_TEXTURE0;
	public static final int GL_TEXTURE1 = GL2.GL_TEXTURE1;
	public static final int GL_TEXTURE_2D = GL2.GL_TEXTURE_2D;
	public static final int GL_TEXTURE_COORD_ARRAY = GL2.GL_TEXTURE_COORD_ARRAY;
	public static final int GL_TEXTURE_CUBE_MAP = GL2.GL_TEXTURE_CUBE_MAP;
	public static final int GL_TEXTURE_CUBE_MAP_POSITIVE_X = GL2.GL_TEXTURE_CUBE_MAP_POSITIVE_X;
	public static final int GL_TEXTURE_ENV = GL2.GL_TEXTURE_ENV;
	public static final int GL_TEXTURE_ENV_MODE = GL2.GL_TEXTURE_ENV_MODE;
	public static final int GL_TEXTURE_GEN_MODE = GL2.GL_TEXTURE_GEN_MODE;
	public static final int GL_TEXTURE_GEN_Q = GL2.GL_TEXTURE_GEN_Q;
	public static final int GL_TEXTURE_GEN_R = GL2.GL_TEXTURE_GEN_R;
	public static final int GL_TEXTURE_GEN_S = GL2.GL_TEXTURE_GEN_S;
	public static final int GL_TEXTURE_GEN_T = GL2.GL_TEXTURE_GEN_T;
	public static final int GL_TEXTURE_MAG_FILTER = GL2.GL_TEXTURE_MAG_FILTER;
	public static final int GL_TEXTURE_MIN_FILTER = GL2.GL_TEXTURE_MIN_FILTER;
	public static final int GL_TEXTURE_WRAP_R = GL2.GL_TEXTURE_WRAP_R;
	public static final int GL_TEXTURE_WRAP_S = GL2.GL_TEXTURE_WRAP_S;
	public static final int GL_TEXTURE_WRAP_T = GL2.GL_TEXTURE_WRAP_T;
	public static final int GL_TRIANGLES = GL2.GL_TRIANGLES;
	public static final int GL_TRIANGLE_FAN = GL2.GL_TRIANGLE_FAN;
	public static final int GL_TRIANGLE_STRIP = GL2.GL_TRIANGLE_STRIP;
	public static final int GL_UNSIGNED_BYTE = GL2.GL_UNSIGNED_BYTE;
	public static final int GL_VENDOR = GL2.GL_VENDOR;
	public static final int GL_VERSION = GL2.GL_VERSION;
	public static final int GL_VERTEX_ARRAY = GL2.GL_VERTEX_ARRAY;
	public static final int GL_VIEWPORT = GL2.GL_VIEWPORT;
	public static final int GL_ZERO = GL2.GL_ZERO;

	public void glActiveTexture(int a0) {
		gl.glActiveTexture(a0);
	}

	public void glAttachObjectARB(int a0, int a1) {
		gl.glAttachObjectARB(a0, a1);
	}

	public void glBegin(int a0) {
		gl.glBegin(a0);
	}

	public void glBindTexture(int a0, int a1) {
		gl.glBindTexture(a0, a1);
	}

	public void glBitmap(int a0, int a1, float a2, float a3, float a4, float a5, java.nio.ByteBuffer a6) {
		gl.glBitmap(a0, a1, a2, a3, a4, a5, a6);
	}

	public void glBlendFunc(int a0, int a1) {
		gl.glBlendFunc(a0, a1);
	}

	public void glCallList(int a0) {
		gl.glCallList(a0);
	}

	public void glClear(int a0) {
		gl.glClear(a0);
	}

	public void glClearColor(float a0, float a1, float a2, float a3) {
		gl.glClearColor(a0, a1, a2, a3);
	}

	public void glClearDepth(double a0) {
		gl.glClearDepth(a0);
	}

	public void glClearStencil(int a0) {
		gl.glClearStencil(a0);
	}

	public void glClientActiveTexture(int a0) {
		gl.glClientActiveTexture(a0);
	}

	public void glColor3f(float a0, float a1, float a2) {
		gl.glColor3f(a0, a1, a2);
	}

	public void glColor3fv(float[] a0, int a1) {
		gl.glColor3fv(a0, a1);
	}

	public void glColor4f(float a0, float a1, float a2, float a3) {
		gl.glColor4f(a0, a1, a2, a3);
	}

	public void glColor4fv(float[] a0, int a1) {
		gl.glColor4fv(a0, a1);
	}

	public void glColorPointer(int a0, int a1, int a2, java.nio.Buffer a3) {
		gl.glColorPointer(a0, a1, a2, a3);
	}

	public void glCompileShaderARB(int a0) {
		gl.glCompileShaderARB(a0);
	}

	public void glCopyTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
		gl.glCopyTexImage2D(a0, a1, a2, a3, a4, a5, a6, a7);
	}

	public int glCreateProgramObjectARB() {
		return (int) gl.glCreateProgramObjectARB();
	}

	public int glCreateShaderObjectARB(int a0) {
		return (int) gl.glCreateShaderObjectARB(a0);
	}

	public void glCullFace(int a0) {
		gl.glCullFace(a0);
	}

	public void glDeleteLists(int a0, int a1) {
		gl.glDeleteLists(a0, a1);
	}

	public void glDeleteTextures(int a0, int[] a1, int a2) {
		gl.glDeleteTextures(a0, a1, a2);
	}

	public void glDepthFunc(int a0) {
		gl.glDepthFunc(a0);
	}

	public void glDepthMask(boolean a0) {
		gl.glDepthMask(a0);
	}

	public void glDisable(int a0) {
		gl.glDisable(a0);
	}

	public void glDisableClientState(int a0) {
		gl.glDisableClientState(a0);
	}

	public void glDrawArrays(int a0, int a1, int a2) {
		gl.glDrawArrays(a0, a1, a2);
	}

	public void glEnable(int a0) {
		gl.glEnable(a0);
	}

	public void glEnableClientState(int a0) {
		gl.glEnableClientState(a0);
	}

	public void glEnd() {
		gl.glEnd();
	}

	public void glEndList() {
		gl.glEndList();
	}

	public void glFlush() {
		gl.glFlush();
	}

	public void glFrontFace(int a0) {
		gl.glFrontFace(a0);
	}

	public void glFogf(int a0, float a1) {
		gl.glFogf(a0, a1);
	}

	public void glFogfv(int a0, float[] a1, int a2) {
		gl.glFogfv(a0, a1, a2);
	}

	public void glFogi(int a0, int a1) {
		gl.glFogi(a0, a1);
	}

	public int glGenLists(int a0) {
		return gl.glGenLists(a0);
	}

	public void glGenTextures(int a0, int[] a1, int a2) {
		gl.glGenTextures(a0, a1, a2);
	}

	public void glGenTextures(int a0, java.nio.IntBuffer a1) {
		gl.glGenTextures(a0, a1);
	}

	public void glGetFloatv(int a0, float[] a1, int a2) {
		gl.glGetFloatv(a0, a1, a2);
	}

	public void glGetInfoLogARB(int a0, int a1, int[] a2, int a3, byte[] a4, int a5) {
		gl.glGetInfoLogARB(a0, a1, a2, a3, a4, a5);
	}

	public void glGetIntegerv(int a0, java.nio.IntBuffer a1) {
		gl.glGetIntegerv(a0, a1);
	}

	public void glGetObjectParameterivARB(int a0, int a1, int[] a2, int a3) {
		gl.glGetObjectParameterivARB(a0, a1, a2, a3);
	}

	public java.lang.String glGetString(int a0) {
		return gl.glGetString(a0);
	}

	public int glGetUniformLocationARB(int a0, java.lang.String a1) {
		return gl.glGetUniformLocationARB(a0, a1);
	}

	public void glHint(int a0, int a1) {
		gl.glHint(a0, a1);
	}

	public void glInitNames() {
		gl.glInitNames();
	}

	public void glLightf(int a0, int a1, float a2) {
		gl.glLightf(a0, a1, a2);
	}

	public void glLightfv(int a0, int a1, float[] a2, int a3) {
		gl.glLightfv(a0, a1, a2, a3);
	}

	public void glLinkProgramARB(int a0) {
		gl.glLinkProgramARB(a0);
	}

	public void glLoadIdentity() {
		gl.glLoadIdentity();
	}

	public void glMaterialfv(int a0, int a1, float[] a2, int a3) {
		gl.glMaterialfv(a0, a1, a2, a3);
	}

	public void glMatrixMode(int a0) {
		gl.glMatrixMode(a0);
	}

	public void glMultMatrixf(float[] a0, int a1) {
		gl.glMultMatrixf(a0, a1);
	}

	public void glMultTransposeMatrixf(float[] a0, int a1) {
		gl.glMultTransposeMatrixf(a0, a1);
	}

	public void glNewList(int a0, int a1) {
		gl.glNewList(a0, a1);
	}

	public void glNormal3f(float a0, float a1, float a2) {
		gl.glNormal3f(a0, a1, a2);
	}

	public void glNormal3fv(float[] a0, int a1) {
		gl.glNormal3fv(a0, a1);
	}

	public void glNormalPointer(int a0, int a1, java.nio.Buffer a2) {
		gl.glNormalPointer(a0, a1, a2);
	}

	public void glOrtho(double a0, double a1, double a2, double a3, double a4, double a5) {
		gl.glOrtho(a0, a1, a2, a3, a4, a5);
	}

	public void glPopMatrix() {
		gl.glPopMatrix();
	}

	public void glPopName() {
		gl.glPopName();
	}

	public void glPushMatrix() {
		gl.glPushMatrix();
	}

	public void glPushName(int a0) {
		gl.glPushName(a0);
	}

	public int glRenderMode(int a0) {
		return gl.glRenderMode(a0);
	}

	public void glRotatef(float a0, float a1, float a2, float a3) {
		gl.glRotatef(a0, a1, a2, a3);
	}

	public void glScalef(float a0, float a1, float a2) {
		gl.glScalef(a0, a1, a2);
	}

	public void glSelectBuffer(int a0, java.nio.IntBuffer a1) {
		gl.glSelectBuffer(a0, a1);
	}

	public void glShadeModel(int a0) {
		gl.glShadeModel(a0);
	}

	public void glShaderSourceARB(int a0, int a1, java.lang.String[] a2, int[] a3, int a4) {
		gl.glShaderSourceARB(a0, a1, a2, a3, a4);
	}

	public void glStencilFunc(int a0, int a1, int a2) {
		gl.glStencilFunc(a0, a1, a2);
	}

	public void glStencilOp(int a0, int a1, int a2) {
		gl.glStencilOp(a0, a1, a2);
	}

	public void glTexCoord2d(double a0, double a1) {
		gl.glTexCoord2d(a0, a1);
	}

	public void glTexCoord2f(float a0, float a1) {
		gl.glTexCoord2f(a0, a1);
	}

	public void glTexCoordPointer(int a0, int a1, int a2, java.nio.Buffer a3) {
		gl.glTexCoordPointer(a0, a1, a2, a3);
	}

	public void glTexEnvi(int a0, int a1, int a2) {
		gl.glTexEnvi(a0, a1, a2);
	}

	public void glTexGenfv(int a0, int a1, float[] a2, int a3) {
		gl.glTexGenfv(a0, a1, a2, a3);
	}

	public void glTexGeni(int a0, int a1, int a2) {
		gl.glTexGeni(a0, a1, a2);
	}

	public void glTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, java.nio.Buffer a8) {
		gl.glTexImage2D(a0, a1, a2, a3, a4, a5, a6, a7, a8);
	}

	public void glTexParameterf(int a0, int a1, float a2) {
		gl.glTexParameterf(a0, a1, a2);
	}

	public void glTexParameteri(int a0, int a1, int a2) {
		gl.glTexParameteri(a0, a1, a2);
	}

	public void glTranslatef(float a0, float a1, float a2) {
		gl.glTranslatef(a0, a1, a2);
	}

	public void glUniform1fARB(int a0, float a1) {
		gl.glUniform1fARB(a0, a1);
	}

	public void glUniform1iARB(int a0, int a1) {
		gl.glUniform1iARB(a0, a1);
	}

	public void glUniform3fARB(int a0, float a1, float a2, float a3) {
		gl.glUniform3fARB(a0, a1, a2, a3);
	}

	public void glUniform3iARB(int a0, int a1, int a2, int a3) {
		gl.glUniform3iARB(a0, a1, a2, a3);
	}

	public void glUseProgramObjectARB(int a0) {
		gl.glUseProgramObjectARB(a0);
	}

	public void glVertex3f(float a0, float a1, float a2) {
		gl.glVertex3f(a0, a1, a2);
	}

	public void glVertex3fv(float[] a0, int a1) {
		gl.glVertex3fv(a0, a1);
	}

	public void glVertexPointer(int a0, int a1, int a2, java.nio.Buffer a3) {
		gl.glVertexPointer(a0, a1, a2, a3);
	}

	public void glViewport(int a0, int a1, int a2, int a3) {
		gl.glViewport(a0, a1, a2, a3);
	}

	/**
	 * Set once by the constructor, which makes no null check; every method here calls through this
	 * one GL2.
	 */
	private final GL2 gl;

	GL(GL2 gl) {
		this.gl = gl;
	}
}

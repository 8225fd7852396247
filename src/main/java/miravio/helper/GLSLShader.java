/*
 * Builds a GLSL program from a vertex-shader file and a fragment-shader file through the ARB
 * shader-object calls, then sets uniform values on it. The constructor only stores the two paths.
 * init reads both files into one-element arrays, and createPrograms creates, compiles, attaches
 * and links them, keeping the three GL handles in fields. glUniform calls act on the program
 * currently in use, so passUniform calls belong between enableShader and disableShader.
 */
package miravio.helper;

import miravio.math.Vector;

import java.io.FileReader;
import java.io.IOException;

import javax.media.opengl.GL;

/**
 * sick little helper class to use GlSL shaders easily. It basically just creates the
 * according GL objects, loads source and passes uniform vars to shaders.
 */
public class GLSLShader {

	/**
	 * Paths handed to FileReader, so relative paths resolve against the working directory.
	 */
	private String vertexProgramFilename;
	private String fragmentProgramFilename;

	private String[] vertexSource;
	private String[] fragmentSource;

	/**
	 * GL handles filled by createPrograms; before that they hold 0, and enableShader would then
	 * select no program.
	 */
	private int programObject;
	private int vertexProgram;
	private int fragmentProgram;

	public GLSLShader(String vertexProgramFile, String fragmentProgramFile) {
		vertexProgramFilename = vertexProgramFile;
		fragmentProgramFilename = fragmentProgramFile;
	}

	/**
	 * Loads both sources and builds the program. Returns false if either file cannot be read,
	 * either shader fails to compile or the program fails to link. Each source sits in a
	 * one-element array because glShaderSourceARB takes an array of strings.
	 */
	public boolean init(GL gl) {
		vertexSource = new String[1];
		vertexSource[0] = loadProgram(vertexProgramFilename);

		fragmentSource = new String[1];
		fragmentSource[0] = loadProgram(fragmentProgramFilename);

		if (vertexSource[0] == null || fragmentSource[0] == null) {
			return false;
		}

		return createPrograms(gl);
	}

	public void enableShader(GL gl) {
		gl.glUseProgramObjectARB(programObject);
	}

	public void disableShader(GL gl) {
		gl.glUseProgramObjectARB(0);
	}

	public void passUniform1i(GL gl, String name, int value) {
		// The location is looked up on every call; a name the linked program does not use gives
		// -1, and OpenGL ignores a glUniform call with location -1.
		int location = gl.glGetUniformLocationARB(programObject, name);
		gl.glUniform1iARB(location, value);
	}

	public void passUniform1f(GL gl, String name, float value) {
		int location = gl.glGetUniformLocationARB(programObject, name);
		gl.glUniform1fARB(location, value);
	}

	public void passUniform3f(GL gl, String name, float x, float y, float z) {
		int location = gl.glGetUniformLocationARB(programObject, name);
		gl.glUniform3fARB(location, x, y, z);
	}

	public void passUniform3i(GL gl, String name, int x, int y, int z) {
		int location = gl.glGetUniformLocationARB(programObject, name);
		gl.glUniform3iARB(location, x, y, z);
	}

	public void passUniform3f(GL gl, String name, Vector v) {
		passUniform3f(gl, name, v.get(Vector.Dim.X), v.get(Vector.Dim.Y), v.get(Vector.Dim.Z));
	}

	private boolean createPrograms(GL gl) {
		programObject = gl.glCreateProgramObjectARB();

		vertexProgram = gl.glCreateShaderObjectARB(GL.GL_VERTEX_SHADER_ARB);
		fragmentProgram = gl.glCreateShaderObjectARB(GL.GL_FRAGMENT_SHADER_ARB);

		int[] vertexLength = new int[1];
		int[] fragmentLength = new int[1];

		// Explicit lengths mean the sources need no terminating null character.
		vertexLength[0] = vertexSource[0].length();
		fragmentLength[0] = fragmentSource[0].length();

		gl.glShaderSourceARB(vertexProgram, 1, vertexSource, vertexLength, 0);
		gl.glShaderSourceARB(fragmentProgram, 1, fragmentSource, fragmentLength, 0);

		int[] compileStatus = new int[1];
		gl.glCompileShaderARB(vertexProgram);

		// Status 0 means failure; the fragment shader is not compiled when the vertex shader
		// fails, and neither shader gets attached.
		gl.glGetObjectParameterivARB(vertexProgram, GL.GL_OBJECT_COMPILE_STATUS_ARB, compileStatus, 0);
		if (compileStatus[0] == 0) {
			printStatus(gl, vertexProgram);
			System.err.println("Could not compile vertexprogram.");
			return false;
		}

		gl.glCompileShaderARB(fragmentProgram);
		gl.glGetObjectParameterivARB(fragmentProgram, GL.GL_OBJECT_COMPILE_STATUS_ARB, compileStatus, 0);
		if (compileStatus[0] == 0) {
			printStatus(gl, fragmentProgram);
			System.err.println("Could not compile fragmentprogram.");
			return false;
		}

		// Attaching happens only after both compiles succeeded.
		gl.glAttachObjectARB(programObject, vertexProgram);
		gl.glAttachObjectARB(programObject, fragmentProgram);

		int[] linkStatus = new int[1];
		gl.glLinkProgramARB(programObject);
		// On failure the info log is printed before the message and false is returned, which init
		// passes on to its caller.
		gl.glGetObjectParameterivARB(programObject, GL.GL_LINK_STATUS, linkStatus, 0);
		if (linkStatus[0] == 0) {
			printStatus(gl, programObject);
			System.err.println("Could not link fragmentprogram.");
			return false;
		}

		return true;
	}

	private String loadProgram(String filename) {
		StringBuilder buffer = new StringBuilder();
		try (FileReader reader = new FileReader(filename)) {
			// Reads one character at a time while the reader reports data ready; an IOException
			// prints a message and returns null, which init checks for.
			while (reader.ready()) {
				buffer.append((char) reader.read());
			}
		} catch (IOException e) {
			System.err.println(new StringBuilder("Could not load prorgram from ").append(filename).append(".")
					.toString());
			return null;
		}

		return buffer.toString();
	}

	private void printStatus(GL gl, int handle) {
		int[] infoLength = new int[1];
		gl.glGetObjectParameterivARB(handle, GL.GL_OBJECT_INFO_LOG_LENGTH_ARB, infoLength, 0);

		// The reported length includes the terminating null, so a value of 1 or less means there
		// is nothing to print.
		if (infoLength[0] > 1) {
			int[] len = new int[1];
			byte[] log = new byte[infoLength[0]];

			gl.glGetInfoLogARB(handle, infoLength[0], len, 0, log, 0);

			for (int i = 0; i < infoLength[0]; ++i)
				System.err.print((char) log[i]);

		} else
			return;
	}
}

/*
 * Stand-in for NVIDIA's Cg runtime (com.sun.opengl.cg.CgGL), which is not served here: the members
 * CgShader calls. A program is read from its stream and accepted when it holds its entry function;
 * nothing is compiled or bound, so what it would shade is drawn unshaded.
 */
package com.sun.opengl.cg;

import java.io.IOException;
import java.io.InputStream;

public class CgGL {

	public static final int CG_NO_ERROR = 0;
	public static final int CG_COMPILER_ERROR = 1;
	public static final int CG_SOURCE = 4112;
	public static final int CG_GL_VERTEX = 8;
	public static final int CG_PROFILE_VP20 = 6146;
	public static final int CG_PROFILE_VP30 = 6148;
	public static final int CG_PROFILE_ARBVP1 = 6150;
	public static final int CG_PROFILE_VP40 = 7001;

	private static int error = CG_NO_ERROR;

	public static CGcontext cgCreateContext() {
		return new CGcontext();
	}

	/** Returns the last error and clears it. */
	public static int cgGetError() {
		int last = error;
		error = CG_NO_ERROR;
		return last;
	}

	public static String cgGetErrorString(int error) {
		return error == CG_NO_ERROR ? "CG ERROR : No error has occurred."
				: "CG ERROR : The compile returned an error.";
	}

	public static int cgGLGetLatestProfile(int profileClass) {
		return CG_PROFILE_ARBVP1;
	}

	public static void cgGLSetOptimalOptions(int profile) {
	}

	public static CGprogram cgCreateProgramFromStream(CGcontext context, int programType, InputStream stream,
			int profile, String entry, String[] args) throws IOException {
		String source = new String(stream.readAllBytes());
		if (!source.contains(entry + "("))
			error = CG_COMPILER_ERROR;
		return new CGprogram();
	}

	public static void cgGLLoadProgram(CGprogram program) {
	}

	public static void cgGLEnableProfile(int profile) {
	}

	public static void cgGLDisableProfile(int profile) {
	}

	public static void cgGLBindProgram(CGprogram program) {
	}

	public static CGparameter cgGetNamedParameter(CGprogram program, String name) {
		return new CGparameter();
	}

	public static void cgGLSetParameter1f(CGparameter param, float x) {
	}

	public static void cgGLSetParameter2f(CGparameter param, float x, float y) {
	}

	public static void cgGLSetParameter3f(CGparameter param, float x, float y, float z) {
	}

	public static void cgGLSetParameter4f(CGparameter param, float x, float y, float z, float w) {
	}

	public static void cgGLSetStateMatrixParameter(CGparameter param, int matrix, int transform) {
	}
}

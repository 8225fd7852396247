/*
 * Compiles a Cg vertex program from a classpath resource with the newest vertex profile the driver
 * reports, then binds it and feeds it named uniforms. initShader must run before enableShader or
 * any setter, since they use the program and profile it stores; disableShader turns the profile
 * off again.
 */
package miravio.helper;

import miravio.math.Vector;
import miravio.math.Vector.Dim;

import com.sun.opengl.cg.CGcontext;
import com.sun.opengl.cg.CGparameter;
import com.sun.opengl.cg.CGprogram;
import com.sun.opengl.cg.CgGL;

import java.io.IOException;

public class CgShader
{
	private CGprogram program;
private String file;
private int profile;

	public CgShader(String fileName)
	{
		this.file = fileName;
	}

	/**
	 * Any pending Cg error is printed and ends the process with status 0, which is why each Cg
	 * call here is followed by a check.
	 */
	private void checkCgError()
	{
		int cgError = CgGL.cgGetError();
		if (cgError != CgGL.CG_NO_ERROR)
		{
			System.out.println(CgGL.cgGetErrorString(cgError));
			System.exit(0);
		}
	}

	public void initShader()
	{
		CGcontext context = CgGL.cgCreateContext();
		this.checkCgError();

		profile = CgGL.cgGLGetLatestProfile(CgGL.CG_GL_VERTEX);
		// The label goes to standard error and the profile name to standard output.
		System.err.print("Shader Profile: ");
		switch (profile)
		{
		case CgGL.CG_PROFILE_ARBVP1:
			System.out.println("ARBVP1");
			break;
		case CgGL.CG_PROFILE_VP20:
			System.out.println("VP20");
			break;
		case CgGL.CG_PROFILE_VP30:
			System.out.println("VP30");
			break;
		case CgGL.CG_PROFILE_VP40:
			System.out.println("VP40");
			break;
		default:
			System.out.println("unknown");
			break;
		}
		CgGL.cgGLSetOptimalOptions(profile);
		this.checkCgError();


		/*
		 * compile and load the program
		 */
		try
		{
			// The name is resolved from the classpath root and compiled with "main" as entry
			// function; an IOException is only printed, and the error check after it runs next.
			program = CgGL.cgCreateProgramFromStream(context,CgGL.CG_SOURCE, this
					.getClass().getResourceAsStream(
							"/" + file),
							profile, "main", null);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		this.checkCgError();

		CgGL.cgGLLoadProgram(program);
		this.checkCgError();

	}

	public void enableShader(){
		this.checkCgError();

		CgGL.cgGLEnableProfile(profile);
		this.checkCgError();

		CgGL.cgGLBindProgram(program);
		this.checkCgError();

	}

	/**
	 * Each setter looks the parameter up by name on every call; this form also reads the W
	 * component.
	 */
	public void setParameter4f(String name, Vector values){
		CGparameter param = CgGL.cgGetNamedParameter(program, name);
		CgGL.cgGLSetParameter4f(param, values.get(Dim.X),values.get(Dim.Y),values.get(Dim.Z), values.get(Dim.W));
	}

	public void setParameter3f(String name, Vector values){
		CGparameter param = CgGL.cgGetNamedParameter(program, name);
		CgGL.cgGLSetParameter3f(param, values.get(Dim.X),values.get(Dim.Y),values.get(Dim.Z));
	}

	public void setParameter2f(String name, Vector values){
		CGparameter param = CgGL.cgGetNamedParameter(program, name);
		CgGL.cgGLSetParameter2f(param, values.get(Dim.X),values.get(Dim.Y));
	}

	public void setParameter1f(String name, float value){
		CGparameter param = CgGL.cgGetNamedParameter(program, name);
		CgGL.cgGLSetParameter1f(param, value);
	}

	public void setStateMatrixParameter(String name, int matrix, int value ){
		CGparameter param = CgGL.cgGetNamedParameter(program, name);
		CgGL.cgGLSetStateMatrixParameter(param, matrix, value);
	}
	public void disableShader(){
		CgGL.cgGLDisableProfile(profile);
	}

}

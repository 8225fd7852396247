/*
 * Stand-in for JOGL 1.1's javax.media.opengl.GLCapabilities: JOGL 2.6's capabilities for the
 * GL2 (compatibility) profile; the setters are JOGL 2.6's own.
 */
package javax.media.opengl;

import com.jogamp.opengl.GLProfile;

public class GLCapabilities extends com.jogamp.opengl.GLCapabilities {

	public GLCapabilities() {
		super(GLProfile.get(GLProfile.GL2));
	}
}

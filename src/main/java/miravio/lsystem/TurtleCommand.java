/*
 * Contract for one turtle step, applied to the current OpenGL matrix state.
 */
package miravio.lsystem;

import javax.media.opengl.GL;

public interface TurtleCommand 
{
	   void execute(GL gl);
}

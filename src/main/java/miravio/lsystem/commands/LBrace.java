/*
 * Saves the turtle's current transform by pushing the OpenGL matrix stack.
 */
package miravio.lsystem.commands;

import miravio.lsystem.TurtleCommand;

import javax.media.opengl.GL;

public class LBrace implements TurtleCommand
    {
        public void execute(GL gl)
        {
            gl.glPushMatrix();
        }

    }

/*
 * Draws one segment: calls the given display list at the current transform, then moves the turtle
 * d units along local y.
 */
package miravio.lsystem.commands;

import miravio.lsystem.TurtleCommand;

import javax.media.opengl.GL;

public class CommandF implements TurtleCommand
    {
        private float d;
        private int listF;
        
        public CommandF(float d,int listF)
        {
        this.d = d;
        this.listF = listF;
        }
        
        public void execute(GL gl)
        {
        gl.glCallList(listF);
        gl.glTranslatef(0f, d, 0f);
        }

    }

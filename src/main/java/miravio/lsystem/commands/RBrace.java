/*
 * Restores the transform saved by the matching LBrace; each pop needs an earlier push.
 */
package miravio.lsystem.commands;

import miravio.lsystem.TurtleCommand;

import javax.media.opengl.GL;

public class RBrace implements TurtleCommand
    {
    
        
        public void execute(GL gl)
        {
            gl.glPopMatrix();
        }

    }

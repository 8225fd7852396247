/*
 * Moves the turtle d units along local y without drawing anything, so later commands start further
 * along.
 */
package miravio.lsystem.commands;

import miravio.lsystem.TurtleCommand;

import javax.media.opengl.GL;

public class CommandLowerCaseF implements TurtleCommand
  {
      private float d;
      
      public CommandLowerCaseF(float d)
      {
      this.d = d;
      }
      
      public void execute(GL gl)
      {
      gl.glTranslatef(0f, d, 0f);
      }

  }

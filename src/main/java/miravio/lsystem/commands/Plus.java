/*
 * Turtle command that turns the current GL matrix by its stored angle about its stored axis, the
 * opposite of Minus.
 */
package miravio.lsystem.commands;

import miravio.lsystem.TurtleCommand;

import javax.media.opengl.GL;

public class Plus implements TurtleCommand
    {
        private float angle;
        private float x;
        private float y;
        private float z;
        
        public Plus(float angle, float x, float y, float z)
        {
        this.angle = angle;
        this.x = x;
        this.y = y;
        this.z = z;
        }
        
        /**
         * Turns the turtle by +angle about the axis (x, y, z).
         */
        public void execute(GL gl)
        {
        // The angle is in degrees; the axis need not be of unit length, as glRotatef normalises
        // it.
        gl.glRotatef(angle, x, y, z);
        }

    }

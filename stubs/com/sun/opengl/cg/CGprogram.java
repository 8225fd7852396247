/*
 * Stand-in for the Cg runtime's program handle (com.sun.opengl.cg); no Cg compiler runs here.
 */
package com.sun.opengl.cg;

public class CGprogram {
}

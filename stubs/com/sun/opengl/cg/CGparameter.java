/*
 * Stand-in for the Cg runtime's parameter handle (com.sun.opengl.cg).
 */
package com.sun.opengl.cg;

public class CGparameter {
}

/*
 * Stand-in for the Cg runtime's context handle (com.sun.opengl.cg): NVIDIA's Cg runtime is not
 * served here.
 */
package com.sun.opengl.cg;

public class CGcontext {
}

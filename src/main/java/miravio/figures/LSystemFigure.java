/*
 * Wraps an LSystem as a drawable figure. The constructor seeds it with a start string, an angle, a
 * length and the rule maps, in the order given. init builds the system for the stored iteration
 * count, and drawObject replays it inside its own matrix push and pop.
 */
package miravio.figures;

import miravio.lsystem.LSystem;
import miravio.math.BoundingBox;

import java.util.HashMap;
import java.util.List;

import javax.media.opengl.GL;

public class LSystemFigure extends AbstractMaterialFigure {

	private LSystem system;
	private int iterations;

	public LSystemFigure(String creationString, float angle, float length,
			int iterations, HashMap<String, List<String>>... ruleset) {
		super(0,0,0);
		system=new LSystem(creationString, angle, length);
		this.iterations=iterations;
		for(HashMap<String, List<String>> rule: ruleset) {
			system.putAll(rule);
		}
	}

	public LSystemFigure(LSystemFigure figure) {
		super(figure);
		this.iterations=figure.iterations;
		this.system=figure.system.clone();
	}
		
	public void init(GL gl) {
		beginDrawing(gl);
		system.init(gl, iterations);
		endDrawing(gl);
		super.init(gl);
	}
	
	@Override
	protected void drawObject(GL gl) {
		gl.glPushMatrix();
		system.draw(gl);
		gl.glPopMatrix();
	}

	public BoundingBox getBoundingBox() {
		BoundingBox clone=system.getBoundingBox().clone();
		// The system's box is cloned, then moved so its lower corner sits at this figure's
		// absolute position.
		clone.setLowerLeft(getAbsolutPosition());
		return clone;
	}

	@Override
	public LSystemFigure clone() {		
		return new LSystemFigure(this);
	}
	
	
	
}

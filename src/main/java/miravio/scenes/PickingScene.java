/*
 * Draws ten cubes. When a pick position is pending, it first renders them once with a name per
 * cube to find which one was hit. Two maps tie each figure to a small integer name and back: the
 * name is pushed while that figure draws, and the hit name returned by PickingHelper is mapped
 * back to the figure stored as selected in the PropertyHolder. A pick x of -1 means no request,
 * and display sets it back to -1 after handling one, so each request is processed in one frame
 * only.
 */
package miravio.scenes;

import miravio.figures.Cuboid;
import miravio.figures.Figure;
import miravio.helper.PickingHelper;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.math.Vector;

import com.sun.opengl.util.BufferUtil;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.List;

import javax.media.opengl.GL;

public class PickingScene implements Scene
{
    /**
     * Maps each figure to its name; invFigures holds the same ten pairs the other way round, with
     * names 0 to 9.
     */
    private HashMap<Figure, Integer> figures = new HashMap<Figure, Integer>();
    private HashMap<Integer, Figure> invFigures = new HashMap<Integer, Figure>();
    private PropertyHolder property;
    private TextureManager tex;

    public PickingScene(TextureManager tex, PropertyHolder property)
    {
        this.property = property;
        this.tex = tex;
    }

    public void init(GL gl)
    {
        for (int i = 0; i < 10; i++) {
            Cuboid figure = new Cuboid(1, 1, 1, true);
            // Cube i sits at y = i, z = i, so the cubes form a diagonal staircase; for example,
            // cube 3 is at (0, 3, 3).
            figure.setPosition(0f, i, i);
            figure.setStaticObject(false);
            figure.init(gl);
            // The colour scales with i: cube 5 gets (0.5, 0.05, 1.0, 1).
            figure.setColor(new Vector(.1f * i, .01f * i, .2f * i, 1f));
            figure.setTexture(tex.get(gl, "stone"));
            figures.put(figure, i);
            invFigures.put(i, figure);
        }
    }

    public void display(GL gl)
    {
        if (property.getPickX() != -1.f) {
            // The buffer holds up to 100 ints of hit records for the picking pass.
            IntBuffer selections = BufferUtil.newIntBuffer(100);
            PickingHelper.startPicking(gl, property, selections);

            // render every object with a pushed name on the name stack
            for (Figure f : figures.keySet()) {
                Integer name = figures.get(f);
                gl.glPushName(name);
                f.draw(gl);
                gl.glPopName();
            }

            // stops the picking rendering process and returns an ordered name
            // list
            List<Integer> closestHit = PickingHelper.stopPicking(gl, property, selections);

            if (closestHit != null) {
                // Only the first name in the returned list is used.
                int hit = closestHit.get(0);

                property.setSelectedFigure(invFigures.get(hit));
            }

            // The request is cleared even when nothing was hit, so the next frame does not run
            // another picking pass.
            property.setPickX(-1.);
        }

        // draw the scene as always
        for (Figure f : figures.keySet()) {
            f.draw(gl);
        }
    }

    public void renderToTexture(GL gl)
    {}
}

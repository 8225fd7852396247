/*
 * Shows terrain built from a height map file, together with a cube that travels along a fixed
 * five-point path. The constructor only stores its arguments. init needs a live GL context,
 * because it fetches the "heightmap" texture, builds and initialises the terrain, and starts the
 * moving mesh. display then draws both every frame, terrain first.
 */
package miravio.scenes;

import miravio.figures.Cuboid;
import miravio.figures.MovingMesh;
import miravio.helper.CgShader;
import miravio.helper.CollisionDomain;
import miravio.helper.HeightMap;
import miravio.helper.IHeightMap;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.math.Vector;

import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;

public class HeightmapScene implements Scene
{
    private TextureManager tex;
    private MovingMesh movingMesh;
    private String mapFile;
    private PropertyHolder property;
    private IHeightMap heightmap;
    private CgShader shader;
    private List<CollisionDomain> collisionDomains;

    /**
     * Constructor, sets the TextureManager, the filename of the HeightMap, the property holder
     * and the collision domains
     * 
     * @param tex
     * @param mapFile
     * @param prop
     * @param collisionDomains
     */
    public HeightmapScene(TextureManager tex, String mapFile, PropertyHolder prop,
        List<CollisionDomain> collisionDomains)
    {
        this.tex = tex;
        this.mapFile = mapFile;
        property = prop;
        this.collisionDomains = collisionDomains;
    }

    @Override
    public void init(GL gl)
    {
        heightmap = new HeightMap(mapFile, tex.get(gl, "heightmap"), 0, 20f, 204.8f);
        heightmap.init(gl);
        
        // The waypoints rise from y 5 to y 10, step along x and then along z, and drop back to y
        // 5; the true flag and the 0.005 value are passed to MovingMesh unchanged.
        ArrayList<Vector> path = new ArrayList<Vector>();
        path.add(new Vector(0f, 5f, 0f));
        path.add(new Vector(0f, 10f, 0f));
        path.add(new Vector(5f, 10f, 0f));
        path.add(new Vector(5f, 10f, 5f));
        path.add(new Vector(5f, 5f, 5f));

        movingMesh = new MovingMesh(true, path, 0.005f);
        movingMesh.addChild(new Cuboid(1, 1, 1, true));
        // start is called once, here in init; display only draws the mesh.
        movingMesh.start();
    }

    @Override
    public void display(GL gl)
    {
        heightmap.draw(gl);
        movingMesh.draw(gl);
    }

    @Override
    public void renderToTexture(GL gl)
    {}

}

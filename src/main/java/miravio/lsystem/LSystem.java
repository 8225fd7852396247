package miravio.lsystem;

import miravio.figures.Cuboid;
import miravio.lsystem.commands.CommandF;
import miravio.lsystem.commands.CommandLowerCaseF;
import miravio.lsystem.commands.LBrace;
import miravio.lsystem.commands.Minus;
import miravio.lsystem.commands.Plus;
import miravio.lsystem.commands.RBrace;
import miravio.math.BoundingBox;
import miravio.math.Vector;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.media.opengl.GL;

/**
 * Maps each rule key to its alternative replacements. Every occurrence of a key picks one of them
 * at random, so separate init calls can build different shapes.
 */
public class LSystem extends HashMap<String, List<String>>
{
    private String creationString;
    private LinkedList<TurtleCommand> commands = new LinkedList<TurtleCommand>();
    
    /**
     * The turn angle at which the turtle should make its turns
     * sometimes referred to as delta.
     */
    private float angle;
    
    /**
     * How much to advance the turtle each time 'F' or 'f' appears.
     */
    private float d;
    
    private int cubeList = -1;
    private int list = -1;
    private static final long serialVersionUID = 1183760167224249885L;
        
    public LSystem(String creationString, float angle, float length)
    {
        this.creationString = creationString;
        this.angle = angle;
        this.d = length;
    }
    
    /**
     * Copies the rules, but HashMap copying shares the replacement lists. No display lists are
     * copied, so the copy needs its own init before draw.
     */
    public LSystem(LSystem system) {
        super(system);
        this.d = system.d;
        this.angle = system.angle;
        this.creationString = system.creationString;
    }
    
    private void createCommands(GL gl, int iterations) {
    String builder = new String(creationString);
    // placeholder characters (from \u00c8 upwards) mapped to their replacement strings
    HashMap<Character, String> replacementMap = new HashMap<Character, String>();
    // mapping from replacement strings back to their placeholder characters
    HashMap<String, Character> revertMap = new HashMap<String, Character>();
    /* the actual replacement loop. For every iteration it will replace
    * all occurrences of the rule keys in the creation string.
    * Each occurrence is replaced by a placeholder character that is not yet
    * in the string, and its mapping to the chosen replacement string is stored.
    * If the replacement string already has a placeholder, that one is used.
    * At the end of each iteration all placeholders are expanded.
    */
    for(int i = 0; i < iterations; i++) {
        for(String key : keySet())
        {
            // Keys are first rewritten to single placeholder characters. This stops text produced
            // by one rule from being matched again by another key in the same iteration.
            while(builder.contains(key))
            {
                    double random = Math.random();
                    // Picks an index from 0 to size-1, each equally often.
                    int index = (int) (random * this.get(key).size());
                    String replacement = this.get(key).get(index);
                    // Equal replacement strings share one placeholder, across iterations as well,
                    // since both maps live for the whole call.
                    if(revertMap.containsKey(replacement))
                    {
                    builder = builder.replaceFirst(key, (revertMap.get(replacement)).toString());
                    }
                    else
                    {
                            // Takes the first character from 200 upwards that is absent from the
                            // current string and not yet a placeholder, so a new placeholder never
                            // collides with existing text or with an earlier replacement string.
                            for(char ch = 200; ch < 65535; ch++)
                        {
                        if(builder.indexOf(ch) == -1 && !replacementMap.containsKey(ch))
                        {
                        replacementMap.put(new Character(ch), replacement);
                        revertMap.put(replacement, new Character(ch));
                        builder = builder.replaceFirst(key, new Character(ch).toString());
                            // get out of the for loop
                        break;
                        }
                    }
                }
                }
                }
                // Expanding every placeholder ends the iteration, so the next iteration works on
                // plain rule output again.
                for(Character c : replacementMap.keySet())
        {
            builder = builder.replaceAll(c.toString(), replacementMap.get(c));
        }
        }
    // the cuboid drawn for every 'F' is compiled into its own display list once
    if(cubeList == -1) {
        // Compiled only on the first init; later init calls reuse the same cube list.
        cubeList = gl.glGenLists(1);
        gl.glNewList(cubeList, GL.GL_COMPILE);
        new Cuboid(d/10, d, d/10, false, 0, 0, 0).draw(gl);
        gl.glEndList();
    }
        
    /* Basically we are just making a list of commands based on the final
    * creation string. Unknown characters are ignored.
    */
    for(char c : builder.toCharArray())
    {
        // Upper-case axis letters rotate with Plus and lower-case ones with Minus about the same
        // axis.
        switch(c)
        {
            case 'F' : commands.add(new CommandF(d, cubeList)); break;
            case 'f' : commands.add(new CommandLowerCaseF(d)); break;
            case 'X' : commands.add(new Plus(angle, 1, 0 , 0)); break;
            case 'Y' : commands.add(new Plus(angle, 0, 1 , 0)); break;
            case 'Z' : commands.add(new Plus(angle, 0, 0, 1)); break;
            case 'x' : commands.add(new Minus(angle, 1, 0, 0)); break;
            case 'y' : commands.add(new Minus(angle, 0, 1, 0)); break;
            case 'z' : commands.add(new Minus(angle, 0, 0, 1)); break;
            case '[' : commands.add(new LBrace()); break;
            case ']' : commands.add(new RBrace()); break;
        }
    }
    }
        
    /**
     * Needs a current GL context. Any previous display list is deleted first, and the command list
     * is cleared afterwards so the next init starts empty.
     */
    public void init(GL gl, int iterations)
    {
        createCommands(gl, iterations);
            if(list != -1) {
                gl.glDeleteLists(list, 1);
            }
            list = gl.glGenLists(1);
            gl.glNewList(list, GL.GL_COMPILE);
            // Executing the commands between glNewList and glEndList records their GL calls into
            // the list instead of drawing now.
            for(TurtleCommand command : commands)
            {
                command.execute(gl);
            }
            commands.clear();
            gl.glEndList();
    }
    
    /**
     * Only valid after init; before it, list is still -1.
     */
    public void draw(GL gl)
    {
        gl.glCallList(list);
    }
       
    public BoundingBox getBoundingBox() {
        return new BoundingBox(new Vector(0f,0f,0f), 0, 0 , 0);
    }

    @Override
    public LSystem clone() {
        return new LSystem(this);
    }
}

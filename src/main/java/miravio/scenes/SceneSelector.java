/*
 * Maps scene names from an XML file to CreateSceneAction instances, and uses the selected name to
 * create or set up a scene. The constructor lets XMLReader load the document, after which
 * loadHandler instantiates one action per complete scene element. setSceneSelection stores the key
 * that createScene and setup look up later. An unknown or unset selection makes createScene fall
 * back to a TownScene and makes setup return false.
 */
package miravio.scenes;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.helper.XMLReader;
import miravio.scenes.actions.CreateSceneAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the scene definitions from an XML file and creates the selected scene.
 */
public class SceneSelector extends XMLReader
{
    private String sceneSelection;
    /**
     * Keyed by scene name; a later element with the same name replaces the earlier action.
     */
    private HashMap<String, CreateSceneAction> createActions = new HashMap<String, CreateSceneAction>();

    public SceneSelector(String fileName) throws SecurityException, DOMException,
        ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        super(fileName);

        loadHandler();
    }

    public Scene createScene(TextureManager tex, PropertyHolder property,
        List<CollisionDomain> collisionDomains)
    {
        CreateSceneAction action = createActions.get(sceneSelection);
        if (action != null) {
            return action.createScene(tex, property, collisionDomains);
        }
        // A selection with no action, including a null selection, gives a TownScene.
        return new TownScene(tex, property, collisionDomains);
    }

    private void loadHandler() throws ClassNotFoundException, InstantiationException,
        SecurityException, DOMException, IllegalAccessException
    {
        // getElementsByTagName returns every scene element at any depth of the document, not just
        // top-level ones.
        NodeList nodeList = getDocument().getElementsByTagName("scene");

        for (int i = 0; i < nodeList.getLength(); i++) {
            NamedNodeMap map = nodeList.item(i).getAttributes();

            String name = null;
            Class action = null;
            int priority = -1;

            for (int j = 0; j < map.getLength(); j++) {
                Node item = map.item(j);
                if (item.getNodeName().equals("name")) {
                    name = item.getNodeValue();
                }
                else if (item.getNodeName().equals("class")) {
                    // The class is resolved as soon as its attribute is seen, so an unknown class
                    // name aborts the whole load with ClassNotFoundException, even for an element
                    // that would later be rejected.
                    action = Class.forName(item.getNodeValue());
                }
                else if (item.getNodeName().equals("priority")) {
                    // A non-numeric priority throws NumberFormatException out of the constructor.
                    priority = Integer.parseInt(item.getNodeValue());
                }
            }

            // Elements missing any of the three attributes are skipped without notice; a priority
            // of -1 counts as missing.
            if (name != null && action != null && priority != -1) {
                // Needs an accessible no-argument constructor; a class that is not a
                // CreateSceneAction fails at this cast with ClassCastException.
                CreateSceneAction act = (CreateSceneAction) action.newInstance();
                act.setPriority(priority);

                createActions.put(name, act);
            }
        }
    }

    /**
     * @return the sceneSelection
     */
    public String getSceneSelection()
    {
        return sceneSelection;
    }

    /**
     * @param sceneSelection
     *            the sceneSelection to set
     */
    public void setSceneSelection(String sceneSelection)
    {
        this.sceneSelection = sceneSelection;
    }

    /**
     * Returns all available scenes but only one time per scene (no aliases)
     * 
     * @return the scene names, ordered by their actions
     */
    public List<String> getAvailableScenes()
    {
        List<String> names = new ArrayList<String>();
        // The TreeSet orders the actions by their own ordering and keeps only one of any that
        // compare as equal.
        TreeSet<CreateSceneAction> actions = new TreeSet<CreateSceneAction>(createActions
            .values());

        for (CreateSceneAction action : actions) {
            // For each action, the first name that maps to that same instance, compared by
            // identity, is taken; HashMap key order decides which alias wins.
            for (String name : createActions.keySet()) {
                if (action == createActions.get(name)) {
                    names.add(name);
                    break;
                }
            }
        }

        return names;
    }

    /**
     * Starts the setup routine of the selected scene
     * @return false if no scene is selected, otherwise the result of its setup
     */
    public boolean setup()
    {
        // A null or unknown selection returns false without calling any setup.
        CreateSceneAction createSceneAction = createActions.get(sceneSelection);
        if (createSceneAction == null) {
            return false;
        }
        return createSceneAction.setup();
    }
}

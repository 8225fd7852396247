package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.FirstTestScene;
import miravio.scenes.Scene;

import java.util.List;

/**
 * This class provides SceneCreateAction, that would create a FirstTestScene.
 */
public class FirstTestSceneCreateAction extends AbstractSceneCreateAction {

    /*
     * (non-Javadoc)
     * 
     * @see
     * miravio.scenes.actions.CreateSceneAction#createScene(miravio.helper.TextureManager
     * ,miravio.helper.PropertyHolder, java.util.List)
     */
    public Scene createScene(TextureManager tex, PropertyHolder property, List<CollisionDomain> collisionDomains) {
        // Only the texture manager is passed on; the property holder and the collision domains are
        // not used.
        return new FirstTestScene(tex);
    }

    /*
     * (non-Javadoc)
     * 
     * @see miravio.scenes.actions.CreateSceneAction#setup()
     */
    public boolean setup() {
        // There is nothing to ask the user, so this always succeeds.
        return true; // if nothing went wrong
    }

}

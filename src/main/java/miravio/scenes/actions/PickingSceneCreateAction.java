package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.PickingScene;
import miravio.scenes.Scene;

import java.util.List;

/**
 * This class implements a create SceneAction for our PickingScene.
 */
public class PickingSceneCreateAction extends AbstractSceneCreateAction {

    /*
     * (non-Javadoc)
     * 
     * @see miravio.scenes.actions.CreateSceneAction#createScene(miravio.helper.TextureManager,
     *      miravio.helper.PropertyHolder, java.util.List)
     */
    public Scene createScene(TextureManager tex, PropertyHolder property, List<CollisionDomain> collisionDomains) {
        // The collision domain list is not passed on to this scene.
        return new PickingScene(tex, property);
    }

    /*
     * (non-Javadoc)
     * 
     * @see miravio.scenes.actions.CreateSceneAction#setup()
     */
    public boolean setup() {
        // There is nothing to ask the user, so this always succeeds.
        return true;
    }

}

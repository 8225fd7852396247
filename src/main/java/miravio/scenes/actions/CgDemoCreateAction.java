/*
 * Scene action whose createScene builds a CgDemoScene from the given texture manager, properties
 * and collision domains; setup needs no user input and always returns true.
 */
package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.CgDemoScene;
import miravio.scenes.Scene;

import java.util.List;

/**
 * This class implements a create SceneAction for our CgDemoScene.
 */
public class CgDemoCreateAction extends AbstractSceneCreateAction {

    public Scene createScene(TextureManager tex, PropertyHolder property, List<CollisionDomain> collisionDomains) {
        return new CgDemoScene(tex, property, collisionDomains);
    }

    public boolean setup() {
        return true;
    }

}

/*
 * Creates a TestScene that shares the caller's texture manager, properties and collision domain
 * list, into which the scene adds its ground during init; setup asks nothing and always returns
 * true.
 */
package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.Scene;
import miravio.scenes.TestScene;

import java.util.List;

/**
 * This class implements a SceneCreateAction, that just creates a new TestScene.
 */
public class TestSceneCreateAction extends AbstractSceneCreateAction {

	public Scene createScene(TextureManager tex, PropertyHolder property,
			List<CollisionDomain> collisionDomains) {
		
		return new TestScene(tex, property, collisionDomains);
	}

	public boolean setup() {
		return true;
	}

}

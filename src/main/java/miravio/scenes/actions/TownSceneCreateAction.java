package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.Scene;
import miravio.scenes.TownScene;

import java.util.List;

/**
 * TownSceneCreateAction simply creates a new TownScene with the parameters list given by the controler.
 */
public class TownSceneCreateAction extends AbstractSceneCreateAction {

	/*
	 * (non-Javadoc)
	 * 
	 * @see miravio.scenes.actions.CreateSceneAction#
	 *      createScene(miravio.helper.TextureManager ,
	 *      miravio.helper.PropertyHolder, java.util.List)
	 */
	public Scene createScene(TextureManager tex, PropertyHolder property,
			List<CollisionDomain> collisionDomains) {

		// All three arguments go to the scene unchanged.
		return new TownScene(tex, property, collisionDomains);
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

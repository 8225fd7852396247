/*
 * Loads scenes.xml and checks the order of the scene names. It then checks that an unknown
 * selection fails setup while createScene still returns a TownScene.
 */
package miravio.scenes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class SceneSelectorTest {

	@Test
	void scenesComeHighestPriorityFirstAndTownIsTheFallback() throws Exception {
		SceneSelector selector = new SceneSelector("scenes.xml");
		assertEquals(List.of("Town", "Test", "FirstTest", "Picking", "Tree", "Heightmap", "CgDemo"), selector.getAvailableScenes());

		selector.setSceneSelection("no such scene");
		assertFalse(selector.setup());
		assertInstanceOf(TownScene.class, selector.createScene(null, new miravio.helper.PropertyHolder(), null));
	}
}

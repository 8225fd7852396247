package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.Scene;

import java.util.List;

/**
 * CreateSceneAction provide a method named createScene() an interface implementing classes can use to create a
 * scene.
 */
public interface CreateSceneAction extends Comparable<CreateSceneAction> {

    /**
     * When implementing this method one may be sure it is called with the right arguments and is able to examine
     * them properly. Everything that throws an Exception should be caught and handled internally; this method should
     * not throw any Exception.
     * 
     * @param tex A TextureManager instance which provides textures for us.
     * @param property A PropertyHolder instance which provides for us user defined properties.
     * @param collisionDomains List<CollisionDomain> of collision domains provides for us a List of
     *        collision domains which can be used to provide collision detection.
     * @return Scene object that is constructed, havent been initialised.
     */
    public abstract Scene createScene(TextureManager tex, PropertyHolder property, List<CollisionDomain> collisionDomains);

    /**
     * Provide your implementing classes with a way to ask for user input which they will need to provide certain
     * sceneParameters.
     * 
     * @return true if everything went fine and false otherwise.
     */
    public abstract boolean setup();

    /**
     * Implementing object should remember the priority it get. This priority can be used to sort the actions.
     * 
     * @param priority integer value for the priority. The actions need to implement Comparable.
     */
    public abstract void setPriority(int priority);

    /**
     * For easier access etc. we just make it clear that there is the required access method provided for the
     * priority integer this class provides.
     * 
     * @return integer value for the priority.
     */
    public abstract int getPriority();

}

package miravio.scenes.actions;

/**
 * AbstractSceneCreateAction should be used as a superclass for the SceneCreateAction implementations as it provides implementions for
 * priority management.
 */
public abstract class AbstractSceneCreateAction implements CreateSceneAction {

    /**
     * The priority of the implementing class.
     */
    private int priority;

    /**
     * Set the scene's priority.
     * 
     * @param priority int priority number.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * The sort method that uses the scenes priority as key.
     * 
     * @param o Object that implements the CreateSceneAction interface.
     * @return int
     */
    public int compareTo(CreateSceneAction o) {
        // Higher priority sorts first. Equal priorities on distinct objects return 1, never 0, so
        // a sorted set keeps both actions; only an action compared with itself gives 0.
        int diff = o.getPriority() - this.priority;
        if ((diff == 0) && (o != this)) {
            return 1;
        } else {
            return diff;
        }
    }

    /**
     * Returns the scene's priority.
     * 
     * @return priority
     */
    public int getPriority() {
        return this.priority;
    }
}

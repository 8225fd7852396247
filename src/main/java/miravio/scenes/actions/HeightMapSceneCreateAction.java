/*
 * Scene action that asks the user in setup for a heightmap image through a file chooser, then
 * builds a HeightmapScene from the chosen path. createScene passes whatever setup stored, so setup
 * should return true first; when the dialog is cancelled, setup returns false and mapFile keeps
 * its earlier value, null at first.
 */
package miravio.scenes.actions;

import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.helper.TextureManager;
import miravio.scenes.HeightmapScene;
import miravio.scenes.Scene;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * This class provides a SceneCreateAction, that would create a HeightmapScene.
 */
public class HeightMapSceneCreateAction extends AbstractSceneCreateAction {

    /**
     * Path of the picked image; null until a setup call is approved.
     */
    private String mapFile;

    /*
     * (non-Javadoc)
     * @see miravio.scenes.actions.CreateSceneAction#createScene(miravio.helper.TextureManager ,
     *      miravio.helper.PropertyHolder, java.util.List)
     */
    public Scene createScene(TextureManager tex, PropertyHolder property, List<CollisionDomain> collisionDomains) {
        return new HeightmapScene(tex, mapFile, property, collisionDomains);
    }

    /*
     * (non-Javadoc)
     * @see miravio.scenes.actions.CreateSceneAction#setup()
     */
    public boolean setup() {

        JFileChooser chooser = new JFileChooser("Select heightmap image");
        // JFileChooser uses the parent when given a file rather than a folder, so the dialog opens
        // in the textures folder.
        chooser.setCurrentDirectory(new File("textures/huegel.png"));
        
        FileFilter fileFilter = new FileFilter() {
    	    private String[] types = {".jpg", ".jpeg", ".gif", ".png", ".bmp"}; 
    	    @Override 
    	    public boolean accept(File file) { 	
	    	    // The suffix match is case-sensitive; folders are shown so the user can browse them.
	    	    for(String fileType : types) { 	    	    
	    	        if(file.getName().endsWith(fileType)) 	    	    
	    	            return true;
	    	    } 	    
    	        return file.isDirectory(); 
    	    } 
    	 
    	    @Override 
    	    public String getDescription() { 
    	        return "Pictures"; 
    	    } 	
    	}; 

        chooser.setFileFilter(fileFilter);

        // Blocks until the user approves or cancels; a null parent gives the modal dialog no owner
        // window.
        int returnVal = chooser.showOpenDialog(null);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            mapFile = chooser.getSelectedFile().getPath();
            return true;
        } else {
            return false;
        }

    }

}

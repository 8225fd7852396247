/*
 * Starts the program by opening and showing a scene selection window titled "Select Scene".
 */
package miravio;

import miravio.frames.SceneSelectionFrame;

public class MiraVio {

	public static void main(String[] args) throws Exception {
		new SceneSelectionFrame("Select Scene").setVisible(true);		
	}
}

/*
 * Shows a launcher window that lists the scenes read from scenes.xml and collects start options
 * before it opens a GLFrame. Each check box toggles a matching field through its listener. Ok
 * hides the launcher and passes the chosen scene name and the spinner value to okEvent, which
 * prepares the selector and builds the GLFrame from the current flags. Cancel and window closing
 * exit the process. The server and client boxes are added only when EXPERIMENTAL is true, so
 * otherwise both flags stay false.
 */
package miravio.frames;

import miravio.scenes.SceneSelector;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.w3c.dom.DOMException;

public class SceneSelectionFrame extends JFrame {
	/**
	 * Mirrors the Fullscreen check box, and the box is created from this value so the two start
	 * equal.
	 */
	private boolean fullscreen = false;	
	private boolean useMouseHandler = false;
	
	private boolean isServer;
	private boolean isClient;
	
	private SceneSelector selector;
	private static final long serialVersionUID = 1L;
	/**
	 * A compile-time false, so the server and client boxes are never added to the panel.
	 */
	private static final boolean EXPERIMENTAL = false;
	
	/**
	 * The checked exceptions come from building the SceneSelector.
	 */
	public SceneSelectionFrame(String title) throws SecurityException, DOMException, 
		ClassNotFoundException, InstantiationException, IllegalAccessException {
		super(title);
				
		final JComboBox combo = new JComboBox();
		
		selector = new SceneSelector("scenes.xml");
		// Items appear in the order getAvailableScenes returns them. With no scenes,
		// getSelectedItem yields null, and that null reaches okEvent.
		for (String sel : selector.getAvailableScenes()) {
			combo.addItem(sel);
		}

		
        final JButton okButton = new JButton("Ok");
        final JButton cancelButton = new JButton("Cancel");
        final JCheckBox fullscreenBox = new JCheckBox("Fullscreen", fullscreen);
        final JCheckBox mouseHandlerBox = new JCheckBox("Use mouseHandler", useMouseHandler);
        final JCheckBox server = new JCheckBox("Server?", isServer);
        final JCheckBox client = new JCheckBox("Client?", isClient);
        
        // Starts at 20 and allows 1 to 300 in steps of 1. Its value becomes the poll interval
        // handed to the GLFrame.
        final SpinnerNumberModel spinnerModel = new SpinnerNumberModel(20, 1 ,300 , 1);
        
        final JSpinner spinner = new JSpinner(spinnerModel);
        
        okButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The launcher stays hidden while okEvent runs. It is disposed on true and shown
				// again on false.
				setVisible(false);
				// The model was built from int values, so its value is an Integer.
				if (okEvent((String) combo.getSelectedItem(), (Integer)spinner.getModel().getValue()))
					dispose();
				else
					setVisible(true);
			}
		});
        
        cancelButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				// Ends the whole process, not just this window.
				System.exit(0);
			}
        	
        });
        
        fullscreenBox.addItemListener(new ItemListener() {
        	
        	@Override
        	public void itemStateChanged(ItemEvent e) {
        		// Flips the field instead of reading the box state. This stays correct only while
        		// the field and the box start equal and every change goes through this listener.
        		setFullscreen(!isFullscreen());
        	}
		});
        
        mouseHandlerBox.addItemListener(new ItemListener() {
        	
        	@Override
        	public void itemStateChanged(ItemEvent e) {
        		setUseMouseHandler(!useMouseHandler());
        	}
		});
        
        server.addItemListener(new ItemListener() {
        	
        	@Override
        	public void itemStateChanged(ItemEvent e) {
        		setServer(!isServer());
        	}
		});
        
        client.addItemListener(new ItemListener() {
        	
        	@Override
        	public void itemStateChanged(ItemEvent e) {
        		setClient(!isClient());
        	}
		});
        
        // Lays out the combo, the button column and the option column side by side.
        setLayout(new FlowLayout());
        
        final JPanel checkboxPanel = new JPanel();
        final JPanel buttonPanel = new JPanel();
        // Zero rows with one column stacks any number of components vertically.
        GridLayout panelLayout = new GridLayout(0,1);
        checkboxPanel.setLayout(panelLayout);

        GridLayout buttonLayout = new GridLayout(0,1);
        buttonPanel.setLayout(buttonLayout);
        
        add(combo);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        
        add(buttonPanel);
        
        add(checkboxPanel);
        
        checkboxPanel.add(fullscreenBox);
        checkboxPanel.add(mouseHandlerBox);
        
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new FlowLayout());
        
        textPanel.add(new JLabel("Polling intervall: "));
        textPanel.add(spinner);
        
        checkboxPanel.add(textPanel);
        
        if (EXPERIMENTAL) {
        	checkboxPanel.add(server);
        	checkboxPanel.add(client);
        }
                
        // pack runs before centring so that getWidth and getHeight return the laid-out size.
        pack();
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    	
		setLocation(
				screenSize.width/2-getWidth()/2,
				screenSize.height/2-getHeight()/2);
		setVisible(true);
		
		// Closing the launcher through the window frame exits the process, the same as Cancel.
		addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
			
		});
	}
	
	public boolean isFullscreen() {
		return fullscreen;
	}
	
	public boolean useMouseHandler() {
		return useMouseHandler;
	}
	
	public void setUseMouseHandler(boolean useMouseHandler) {
		this.useMouseHandler = useMouseHandler;
	}
	
	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}
	
	/**
	 * OK clicked
	 * @return false if operation was cancelled.
	 */
	public boolean okEvent(String scene, Integer pollInterval) {		
		// If setup reports failure, no GLFrame is built, and the Ok handler shows the launcher
		// again.
		selector.setSceneSelection(scene);
		if (!selector.setup())
			return false;
		
		// Flags are read at click time, so the check box states at that moment decide the
		// GLFrame's mode.
		GLFrame frame = new GLFrame("Burning Church", selector, fullscreen, useMouseHandler, pollInterval
				, isServer, isClient);
		
		frame.setVisible(true);
		
		return true;
	}

	public boolean isClient() {
		return isClient;
	}

	public void setClient(boolean isClient) {
		this.isClient = isClient;
	}

	public boolean isServer() {
		return isServer;
	}

	public void setServer(boolean isServer) {
		this.isServer = isServer;
	}

}

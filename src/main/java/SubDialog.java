/*
 * Builds and shows a modal About dialog. The top part holds an image next to a version text, a
 * separator sits in the middle, and the bottom part holds a thanks text, an empty spacer and an OK
 * button. The constructor itself makes the dialog visible, and because the dialog is
 * application-modal that call blocks until the dialog is disposed, either by the OK listener or by
 * the window close box.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

class SubDialog extends JDialog {
	public SubDialog() {     // Konstruktor

		setLayout(new BorderLayout());
		
		// Application-modal blocks input to every other window of the application while the dialog
		// is open.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

		JPanel dpan1 = new JPanel();   //Für Bild und kleinen Text        
		JPanel dpan2 = new JPanel();   //Für Rest
		
		ClassLoader cldr = this.getClass().getClassLoader();     // Image für die Dialogbox
	    // The image must be a resource on the class path, next to the classes.
	    URL imageURL   = cldr.getResource("touchmp3.png");
	    ImageIcon icon = new ImageIcon(imageURL);
	    JLabel imagelabel = new JLabel(icon);
				
		JTextArea darea1 = new JTextArea("TouchMP3 - Version 1.0" + "\n" + "for Windows, Linux" + "\n" + "\n" + "© 2008 Max Mustermann");   //Für Zwischetext
		darea1.setFont(new Font("Arial", Font.PLAIN, 12));
		darea1.setEditable(false);
		darea1.setBackground(Color.WHITE);
		darea1.setPreferredSize(new Dimension(280,80));
		
		// The white matte border adds 8 px of padding above and below the version text.
		darea1.setBorder(BorderFactory.createMatteBorder(8,0,8,0, Color.WHITE));
		
		                  
		JTextArea darea2 = new JTextArea("Special Thanx to:" + "\n" + "\n" 
				                         + "- Erika Beispiel for Linux testing, hints & tips" + "\n"
				                         + "- jid3.blinkenlights.org for its ID3 library" + "\n"
				                         + "- PgsLookAndFeel for a nicer GUI" + "\n"
				                         + "- John Sample and his AquaButton tutorials" + "\n"
				                         + "- Fat-Jar Eclipse Plugin for a single executable" + "\n"
				                         + "- log4j from Apache" + "\n"
				                         + "\n" + "Icons created with GIMP.");
		darea2.setForeground(Color.BLACK);
		// With a null background the text area shows its parent's background.
		darea2.setBackground(null);
		darea2.setEditable(false);
		darea2.setPreferredSize(new Dimension(280,160));


		//Ein etwas komischer Platzhalter:
		JPanel platzhalter = new JPanel();
		// The 100 px wide empty panel on the west indents the thanks text.
		platzhalter.setPreferredSize(new Dimension(100,160));
		
       //Der Button, bzw. den in einem JPAnel:
		JPanel confirm = new JPanel();
		confirm.setLayout(new FlowLayout());
		confirm.setPreferredSize(new Dimension(30,40));
		JButton dButton = new JButton("OK");
		dButton.addActionListener(new DListener());
		confirm.add(dButton);
		
		//Separator:
		JSeparator separator = new JSeparator();

		dpan1.setBackground(Color.WHITE);
		dpan2.setLayout(new BorderLayout());
		dpan2.add(platzhalter, BorderLayout.WEST);
		dpan2.add(darea2, BorderLayout.CENTER);
		dpan2.add(confirm, BorderLayout.SOUTH);
		
        dpan1.setLayout(new BorderLayout(0,0));
		dpan1.add(imagelabel, BorderLayout.WEST);
		dpan1.add(darea1, BorderLayout.EAST);
		

		
	    add(dpan1, BorderLayout.NORTH);
		
		// With no constraint, BorderLayout puts the separator in the CENTER region.
		add(separator);
        add(dpan2, BorderLayout.SOUTH);
		
		setTitle("About");
		
		setSize(380,330);
		setResizable(false);
		// pack resizes the dialog to its components' preferred sizes, replacing the 380x330 set
		// above.
		pack();
		dButton.requestFocus();
		
		setLocationRelativeTo(null);   //Bildschirmmitte
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// This must come last: for a modal dialog, setVisible(true) does not return until the
		// dialog is disposed.
		setVisible(true);
		
		
	
	}
	
	
	//Listener für den Button

	class DListener implements ActionListener {
		
		public void actionPerformed (ActionEvent dialogevent) {

			String dlabel = dialogevent.getActionCommand();

			// The action command defaults to the button text, so changing the text from "OK" stops
			// this check from matching.
			if (dlabel.equals("OK"))
				dispose();

		}
	}
} 	//Ende vom Dialog

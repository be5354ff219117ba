/*
 * Builds a Swing window that batch-renames dropped files and edits their MP3 ID3 tags, previewing
 * every change in a list before anything is written. Parallel stores share one index per file:
 * original names in listenvektor, paths in dateipfad, File objects in files, and editable names in
 * namen, which are mirrored into the coloured model farbmodel. The Simple tab runs string
 * transforms over namen and records each result on an undo stack. The ID3 tab fills the preview
 * with tag data instead. The run button starts a worker that fills files3 and sets nachgo, which
 * blocks edits until RELOAD or CLEAR.
 */
import com.pagosoft.plaf.PlafOptions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.blinkenlights.jid3.MP3File;
import org.blinkenlights.jid3.MediaFile;
import org.blinkenlights.jid3.v1.ID3V1Tag;
import org.blinkenlights.jid3.v1.ID3V1_0Tag;
import org.blinkenlights.jid3.v2.ID3V2Tag;
import org.blinkenlights.jid3.v2.ID3V2_3_0Tag;

/**
 * The frame is also its own drop listener: the constructor registers it on the split pane and on
 * the welcome text area, so files dropped on either reach drop().
 */
public class CopyOfTouch5 extends JFrame implements DropTargetListener {

    /**
     * Root logger; the constructor adds a console appender but sets the level to OFF, so every
     * logger.info call in this class produces no output unless that level is changed.
     */
    private static Logger logger = Logger.getRootLogger();
    /**
     * Der folgende String wird durch den verwendeten Button festgestellt.
     * Die jeweligen Methoden werden dementsprechend ausgeführt.
     */
    String label;
    int i;
    /**
     * Result File for each index after a run: the renamed target, or the unchanged source when a
     * file was skipped, failed, only re-tagged or left over after STOP; reload_teh_files rebuilds
     * every store from it, so each slot must be set first.
     */
    File[] files3;
    File[] files2;
    /**
     * Current File objects, index-aligned with namen, listenvektor, dateipfad and farbmodel; null
     * means nothing is loaded, and most handlers return early on that.
     */
    File[] files;
    /**
     * Working names being edited; each transform rewrites entries in place and mirrors them into
     * farbmodel at the same index. Undo snapshots are copies of this array, so its length must
     * stay the same between snapshots.
     */
    String[] namen;
    /**
     * Per-file 'artist - title' strings built by the ID3 tab; the RUN! worker splits them on ' - '
     * when writing tags from filenames.
     */
    String[] namemp3;
    /**
     * Bracketed display form of namemp3, e.g. [Evils Toy]   -   [Angels Only], shown only in the
     * preview list.
     */
    String[] namemp3temp;
    String[] reloader;
    String[] undo1;
    String[] undo2;
    /**
     * Chooses how many characters the L and R buttons delete; delleft and delright read the choice
     * through its model cbxm1.
     */
    JComboBox cbx1;
    ComboBoxModel cbxm1;
    ComboBoxModel cbxm2;
    JPanel panel1;
    JPanel panel2;
    JPanel panel3;
    JPanel panel3a;
    JPanel panel3b;
    JPanel panel4;
    JButton button1;
    JButton button111;
    JButton button2;
    JButton button3;
    JButton button4;
    JButton button5;
    JButton button6;
    JButton button7;
    JButton button8;
    JButton button999;
    JButton button11;
    JButton button12;
    JButton button13;
    JButton button14;
    JTextArea info;
    MouseListener ml;
    JTextField artistfield;
    JButton artistprev;
    /**
     * Set to 1 once a rename run has started changing files on disk; while it is 1, edits,
     * deletions, undo and drops (unless 1-Time D&D is on) are refused with a beep, and only
     * clearall or reload_teh_files set it back to 0.
     */
    int nachgo = 0;
    JButton clearsel;
    JButton button10;
    /**
     * Counts attempts while underscores are prefixed to find a free filename in Flag mode; reset
     * to 0 after each file, so every file again gets up to 50 tries.
     */
    int renamecounter = 0;
    /**
     * Becomes 1 when tag data has been read into filenames; STOP then re-enables only CLEAR, not
     * RELOAD, until clearall sets it back to 0.
     */
    int switchnurid = 0;
    DropTarget dt;
    /**
     * MIME type of the text/uri-list flavour, used by drop() when the dragged data offers no Java
     * file list.
     */
    private static final String URI_LIST_MIME_TYPE = "text/uri-list;class=java.lang.String";
    JRadioButtonMenuItem rb1;
    JRadioButtonMenuItem rb2;
    ButtonGroup bg;
    JRadioButton deli1;
    JRadioButton deli2;
    ButtonGroup delig;
    JRadioButton rb11;
    JRadioButton rb22;
    JRadioButton rb33;
    ButtonGroup bg2;
    JButton emergency; // EMERGENCY BUTTON!
    /**
     * Cancel flag raised by the STOP button; each worker loop checks it after a file, and every
     * worker sets it back to 0 when it ends.
     */
    int abbruch = 0;
    JRadioButton rb111;
    JRadioButton rb222;
    JRadioButton rb333;
    JRadioButton rb444;
    ButtonGroup bg3;
    JCheckBox tag1;
    JCheckBox tag2;
    /**
     * Current mode: 1 while the Simple tab is shown, 2 while the ID3 tab is shown; Changelist
     * switches it and many handlers branch on it.
     */
    int umschalter = 1;
    JRadioButton deltags;
    JCheckBox deltag1;
    JCheckBox deltag2;
    StyledDocument doc;
    StyledDocument doc2;
    JScrollPane scrollPane;
    JScrollPane scrollPane2;
    Style def;
    Style s;
    Style s2;
    Style s3;
    Style s4;
    Style s5;
    Style def2;
    JPanel panel;
    // Flag zum Ein- und Ausschalten des Tooltip-Menü-Textes
    JCheckBoxMenuItem helper;
    JButton dashrenamer;
    JButton tag1renamer;
    JButton tag2renamer;
    ItemEvent e;
    JTabbedPane tabpane;
    ItemEvent mpe;
    JList dateiliste;
    JList dateiliste2;
    JList pfadliste;
    /**
     * Original file names as loaded, shown in the right-hand list; RESET and tab switches restore
     * namen from these.
     */
    Vector listenvektor = new Vector();
    Vector listenvektor2 = new Vector();
    /**
     * Full path strings, index-aligned with listenvektor; drop() removes duplicates by these paths
     * and rebuilds files from them.
     */
    Vector dateipfad = new Vector();
    int listengroesse = 0;
    JPanel gridbagpanel;
    ListItem[] li;
    DefaultListModel farbmodel; // Modell für coloured renderers
    /**
     * Row colours: white marks a plain or pending entry; after a run green marks a clean rename,
     * orange a flagged rename, a conflict or an error, yellow a missing choice, red a name that
     * was not renamed.
     */
    Color col1 = Color.WHITE;
    Color col2 = new Color(123, 255, 71); // green
    Color col3 = new Color(255, 197, 84); // orange
    Color col4 = new Color(255, 197, 84);
    Color col5 = new Color(255, 255, 64); // yellow
    Color col6 = Color.red;
    // Counter auf der Anzeige unter der Filelist
    JLabel counterlab;
    /**
     * Static so the worker threads can reach it; a run sets its maximum to the file count and
     * advances it by one per file.
     */
    static JProgressBar progress;
    int minValue = 0;
    int maxValue = 100;
    /**
     * Next progress value in the RUN! worker; restarted at 1 per run, so the last file sets the
     * bar to its maximum.
     */
    static int counter = 1;
    /**
     * Index of the file the next RUN! task handles; each task reads it and then increments it, so
     * tasks must run one after another, which invokeAndWait provides.
     */
    static int z = 0; // Zum Hochzählen der CompareValues
    /**
     * Number of files the RUN! worker iterates over, fixed when the run starts.
     */
    int threadit;
    static int q;
    /**
     * Number of files the tag-reading workers iterate over, set just before each such worker
     * starts.
     */
    int threadit2;
    static int counter2 = 1;
    static int pos3;
    MouseInputListener mil2;
    public String dialogtempfile;
    JCheckBox item2a;
    JCheckBoxMenuItem item2b;
    JCheckBoxMenuItem item2c;
    JCheckBoxMenuItem item3a;
    JCheckBoxMenuItem item3b;
    JCheckBoxMenuItem item3c;
    JButton eins;
    JButton zwo;
    JButton drei;
    JButton vier;
    JButton trimmer;
    MouseListener Maus2;
    ItemEvent rmod;
    ItemEvent einszwodrei;
    JSplitPane bo;
    JScrollPane scroller;
    JScrollPane scroller2;
    JScrollPane scrollertemp;
    GridBagConstraints c;
    final int x = 110;
    ItemEvent help;
    JPanel panelX;
    /**
     * 1 while the welcome text fills the split pane; the first accepted drop swaps in the preview
     * list and sets this to 2, so the swap happens only once.
     */
    int infoindex = 1;
    /**
     * Index in keller of the snapshot now shown; undo and redo move it, undomanager sets it to the
     * newest entry.
     */
    int pos; // Position des Buffers
    /**
     * Index of the newest snapshot in keller; entries above pos and up to max form the redo range.
     */
    int max;
    AquaButtonPanel buttonRELOAD;
    AquaButtonPanel buttonEXE;
    AquaButtonPanel button99;
    JButton buttonRES;
    JButton rem;
    JButton undo;
    JButton redo;
    /**
     * Undo stack of namen snapshots, each a String array as long as namen was when it was
     * recorded.
     */
    Vector keller = new Vector();
    // Rot, Grün, Blau
    Color r = new Color(208, 0, 0);
    Color g = Color.GREEN;
    Color b = new Color(0, 128, 255);
    Color dr = new Color(255, 0, 0);
    Color dg = new Color(92, 255, 0);
    Color db = new Color(0, 172, 255);
    Color hr = new Color(255, 64, 64); // Highlight
    Color hg = new Color(64, 255, 64);
    Color hb = new Color(64, 64, 255);

    /**
     * Builds the whole window: menus, toolbar, the two tabs, the split pane with both lists, the
     * action panels and the counter and progress row, then registers the drop targets. Nothing is
     * loaded yet, so files stays null until the first drop.
     */
    public CopyOfTouch5() {
        try {
            // Log4j
            SimpleLayout layout = new SimpleLayout();
            ConsoleAppender consoleAppender = new ConsoleAppender(layout);
            logger.addAppender(consoleAppender);
            // Level OFF silences every logger call made in this class.
            logger.setLevel(Level.OFF);
        } catch (Exception e) {
        }
        // Menuleiste erzeugen
        JMenuBar menueleiste = new JMenuBar();
        menueleiste.setPreferredSize(new Dimension(800, 25));

        // Menuitems erzeugen
        JMenu menu1 = new JMenu("File");
        JMenuItem item1b = new JMenuItem("Exit");
        item1b.addActionListener(new Actlist());
        menu1.add(item1b);

        JMenu menu2 = new JMenu("Settings");
        rb1 = new JRadioButtonMenuItem("Skip");
        rb2 = new JRadioButtonMenuItem("Flag");
        // Flag is the default collision policy; the RUN! worker checks rb1 and rb2 only at rename
        // time.
        rb2.setSelected(true);
        bg = new ButtonGroup();
        bg.add(rb1);
        bg.add(rb2);
        rb1.addItemListener(ItemList);
        rb2.addItemListener(ItemList);
        menu2.add(rb1);
        menu2.add(rb2);
        menu2.addSeparator();
        // When checked, each drop first clears the current list, and drops are accepted even after
        // a run.
        item2c = new JCheckBoxMenuItem("1-Time D&D");
        item2c.addItemListener(optionlistener);
        menu2.add(item2c);
        menu2.addSeparator();
        item3a = new JCheckBoxMenuItem("Underscores");
        item3b = new JCheckBoxMenuItem("Whitespaces");
        item3c = new JCheckBoxMenuItem("Quotes");
        item3a.addItemListener(listener123);
        item3b.addItemListener(listener123);
        item3c.addItemListener(listener123);
        // beim Start selected = ON
        item3a.setSelected(true);
        item3b.setSelected(true);
        item3c.setSelected(true);
        menu2.add(item3a);
        menu2.add(item3b);
        menu2.add(item3c);

        JMenu menu3 = new JMenu("?");
        helper = new JCheckBoxMenuItem("Help", true);
        // Help ends up unchecked; the item listener is added only afterwards, so no event fires
        // here and no tooltip listener is installed yet.
        helper.setSelected(false);
        helper.addItemListener(helperlistener);
        menu3.add(helper);
        JMenuItem about = new JMenuItem("About");
        about.addActionListener(new Actlist());
        menu3.add(about);

        // Menuitems hinzufügen.
        menueleiste.add(menu1);
        menueleiste.add(menu2);
        menueleiste.add(menu3);

        //Menueleiste dem Frame hinzufügen
        setJMenuBar(menueleiste);

        // >>> Anfang Icon Methode
        ClassLoader cls0 = this.getClass().getClassLoader();
        // Icons are looked up by file name at the root of the class path.
        java.net.URL url0 = cls0.getResource("reset.png");
        ImageIcon icon0 = new ImageIcon(url0);
        ClassLoader cls1 = this.getClass().getClassLoader();
        java.net.URL url1 = cls1.getResource("remove.png");
        ImageIcon icon1 = new ImageIcon(url1);
        ClassLoader cls2 = this.getClass().getClassLoader();
        java.net.URL url2 = cls2.getResource("undo.png");
        ImageIcon icon2 = new ImageIcon(url2);
        ClassLoader cls3 = this.getClass().getClassLoader();
        java.net.URL url3 = cls3.getResource("redo.png");
        ImageIcon icon3 = new ImageIcon(url3);
        ClassLoader cls4 = this.getClass().getClassLoader();
        java.net.URL url4 = cls4.getResource("clear.png");
        ImageIcon icon4 = new ImageIcon(url4);
        ClassLoader cls5 = this.getClass().getClassLoader();
        java.net.URL url5 = cls5.getResource("stop.png");
        ImageIcon icon5 = new ImageIcon(url5);
        // These buttons set no action command, so their text (RESET, CL SEL, STOP) is the command
        // the listeners compare against.
        buttonRES = new JButton("RESET", icon0);
        clearsel = new JButton("CL SEL", icon4);
        buttonRES.addActionListener(new Actlist3());
        clearsel.addActionListener(new Actlist());
        emergency = new JButton("STOP", icon5);
        emergency.setEnabled(false);
        rem = new JButton(icon1);
        undo = new JButton(icon2);
        redo = new JButton(icon3);
        // The icon-only buttons have no text, so they get explicit commands for ActionListenerX to
        // dispatch on.
        rem.setActionCommand("rem");
        undo.setActionCommand("undo");
        redo.setActionCommand("redo");
        emergency.addActionListener(new EmergencyListener());
        rem.addActionListener(new ActionListenerX());
        undo.addActionListener(new ActionListenerX());
        redo.addActionListener(new ActionListenerX());
        // <<< Ende Icon Methode
        // Toolbar erzeugen
        JToolBar toolbar = new JToolBar();
        toolbar.setPreferredSize(new Dimension(400, 30));
        toolbar.setFloatable(false);
        toolbar.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        // Buttons dem Toolbar hinzufügen
        toolbar.add(undo);
        toolbar.add(redo);
        toolbar.add(buttonRES);
        toolbar.add(clearsel);
        toolbar.add(rem);
        toolbar.add(emergency);

        // Panels erzeugen
        panel1 = new JPanel();
        panel2 = new JPanel();
        panel3 = new JPanel();
        panel4 = new JPanel();
        
        /////////////////////////////////////////////////////////////////////////
        // Buttons erzeugen für Simple Mode
        eins = new JButton("lowerC");
        zwo = new JButton("upperC");
        drei = new JButton("Number");
        trimmer = new JButton("Trimmer");
        vier = new JButton("\"-\" to \" - \"");
        // Actionlistener für Simple-Buttons
        eins.addActionListener(new FunctionListener());
        zwo.addActionListener(new FunctionListener());
        drei.addActionListener(new FunctionListener());
        trimmer.addActionListener(new FunctionListener());
        vier.addActionListener(new FunctionListener());
        button1 = new JButton("L");
        button111 = new JButton("R");
        button4 = new JButton("Swap");
        // Right-hand list of original names; dateiliste2 below is the editable preview backed by
        // farbmodel.
        dateiliste = new JList();
        farbmodel = new DefaultListModel();
        dateiliste2 = new JList(farbmodel);
        // Benutzt MyCellRenderer
        dateiliste2.setCellRenderer(new MyCellRenderer());
        scroller = new JScrollPane(dateiliste);
        scroller2 = new JScrollPane(dateiliste2);
        // dragSelectionListener for 2nd file-list
        mil2 = new dragSelectionListener();
        //-------------------------- Mouselistener für scroller2
        Maus2 = new MouseAdapter() {
            public void mouseClicked(MouseEvent event) { // Methode öffnet einen Dialog, in dem per Doppelklick Textänderungen
                if (event.getButton() == MouseEvent.BUTTON1 && event.getClickCount() == 2) {
                    if (nachgo == 1) {
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        // sich ein dialog öffnet...
                        Object selected = dateiliste2.getSelectedValue();
                        // Maps the selected item back to its row with indexOf on the model; -1
                        // means no usable row is selected.
                        int e_index = farbmodel.indexOf(selected);
                        if (e_index != -1) {
                            // Welches listitem wurde geklickt?
                            ListItem e_li = (ListItem) farbmodel.getElementAt(e_index);
                            // Was sind die Daten dieses Elements in der Liste
                            String e_string = e_li.getValue();
                            String e_ditedname = (String) JOptionPane.showInputDialog(null, e_string, "Change Filename", JOptionPane.WARNING_MESSAGE, null, null, e_string);
                            // Cancel returns null and an empty entry is ignored, so only a
                            // non-empty new name replaces the preview row and the matching namen
                            // slot.
                            if (e_ditedname != null && !e_ditedname.equals("")) {
                                // Neues Listenobjekt erzeugen
                                farbmodel.setElementAt(new ListItem(col1, e_ditedname), e_index);
                                for (int i = 0; i < listenvektor.size(); i++) {
                                    namen[e_index] = e_ditedname;
                                }
                            }
                        }
                    }
                }
            }

            // ----- Methode für Button-3-Klick, öffnet Popup-Menü mit "Remove"-Funktion
            public void mousePressed(MouseEvent event) {
                if (event.getButton() == MouseEvent.BUTTON3) {
                    if (nachgo == 1) {
                        Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
                    } else {
                        dateiliste2.getSelectedValue();
                        // Deklaration des PopUp-Menüs
                        JPopupMenu popmen = new JPopupMenu("test");
                        dateiliste2.add(popmen);
                        JMenuItem menu1 = new JMenuItem("Remove");
                        menu1.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent arg0) {
                                deleteSelectedValueInList();
                            }
                        });
                        popmen.add(menu1);
                        popmen.show(event.getComponent(), event.getX(), event.getY());
                    }
                }
            }

            public void mouseReleased(MouseEvent event) {
            }

            public void mouseEntered(MouseEvent event) {
            }

            public void mouseExited(MouseEvent event) {
            }
        };
        dateiliste2.addMouseListener(Maus2);
        // Sorgt für Gleichschaltung beider ScrollBalken
        scroller2.getVerticalScrollBar().setModel(scroller.getVerticalScrollBar().getModel());
        scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        scroller2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // A 1x1 preferred size leaves sizing to the split pane's resize weight and the grid bag
        // weights instead of the list contents.
        scroller.setPreferredSize(new Dimension(1, 1));
        scroller2.setPreferredSize(new Dimension(1, 1));
        pfadliste = new JList();
        info = new JTextArea();
        info.setForeground(Color.GRAY);
        info.setEditable(false);
        info.setPreferredSize(new Dimension(1, 1));
        info.setFont(new Font("Arial", Font.PLAIN, 12));
        info.setText("Welcome to TouchMP3 - Version 1.0\n\n" + "1. Drag & Drop any files on the white boxes\n" + "2. Use LEFT window for editing & preview\n" + "3. Press \"Go!\" to write the changes to disk\n\n" + "Hints:\nSelect files to apply changes to SELECTED files only\n" + "Clear selection to apply changes to ALL files\n" + "\nYou can activate MouseOver-Help anytime\nvia menu \"?\" -> \"Help\"");
        scrollertemp = new JScrollPane(info);
        scrollertemp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Splitpane
        bo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollertemp, scroller);
        bo.setOneTouchExpandable(true);
        bo.setResizeWeight(0.5);
        bo.setDividerSize(5);
        new dragSelectionListener();
        // Keylistener für Jlist
        dateiliste2.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent keyEvent) {
            }

            public void keyPressed(KeyEvent keyEvent) {
            }

            // wenn eine Taste freigegeben wird
            public void keyReleased(KeyEvent keyEvent) {
                if (nachgo == 1) {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
                } else {
                    if (umschalter == 2) { // Verhindert Löschen per Del-Taste im mp3Mode
                    } else if (keyEvent.getKeyCode() == KeyEvent.VK_DELETE) { // überprüfen, ob Del-Taste gedrückt wurde...
                        // Delete removes the selected rows in the Simple tab, the same as the
                        // Remove popup and toolbar button.
                        deleteSelectedValueInList();
                    }
                }
            }
        });
        dateiliste2.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent selectionEvent) {
                selectionEvent.getValueIsAdjusting();
            }
        });
        pfadliste.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent selectionEvent) {
            }
        });

        // Mouselistener für scroller2
        dateiliste2.addMouseMotionListener(mil2);
        dateiliste2.addMouseListener(mil2);
        // JTabbedPane zusammenbauen
        tabpane = new JTabbedPane();
        tabpane.setPreferredSize(new Dimension(60, 40));
        // Reiter nach unten setzen
        tabpane.setTabPlacement(JTabbedPane.BOTTOM);
        // Layout für panel3a
        panel3a = new JPanel();
        panel3a.setLayout(new FlowLayout());
        // JComboBox für Simple-Mode
        panel3b = new JPanel();
        cbx1 = new JComboBox();
        cbx1.setPreferredSize(new Dimension(40, 25));
        // Choices 1 to 9 are parsed with Integer.parseInt by delleft and delright, so the items
        // must stay numeric.
        cbxm1 = new DefaultComboBoxModel(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"});
        cbx1.setModel(cbxm1);
        // Actionlistener für L-Buttons
        button1.addActionListener(new FunctionListener());
        button111.addActionListener(new FunctionListener());
        button4.addActionListener(new FunctionListener());
        // Pfeil icon auf JButton setzen
        ClassLoader tehloader3 = this.getClass().getClassLoader();
        java.net.URL addi3 = tehloader3.getResource("pfeil.png");
        ImageIcon pfeil3 = new ImageIcon(addi3);
        JPanel artisto;
        artisto = new JPanel(new BorderLayout());
        artistprev = new JButton(pfeil3);
        artistprev.setPreferredSize(new Dimension(66, 25));
        // The arrow button sends 'preview', which FunctionListener maps to setartist.
        artistprev.setActionCommand("preview");
        artistfield = new JTextField();
        artistfield.setPreferredSize(new Dimension(106, 25));
        artistfield.setBackground(new Color(240, 231, 231));
        artistfield.setBorder(BorderFactory.createLineBorder(new Color(208, 177, 177), 1));
        // The field's text is used as is, so the placeholder itself would be prefixed if it is not
        // replaced.
        artistfield.setText("Artistname");
        artistfield.setForeground(new Color(111, 67, 67));
        artistfield.setEnabled(true);
        artisto.add(artistfield, BorderLayout.WEST);
        artisto.add(artistprev, BorderLayout.CENTER);
        // Actionlistener für die Artist-Vorschau
        artistprev.addActionListener(new FunctionListener());
        // Farbe der Gruppentitel
        Color bcol2 = new Color(0, 0, 255);
        // deltags, rb111, rb222, rb333 and rb444 share group bg3, so one ID3 action is active at a
        // time; mp3Listener reacts to each of them and to the four tag checkboxes.
        deltags = new JRadioButton("Delete Tags");
        deltag1 = new JCheckBox("ID3v1");
        deltag2 = new JCheckBox("ID3v2");
        // deltag1/2 and tag1/2 stay disabled until their parent radio is selected; mp3Listener and
        // enableRBs turn them on.
        deltag1.setSelected(true);
        deltag2.setSelected(false);
        deltag1.setEnabled(false);
        deltag2.setEnabled(false);
        rb111 = new JRadioButton("View Filenames");
        rb222 = new JRadioButton("Filename to Tags");
        tag1 = new JCheckBox("ID3v1");
        tag2 = new JCheckBox("ID3v2");
        tag1.setSelected(false);
        tag2.setSelected(true);
        tag1.setEnabled(false);
        tag2.setEnabled(false);
        rb333 = new JRadioButton("ID3v1");
        rb444 = new JRadioButton("ID3v2");
        rb333.setActionCommand("chid3v1");
        rb444.setActionCommand("chid3v2");
        rb111.setSelected(true);
        // Radiobuttons in eine Gruppe packen
        bg3 = new ButtonGroup();
        bg3.add(rb111);
        bg3.add(rb222);
        bg3.add(rb333);
        bg3.add(rb444);
        bg3.add(deltags);
        rb111.addItemListener(mp3Listener);
        rb222.addItemListener(mp3Listener);
        rb333.addItemListener(mp3Listener);
        rb444.addItemListener(mp3Listener);
        tag1.addItemListener(mp3Listener);
        tag2.addItemListener(mp3Listener);
        deltags.addItemListener(mp3Listener);
        deltag1.addItemListener(mp3Listener);
        deltag2.addItemListener(mp3Listener);
        // Splitpoint choice read directly by redash, swap and filenametotag; ' - ' is the default
        // and resetter restores it.
        deli1 = new JRadioButton("\" - \"");
        deli2 = new JRadioButton("\"-\"");
        delig = new ButtonGroup();
        deli1.setSelected(true);
        delig.add(deli1);
        delig.add(deli2);
        deli1.addItemListener(deliListener);
        deli2.addItemListener(deliListener);
        dashrenamer = new JButton("Redash");
        dashrenamer.addActionListener(new FunctionListener());
        // The button texts 'ID3v1' and 'ID3v2' are the commands FunctionListener2 dispatches on.
        tag1renamer = new JButton("ID3v1");
        tag2renamer = new JButton("ID3v2");
        tag1renamer.addActionListener(new FunctionListener2());
        tag2renamer.addActionListener(new FunctionListener2());
        // Einstellungen - Panels für Lowlevel-functions
        JPanel group00 = new JPanel();
        JPanel group0 = new JPanel();
        JPanel group1 = new JPanel();
        JPanel group2 = new JPanel();
        JPanel group3 = new JPanel();
        JPanel group4 = new JPanel();

        Font font = new Font("Arial", Font.PLAIN, 12);
        group00.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 0), "Use Artist - Title", TitledBorder.LEFT, TitledBorder.ABOVE_TOP, font, bcol2));
        group0.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 0), "Characters", TitledBorder.LEFT, TitledBorder.ABOVE_TOP, font, bcol2));
        group1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 0), "Options", TitledBorder.LEFT, TitledBorder.ABOVE_TOP, font, bcol2));
        group2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 0), "Splitpoint", TitledBorder.LEFT, TitledBorder.ABOVE_TOP, font, bcol2));
        group3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 0), "Delete Characters", TitledBorder.LEFT, TitledBorder.ABOVE_TOP, font, bcol2));
        group4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.blue, 0), "Add Artist", TitledBorder.LEFT, TitledBorder.ABOVE_TOP, font, bcol2));
        Font labelfont = new Font("Arial", Font.PLAIN, 12);
        Color labelcolor = new Color(0, 0, 0);
        ////// ↓ ↓ ↓        Layout Manager
        group00.setLayout(new GridLayout(2, 2, 0, 2));
        group00.setPreferredSize(new Dimension(180, 74));
        JLabel labelid1 = new JLabel(" From");
        labelid1.setForeground(labelcolor);
        labelid1.setFont(labelfont);
        JLabel labelid2 = new JLabel(" From");
        labelid2.setForeground(labelcolor);
        labelid2.setFont(labelfont);
        group00.add(labelid1);
        group00.add(tag1renamer);
        group00.add(labelid2);
        group00.add(tag2renamer);
        group0.setLayout(new GridLayout(2, 2, 0, 2));
        group0.setPreferredSize(new Dimension(180, 74));
        ////// ↓ ↓ ↓        Labels für Group 0
        JLabel labellow = new JLabel(" Rename to");
        labellow.setForeground(labelcolor);
        labellow.setFont(labelfont);
        JLabel labelupp = new JLabel(" Rename to");
        labelupp.setForeground(labelcolor);
        labelupp.setFont(labelfont);
        group0.add(labellow);
        group0.add(eins);
        group0.add(labelupp);
        group0.add(zwo);
        group1.setLayout(new GridLayout(3, 2, 0, 2));
        group1.setPreferredSize(new Dimension(180, 100));
        JLabel labelnum = new JLabel(" Remove");
        labelnum.setForeground(labelcolor);
        labelnum.setFont(labelfont);
        JLabel labeltrim = new JLabel(" [Filename]");
        labeltrim.setForeground(labelcolor);
        labeltrim.setFont(labelfont);
        JLabel labeldash = new JLabel(" Change all");
        labeldash.setForeground(labelcolor);
        labeldash.setFont(labelfont);
        group1.add(labelnum);
        group1.add(drei);
        group1.add(labeltrim);
        group1.add(trimmer);
        group1.add(labeldash);
        group1.add(vier);
        group2.setLayout(new GridLayout(2, 2, 0, 2));
        group2.setPreferredSize(new Dimension(180, 74));
        group2.add(deli1);
        group2.add(dashrenamer);
        group2.add(deli2);
        group2.add(button4);
        group3.setLayout(new BorderLayout());
        group3.setPreferredSize(new Dimension(180, 50));
        group3.add(button1, BorderLayout.WEST);
        group3.add(cbx1, BorderLayout.CENTER);
        group3.add(button111, BorderLayout.EAST);
        group4.setLayout(new GridLayout(1, 1, 0, 0));
        group3.setPreferredSize(new Dimension(180, 50));
        group4.add(artisto);
        button1.setPreferredSize(new Dimension(64, 30));
        button111.setPreferredSize(new Dimension(66, 30));
        // ↑↑↑ Einstellungen
        // ----------- ↓ ----------- Options-Panel
        JPanel group7 = new JPanel();
        group7.setLayout(new FlowLayout());
        group7.setPreferredSize(new Dimension(170, 270));
        JPanel group7aaa = new JPanel();
        JPanel group7a = new JPanel();
        JPanel group7b = new JPanel();
        JPanel group7c = new JPanel();
        JPanel group7d = new JPanel();
        JPanel group7e = new JPanel();
        JPanel group7f = new JPanel();
        // ↑↑↑ Einstellungen für mp3-Erkenner
        group7aaa.setPreferredSize(new Dimension(173, 25));
        group7a.setPreferredSize(new Dimension(174, 20));
        group7b.setPreferredSize(new Dimension(130, 40)); // ID3v1/2 Checkboxen
        group7c.setPreferredSize(new Dimension(174, 20));
        group7d.setPreferredSize(new Dimension(130, 40)); // ID3v1/2 Checkboxen
        group7e.setPreferredSize(new Dimension(173, 25));
        group7f.setPreferredSize(new Dimension(135, 25));
        group7aaa.setLayout(new GridLayout(1, 1, 0, 0));
        group7a.setLayout(new GridLayout(1, 1, 0, 0));
        group7b.setLayout(new GridLayout(2, 1, 0, 0));
        group7c.setLayout(new GridLayout(1, 1, 0, 0));
        group7d.setLayout(new GridLayout(2, 1, 0, 0));
        group7e.setLayout(new GridLayout(1, 2, 5, 0));
        group7f.setLayout(new BorderLayout(0, 0));
        // Its text 'Equalize Tags!' is the command Actlist4 checks; it shares Actlist4 with the
        // run panel.
        button10 = new JButton("Equalize Tags!");
        button10.addActionListener(new Actlist4());
        group7aaa.add(rb111);
        group7a.add(deltags);
        group7b.add(deltag1);
        group7b.add(deltag2);
        group7c.add(rb222);
        group7d.add(tag1);
        group7d.add(tag2);
        group7e.add(rb333);
        group7e.add(rb444);
        group7f.add(button10, BorderLayout.CENTER);
        Dimension d = new Dimension(170, 2);
        JSeparator sepp = new JSeparator();
        sepp.setPreferredSize(d);
        group7.add(group7f);
        group7.add(group7e);
        group7.add(group7a);
        group7.add(group7b);
        group7.add(group7aaa);
        group7.add(group7c);
        group7.add(group7d);
        // ↑↑↑ Einstellungen für ID3Tagerkenner

        // ------------ ↓ - Bild ID3tag
        ClassLoader cls = this.getClass().getClassLoader();
        java.net.URL imgurl = cls.getResource("idetag.png");
        ImageIcon icon = new ImageIcon(imgurl);
        // Bild erzeugen
        JLabel label = new JLabel(icon);
        JPanel imgpanel = new JPanel();
        imgpanel.setLayout(new BorderLayout());
        imgpanel.add(label, BorderLayout.NORTH);
        imgpanel.setPreferredSize(new Dimension(180, 180));
        // ------------ ↑ - Bild ID3tag
        // Festlegen der Hintergrundfarbe
        Color bgc = new Color(196, 213, 252);
        Color bgch = new Color(161, 194, 201);
        // Simple-Reiter : Hintergrund Einstellungen
        panel3a.setBackground(bgc);
        group00.setBackground(bgc);
        group0.setBackground(bgc);
        group1.setBackground(bgc);
        group2.setBackground(bgc);
        group3.setBackground(bgc);
        group4.setBackground(bgc);
        deli1.setBackground(bgc);
        deli2.setBackground(bgc);
        // ID3Tags-Reiter: Hintergrund Einstellungen
        panel3b.setBackground(bgc);
        group7.setBackground(bgc);
        rb222.setBackground(bgc);
        tag1.setBackground(bgc);
        tag2.setBackground(bgc);
        deltags.setBackground(bgc);
        deltag1.setBackground(bgc);
        deltag2.setBackground(bgc);
        imgpanel.setBackground(bgc);
        group7b.setBackground(bgc);
        group7d.setBackground(bgc);
        rb111.setBackground(bgch);
        rb333.setBackground(bgch);
        rb444.setBackground(bgch);
        group7aaa.setBackground(bgch);
        group7e.setBackground(bgch);
        // Fixed preferred height for the tab area in the left column of the grid bag layout.
        tabpane.setPreferredSize(new Dimension(180, 480));
        //####################################### TAABPANE
        // Auflegen der Gruppen auf *einen* Container für Reiter 1
        panel3a.add(group00);
        panel3a.add(group0);
        panel3a.add(group1);
        panel3a.add(group2);
        panel3a.add(group3);
        panel3a.add(group4);
        tabpane.add("Simple", panel3a);
        // Auflegen von Bild und Optionen auf *einen* Container für Reiter 2
        panel3b.setLayout(new BorderLayout());
        panel3b.add(imgpanel, BorderLayout.NORTH);
        panel3b.add(group7, BorderLayout.SOUTH);
        tabpane.add("ID3", panel3b);
        // Listener für Reiterwechsel
        tabpane.addChangeListener(new Changelist());
        //####################################### ENDE TAABPANE
        panel3 = new JPanel();
        panel3.setLayout(new FlowLayout());
        //AquaButton
        Font fob = new Font("Arial", Font.BOLD, 14);
        Color baqua = new Color(227, 227, 227);
        item2a = new JCheckBox("Auto Reload");
        // Auto Reload is read at the end of a run to decide whether to reload at once.
        item2a.addItemListener(optionlistener); // Listener für "Auto Reload" Option
        // Each AquaButtonPanel takes a base colour and a label; mausi swaps its u_farbe field for
        // press feedback.
        buttonRELOAD = new AquaButtonPanel(g, "RELOAD");
        buttonRELOAD.setText("RELOAD");
        buttonRELOAD.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(baqua, 1)));
        buttonRELOAD.setPreferredSize(new Dimension(85, 50));
        buttonRELOAD.setFont(fob);
        buttonRELOAD.addMouseListener(mausi);
        JPanel group6 = new JPanel();
        group6.setLayout(new BorderLayout());
        group6.setPreferredSize(new Dimension(180, 27));
        group6.add(item2a, BorderLayout.WEST);
        panel4.setLayout(new GridLayout(1, 1, 0, 0));
        panel4.setPreferredSize(new Dimension(180, 90));
        JPanel ipanel = new JPanel(new GridLayout(2, 1, 0, 0));
        // AquaButton class
        button99 = new AquaButtonPanel(b, "CLEAR");
        button99.setText("CLEAR");
        buttonEXE = new AquaButtonPanel(r, "Go!");
        // Actlist4 compares its command against 'RUN!' to choose the rename or tag path over the
        // equalize path.
        buttonEXE.setText("RUN!");
        buttonEXE.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(baqua, 1)));
        button99.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(baqua, 1)));
        button99.setPreferredSize(new Dimension(85, 63));
        buttonEXE.setPreferredSize(new Dimension(85, 63));
        buttonEXE.setFont(fob);
        button99.setFont(fob);
        button99.addMouseListener(mausi);
        buttonEXE.addMouseListener(mausi);
        button99.addActionListener(new Actlist());
        buttonEXE.addActionListener(new Actlist4());
        buttonRELOAD.addActionListener(new Actlist());
        // Reload ist anfangs deaktiviert, da noch nichts geladen wurde
        buttonRELOAD.setEnabled(false);
        ipanel.add(buttonRELOAD);
        ipanel.add(button99);
        // Hinzufügen Zusammenbauen abschliessen
        panel4.add(buttonEXE);
        panel4.add(ipanel);
        panel3.setLayout(new BorderLayout());
        panel3.add(tabpane, BorderLayout.NORTH);
        JPanel ausserhalbvontabpane = new JPanel();
        ausserhalbvontabpane.add(group6);
        ausserhalbvontabpane.add(panel4);
        panel3.add(ausserhalbvontabpane, BorderLayout.CENTER);
        logger.info("Umschalter = " + umschalter);
        // Ladeleiste
        progress = new JProgressBar();
        // Zeigt Prozentwert auf Ladebalken an
        progress.setStringPainted(true);
        // Min- und Max-Wert für die Progressbar
        progress.setMinimum(minValue);
        progress.setMaximum(maxValue);

        JPanel proc = new JPanel();
        proc.setLayout(new GridLayout(1, 1, 0, 0));
        proc.add(progress);
        progress.setBorderPainted(true);
        progress.setBackground(new Color(240, 240, 240));
        counterlab = new JLabel("Files loaded: " + listenvektor.size(), JLabel.LEFT);
        counterlab.setFont(new Font("Arial", Font.PLAIN, 12));
        counterlab.setVerticalAlignment(JLabel.CENTER);
        counterlab.setPreferredSize(new Dimension(120, 25));
        JPanel panellll = new JPanel();
        panellll.setLayout(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.insets = new Insets(0, 0, 0, 0);
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.gridx = 0;
        c2.gridy = 0;
        c2.gridheight = 1;
        c2.weightx = 0;
        c2.weighty = 0;
        JPanel pannn = new JPanel();
        pannn.add(counterlab);
        pannn.setPreferredSize(new Dimension(120, 30));
        panellll.add(pannn, c2);
        c2.gridx = 1;
        c2.gridy = 0;
        c2.gridheight = 1;
        c2.weightx = 1;
        c2.weighty = 0;
        panellll.add(proc, c2);
        getContentPane().setLayout(new BorderLayout());
        gridbagpanel = new JPanel();
        gridbagpanel.setLayout(new GridBagLayout());
        // Kept as a field because drop() reuses these constraints to add the split pane back after
        // swapping in the preview list.
        c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 2, 5);
        c.fill = GridBagConstraints.BOTH;
        c.gridx = 0;
        c.gridy = 0;
        // The control column spans both rows; the split pane takes the top right cell and the
        // counter and progress row the bottom right.
        c.gridheight = 2;
        c.weightx = 0;
        c.weighty = 1;
        panel3.setPreferredSize(new Dimension(180, 500));
        gridbagpanel.add(panel3, c);
        c.gridx = 1;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 1;
        gridbagpanel.add(bo, c);
        c.gridx = 1;
        c.gridy = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.gridheight = 1;
        gridbagpanel.add(panellll, c);
        getContentPane().add(toolbar, BorderLayout.NORTH);
        getContentPane().add(gridbagpanel, BorderLayout.CENTER);
        this.addWindowListener(new CMeinWindowLauscher());
        // Both components get drop targets bound to this frame; the second assignment replaces
        // only the field, not the first target.
        dt = new DropTarget(bo, this);
        dt = new DropTarget(info, this);
    } // ende Konstruktor Touch5

    /**
     * Pushes a new snapshot. If steps were undone (pos below max), the redo range above pos is
     * dropped first, then the array is appended and pos and max both point at it.
     */
    public void undomanager(String arrs[]) {
        if (pos < max) {
            // Hier wird der Redo-Puffer gelöscht, indem die Indizes schrittweise nach max gelöscht werden:
            for (int i = -max; i < -pos; i++) {
                keller.removeElementAt(-i);
                logger.info("pop" + i);
            }
        }
        logger.info(arrs);
        // The array is stored as given; callers pass a copy of namen so later edits cannot change
        // history.
        keller.add(arrs); // Einfügen startet bei 0
        logger.info("---------------------Eingefügt");
        pos = keller.size() - 1;
        max = keller.size() - 1; // Weil size bei 1 beginnt zu zählen
    }

    /**
     * Steps back one snapshot and copies it into namen and the preview, all rows painted white; at
     * pos 0 nothing happens. Relies on the snapshot being at least namen.length long, which holds
     * because every load or deletion clears the stack and records a fresh baseline.
     */
    public void undo() {
        if (pos > 0) {
            pos--;
            String undosredos[] = (String[]) keller.elementAt(pos);
            for (int i = 0; i < namen.length; i++) {
                namen[i] = undosredos[i];
                farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
            }
        }
    }

    /**
     * Mirror of undo, moving forward while pos is below max.
     */
    public void redo() {
        if (pos < max) {
            pos++;
            String undosredos[] = (String[]) keller.elementAt(pos);
            for (int i = 0; i < namen.length; i++) {
                namen[i] = undosredos[i];
                farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
            }
        }
    }

    /**
     * Empties history; callers then usually push a new baseline so undo has a first state to
     * return to.
     */
    public void clearundomanager() {
        keller.clear();
        pos = 0;
        max = 0;
    }

    /**
     * Routes the toolbar's undo, redo and remove buttons, all refused while nachgo is 1.
     */
    class ActionListenerX implements ActionListener {

        public void actionPerformed(ActionEvent akteX) {
            String label = akteX.getActionCommand();
            if (nachgo == 1) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                if (label.equals("undo")) {
                    undo();
                }
                if (label.equals("redo")) {
                    redo();
                }
                if (label.equals("rem")) {
                    deleteSelectedValueInList();
                }
            }
        }
    }

    /**
     * STOP only raises abbruch; the running worker notices it after its current file and stops. In
     * the Simple tab CLEAR is re-enabled at once, and RELOAD too unless tag data was read into
     * names since the last clear.
     */
    class EmergencyListener implements ActionListener {

        public void actionPerformed(ActionEvent aktekeX) {
            String label = aktekeX.getActionCommand();
            // wird nach klick auf emergency Button auf 1 gesetzt
            if (label.equals("STOP")) {
                abbruch = 1;
                logger.info(abbruch);
                if (umschalter == 1 && switchnurid == 0) {
                    button99.setEnabled(true);
                    buttonRELOAD.setEnabled(true);
                }
                if (umschalter == 1 && switchnurid == 1) {
                    button99.setEnabled(true);
                }
            }

        }
    }
    /**
     * Gives the three panels press feedback: a press sets u_farbe to the brighter shade, a release
     * or exit restores the base colour, and the frame is repainted either way.
     */
    MouseListener mausi = new MouseAdapter() {

        Object obj;

        public void mousePressed(MouseEvent damouse) {
            obj = damouse.getSource();
            if (obj == buttonRELOAD) {
                buttonRELOAD.u_farbe = dg;
            }
            if (obj == buttonEXE) {
                buttonEXE.u_farbe = dr;
            }
            if (obj == button99) {
                button99.u_farbe = db;
            }
            repaint();
        }

        public void mouseReleased(MouseEvent damouse) {
            obj = damouse.getSource();
            if (obj == buttonRELOAD) {
                buttonRELOAD.u_farbe = g;
            }
            if (obj == buttonEXE) {
                buttonEXE.u_farbe = r;
            }
            if (obj == button99) {
                button99.u_farbe = b;
            }
            repaint();
        }

        public void mouseExited(MouseEvent damouse) {
            obj = damouse.getSource();
            if (obj == buttonRELOAD) {
                buttonRELOAD.u_farbe = g;
            }
            if (obj == buttonEXE) {
                buttonEXE.u_farbe = r;
            }
            if (obj == button99) {
                button99.u_farbe = b;
            }
            repaint();
        }
    };

    // Listener für den Reiterwechsel
    class Changelist implements ChangeListener {

        /**
         * Switches mode by tab index. Tab 0 enables the edit tools, restores the popup listener
         * and reselects View Filenames; tab 1 disables them, clears history and removes the popup
         * listener. With files loaded, namen is then reset to the original names from
         * listenvektor, so unapplied edits are lost on every switch.
         */
        public void stateChanged(ChangeEvent evt) {
            JTabbedPane tehpane = (JTabbedPane) evt.getSource();
            int index = tehpane.getSelectedIndex();
            if (index == 0) { // wenn tab 0 ausgewählt ist
                umschalter = 1;
                logger.info("Umschalter = " + umschalter);
                // aktiviert die Buttons
                buttonEXE.setEnabled(true);
                buttonRES.setEnabled(true);
                undo.setEnabled(true);
                redo.setEnabled(true);
                rem.setEnabled(true);
                dateiliste2.addMouseListener(Maus2);
                rb111.setSelected(true);
                // mp3Listener never reads its event argument, so passing the field simply reruns
                // it to repaint the preview.
                mp3Listener.itemStateChanged(mpe);
            } else { // wenn tab 1 ausgewählt ist 
                umschalter = 2;
                logger.info("Umschalter = " + umschalter);
                // deaktiviert tab0 rückgängig und redo buttons, entfernt mouse listener
                buttonEXE.setEnabled(false);
                buttonRES.setEnabled(false);
                undo.setEnabled(false);
                redo.setEnabled(false);
                rem.setEnabled(false);
                clearundomanager();
                dateiliste2.removeMouseListener(Maus2);
            }
            // Namen werden bei jedem Reiterwechsel zurückgesetzt, sofern Dateien geladen sind
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    namen[i] = listenvektor.get(i).toString();
                    farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
                }
            } else {
                // Without files there is nothing to reset, and the Simple-tab baseline below is
                // skipped.
                return;
            }
            if (index == 0) {
                dateiliste2.clearSelection();
                // resetter reruns the enabled cleanups over the restored names before the new
                // baseline is recorded.
                resetter();
                buttonEXE.setEnabled(true);
                if (umschalter == 1) {
                    clearundomanager();
                    // clone gives history its own array, so later edits to namen leave the stored
                    // baseline unchanged.
                    String endlich[] = namen.clone();
                    System.arraycopy(namen, 0, endlich, 0, namen.length);
                    undomanager(endlich);
                }
            }
        }
    }
    /**
     * These checkboxes are read where they matter: item2a at the end of a run, item2c on each
     * drop.
     */
    ItemListener optionlistener = new ItemListener() {

        public void itemStateChanged(ItemEvent fe) {
            item2a.isSelected();
            item2c.isSelected();
        }
    };
    /**
     * On the first check it builds one mouse listener and adds it to each listed control; later
     * checks only re-enable the ToolTipManager because ml is kept. Unchecking disables the shared
     * ToolTipManager, which hides every tooltip in the application.
     */
    ItemListener helperlistener = new ItemListener() {

        public void itemStateChanged(ItemEvent help) {
            if (helper.isSelected()) {
                ToolTipManager.sharedInstance().setEnabled(true);
                // Tooltips appear after 300 ms and stay up to 30 seconds, long enough to read the
                // longer help texts.
                ToolTipManager.sharedInstance().setInitialDelay(300);
                ToolTipManager.sharedInstance().setDismissDelay(30000);
                if (ml != null) {
                    return; // Listener sind schon angemeldet
                }
                ml = new MouseAdapter() {

                    // Each control's tooltip text is set when the mouse enters it, before the
                    // ToolTipManager shows it.
                    public void mouseEntered(MouseEvent e) {
                        Object obj;
                        obj = e.getSource();
                        if (obj == emergency) {
                            emergency.setToolTipText("" + "<HTML>" + "<font color='000000'>" + "This option will CANCEL following processes:" + "<br>" + "- Equalizing Tags" + "<br>" + "- Retrieving Taginformation" + "<br>" + "- Any action, after pressing 'Go!'" + "<br><br>" + "<u>In order to continue working after a cancelling process you MUST follow these rules:</u>" + "<br>" + "In 'Simple' mode press RELOAD (or CLEAR the filelist)" + "<br>" + "In 'ID3' mode, simply switch to another radiobutton and back");
                        }
                        if (obj == rem) {
                            rem.setToolTipText("" + "<HTML>" + "Remove selected files from list.");
                        }
                        if (obj == undo) {
                            undo.setToolTipText("" + "<HTML>" + "<font color='000000'>" + "Undo");
                        }
                        if (obj == redo) {
                            redo.setToolTipText("" + "<HTML>" + "<font color='000000'>" + "Redo");
                        }
                        if (obj == item2a) {
                            item2a.setToolTipText("" + "<HTML>" + "Immediately reloads all changed files after pressing \"Go!\"" + "<br>" + "You may want to deactivate this option, in case you want to inspect certain files," + "<br>" + "which were marked with a different background color (e.g. double files)" + "<br>");
                        }
                        if (obj == deltags) {
                            deltags.setToolTipText("" + "<HTML>" + "This function will COMPLETELY remove the ID3 version being selected," + "<br>" + "including all contents in it. You may want to remove the older version ID3v1.");
                        }
                        if (obj == tag1renamer) {
                            tag1renamer.setToolTipText("" + "<HTML>" + "Tries to read ARTIST and TITLE from MP3-Tag ID3v1 and use it" + "<br>" + "on the filename according to the pattern [Artist] - [Title].<br>" + "If ID3v1 does not exist or any of the Artist/Title fields is empty, the filename" + "<br>" + "will NOT be changed!" + "<br><br>" + "Beware also, that ID3v1 can only contain a limited number of characters and" + "<br>" + "your new filename may end up incomplete!");
                        }
                        if (obj == tag2renamer) {
                            tag2renamer.setToolTipText("" + "<HTML>" + "Tries to read ARTIST and TITLE from MP3-Tag ID3v2 and use it" + "<br>" + "on the filename according to the pattern [Artist] - [Title].<br>" + "If ID3v2 does not exist or any of the Artist/Title fields is empty, the filename" + "<br>" + "will NOT be changed!");
                        }
                        if (obj == dashrenamer) {
                            dashrenamer.setToolTipText("" + "<HTML>" + "Depending on the SPLITPOINT being selected this function splits" + "<br>" + "the filename into a number of parts separated by each dash being found " + "and connects these parts again according to " + "<br>" + "the pattern [Artist] - [Title]. The main target is to achieve a filename with only ONE dash surrounded by whitespaces!" + "<br><br>e.g.: Use of: \" - \": John Rhyse -Dapper - La -Borg &#8680; John Rhyse-Dapper - La-Borg" + "<br>e.g.: Use of: \"-\": John Rhyse -Dapper - La -Borg &#8680; John Rhyse - Dapper-La-Borg");
                        }
                        if (obj == item2c) {
                            item2c.setToolTipText("" + "<HTML>" + "This function will create a new filelist each time you drop any files.");
                        }
                        if (obj == item3a) {
                            item3a.setToolTipText("" + "<HTML>" + "Replaces all underscores with a single whitespace, including extraordinary cases."
                                    + "<br><br>e.g.: ____Artist____-_Title___.___mp3_ &#8680; Artist - Title.mp3");
                        }
                        if (obj == item3b) {
                            item3b.setToolTipText("" + "<HTML>" + "Replaces all whitespaces with a single whitespace, including extraordinary cases."
                                    + "<br><br>e.g.:     Artist    -  Title    .  mp3 &#8680; Artist - Title.mp3");
                        }
                        if (obj == item3c) {
                            item3c.setToolTipText("" + "<HTML>" + "Replaces all accent characters falsely used as quotes with quotes."
                                    + "<br><br>e.g.: Rock ´n` Roll.mp3 &#8680; Rock 'n' Roll.mp3");
                        }
                        if (obj == eins) { // lowerC
                            eins.setToolTipText("" + "<HTML>" + "Renames all characters of filename to LOWER case (including extension)."
                                    + "<br><br>e.g.: Artist - Title.mp3 &#8680; artist - title.mp3");
                        }
                        if (obj == zwo) { // upperC
                            zwo.setToolTipText("" + "<HTML>" + "Renames all characters of filename to UPPER case (including extension)."
                                    + "<br><br>e.g.: Artist - Title.mp3 &#8680; ARTIST - TITLE.MP3");
                        }
                        if (obj == drei) { // NumbersL
                            drei.setToolTipText("" + "<HTML>" + "Removes all numbers/characters at the beginning of a filename until it reaches an alphabetic letter."
                                    + "<br><br>e.g.: (01)-_Artist - Title.mp3 &#8680; Artist - Title.mp3");
                        }
                        if (obj == trimmer) { // Trimit
                            trimmer.setToolTipText("" + "<HTML>" + "Removes whitespaces at the beginning and end of a filename."
                                    + "<br><br>e.g.: [ Artist - Title.mp3 ] &#8680; [Artist - Title.mp3]");
                        }
                        if (obj == vier) { // -
                            vier.setToolTipText("" + "<HTML>" + "Adds a whitespace on the left and right side of each dash."
                                    + "<br><br>e.g.: Artist-Title.mp3 &#8680; Artist - Title.mp3"
                                    + "<br><br>Hint: Use in combination with 'Redash' to create a pattern like 'Artist - Title'.");
                        }
                        if (obj == rb2) {
                            rb2.setToolTipText("" + "<HTML>" + "This function will FLAG all filenames that are double/triple/+ at the beginning with underscores."
                                    + "<br>The amount of underscores depends on the number of files with the same filename."
                                    + "<br><br>e.g.: you want to rename 2 files to 'seabound - hooked.mp3':"
                                    + "<br>51-Seabound - Hooked.mp3 &#8680; will be renamed to: seabound - hooked.mp3"
                                    + "<br>05-Seabound_-_Hooked.mp3 &#8680; will be renamed to: _seabound - hooked.mp3");
                        }
                        if (obj == rb1) {
                            rb1.setToolTipText("" + "<HTML>" + "This function will SKIP the renaming action on each file that is double/triple/+."
                                    + "<br><br>e.g.: you want to rename 2 files to 'seabound - hooked.mp3':"
                                    + "<br>51-Seabound - Hooked.mp3 &#8680; will be renamed to: seabound - hooked.mp3"
                                    + "<br>05-Seabound_-_Hooked.mp3 &#8680; will remain: 05-Seabound_-_Hooked.mp3");
                        }
                        if (obj == button1) { // L
                            button1.setToolTipText("" + "<HTML>" + "Deletes an amount of characters from the LEFT side of the filename."
                                    + "<br><br>e.g.: Cd1_Artist - Title.mp3 &#8680; Artist - Title.mp3");
                        }
                        if (obj == button111) { // R
                            button111.setToolTipText("" + "<HTML>" + "Deletes an amount of characters from the RIGHT side of the filename" + "<br>" + "starting from the 4th position of its end (extension)."
                                    + "<br><br>e.g.: Artist - Title_by_3vilH4x0r.mp3 &#8680; Artist - Title.mp3");
                        }
                        if (obj == cbx1) { // Combobox Vorsatzdeleter
                            cbx1.setToolTipText("" + "<HTML>" + "Determines amount of charactes deleted from the left or right side.");
                        }
                        if (obj == deli1) { // " - "
                            deli1.setToolTipText("" + "<HTML>" + "Dash with whitespaces as SPLITPOINT between ARTIST and TITLE. Always uses the FIRST \" - \" being found!"
                                    + "<br>Important when using 'Swap Name' or 'Filename > Tags'."
                                    + "<br><br>e.g.: Akon feat. Ray-Jay - The Reckoning.mp3"
                                    + "<br>&#8680; Artist will be: Akon feat. Ray-Jay"
                                    + "<br>&#8680; Title will be: The Reckoning'");
                        }
                        if (obj == deli2) { // "-"
                            deli2.setToolTipText("" + "<HTML>" + "Pure dash as SPLITPOINT between ARTIST and TITLE. Always uses the FIRST \"-\" being found!"
                                    + "<br>Important when using 'Swap Name' or 'Filename > Tags'."
                                    + "<br><br>BEWARE: Akon feat. Ray-Jay - The Reckoning"
                                    + "<br>&#8680; Artist will be: Akon feat. Ray"
                                    + "<br>&#8680; Title will be: Jay-The Reckoning"
                                    + "<br><br>Hint: for safe use, make sure there is only one dash within a filename");
                        }
                        if (obj == button4) { // Swappnamer
                            button4.setToolTipText("" + "<HTML>" + "Swaps ARTIST and TITLE determined by SPLITPOINT."
                                    + "<br><br>e.g.: Ooops - Britney Spears.mp3 &#8680; Britney Spears - Ooops.mp3");
                        }
                        if (obj == artistfield) { // artistfield
                            artistfield.setToolTipText("" + "<HTML>" + "Adds typed TEXT to the beginning of each filename and adds a \" - \" behind it."
                                    + "<br><br>e.g.: Bounce.mp3 &#8680; Bon Jovi - Bounce.mp3"
                                    + "<br><br>Hint: use when you have lots of files by the same artist but filenames only includes title.");
                        }
                        if (obj == artistprev) { // artistprev
                            artistprev.setToolTipText("" + "<HTML>" + "Shows preview of new filename.");
                        }
                        if (obj == clearsel) { // clearsel
                            clearsel.setToolTipText("" + "<HTML>" + "This Button clears the selections in the filelist."
                                    + "<br><br>Actions taken on the list, where files are selected, will be applied to the selected files ONLY!"
                                    + "<br>Actions taken on the list, where NO files are selected, will be applied to ALL files!");
                        }
                        if (obj == rb111) { // rb111
                            rb111.setToolTipText("" + "<HTML>" + "View filenames in their original state (without underscores etc. being removed).");
                        }
                        if (obj == rb222) {
                            rb222.setToolTipText("" + "<HTML>" + "This function tries to create an ARTIST and TITLE tag out of the filename and tags ID3v1/v2."
                                    + "<br>" + "It heavily depends on the SPLITPOINT being set; you MUST(!) style the filename before using this option,"
                                    + "<br>" + "or else you will receive wrong results. A correct style can be achieved with the option \"Redash\"."
                                    + "<br>- Existing Artist/Title tags will be overwritten; no other tags, however, will be changed. "
                                    + "<br>- Beware that ID3v1 can only contain a limited number of characters. Therefore it is recommended to use ID3v2 only!"
                                    + "<br><br>e.g.: filename is 'Evils Toy - Angels Only.mp3'"
                                    + "<br>&#8680; Artist-Tag will be: Evils Toy"
                                    + "<br>&#8680; Title-Tag will be: Angels Only");
                        }
                        if (obj == rb333) {
                            rb333.setToolTipText("" + "<HTML>" + "This function tries to read ARTIST and TITLE from ID3v1."
                                    + "<br><br>Artist-Tag is: Waterboys"
                                    + "<br>Title-Tag is: Whole of the Moon"
                                    + "<br>&#8680; Output will be: [Waterboys] - [Whole of the Moon]");
                        }
                        if (obj == rb444) {
                            rb444.setToolTipText("" + "<HTML>" + "This function tries to read ARTIST and TITLE from ID3v2."
                                    + "<br><br>Artist-Tag is: Waterboys"
                                    + "<br>Title-Tag is: Whole of the Moon"
                                    + "<br>&#8680; Output will be: [Waterboys] - [Whole of the Moon]");
                        }
                        if (obj == button10) { // Tag-Compare
                            button10.setToolTipText("" + "<HTML>" + "This function compares ARTIST and TITLE from both ID3v1 and ID3v2 and tries to equalize them."
                                    + "<br>If both Tag-fields in both ID3v1 and ID3v2 are incomplete by means that either"
                                    + "<br>ARTIST or TITLE is missing or empty in both, no Tag-changes will be performed!"
                                    + "<br>Function will always try to use ID3v2 tags as the first base."
                                    + "<br><br><font color='ff0000'>BEWARE that this is the only function that will not show a preview but perform the action instantly!</font>");
                        }
                        if (obj == button99) {
                            button99.setToolTipText("" + "<HTML>" + "CLEAR cache and filelist."
                                    + "<br>You MUST use 'RELOAD' or 'CLEAR' in order to continue working after a 'Go!'."
                                    + "");
                        }
                        if (obj == buttonRES) {
                            buttonRES.setToolTipText("" + "<HTML>" + "<font color='000000'>" + "Reset ALL filenames or" + "<br>" + "Reset SELECTED filenames only!");
                        }
                        if (obj == buttonEXE) {
                            buttonEXE.setToolTipText("" + "<HTML>" + "<font color='000000'>" + "This button - in the end - writes all changes to the filename or tags!" + "<br>" + "Unless this button is pressed, the preview window will safely show the result of your actions" + "<br>" + "taken on the files without the original files being changed!");
                        }
                        if (obj == buttonRELOAD) {
                            buttonRELOAD.setToolTipText("" + "<HTML>" + "<font color='000000'>" + "RELOAD all changed files." + "<br>" + "You MUST use 'RELOAD' or 'CLEAR' in order to continue working after a 'Go!'.");
                        }
                    }

                    public void mouseExited(MouseEvent e) {
                    }
                };
                // The same listener instance goes on each control below; since ml is kept
                // afterwards, this block runs once per session.
                emergency.addMouseListener(ml);
                rem.addMouseListener(ml);
                undo.addMouseListener(ml);
                redo.addMouseListener(ml);
                item2a.addMouseListener(ml);
                deltags.addMouseListener(ml);
                tag1renamer.addMouseListener(ml);
                tag2renamer.addMouseListener(ml);
                dashrenamer.addMouseListener(ml);
                item2c.addMouseListener(ml);
                rb1.addMouseListener(ml);
                rb2.addMouseListener(ml);
                eins.addMouseListener(ml);
                zwo.addMouseListener(ml);
                drei.addMouseListener(ml);
                vier.addMouseListener(ml);
                trimmer.addMouseListener(ml);
                item3a.addMouseListener(ml);
                item3b.addMouseListener(ml);
                item3c.addMouseListener(ml);
                button1.addMouseListener(ml);
                button111.addMouseListener(ml);
                cbx1.addMouseListener(ml);
                deli1.addMouseListener(ml);
                deli2.addMouseListener(ml);
                button4.addMouseListener(ml);
                artistfield.addMouseListener(ml);
                artistprev.addMouseListener(ml);
                clearsel.addMouseListener(ml);
                rb111.addMouseListener(ml);
                rb222.addMouseListener(ml);
                rb333.addMouseListener(ml);
                rb444.addMouseListener(ml);
                button10.addMouseListener(ml);
                button99.addMouseListener(ml);
                buttonRES.addMouseListener(ml);
                buttonEXE.addMouseListener(ml);
                buttonRELOAD.addMouseListener(ml);
            } else {
                // Unchecking leaves the listener attached and the texts set; only the shared
                // manager is switched off.
                ToolTipManager.sharedInstance().setEnabled(false);
            }
        }
    };
    /**
     * Applies the enabled cleanups in a fixed order, underscores, whitespace, quotes, then always
     * trims around the extension, to all names or only the selected ones. E.g.
     * '05-Seabound_-_Hooked.mp3' becomes '05-Seabound - Hooked.mp3'. Unchecking a box reruns the
     * others but cannot bring back characters already replaced. Loads, reloads, resets and tag
     * reads also call it directly.
     */
    ItemListener listener123 = new ItemListener() {

        public void itemStateChanged(ItemEvent einszwodrei) {
            // Wenn noch keine Files geladen wurden.
            if (files == null) {
                return;
            }

            Object[] selected22 = dateiliste2.getSelectedValues();
            int anzahlmarkierte22 = dateiliste2.getSelectedValues().length;
            if (anzahlmarkierte22 == 0) { // Alle Listenitems wählen...
                for (int i = 0; i < listenvektor.size(); i++) { // For each item in the list
                    if (item3a.isSelected()) { // for removing underscores
                        namen[i] = underscores(namen[i]);
                    }
                    if (item3b.isSelected()) { // for removing doubled whitespaces
                        namen[i] = whitespaces(namen[i]);
                    }
                    if (item3c.isSelected()) { // for replacing quotes
                        namen[i] = quotes(namen[i]);
                    }
                    namen[i] = trimit(namen[i]); // Always trimmed
                    farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
                }
            } else {
                // Wenn vorher was markiert wurde
                for (int i = 0; i < selected22.length; i++) {
                    // The row comes from indexOf on the model, so the preview item and namen are
                    // updated at the same index.
                    int pos22 = farbmodel.indexOf(selected22[i]);
                    if (item3a.isSelected()) { // for removing underscores
                        namen[pos22] = underscores(namen[pos22]);
                    }
                    if (item3b.isSelected()) { // for removing doubled whitespaces
                        namen[pos22] = whitespaces(namen[pos22]);
                    }
                    if (item3c.isSelected()) { // for replacing quotes
                        namen[pos22] = quotes(namen[pos22]);
                    }
                    namen[pos22] = trimit(namen[pos22]); // Always trimmed
                    farbmodel.setElementAt(new ListItem(col1, namen[pos22]), pos22);
                }
                String endlich[] = namen.clone();
                System.arraycopy(namen, 0, endlich, 0, namen.length);
                undomanager(endlich);
            }
        }
    };

    /**
     * Replaces names with 'artist - title.mp3' read from the ID3v1 or ID3v2 tags. Without a
     * selection the whole list is read on a background thread with STOP enabled and the other
     * controls locked; with a selection only those rows are read, directly in the handler.
     */
    class FunctionListener2 implements ActionListener {

        public void actionPerformed(ActionEvent gex) {
            label = gex.getActionCommand();
            if (files == null) {
                return;
            }
            if (nachgo == 1) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                Object[] selected2 = dateiliste2.getSelectedValues();
                int anzahlmarkierte = dateiliste2.getSelectedValues().length;
                // Reallocated on every call, sized to the current file count.
                namemp3 = new String[files.length];

                if (anzahlmarkierte == 0) { // Alle Listenitems wählen...
                    if (label.equals("ID3v1")) {
                        threadit2 = files.length;
                        progress.setIndeterminate(true);
                        progress.setString("Retrieving Tag-Information...");
                        emergency.setEnabled(true); // STOP-Button aktivieren
                        disableRBs();
                        disablebutts();
                        // Marks that tag data was read, which limits what STOP re-enables.
                        switchnurid = 1;
                        Thread runner2 = new Thread() {

                            public void run() {
                                for (int q = 0; q < threadit2; q++) {
                                    // Fehler ignorieren und weiterarbeiten
                                    try {
                                        namemp3[q] = tag1tofilename(files[q]);
                                        // Prüft, ob Artist und Title vorhanden sind
                                        Scanner scanner = new Scanner(namemp3[q]).useDelimiter(" - ");
                                        scanner.next();
                                        scanner.next();
                                        namemp3[q] = namemp3[q] + ".mp3";
                                        namen[q] = namemp3[q];
                                    } catch (Exception e) {
                                    }
                                    // Rerunning the cleanup after each file refreshes the preview
                                    // and applies the enabled cleanups to the new name.
                                    listener123.itemStateChanged(einszwodrei);
                                    progress.setString("Retrieving Tag-Information..." + q);
                                    if (abbruch == 1) {
                                        break; // Unterbricht Extraction, bei Klick auf Emergency
                                    }
                                }
                                // Whether finished or stopped, the result becomes one undo step
                                // and the locked controls are released.
                                String endlich[] = namen.clone();
                                System.arraycopy(namen, 0, endlich, 0, namen.length);
                                undomanager(endlich);
                                emergency.setEnabled(false); // Kill Button wird hier deaktiviert
                                abbruch = 0;
                                logger.info("Letzter Wert von abbruch = " + abbruch);
                                progress.setString(null); // Zeigt wieder den Prozentwert
                                progress.setIndeterminate(false);
                                enableRBs();
                                enablebutts();
                            }
                        };
                        runner2.start();
                    }
                    // Same as the ID3v1 path, but tag2tofilename treats a null artist or title as
                    // missing instead of an empty one.
                    if (label.equals("ID3v2")) {
                        threadit2 = files.length;
                        progress.setIndeterminate(true);
                        progress.setString("Retrieving Tag-Information...");
                        emergency.setEnabled(true);
                        disableRBs();
                        disablebutts();
                        switchnurid = 1;
                        Thread runner2 = new Thread() {

                            public void run() {
                                for (int q = 0; q < threadit2; q++) {
                                    try {
                                        namemp3[q] = tag2tofilename(files[q]);
                                        // Prüft, ob Artist und Title vorhanden sind
                                        Scanner scanner = new Scanner(namemp3[q]).useDelimiter(" - ");
                                        scanner.next();
                                        scanner.next();
                                        namemp3[q] = namemp3[q] + ".mp3";
                                        namen[q] = namemp3[q];
                                    } catch (Exception e) {
                                    }
                                    listener123.itemStateChanged(einszwodrei);
                                    progress.setString("Retrieving Tag-Information..." + q);
                                    if (abbruch == 1) {
                                        break; //Unterbricht Extraction, bei Klick auf Emergency
                                    }
                                }
                                String endlich[] = namen.clone();
                                System.arraycopy(namen, 0, endlich, 0, namen.length);
                                undomanager(endlich);
                                emergency.setEnabled(false); // Kill Button wird hier deaktiviert
                                abbruch = 0;
                                logger.info("Letzter Wert von abbruch = " + abbruch);
                                progress.setString(null); // Zeigt wieder den Prozentwert
                                progress.setIndeterminate(false);
                                enableRBs();
                                enablebutts();
                            }
                        };
                        runner2.start();
                    }

                } else {
                    // Wenn vorher was markiert wurde
                    for (int i = 0; i < selected2.length; i++) {
                        // Each selected item is mapped to its row and read in turn before the
                        // handler returns.
                        pos3 = farbmodel.indexOf(selected2[i]);
                        if (label.equals("ID3v1")) {
                            try {
                                namemp3[pos3] = tag1tofilename(files[pos3]);
                                Scanner scanner = new Scanner(namemp3[pos3]).useDelimiter(" - ");
                                scanner.next();
                                scanner.next();
                                namemp3[pos3] = namemp3[pos3] + ".mp3";
                                namen[pos3] = namemp3[pos3];
                                // Only rows whose read succeeded are repainted; failures keep
                                // their previous name.
                                farbmodel.setElementAt(new ListItem(col1, namen[pos3]), pos3);
                            } catch (Exception e) {
                            }
                        }
                        if (label.equals("ID3v2")) {
                            try {
                                namemp3[pos3] = tag2tofilename(files[pos3]);
                                Scanner scanner = new Scanner(namemp3[pos3]).useDelimiter(" - ");
                                scanner.next();
                                scanner.next();
                                namemp3[pos3] = namemp3[pos3] + ".mp3";
                                namen[pos3] = namemp3[pos3];
                                farbmodel.setElementAt(new ListItem(col1, namen[pos3]), pos3);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // One cleanup pass after all reads, then one undo step for the whole batch.
                    listener123.itemStateChanged(einszwodrei);
                    // Datenvektor für redo/undo sichern
                    String endlich[] = namen.clone();
                    System.arraycopy(namen, 0, endlich, 0, namen.length);
                    undomanager(endlich);
                }

            }

        }
    }

    // determiniere die Buchstaben
    class FunctionListener implements ActionListener {

        /**
         * Applies one string transform, chosen by the action command, to every name when nothing
         * is selected or else to the selected rows only, mirrors each result into the preview and
         * records the full namen array as one undo step.
         */
        public void actionPerformed(ActionEvent fev) {
            label = fev.getActionCommand();
            if (files == null) {
                return;
            }

            if (nachgo == 1) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
            } else {


                Object[] selected2 = dateiliste2.getSelectedValues();
                int anzahlmarkierte = dateiliste2.getSelectedValues().length;

                if (anzahlmarkierte == 0) { // Alle Listenitems wählen...

                    // Bounded by listenvektor's size, which equals namen.length because both are
                    // rebuilt together on load, reload and delete.
                    for (int i = 0; i < listenvektor.size(); i++) { // For each item in the list
                        if (label.equals("lowerC")) {
                            namen[i] = lowerCase(namen[i]);
                        }
                        if (label.equals("upperC")) {
                            namen[i] = upperCase(namen[i]);
                        }
                        if (label.equals("Number")) {
                            namen[i] = numbers(namen[i]);
                        }
                        if (label.equals("Trimmer")) {
                            namen[i] = trimit(namen[i]);
                        }
                        if (label.equals("\"-\" to \" - \"")) {
                            namen[i] = dashes(namen[i]);
                        }
                        if (label.equals("R")) {
                            namen[i] = delright(namen[i]);
                        }
                        if (label.equals("L")) {
                            namen[i] = delleft(namen[i]);
                        }
                        if (label.equals("Redash")) {
                            namen[i] = redash(namen[i]);
                        }
                        if (label.equals("Swap")) {
                            namen[i] = swap(namen[i]);
                        }
                        if (label.equals("preview")) {
                            namen[i] = setartist(namen[i]);
                        }
                        farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
                    }
                    String endlich[] = namen.clone();
                    System.arraycopy(namen, 0, endlich, 0, namen.length);
                    undomanager(endlich);
                } else {
                    // Wenn vorher was markiert wurde
                    for (int i = 0; i < selected2.length; i++) {
                        // Selected items map back to rows through indexOf, so the transform hits
                        // the same index in namen and the model.
                        int pos2 = farbmodel.indexOf(selected2[i]);
                        if (label.equals("lowerC")) {
                            namen[pos2] = lowerCase(namen[pos2]);
                        }
                        if (label.equals("upperC")) {
                            namen[pos2] = upperCase(namen[pos2]);
                        }
                        if (label.equals("Number")) {
                            namen[pos2] = numbers(namen[pos2]);
                        }
                        if (label.equals("Trimmer")) {
                            namen[pos2] = trimit(namen[pos2]);
                        }
                        if (label.equals("\"-\" to \" - \"")) {
                            namen[pos2] = dashes(namen[pos2]);
                        }
                        if (label.equals("R")) {
                            namen[pos2] = delright(namen[pos2]);
                        }
                        if (label.equals("L")) {
                            namen[pos2] = delleft(namen[pos2]);
                        }
                        if (label.equals("Redash")) {
                            namen[pos2] = redash(namen[pos2]);
                        }
                        if (label.equals("Swap")) {
                            namen[pos2] = swap(namen[pos2]);
                        }
                        if (label.equals("preview")) {
                            namen[pos2] = setartist(namen[pos2]);
                        }
                        farbmodel.setElementAt(new ListItem(col1, namen[pos2]), pos2);
                    }
                    String endlich[] = namen.clone();
                    System.arraycopy(namen, 0, endlich, 0, namen.length);
                    undomanager(endlich);
                }

            }

        }
    }
    /**
     * The splitpoint takes effect when redash, swap or filenametotag next runs, since they read
     * deli1 and deli2 directly; this listener changes no state.
     */
    ItemListener deliListener = new ItemListener() {

        public void itemStateChanged(ItemEvent dL) {
            if (!deli1.isSelected()) {
                deli2.isSelected();
            }
        }
    };

    /**
     * Re-enables the ID3 controls and the tab locked for the current mode; the deltag and tag
     * checkboxes return only when their parent radio is selected, matching what mp3Listener would
     * set.
     */
    public void enableRBs() {
        if (umschalter == 1) {
            tabpane.setEnabledAt(1, true);
        } else {
            tabpane.setEnabledAt(0, true);
        }
        button10.setEnabled(true);
        deltags.setEnabled(true);
        rb444.setEnabled(true);
        rb333.setEnabled(true);
        rb222.setEnabled(true);
        rb111.setEnabled(true);
        if (deltags.isSelected()) {
            deltag1.setEnabled(true);
            deltag2.setEnabled(true);
        }
        if (rb222.isSelected()) {
            tag1.setEnabled(true);
            tag2.setEnabled(true);
        }
    }

    /**
     * Locks the other tab and the ID3 controls while a worker runs, so mode and tag choices cannot
     * change mid-run.
     */
    public void disableRBs() {
        if (umschalter == 1) {
            tabpane.setEnabledAt(1, false);
        } else {
            tabpane.setEnabledAt(0, false);
        }
        button10.setEnabled(false);
        deltags.setEnabled(false);
        rb444.setEnabled(false);
        rb333.setEnabled(false);
        rb222.setEnabled(false);
        rb111.setEnabled(false);
        if (deltags.isSelected()) {
            deltag1.setEnabled(false);
            deltag2.setEnabled(false);
        }
        if (rb222.isSelected()) {
            tag1.setEnabled(false);
            tag2.setEnabled(false);
        }
    }
    /**
     * Redraws the preview for the selected ID3 action and sets which tag checkboxes and run button
     * are usable. View Filenames shows namen, Delete Tags a placeholder, Filename to Tags the
     * original names split into artist and title, and the ID3v1 and ID3v2 views read tags on a
     * background thread. In the ID3 tab only deleting and filename-to-tags enable the run button.
     */
    ItemListener mp3Listener = new ItemListener() {

        public void itemStateChanged(ItemEvent mpe) {
            if (files == null) {
                return;
            }
            // New arrays per call; the RUN! worker later reads namemp3 for Filename to Tags, so
            // that preview must be built after the last load.
            namemp3 = new String[files.length];
            namemp3temp = new String[files.length];
            if (rb111.isSelected()) {
                progress.setValue(0);
                if (umschalter == 2) {
                    buttonEXE.setEnabled(false);
                }
                tag1.setEnabled(false);
                tag2.setEnabled(false);
                deltag1.setEnabled(false);
                deltag2.setEnabled(false);
                for (int i = 0; i < files.length; i++) {
                    farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
                }
            } else if (deltags.isSelected()) {
                progress.setValue(0);
                buttonEXE.setEnabled(true);
                tag1.setEnabled(false);
                tag2.setEnabled(false);
                deltag1.setEnabled(true);
                deltag2.setEnabled(true);
                for (int i = 0; i < files.length; i++) {
                    farbmodel.setElementAt(new ListItem(col1, "Will try to delete Tags here!"), i);
                }
            } else if (rb222.isSelected()) {
                progress.setValue(0);
                buttonEXE.setEnabled(true);
                tag1.setEnabled(true);
                tag2.setEnabled(true);
                deltag1.setEnabled(false);
                deltag2.setEnabled(false);
                for (int i = 0; i < files.length; i++) {
                    // Starts from the original name, not an edited one, and writes it back into
                    // namen.
                    namen[i] = listenvektor.get(i).toString();
                    // E.g. 'Evils Toy - Angels Only.mp3' gives 'Evils Toy - Angels Only', shown as
                    // [Evils Toy]   -   [Angels Only]; an error text has no ' - ', so the second
                    // next() throws and the row shows the message in orange.
                    namemp3[i] = filenametotag(namen[i]);
                    try {
                        Scanner scanner = new Scanner(namemp3[i]).useDelimiter(" - ");
                        String artist = scanner.next();
                        String title = scanner.next();
                        namemp3temp[i] = "[" + artist + "]   -   [" + title + "]";
                        farbmodel.setElementAt(new ListItem(col1, namemp3temp[i]), i);
                    } catch (Exception e) {
                        namemp3temp[i] = namemp3[i];
                        farbmodel.setElementAt(new ListItem(col4, namemp3temp[i]), i);
                    }
                }
            } else if (rb333.isSelected()) {
                progress.setValue(0);
                if (umschalter == 2) {
                    buttonEXE.setEnabled(false);
                }
                tag1.setEnabled(false);
                tag2.setEnabled(false);
                deltag1.setEnabled(false);
                deltag2.setEnabled(false);
                // Like the tag-to-filename reads, this view reads on a worker with the ID3
                // controls locked, but it leaves namen alone and fills only namemp3 and the
                // preview.
                threadit2 = files.length;
                progress.setIndeterminate(true);
                progress.setString("Retrieving Tag-Information...");
                emergency.setEnabled(true);
                disableRBs();
                Thread runner2 = new Thread() {

                    public void run() {
                        for (int q = 0; q < threadit2; q++) {
                            try {
                                namemp3[q] = tag1tofilename(files[q]);
                                Scanner scanner = new Scanner(namemp3[q]).useDelimiter(" - ");
                                String artist = scanner.next();
                                String title = scanner.next();
                                namemp3temp[q] = "[" + artist + "]   -   [" + title + "]";
                                // A tag result gets '.mp3' appended in namemp3; a failure shows
                                // the error text in orange and keeps the file's own name in
                                // namemp3.
                                namemp3[q] = namemp3[q] + ".mp3";
                                farbmodel.setElementAt(new ListItem(col1, namemp3temp[q]), q);
                            } catch (Exception e) {
                                namemp3temp[q] = namemp3[q];
                                namemp3[q] = files[q].getName();
                                farbmodel.setElementAt(new ListItem(col4, namemp3temp[q]), q);
                            }
                            progress.setString("Retrieving Tag-Information..." + q);
                            if (abbruch == 1) {
                                break; // Unterbricht Extraction, bei Klick auf Emergency
                            }
                        }
                        emergency.setEnabled(false); // Kill Button wird hier deaktiviert
                        abbruch = 0;
                        logger.info("Letzter Wert von abbruch = " + abbruch);
                        progress.setString(null); // Zeigt wieder den Prozentwert
                        progress.setIndeterminate(false);
                        enableRBs();
                    }
                };
                runner2.start();
            } else if (rb444.isSelected()) {
                // zeigt ID3v2
                progress.setValue(0);
                if (umschalter == 2) {
                    buttonEXE.setEnabled(false);
                }
                tag1.setEnabled(false);
                tag2.setEnabled(false);
                deltag1.setEnabled(false);
                deltag2.setEnabled(false);
                threadit2 = files.length;
                progress.setIndeterminate(true);
                progress.setString("Retrieving Tag-Information...");
                emergency.setEnabled(true);
                disableRBs();
                Thread runner2 = new Thread() {

                    public void run() {
                        for (int q = 0; q < threadit2; q++) {
                            try {
                                namemp3[q] = tag2tofilename(files[q]);
                                Scanner scanner = new Scanner(namemp3[q]).useDelimiter(" - ");
                                String artist = scanner.next();
                                String title = scanner.next();
                                namemp3temp[q] = "[" + artist + "]   -   [" + title + "]";
                                namemp3[q] = namemp3[q] + ".mp3";
                                farbmodel.setElementAt(new ListItem(col1, namemp3temp[q]), q);
                            } catch (Exception e) {
                                namemp3temp[q] = namemp3[q];
                                namemp3[q] = files[q].getName();
                                farbmodel.setElementAt(new ListItem(col4, namemp3temp[q]), q);
                            }
                            progress.setString("Retrieving Tag-Information..." + q);
                            if (abbruch == 1) {
                                break; // Unterbricht Extraction, bei Klick auf Emergency
                            }
                        }
                        emergency.setEnabled(false); // Kill Button wird hier deaktiviert
                        abbruch = 0;
                        logger.info("Letzter Wert von abbruch = " + abbruch);
                        progress.setString(null); // Zeigt wieder den Prozentwert
                        progress.setIndeterminate(false);
                        enableRBs();
                    }
                };
                runner2.start();
            } else {
                // No ID3 radio is selected: only the tag checkboxes are disabled and the preview
                // is left as it is.
                progress.setValue(0);
                tag1.setEnabled(false);
                tag2.setEnabled(false);
                deltag1.setEnabled(false);
                deltag2.setEnabled(false);
            }
        }
    };
    /**
     * rb1 and rb2 are read at rename time by the RUN! worker; this listener changes no state.
     */
    ItemListener ItemList = new ItemListener() {

        public void itemStateChanged(ItemEvent ie) {
            if (!rb1.isSelected()) {
                rb2.isSelected();
            }
        }
    };

    class Actlist3 implements ActionListener {

        /**
         * RESET restores original names from listenvektor for all rows or only the selected ones,
         * then resetter reruns the cleanups and the result is recorded as one undo step. With
         * nothing loaded it only resets the controls.
         */
        public void actionPerformed(ActionEvent actimel3) {
            label = actimel3.getActionCommand();

            // erfasst resetten, wenn garnichts in der liste steht
            if (files == null) {
                resetter();
            } else {
                // Wenn schon Files geladen sind, dann nimm das Folgende vor
                if (nachgo == 1) {
                    Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
                } else {

                    Object[] selwieder = dateiliste2.getSelectedValues();
                    int anzahlwieder = dateiliste2.getSelectedValues().length;
                    if (anzahlwieder == 0) { // Alle Listenitems wählen...
                        for (int i = 0; i < listenvektor.size(); i++) { // For each item in the list
                            if (label.equals("RESET")) {
                                namen[i] = listenvektor.get(i).toString();
                            }
                            farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
                        }
                        resetter();
                        String endlich[] = namen.clone();
                        System.arraycopy(namen, 0, endlich, 0, namen.length);
                        undomanager(endlich);
                    } else {
                        for (int i = 0; i < selwieder.length; i++) {
                            int pos2 = farbmodel.indexOf(selwieder[i]);

                            if (label.equals("RESET")) {
                                namen[pos2] = listenvektor.get(pos2).toString();
                            }

                            farbmodel.setElementAt(new ListItem(col1, namen[pos2]), pos2);
                        }
                        resetter();
                        String endlich[] = namen.clone();
                        System.arraycopy(namen, 0, endlich, 0, namen.length);
                        undomanager(endlich);
                    }
                }
            }
        }
    }

    class Actlist4 implements ActionListener {

        /**
         * Starts the worker behind the run and equalize buttons. It loops once per file and hands
         * each file to the event thread with invokeAndWait, so list updates happen there and files
         * are handled strictly in order through the shared index z. After a STOP the remaining
         * files go to files3 unchanged. At the end the controls are unlocked and, with Auto Reload
         * on and the bar full, the files are reloaded at once; otherwise RELOAD is enabled.
         */
        public void actionPerformed(ActionEvent actimel4) {
            label = actimel4.getActionCommand();
            // Every file is processed regardless of selection, so the selection is cleared to
            // match.
            dateiliste2.clearSelection();

            // With nothing loaded there is nothing to run; only history is dropped.
            if (files == null || files.length == 0) {
                clearundomanager();
                return;
            }
            // Both shared counters restart, so the first task handles file 0 and moves the bar to
            // 1.
            z = 0;
            counter = 1;

            // Local maxValue shadows the field; the bar's maximum becomes the file count, so with
            // 20 files each file adds 5 %.
            int maxValue = files.length;
            progress.setMaximum(maxValue);
            threadit = maxValue;
            emergency.setEnabled(true);
            disableRBs();
            // In the Simple tab every edit tool and the run, reload and clear panels stay locked
            // until the worker ends.
            if (umschalter == 1) {
                disablebutts();
                buttonEXE.setEnabled(false);
                buttonRELOAD.setEnabled(false);
                button99.setEnabled(false);
            }

            Thread runner = new Thread() {

                public void run() {
                    for (int i = 0; i < threadit; i++) {
                        Runnable runme = new Runnable() {

                            public void run() {
                                if (label.equals("Equalize Tags!")) {
                                    try {
                                        // Four cases by which tags exist: only ID3v1 copies artist
                                        // and title into a new ID3v2.3 tag; only ID3v2 copies them
                                        // into a new ID3v1.0 tag; neither skips the file; both
                                        // keeps equal values, else copies from ID3v2 when it has
                                        // both fields, else from ID3v1 when its fields are
                                        // non-empty. sync writes each change to the file.
                                        MediaFile media = new MP3File(files[z]);
                                        ID3V1Tag id3v1 = media.getID3V1Tag();
                                        ID3V2Tag id3v2 = media.getID3V2Tag();
                                        //Erster Teil, keine ID3v2
                                        if (id3v1 != null && id3v2 == null) {
                                            if (!id3v1.getArtist().contentEquals("") && !id3v1.getTitle().contentEquals("")) {
                                                ID3V2_3_0Tag id3v2_n = new ID3V2_3_0Tag();
                                                id3v2_n.setArtist(id3v1.getArtist());
                                                id3v2_n.setTitle(id3v1.getTitle());
                                                media.setID3Tag(id3v2_n);
                                                media.sync();
                                                farbmodel.setElementAt(new ListItem(col1, "ID3v1 = ID3v2"), z);
                                            } else {
                                                farbmodel.setElementAt(new ListItem(col1, "ARTIST and/or TITLE field of ID3v1 is empty. File skipped!"), z);
                                            }
                                            // Zweiter Teil, keine ID3v1
                                        } else if (id3v1 == null && id3v2 != null) {
                                            if (id3v2.getArtist() != null && id3v2.getTitle() != null) { // null in tags
                                                ID3V1_0Tag id3v1_n = new ID3V1_0Tag();
                                                id3v1_n.setArtist(id3v2.getArtist());
                                                id3v1_n.setTitle(id3v2.getTitle());
                                                media.setID3Tag(id3v1_n);
                                                media.sync();
                                                farbmodel.setElementAt(new ListItem(col1, "ID3v1 = ID3v2"), z);
                                            } else {
                                                farbmodel.setElementAt(new ListItem(col1, "ARTIST and/or TITLE field of ID3v2 is empty. File skipped!"), z);
                                            }
                                            // Dritter Teil, keine ID3v1 und ID3v2
                                        } else if (id3v1 == null && id3v2 == null) {
                                            farbmodel.setElementAt(new ListItem(col3, "No ID3 version activated! Do 'Filename > Tag' first!"), z);
                                            // Vierter Teil, ID3v1 und ID3v2 vorhanden
                                        } else if (id3v2 != null && id3v1 != null) {
                                            if (id3v1.getArtist().equals(id3v2.getArtist()) && id3v1.getTitle().equals(id3v2.getTitle())) {
                                                farbmodel.setElementAt(new ListItem(col1, "ID3v1 = ID3v2"), z);
                                            } else if (id3v2.getArtist() != null && id3v2.getTitle() != null) { // null in tags
                                                id3v1.setArtist(id3v2.getArtist());
                                                id3v1.setTitle(id3v2.getTitle());
                                                media.setID3Tag(id3v1);
                                                media.sync();
                                                farbmodel.setElementAt(new ListItem(col1, "ID3v1 = ID3v2"), z);
                                            } else if (!id3v1.getArtist().contentEquals("") && !id3v1.getTitle().contentEquals("")) {
                                                id3v2.setArtist(id3v1.getArtist());
                                                id3v2.setTitle(id3v1.getTitle());
                                                media.setID3Tag(id3v2);
                                                media.sync();
                                                farbmodel.setElementAt(new ListItem(col1, "ID3v1 = ID3v2"), z);
                                            } else {
                                                farbmodel.setElementAt(new ListItem(col1, "ARTIST and/or TITLE field of ID3v2 and/or ID3v1 are EMPTY! RETAG FIRST!"), z);
                                            }
                                            // Fehlertolerierung
                                        } else {
                                            farbmodel.setElementAt(new ListItem(col3, "Unknown Error: (Maybe Write Error) Please Send BugReport!"), z);
                                        }
                                    } catch (Exception e) {
                                        farbmodel.setElementAt(new ListItem(col3, "Error: No MP3-File!"), z);
                                    }

                                    // Equalizing never renames, so files3 keeps the same File and
                                    // a later reload shows the same names.
                                    files3[z] = files[z]; // IMMER Sicherdasen
                                }
                                if (label.equals("RUN!")) {
                                    // Target folder for a rename, the file's parent plus '/'; the
                                    // new name from namen is appended, so renames stay in the same
                                    // folder.
                                    String vz = files[z].getParent() + "/";

                                    // Das hier führt die Bearbeitung des ID3Tags durch
                                    if (deltags.isSelected()) {
                                        // With Delete Tags chosen, removes the selected tag
                                        // versions; a version that is absent is skipped, and the
                                        // row reports success whenever no exception occurs.
                                        try {
                                            MediaFile media = new MP3File(files[z]);
                                            ID3V1Tag id3v1 = media.getID3V1Tag();
                                            ID3V2Tag id3v2 = media.getID3V2Tag();
                                            // Beide selektiert
                                            if (deltag1.isSelected() && deltag2.isSelected()) {
                                                if (id3v1 != null) {
                                                    media.removeID3V1Tag();
                                                    media.sync();
                                                }
                                                if (id3v2 != null) {
                                                    media.removeID3V2Tag();
                                                    media.sync();
                                                }
                                                farbmodel.setElementAt(new ListItem(col1, "Successfully deleted: ID3v1/2!"), z);
                                                // Nur 1
                                            } else if (deltag1.isSelected() && !deltag2.isSelected()) {
                                                if (id3v1 != null) {
                                                    media.removeID3V1Tag();
                                                    media.sync();
                                                }
                                                farbmodel.setElementAt(new ListItem(col1, "Successfully deleted: ID3v1 ONLY!"), z);
                                                // ID3v2 only...
                                            } else if (!deltag1.isSelected() && deltag2.isSelected()) {
                                                if (id3v2 != null) {
                                                    media.removeID3V2Tag();
                                                    media.sync();
                                                }
                                                farbmodel.setElementAt(new ListItem(col1, "Successfully deleted: ID3v2 ONLY!"), z);
                                            } else {
                                                farbmodel.setElementAt(new ListItem(col5, "Please select ID3 version being deleted!"), z);
                                            }
                                        } catch (Exception e) {
                                            farbmodel.setElementAt(new ListItem(col3, "No MP3 File!"), z);
                                        }
                                        files3[z] = files[z]; // IMMER Sicherdasen
                                    } else if (rb222.isSelected()) {
                                        // Writes the artist and title that mp3Listener split from
                                        // the filename into namemp3. For each chosen version an
                                        // existing tag is updated and a missing one created as
                                        // ID3v1.0 or ID3v2.3; other fields of existing tags are
                                        // left unchanged.
                                        try {
                                            MediaFile media = new MP3File(files[z]);
                                            ID3V1Tag id3v1 = media.getID3V1Tag();
                                            ID3V2Tag id3v2 = media.getID3V2Tag();
                                            // namemp3[z] must hold 'artist - title'; an error text
                                            // gives one token, so the second next() throws and the
                                            // row reports the pattern mismatch.
                                            Scanner scanner = new Scanner(namemp3[z]).useDelimiter(" - ");
                                            String artist = scanner.next();
                                            String title = scanner.next();
                                            if (tag1.isSelected() && tag2.isSelected()) {
                                                if (id3v1 != null && id3v2 != null) {
                                                    id3v1.setArtist(artist);
                                                    id3v1.setTitle(title);
                                                    media.setID3Tag(id3v1);
                                                    id3v2.setArtist(artist);
                                                    id3v2.setTitle(title);
                                                    media.setID3Tag(id3v2);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v1/2!"), z);
                                                } else if (id3v1 != null && id3v2 == null) {
                                                    id3v1.setArtist(artist);
                                                    id3v1.setTitle(title);
                                                    media.setID3Tag(id3v1);
                                                    ID3V2_3_0Tag id3v2_n = new ID3V2_3_0Tag();
                                                    id3v2_n.setArtist(artist);
                                                    id3v2_n.setTitle(title);
                                                    media.setID3Tag(id3v2_n);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v1/2!"), z);
                                                } else if (id3v1 == null && id3v2 != null) {
                                                    ID3V1_0Tag id3v1_n = new ID3V1_0Tag();
                                                    id3v1_n.setArtist(artist);
                                                    id3v1_n.setTitle(title);
                                                    media.setID3Tag(id3v1_n);
                                                    id3v2.setArtist(artist);
                                                    id3v2.setTitle(title);
                                                    media.setID3Tag(id3v2);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v1/2!"), z);
                                                } else {
                                                    ID3V1_0Tag id3v1_n = new ID3V1_0Tag();
                                                    id3v1_n.setArtist(artist);
                                                    id3v1_n.setTitle(title);
                                                    media.setID3Tag(id3v1_n);
                                                    ID3V2_3_0Tag id3v2_n = new ID3V2_3_0Tag();
                                                    id3v2_n.setArtist(artist);
                                                    id3v2_n.setTitle(title);
                                                    media.setID3Tag(id3v2_n);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v1/2!"), z);
                                                }
                                            } else if (tag1.isSelected() && !tag2.isSelected()) {
                                                if (id3v1 != null) {
                                                    id3v1.setArtist(artist);
                                                    id3v1.setTitle(title);
                                                    media.setID3Tag(id3v1);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v1 ONLY!"), z);
                                                } else {
                                                    ID3V1_0Tag id3v1_n = new ID3V1_0Tag();
                                                    id3v1_n.setArtist(artist);
                                                    id3v1_n.setTitle(title);
                                                    media.setID3Tag(id3v1_n);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v1 ONLY!"), z);
                                                }
                                                // alternatively ID3v2 only...
                                            } else if (!tag1.isSelected() && tag2.isSelected()) {
                                                if (id3v2 != null) {
                                                    id3v2.setArtist(artist);
                                                    id3v2.setTitle(title);
                                                    media.setID3Tag(id3v2);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v2 ONLY!"), z);
                                                } else {
                                                    ID3V2_3_0Tag id3v2_n = new ID3V2_3_0Tag();
                                                    id3v2_n.setArtist(artist);
                                                    id3v2_n.setTitle(title);
                                                    media.setID3Tag(id3v2_n);
                                                    media.sync();
                                                    farbmodel.setElementAt(new ListItem(col1, "Successful: Filename to ID3v2 ONLY!"), z);
                                                }
                                            } else { // skip
                                                farbmodel.setElementAt(new ListItem(col5, "Please select ID3 version being tagged!"), z);
                                            }
                                        } catch (Exception e) {
                                            farbmodel.setElementAt(new ListItem(col3, "No MP3 file / filename doesn't match pattern!"), z);
                                        }
                                        files3[z] = files[z]; // IMMER Sicherdasen
                                    } else {
                                        // Verhindert, dass Dateien mit ungültigen Zeichen im Namen umbenannt werden
                                        if (namen[z].contains("/")
                                                || namen[z].contains("\\")
                                                || namen[z].contains(":")
                                                || namen[z].contains("\"")
                                                || namen[z].contains(">")
                                                || namen[z].contains("<")
                                                || namen[z].contains("|")
                                                || namen[z].contains("%")
                                                || namen[z].contains("*")
                                                || namen[z].contains("?")) {

                                            // A name containing any of the listed characters is
                                            // not renamed: its file stays as it is in files3, the
                                            // row turns red, and this branch leaves nachgo as it
                                            // is.
                                            files3[z] = files[z];
                                            farbmodel.setElementAt(new ListItem(col6, namen[z]), z); // Rot
                                        } else {
                                            // Labelled block so a successful underscore-prefixed
                                            // rename can leave both the retry loop and the policy
                                            // branches with one break.
                                            umbenennen:
                                            {
                                                // Skip policy: rename only when the target is free
                                                // or is the file itself; otherwise the file keeps
                                                // its name and the row says so in orange.
                                                if (rb1.isSelected()) {
                                                    vz = files[z].getParent() + "/";
                                                    File f1 = new File(vz + namen[z]);
                                                    // wenn der Dateiname unbelegt ist...
                                                    if ((!f1.exists() || f1.equals(files[z])) && files[z].renameTo(f1)) {
                                                        files[z].renameTo(f1);
                                                        farbmodel.setElementAt(new ListItem(col2, f1.getName()), z); // green
                                                        files3[z] = f1;
                                                    } else {
                                                        files3[z] = files[z]; // IMMER Sicherdasen
                                                        farbmodel.setElementAt(new ListItem(col3, "Filename already exists! SKIPPED"), z);
                                                    }
                                                } else if (rb2.isSelected()) {
                                                    // hier wird der Dateiname umbenannt
                                                    File f1 = new File(vz + namen[z]);
                                                    // Flag policy: if the target is taken, prefix one,
                                                    // then two, up to 50 underscores until a free name
                                                    // is found. With 'seabound - hooked.mp3' already
                                                    // present, the next file becomes '_seabound -
                                                    // hooked.mp3' and shows orange; after 50 failed
                                                    // prefixes the row turns red and the file keeps its
                                                    // name.
                                                    if ((!f1.exists() || f1.equals(files[z])) && files[z].renameTo(f1)) {
                                                        {
                                                            files[z].renameTo(f1);
                                                            files3[z] = f1; // IMMER Sicherdasen
                                                            farbmodel.setElementAt(new ListItem(col2, f1.getName()), z);
                                                        }
                                                    } else {
                                                        // Name existiert schon: Unterstriche voranstellen, bis ein freier Name gefunden ist
                                                        String ncm = "_";
                                                        File f2 = null;
                                                        do {
                                                            f2 = new File(vz + ncm + namen[z]);
                                                            if ((!f2.exists() || f2.equals(files[z])) && files[z].renameTo(f2)) {
                                                                files[z].renameTo(f2);
                                                                renamecounter = 0;
                                                                farbmodel.setElementAt(new ListItem(col3, f2.getName()), z);
                                                                files3[z] = f2;
                                                                break umbenennen;
                                                            }
                                                            ncm = ncm + "_";
                                                            renamecounter++;
                                                            logger.info("renamecounter: " + renamecounter);
                                                        } while (renamecounter != 50);
                                                        // Setzt den Zähler (Counter) wieder auf 0
                                                        renamecounter = 0;
                                                        // Rot
                                                        farbmodel.setElementAt(new ListItem(col6, namen[z]), z);
                                                        files3[z] = files[z]; // IMMER Sicherdasen
                                                    }
                                                }
                                            }
                                            // Any rename attempt locks editing until RELOAD or
                                            // CLEAR, since files no longer matches what is on
                                            // disk; the ID3 tab is disabled as well.
                                            nachgo = 1;
                                            tabpane.setEnabledAt(1, false); // disabled
                                        }
                                    }
                                }
                                // Advanced for every file whatever branch ran, so the bar reaches
                                // its maximum only when the loop is not stopped.
                                progress.setValue(counter);
                                counter++;
                                z++;
                            }
                        };
                        // invokeAndWait blocks this worker until the task has finished, so z has
                        // moved on before the STOP check and before the next file is posted.
                        try {
                            // Auf dem Event-Dispatch-Thread ausführen
                            SwingUtilities.invokeAndWait(runme);

                        } catch (Exception e) {
                        }
                        if (abbruch == 1) { // Abbruch: restliche Dateien unverändert übernehmen
                            // z already points past the last processed file, so the loop copies
                            // every remaining file into files3 unchanged, keeping each slot set
                            // for a reload.
                            int restliche = z;
                            while (restliche < threadit) {
                                files3[restliche] = files[z];
                                restliche++;
                                z++;
                            }
                            break; // Unterbricht Extraction, bei Klick auf Emergency
                        }
                    }
                    emergency.setEnabled(false); // Kill Button wird hier deaktiviert
                    abbruch = 0;
                    logger.info("Letzter Wert von abbruch = " + abbruch);
                    if (umschalter == 1) {
                        enablebutts();
                        buttonRELOAD.setEnabled(true);
                        button99.setEnabled(true);
                    }
                    if (umschalter == 2) {
                        enableRBs();
                    }
                    // Wenn Autoreload selected ist
                    if (item2a.isSelected() && progress.getPercentComplete() == 1.0) {
                        buttonRELOAD.setEnabled(false); // Button sollte deaktiviert bleiben
                        reload_teh_files(); // und dann nachladen
                    } else {
                        buttonRELOAD.setEnabled(true);
                    }
                }
            };
            runner.start();
            // Runs on the event thread right after the worker starts; snapshots of old names no
            // longer match the renamed files.
            clearundomanager();
        }
    }

    /**
     * Locks every Simple-tab edit tool while a worker runs; enablebutts is its exact counterpart.
     */
    public void disablebutts() {
        eins.setEnabled(false);
        zwo.setEnabled(false);
        drei.setEnabled(false);
        vier.setEnabled(false);
        trimmer.setEnabled(false);
        button1.setEnabled(false);
        button111.setEnabled(false);
        button4.setEnabled(false);
        artistprev.setEnabled(false);
        cbx1.setEnabled(false);
        deli1.setEnabled(false);
        deli2.setEnabled(false);
        tag1renamer.setEnabled(false);
        tag2renamer.setEnabled(false);
        dashrenamer.setEnabled(false);
        rem.setEnabled(false);
        undo.setEnabled(false);
        redo.setEnabled(false);
        buttonRES.setEnabled(false);
    }

    public void enablebutts() {
        eins.setEnabled(true);
        zwo.setEnabled(true);
        drei.setEnabled(true);
        vier.setEnabled(true);
        trimmer.setEnabled(true);
        button1.setEnabled(true);
        button111.setEnabled(true);
        button4.setEnabled(true);
        artistprev.setEnabled(true);
        cbx1.setEnabled(true);
        deli1.setEnabled(true);
        deli2.setEnabled(true);
        tag1renamer.setEnabled(true);
        tag2renamer.setEnabled(true);
        dashrenamer.setEnabled(true);
        rem.setEnabled(true);
        undo.setEnabled(true);
        redo.setEnabled(true);
        buttonRES.setEnabled(true);
    }

    /**
     * Dispatches menu items and panels by action command: CL SEL clears both list selections, Exit
     * ends the program, About opens the dialog, CLEAR and RELOAD call clearall and
     * reload_teh_files.
     */
    class Actlist implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            label = e.getActionCommand();
            if (label.equals("CL SEL")) {
                dateiliste2.clearSelection();
                dateiliste.clearSelection();
            }
            if (label.equals("Exit")) {
                System.exit(0);
            }
            if (label.equals("About")) {
                new SubDialog();
                return;
            }

            if (label.equals("CLEAR")) {
                clearall();
            }
            if (label.equals("RELOAD")) {
                reload_teh_files();
            }
        }
    }

    /**
     * Unlocks editing and empties every store so the next drop starts fresh. The preview is
     * refreshed through mp3Listener while files is still set; once files is null, resetter's calls
     * return at once.
     */
    public void clearall() {
        nachgo = 0;
        enableRBs();
        if (umschalter == 1) {
            buttonEXE.setEnabled(true);
        }
        switchnurid = 0;
        clearundomanager();
        rb111.setSelected(true);
        mp3Listener.itemStateChanged(mpe);

        // Both branches clear the same stores; only the loaded case also sets files to null.
        if (files == null) {
            namen = null;
            files3 = null;
            listenvektor.clear();
            dateipfad.clear();
            pfadliste.repaint();
            dateiliste.repaint();
            farbmodel.clear();
            progress.setValue(0);
            buttonRELOAD.setEnabled(false);
            counterlab.setText("Files loaded: " + listenvektor.size());
            resetter();
        } else {

            files = null;
            namen = null;
            files3 = null;
            listenvektor.clear();
            dateipfad.clear();
            pfadliste.repaint();
            dateiliste.repaint();
            farbmodel.clear();
            buttonRELOAD.setEnabled(false);
            progress.setValue(0);
            counterlab.setText("Files loaded: " + listenvektor.size());
            resetter();
        }
    }

    /**
     * In the Simple tab, rebuilds files, namen, listenvektor, dateipfad and the preview from
     * files3, so the list shows the files as they now are on disk. It then reapplies the cleanups,
     * records a new baseline and disables RELOAD. Each files3 slot must be set, which a run does
     * for every processed file and, after a STOP, for the rest.
     */
    public void reload_teh_files() {
        nachgo = 0;
        enableRBs();
        if (umschalter == 1) {
            buttonEXE.setEnabled(true);
        }
        if (umschalter == 1) {
            if (files == null) {
                return;
            }
            // Wenn Files einmal existiert haben
            files = null;
            files = new File[files3.length];
            namen = null;
            namen = new String[files3.length];
            listenvektor.clear();
            dateipfad.clear();
            pfadliste.repaint();
            dateiliste.repaint();
            // setSize keeps the model as long as files3, so each row can be overwritten by index
            // in the loop below.
            farbmodel.setSize(files3.length);
            progress.setValue(0);
            for (int i = 0; i < files3.length; i++) {
                files[i] = files3[i]; // IMMER Sicherdasen
                namen[i] = files[i].getName();
                listenvektor.add(namen[i]);
                dateipfad.add(files[i].toString());
                farbmodel.setElementAt(new ListItem(col1, namen[i]), i);
            }
            pfadliste.setListData(dateipfad);
            pfadliste.repaint();

            dateiliste.setListData(listenvektor);
            dateiliste.repaint();
            counterlab.setText("Files loaded: " + listenvektor.size());
            if (umschalter == 1) {
                listener123.itemStateChanged(einszwodrei);
            }
            clearundomanager();
            String endlich[] = namen.clone();
            System.arraycopy(namen, 0, endlich, 0, namen.length);
            undomanager(endlich);
            dateiliste2.clearSelection();
            resetter();
            buttonRELOAD.setEnabled(false);
        } else {
            logger.info("No files available for reload.");
        }
    }

    public List textURIListToFileList(String data) {
        List list = new ArrayList(1);
        // CR and LF each act as separators, so CRLF line ends and blank lines yield no empty
        // tokens.
        StringTokenizer st = new StringTokenizer(data, "\r\n");
        while (st.hasMoreTokens()) {
            String s = st.nextToken();
            if (s.startsWith("#")) {
                // the line is a comment
                continue;
            }
            try {
                URI uri = new URI(s);
                File file = new File(uri);
                list.add(file);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Accepts every drag as a copy; the data is examined only on drop.
     */
    public void dragEnter(DropTargetDragEvent event) {
        event.acceptDrag(DnDConstants.ACTION_COPY);
    }

    public void dragOver(DropTargetDragEvent event) {
    }

    public void dropActionChanged(DropTargetDragEvent event) {
    }

    public void dragExit(DropTargetEvent event) {
    }

    /**
     * Adds dropped files to the list from a Java file list or, failing that, a text/uri-list
     * string. Both paths append to the stores, drop duplicate paths keeping first-seen order,
     * rebuild namen, files and an empty files3, reapply cleanups and a new undo baseline in the
     * Simple tab, and show View Filenames. After a run, drops are refused unless 1-Time D&D is on.
     */
    public void drop(DropTargetDropEvent event) {
        if (nachgo == 1 && !item2c.isSelected()) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null, "You must either RELOAD the changed files first or CLEAR the filelist\nin order to continue working!", "Error", JOptionPane.ERROR_MESSAGE);
        } else {
            Transferable transferable = event.getTransferable(); // hier wird übergeben
            DefaultListModel model = new DefaultListModel();
            // The drop must be accepted before getTransferData is called.
            event.acceptDrop(DnDConstants.ACTION_COPY); // accept copy drops
            DataFlavor uriListFlavor = null;
            try {
                uriListFlavor = new DataFlavor(URI_LIST_MIME_TYPE);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            try { // try to get the dropped data as a File list
                if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    List data = (List) transferable.getTransferData(DataFlavor.javaFileListFlavor);
                    for (Object o : data) { // add each new elemnt to the model
                        model.addElement(o);
                    }
                    // First accepted drop only: the welcome text leaves the split pane, the
                    // preview list takes the freed slot, and the pane is added back with the
                    // stored constraints c.
                    if (infoindex == 1) {
                        bo.remove(scrollertemp);
                        bo.add(scroller2);
                        bo.setOneTouchExpandable(true);
                        bo.setResizeWeight(0.5);
                        bo.setDividerSize(5);
                        c.gridx = 1;
                        c.gridy = 0;
                        c.gridheight = 1;
                        c.weightx = 1;
                        c.weighty = 1;
                        gridbagpanel.add(bo, c);
                    }
                    infoindex = 2;
                    // 1-Time D&D: the previous list is discarded before the new files are
                    // appended.
                    if (item2c.isSelected()) {
                        clearall();
                    }
                    progress.setValue(0);
                    data.size();
                    try {
                        li = new ListItem[data.size()];
                        for (int j = 0; j < data.size(); j++) {
                            File f = (File) data.get(j);
                            dateipfad.add(f.toString());
                            listenvektor.add(f.getName());
                            li[j] = new ListItem(new Color(240, 240, 240), f.getName());
                            farbmodel.addElement(li[j]); // Coloured renderers
                        }
                        dateiliste.setListData(listenvektor);
                        pfadliste.setListData(dateipfad);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dateiliste.setCellRenderer(new StripeRenderer());
                    // Entfernt doppelte Pfade, die Reihenfolge bleibt erhalten
                    LinkedHashSet hs = new LinkedHashSet();
                    for (int m = 0; m < listenvektor.size(); m++) {
                        hs.add(dateipfad.get(m).toString());
                    }
                    Iterator i = hs.iterator();
                    logger.info(hs.size());
                    listenvektor.setSize(hs.size());
                    listenvektor.clear();
                    dateipfad.setSize(hs.size());
                    dateipfad.clear();
                    // The preview is rebuilt from the deduplicated paths with file names as
                    // values, and namen is refilled from these items below, so names edited before
                    // this drop are replaced.
                    farbmodel.clear();
                    li = new ListItem[hs.size()];
                    int n = 0;
                    while (i.hasNext()) {
                        String hastri = i.next().toString();
                        File file = new File(hastri);
                        listenvektor.add(file.getName());
                        dateipfad.add(hastri);
                        li[n] = new ListItem(Color.WHITE, file.getName());
                        farbmodel.addElement(li[n]); // Coloured renderers
                        n++;
                    }
                    // Hier wird das Array mit dem Inhalt befüllt
                    namen = new String[listenvektor.size()];
                    li = new ListItem[listenvektor.size()];
                    for (int k = 0; k < listenvektor.size(); k++) {
                        li[k] = (ListItem) farbmodel.getElementAt(k);
                        namen[k] = li[k].getValue();
                    }
                    // Hier wird der Filearray mit Dateien befüllt
                    files = new File[listenvektor.size()];
                    for (int k = 0; k < listenvektor.size(); k++) {
                        // FOR EACH ITEM IN FILEARRAY LOAD ALL ITEMS FROM DATEIPFAD
                        files[k] = new File(dateipfad.get(k).toString());
                    }
                    // files3 starts empty here; only a run fills it.
                    files3 = new File[listenvektor.size()];
                    // Hier wird der Dateivektor angezeigt
                    counterlab.setText("Files loaded: " + listenvektor.size());
                    if (umschalter == 1) {
                        listener123.itemStateChanged(einszwodrei);
                    }

                    if (umschalter == 1) {
                        clearundomanager();
                        String endlich[] = namen.clone();
                        System.arraycopy(namen, 0, endlich, 0, namen.length);
                        undomanager(endlich);
                    }
                    // Forces View Filenames so the preview shows names rather than tag data from
                    // an earlier choice.
                    rb111.setSelected(true);
                    mp3Listener.itemStateChanged(mpe);
                    // Reports success; if neither flavour is offered the method ends without
                    // calling dropComplete.
                    event.dropComplete(true);
                    return; // exit
                } // otherwise fall back to the inputStream; convert the input stream to a File list
                // Fallback for sources that supply only a URI list string; handled the same way as
                // a file list.
                if (transferable.isDataFlavorSupported(uriListFlavor)) {
                    String data = (String) transferable.getTransferData(uriListFlavor);
                    List data2 = textURIListToFileList(data);
                    for (Object o : data2) {
                        model.addElement(o);
                    }
                    if (infoindex == 1) {
                        bo.remove(scrollertemp);
                        bo.add(scroller2);
                        bo.setOneTouchExpandable(true);
                        bo.setResizeWeight(0.5);
                        bo.setDividerSize(5);
                        c.gridx = 1;
                        c.gridy = 0;
                        c.gridheight = 1;
                        c.weightx = 1;
                        c.weighty = 1;
                        gridbagpanel.add(bo, c);
                    }
                    infoindex = 2;
                    if (item2c.isSelected()) {
                        clearall();
                    }
                    progress.setValue(0);
                    data2.size();
                    try {
                        li = new ListItem[data2.size()];
                        for (int j = 0; j < data2.size(); j++) {
                            File f = (File) data2.get(j);
                            dateipfad.add(f.toString());
                            listenvektor.add(f.getName());
                            li[j] = new ListItem(new Color(240, 240, 240), f.getName());
                            farbmodel.addElement(li[j]); // Coloured renderers
                        }
                        dateiliste.setListData(listenvektor);
                        pfadliste.setListData(dateipfad);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dateiliste.setCellRenderer(new StripeRenderer());
                    // Entfernt doppelte Pfade, die Reihenfolge bleibt erhalten
                    LinkedHashSet hs = new LinkedHashSet();
                    for (int m = 0; m < listenvektor.size(); m++) {
                        hs.add(dateipfad.get(m).toString());
                    }
                    Iterator i = hs.iterator();
                    logger.info(hs.size());
                    listenvektor.setSize(hs.size());
                    listenvektor.clear();
                    dateipfad.setSize(hs.size());
                    dateipfad.clear();
                    farbmodel.clear();
                    li = new ListItem[hs.size()];
                    int n = 0;
                    while (i.hasNext()) {
                        String hastri = i.next().toString();
                        logger.info(hastri);
                        File file = new File(hastri);
                        listenvektor.add(file.getName());
                        dateipfad.add(hastri);
                        li[n] = new ListItem(Color.WHITE, file.getName());
                        farbmodel.addElement(li[n]);
                        n++;
                    }
                    // Hier wird das Array mit dem Inhalt befüllt
                    namen = new String[listenvektor.size()];
                    li = new ListItem[listenvektor.size()];
                    for (int k = 0; k < listenvektor.size(); k++) {
                        li[k] = (ListItem) farbmodel.getElementAt(k);
                        namen[k] = li[k].getValue();
                    }
                    // Hier wird der Filearray mit Dateien befüllt
                    files = new File[listenvektor.size()];
                    for (int k = 0; k < listenvektor.size(); k++) {
                        // FOR EACH ITEM IN FILEARRAY LOAD ALL ITEMS FROM DATEIPFAD
                        files[k] = new File(dateipfad.get(k).toString());
                    }
                    files3 = new File[listenvektor.size()];
                    // Hier wird der Dateivektor angezeigt
                    counterlab.setText("Files loaded: " + listenvektor.size());
                    if (umschalter == 1) {
                        listener123.itemStateChanged(einszwodrei);
                    }

                    if (umschalter == 1) {
                        clearundomanager();
                        String endlich[] = namen.clone();
                        System.arraycopy(namen, 0, endlich, 0, namen.length);
                        undomanager(endlich);
                    }
                    rb111.setSelected(true);
                    mp3Listener.itemStateChanged(mpe);
                    event.dropComplete(true);
                    return; // exit
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the selected preview rows from every store. Rows come from indexOf in ascending
     * order, and each removal shifts later rows up by one, hence the -k: selected rows 2 and 5 are
     * removed at 2 and then at 4. namen, files and an empty files3 are rebuilt afterwards, and in
     * the Simple tab history restarts from the shorter list.
     */
    public void deleteSelectedValueInList() {
        Object[] rSelected = dateiliste2.getSelectedValues();
        int selin[] = new int[rSelected.length];
        for (int j = 0; j < rSelected.length; j++) {
            selin[j] = farbmodel.indexOf(rSelected[j]);
        }
        dateiliste.setSelectedIndices(selin);

        for (int k = 0; k < selin.length; k++) {
            int pos_r2 = selin[k] - k;

            listenvektor.remove(pos_r2);
            farbmodel.remove(pos_r2);
            dateipfad.remove(pos_r2);

        }
        dateiliste.repaint();
        dateiliste.updateUI();
        pfadliste.repaint();
        dateiliste.removeSelectionInterval(0, listenvektor.size());
        logger.info("\n" + listenvektor.size() + "\t" + farbmodel.size() + "\t" + dateipfad.size());
        // Hier wird das Array mit dem Inhalt befüllt
        namen = new String[listenvektor.size()];
        li = new ListItem[listenvektor.size()];
        for (int k = 0; k < listenvektor.size(); k++) {
            li[k] = (ListItem) farbmodel.getElementAt(k);
            namen[k] = li[k].getValue();
        }
        logger.info("Anzahl namen: " + namen.length);
        // Hier wird der Filearray mit Dateien befüllt
        files = new File[listenvektor.size()];
        for (int k = 0; k < listenvektor.size(); k++) {
            // FOR EACH ITEM IN FILEARRAY LOAD ALL ITEMS FROM DATEIPFAD
            files[k] = new File(dateipfad.get(k).toString());
        }
        // A fresh, empty files3 sized to the remaining files; only a run fills it.
        files3 = new File[listenvektor.size()];
        if (umschalter == 1) {
            clearundomanager();
            String endlich[] = namen.clone();
            System.arraycopy(namen, 0, endlich, 0, namen.length);
            undomanager(endlich);
        }

        counterlab.setText("Files loaded: " + listenvektor.size());
    }

    /**
     * Returns the controls to their defaults, View Filenames and the ' - ' splitpoint, refreshes
     * the preview and, in the Simple tab, reruns the enabled cleanups over the names.
     */
    public void resetter() {
        rb111.setSelected(true);
        mp3Listener.itemStateChanged(mpe);
        deli1.setSelected(true);
        deli2.setSelected(false);
        if (umschalter == 1) {
            listener123.itemStateChanged(einszwodrei);
        }

    }

    public String lowerCase(String names) {
        return names.toLowerCase();
    }

    public String upperCase(String names) {
        return names.toUpperCase();
    }

    /**
     * Every dash gets a space on each side, e.g. 'Artist-Title.mp3' becomes 'Artist - Title.mp3';
     * an already spaced dash gains extra spaces, which the whitespace cleanup can collapse.
     */
    public String dashes(String names) {
        return names.replaceAll("-", " - ");
    }

    /**
     * Collapses each run of whitespace to one space and trims both ends, e.g. '  Artist    -
     * Title' becomes 'Artist - Title'.
     */
    public String whitespaces(String names) {
        return names.replaceAll("\\s+", " ").trim();
    }

    /**
     * Both accent characters become a plain apostrophe, e.g. 'Rock ´n` Roll.mp3' becomes 'Rock 'n'
     * Roll.mp3'.
     */
    public String quotes(String names) {
        return names.replace("´", "'").replace("`", "'");

    }

    /**
     * Each run of underscores becomes one space, e.g. 'Artist__-_Title' gives 'Artist - Title'. A
     * name of underscores only would become a single space, which is replaced by '0' so the name
     * is not blank.
     */
    public String underscores(String names) {
        String str = names.replaceAll("\\_+", " ");
        if (str.equals(" ")) {
            str = "0";
        }
        return str;
    }

    /**
     * Deletes leading characters until the first letter, e.g. '(01)-_Artist - Title.mp3' gives
     * 'Artist - Title.mp3'. The index stays 0, so each pass looks at the new first character; a
     * name with no letter at all empties the buffer, charAt then throws and '0' is returned, while
     * an empty name comes back empty.
     */
    public String numbers(String names) {
        // Numbers
        StringBuffer sb = new StringBuffer(names);
        int laenge = sb.length();
        try {
            for (int k = 0; k < laenge;) {
                if (!Character.isLetter(sb.charAt(k))) {
                    sb.deleteCharAt(k);
                    k--;
                    k++;
                } else {
                    break;
                }
            }
            return sb.toString();
        } catch (Exception leerername) {
            return "0";
        }
    }

    /**
     * Removes the chosen count from the start; StringBuffer.replace clamps the end to the length,
     * so removing 5 from 'abc' leaves nothing and '0' is returned instead.
     */
    public String delleft(String names) {
        String zahl = cbxm1.getSelectedItem().toString();
        int anzahl_Stellen = Integer.parseInt(zahl);
        StringBuffer sb = new StringBuffer(names);
        String str = sb.replace(0, anzahl_Stellen, "").toString();
        if (str.equals("")) {
            str = "0";
        }
        return str;
    }

    /**
     * Removes the chosen count just before the last four characters, which are treated as the
     * extension. Working on the reversed name: 'Song123.mp3' reversed is '3pm.321gnoS'; with 3,
     * positions 4 to 6 go, leaving '3pm.gnoS', which reversed gives 'Song.mp3'. A name shorter
     * than four characters makes replace throw and returns '0'.
     */
    public String delright(String names) {
        String zahl = cbxm1.getSelectedItem().toString();
        int anzahl_Stellen = Integer.parseInt(zahl);
        StringBuffer sb2 = new StringBuffer(names);
        StringBuffer niuw = sb2.reverse();
        String str;
        try {
            // Zeichen vor der 4-stelligen Endung entfernen
            str = niuw.replace(4, anzahl_Stellen + 4, "").toString();
            // replace changed niuw in place, so copying and reversing it yields the shortened name
            // in normal order.
            StringBuffer rev = new StringBuffer(niuw);
            str = rev.reverse().toString();
        } catch (Exception ausserhalb) {
            str = "0";
        }
        return str;
    }

    /**
     * Prefixes the artist field text and ' - ', e.g. 'Bounce.mp3' with 'Bon Jovi' becomes 'Bon
     * Jovi - Bounce.mp3'.
     */
    public String setartist(String names) {
        String artistname = artistfield.getText();
        return artistname + " - " + names;
    }

    /**
     * Trims the base name and the extension separately, split at the last dot: '  Artist - Title
     * .mp3 ' gives 'Artist - Title' and '.mp3', returned as 'Artist - Title.mp3'. Without a dot
     * the whole string is trimmed.
     */
    public String trimit(String names) {
        String buff = new StringBuffer(names).reverse().toString();
        int index = names.lastIndexOf('.');
        int index2 = buff.indexOf('.');
        String extension = null;
        String phrase = null;
        if (index != -1 && index2 != -1) { // wenn überall punktchen sind...
            extension = "." + names.substring(index + 1, buff.length()).trim();
            phrase = new StringBuffer(buff.substring(index2 + 1, buff.length())).reverse().toString().trim();
            return phrase + extension;
        } else {
            return names.trim();
        }
    }

    /**
     * With ' - ' as splitpoint, inner dashes of each part are joined tight and everything after
     * the first ' - ' folds into the title: 'John Rhyse -Dapper - La -Borg' becomes 'John
     * Rhyse-Dapper - La-Borg'. With '-', the name splits at every dash and parts after the second
     * join the title: 'John Rhyse - Dapper-La-Borg'. Fewer than two parts make parts[1] throw, and
     * the name is returned unchanged.
     */
    public String redash(String names) {
        try {
            String[] parts = null;
            String[] partsi = null;
            String joined = "";
            if (deli1.isSelected()) {
                parts = names.split(" - ");
                for (int j = 0; j < parts.length; j++) {
                    partsi = parts[j].split("-");
                    for (int i = 1; i < partsi.length; i++) {
                        partsi[0] = partsi[0].trim() + "-" + partsi[i].trim();
                    }
                    if (joined == "") {
                        joined = partsi[0];
                    } else {
                        joined = joined + " - " + partsi[0];
                    }
                }
                parts = null;
                // End result mandatory
                parts = joined.split(" - ");
                if (parts.length > 2) {
                    for (int i = 2; i < parts.length; i++) {
                        parts[1] = parts[1].trim() + "-" + parts[i].trim();
                    }
                }
            } else if (deli2.isSelected()) {
                parts = names.split("-");
                if (parts.length > 2) {
                    for (int i = 2; i < parts.length; i++) {
                        parts[1] = parts[1].trim() + "-" + parts[i].trim();
                    }
                }
            }
            String art = parts[0].trim();
            String tit = parts[1].trim();
            return art + " - " + tit;
        } catch (Exception e) {
            return names;
        }
    }

    /**
     * Splits at the splitpoint, folds extra parts into the title with dashes and puts the
     * extension behind the swapped pair: 'Ooops - Britney Spears.mp3' becomes 'Britney Spears -
     * Ooops.mp3'. The extension is taken from the second part only. A name without the splitpoint
     * is returned unchanged.
     */
    public String swap(String names) {
        try {

            String[] parts = null;
            if (deli1.isSelected()) {
                parts = names.split(" - ");
            } else if (deli2.isSelected()) {
                parts = names.split("-");
            }
            if (parts.length > 2) {
                for (int i = 2; i < parts.length; i++) {
                    parts[1] = parts[1].trim() + "-" + parts[i].trim();
                }
            }
            int index = parts[1].lastIndexOf('.');
            String extension = null;
            if (index != -1) {
                extension = "." + parts[1].substring(index + 1, parts[1].length()).trim();

                String buff1 = new StringBuffer(parts[1]).reverse().toString();

                String buff2 = buff1.substring(buff1.indexOf('.') + 1);
                String buff3 = new StringBuffer(buff2).reverse().toString();
                String art = parts[0].trim();

                String tit = buff3.trim();
                return tit + " - " + art + extension;
            } else {
                String art = parts[0].trim();
                String tit = parts[1].trim();
                return tit + " - " + art;
            }
        } catch (Exception e) {
            return names;
        }
    }

    /**
     * Builds 'artist - title' for tagging from a name ending in mp3 or MP3: the first part is the
     * artist, the second with its last four characters cut is the title, so 'Evils Toy - Angels
     * Only.mp3' gives 'Evils Toy - Angels Only'. Later parts are ignored; any failure returns an
     * error text with no ' - ', which callers detect when splitting.
     */
    public String filenametotag(String names) {
        try {
            if (names.endsWith("mp3") || names.endsWith("MP3")) {
                String[] parts = null;
                if (deli1.isSelected()) {
                    parts = names.split(" - ");
                } else if (deli2.isSelected()) {
                    parts = names.split("-");
                }
                String buff1 = new StringBuffer(parts[1]).reverse().toString();
                String buff2 = buff1.substring(4);
                String buff3 = new StringBuffer(buff2).reverse().toString();
                String art = parts[0].trim();
                String tit = buff3.trim();
                return art + " - " + tit;
            } else {
                return "Error: Filename does not match pattern!";
            }
        } catch (Exception e) {
            return "Error: Filename does not match pattern!";
        }
    }

    /**
     * Reads ID3v1 artist and title and joins them as 'artist - title'; a missing tag, an empty
     * field or an unreadable file gives an error text, which callers tell apart because it has no
     * ' - '.
     */
    public String tag1tofilename(File uberfiles) {
        uberfiles.getName();
        try {
            MediaFile media = new MP3File(uberfiles);
            ID3V1Tag id3v1 = media.getID3V1Tag();
            String artist = id3v1.getArtist();
            String title = id3v1.getTitle();
            if (artist.contentEquals("") || title.contentEquals("")) {
                return "Error: No ID3v1 available / Incomplete or no MP3-File!";
            } else {
                return artist + " - " + title;
            }
        } catch (Exception e) {
            return "Error: No ID3v1 available / Incomplete or no MP3-File!";
        }
    }

    /**
     * ID3v2 counterpart of tag1tofilename; a null field counts as missing, and a missing tag
     * throws on getArtist and lands in the catch.
     */
    public String tag2tofilename(File uberfiles) {
        uberfiles.getName();
        try {
            MediaFile media = new MP3File(uberfiles);
            ID3V2Tag id3v2 = media.getID3V2Tag();
            String artist = id3v2.getArtist();
            String title = id3v2.getTitle();
            if (artist == null || title == null) {
                return "Error: No ID3v2 available / Incomplete or no MP3-File!";
            } else {
                return artist + " - " + title;
            }
        } catch (Exception e) {
            return "Error: No ID3v2 available / Incomplete or no MP3-File!";
        }
    }

    /**
     * Closing the window ends the process, which also stops any running worker thread.
     */
    class CMeinWindowLauscher extends WindowAdapter {

        public void windowClosing(WindowEvent we) {
            System.exit(0);
        }
    }

    /**
     * Sets the look and feel and the default fonts and colours before building the frame, since
     * components pick up UIManager values when they are created.
     */
    public static void main(String args[]) {
        try {
            // A failure here is ignored, and setup continues with PlafOptions.
            UIManager.setLookAndFeel("com.pagosoft.plaf.PgsLookAndFeel");
        } catch (Exception e) {
        }
        PlafOptions.setAsLookAndFeel();
        PlafOptions.updateAllUIs();
        Font standardfont = new Font("Arial", Font.PLAIN, 12);
        // Set default font for buttons
        UIManager.put("Button.font", standardfont);
        UIManager.put("Panel.font", standardfont);
        UIManager.put("CheckBox.font", standardfont);
        UIManager.put("RadioButton.font", standardfont);
        UIManager.put("TabbedPane.font", standardfont);
        UIManager.put("ComboBox.font", standardfont);
        UIManager.put("TextArea.font", standardfont);
        UIManager.put("TextPane.font", standardfont);
        UIManager.put("TextField.font", standardfont);
        UIManager.put("Menu.font", standardfont);
        UIManager.put("MenuItem.font", standardfont);
        UIManager.put("MenuBar.font", standardfont);
        UIManager.put("List.font", standardfont);
        UIManager.put("CheckBoxMenuItem.font", standardfont);
        // Set default color for the active item in the combobox
        UIManager.put("ComboBox.selectionBackground", new Color(242, 220, 68));
        UIManager.put("glow", new Color(255, 234, 0)); // glow checkboxen
        UIManager.put("ProgressBar.innerGradientStart", new Color(255, 255, 255));
        UIManager.put("ProgressBar.innerGradientEnd", new Color(59, 124, 255));
        UIManager.put("ToolBar.gradientEnd", new Color(227, 227, 227));
        UIManager.put("ToolBar.gradientStart", Color.WHITE);
        UIManager.put("ToolBar.border", Boolean.TRUE);
        UIManager.put("ToolBarButton.selectedGradientStart", Color.WHITE);
        UIManager.put("ToolBarButton.selectedGradientEnd", Color.WHITE);
        UIManager.put("ToolBarButton.rolloverGradientStart", Color.WHITE);
        UIManager.put("ToolBarButton.rolloverGradientEnd", Color.WHITE);
        UIManager.put("ToolBarButton.isFlat", Boolean.TRUE);
        UIManager.put("Tooltip.gradientStart", new Color(0xffffa7));
        UIManager.put("Tooltip.gradientEnd", new Color(0xffffa7));
        UIManager.put("ScrollBar.width", new Integer(15));

        // Built only after every UIManager setting, so the new components use them.
        CopyOfTouch5 frame = new CopyOfTouch5();

        frame.setTitle("TouchMP3");
        // The minimum height equals the initial height, so the window can only grow in height and
        // shrink in width.
        frame.setMinimumSize(new Dimension(480, 705));
        frame.setSize(800, 705);
        frame.setResizable(true);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}

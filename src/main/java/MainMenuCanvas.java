/*
 * Runs the main menu of a MIDlet. A canvas draws a menu image with one of five rows highlighted
 * and moves the highlight with UP and DOWN. On FIRE or the View command it either opens an image
 * list built from numbered PNG resources or shows content in a shared ContentCanvas. Two fields
 * carry the navigation state: menuLevel records which list is showing and pendingSection records
 * which parent list Back must rebuild, and keyPressed and commandAction branch on them the same
 * way. The canvas is also the listener for every list it builds, so View and Back on those lists
 * come back here, along with the Exit confirmation, the About alert and an instructions Form read
 * from a resource.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One instance is both the screen and the CommandListener for itself, its two alerts, its
 * instructions form and each list it creates, so all navigation state lives in its fields.
 */
public  final class MainMenuCanvas extends Canvas implements CommandListener{
    
    /**
     * Used to look up the Display, to end the application on Yes, and passed on to
     * ImageViewScreen.
     */
    ManasekMidlet midlet;
    /**
     * commandAction matches commands by reference, so each list must be given these same Command
     * objects rather than new ones with equal labels.
     */
    Command viewCommand, cancelCommand;
    /**
     * Added only to the lists built here, never to this canvas, so Back always arrives while a
     * list or some other screen is current.
     */
    Command backCommand;
    private Display display;
    /**
     * Loaded once by loadImages. paint draws the first one in full and one button image over it;
     * backgroundImage is handed to every list this class builds.
     */
    private Image mainMenuImage, button1Image, button2Image, button3Image, 
                    backgroundImage, button5Image, button6Image;
    /**
     * cursorY is both the pixel row of the highlight and the selection key, so it must stay one of
     * 68, 99, 130, 161 or 192, the only values paint and the selection switches match. menuLevel
     * is 0, 1, 3 or 4 for the lists opened from the main rows and 5 for the shared sub-list, and
     * it also becomes the first half of every content key built from a list selection.
     */
    private int cursorY, pendingSection = -1, menuLevel = 0; // pendingSection: list to return to on Back (-1: none, 0: hajj, 1: umrah)
    /**
     * Must equal the spacing between rows (99 - 68 = 31); any other step would move cursorY off
     * the five values the switches recognise.
     */
    private int cursorStep;
    /**
     * One ContentCanvas is shared by all branches; each use calls loadContent and setReturnScreen
     * before showing it, so it always reflects the latest selection.
     */
    private ContentCanvas contentCanvas;
    /**
     * Written only by commandAction; keyPressed reads the list index into a local instead.
     */
    int selectedIndex; 
    private Command exitCommand;
    /**
     * Shown by Exit; its Yes and No commands are handled in commandAction.
     */
    Alert confirmAlert;
    Command yesCommand, noCommand;
    Command aboutCommand;
    Alert aboutAlert;
    Command instructionsCommand;
    Form instructionsForm;
    Command instructionsBackCommand;
    /**
     * Both stream fields are reassigned on every loadHelpLines call.
     */
    InputStream  resourceStream;
    DataInputStream dataStream;
    /**
     * Cleared at the start of each showInstructions call, then refilled from the resource.
     */
    Vector helpLines = new Vector();
    /**
     * Steps inside the try are skipped from the point of any exception, but construction still
     * goes on with the images, Exit, alerts and instructions below it.
     */
    public MainMenuCanvas(ManasekMidlet midlet) {
        try {
            setFullScreenMode(false);
            // Receives the constructor argument directly, because this.midlet is not assigned
            // until a few lines later.
            contentCanvas = new ContentCanvas(midlet);
            cursorY = 68; // Start at first cell
            
            // Create a command for the menu activation
            setTitle(Labels.get("Manasek"));  
            this.midlet = midlet;
            // Every screen switch in this class goes through this Display.
            display = Display.getDisplay(midlet);
            viewCommand= new Command(Labels.get("View"), Command.OK, 0);
            backCommand= new Command(Labels.get("Back"), Command.BACK, 0);
            addCommand(viewCommand);
            // Registers this canvas as its own listener, so viewCommand, aboutCommand, exitCommand
            // and instructionsCommand all reach commandAction.
            setCommandListener(this);
            
           // about...
            aboutCommand = new Command(Labels.get("About"), Command.HELP, 1);
            addCommand(aboutCommand);
                
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Runs outside the constructor's try, so images load even if command setup failed.
        loadImages();
        
        // Assigned here, after the try, so the step is set even when an exception cut the setup
        // short.
        cursorStep = 31;
        System.out.println("Selection : "+cursorStep);  
        exitCommand = new Command(Labels.get("Exit"), Command.EXIT, 1);
        addCommand(exitCommand);
        // An Alert that carries commands waits for one of them to be chosen; it does not time out.
        confirmAlert = new Alert(Labels.get("Confirm"),Labels.get("Are you Sure"),null, AlertType.WARNING);
        yesCommand = new Command(Labels.get("Yes"), Command.OK, 1);
        noCommand = new Command(Labels.get("No"), Command.CANCEL, 1);
        // Yes and No both go to commandAction through the listener set on the next lines.
        confirmAlert.addCommand(yesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandListener(this);
        
        // About screen
        aboutAlert = new Alert("About"
                , "\u0645\u0646\u0627\u0633\u0643 \u0627\u0644\u062d\u062c \u0648\u0627\u0644\u0639\u0645\u0631\u0629"
                + "\n-\u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0647\u0630\u0627 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062c \u062a\u0640\u0640\u0645\u062a \u0645\u0631\u0627\u062c\u0639\u062a\u0647\u0627 \u0628\u0648\u0627\u0633\u0637\u0640\u0640\u0640\u0640\u0647 \u0627\u0644\u0623\u0632\u0647\u0640\u0640\u0640\u0640\u0640\u0631\u0627\u0644\u0634\u0631\u064a\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0641  \u0648\u0644\u0627 \u064a\u0640\u0640\u0640\u0640\u0640\u0648\u062c\u062f \u0628\u0640\u0647\u0627 \u0645\u0627 \u064a\u062a\u0639\u0640\u0640\u0640\u0640\u0640\u0640\u0627\u0631\u0636 \u0645\u0639 \u0627\u0644\u0639\u0640\u0640\u0642\u0640\u0640\u0640\u0640\u0640\u064a\u062f\u0629 \u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629"
                +"\n\u0627\u0644\u0627\u0635\u062f\u0627\u0631 1.11.25"
                +"\n\u0627\u0644\u062a\u0627\u0631\u064a\u062e: 30 \u064a\u0648\u0644\u064a\u0648 2006"
                +"\n\u062d\u0642\u0648\u0642 \u0627\u0644\u0637\u0628\u0639 \u0645\u062d\u0641\u0648\u0638\u0629 \u0644\u062f\u064a \u0634\u0631\u0643\u0629 \u0645\u062b\u0627\u0644 2006"
                + "\nwww.vendor.example"
                + "\n\u0627\u0644\u0628\u0631\u064a\u062f \u0627\u0644\u0627\u0644\u0643\u062a\u0631\u0648\u0646\u064a"
                + "\nEmail: info@vendor.example"
                , null, AlertType.INFO);
        // instructions
        instructionsForm = new Form(Labels.get("Instractions"));
        // Has the same OK type as viewCommand, but commandAction tells them apart by reference, so
        // both can be on this canvas together.
        instructionsCommand = new Command(Labels.get("Instractions"), Command.OK, 1);
        addCommand(instructionsCommand);
        instructionsBackCommand = new Command(Labels.get("Back"), Command.BACK, 1);
        // Back on the form uses its own Command object, so commandAction returns to this canvas
        // and does not run the list Back logic.
        instructionsForm.addCommand(instructionsBackCommand);
        instructionsForm.setCommandListener(this);
        
    }

    /**
     * All seven loads share one try, so one missing resource leaves that image and every image
     * after it null.
     */
    private void loadImages() {
        try {
            mainMenuImage = Image.createImage("/MainMenu.png");
            button1Image = Image.createImage("/B1.png");
            button2Image = Image.createImage("/B2.png");
            button3Image = Image.createImage("/B3.png");
            backgroundImage = Image.createImage("/bg.png");
            button5Image = Image.createImage("/B5.png");
            button6Image = Image.createImage("/B6.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only UP, DOWN and FIRE change state; any other key just falls through to the repaint at the
     * end.
     */
    protected final void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode); 
       
        switch (gameAction) {
            case Canvas.UP:
                // Moving up from the top row wraps to the bottom: 68 jumps to 192, and 99 becomes
                // 99 - 31 = 68.
                if(cursorY != 68)
                    cursorY -= cursorStep;
                else
                    cursorY = 192;
                break;
            
            case Canvas.DOWN:
                // Moving down from the bottom row wraps to the top: 192 jumps to 68, and 161
                // becomes 161 + 31 = 192.
                if(cursorY != 192)
                    cursorY += cursorStep;
                else
                    cursorY = 68;
                
                break;
                
           
            case Canvas.FIRE:
                // FIRE repeats the View branch of commandAction: on the main menu it opens the
                // section for the current row, and on a list it opens the chosen entry.
                if (display.getCurrent() instanceof MainMenuCanvas) {
                     switch(cursorY){
                         // Each list row here follows the same steps: set menuLevel, build one
                         // ImageFrame per entry, load its two images, then show a new
                         // ItemListScreen wired to this listener.
                         case 68:
                             menuLevel = 0;
                             try {
                                 ImageFrame[] frame = new ImageFrame[4];
                                 for(int i =0; i< frame.length; i++)
                                     frame[i] = new ImageFrame();
                                 for(int i =0; i< frame.length; i++){
                                     // Entry i uses "_0" in its normal image name and the bare
                                     // index in its focused one; for i = 2 that is
                                     // "/ManasekEl7ag2_0.png" and "/ManasekEl7ag2.png".
                                     frame[i].setNormalImage(Image.createImage("/ManasekEl7ag"+i+"_0"+".png"));
                                     frame[i].setFocusedImage(Image.createImage("/ManasekEl7ag"+i+".png"));
                                 }
                                 ItemListScreen list;
                                 // The numeric arguments differ from list to list (30, 50 or 10,
                                 // then 5), so reuse the values given for the section being built.
                                 list = new ItemListScreen(frame, 30, 5, backgroundImage);
                                 list.addCommand(backCommand);
                                 list.addCommand(viewCommand);
                                 list.setCommandListener(this);
                                 // Any failed image load above skips this line, and the main menu
                                 // stays current.
                                 display.setCurrent(list);
                             } catch (Exception ex) {
                                 ex.printStackTrace();
                             }
                             break;
                         case 99:
                             menuLevel = 1;
                             try {
                                 ImageFrame[] frame = new ImageFrame[3];
                                 for(int i =0; i< frame.length; i++)
                                     frame[i] = new ImageFrame();
                                 for(int i =0; i< frame.length; i++){
                                     frame[i].setNormalImage(Image.createImage("/ManasekEl3omra"+i+"_0"+".png"));
                                     frame[i].setFocusedImage(Image.createImage("/ManasekEl3omra"+i+".png"));
                                 }
                                 ItemListScreen list;
                                 list = new ItemListScreen(frame, 50, 5, backgroundImage);
                                 list.addCommand(backCommand);
                                 list.addCommand(viewCommand);
                                 list.setCommandListener(this);
                                 display.setCurrent(list);
                             } catch (Exception ex) {
                                 ex.printStackTrace();
                             }
                             break;
                         case 130:
                             // This row opens no list: it loads content under the key "130" and
                             // returns to this canvas, which is why no menuLevel is set here.
                             contentCanvas.loadContent(130+"");
                             contentCanvas.setReturnScreen(this);
                             display.setCurrent(contentCanvas);
                             break;
                         case 161:
                             menuLevel = 3;
                             try {
                                 // Fifteen entries, so resources "/Ad3iaAndAzkar0.png" through
                                 // "/Ad3iaAndAzkar14.png" and their "_0" forms must all exist.
                                 ImageFrame[] frame = new ImageFrame[15];
                                 for(int i =0; i< frame.length; i++)
                                     frame[i] = new ImageFrame();
                                 for(int i =0; i< frame.length; i++){
                                     frame[i].setNormalImage(Image.createImage("/Ad3iaAndAzkar"+i+"_0"+".png"));
                                     frame[i].setFocusedImage(Image.createImage("/Ad3iaAndAzkar"+i+".png"));
                                 }
                                 ItemListScreen list;
                                 list = new ItemListScreen(frame, 10, 5, backgroundImage);
                                 list.addCommand(backCommand);
                                 list.addCommand(viewCommand);
                                 list.setCommandListener(this);
                                 display.setCurrent(list);
                             } catch (Exception ex) {
                                 ex.printStackTrace();
                             }
                             break;
                         case 192:
                             menuLevel = 4;
                             try {
                                 ImageFrame[] frame = new ImageFrame[5];
                                 for(int i =0; i< frame.length; i++)
                                     frame[i] = new ImageFrame();
                                 for(int i =0; i< frame.length; i++){
                                     frame[i].setNormalImage(Image.createImage("/AsarandAmaken"+i+"_0"+".png"));
                                     frame[i].setFocusedImage(Image.createImage("/AsarandAmaken"+i+".png"));
                                 }
                                 ItemListScreen list;
                                 list = new ItemListScreen(frame, 10, 5, backgroundImage);
                                 list.addCommand(backCommand);
                                 list.addCommand(viewCommand);
                                 list.setCommandListener(this);
                                 display.setCurrent(list);
                             } catch (Exception ex) {
                                 ex.printStackTrace();
                             }
                             break;
                     }
                }
                else if(display.getCurrent() instanceof ItemListScreen) {
                    ItemListScreen list = (ItemListScreen) display.getCurrent();
                    // Index of the highlighted entry in the current list; it drives both the
                    // sub-list check and the content key.
                    int item = list.getSelectedIndex();
                    switch(menuLevel){
                        case 0:
                            System.out.println("List 2 in Manasek El 7ag");
                            if(item == 0){
                                // Entry 0 of the menuLevel 0 list opens a sub-list instead of
                                // content, and pendingSection = 0 tells Back which parent to
                                // rebuild.
                                pendingSection = 0;
                                System.out.println("2");
                                menuLevel = 5;
                                try {
                                    // The same "ManasekEl7agPrivate" sub-list is opened from both
                                    // menuLevel 0 and menuLevel 1; only pendingSection tells them
                                    // apart.
                                    ImageFrame[] frame = new ImageFrame[3];
                                    for( int i =0; i< frame.length; i++)
                                        frame[i] = new ImageFrame();
                                    for( int i =0; i< frame.length; i++){
                                        frame[i].setNormalImage(Image.createImage("/ManasekEl7agPrivate"+i+"_0"+".png"));
                                        frame[i].setFocusedImage(Image.createImage("/ManasekEl7agPrivate"+i+".png"));
                                    }
                                    ItemListScreen list2;
                                    list2 = new ItemListScreen(frame, 50, 5, backgroundImage);
                                    list2.addCommand(backCommand);
                                    list2.addCommand(viewCommand);
                                    list2.setCommandListener(this);
                                    display.setCurrent(list2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }else{
                                // Other entries show content keyed by level and index, for example
                                // "0_2" for entry 2, and Back from the content returns to this
                                // list.
                                contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                                contentCanvas.setReturnScreen(list);
                                display.setCurrent(contentCanvas);
                            }
                            break;
                        case 1:
                            if(item == 0){
                                // Same sub-list as above, but pendingSection = 1 makes Back
                                // rebuild the "ManasekEl3omra" list.
                                pendingSection = 1;
                                menuLevel = 5;
                                try {
                                    ImageFrame[] frame = new ImageFrame[3];
                                    for( int i =0; i< frame.length; i++)
                                        frame[i] = new ImageFrame();
                                    for( int i =0; i< frame.length; i++){
                                        frame[i].setNormalImage(Image.createImage("/ManasekEl7agPrivate"+i+"_0"+".png"));
                                        frame[i].setFocusedImage(Image.createImage("/ManasekEl7agPrivate"+i+".png"));
                                    }
                                    ItemListScreen list2;
                                    list2 = new ItemListScreen(frame, 50, 5, backgroundImage);
                                    list2.addCommand(backCommand);
                                    list2.addCommand(viewCommand);
                                    list2.setCommandListener(this);
                                    display.setCurrent(list2);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }else{
                                contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                                contentCanvas.setReturnScreen(list);
                                display.setCurrent(contentCanvas);
                            }
                            break;
                        case 4:
                            // Content is loaded and its return screen set before the image screen
                            // is built, because ImageViewScreen receives the prepared
                            // contentCanvas together with the list.
                            contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                            contentCanvas.setReturnScreen(list);
                            
                            try {
                                                                
                                // Entry n needs "/AsarImage" + n + ".png"; if that load fails, the
                                // content is already loaded but the display stays on the list.
                                ImageViewScreen imageViewScreen = new ImageViewScreen(Image.createImage("/AsarImage"+list.getSelectedIndex()+".png"), contentCanvas, midlet, list);
                                display.setCurrent(imageViewScreen);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                            break;
                        default:
                            // Used for menuLevel 3 and 5, giving keys such as "3_14" or "5_1".
                            contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                            contentCanvas.setReturnScreen(list);
                            display.setCurrent(contentCanvas);
                            break;
                    }
                } 
                repaint();
                break;
        }
        
        repaint();
    }

    /**
     * Draws the whole menu image first, then only the button image for the current row at x = 0
     * and y = cursorY; any other cursorY would show no highlight.
     */
    protected final void paint(Graphics g) {
        g.drawImage(mainMenuImage, 0, 0, Graphics.TOP|Graphics.LEFT);
        switch(cursorY){
            case 68:
                g.drawImage(button1Image, 0, 68, Graphics.TOP|Graphics.LEFT);
                break;
            case 99:
                g.drawImage(button2Image, 0, 99, Graphics.TOP|Graphics.LEFT);
                break;
            case 130:
                g.drawImage(button3Image, 0, 130, Graphics.TOP|Graphics.LEFT);
                break;
            case 161:
                // The fourth and fifth rows use button5Image and button6Image.
                g.drawImage(button5Image, 0, 161, Graphics.TOP|Graphics.LEFT);
                break;
            case 192:
                g.drawImage(button6Image, 0, 192, Graphics.TOP|Graphics.LEFT);
                break;
            
        }
    }
    /**
     * One dispatcher for every command of this canvas, its alerts, the instructions form and the
     * lists it builds; each branch compares the command by reference.
     */
    public final void commandAction(Command c, Displayable d) {
        // Branches on the current screen rather than on d: on the main menu cursorY picks a
        // section, and on a list menuLevel and the selected index pick the next screen.
        if(c == viewCommand){
            if(display.getCurrent() instanceof MainMenuCanvas) {
                switch(cursorY){
                    case 68:
                        menuLevel = 0;
                        try {
                            ImageFrame[] frame = new ImageFrame[4];
                            for(int i =0; i< frame.length; i++)
                                frame[i] = new ImageFrame();
                            for(int i =0; i< frame.length; i++){
                                frame[i].setNormalImage(Image.createImage("/ManasekEl7ag"+i+"_0"+".png"));
                                frame[i].setFocusedImage(Image.createImage("/ManasekEl7ag"+i+".png"));
                            }
                            ItemListScreen list;
                            list = new ItemListScreen(frame, 30, 5, backgroundImage);
                            list.addCommand(backCommand);
                            list.addCommand(viewCommand);
                            list.setCommandListener(this);
                            display.setCurrent(list);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 99:
                        menuLevel = 1;
                        try {
                            ImageFrame[] frame = new ImageFrame[3];
                            for(int i =0; i< frame.length; i++)
                                frame[i] = new ImageFrame();
                            for(int i =0; i< frame.length; i++){
                                frame[i].setNormalImage(Image.createImage("/ManasekEl3omra"+i+"_0"+".png"));
                                frame[i].setFocusedImage(Image.createImage("/ManasekEl3omra"+i+".png"));
                            }
                            ItemListScreen list;
                            list = new ItemListScreen(frame, 50, 5, backgroundImage);
                            list.addCommand(backCommand);
                            list.addCommand(viewCommand);
                            list.setCommandListener(this);
                            display.setCurrent(list);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 130:
                        contentCanvas.loadContent(130+"");
                        contentCanvas.setReturnScreen(this);
                        display.setCurrent(contentCanvas);
                        break;
                    case 161:
                        menuLevel = 3;
                        try {
                            ImageFrame[] frame = new ImageFrame[15];
                            for(int i =0; i< frame.length; i++)
                                frame[i] = new ImageFrame();
                            for(int i =0; i< frame.length; i++){
                                frame[i].setNormalImage(Image.createImage("/Ad3iaAndAzkar"+i+"_0"+".png"));
                                frame[i].setFocusedImage(Image.createImage("/Ad3iaAndAzkar"+i+".png"));
                            }
                            ItemListScreen list;
                            list = new ItemListScreen(frame, 10, 5, backgroundImage);
                            list.addCommand(backCommand);
                            list.addCommand(viewCommand);
                            list.setCommandListener(this);
                            display.setCurrent(list);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 192:
                        menuLevel = 4;
                        try {
                            ImageFrame[] frame = new ImageFrame[5];
                            for(int i =0; i< frame.length; i++)
                                frame[i] = new ImageFrame();
                            for(int i =0; i< frame.length; i++){
                                frame[i].setNormalImage(Image.createImage("/AsarandAmaken"+i+"_0"+".png"));
                                frame[i].setFocusedImage(Image.createImage("/AsarandAmaken"+i+".png"));
                            }
                            ItemListScreen list;
                            list = new ItemListScreen(frame, 10, 5, backgroundImage);
                            list.addCommand(backCommand);
                            list.addCommand(viewCommand);
                            list.setCommandListener(this);
                            display.setCurrent(list);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            }else if(display.getCurrent() instanceof ItemListScreen) {
                ItemListScreen list = (ItemListScreen) display.getCurrent();
                // Stored in the field, unlike keyPressed, so selectedIndex keeps the last index
                // chosen through the View command.
                selectedIndex  = list.getSelectedIndex();
                switch(menuLevel){
                    case 0:
                        System.out.println("List 2 in Manasek El 7ag");
                        if(selectedIndex == 0){
                            pendingSection = 0;
                            System.out.println("2");
                            menuLevel = 5;
                            try {
                                ImageFrame[] frame = new ImageFrame[3];
                                for( int i =0; i< frame.length; i++)
                                    frame[i] = new ImageFrame();
                                for( int i =0; i< frame.length; i++){
                                    frame[i].setNormalImage(Image.createImage("/ManasekEl7agPrivate"+i+"_0"+".png"));
                                    frame[i].setFocusedImage(Image.createImage("/ManasekEl7agPrivate"+i+".png"));
                                }
                                ItemListScreen list2;
                                list2 = new ItemListScreen(frame, 50, 5, backgroundImage);
                                list2.addCommand(backCommand);
                                list2.addCommand(viewCommand);
                                list2.setCommandListener(this);
                                display.setCurrent(list2);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }else{
                            contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                            contentCanvas.setReturnScreen(list);
                            display.setCurrent(contentCanvas);
                        }
                        break;
                    case 1:
                        if(selectedIndex == 0){
                            pendingSection = 1;
                            menuLevel = 5;
                            try {
                                ImageFrame[] frame = new ImageFrame[3];
                                for( int i =0; i< frame.length; i++)
                                    frame[i] = new ImageFrame();
                                for( int i =0; i< frame.length; i++){
                                    frame[i].setNormalImage(Image.createImage("/ManasekEl7agPrivate"+i+"_0"+".png"));
                                    frame[i].setFocusedImage(Image.createImage("/ManasekEl7agPrivate"+i+".png"));
                                }
                                ItemListScreen list2;
                                list2 = new ItemListScreen(frame, 50, 5, backgroundImage);
                                list2.addCommand(backCommand);
                                list2.addCommand(viewCommand);
                                list2.setCommandListener(this);
                                display.setCurrent(list2);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }else{
                            contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                            contentCanvas.setReturnScreen(list);
                            display.setCurrent(contentCanvas);
                        }
                        break;
                    case 4:
                        contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                        contentCanvas.setReturnScreen(list);
                        
                        try {
                                                            
                            ImageViewScreen imageViewScreen = new ImageViewScreen(Image.createImage("/AsarImage"+list.getSelectedIndex()+".png"), contentCanvas, midlet, list);
                            display.setCurrent(imageViewScreen);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        break;
                    default:
                        contentCanvas.loadContent(menuLevel+"_"+list.getSelectedIndex());
                        contentCanvas.setReturnScreen(list);
                        display.setCurrent(contentCanvas);
                        break;
                    }
            }
            repaint();
        }else if(c == backCommand){
            // From a sub-list with a recorded parent, Back rebuilds that parent list; any other
            // case falls through to the main menu below.
            if ( display.getCurrent() instanceof ItemListScreen) {
                // Only values 0 and 1 have cases; -1 or any other value ends at the main menu.
                switch(pendingSection){
                    case 0:
                        try {
                            ImageFrame[] frame = new ImageFrame[4];
                            for(int i =0; i< frame.length; i++)
                                frame[i] = new ImageFrame();
                            for(int i =0; i< frame.length; i++){
                                frame[i].setNormalImage(Image.createImage("/ManasekEl7ag"+i+"_0"+".png"));
                                frame[i].setFocusedImage(Image.createImage("/ManasekEl7ag"+i+".png"));
                            }
                            ItemListScreen list;
                            list = new ItemListScreen(frame, 30, 5, backgroundImage);
                            list.addCommand(backCommand);
                            list.addCommand(viewCommand);
                            list.setCommandListener(this);
                            display.setCurrent(list);
                            // Cleared only after the parent is shown, so a failed rebuild keeps
                            // pendingSection and menuLevel as they were.
                            pendingSection = -1;
                            // Restores the level of the rebuilt list so that later View selections
                            // build keys such as "0_1" again.
                            menuLevel = 0;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The return skips the setCurrent(this) below, whether the rebuild worked
                        // or not.
                        return;
                    case 1:
                        try {
                            ImageFrame[] frame = new ImageFrame[3];
                            for(int i =0; i< frame.length; i++)
                                frame[i] = new ImageFrame();
                            for(int i =0; i< frame.length; i++){
                                frame[i].setNormalImage(Image.createImage("/ManasekEl3omra"+i+"_0"+".png"));
                                frame[i].setFocusedImage(Image.createImage("/ManasekEl3omra"+i+".png"));
                            }
                            ItemListScreen list;
                            list = new ItemListScreen(frame, 50, 5, backgroundImage);
                            list.addCommand(backCommand);
                            list.addCommand(viewCommand);
                            list.setCommandListener(this);
                            display.setCurrent(list);
                            pendingSection = -1;
                            menuLevel = 1;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;
                }
            }
            // Reached from a top-level list, or from a sub-list whose parent was already cleared;
            // menuLevel is left as it was, and the next row selection sets it again.
            display.setCurrent(this);
        }else if(c == cancelCommand){
        }else if(c == exitCommand)        {
            // Shown in turn after the options menu closes; the display returns here when it is
            // dismissed.
            display.setCurrent(confirmAlert);    
        } else if (c == yesCommand){
            // Ends the application without going back to this canvas.
            midlet.notifyDestroyed();
        } else if (c == noCommand){
            display.setCurrent(this);
        } else if (c == aboutCommand) {
            // With this one-argument setCurrent, MIDP returns to the screen that was current when
            // the alert is dismissed.
            display.setCurrent(aboutAlert);
        } else if (c == instructionsCommand) {
            // The form is rebuilt every time before it is shown, so edits to the resource take
            // effect on each opening.
            showInstructions();
            display.setCurrent(instructionsForm);
        } else if (c == instructionsBackCommand) {
            display.setCurrent(this);
        }
    }

    /**
     * Runs helpLines and the form through clear, load and append in that order; skipping either
     * clear would repeat the text on each opening.
     */
    private void showInstructions() {
        // start from an empty form so repeated opening does not duplicate the text
        helpLines.removeAllElements();
        instructionsForm.deleteAll();
        loadHelpLines("/help");
        for( int i = 0; i < helpLines.size() ; i++ ){
            // Each record is shown as its own text item with a trailing newline; a resource with
            // no records leaves the form empty.
            instructionsForm.append((String)helpLines.elementAt(i) + "\n");
        }
        
    }
    /**
     * Reads the resource at url as a series of DataOutput UTF records, each a two-byte length
     * followed by modified UTF-8, and appends each one to helpLines until the record "EOF".
     */
    private void loadHelpLines(String url){
        if(url == null){
         return;
        }
        
        // Class.getResourceAsStream returns null when the resource is missing; the first read
        // below then fails, the exception is caught, and helpLines stays as it was.
        resourceStream = getClass().getResourceAsStream(url);
        System.out.println(url);
        dataStream =  new DataInputStream(resourceStream);
        String tempStr = null;
        try{
            while(true){
                // If the data runs out before the "EOF" record, readUTF throws EOFException, which
                // the catch prints, and the records read so far are kept.
                tempStr = dataStream.readUTF();
                // The sentinel record itself is never added, so a resource holding only "EOF"
                // yields no lines.
                if(tempStr.equals("EOF")){
                    // end of file..
                   break;
                }else{
                    helpLines.addElement(tempStr);
                }
            }
        }catch(Exception ex){
         ex.printStackTrace();
        }
        try{
            // Closing the DataInputStream also closes the resource stream it wraps; the null check
            // skips this when the resource was missing.
            if(resourceStream != null)
                dataStream.close();
        }catch(IOException ex){
        }
    }
}

/*
 * Loads the stored settings and builds the main menu and the splash screen when constructed.
 * startApp shows the splash screen only when the device platform name contains one of three known
 * names, ignoring case. Otherwise it shows an error alert whose Exit command ends the application
 * through commandAction.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class ManasekMidlet extends MIDlet implements CommandListener{

	public ManasekMidlet() {
		settings = new SettingsStore(this);
		settings.loadDatabase();
		

		try {
			display = Display.getDisplay(this);
			menu = new MainMenuCanvas(this);
			
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		splash = new SplashScreen(this,menu);
		
		
	}
	
	public String platform = "";
	protected void destroyApp(boolean unconditional) {
		
	}

	protected void pauseApp() {
		
		
	}
	public Command exitCommand;
	protected void startApp() {
		
		// Each of three names is tried at every offset of the platform property with
		// regionMatches. A match shows the splash screen, and setting i to 3 also ends the outer
		// loop. The alert appears only after the last offset of the third name fails. An empty
		// platform string runs no inner loop, so no screen is set.
		for (int i = 0; i < 3; i++) {
			
			switch (i) {
			case 0:
				platform = "3250";
				break;
			case 1:
				platform = "N72";
				break;
			case 2:
				platform = "N70";
				break;
			}
			for (int j = 0; j < System.getProperty("microedition.platform")
					.length(); j++) {
				if (System.getProperty("microedition.platform")
						.regionMatches(true, j, platform, 0, platform.length())) {
					
					try {
						display.setCurrent(splash);
						
					} catch (Exception ex1) {
						ex1.printStackTrace();
					}
					i = 3;
					break;

				} else if (i == 2
						&& j == System.getProperty("microedition.platform")
								.length() - 1) {
					Alert a = new Alert(
							"Manasek",
							"Sorry! This version is not compatible with your phone!Try to get the correct version. \n www.vendor.example",
							null, AlertType.ERROR);
					exitCommand = new Command("Exit", Command.BACK, 1);
					a.addCommand(exitCommand);
					a.setCommandListener(this);
					Display.getDisplay(this).setCurrent(a);

				}
			}
		}

	}
	
	Display display;
	SplashScreen splash;
	public SettingsStore settings;
	private MainMenuCanvas menu;
	/**
	 * Only the alert's Exit command is handled. It calls destroyApp and then notifyDestroyed.
	 */
	public void commandAction(Command c, Displayable d) {
		if(c == exitCommand ){
			destroyApp(true);
			notifyDestroyed();
		}
		
	}

}

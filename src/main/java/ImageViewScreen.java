/*
 * Shows one image from the top-left corner, with two commands. The OK command switches the display
 * to the given ContentCanvas, and the back command switches to the screen given as returnScreen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageViewScreen extends Canvas implements CommandListener {

	Image image;
	ContentCanvas pageView;
	ManasekMidlet midlet;
	Command dataCommand;
	Command backCommand;
	Displayable returnScreen;

	public ImageViewScreen(Image image, ContentCanvas pageView, ManasekMidlet midlet,
			Displayable returnScreen) {
		this.image = image;
		this.pageView = pageView;
		this.midlet = midlet;
		this.dataCommand = new Command("البيانات", Command.OK, 0);
		this.backCommand = new Command("رجوع", Command.BACK, 1);
		this.returnScreen = returnScreen;
		this.addCommand(backCommand);
		this.addCommand(this.dataCommand);
		this.setCommandListener(this);
	}

	protected final void paint(Graphics g) {
		g.drawImage(this.image, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Commands are matched by identity against the two created in the constructor, and any other
	 * command does nothing.
	 */
	public final void commandAction(final Command c, final Displayable d) {
		if (c == dataCommand) {
			Display.getDisplay(midlet).setCurrent(pageView);
		} else if (c == backCommand) {
			Display.getDisplay(midlet).setCurrent(returnScreen);
		}

	}

}

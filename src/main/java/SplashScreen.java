/*
 * Shows a full-screen splash image and moves on to the main menu. The move happens two seconds
 * after the canvas appears, or at once on any key or pointer press. proceed cancels the timer
 * first, then on a first run shows an about alert that stays until dismissed before the menu.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Canvas {
	private Image splashImage;
	private ManasekMidlet midlet;

	private MainMenuCanvas nextScreen;
	private Timer timer;

	public SplashScreen(ManasekMidlet midlet,MainMenuCanvas nextScreen ) {
		
		this.setFullScreenMode(true);
		this.midlet = midlet;
		this.nextScreen = nextScreen;
		this.timer = new Timer();
		try {
			this.splashImage = Image.createImage("/asga.png");
		} catch (IOException ex1) {
			ex1.printStackTrace();
		}

	}

	protected final void paint(final Graphics g) {
		g.drawImage(this.splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	void proceed() {
		// stop open timeout
		this.timer.cancel();
		// notFound is set by SettingsStore.loadDatabase only when it had to create the store, so
		// the alert appears on first run only.
		if (SettingsStore.notFound) {
			Alert a = new Alert(
					"نبذه عن البرنامج",
					"\u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0647\u0630\u0627 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062c \u062a\u0640\u0640\u0645\u062a \u0645\u0631\u0627\u062c\u0639\u062a\u0647\u0627 \u0628\u0648\u0627\u0633\u0637\u0640\u0640\u0640\u0640\u0647 \u0627\u0644\u0623\u0632\u0647\u0640\u0640\u0640\u0640\u0640\u0640\u0631 \u0627\u0644\u0634\u0631\u064a\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0641 \u0648\u0644\u0627 \u064a\u0640\u0640\u0640\u0640\u0640\u0648\u062c\u062f \u0628\u0640\u0647\u0627 \u0645\u0627 \u064a\u062a\u0639\u0640\u0640\u0640\u0640\u0640\u0640\u0627\u0631\u0636 \u0645\u0639 \u0627\u0644\u0639\u0640\u0640\u0642\u0640\u0640\u0640\u0640\u0640\u064a\u062f\u0629 \u0627\u0644\u0625\u0633\u0644\u0627\u0645\u064a\u0629 \u062d\u0642\u0648\u0642 \u0627\u0644\u0637\u0628\u0639 \u0645\u062d\u0641\u0648\u0638\u0629 \u0644\u062f\u0649 \u0634\u0631\u0643\u0629 \u0627\u0644\u0645\u062b\u0627\u0644 2003-2006",
					null, AlertType.INFO);
			a.setTimeout(Alert.FOREVER);
			this.setFullScreenMode(false);
			// With this two-argument setCurrent, the menu becomes current once the alert is
			// dismissed.
			this.midlet.display.setCurrent(a, this.nextScreen);

		} else {
			this.setFullScreenMode(false);
			this.midlet.display.setCurrent(this.nextScreen);
		}

	}

	protected final void keyPressed(int keyCode) {
		this.proceed();
	}

	protected final void showNotify() {
		// Scheduled on each showing; SplashTask calls proceed from the timer thread.
		this.timer.schedule(new SplashTask(this), 2000);

	}

	protected final void pointerPressed(int x, int y) {
		this.proceed();
	}

}

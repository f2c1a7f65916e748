/*
 * Calls the splash screen's proceed once the delay set in showNotify elapses.
 */
import java.util.TimerTask;

final class SplashTask extends TimerTask {
	private final SplashScreen screen;

	SplashTask(final SplashScreen screen) {
		this.screen = screen;
	}

	public final void run() {

		this.screen.proceed();
	}
}

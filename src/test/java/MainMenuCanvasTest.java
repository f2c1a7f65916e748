/*
 * Drives the midlet through its main menu in MicroEmulator on the N70 profile by sending keys and
 * firing commands, then checks which screen follows and what it paints. Each test gets a fresh
 * midlet from openMenu. Screens are compared by reference. Page content is compared with the
 * writeUTF records of the resource behind it. Painting is checked by calling the protected paint
 * method into an offscreen image and sampling pixels against colours taken from resource images.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.impl.ui.CommandManager;

/**
 * The main menu and the screens it leads to, driven with key presses and the
 * screens' own commands on the N70 stand-in.
 */
public class MainMenuCanvasTest extends HandsetTest {

	/**
	 * Raw key codes, mapped to game actions by the emulated device; -7 is the code
	 * ContentCanvas.keyPressed treats as a return to its returnScreen.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7;
	/**
	 * Top y of each main menu row, 31 px apart; highlightedRow samples 15 px below each.
	 */
	static final int[] ROWS = {68, 99, 130, 161, 192};

	ManasekMidlet m;
	MainMenuCanvas menu;

	@Before
	public void openMenu() throws Exception {
		m = start(N70);
		// Waits for the splash, passes it with FIRE, waits for the first-run alert that a fresh
		// memory store brings, then dismisses it to reach the menu.
		SplashScreen splash = (SplashScreen) after(m, null);
		splash.keyPressed(FIRE);
		after(m, splash);
		menu = (MainMenuCanvas) dismiss(m);
	}

	Displayable current() {
		return Display.getDisplay(m).getCurrent();
	}

	/** Runs the command on the screen shown, as its soft key does, and returns the screen that follows. */
	Displayable command(Command c) throws Exception {
		Displayable d = current();
		// The menu's own listener is called with the current screen as source, so these commands
		// are handled by the menu whichever screen they come from.
		menu.commandAction(c, d);
		return after(m, d);
	}

	/** Presses a key on the screen shown, as the handset does, and returns the screen that follows. */
	Displayable key(int keyCode) throws Exception {
		Displayable d = current();
		// Goes through the emulator's display access, so the key reaches whatever canvas is
		// current rather than a chosen object.
		MIDletBridge.getMIDletAccess(m).getDisplayAccess().keyPressed(keyCode);
		return after(m, d);
	}

	/** Opens the main menu row at cursorY {@code row} with View. */
	ItemListScreen openRow(int row) throws Exception {
		selectRow(row);
		return (ItemListScreen) command(menu.viewCommand);
	}

	void selectRow(int row) throws Exception {
		// Presses DOWN until the sampled highlight lands on the row; a y not in ROWS never
		// matches, and the loop does not end.
		while (highlightedRow() != row)
			menu.keyPressed(DOWN);
	}

	static void select(ItemListScreen list, int item) {
		// Selection wraps at the end, so any index below the list size is reached.
		while (list.getSelectedIndex() != item)
			list.keyPressed(DOWN);
	}

	static int size(ItemListScreen list) throws Exception {
		// items is private, so it is read by reflection.
		return ((Vector) field(list, "items")).size();
	}

	/** Opens item {@code item} of the list with View and returns the page viewer it shows. */
	ContentCanvas openItem(ItemListScreen list, int item) throws Exception {
		select(list, item);
		return (ContentCanvas) command(menu.viewCommand);
	}

	static void assertShowsContent(String key, ContentCanvas viewer) throws Exception {
		// Copying into a new Vector lets List.equals compare the pages element by element with the
		// ArrayList from records.
		assertEquals(records("/" + key), new Vector((Vector) field(viewer, "pages")));
	}

	static Image painted(Canvas canvas) throws Exception {
		// paint is protected and looked up on the canvas's own class, so it is called reflectively
		// into a mutable 176 by 223 image.
		Image image = Image.createImage(176, 223);
		Method paint = canvas.getClass().getDeclaredMethod("paint", Graphics.class);
		paint.setAccessible(true);
		paint.invoke(canvas, image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masks off alpha so the value compares with plain RGB.
		return rgb[0] & 0xFFFFFF;
	}

	static int color(String resource) throws Exception {
		// Reference colour is the top-left pixel of the resource image.
		return pixel(Image.createImage(resource), 0, 0);
	}

	int highlightedRow() throws Exception {
		// A row counts as highlighted when its sample pixel differs from the menu background; more
		// than one such row fails, and none gives -1.
		Image image = painted(menu);
		int background = color("/MainMenu.png");
		int found = -1;
		for (int i = 0; i < ROWS.length; i++)
			if (pixel(image, 10, ROWS[i] + 15) != background) {
				assertEquals(-1, found);
				found = ROWS[i];
			}
		return found;
	}

	@Test
	public void menuHighlightMovesAndWraps() throws Exception {
		// The highlight starts on 68. UP wraps it to 192, and DOWN wraps it back to 68.
		assertEquals(68, highlightedRow());
		assertEquals(color("/B1.png"), pixel(painted(menu), 10, 68 + 15));
		menu.keyPressed(UP);
		assertEquals(192, highlightedRow());
		menu.keyPressed(DOWN);
		assertEquals(68, highlightedRow());
		for (int i = 1; i < ROWS.length; i++) {
			menu.keyPressed(DOWN);
			assertEquals(ROWS[i], highlightedRow());
		}
		menu.keyPressed(UP);
		assertEquals(161, highlightedRow());
	}

	/** Items 1 on of the list open the content "<section>_<item>", and Back returns to the menu. */
	void assertListOpensContentFromItemOne(ItemListScreen list, int size, int section) throws Exception {
		assertEquals(size, size(list));
		// Item 0 is not checked here. After each item, the right soft key must land back on this
		// same list.
		for (int i = 1; i < size; i++) {
			assertShowsContent(section + "_" + i, openItem(list, i));
			assertSame(list, key(RIGHT_SOFT));
		}
		assertSame(menu, command(menu.backCommand));
	}

	@Test
	public void hajjListOpensItsContent() throws Exception {
		// Fire does what View does on the main menu.
		assertListOpensContentFromItemOne((ItemListScreen) key(FIRE), 4, 0);
	}

	@Test
	public void umrahListOpensItsContent() throws Exception {
		// Row 99 holds three items whose content is keyed "1_<item>".
		assertListOpensContentFromItemOne(openRow(99), 3, 1);
	}

	@Test
	public void subListOpensItsContentAndBackRebuildsTheListThatOpenedIt() throws Exception {
		int[] rows = {68, 99};
		int[] sizes = {4, 3};
		for (int r = 0; r < rows.length; r++) {
			// Opening a row leaves item 0 selected, so View opens its sub-list, whose items show
			// "5_0" to "5_2".
			openRow(rows[r]);
			ItemListScreen sub = (ItemListScreen) command(menu.viewCommand);
			assertEquals(3, size(sub));
			for (int i = 0; i < 3; i++) {
				assertShowsContent("5_" + i, openItem(sub, i));
				assertSame(sub, key(RIGHT_SOFT));
			}
			// Back from the sub-list gives a list of the parent's size that still opens its own
			// content.
			ItemListScreen parent = (ItemListScreen) command(menu.backCommand);
			assertEquals(sizes[r], size(parent));
			assertShowsContent(r + "_1", openItem(parent, 1));
			assertSame(parent, key(RIGHT_SOFT));
			assertSame(menu, command(menu.backCommand));
		}
	}

	@Test
	public void row130OpensItsContentAndBackReturnsToTheMenu() throws Exception {
		// Row 130 opens a page viewer directly, and the right soft key returns straight to the
		// menu.
		selectRow(130);
		ContentCanvas viewer = (ContentCanvas) command(menu.viewCommand);
		assertShowsContent("130", viewer);
		assertSame(menu, key(RIGHT_SOFT));
	}

	@Test
	public void supplicationsListScrollsItsWindowAndThumbWithTheSelection() throws Exception {
		ItemListScreen list = openRow(161);
		assertEquals(15, size(list));
		int normal = color("/Ad3iaAndAzkar0_0.png"), selected = color("/Ad3iaAndAzkar0.png");
		// slot mirrors layoutThumb's per-item height for 15 items.
		int thumb = color("/SideBarsc.png"), slot = (list.getHeight() - 36) / 15;
		// {key, selected index, row of the selection in the window of five}
		int[][] steps = {{UP, 14, 4}, {DOWN, 0, 0}, {DOWN, 1, 1}, {DOWN, 2, 2}, {DOWN, 3, 3},
				{DOWN, 4, 4}, {DOWN, 5, 4}, {UP, 4, 3}, {UP, 3, 2}, {UP, 2, 1}, {UP, 1, 0}, {UP, 0, 0}};
		// Traced with a window of five: UP from 0 wraps to 14 with rows 10 to 14 shown, so the
		// selection is drawn in row 4. DOWN to 5 scrolls the window to 1 to 5, still row 4. UP
		// from 1 to 0 scrolls it back to 0. The thumb must cover the middle of the selected slot
		// and not the middle of the next one.
		for (int s = 0; s < steps.length; s++) {
			list.keyPressed(steps[s][0]);
			assertEquals(steps[s][1], list.getSelectedIndex());
			Image image = painted(list);
			for (int row = 0; row < 5; row++)
				assertEquals(row == steps[s][2] ? selected : normal, pixel(image, 10, 10 + row * 31 + 15));
			assertEquals(thumb, pixel(image, 170, 18 + steps[s][1] * slot + slot / 2));
			assertFalse(thumb == pixel(image, 170, 18 + ((steps[s][1] + 1) % 15) * slot + slot / 2));
		}
		// UP from 0 wraps to 14, so openItem's select loop finds it already selected.
		list.keyPressed(UP);
		assertShowsContent("3_14", openItem(list, 14));
	}

	@Test
	public void placesOpenAnImageScreenWithDataAndBack() throws Exception {
		// Row 192 opens a list of five whose items show an image screen rather than a page viewer.
		ItemListScreen list = openRow(192);
		assertEquals(5, size(list));
		ImageViewScreen screen = null;
		for (int i = 0; i < 5; i++) {
			select(list, i);
			screen = (ImageViewScreen) command(menu.viewCommand);
			assertEquals(color("/AsarImage" + i + ".png"), pixel(painted(screen), 10, 10));
			// The data command shows the viewer with "4_<item>", and its right soft key returns to
			// the list, not to the image screen.
			screen.commandAction(screen.dataCommand, screen);
			ContentCanvas viewer = (ContentCanvas) after(m, screen);
			assertShowsContent("4_" + i, viewer);
			assertSame(list, key(RIGHT_SOFT));
		}
		// Shows the last image screen again so its back command can be checked to return to the
		// list.
		Display.getDisplay(m).setCurrent(screen);
		after(m, list);
		screen.commandAction(screen.backCommand, screen);
		assertSame(list, after(m, screen));
	}

	/**
	 * Counts exact colour matches in the half-open rectangle from x0,y0 to x1,y1.
	 */
	static int count(Image image, int x0, int y0, int x1, int y1, int rgb) {
		int n = 0;
		for (int x = x0; x < x1; x++)
			for (int y = y0; y < y1; y++)
				if (pixel(image, x, y) == rgb)
					n++;
		return n;
	}

	/** Counts the pixels in the band of text line {@code line} whose colour is mostly the channel at {@code shift}. */
	static int tinted(Image image, int line, int shift) {
		int h = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE).getHeight(), n = 0;
		for (int x = 0; x < 176; x++)
			for (int y = 30 + line * h; y < 30 + (line + 1) * h; y++) {
				// shift 0 reads blue and 16 reads red. For example, 0x0000ff gives c = 255 with
				// the other channels summing to 0, so it counts; black gives c = 0 and does not.
				int p = pixel(image, x, y), c = p >> shift & 0xFF;
				if (c > 150 && (p >> 16 & 0xFF) + (p >> 8 & 0xFF) + (p & 0xFF) - c < 100)
					n++;
			}
		return n;
	}

	@Test
	public void pageViewerPagesWithinBoundsAndMarksLines() throws Exception {
		ItemListScreen list = (ItemListScreen) key(FIRE);
		ContentCanvas viewer = openItem(list, 1);
		java.util.List pages = records("/0_1");
		assertEquals(2, pages.size());
		String[] first = ((String) pages.get(0)).split("\\|");
		assertTrue(first[0].startsWith("*") && first[2].startsWith("-"));
		int arrow = color("/next.png"), h = viewer.getHeight();
		// RIGHT on page 0 and LEFT on the last page leave the index unchanged.
		int[][] steps = {{RIGHT, 0}, {LEFT, 1}, {LEFT, 1}, {RIGHT, 0}};
		for (int s = 0; s < steps.length; s++) {
			viewer.keyPressed(steps[s][0]);
			int page = steps[s][1];
			assertEquals(page, field(viewer, "index"));
			Image image = painted(viewer);
			// More than 64 arrow-coloured pixels in a 16 px corner square mark the arrow. Next
			// sits at x 0 while not on the last page, and previous sits 16 px to its right while
			// not on the first.
			assertEquals(page == 0, count(image, 0, h - 16, 16, h, arrow) > 64);
			assertEquals(page == 1, count(image, 16, h - 16, 32, h, arrow) > 64);
			// Page 1: a '*' line in blue, a plain line, a '-' line in red.
			assertEquals(page == 0, tinted(image, 0, 0) > 0);
			assertEquals(page == 0, tinted(image, 2, 16) > 0);
			assertEquals(0, tinted(image, 1, 0) + tinted(image, 1, 16));
		}
		// Page 2 has an empty line; content without a title image leaves the title area blank.
		assertEquals("", ((String) pages.get(1)).split("\\|")[2]);
		int title = color("/0_1.png");
		assertEquals(title, pixel(painted(viewer), 10, 10));
		// Loading "help" replaces the title image that "0_1" had.
		viewer.loadContent("help");
		assertFalse(title == pixel(painted(viewer), 10, 10));
		assertSame(list, key(RIGHT_SOFT));
	}

	@Test
	public void instructionsFormShowsTheHelpLinesOnceEachTime() throws Exception {
		// Opened twice to show the form's item count matches the help records each time rather
		// than growing.
		for (int i = 0; i < 2; i++) {
			Form form = (Form) option(Labels.get("Instractions"));
			assertEquals(records("/help").size(), form.size());
			assertSame(menu, command(menu.instructionsBackCommand));
		}
	}

	@Test
	public void aboutAlertReturnsToTheMenu() throws Exception {
		// The About option shows the menu's alert, and dismissing it returns to the menu.
		assertSame(menu.aboutAlert, option(Labels.get("About")));
		assertSame(menu, dismiss(m));
	}

	/** Picks a command from the options menu, as the left soft key and Select do. */
	Displayable option(String label) throws Exception {
		// The emulator's menu command shows the commands as a List; the matching label is selected
		// and SELECT_COMMAND fired on it.
		CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
		List options = (List) after(m, menu);
		for (int i = 0; i < options.size(); i++)
			if (options.getString(i).equals(label))
				options.setSelectedIndex(i, true);
		MIDletBridge.getMIDletAccess(m).getDisplayAccess().commandAction(List.SELECT_COMMAND, options);
		return after(m, options);
	}

	@Test
	public void exitAsksAndYesEndsTheMidlet() throws Exception {
		assertSame(menu.confirmAlert, option(Labels.get("Exit")));
		// No returns to the menu. Yes on the same alert ends the midlet, which ended waits up to
		// four seconds for.
		assertSame(menu, command(menu.noCommand));
		assertSame(menu.confirmAlert, option(Labels.get("Exit")));
		menu.commandAction(menu.yesCommand, menu.confirmAlert);
		assertTrue(ended(m));
	}

	@Test
	public void labelsAreArabic() throws Exception {
		Object[][] labels = {{menu.getTitle(), "Manasek"}, {menu.viewCommand.getLabel(), "View"},
				{menu.backCommand.getLabel(), "Back"}, {menu.aboutCommand.getLabel(), "About"},
				{((Command) field(menu, "exitCommand")).getLabel(), "Exit"}, {menu.instructionsCommand.getLabel(), "Instractions"},
				{menu.instructionsForm.getTitle(), "Instractions"}, {menu.instructionsBackCommand.getLabel(), "Back"},
				{menu.confirmAlert.getTitle(), "Confirm"}, {menu.confirmAlert.getString(), "Are you Sure"},
				{menu.yesCommand.getLabel(), "Yes"}, {menu.noCommand.getLabel(), "No"},
				{((Canvas) field(menu, "contentCanvas")).getTitle(), "Manasek"}};
		for (int i = 0; i < labels.length; i++) {
			// Each label must equal the Arabic for its key and begin with a character in the
			// Arabic block, U+0600 to U+06FF.
			assertEquals(Labels.get((String) labels[i][1]), labels[i][0]);
			char c = ((String) labels[i][0]).charAt(0);
			assertTrue(labels[i][1] + " is Arabic", c >= '\u0600' && c <= '\u06FF');
		}
	}
}

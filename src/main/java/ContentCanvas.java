/*
 * Shows one text resource as a series of pages on a full-screen canvas, one page at a time.
 * loadContent clears the page list, loads an optional title image named after the resource, reads
 * the page strings and returns to the first page. paint splits the current page on '|' into lines
 * for drawLines. Left and right game keys move between pages, and the right soft key switches to
 * the screen last given to setReturnScreen.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ContentCanvas extends Canvas implements CommandListener {
	
	    /**
	     * Zero-based page on screen. keyPressed keeps it between 0 and pages.size() - 1, and
	     * loadContent resets it to 0.
	     */
	    private int index = 0;
        private  ManasekMidlet midlet;
        private Vector pages;
	private  InputStream stream;
	private  DataInputStream reader;
	private Image background;
	private Image prevImage;
	private Image nextImage;
	private Image titleImage;
	private  Displayable returnScreen;
	
public void setReturnScreen(Displayable returnScreen) {
		this.returnScreen = returnScreen;
	}
public ContentCanvas(ManasekMidlet midlet){
	this.setTitle(Labels.get("Manasek"));
	this.setFullScreenMode(true);
	this.midlet =midlet;
	pages = new Vector();
	
	this.setCommandListener(this);
	this.loadImages();


}
/**
 * A failure is only printed, so the image that failed and every later one in this block stay null.
 */
private void loadImages(){

	try{
		background = Image.createImage("/z.PNG");
		Image.createImage("/N.PNG");
		prevImage   = Image.createImage("/Privous.png");
		nextImage  = Image.createImage("/next.png");
	}catch (Exception ex) {
		ex.printStackTrace();
	}
	
}
/**
 * Clearing first means pages from an earlier resource never remain. A missing title image becomes
 * null, which paint checks.
 */
public void loadContent(String name) {
	pages.removeAllElements();
		
	try{
		titleImage = Image.createImage("/"+name+".png");
	}catch (IOException ex) {
		titleImage = null;
	}

	

		this.readPages(name);
		index = 0;
		
	

}
	/**
	 * Reads modified-UTF strings until one equals "EOF". Any exception, including the end of the
	 * stream or a missing resource, stops reading and keeps the pages read so far.
	 */
	private void readPages(String fileName) {
		if (fileName == null)
			return;
		stream = this.getClass().getResourceAsStream(fileName);
		System.out.println(fileName);
		reader = new DataInputStream(stream);
		String s = null;

		try {
			while (true) {
				s = reader.readUTF();

				if (s.equals("EOF"))
					break;
				else
					pages.addElement(s);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			if (stream != null)
				reader.close();
		} catch (IOException ex) {
		}

	}
	/**
	 * LEFT moves to the next page and RIGHT to the previous one, and both stop at the ends instead
	 * of wrapping.
	 */
	protected final void keyPressed(final int keyCode) {
		// -7 is the right soft key
		if (keyCode == -7)
			Display.getDisplay(midlet).setCurrent(returnScreen);
		else
			switch (this.getGameAction(keyCode)) {
			case Canvas.LEFT:
				if (index < pages.size() - 1)
					index++;
				break;
			case Canvas.RIGHT:
				if (index > 0)
					index--;
				break;
			}

		repaint();

	}

	/**
	 * The counter shows the total, then the current page: three pages with the second showing
	 * gives "3-2". Arrows are drawn only for more than one page, with the forward one hidden on
	 * the last page and the back one hidden on the first.
	 */
	protected final void paint(final Graphics g) {
		g.drawImage(background,0,0,Graphics.TOP |Graphics.LEFT);
		if (titleImage != null)
			g.drawImage(titleImage,0,0,Graphics.TOP |Graphics.LEFT);
		if (pages.size() > 1) {
			if (index != pages.size() - 1)
				g.drawImage(nextImage, 0, this.getHeight()- prevImage.getHeight(),Graphics.TOP | Graphics.LEFT);
			if (index != 0)
				g.drawImage(prevImage, prevImage.getWidth(),this.getHeight()- nextImage.getHeight(), Graphics.TOP| Graphics.LEFT);
		}
		
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		g.setFont(font);
		
		
		
		// مؤشر الصفحات
		g.drawString(pages.size() + "-" + (index + 1), 1, this.getHeight()- font.getHeight(),Graphics.TOP | Graphics.LEFT);
		g.drawString("رجوع", this.getWidth()-font.stringWidth("رجوع"), this.getHeight()
				- font.getHeight(), Graphics.TOP | Graphics.LEFT);
		
		
		
			// Splits on every '|' and keeps empty pieces, so "a|b|" gives "a", "b" and an empty
			// line.
			Vector lines = new Vector();
			String str = (String) pages.elementAt(index);
			while (true) {
				int in = str.indexOf("|");
				if (in != -1) {
					lines.addElement(str.substring(0, in));
					str = str.substring(in + 1);
				} else {
					lines.addElement(str);
					break;

				}
			}
			 this.drawLines(g,lines);
			 
		

	}
	/**
	 * Each line is right-aligned 5 pixels from the right edge, starting at y 30 and moving down
	 * one font height per line.
	 */
	private void drawLines(Graphics g,Vector lines) {

		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		g.setFont(font);
		int y = 30;

		for (int i = 0; i < lines.size(); i++) {
			StringBuffer sb = new StringBuffer((String) lines.elementAt(i));
			// A leading '*' is removed and the rest is drawn blue and underlined, while a leading
			// '-' is removed and the rest is drawn red. Font and colour go back to bold black
			// afterwards so later lines are unaffected.
			if (sb.length() > 0 && sb.charAt(0) == '*') {
				sb.deleteCharAt(0);
				g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD| Font.STYLE_UNDERLINED, Font.SIZE_LARGE));
				g.setColor(0x0000ff);
				g.drawString(sb.toString(),this.getWidth()- 5, y, Graphics.RIGHT | Graphics.TOP);
				g.setFont(font);
				g.setColor(0x000000);
			} else if (sb.length() > 0 && sb.charAt(0) == '-') {
				sb.deleteCharAt(0);
				g.setColor(0xff0000);
				g.drawString(sb.toString(), this.getWidth() - 5, y, Graphics.RIGHT | Graphics.TOP);
				g.setColor(0x000000);
			} else {
				g.drawString((String) lines.elementAt(i), this.getWidth() - 5, y, Graphics.RIGHT | Graphics.TOP);
			}
			y += font.getHeight();
		}

	}

	public final void commandAction(final Command c, final Displayable d) {

	}

}

/*
 * Draws a vertical list of ImageFrame rows with a scroll bar on the right. The selected row uses
 * its focused image and every other row its normal image. keyPressed moves the selection, the
 * window of visible rows and the scroll thumb together, wrapping at both ends.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemListScreen extends Canvas {

	private Vector items;

	private Image background;
	private Image sideBar;
	private Image thumb;
	
	private int firstVisible;
	private int visibleCount;
	private int itemHeight;

	private int selected;
	private int firstRowY;
	
	private int slotHeight;
	/** Distance from the top of the thumb to the top of the canvas */
	private int scrollThumbY;
	
	
	
	public final int  getSelectedIndex() {
		return selected;
	}

	/**
	 * firstRowY is the y of the first row. Row height comes from the first item's selected
	 * image.
	 */
	public ItemListScreen(final ImageFrame[] images, final int firstRowY,final int visibleCount,Image background) throws Exception{
		this.setFullScreenMode(false);
		this.items = new Vector();
		this.firstRowY = firstRowY;
		// At least one frame is needed, because the first frame's selected image sets the height
		// of every row.
		this.itemHeight = images[0].getSelectedImage().getHeight();
		this.visibleCount = visibleCount;
		this.background =background;
		
		try {
			sideBar  = Image.createImage("/SideBar.png");
			thumb   = Image.createImage("/SideBarsc.png");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if(images != null){
			for (int i = 0; i < images.length; i++) {
				this.items.addElement(images[i]);
			}
		}
		this.selected = 0;
		firstVisible = 0;
		layoutThumb();
	}
	
	private void layoutThumb() {
	 // The bar has an 18-pixel margin at each end, and each item gets one slot: a height of 208
	 // with 8 items gives (208 - 36) / 8 = 21. The thumb is cropped to 6 by slotHeight.
	 slotHeight = (getHeight() - (18 * 2)) / items.size();
		
		   try {
		   thumb =Image.createImage(thumb, 0, 0,6,slotHeight,Sprite.TRANS_NONE);
		} catch (Exception ex) {
				ex.printStackTrace();
			}
		scrollThumbY = 18;
	}
	
	protected final void paint(final Graphics g) {
		g.setColor(0xCBDA0E);
		g.fillRect(0, 0, getWidth(), getHeight());
		if(background!= null){
			g.drawImage(background,0, 0, Graphics.TOP | Graphics.LEFT);
		}
		
		int y = firstRowY;
		// Only visibleCount rows from firstVisible are drawn, and indices past the last item are
		// skipped.
		for (int i = firstVisible; i < visibleCount + firstVisible; i++) {
			if(i < items.size()){
				// The selected row draws its selected image, and the other rows draw their normal
				// image.
				if(i == selected){
					g.drawImage(((ImageFrame)items.elementAt(i)).getSelectedImage(), 0, y, Graphics.TOP | Graphics.LEFT);
				}else{
					g.drawImage(((ImageFrame)items.elementAt(i)).getNormalImage(),0, y, Graphics.TOP | Graphics.LEFT);
				}
				y += itemHeight;
			}
		}
		drawSideBar(g);
	
	}
	private void drawSideBar(Graphics g){
		
		g.drawImage(sideBar, this.getWidth()-8,0, Graphics.TOP | Graphics.LEFT);
		            g.drawImage(thumb, this.getWidth()-7,scrollThumbY, Graphics.TOP | Graphics.LEFT);
		
	}
	protected final void keyPressed(final int keyCode) {
		System.out.println(selected);
		System.out.println(firstVisible);
		switch (getGameAction(keyCode)) {
		case UP:

			if (selected != 0) {
				selected--;
				scrollThumbY-=slotHeight;

			} else {
			  // Wrapping up from the first item jumps to the last and shows the final window: 8
			  // items with 5 visible gives firstVisible 3.
			  selected = items.size()-1;
			 scrollThumbY = 18 + (items.size()-1)*slotHeight;
				if (items.size() - visibleCount >= 0) {
					firstVisible = items.size() - visibleCount;
				}
			}
			if (selected - firstVisible < 0)
				firstVisible--;
			break;
		case DOWN:
			if (selected != items.size() - 1) {
				selected++;
				scrollThumbY+=slotHeight;
			} else {
				selected = 0;
				scrollThumbY = 18;
				firstVisible = 0;
			}
			// Scrolls the window by one once the selection passes its bottom: with firstVisible 0
			// and 5 visible, selecting index 5 makes firstVisible 1.
			if (selected - (firstVisible + visibleCount) >= 0) {
				firstVisible++;
			}
			break;
		}

		System.out.println(selected);
		System.out.println(firstVisible);
		repaint();
	}
}

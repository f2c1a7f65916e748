/*
 * Holds a normal and a focused image for one list row, each stored as the immutable image that
 * Image.createImage returns for it.
 */
import javax.microedition.lcdui.Image;

public final class ImageFrame {
	private Image normalImage;
	private Image selectedImage;

	public final void setFocusedImage(Image selectedImage) {
		this.selectedImage = Image.createImage(selectedImage);
	}

	public final Image getSelectedImage() {
		return this.selectedImage;
	}

	public final void setNormalImage(Image normalImage) {
		this.normalImage = Image.createImage(normalImage);
	}

	public final Image getNormalImage() {
		return this.normalImage;
	}
}

package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

public final class ImageResources {
	
	/**
	 * Texture file names are keyed by line level and looked up with each filter's lineIndex.
	 */
	public final static HashMap<Integer, String> textures = new LineTextureMap();
	public final static HashMap<Integer, String> alternateTextures = new AltLineTextureMap();
	
	private static int defaultSize = 0;
	
	/**
	 * Array of image sizes
	 */
	public static int[] sizes = {640, 480, 320};
	
	/**
	 * Picks the first resource for images up to 480 pixels on the shorter side,
	 * otherwise the second one.
	 */
	public static int selectResourceId(Bitmap bmp, int res1, int res2){
		// The shorter side decides. 640x480 gives 480 and picks res1, while 800x600 gives 600 and
		// picks res2.
		int size = Math.min(bmp.getWidth(), bmp.getHeight());
		int resultID = res1;
		if(size > 480)
			resultID = res2;
		return resultID;
	}
	
}

/*
 * Maps alternate line levels 1 to 5 to texture file names; the filters here read key 2.
 */
package unnamed;

import java.util.HashMap;

final class AltLineTextureMap extends HashMap<Integer,String>{
	
	AltLineTextureMap(){
		put(1,"line2_1.png");
		put(2,"line2.png");
		put(3,"line2_3.png");
		put(4,"line2_4.png");
		put(5,"line2_5.png");
	}
	
}

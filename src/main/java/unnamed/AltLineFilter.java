/*
 * Triples the level before passing it to LineFilter, so levels 1 to 5 become 3 to 15 and, for
 * example, 2 becomes 6.
 */
package unnamed;

/**
 * LineFilter on levels 1 to 5, as in AltLineTextureMap: level n draws as LineFilter level 3n.
 * Without setLevel it draws at level 2, the one the shade filters use.
 */
public class AltLineFilter extends LineFilter {

	@Override
	public void setLevel(int level) {
		super.setLevel(level * 3);
	}
}

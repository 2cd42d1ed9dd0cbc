package unnamed;

/**
 * Base of the filters that work pixel by pixel.
 */
public abstract class PixelFilter {
}

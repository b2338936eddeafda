/*
 * Mutable style values read by Utils.createTextDrawable; only text is fixed at construction, and
 * the rest must be set before drawing.
 */
package lib.luckydog.sdk.core.impl.style;

/**
 * How a short text (a currency symbol) is drawn as an image: sizes in dp and the colours of its
 * top-to-bottom gradient (parsed with Color.parseColor).
 */
public class TextGradientStyle {
    public final String text;
    /** Text size. */
    public float textSize;
    /** Least width of the image (it is also at least as wide as the text). */
    public float minWidth;
    /** Height of the image. */
    public float height;
    /**
     * Needs at least two parseable colour strings for the gradient.
     */
    public String[] colors;

    public TextGradientStyle(String text) {
        this.text = text;
    }
}

package lib.luckydog.sdk.core.impl.style;

/**
 * How a short text (a currency symbol) is drawn as an image: sizes in dp and the colours of its
 * top-to-bottom gradient (parsed with Color.parseColor).
 */
public class TextGradientStyle {
    public final String text;
    /** Text size. */
    public float size1;
    /** Width of the image (at least the text's width). */
    public float size2;
    /** Height of the image. */
    public float size3;
    public String[] colors;

    public TextGradientStyle(String text) {
        this.text = text;
    }
}

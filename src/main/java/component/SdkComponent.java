package component;

/** The SDK component SdkManager holds; nothing sets or reads more of it. */
public class SdkComponent {
}

package app.crypto;

/**
 * Options handed to a CipherKey.
 */
public class KeyOptions {
}

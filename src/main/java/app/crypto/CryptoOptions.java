package app.crypto;

/**
 * Options handed to a CryptoConfig.
 */
public class CryptoOptions {
}

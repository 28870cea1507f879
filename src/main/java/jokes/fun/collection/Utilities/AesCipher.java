/*
 * Encrypts a string to an uppercase hex string, and decrypts one back, using AES with a key
 * derived from a passphrase. Both directions build the key the same way through deriveKey and call
 * Cipher.getInstance("AES"), so the provider's default mode and padding apply. Text is converted
 * with String.getBytes and new String, which use the platform default charset. Encryption and
 * decryption therefore need the same passphrase and charset to round-trip.
 */
package jokes.fun.collection.Utilities;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static String encrypt(String passphrase, String cleartext)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // generate AES secret key from the user input string
        byte[] raw = deriveKey(passphrase.getBytes());

        // get the raw bytes to encrypt
        byte[] clear = cleartext.getBytes();

        // create the AES cipher
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");

            // doFinal needs this init call first; without it the cipher throws
            // IllegalStateException.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);


        byte[] encrypted = cipher.doFinal(clear);
        return toHex(encrypted);
    }

    /**
     * Taking 16 bytes gives an AES-128 key, and SecretKeySpec accepts only 16, 24 or 32 bytes.
     */
    private static byte[] deriveKey(byte[] seed)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        // The same passphrase always gives the same 128-bit key: the first 16 bytes of its
        // SHA-256 digest.
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
    }

    public static String decrypt(String passphrase, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // generate AES secret key from the user input string
        byte[] raw = deriveKey(passphrase.getBytes());

        // convert the hex string to bytes
        byte[] rawEnc = new byte[encrypted.length() / 2];
        // Each pair of hex characters becomes one byte. An odd trailing character is dropped
        // because length/2 rounds down, and a non-hex pair throws NumberFormatException.
        for (int i = 0; i < rawEnc.length; i++) {
            rawEnc[i] = (byte) Integer.valueOf(
                    encrypted.substring(i * 2, i * 2 + 2), 16).intValue();
        }

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        byte[] clear = cipher.doFinal(rawEnc);
        String plain = new String(clear);
        return plain;
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null)
            return "";
        StringBuffer hexString = new StringBuffer(2 * bytes.length);
        final String HEX = "0123456789ABCDEF";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension. Example: byte -1 becomes 255, its high and
            // low nibbles are both 15, and the output is "FF".
            int index = 0xFF & bytes[i];
            hexString.append(HEX.charAt(index >> 4 & 0x0F)).append(
                    HEX.charAt(index & 0x0F));
        }
        return hexString.toString();
    }
}

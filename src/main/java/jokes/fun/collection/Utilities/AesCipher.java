package jokes.fun.collection.Utilities;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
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

            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);


        byte[] encrypted = cipher.doFinal(clear);
        return toHex(encrypted);
    }

    private static byte[] deriveKey(byte[] seed)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom sr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        }
        else
            sr = SecureRandom.getInstance("SHA1PRNG");

        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    public static String decrypt(String passphrase, String encrypted)
            throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // generate AES secret key from the user input string
        byte[] raw = deriveKey(passphrase.getBytes());

        // convert the hex string to bytes
        byte[] rawEnc = new byte[encrypted.length() / 2];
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
            int index = 0xFF & bytes[i];
            hexString.append(HEX.charAt(index >> 4 & 0x0F)).append(
                    HEX.charAt(index & 0x0F));
        }
        return hexString.toString();
    }
}

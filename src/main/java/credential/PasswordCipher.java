/*
 * Encrypts a sign-in password with a key taken from the account's stored client secret: the
 * SHA-256 digest of the secret's UTF-8 bytes is a 32-byte AES key, and the ciphertext comes back
 * as unwrapped Base64.
 */
package credential;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the password for the sign-in request: AES with the SHA-256 of the account's client key
 * (AccountCredentialStore), Base64.
 */
public final class PasswordCipher {
    private PasswordCipher() {
    }

    public static String encrypt(String email, String password) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256")
                    .digest(AccountCredentialStore.loadSecret(email).getBytes(StandardCharsets.UTF_8));
            // PKCS5 padding fills the input up to whole 16-byte blocks, so a 5-byte password
            // encrypts to 16 bytes, which is 24 Base64 characters.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure is rethrown unchecked, so callers get an exception rather than an error
            // value.
            throw new IllegalStateException(e);
        }
    }
}

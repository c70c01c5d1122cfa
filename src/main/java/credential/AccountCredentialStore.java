package credential;

import android.util.Base64;

import java.security.SecureRandom;

import common.SpUtil;

/**
 * Per-account client key (sent with the sign-in as client public key, used by PasswordCipher)
 * and the server's public key returned by the sign-in.
 */
public final class AccountCredentialStore {
    private static final String KEY_SECRET = "key_client_secret_";
    private static final String KEY_SERVER_PUBLIC = "key_server_public_";

    private AccountCredentialStore() {
    }

    /** Stores the given key, or creates one for the account when none is given nor stored. */
    public static void save(String email, String secret) {
        if (secret == null) {
            if (!SpUtil.getString(KEY_SECRET + email, "").isEmpty()) {
                return;
            }
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            secret = Base64.encodeToString(key, Base64.NO_WRAP);
        }
        SpUtil.putString(KEY_SECRET + email, secret);
    }

    public static String loadSecret(String email) {
        return SpUtil.getString(KEY_SECRET + email, "");
    }

    public static void savePublicKey(String email, String serverPublicKey) {
        SpUtil.putString(KEY_SERVER_PUBLIC + email, serverPublicKey == null ? "" : serverPublicKey);
    }
}

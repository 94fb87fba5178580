package dev.aurora;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The local account that opens the studio. It only exists on this computer: the username, a random
 * salt and a salted PBKDF2 hash of the password in {@code config/aurora-account.json}; never the password.
 */
public final class Auth {
    private static String user;
    private static boolean read;

    private Auth() {
    }

    private static Path path() { return FabricLoader.getInstance().getConfigDir().resolve("aurora-account.json"); }

    public static boolean validUsername(String name) { return name.matches("[A-Za-z0-9_]{3,16}"); }

    public static boolean validPassword(String password) { return password.length() >= 4; }

    /** The signed-in account's name, or null while no account exists. */
    public static String username() {
        if (!read) {
            read = true;
            try {
                user = JsonParser.parseString(Files.readString(path())).getAsJsonObject().get("username").getAsString();
            } catch (Exception ignored) {}
        }
        return user;
    }

    public static void create(String username, String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        JsonObject json = new JsonObject();
        json.addProperty("username", username);
        json.addProperty("salt", Base64.getEncoder().encodeToString(salt));
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 100_000, 256)).getEncoded();
            json.addProperty("hash", Base64.getEncoder().encodeToString(hash));
            Files.createDirectories(path().getParent());
            Files.writeString(path(), json.toString());
            user = username;
            read = true;
        } catch (Exception e) { Aurora.LOG.error("Cannot save the Aurora account", e); }
    }

    /** Removes the local account: the studio asks for a new one. */
    public static void signOut() {
        try { Files.deleteIfExists(path()); } catch (Exception e) { Aurora.LOG.error("Cannot remove the Aurora account", e); }
        user = null;
        read = true;
    }
}

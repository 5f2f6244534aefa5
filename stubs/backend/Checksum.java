/*
 * Stand-in for the backend's request check: the checksum the app adds to every form post
 * (network.WsParams in the app, same definition). checksum = lowercase hex SHA-256 of the UTF-8
 * bytes of the form's values concatenated with no separator, in ascending key order
 * (String.compareTo), the "checksum" field itself left out.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

final class Checksum {
    static final String KEY = "checksum";

    private Checksum() {
    }

    static String of(Map<String, String> form) {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals(KEY)) joined.append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean matches(Map<String, String> form) {
        return of(form).equals(form.get(KEY));
    }
}

/*
 * Stand-in for the backend's database: what the server knows, kept in memory for one run.
 * Users with their passwords and session tokens to start with; each area's operations add the
 * state they work on (vehicles, balances, tickets, cards, usages, messages).
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class BackendState {

    /** One account. The login may be given as e-mail, cellphone or CPF. */
    static final class User {
        final String globalId;
        final String name;
        final String email;
        final String cellphone;
        final String cpf;
        String password;
        String firebaseToken = "";
        /** The code ws70 expects as validationToken (sent to the user by SMS/e-mail in the real service). */
        String validationToken;
        boolean tokenValidated;
        boolean termsAccepted;

        User(String globalId, String name, String email, String cellphone, String cpf, String password, String validationToken) {
            this.globalId = globalId;
            this.name = name;
            this.email = email;
            this.cellphone = cellphone;
            this.cpf = cpf;
            this.password = password;
            this.validationToken = validationToken;
        }

        boolean answersTo(String login) {
            return login != null && !login.isEmpty()
                    && (login.equalsIgnoreCase(email) || login.equals(cellphone) || login.equals(cpf));
        }
    }

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new LinkedHashMap<>();
    private int nextGlobalId = 1000;

    synchronized User addUser(String name, String email, String cellphone, String cpf, String password) {
        User user = new User(String.valueOf(nextGlobalId++), name, email, cellphone, cpf, password,
                String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000));
        users.add(user);
        return user;
    }

    synchronized User findByLogin(String login) {
        for (User user : users) {
            if (user.answersTo(login)) return user;
        }
        return null;
    }

    /** A new session token for [user]; earlier tokens stay valid. */
    synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    synchronized User findByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** The latest token issued to [user], or "" if none. */
    synchronized String tokenOf(User user) {
        String last = "";
        for (Map.Entry<String, User> e : tokens.entrySet()) {
            if (e.getValue() == user) last = e.getKey();
        }
        return last;
    }
}

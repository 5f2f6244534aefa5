/*
 * Each test starts a BackendServer on port 0 with one known user and points RetrofitBuilder at it
 * through a system property. It then sends a FullLoginRequest packed by WsParams and reads the
 * LoginResponse for a right and a wrong password.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.request.ApiService;
import app.model.request.FullLoginRequest;
import br.com.renvavex.plataformamobc.data.models.ErrorMessage;
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse;
import java.util.HashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import stubs.backend.BackendServer;

/** A login through the app's own client (RetrofitBuilder, WsParams, ApiService) against the backend stand-in. */
public class BackendLoginTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void startServer() throws Exception {
        server.addUser("Ana", "ana@example.com", "81988887777", "12345678909", "right-pass");
        server.start(0);
        // The property is set before any RetrofitBuilder is made, so the client built in login
        // targets this server; stopServer clears it so no later test inherits the URL.
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    private LoginResponse.LoginResponse login(String password) {
        FullLoginRequest request = new FullLoginRequest("ana@example.com", password, "", "", "55", "", "1");
        HashMap<String, String> map = new HashMap<>();
        WsParams.putPayload(map, request.getMap(), map, "checksum");
        ApiService api = new RetrofitBuilder(null, 24).build().create(ApiService.class);
        // blockingFirst blocks the test thread until the Observable emits its first item or
        // rethrows its error, so a transport failure fails the test at once.
        return api.login(map).blockingFirst().getResponse();
    }

    @Test
    public void knownUserGetsToken() {
        LoginResponse.LoginResponse response = login("right-pass");
        assertFalse(response.getError().isError());
        // Success also travels in the error block, as isError false with code 200.
        assertEquals(200, (int) response.getError().getMessage().getErrorCode());
        assertFalse(response.getUser().getUserToken().isEmpty());
    }

    @Test
    public void wrongPasswordGetsTheErrorShown() {
        // A wrong password must come back flagged as an error to show, with code 401 and the
        // message the user sees.
        ErrorMessage error = login("wrong-pass").getError();
        assertTrue(error.isError());
        assertTrue(error.getShow());
        assertEquals(401, (int) error.getMessage().getErrorCode());
        assertEquals("Senha incorreta.", error.getMessage().getUserMessage());
    }
}

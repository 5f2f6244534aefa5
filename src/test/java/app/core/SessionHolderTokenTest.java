/*
 * One test against BackendServer. A TokenApi comes from a SessionHolder built on a FaceLiveness
 * configured with the user's mobile token. Two requests with the same arguments must both succeed,
 * with the same user id but different tokens. A request under a token never issued must get 401.
 * The base URL reaches the SDK through a system property that is set before each test and cleared
 * after it.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import api.TokenApi;
import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.ixritro.facelivenessiproov.server.models.parameters.TokenLivenessParameters;
import com.ixritro.facelivenessiproov.server.models.response.TokenLivenessResponse;
import liveness.LivenessConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Response;
import stubs.backend.BackendServer;
import stubs.backend.CaptureOperations;

/**
 * The liveness session's token request (LivenessSession.fetchToken's call), made by the SDK's own
 * client (SessionHolder's TokenApi at the base URL setting) against the stand-in.
 */
public class SessionHolderTokenTest {
    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        server.addUser("Ana", "ana@example.com", "81988887777", "12345678909", "right-pass");
        server.start(0);
        // Read after start, so the client uses whatever address the server reports once it is
        // listening.
        System.setProperty(FaceLiveness.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stop() {
        System.clearProperty(FaceLiveness.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void tokenRequestIsAnsweredForTheUsersMobileTokenOnly() throws Exception {
        FaceLiveness liveness = new FaceLiveness(new LivenessConfig(CaptureOperations.mobileTokenOf(server.state(), "ana@example.com")));
        TokenApi api = (TokenApi) new SessionHolder(liveness.d).getService();

        Response<TokenLivenessResponse> answer = api.requestToken(liveness.a(), new TokenLivenessParameters("12345678909", liveness.h)).execute();
        assertTrue(answer.isSuccessful());
        assertFalse(answer.body().getToken().isEmpty());
        TokenLivenessResponse again = api.requestToken(liveness.a(), new TokenLivenessParameters("12345678909", liveness.h)).execute().body();
        assertEquals(answer.body().getUserId(), again.getUserId());
        // Each request issues a fresh token for the same user: the ids are equal, the tokens are
        // not.
        assertNotEquals(answer.body().getToken(), again.getToken());

        // Only the status code is read, because a refused Retrofit call has no parsed body.
        assertEquals(401, api.requestToken("not-issued", new TokenLivenessParameters("12345678909", "")).execute().code());
    }
}

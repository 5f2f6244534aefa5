package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.model.request.FullLoginRequest;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import stubs.backend.BackendServer;

/**
 * A login through the app's client (RetrofitBuilder + WsParams) against the backend stand-in.
 * LoginApi mirrors ApiService.login; it answers a Gson tree because LoginResponse does not
 * compile on this branch yet.
 */
public class BackendLoginTest {
    interface LoginApi {
        @FormUrlEncoded
        @POST("getRequest.aspx")
        Observable<JsonObject> login(@FieldMap Map<String, String> map);
    }

    private final BackendServer server = new BackendServer();

    @Before
    public void startServer() throws Exception {
        server.addUser("Ana", "ana@example.com", "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    private JsonObject login(String password) {
        FullLoginRequest request = new FullLoginRequest("ana@example.com", password, "", "", "55", "", "1");
        HashMap<String, String> map = new HashMap<>();
        WsParams.putPayload(map, request.getMap(), map, "checksum");
        LoginApi api = new RetrofitBuilder(null, 24).build().create(LoginApi.class);
        return api.login(map).blockingFirst().getAsJsonObject("loginResponse");
    }

    @Test
    public void knownUserGetsToken() {
        JsonObject response = login("right-pass");
        JsonObject error = response.getAsJsonObject("error");
        assertFalse(error.get("isError").getAsBoolean());
        assertEquals(200, error.getAsJsonObject("message").get("errorCode").getAsInt());
        assertFalse(response.getAsJsonObject("user").get("userToken").getAsString().isEmpty());
    }

    @Test
    public void wrongPasswordGetsTheErrorShown() {
        JsonObject error = login("wrong-pass").getAsJsonObject("error");
        assertTrue(error.get("isError").getAsBoolean());
        assertTrue(error.get("show").getAsBoolean());
        assertEquals(401, error.getAsJsonObject("message").get("errorCode").getAsInt());
        assertEquals("Senha incorreta.", error.getAsJsonObject("message").get("userMessage").getAsString());
    }
}

package stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;
import network.RetrofitBuilder;
import network.WsParams;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import stubs.backend.BackendServer;

/** Rules of the backend stand-in that the jobs rest on, through the app's client (RetrofitBuilder + WsParams). */
public class BackendRulesTest {
    interface Api {
        @FormUrlEncoded
        @POST("getRequest.aspx")
        Observable<JsonObject> post(@FieldMap Map<String, String> map);
    }

    private final BackendServer server = new BackendServer();
    private String token;
    private String globalId;

    @Before
    public void login() throws Exception {
        globalId = server.addUser("Ana", "ana@example.com", "81988887777", "12345678909", "right-pass");
        server.start(0);
        System.setProperty(RetrofitBuilder.BASE_URL_PROPERTY, server.baseUrl());
        token = post(null, "login", "ana@example.com", "userPassword", "right-pass")
                .getAsJsonObject("loginResponse").getAsJsonObject("user").get("userToken").getAsString();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(RetrofitBuilder.BASE_URL_PROPERTY);
    }

    private JsonObject post(String code, String... fields) {
        Map<String, String> request = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) request.put(fields[i], fields[i + 1]);
        HashMap<String, String> map = new HashMap<>();
        if (code != null) WsParams.putCode(code, map);
        WsParams.putPayload(map, request, map, "checksum");
        return new RetrofitBuilder(null, 24).build().create(Api.class).post(map).blockingFirst();
    }

    private static int errorCode(JsonObject answer, String key) {
        return answer.getAsJsonObject(key).getAsJsonObject("error").getAsJsonObject("message").get("errorCode").getAsInt();
    }

    @Test
    public void invalidPlateAndUnknownTokenAreRefused() {
        String key = "vechicleResponse";
        assertEquals(400, errorCode(post("ws15", "userToken", token, "globalid", globalId, "plate", "AB12345", "isBrazilPlate", "true", "type", "C"), key));
        assertEquals(200, errorCode(post("ws15", "userToken", token, "globalid", globalId, "plate", "ABC1D23", "isBrazilPlate", "true", "type", "C"), key));
        assertEquals(401, errorCode(post("ws14", "userToken", "not-a-token", "globalid", globalId), key));
        assertEquals(1, server.state().platesOf("ana@example.com").size());
    }

    @Test
    public void unknownOrUsedPromoCodeIsRefused() {
        assertEquals(404, errorCode(post("ws45", "userToken", token, "globalid", globalId, "code", "NOPE"), "ticketsResponse"));
        server.state().addPromoCode("ONCE5", 5);
        assertEquals(200, errorCode(post("ws45", "userToken", token, "globalid", globalId, "code", "ONCE5"), "ticketsResponse"));
        assertEquals(409, errorCode(post("ws45", "userToken", token, "globalid", globalId, "code", "ONCE5"), "ticketsResponse"));
        assertEquals(5.0, server.state().balanceOf("ana@example.com"), 0);
    }

    @Test
    public void unpaidChargeStaysUnpaidUntilTheTestPays() {
        JsonObject pix = post(null, "userToken", token, "globalId", globalId, "productToken", "C20");
        assertTrue(pix.getAsJsonObject("PixResponse").getAsJsonObject("pix").get("QrCodeLocation").getAsString().startsWith("000201"));
        assertEquals(200, errorCode(post("ws36", "userToken", token, "globalid", globalId, "productToken", "C20"), "debitUrlResponse"));
        assertEquals(402, errorCode(post("ws71", "userToken", token, "globalid", globalId), "debitUrlResponse"));
        assertEquals(0.0, server.state().balanceOf("ana@example.com"), 0);
        server.state().markAllPaid();
        assertEquals(200, errorCode(post("ws71", "userToken", token, "globalid", globalId), "debitUrlResponse"));
        assertEquals(40.0, server.state().balanceOf("ana@example.com"), 0);
    }
}

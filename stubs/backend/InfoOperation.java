/*
 * Stand-in for the backend's app info operation (app.session2.InfoApi.getInfo, fields of
 * SessionValues: kmlDate, kmlDateZae, firebaseToken, imageVersion, userToken, safetynetToken;
 * no code) -> InfoResponse {"InfoResponse": {...}}. Without a userToken it answers the public
 * part; with one, also the user and what the state holds for them. Its configuration's
 * validateUser (state.validatesUsers) sends the sign-up through the data check and address step. An unknown token is refused
 * with errorCode 401. The public part carries the login screen's country and login types, the
 * ways of paying and the operator's credit values (the calculator the buy-credits screen lists).
 * Its screenLanguages are the screens' texts (ScreenLanguages: name and key alike, title,
 * description, label), each under the name the app looks up (app.keys.NoticeType and the names
 * the screens ask for); a menu's PDV entry carries its page's address as description.
 * Also the session request (app.session2.InfoApi.createSession, the device's imei only; no code)
 * -> {"sessioId": id}: a new id per request, kept in the state with its imei.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class InfoOperation {
    static final String KEY = "InfoResponse";

    private InfoOperation() {
    }

    static void register(BackendServer server) {
        server.onFields(form -> form.containsKey("kmlDate") && form.containsKey("imageVersion"), InfoOperation::info);
        server.onFields(form -> form.keySet().equals(Set.of("imei", "checksum")), InfoOperation::session);
    }

    static Map<String, Object> session(Map<String, String> form, BackendState state) {
        String id = UUID.randomUUID().toString();
        synchronized (state) {
            state.sessions.put(id, form.get("imei"));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sessioId", id);
        return answer;
    }

    static Map<String, Object> info(Map<String, String> form, BackendState state) {
        String token = form.get("userToken");
        Map<String, Object> body = Replies.body();
        if (token != null && !token.isEmpty()) {
            BackendState.User user = state.findByToken(token);
            if (user == null) {
                return Replies.refused(KEY, Replies.UNAUTHORIZED, "Sessão", "Sessão inválida. Entre novamente.");
            }
            String firebaseToken = form.get("firebaseToken");
            if (firebaseToken != null && !firebaseToken.isEmpty()) user.firebaseToken = firebaseToken;
            synchronized (state) {
                body = AccountOperations.sessionBody(state, user, token);
            }
        }
        // The login screen's country (its phone mask) and login types (phone, CPF, e-mail) that
        // the state's findByLogin answers to, and the forgot password screen's options.
        body.put("countries", List.of(Forms.map("name", "Brasil", "flag", "", "mask", "(##)#####-####",
                "countryCode", "55", "shortName", "BR", "active", true)));
        body.put("configuration", Forms.map("validateUser", state.validatesUsers, "loginType", "3", "loginTypeOptions", List.of(
                Forms.map("code", "1", "label", "Celular"), Forms.map("code", "2", "label", "CPF"),
                Forms.map("code", "3", "label", "E-mail")),
                "layout", Forms.map("buyPopupScreen", BikeOperations.buyPopupScreen(token == null ? null : state.findByToken(token)), "forgetPassword", Forms.map("text", "Esqueci minha senha", "textColor", "",
                        "actionBarTitle", "Recuperar senha", "title", "Recuperar senha", "subtitle", "", "description", "",
                        "confirmLabel", "Enviar", "types", List.of(Forms.map("key", "CELULAR", "label", "Celular"),
                                Forms.map("key", "CPF", "label", "CPF"), Forms.map("key", "EMAIL", "label", "E-mail")))),
                // The about screen's contacts (the operator's, served from this stand-in).
                "phone", "0800 000 0000", "email", "atendimento@example.com",
                "supportUrl", state.baseUrl + "support", "websiteUrl", state.baseUrl + "site"));
        WalletOperations.paymentMethods(body);
        WalletOperations.creditValues(body);
        // The parking zones' KML (the map draws them).
        body.put("kmlZae", ParkingOperations.kmlZae(state));
        body.put("map", ParkingOperations.mapPlot());
        // The map purchase screen's sectors (their lines, colours and zoom).
        body.put("sector", ParkingOperations.sectorMap(state));
        // The vehicle types the vehicle form offers (ParkingOperations takes C and M).
        body.put("vehicleType", List.of(Forms.map("active", true, "image", "", "name", "Carro", "type", "C"),
                Forms.map("active", false, "image", "", "name", "Moto", "type", "M")));
        body.put("screenLanguages", screenLanguages(state));
        // The login screen's notice: none (an empty description hides it).
        body.put("screenLoginLink", Forms.map("description", "", "color", "", "url", ""));
        return Replies.ok(KEY, body);
    }

    /** The screens' texts: name, title, description (key is the name, label the title). */
    static List<Map<String, Object>> screenLanguages(BackendState state) {
        String[][] texts = {
            // Main's menu tiles (HomeMenuFragment) and the screens they open.
            {"BUTTON_USE_HISTORY", "Histórico de uso", "Veja seus usos"},
            {"BUTTON_BUY_HISTORY", "Histórico de compras", "Veja suas compras"},
            {"BUTTON_MESSAGES", "Mensagens", "Leia suas mensagens"},
            {"BUTTON_SUPPORT", "Suporte", "Fale com o atendimento"},
            {"BUTTON_BUY_PASS", "Comprar passe", "Comprar passe"},
            {"BUTTON_TRIP", "Comprar viagem", "Comprar viagem"},
            {"BUTTON_REPORT_PROBLEMS", "Informar problema", "Avise sobre um problema"},
            {"BUTTON_PAYMENT_FARES", "Pagar tarifa", "Veja e pague as tarifas"},
            {"BUTTON_PROMOTIONALL_CODE", "Código promocional", "Digite o código promocional para ganhar créditos."},
            {"BUTTON_ABOUT_PROJECT", "Sobre o projeto", "Conheça o projeto"},
            {"BUTTON_FAQ", "Perguntas frequentes", "Tire suas dúvidas"},
            {"BUTTON_IRREGULARITY", "Irregularidades", "Regularize seu veículo"},
            {"BUTTON_IRREGULARITY_HISTORY", "Histórico de irregularidades", "Veja as irregularidades pagas"},
            {"BUTTON_BALANCE", "Saldo", "Veja seu saldo"},
            {"BUTTON_PDV", "Pontos de venda", state.baseUrl + "pdv"},
            {"MENU_PARK", "Estacionamento", "Estacionamento"},
            {"MENU_BIKE", "Bike", "Bike"},
            {"MENU_USAGE", "Uso", "Uso"},
            {"MENU_MOBC", "Menu", "Menu"},
            {"MENU_BU", "Bilhete", "Bilhete"},
            // The wallet: its tabs, buttons, cards and ways of paying.
            {"CARD_TITLE", "Cartões", "Seus cartões"},
            {"BUTTON_ADD_BALANCE", "Adicionar saldo", "Adicionar saldo"},
            {"ADD_CARD_DESCRIPTION", "Cadastre um cartão para pagar suas compras.", ""},
            {"BUTTON_ADD_NEW_CARD", "Adicionar cartão", "Adicionar cartão"},
            {"BUTTON_ADD_CARD", "Cadastrar cartão", "Cadastrar cartão"},
            {"ADD_CARD", "Novo cartão", "Preencha os dados do cartão."},
            {"CVV_TITLE", "Guardar o código de segurança para compras rápidas", ""},
            {"CARD_NAME_TEXT", "Nome impresso no cartão", ""},
            {"CARD_NUMBER_TEXT", "Número do cartão", ""},
            {"PIX_TITLE", "Pagar com PIX", "Pague com o QR code do PIX"},
            {"PAYMENT_METHOD", "Forma de pagamento", "Escolha como deseja pagar."},
            {"PAYMENT_OPTION", "Forma de pagamento", "Escolha como deseja pagar."},
            {"ZAE_CONFIRM_SALE", "Confirmar compra", "Confira os dados antes de confirmar."},
            // Parking: the purchase screens and the vehicle cards.
            {"ZAE_CONFIRM_SALE_TITLE", "Confirmar compra", ""},
            {"ZAE_CONFIRM_ACTIVATION", "Confirmar ativação", ""},
            {"PARKING_OPTION", "Tempo de estacionamento", "Escolha quanto tempo vai estacionar."},
            {"ALARM_INFO", "Aviso de fim do tempo", "Avisamos você antes do fim do tempo."},
            {"CARD_FINISH", "Desativar", ""},
            {"CARD_RENEW", "Renovar", ""},
            {"CARD_ACTIVATION_TITLE", "Escolha uma opção", ""},
            {"CARD_ACTIVATION_RENEW", "Renovar", ""},
            {"CARD_ACTIVATION_NEWTICKET", "Novo bilhete", ""},
            {"PARK_RATE_NULL", "Sem tarifa", "Não há tarifa para este veículo."},
            {"PARK_MARKER_LABEL", "Vagas de estacionamento", ""},
            {"IRREGULARITY_NOTICE", "Aviso de irregularidade", "Seu veículo tem uma irregularidade: regularize para evitar multa."},
            // Bikes: passes, the map's filters, stations and release.
            {"BUY_PASS_BIKE", "Confirmar compra", "Passe escolhido"},
            {"PAYMENT_METHOD_BIKE", "Forma de pagamento", "Escolha como deseja pagar."},
            {"RATE_CITY_LABEL", "Cidade do passe", "Cidade"},
            {"NO_PASS_POPUP", "Sem passe", "Compre um passe para retirar uma bicicleta."},
            {"BIKE_CARD_ASSINATURA", "Passe", "Toque para retirar uma bicicleta com o passe."},
            {"BIKE_CARD_AVULSO", "Viagem avulsa", "Pague só esta viagem."},
            {"AVULSO_RATE", "Viagem avulsa", "Leia o QR code da estação para retirar a bicicleta."},
            {"RELEASE_BIKE", "Retirar bicicleta", ""},
            {"DETACHED_RATE", "Retirar bicicleta", "Leia o QR code da estação para retirar a bicicleta."},
            {"AUTOMATIC_RENOVATION", "Renovação automática", "Deseja mudar a renovação automática do passe?"},
            {"BIKE_OPEN", "Aviso", "Aberto com sucesso"},
            {"BIKE_FINISH", "Finalizar viagem", "Devolva a bike em uma estação."},
            {"BIKE_FILTER_STATION_MAP", "Estações no mapa", ""},
            {"BIKE_FILTER_ROUTE_MAPS", "Rota a pé", ""},
            {"BIKE_FILTER_ROUTE", "Trajeto", ""},
            {"BIKE_FILTER_STATION", "Estações", ""},
            {"BIKE_FILTER_STATION_NUMBER", "Número da estação", ""},
            {"BIKE_FILTER_AVAILABLE_BIKE", "Bicicletas disponíveis", ""},
            {"BIKE_FILTER_POSITION", "Vagas livres", ""},
            {"BIKE_FILTER_ELETRICAL_BIKE", "Bicicletas elétricas", ""},
            {"LABEL_AVAILABLE_BIKE", "Disponíveis", ""},
            {"LABEL_CLASSIC_BIKE", "Clássicas", ""},
            {"LABEL_ELETRICAL_BIKE", "Elétricas", ""},
            {"REPORTED_PROBLEM", "Informar problema", "Escolha o problema que encontrou."},
            // Account: the first screen, sign-up, profile and about.
            {"INTRO_LABEL", "Bem-vindo", "Entre ou crie sua conta."},
            {"LABEL_ADD_USER_SEND_SMS", "Enviaremos um código por SMS para este número.", ""},
            {"LABEL_ADD_USER_VALIDATE_CODE", "Digite o código que enviamos por SMS.", ""},
            {"EDIT_PROFILE", "Editar perfil", "Mantenha seus dados atualizados."},
            {"HOME", "Sobre o aplicativo", "Aplicativo de mobilidade da cidade"},
            {"HOME_PROJECT", "Sobre o projeto", "Projeto de mobilidade da cidade"},
        };
        List<Map<String, Object>> list = new java.util.ArrayList<>();
        for (String[] t : texts) {
            list.add(Forms.map("name", t[0], "key", t[0], "title", t[1], "description", t[2], "label", t[1]));
        }
        return list;
    }
}

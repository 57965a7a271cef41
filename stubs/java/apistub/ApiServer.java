// Stand-in for the taxi company's API server, which can't be had here: the endpoints the app's jobs
// call, on the JDK's HttpServer. Accounts, codes and tokens live in memory; trips and cancellation
// reasons come from a JSON data file, and the trip pictures from the archivos folder beside it.
// Settings: api.port (8080) and api.datos (datos.json beside this file). It listens on this machine
// only.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final JsonArray cancelaciones;
    private final Path archivos;
    /** Trips by idreserva; a cancelled trip holds the cancellation that was posted for it. */
    public final Map<Integer, JsonObject> reservas = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> cuentas = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, String> codigos = new ConcurrentHashMap<>();

    private interface Handler {
        JsonObject handle(HttpExchange exchange) throws IOException;
    }

    private static class Rechazo extends RuntimeException {
        final int status;

        Rechazo(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public ApiServer(int port, String datos) throws IOException {
        JsonObject data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(datos)), StandardCharsets.UTF_8), JsonObject.class);
        cancelaciones = data.getAsJsonArray("cancelaciones");
        archivos = Paths.get(datos).resolveSibling("archivos");
        for (JsonElement reserva : data.getAsJsonArray("reservas")) {
            reservas.put(reserva.getAsJsonObject().get("idreserva").getAsInt(), reserva.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        route("/token", this::token);
        route("/api/AppCliente/Registro", this::registro);
        route("/api/AppCliente/Perfil", this::perfil);
        route("/api/AppCliente/Codigovalidacion", this::codigovalidacion);
        route("/api/AppCliente/Resetcontrasena", this::resetcontrasena);
        route("/api/AppCliente/Cancelacion", this::cancelacion);
        route("/api/AppCliente/Cancelacionproceso", this::cancelacionproceso);
        route("/api/AppCliente/Historialdetalle", this::historialdetalle);
        server.createContext("/archivos/", this::archivo);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.getInteger("api.port", 8080), System.getProperty("api.datos", "stubs/java/apistub/datos.json"));
        server.start();
        System.out.println("API server on http://localhost:" + server.port() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            int status = 200;
            JsonObject answer;
            try {
                if (!exchange.getRequestURI().getPath().equals(path)) {
                    throw new Rechazo(404, "Not found");
                }
                answer = handler.handle(exchange);
            } catch (Rechazo rechazo) {
                status = rechazo.status;
                answer = mensaje(rechazo.getMessage());
            }
            responder(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private static void responder(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file of the archivos folder, by the last name of the path. */
    private void archivo(HttpExchange exchange) throws IOException {
        Path archivo = archivos.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.isRegularFile(archivo)) {
            responder(exchange, 404, "application/json; charset=utf-8", mensaje("Not found").toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        responder(exchange, 200, URLConnection.guessContentTypeFromName(archivo.toString()), Files.readAllBytes(archivo));
    }

    private JsonObject token(HttpExchange exchange) throws IOException {
        Map<String, String> form = campos(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String username = form.getOrDefault("username", "");
        JsonObject cuenta = username.startsWith("1-") ? cuentas.get(username.substring(2)) : null;
        if (!"password".equals(form.get("grant_type")) || cuenta == null
                || !cuenta.get("contrasena").getAsString().equals(form.get("password"))) {
            throw new Rechazo(400, "invalid_grant");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, cuenta.get("email").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        return answer;
    }

    private JsonObject registro(HttpExchange exchange) throws IOException {
        JsonObject registro = cuerpo(exchange);
        String email = registro.get("email").getAsString();
        if (cuentas.containsKey(email)) {
            return mensaje("El email " + email + " ya esta registrado");
        }
        registro.addProperty("idpersonal", cuentas.size() + 1);
        cuentas.put(email, registro);
        return mensaje("Ok");
    }

    private JsonObject perfil(HttpExchange exchange) {
        JsonObject cuenta = cuentas.get(sesion(exchange));
        JsonObject perfil = mensaje("Ok");
        perfil.add("idpersonal", cuenta.get("idpersonal"));
        perfil.add("nombres", cuenta.get("nombres"));
        perfil.add("apellidos", cuenta.get("apellidos"));
        perfil.add("emailu", cuenta.get("email"));
        return perfil;
    }

    private JsonObject codigovalidacion(HttpExchange exchange) throws IOException {
        String email = cuerpo(exchange).get("email").getAsString();
        if (!cuentas.containsKey(email)) {
            return estatus(404, "El email " + email + " no esta registrado");
        }
        int codigo = 100000 + random.nextInt(900000);
        codigos.put(codigo, email);
        JsonObject answer = estatus(200, "Codigo de validacion enviado a " + email);
        answer.addProperty("codigovalidacion", codigo);
        return answer;
    }

    private JsonObject resetcontrasena(HttpExchange exchange) throws IOException {
        JsonObject reset = cuerpo(exchange);
        String email = codigos.remove(reset.get("codigovalidacion").getAsInt());
        if (email == null) {
            return estatus(400, "Codigo de validacion incorrecto");
        }
        cuentas.get(email).add("contrasena", reset.get("contrasena"));
        return estatus(200, "Contraseña actualizada");
    }

    private JsonObject cancelacion(HttpExchange exchange) {
        sesion(exchange);
        int idempresas = Integer.parseInt(campos(exchange.getRequestURI().getRawQuery()).get("idempresas"));
        JsonArray motivos = new JsonArray();
        for (JsonElement motivo : cancelaciones) {
            if (motivo.getAsJsonObject().get("idempresas").getAsInt() == idempresas) {
                motivos.add(motivo);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("aCancelacion", motivos);
        return answer;
    }

    private JsonObject cancelacionproceso(HttpExchange exchange) throws IOException {
        sesion(exchange);
        JsonObject cancelar = cuerpo(exchange);
        JsonObject reserva = reservas.get(cancelar.get("idreserva").getAsInt());
        if (reserva == null) {
            return mensaje("El servicio no existe");
        }
        if (reserva.has("cancelacion")) {
            return mensaje("El servicio ya fue cancelado");
        }
        reserva.add("cancelacion", cancelar);
        return mensaje("Ok");
    }

    /** The trip's detail, its archivos/ paths as URLs on this server's own address. */
    private JsonObject historialdetalle(HttpExchange exchange) {
        sesion(exchange);
        JsonObject reserva = reservas.get(Integer.parseInt(campos(exchange.getRequestURI().getRawQuery()).get("idreserva")));
        if (reserva == null) {
            throw new Rechazo(404, "El servicio no existe");
        }
        JsonObject detalle = reserva.getAsJsonObject("detalle").deepCopy();
        for (Map.Entry<String, JsonElement> parte : detalle.entrySet()) {
            for (Map.Entry<String, JsonElement> campo : parte.getValue().getAsJsonObject().entrySet()) {
                if (campo.getValue().getAsString().startsWith("archivos/")) {
                    campo.setValue(new JsonPrimitive("http://localhost:" + port() + "/" + campo.getValue().getAsString()));
                }
            }
        }
        return detalle;
    }

    /** The email of the account whose token the request carries as "bearer <token>". */
    private String sesion(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String email = authorization == null ? null : tokens.get(authorization.replaceFirst("(?i)^bearer ", ""));
        if (email == null) {
            throw new Rechazo(401, "Authorization has been denied for this request.");
        }
        return email;
    }

    private static JsonObject cuerpo(HttpExchange exchange) throws IOException {
        return GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static Map<String, String> campos(String encoded) {
        Map<String, String> campos = new HashMap<>();
        for (String par : encoded == null ? new String[0] : encoded.split("&")) {
            String[] kv = par.split("=", 2);
            campos.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return campos;
    }

    private static JsonObject mensaje(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject estatus(int estatus, String message) {
        JsonObject answer = mensaje(message);
        answer.addProperty("estatus", estatus);
        return answer;
    }
}

/*
 * JUnit rule that starts an ApiServer in this process before each test on a free port, points
 * api.url at it and stops it afterwards. ServiceFactory reads api.url on every call, so services
 * the app builds during the test reach this server. Its static helpers pump the main looper, where
 * Retrofit callbacks land.
 */
package pelrarex.com.taxipuntualclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apistub.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pelrarex.com.taxipuntualclient.data.Post.Registro.Registro;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.PostRequest;

/**
 * Test helper: runs the API stand-in in-process for each test and points the app at it, and holds
 * the waits and dialog look-ups the tests share.
 */
public class Servidor extends ExternalResource {
    public ApiServer api;

    @Override
    protected void before() throws Exception {
        // Port 0 makes the system pick a free port, so port() must be read after start.
        api = new ApiServer(0, "stubs/java/apistub/datos.json");
        api.start();
        // Must happen before the activity builds a service; Retrofit requires the trailing slash.
        System.setProperty("api.url", "http://localhost:" + api.port() + "/");
    }

    @Override
    protected void after() {
        api.stop();
    }

    /** Registers an account through the app's own requests, logs it in and stores the session. */
    public String sesion(String email, String clave) throws Exception {
        Registro registro = new Registro();
        registro.setEmail(email);
        registro.setContrasena(clave);
        registro.setNombres("Ana");
        registro.setApellidos("Paz");
        // execute() runs synchronously on the test thread, so the account exists before the login;
        // the reply itself is not checked.
        ServiceFactory.createService(PostRequest.class).Registro(registro).execute();
        // If the login is refused, body() is null and this line throws, failing the test.
        String token = ServiceFactory.createAuthService(PostRequest.class).login("1-" + email, clave, "password").execute().body().getAccessToken();
        // commit() writes synchronously, so an activity opened next already sees the token.
        prefs("SP_DATOSSESION_CLIENTE").edit().putString("sptokencliente", token).putInt("spidpersonal", 1).commit();
        return token;
    }

    public static android.content.SharedPreferences prefs(String nombre) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(nombre, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    public static void esperar(BooleanSupplier hecho) throws InterruptedException {
        // At most 500 rounds of a looper idle plus 10 ms sleep, roughly five seconds; the sleep
        // lets network threads post their callbacks.
        for (int i = 0; i < 500 && !hecho.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One final check, so a timeout fails with an AssertionError.
        assertTrue(hecho.getAsBoolean());
    }

    /** Waits for a dialog showing the text and returns it. */
    public static Dialog dialogo(String texto) throws InterruptedException {
        // Only the latest dialog is examined; one hidden behind a newer dialog never matches.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && textos(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(texto));
        return ShadowDialog.getLatestDialog();
    }

    public static String textos(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder textos = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            textos.append(textos(((ViewGroup) view).getChildAt(i)));
        }
        return textos.toString();
    }

    public static void pulsar(View view, String etiqueta) {
        // Exact, case-sensitive label match; every matching Button in the tree is clicked.
        if (view instanceof Button && ((Button) view).getText().toString().equals(etiqueta)) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            pulsar(((ViewGroup) view).getChildAt(i), etiqueta);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent siguiente() {
        // Consumes the next recorded started-activity intent, so repeated calls walk through
        // launches in order; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

/*
 * Robolectric tests of LoginActivity against the in-process server: the fresh screen, the forward
 * when a session is stored, a login that saves session data, the sign-in alerts and the recovery
 * path. Each test gets a fresh server from the Servidor rule.
 */
package pelrarex.com.taxipuntualclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelrarex.com.taxipuntualclient.Servidor.dialogo;
import static pelrarex.com.taxipuntualclient.Servidor.esperar;
import static pelrarex.com.taxipuntualclient.Servidor.prefs;
import static pelrarex.com.taxipuntualclient.Servidor.pulsar;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.Servidor;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A new server per test, with api.url set before any activity builds a service.
     */
    @Rule
    public Servidor servidor = new Servidor();

    /**
     * setup() runs create, start and resume and makes the window visible, so anything decided in
     * those callbacks has already happened.
     */
    private LoginActivity abrir() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both fields directly; no key events or focus changes occur.
     */
    private void escribir(LoginActivity login, String email, String clave) {
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText(clave);
    }

    @Test
    public void startsFullscreenWithoutActionBarShowingItsFields() {
        LoginActivity login = abrir();
        // FLAG_FULLSCREEN is one bit of the window flags; the mask isolates it.
        assertTrue((login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(login.getSupportActionBar().isShowing());
        for (int id : new int[]{R.id.et_email, R.id.et_password, R.id.btn_login, R.id.tv_register, R.id.tv_recupera}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertFalse(login.isFinishing());
        // Nothing is stored in preferences, so no activity has been launched.
        assertNull(siguiente());
    }

    @Test
    public void storedSessionOpensTheMenu() {
        // Written before abrir(), since the forward happens while the activity is set up.
        prefs(LoginActivity.SP_SESION_CLIENTE).edit().putString("spsesioncliente", "1").commit();
        LoginActivity login = abrir();
        assertEquals(MenuActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInStoresProfileAndTokenAndOpensTheMenu() throws Exception {
        // Registers the account the form will use and stores a token first.
        servidor.sesion("ana@correo.pe", "clave1");
        LoginActivity login = abrir();
        escribir(login, "ana@correo.pe", "clave1");
        login.findViewById(R.id.btn_login).performClick();
        // The answer arrives on another thread and is handled on the main looper, so the test
        // polls until the activity finishes.
        esperar(login::isFinishing);
        assertEquals(MenuActivity.class.getName(), siguiente().getComponent().getClassName());
        assertEquals("1", prefs(LoginActivity.SP_SESION_CLIENTE).getString("spsesioncliente", ""));
        assertEquals("Ana", prefs(LoginActivity.SP_DATOSSESION_CLIENTE).getString("spnombres", ""));
        assertEquals("ana@correo.pe", prefs(LoginActivity.SP_DATOSSESION_CLIENTE).getString("spemail", ""));
        assertEquals(1, prefs(LoginActivity.SP_DATOSSESION_CLIENTE).getInt("spidpersonal", 0));
        assertFalse(prefs(LoginActivity.SP_DATOSSESION_CLIENTE).getString("sptokencliente", "").isEmpty());
    }

    @Test
    public void refusedCredentialsEmptyFieldsAndNoServerAlert() throws Exception {
        servidor.sesion("ana@correo.pe", "clave1");
        LoginActivity login = abrir();
        // Four clicks, each awaiting its alert before the next: empty email, empty password,
        // refused credentials, then an unreachable server.
        login.findViewById(R.id.btn_login).performClick();
        dialogo("Ingrese email por favor");
        escribir(login, "ana@correo.pe", "");
        login.findViewById(R.id.btn_login).performClick();
        dialogo("Ingrese conraseña por favor");
        escribir(login, "ana@correo.pe", "otra");
        login.findViewById(R.id.btn_login).performClick();
        dialogo("Acceso incorrecto, verificar");
        // With the server stopped, the next request cannot connect, and the app shows the
        // connection alert.
        servidor.api.stop();
        login.findViewById(R.id.btn_login).performClick();
        dialogo("Verifica tu conexion...");
        assertFalse(login.isFinishing());
    }

    @Test
    public void recoveryCodeDialogOpensRecuperarCuenta() throws Exception {
        servidor.sesion("ana@correo.pe", "clave1");
        LoginActivity login = abrir();
        // An address the app's format check rejects; the password stays empty throughout this
        // test.
        escribir(login, "ana@correo", "");
        login.findViewById(R.id.tv_recupera).performClick();
        dialogo("Formato de email Incorrecto, verificar");
        escribir(login, "otro@correo.pe", "");
        login.findViewById(R.id.tv_recupera).performClick();
        // Accepting the not-registered alert starts no activity.
        pulsar(dialogo("otro@correo.pe no esta registrado").getWindow().getDecorView(), "Aceptar");
        assertNull(siguiente());
        escribir(login, "ana@correo.pe", "");
        login.findViewById(R.id.tv_recupera).performClick();
        // For the registered address the code is sent; accepting opens the recovery screen and
        // closes login.
        pulsar(dialogo("Codigo de validacion enviado a ana@correo.pe").getWindow().getDecorView(), "Aceptar");
        Intent recuperar = siguiente();
        assertEquals(RecuperarCuentaActivity.class.getName(), recuperar.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}

/*
 * Tests the sign-up screen by filling fields through their view ids, clicking btn_login and
 * checking the alert, the started activity and the saved preferences. A good sign-up saves the
 * email and password in the SP_REGISTRO_EXITOSO preferences and opens RegistroExistosoActivity. A
 * taken email, a server error or no server shows an alert and keeps the screen open.
 */
package pelrarex.com.taxipuntualclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelrarex.com.taxipuntualclient.Servidor.dialogo;
import static pelrarex.com.taxipuntualclient.Servidor.esperar;
import static pelrarex.com.taxipuntualclient.Servidor.prefs;
import static pelrarex.com.taxipuntualclient.Servidor.pulsar;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.Servidor;

@RunWith(RobolectricTestRunner.class)
public class RegistrateActivityTest {
    @Rule
    public Servidor servidor = new Servidor();

    /**
     * Built when JUnit creates the test instance, which is before the Servidor rule runs around
     * the test, so the screen's setup can't count on anything the rule starts.
     */
    private RegistrateActivity registrate = Robolectric.buildActivity(RegistrateActivity.class).setup().get();

    private void escribir(int id, String texto) {
        ((EditText) registrate.findViewById(id)).setText(texto);
    }

    /**
     * Fills every field with valid values and ticks the terms box; only the email varies.
     */
    private void llenar(String email) {
        escribir(R.id.et_name, "Ana");
        escribir(R.id.et_last_name, "Paz");
        escribir(R.id.et_pass, "clave1");
        escribir(R.id.et_phone, "999888777");
        escribir(R.id.et_email, email);
        ((CheckBox) registrate.findViewById(R.id.chkterminos)).setChecked(true);
    }

    /**
     * Expects an alert with exactly this text and dismisses it with "Aceptar", so the next click
     * starts without a dialog.
     */
    private void registrar(String alerta) throws Exception {
        registrate.findViewById(R.id.btn_login).performClick();
        pulsar(dialogo(alerta).getWindow().getDecorView(), "Aceptar");
    }

    @Test
    public void registerStoresTheCredentialsAndOpensRegistroExistoso() throws Exception {
        llenar("ana@correo.pe");
        registrate.findViewById(R.id.btn_login).performClick();
        // The sign-up answer arrives after the click returns, so the test waits for the screen to
        // finish before reading the intent.
        esperar(registrate::isFinishing);
        assertEquals(RegistroExistosoActivity.class.getName(), siguiente().getComponent().getClassName());
        assertEquals("ana@correo.pe", prefs(RegistrateActivity.SP_REGISTRO_EXITOSO).getString("spregemail", ""));
        assertEquals("clave1", prefs(RegistrateActivity.SP_REGISTRO_EXITOSO).getString("spregclave", ""));
    }

    @Test
    public void emailAlreadyTakenShowsTheServerMessage() throws Exception {
        // An account already holds this email, so sign-up is refused with a message naming it.
        servidor.sesion("ana@correo.pe", "otra");
        llenar("ana@correo.pe");
        registrar("El email ana@correo.pe ya esta registrado");
        assertFalse(registrate.isFinishing());
    }

    @Test
    public void serverErrorAndNoServerAlert() throws Exception {
        llenar("ana@correo.pe");
        // Set after the fields are valid so the click really sends a request; then stopping the
        // server makes the next click fail to connect.
        System.setProperty("api.url", "http://localhost:" + servidor.api.port() + "/nada/");
        registrar("Error en el servidor, intente nuevamente");
        servidor.api.stop();
        registrar("Verifica tu conexion...");
        assertFalse(registrate.isFinishing());
    }

    @Test
    public void validationChainAlertsInOrder() throws Exception {
        registrar("Debe escribir su nombre");
        escribir(R.id.et_name, "Ana");
        registrar("Debe escribir su apellido");
        escribir(R.id.et_last_name, "Paz");
        registrar("Debe escribir su contraseña");
        escribir(R.id.et_pass, "clave1");
        registrar("Debe escribir su telefono");
        escribir(R.id.et_phone, "999888777");
        registrar("Debe escribir su correo");
        escribir(R.id.et_email, "ana@correo");
        registrar("Formato de email Incorrecto, verificar");
        escribir(R.id.et_email, "ana@correo.pe");
        registrar("Debe aceptar los terminos de referencia");
        assertFalse(registrate.isFinishing());
    }

    @Test
    public void forgotPassLinkGoesToLogin() {
        // Despite its id, this link leads to LoginActivity and closes sign-up.
        registrate.findViewById(R.id.tv_forgot_pass).performClick();
        assertEquals(LoginActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(registrate.isFinishing());
    }
}

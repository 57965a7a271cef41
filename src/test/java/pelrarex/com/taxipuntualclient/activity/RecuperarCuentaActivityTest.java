/*
 * Drives RecuperarCuentaActivity under Robolectric against the API that the Servidor rule runs.
 * Each test types a code and a new password, clicks, and checks the alert, the started intent and
 * whether the screen finishes. The successful reset first asks the service for a real validation
 * code. It then proves through login that only the new password works. Wrong, malformed and failed
 * requests all leave the screen open.
 */
package pelrarex.com.taxipuntualclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelrarex.com.taxipuntualclient.Servidor.dialogo;
import static pelrarex.com.taxipuntualclient.Servidor.pulsar;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.Servidor;
import pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion.Codigovalidacion;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.PostRequest;

@RunWith(RobolectricTestRunner.class)
public class RecuperarCuentaActivityTest {
    @Rule
    public Servidor servidor = new Servidor();

    /**
     * Builds a fresh screen and puts the code into the et_email view and the new password into
     * et_password before clicking btn_login. The screen is returned so callers can check
     * isFinishing after the alert.
     */
    private RecuperarCuentaActivity cambiar(String codigo, String clave) {
        RecuperarCuentaActivity recuperar = Robolectric.buildActivity(RecuperarCuentaActivity.class).setup().get();
        ((EditText) recuperar.findViewById(R.id.et_email)).setText(codigo);
        ((EditText) recuperar.findViewById(R.id.et_password)).setText(clave);
        recuperar.findViewById(R.id.btn_login).performClick();
        return recuperar;
    }

    @Test
    public void resetWithTheCodeThenTheNewPasswordLogsIn() throws Exception {
        servidor.sesion("ana@correo.pe", "clave1");
        Codigovalidacion pedido = new Codigovalidacion();
        pedido.setEmail("ana@correo.pe");
        // The code comes straight from the Codigovalidacion call, not through a screen, so the
        // test holds the value the server issued for this email.
        int codigo = ServiceFactory.createService(PostRequest.class).Codigovalidacion(pedido).execute().body().getCodigovalidacion();
        RecuperarCuentaActivity recuperar = cambiar(String.valueOf(codigo), "nueva2");
        pulsar(dialogo("Contraseña actualizada").getWindow().getDecorView(), "Aceptar");
        assertEquals(LoginActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(recuperar.isFinishing());
        PostRequest auth = ServiceFactory.createAuthService(PostRequest.class);
        // Logging in with both passwords, as "1-" plus the email, shows the reset replaced the old
        // password instead of leaving both valid.
        assertTrue(auth.login("1-ana@correo.pe", "nueva2", "password").execute().isSuccessful());
        assertFalse(auth.login("1-ana@correo.pe", "clave1", "password").execute().isSuccessful());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStays() throws Exception {
        servidor.sesion("ana@correo.pe", "clave1");
        // "123" is numeric, so it passes the screen's format check and the alert shown is the
        // server's refusal.
        RecuperarCuentaActivity recuperar = cambiar("123", "nueva2");
        pulsar(dialogo("Codigo de validacion incorrecto").getWindow().getDecorView(), "Aceptar");
        assertFalse(recuperar.isFinishing());
    }

    @Test
    public void codeThatIsNotANumberAlerts() throws Exception {
        // A letter in the code gets the format alert; no session is set up here.
        RecuperarCuentaActivity recuperar = cambiar("12a", "nueva2");
        pulsar(dialogo("Formato de codigo incorrecto, verificar").getWindow().getDecorView(), "Aceptar");
        assertFalse(recuperar.isFinishing());
    }

    @Test
    public void serverErrorAndNoServerAlert() throws Exception {
        // Points the app at a path the running server doesn't serve, so the first click gets an
        // error answer rather than a connection failure.
        System.setProperty("api.url", "http://localhost:" + servidor.api.port() + "/nada/");
        RecuperarCuentaActivity recuperar = cambiar("123", "nueva2");
        dialogo("Error en el servidor, intente nuevamente");
        // Stopping only after the first alert makes the second click fail to connect, which gives
        // the other alert.
        servidor.api.stop();
        recuperar.findViewById(R.id.btn_login).performClick();
        dialogo("Verifica tu conexion...");
        assertFalse(recuperar.isFinishing());
    }

    @Test
    public void backGoesToLogin() {
        RecuperarCuentaActivity recuperar = Robolectric.buildActivity(RecuperarCuentaActivity.class).setup().get();
        recuperar.onBackPressed();
        assertEquals(LoginActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(recuperar.isFinishing());
    }
}

/*
 * Tests the screen that cancels a booking that hasn't been served yet. It reads the booking id
 * from the SP_DATA_RESERVA preferences and loads reasons from the server. On "Si" it posts the
 * reason and note and returns to MisServiciosActivity. Back also returns there without any
 * session.
 */
package pelrarex.com.taxipuntualclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pelrarex.com.taxipuntualclient.Servidor.dialogo;
import static pelrarex.com.taxipuntualclient.Servidor.esperar;
import static pelrarex.com.taxipuntualclient.Servidor.prefs;
import static pelrarex.com.taxipuntualclient.Servidor.pulsar;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.Servidor;

@RunWith(RobolectricTestRunner.class)
public class ServicioCancelacionPendienteActivityTest {
    @Rule
    public Servidor servidor = new Servidor();

    @Test
    public void listsReasonsAndCancelsThePendingBooking() throws Exception {
        servidor.sesion("ana@correo.pe", "clave1");
        // Written before the screen is built, so booking 58 is in place when it starts.
        prefs("SP_DATA_RESERVA").edit().putInt("spidreserva", 58).commit();
        ServicioCancelacionPendienteActivity pendiente = Robolectric.buildActivity(ServicioCancelacionPendienteActivity.class).setup().get();
        Spinner motivos = pendiente.findViewById(R.id.sp_motivo);
        // Waits for all three reasons, because picking position 2 needs the third one loaded.
        esperar(() -> motivos.getAdapter() != null && motivos.getAdapter().getCount() == 3);
        motivos.setSelection(2);
        ((EditText) pendiente.findViewById(R.id.et_observacion)).setText("Otro dia");
        // Position 2 is expected to carry reason id 3. The id arrives through the spinner's
        // selection callback, hence the wait.
        esperar(() -> pendiente.xidcancelacion == 3);
        pendiente.findViewById(R.id.btn_cancelar).performClick();
        pulsar(dialogo("Deseas cancelar el servicio?").getWindow().getDecorView(), "Si");
        pulsar(dialogo("Servicio cancelado").getWindow().getDecorView(), "Aceptar");
        assertEquals(MisServiciosActivity.class.getName(), siguiente().getComponent().getClassName());
        // The server's copy of booking 58 holds the cancellation body as the screen posted it.
        JsonObject enviada = servidor.api.reservas.get(58).getAsJsonObject("cancelacion");
        assertEquals(3, enviada.get("idcancelacion").getAsInt());
        assertEquals("Otro dia", enviada.get("observaciones").getAsString());
    }

    @Test
    public void backGoesToMisServicios() {
        // No session is set up, so back must work without the server.
        ServicioCancelacionPendienteActivity pendiente = Robolectric.buildActivity(ServicioCancelacionPendienteActivity.class).setup().get();
        pendiente.onBackPressed();
        assertEquals(MisServiciosActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(pendiente.isFinishing());
    }
}

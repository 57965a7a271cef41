/*
 * Tests the screen that cancels a running trip. The trip id and a conexion flag go into the
 * SP_DATA_CANCELARS preferences before the screen is built. The screen loads cancellation reasons
 * from the server into the sp_motivo spinner. After a "Si" answer it posts the chosen reason and
 * note, which the tests read back from the server's reservas map. The conexion flag decides which
 * detail screen back returns to.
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

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.Servidor;
import pelrarex.com.taxipuntualclient.data.Get.Cancelacion.ACancelacion;

@RunWith(RobolectricTestRunner.class)
public class ServicioCancelacionActivityTest {
    @Rule
    public Servidor servidor = new Servidor();

    /**
     * JUnit runs this inside the Servidor rule, so each test starts with a logged-in account for
     * loading reasons and cancelling.
     */
    @Before
    public void sesion() throws Exception {
        servidor.sesion("ana@correo.pe", "clave1");
    }

    /**
     * Stores trip 57 and the conexion flag before the screen is built. The reasons arrive after
     * setup, so it waits until the spinner has an adapter and a selected item.
     */
    private ServicioCancelacionActivity abrir(int conexion) throws Exception {
        prefs("SP_DATA_CANCELARS").edit().putInt("spidreservacancela", 57).putInt("spconexioncancela", conexion).commit();
        ServicioCancelacionActivity cancelacion = Robolectric.buildActivity(ServicioCancelacionActivity.class).setup().get();
        Spinner motivos = cancelacion.findViewById(R.id.sp_motivo);
        esperar(() -> motivos.getAdapter() != null && motivos.getSelectedItem() != null);
        return cancelacion;
    }

    /** Picks the second reason, writes the note and answers the confirmation. */
    private void cancelar(ServicioCancelacionActivity cancelacion, String respuesta) throws Exception {
        ((Spinner) cancelacion.findViewById(R.id.sp_motivo)).setSelection(1);
        ((EditText) cancelacion.findViewById(R.id.et_observacion)).setText("Llegue por mi cuenta");
        // Position 1 is expected to carry reason id 2. The pick reaches xidcancelacion through the
        // spinner's selection callback rather than during setSelection, hence the wait before
        // clicking.
        esperar(() -> cancelacion.xidcancelacion == 2);
        cancelacion.findViewById(R.id.btn_cancelar).performClick();
        // The answer is the button label: "Si" sends the cancellation and "No" drops it.
        pulsar(dialogo("Deseas cancelar el servicio?").getWindow().getDecorView(), respuesta);
    }

    @Test
    public void reasonsAreListedByDescription() throws Exception {
        Spinner motivos = abrir(0).findViewById(R.id.sp_motivo);
        // There are three reasons, and each adapter item is an ACancelacion. textos is expected to
        // give only the first reason's text, the one shown when the spinner opens.
        assertEquals(3, motivos.getAdapter().getCount());
        assertEquals("Ya no necesito el servicio", ((ACancelacion) motivos.getAdapter().getItem(1)).getDescancelacion());
        assertEquals("Demora del movil\n", Servidor.textos(motivos));
    }

    @Test
    public void confirmingCancelsTheTripWithTheChosenReasonAndNote() throws Exception {
        ServicioCancelacionActivity cancelacion = abrir(0);
        cancelar(cancelacion, "Si");
        pulsar(dialogo("Servicio cancelado").getWindow().getDecorView(), "Aceptar");
        assertEquals(MisServiciosActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(cancelacion.isFinishing());
        // The body the screen posted is kept under "cancelacion" on trip 57, so its trip id,
        // reason id and note are checked exactly as sent.
        JsonObject enviada = servidor.api.reservas.get(57).getAsJsonObject("cancelacion");
        assertEquals(57, enviada.get("idreserva").getAsInt());
        assertEquals(2, enviada.get("idcancelacion").getAsInt());
        assertEquals("Llegue por mi cuenta", enviada.get("observaciones").getAsString());
    }

    @Test
    public void tripAlreadyCancelledShowsTheServerMessage() throws Exception {
        // The first cancel succeeds and its alert is left open. A second screen on the same trip
        // then gets the server's "already cancelled" message, and accepting it still closes that
        // screen.
        cancelar(abrir(0), "Si");
        dialogo("Servicio cancelado");
        ServicioCancelacionActivity otra = abrir(0);
        cancelar(otra, "Si");
        pulsar(dialogo("El servicio ya fue cancelado").getWindow().getDecorView(), "Aceptar");
        assertTrue(otra.isFinishing());
    }

    @Test
    public void noSendsNothing() throws Exception {
        ServicioCancelacionActivity cancelacion = abrir(0);
        cancelar(cancelacion, "No");
        // With "No", nothing is posted, the screen stays open and no activity starts.
        assertFalse(servidor.api.reservas.get(57).has("cancelacion"));
        assertFalse(cancelacion.isFinishing());
        assertNull(siguiente());
    }

    @Test
    public void backRoutesByConexion() throws Exception {
        // Conexion 1 sends the back key, through onKeyDown, to ServicioDetalleMovilActivity.
        // Conexion 0 sends onBackPressed to ServicioDetalleActivity.
        ServicioCancelacionActivity movil = abrir(1);
        movil.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ServicioDetalleMovilActivity.class.getName(), siguiente().getComponent().getClassName());
        ServicioCancelacionActivity detalle = abrir(0);
        detalle.onBackPressed();
        assertEquals(ServicioDetalleActivity.class.getName(), siguiente().getComponent().getClassName());
    }
}

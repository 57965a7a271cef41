/*
 * Checks that the booking-confirmed screen shows the number stored under spidreservareg in
 * SP_REGISTRO_RESERVA. After three seconds of main-looper time it must open MisServiciosActivity
 * and finish.
 */
package pelrarex.com.taxipuntualclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelrarex.com.taxipuntualclient.Servidor.prefs;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pelrarex.com.taxipuntualclient.R;

@RunWith(RobolectricTestRunner.class)
public class ServicioConfirmaRegistroActivityTest {

    @Test
    public void showsTheBookingNumberThenOpensMisServiciosAfterThreeSeconds() {
        prefs("SP_REGISTRO_RESERVA").edit().putInt("spidreservareg", 77).commit();
        ServicioConfirmaRegistroActivity confirma = Robolectric.buildActivity(ServicioConfirmaRegistroActivity.class).setup().get();
        assertEquals("N° Reserva: 77", ((TextView) confirma.findViewById(R.id.tv_reserva)).getText().toString());
        // idleFor advances the main looper's clock and runs whatever is due. Nothing has started
        // at 2900 ms, and the next 100 ms reach 3000 ms. This pins the delay above 2900 ms and at
        // most 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(siguiente());
        assertFalse(confirma.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MisServiciosActivity.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(confirma.isFinishing());
    }
}

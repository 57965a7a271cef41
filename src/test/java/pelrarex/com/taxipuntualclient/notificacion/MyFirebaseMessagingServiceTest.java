/*
 * Tests the push handler by starting MyFirebaseMessagingService with a messaging intent whose
 * extras carry the trip id, status, title and message. With a client session stored, a push saves
 * the trip id as an int in SP_DATA_RESERVA. When a status is present, it also shows a notification
 * and opens the screen for that status in a new task. Without a session nothing happens, and
 * without a status only the id is saved.
 */
package pelrarex.com.taxipuntualclient.notificacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelrarex.com.taxipuntualclient.Servidor.prefs;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import pelrarex.com.taxipuntualclient.activity.MenuActivity;
import pelrarex.com.taxipuntualclient.activity.ServicioCalificaActivity;
import pelrarex.com.taxipuntualclient.activity.ServicioDetalleMovilActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Delivers a push the way the Firebase stand-in does: as the extras of the starting intent. */
    private void push(String reservaId, String statusId) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "central").putExtra("reservaId", reservaId)
                .putExtra("title", "Reserva").putExtra("message", "Su movil esta en camino");
        // Leaving the extra out, rather than putting null, is how the no-status push is built.
        if (statusId != null) {
            intent.putExtra("statusId", statusId);
        }
        // Creates the service, then hands it this single intent with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notificaciones() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void sesion() {
        // The stored "1" under spsesioncliente marks a logged-in client. Tests that skip this call
        // check that the push is ignored.
        prefs(MyFirebaseMessagingService.SP_SESION_CLIENTE).edit().putString("spsesioncliente", "1").commit();
    }

    @Test
    public void pushWithSessionStoresTheIdNotifiesAndOpensTheScreenOfItsStatus() {
        sesion();
        // Status "1" opens ServicioDetalleMovilActivity, "2" opens ServicioCalificaActivity and
        // "9" opens MenuActivity. The trip id is "41" plus the status, so status "2" sends "412",
        // which must be stored as the int 412.
        String[][] rutas = {{"1", ServicioDetalleMovilActivity.class.getName()},
                {"2", ServicioCalificaActivity.class.getName()}, {"9", MenuActivity.class.getName()}};
        for (String[] ruta : rutas) {
            push("41" + ruta[0], ruta[0]);
            assertEquals(Integer.parseInt("41" + ruta[0]), prefs(MyFirebaseMessagingService.SP_DATA_RESERVA).getInt("spidreserva", 0));
            Intent abierta = siguiente();
            assertEquals(ruta[1], abierta.getComponent().getClassName());
            // A service starts activities from outside any activity, so the intent must carry
            // FLAG_ACTIVITY_NEW_TASK.
            assertTrue((abierta.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // The notification read under tag "myapp" and id 0 uses the title "Taxi Cliente" instead
        // of the push's "Reserva", and the push message as its text.
        Notification notificacion = notificaciones().getNotification("myapp", 0);
        assertEquals("Taxi Cliente", notificacion.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Su movil esta en camino", notificacion.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void pushWithoutSessionDoesNothing() {
        push("50", "1");
        // The id stays at the default 0, no notification is posted and no activity opens.
        assertEquals(0, prefs(MyFirebaseMessagingService.SP_DATA_RESERVA).getInt("spidreserva", 0));
        assertEquals(0, notificaciones().size());
        assertNull(siguiente());
    }

    @Test
    public void pushWithoutStatusOnlyStoresTheId() {
        sesion();
        // The push still stores its id 51, but it neither notifies nor opens a screen.
        push("51", null);
        assertEquals(51, prefs(MyFirebaseMessagingService.SP_DATA_RESERVA).getInt("spidreserva", 0));
        assertEquals(0, notificaciones().size());
        assertNull(siguiente());
    }
}

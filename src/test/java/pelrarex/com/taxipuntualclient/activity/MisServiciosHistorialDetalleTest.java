/*
 * Robolectric tests of MisServiciosHistorialDetalle fed by the in-process server. Values written
 * to SP_DATA_RESERVA before the screen opens choose the reservation and the home route. They check
 * the filled fields and images, the invoice icon's visibility, both downloads through the
 * WebView's download listener, and where home and back lead.
 */
package pelrarex.com.taxipuntualclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelrarex.com.taxipuntualclient.Servidor.esperar;
import static pelrarex.com.taxipuntualclient.Servidor.prefs;
import static pelrarex.com.taxipuntualclient.Servidor.siguiente;
import static pelrarex.com.taxipuntualclient.Servidor.textos;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.Servidor;

@RunWith(RobolectricTestRunner.class)
public class MisServiciosHistorialDetalleTest {
    @Rule
    public Servidor servidor = new Servidor();

    @Before
    public void sesion() throws Exception {
        // Creates Picasso's provider, which gives Picasso.get() its context, before any screen
        // loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every test starts logged in, with a token and spidpersonal stored.
        servidor.sesion("ana@correo.pe", "clave1");
    }

    private MisServiciosHistorialDetalle abrir(int idreserva, int sesion) throws Exception {
        // spidreserva picks the reservation and spsesopm picks where home leads, as
        // homeAndBackRoutes shows with 0 and 2; commit() makes both visible before the build.
        prefs("SP_DATA_RESERVA").edit().putInt("spidreserva", idreserva).putInt("spsesopm", sesion).commit();
        MisServiciosHistorialDetalle detalle = Robolectric.buildActivity(MisServiciosHistorialDetalle.class).setup().get();
        // The test takes a non-null urlvale as the sign that the detail has loaded.
        esperar(() -> detalle.urlvale != null);
        return detalle;
    }

    private String texto(MisServiciosHistorialDetalle detalle, int id) {
        return ((TextView) detalle.findViewById(id)).getText().toString();
    }

    /** Offers the download as the WebView does once the loaded URL answers with a file. */
    private ShadowDownloadManager.ShadowRequest descargar(MisServiciosHistorialDetalle detalle, String url) throws Exception {
        ShadowWebView webView = shadowOf((WebView) detalle.findViewById(R.id.webView));
        // The icon or menu action must have loaded exactly this URL into the WebView.
        assertEquals(url, webView.getLastLoadedUrl());
        // Arguments are url, user agent, content disposition, MIME type and length; here a
        // 100-byte PDF.
        webView.getDownloadListener().onDownloadStart(url, "Android", "attachment; filename=archivo.pdf", "application/pdf", 100);
        ShadowDownloadManager descargas = shadowOf((DownloadManager) detalle.getSystemService(Context.DOWNLOAD_SERVICE));
        // Waits until exactly one request has been enqueued, then returns its shadow.
        esperar(() -> descargas.getRequestCount() == 1);
        return shadowOf(descargas.getRequest(0));
    }

    @Test
    public void detailIsFilledFromTheServedTrip() throws Exception {
        MisServiciosHistorialDetalle detalle = abrir(57, 0);
        // The title carries the reservation id, here 57.
        assertEquals("Detalle Servicio 57", detalle.getSupportActionBar().getTitle().toString());
        assertEquals("12/11/2026", texto(detalle, R.id.tv_fecha));
        assertEquals("08:30", texto(detalle, R.id.tv_hora));
        assertEquals("25.00", texto(detalle, R.id.tv_tarifa));
        assertEquals("5.50", texto(detalle, R.id.tv_peaje));
        assertEquals("3.00", texto(detalle, R.id.tv_parqueo));
        assertEquals("2.00", texto(detalle, R.id.tv_descuento));
        // The total agrees with the parts: 25.00 + 5.50 + 3.00 − 2.00 = 31.50.
        assertEquals("31.50", texto(detalle, R.id.tv_total));
        assertEquals("Av. Arequipa 1450, Lima", texto(detalle, R.id.tv_direccion));
        assertEquals("Comercial Andina SAC", texto(detalle, R.id.tv_cliente));
        assertEquals("Grupo Andino", texto(detalle, R.id.tv_grupoempresarial));
        assertEquals("Lucia Rojas", texto(detalle, R.id.tv_psolicitante));
        assertEquals("Ventas", texto(detalle, R.id.tv_area));
        assertEquals("CC-104", texto(detalle, R.id.tv_centro_costos));
        assertEquals("Credito", texto(detalle, R.id.tv_tipo_pago));
        assertEquals("Reunion", texto(detalle, R.id.tv_motivoregistro));
        assertEquals("Visita a cliente", texto(detalle, R.id.tv_motivodetalle));
        assertEquals("Lucia Rojas, Pedro Diaz", texto(detalle, R.id.tv_usuarios));
        assertEquals("Jorge Quispe", texto(detalle, R.id.tv_conductor));
        assertEquals("Toyota Yaris ABC-123", texto(detalle, R.id.tv_auto));
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.im_factura).getVisibility());
        // All three ids, tv_mapa included, are ImageViews that must receive a drawable.
        for (int id : new int[] {R.id.tv_mapa, R.id.im_conductor, R.id.im_auto}) {
            esperar(() -> {
                // Picasso hands its loaded pictures to the main looper in batches, 200 ms apart.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return ((ImageView) detalle.findViewById(id)).getDrawable() != null;
            });
        }
    }

    @Test
    public void invoiceIconHiddenWhenTheInvoiceIsNotIssued() throws Exception {
        // For reservation 58 the icon is removed from layout (GONE), not just hidden.
        assertEquals(View.GONE, abrir(58, 0).findViewById(R.id.im_factura).getVisibility());
    }

    @Test
    public void invoiceIconDownloadsTheInvoice() throws Exception {
        MisServiciosHistorialDetalle detalle = abrir(57, 0);
        detalle.findViewById(R.id.im_factura).performClick();
        // The invoice file is on the same server, so the expected URL depends on the port chosen
        // at startup.
        String url = "http://localhost:" + servidor.api.port() + "/archivos/factura57.pdf";
        assertEquals(url, descargar(detalle, url).getUri().toString());
    }

    @Test
    public void valeDownloadsTheVoucherAndShowsTheBanner() throws Exception {
        MisServiciosHistorialDetalle detalle = abrir(57, 0);
        // true means the screen handled the menu item itself.
        assertTrue(detalle.onOptionsItemSelected(new RoboMenuItem(R.id.nav_vale)));
        // Expected voucher URL, also on the test server's port.
        String url = "http://localhost:" + servidor.api.port() + "/archivos/vale?token=a57f3c";
        assertEquals(url, descargar(detalle, url).getUri().toString());
        // The banner is found by its text anywhere in the window.
        assertTrue(textos(detalle.getWindow().getDecorView()).contains("Su vale ha sido descargado"));
    }

    @Test
    public void homeAndBackRoutes() throws Exception {
        // With spsesopm 2, home leads to PersonalServicioHistorialActivity.
        MisServiciosHistorialDetalle personal = abrir(57, 2);
        personal.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // Each siguiente() consumes one intent, so each check reads the launch made just before
        // it.
        assertEquals(PersonalServicioHistorialActivity.class.getName(), siguiente().getComponent().getClassName());
        MisServiciosHistorialDetalle cliente = abrir(57, 0);
        // With spsesopm 0, home leads to MisServiciosHistorial instead.
        cliente.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MisServiciosHistorial.class.getName(), siguiente().getComponent().getClassName());
        personal = abrir(57, 2);
        // Back does not follow spsesopm: with 2 it still opens MisServiciosHistorial, and the
        // screen finishes.
        personal.onBackPressed();
        assertEquals(MisServiciosHistorial.class.getName(), siguiente().getComponent().getClassName());
        assertTrue(personal.isFinishing());
    }
}

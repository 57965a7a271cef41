/*
 * Shows the detail of one past taxi reservation and lets the user download its invoice and
 * voucher. onCreate binds the views and calls ui(), which reads the session token and reservation
 * id from shared preferences, sets the title and starts an asynchronous Retrofit request through
 * serviciosempalme. A 200 response fills the text and image views and stores the invoice URL
 * (urlWeb) and voucher URL (urlvale). The invoice icon and the voucher menu item later load those
 * URLs into the shared WebView. A download listener on that WebView hands the file to the system
 * DownloadManager. Back and Up both finish this screen and return to a history list.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tapadoo.alerter.Alerter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.Historialdetalle;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.OAsociado;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.OAuto;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.ODireccion;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.OPersonal;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.OServicios;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.GetRequest;

public class MisServiciosHistorialDetalle extends AppCompatActivity {


    WebView webview;
    ProgressDialog progressDoalog;


    /**
     * Placeholder response objects, replaced wholesale by the parsed body and its parts when a 200
     * response arrives.
     */
    Historialdetalle historialdetalle = new Historialdetalle();
    OAsociado oAsociado  = new OAsociado();
    OAuto oAuto = new OAuto();
    ODireccion oDireccion = new ODireccion();
    OPersonal oPersonal = new OPersonal();
    OServicios oServicios = new OServicios();


    /**
     * Read from shared preferences in ui(). Each falls back to 0 when the key is missing; xsesion
     * decides which list the Up button returns to.
     */
    int xidpersonal,xidcliente,xidreserva,xsesion;
    /**
     * urlvale is built from two response fields in onResponse and loaded by descargavale.
     */
    String xtoken,xfitem,xfzona,xfdireccion,xfreferencia,xfinalruta,urlvale;
    /**
     * Invoice PDF URL from the response, loaded into the WebView by reportedescarga.
     */
    String urlWeb;

    @BindView(R.id.tv_mapa)
    ImageView tv_mapa;

    @BindView(R.id.tv_conductor)
    TextView tv_conductor;

    @BindView(R.id.im_conductor)
    ImageView im_conductor;

    @BindView(R.id.tv_auto)
    TextView tv_auto;

    @BindView(R.id.im_auto)
    ImageView im_auto;

    @BindView(R.id.tv_fecha)
    TextView tv_fecha;

    @BindView(R.id.tv_hora)
    TextView tv_hora;

    @BindView(R.id.tv_tarifa)
    TextView tv_tarifa;

    @BindView(R.id.tv_peaje)
    TextView tv_peaje;

    @BindView(R.id.tv_parqueo)
    TextView tv_parqueo;

    @BindView(R.id.tv_total)
    TextView tv_total;

    @BindView(R.id.tv_direccion)
    TextView tv_direccion;

    @BindView(R.id.tv_cliente)
    TextView tv_cliente;

    @BindView(R.id.tv_usuarios)
    TextView tv_usuarios;

    @BindView(R.id.tv_centro_costos)
    TextView tv_centro_costos;

    @BindView(R.id.tv_tipo_pago)
    TextView tv_tipo_pago;

    @BindView(R.id.tv_descuento)
    TextView tv_descuento;

    @BindView(R.id.tv_grupoempresarial)
    TextView tv_grupoempresarial;

    @BindView(R.id.tv_area)
    TextView tv_area;

    @BindView(R.id.tv_psolicitante)
    TextView tv_psolicitante;


    @BindView(R.id.tv_motivoregistro)
    TextView tv_motivoregistro;

    @BindView(R.id.tv_motivodetalle)
    TextView tv_motivodetalle;

    @BindView(R.id.im_firma)
    ImageView im_firma;

    ImageView  im_factura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_servicios_historial_detalle);
        // Fills every @BindView field from the layout just set, so it must come after
        // setContentView and before ui() touches the views.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ui();
    }

    /**
     * Order matters here: progressDoalog must exist before serviciosempalme shows it, and the
     * token and reservation id must be read before the request is built from them.
     */
    void ui() {

        im_factura = findViewById(R.id.im_factura);

        im_factura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportedescarga();
            }
        });


        webview = findViewById(R.id.webView);

        final Activity activity = this;

        //El dialogo terminara cuando acabe la carga, asi le indico al usuario que
        //todo se esta cargando correctamente.
        progressDoalog = new ProgressDialog(this);


        // Session data: a missing token becomes "", which still produces a "bearer " header with
        // nothing after it.
        SharedPreferences sharedPreferences = getSharedPreferences("SP_DATOSSESION_CLIENTE", Context.MODE_PRIVATE);
        xidpersonal = sharedPreferences.getInt("spidpersonal",0);
        xidcliente = sharedPreferences.getInt("spclienteid",0);
        xtoken = sharedPreferences.getString("sptokencliente","");

        SharedPreferences sharedPreferences1 = getSharedPreferences("SP_DATA_RESERVA", Context.MODE_PRIVATE);
        xidreserva = sharedPreferences1.getInt("spidreserva",0);
        // The key is read as "spsesopm" exactly; a stored 2 sends the Up button to
        // PersonalServicioHistorialActivity.
        xsesion = sharedPreferences1.getInt("spsesopm",0);



        // Html.fromHtml renders the title in white, e.g. reservation 1234 gives "Detalle Servicio
        // 1234".
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>" + "Detalle Servicio " + String.valueOf(xidreserva) + "</font>"));

        //SERVICIO ACTUAL O EMPALMADO
        serviciosempalme(Integer.valueOf(getString(R.string.idempresa)), xidreserva);


        //COMPROBANTE WEB
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // WebView progress runs 0..100. Multiplying by 100 maps it onto the 0..10000
                // range that Activity.setProgress uses for the window progress bar.
                activity.setProgress(progress * 100);
            }
        });

        // Load errors are ignored, so a page that fails to load shows no message.
        webview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
    }


    /**
     * Reinstalls the progress and error clients, then loads urlWeb. When the server answers with a
     * file rather than a page, the WebView calls onDownloadStart instead of rendering it. loadUrl
     * returns before loading finishes, which is why setting the listener afterwards still catches
     * that download.
     */
    void reportedescarga() {
        final Activity activity = this;
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                activity.setProgress(progress * 100);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        webview.loadUrl(urlWeb);


        //Here we will handle a file download of any kind. What we will basically do is assign a download listener to a webview.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request( Uri.parse(url) );
                request.allowScanningByMediaScanner();
                request.setMimeType(mimetype);
                //------------------------COOKIE!!------------------------
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                //------------------------COOKIE!!------------------------
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Reporte Descargado con exito");
                // guessFileName combines the URL, Content-Disposition and MIME type; the same name
                // is used for the notification title and for the file saved in the public
                // Downloads folder.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                // The notification stays visible after the download completes, so the user can
                // open the file from it.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS , URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // The download id returned by enqueue is not kept, so this screen does not track
                // progress or completion.
                dm.enqueue(request);
            }
        });
    }



    /**
     * Builds the detail request with the token prefixed by "bearer ", shows a spinner and enqueues
     * the call. Retrofit on Android runs the callbacks on the main thread, so they may update
     * views directly.
     */
    void serviciosempalme(int numIdEmpresa, int numIdReserva) {

        Call<Historialdetalle> call = ServiceFactory.createService(GetRequest.class).Historialdetalle("bearer "+xtoken,numIdEmpresa,numIdReserva);

        progressDoalog.setMax(100);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //display progress dialog
        progressDoalog.show();

        call.enqueue(new Callback<Historialdetalle>() {


            @Override
            public void onResponse(Call<Historialdetalle> call, Response<Historialdetalle> response) {

                // The spinner is dismissed on both the response path and the failure path, so it
                // never stays on screen after the call ends.
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }

                int code = response.code();
                // Only a 200 fills the screen. Any other code leaves the views empty, and urlWeb
                // and urlvale stay unset; a banner tells the user.
                if (code == 200) {


                    historialdetalle= response.body();
                    // The parts of the response are read once here, and all the views below read
                    // from these fields.
                    oAsociado = historialdetalle.getOAsociado();
                   oAuto = historialdetalle.getOAuto();
                    oDireccion = historialdetalle.getODireccion();
                   oPersonal = historialdetalle.getOPersonal();
                   oServicios = historialdetalle.getOServicios();

                    //SERVICIOS
                    tv_fecha.setText(oServicios.getFecha());
                    tv_hora.setText(oServicios.getHorareserva());
                    tv_tarifa.setText(oServicios.getMonto());
                    tv_peaje.setText(oServicios.getPeaje());
                    tv_parqueo.setText(oServicios.getParqueo());
                    tv_descuento.setText(oServicios.getMontodescuento());
                    tv_total.setText(oServicios.getMontofinalservicio());


                    //DIRECCION
                    tv_direccion.setText(oDireccion.getDireccion());

                    //MAPA
                    Picasso.get().load(oServicios.getUrlmapa()).into(tv_mapa);

                    //EMPRESA
                    tv_cliente.setText(oServicios.getCliente());
                    tv_grupoempresarial.setText(oServicios.getGrupoempresarial());
                    tv_psolicitante.setText(oServicios.getPersonalsolicitante());
                    tv_area.setText(oServicios.getArea());
                    tv_centro_costos.setText(oServicios.getCentrocostos());
                    tv_tipo_pago.setText(oServicios.getTipopago());

                    //PERSONAL
                    tv_motivoregistro.setText(oServicios.getMotivoregistro());
                    tv_motivodetalle.setText(oServicios.getDetallemotivo());
                    tv_tipo_pago.setText(oServicios.getTipopago());
                    tv_usuarios.setText(oPersonal.getPersonal());

                    //ASOCIADO
                    Picasso.get().load(oAsociado.getImaasoc()).into(im_conductor);
                    tv_conductor.setText(oAsociado.getDatasoc());

                    //MOVIL
                    Picasso.get().load(oAuto.getFotomovil()).into(im_auto);
                    tv_auto.setText(oAuto.getDatmovil());

                    //FACTURA
                    urlWeb = oServicios.getFepdf();
                    boolean xflagfacturacion = oServicios.getRequierefactura();
                    boolean xestadofactura = oServicios.getFacturacionestado();
                    // The invoice icon shows only when an invoice is required and its billing
                    // state is true. For example, required = true with state = false gives GONE,
                    // and required = false gives GONE whatever the state.
                    if(xflagfacturacion == true) {
                        if (xestadofactura == true) {
                            im_factura.setVisibility(View.VISIBLE);
                        } else {
                            im_factura.setVisibility(View.GONE);
                        }
                    } else {
                        im_factura.setVisibility(View.GONE);
                    }

                    //VALE
                    urlvale = oServicios.getReservau()+oServicios.getTokenreserva();
                } else {
                    alertas("Error en el servidor, intente nuevamente");
                }

            }

            @Override
            public void onFailure(Call<Historialdetalle> call, Throwable t) {

                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                alertas("Verifica tu conexion...");
            }
        });
    }

    /**
     * One error-coloured banner titled "Aviso" serves both the non-200 case and the
     * network-failure case; only the message differs.
     */
    void alertas(String mensaje) {
        Alerter.create(this)
                .setTitle("Aviso")
                .setText(mensaje)
                .setBackgroundColorRes(R.color.heardererrorcolor)
                .show();
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MisServiciosHistorial from the back stack
        // and removes the screens above it; finish() then removes this one.
        Intent intent = new Intent(getBaseContext(), MisServiciosHistorial.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not run. The key
        // always goes to MisServiciosHistorial, whatever xsesion holds.
        if (keyCode==KeyEvent.KEYCODE_BACK )
        {
            Intent intent = new Intent(getBaseContext(), MisServiciosHistorial.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // For the Up arrow, xsesion 2 returns to PersonalServicioHistorialActivity; any other
        // value, including the default 0, returns to MisServiciosHistorial.
        if (id == android.R.id.home) {
            if(xsesion == 2) {
                Intent intent = new Intent(getApplicationContext(), PersonalServicioHistorialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else
            {
                Intent intent = new Intent(getApplicationContext(), MisServiciosHistorial.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
            return true;
        }

        // The voucher item comes from mnu_vale, inflated in onCreateOptionsMenu.
        if(id == R.id.nav_vale) {
            descargavale();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mnu_vale, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }


    /**
     * Same flow as reportedescarga but for urlvale; here the user is also told through an Alerter
     * banner.
     */
    void descargavale() {
        // Loads urlvale, which is set only by a 200 response, into the same WebView that
        // reportedescarga uses. Each call replaces the clients and the download listener.
        final Activity activity = this;
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                activity.setProgress(progress * 100);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }
        });
        webview.loadUrl(urlvale);


        //Here we will handle a file download of any kind. What we will basically do is assign a download listener to a webview.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                DownloadManager.Request request = new DownloadManager.Request( Uri.parse(url) );
                request.allowScanningByMediaScanner();
                request.setMimeType(mimetype);
                //------------------------COOKIE!!------------------------
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                //------------------------COOKIE!!------------------------
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Reporte Descargado con exito");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS , URLUtil.guessFileName(url, contentDisposition, mimetype));
                final DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // pedido de descarga.

                Alerter.create(MisServiciosHistorialDetalle.this)
                        .setTitle("Descarga")
                        .setText("Su vale ha sido descargado")

                        .setBackgroundColorRes(R.color.coloradvertencia)
                        .show();

                // Only the enqueue call runs on a new thread; the request object is fully built on
                // the main thread before that thread starts.
                final Thread thread_c = new Thread("Browser download") {
                    public void run() {
                        dm.enqueue(request);
                    }
                };
                thread_c.start();
            }
        });
    }


}

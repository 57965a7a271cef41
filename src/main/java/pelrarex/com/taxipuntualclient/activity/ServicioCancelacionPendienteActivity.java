/*
 * Lets a client cancel a pending booking. It loads the company's cancellation reasons into a
 * spinner, asks for confirmation, posts the selected reason, the observation and the booking id
 * with the session token, and shows the server's answer in a notice. The spinner listener stores
 * the chosen reason id that post_cancela later reads, and one ProgressDialog is shared by both
 * requests. No connection flag is kept, so back, the hardware back key and the Up arrow all go
 * straight to MisServiciosActivity.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;

import java.util.ArrayList;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.adapter.AdapterCancelacion;
import pelrarex.com.taxipuntualclient.data.Get.Cancelacion.ACancelacion;
import pelrarex.com.taxipuntualclient.data.Get.Cancelacion.Cancelacion;
import pelrarex.com.taxipuntualclient.data.Post.Cancelar.Cancelar;
import pelrarex.com.taxipuntualclient.data.Post.Cancelar.CancelarR;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.GetRequest;
import pelrarex.com.taxipuntualclient.remote.request.PostRequest;

/**
 * Cancellation screen for a pending booking; it reads the booking id from "SP_DATA_RESERVA" and
 * cancels it the way ServicioCancelacionActivity does.
 */
public class ServicioCancelacionPendienteActivity extends AppCompatActivity {

    String rxmensaje, xcancelacion, xtoken;
    /**
     * xidcancelacion stays 0 until the spinner reports a selection, and that value is what the
     * POST sends as the reason.
     */
    int xidreserva, xidcancelacion, xidpersonal;
    Spinner sp_motivo;
    EditText et_observacion;
    Button btn_cancelar;
    int xidcliente;
    ArrayList<ACancelacion> aCancelacions = new ArrayList<>();
    /**
     * Created in ui() before any request and shared by the reasons GET and the cancellation POST.
     */
    ProgressDialog progressDoalog;
    Cancelacion cancelacion = new Cancelacion();
    CancelarR cancelarR = new CancelarR();
    PrettyDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicio_cancelacion_pendiente);

        // Needs a theme with an action bar, because the return value is used without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Cancelación servicio</font>"));

        ui();
    }

    void ui() {
        // Must exist before cancelacion() at the end of ui() calls show() on it.
        progressDoalog = new ProgressDialog(ServicioCancelacionPendienteActivity.this);

        sp_motivo = findViewById(R.id.sp_motivo);
        sp_motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The items come from the server's ACancelacion list through AdapterCancelacion,
                // so the cast matches what the adapter holds.
                ACancelacion texto = (ACancelacion) sp_motivo.getSelectedItem();
                xidcancelacion = texto.getIdcancelacion();
                xcancelacion = texto.getDescancelacion();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_observacion = findViewById(R.id.et_observacion);
        btn_cancelar = findViewById(R.id.btn_cancelar);
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button only opens the confirmation dialog; the request itself is sent from
                // its "Si" handler.
                msgbcancela();
            }
        });

        // Absent values default to 0 for the ids, and the token is sent after the "bearer " prefix
        // in both requests.
        SharedPreferences datosSesion = getSharedPreferences("SP_DATOSSESION_CLIENTE", Context.MODE_PRIVATE);
        xidpersonal = datosSesion.getInt("spidpersonal", 0);
        xidcliente = datosSesion.getInt("spidcliente", 0);
        xtoken = datosSesion.getString("sptokencliente", "");

        // When "spidreserva" is absent the booking id is 0, and 0 is what the cancellation request
        // will carry.
        SharedPreferences datosReserva = getSharedPreferences("SP_DATA_RESERVA", Context.MODE_PRIVATE);
        xidreserva = datosReserva.getInt("spidreserva", 0);

        // R.string.idempresa must hold an integer, or parseInt throws while the screen is being
        // created.
        cancelacion(Integer.parseInt(getString(R.string.idempresa)));

    }

    void msgbcancela() {

        new iOSDialogBuilder(this)
                .setTitle("Cancelar")
                .setSubtitle("Deseas cancelar el servicio?")
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener("Si", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
                        // Enqueuing returns at once, so the confirmation dialog closes while the
                        // progress dialog takes over.
                        post_cancela();
                        dialog.dismiss();
                    }
                })
                .setNegativeListener("No", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {

                        dialog.dismiss();
                    }
                })
                .build().show();
    }

    /**
     * Gathers the stored ids, the reason picked in the spinner and the observation text into a
     * Cancelar body and posts it. The reply is handled asynchronously in the callback.
     */
    public void post_cancela() {

        Cancelar cancelacion = new Cancelar();
        cancelacion.setIdreserva(xidreserva);
        cancelacion.setIdcancelacion(xidcancelacion);
        cancelacion.setIdpersonal(xidpersonal);
        cancelacion.setObservaciones(et_observacion.getText().toString());
        cancelacion.setIdempresas(Integer.parseInt(getString(R.string.idempresa)));
        cancelacion.setAplicacion(1L);
        cancelacion.setIpregistro("");

        Call<CancelarR> call = ServiceFactory.createService(PostRequest.class)
                .Cancelacionproceso("bearer " + xtoken, cancelacion);

        // The spinner style shows a turning wheel, so the max and indeterminate settings do not
        // affect what the user sees.
        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<CancelarR>() {
            @Override
            public void onResponse(Call<CancelarR> call, Response<CancelarR> response) {

                // Retrofit runs these callbacks on the main thread, and the dialog is dismissed
                // only if it is still visible.
                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();

                // Replies other than 200 close the progress dialog without telling the user
                // anything.
                if (response.code() == 200) {

                    cancelarR = response.body();

                    rxmensaje = cancelarR.getMessage();
                    // Exact match only: "Ok" becomes "Servicio cancelado", and any other text from
                    // the server, such as an error, is shown unchanged in the same notice.
                    if (rxmensaje.equals("Ok")) {

                        aviso("Servicio cancelado");

                    } else {
                        aviso(rxmensaje);
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelarR> call, Throwable t) {

                // On failure the user stays on this screen and can try again, since nothing else
                // changes.
                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();
            }
        });
    }

    /**
     * Aceptar returns to the services list and closes this screen.
     */
    void aviso(String mensaje) {

        // Stored in pDialog so the Aceptar callback can reach and dismiss the same instance.
        pDialog = new PrettyDialog(this)
                .setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.colorPrimary)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .addButton(
                        "Aceptar",
                        R.color.pdlg_color_white,
                        R.color.colorPrimary,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                pDialog.dismiss();

                                // With CLEAR_TOP and SINGLE_TOP, an existing MisServiciosActivity
                                // in the task is brought forward and receives the intent through
                                // onNewIntent, and the screens above it are cleared.
                                startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                                finish();
                            }
                        }
                );
        pDialog.show();
    }

    /**
     * Fetches the reasons for idempresa with the bearer token. The spinner stays empty until a 200
     * reply provides the list.
     */
    void cancelacion(int idempresa) {

        Call<Cancelacion> call = ServiceFactory.createService(GetRequest.class)
                .Cancelacion("bearer " + xtoken, idempresa);

        progressDoalog.setMax(100);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<Cancelacion>() {
            @Override
            public void onResponse(Call<Cancelacion> call, Response<Cancelacion> response) {

                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();

                // Only a 200 reply fills the spinner. On other codes or a failure it keeps no
                // adapter, and xidcancelacion stays 0.
                if (response.code() == 200) {
                    cancelacion = response.body();
                    aCancelacions = cancelacion.getACancelacion();

                    AdapterCancelacion adapter = new AdapterCancelacion(ServicioCancelacionPendienteActivity.this, aCancelacions);
                    sp_motivo.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<Cancelacion> call, Throwable t) {
                // A failed load just removes the progress dialog, so the screen stays usable but
                // without reasons to choose from.
                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
            // Replaces the default back behaviour: MisServiciosActivity is always opened, with
            // CLEAR_TOP and SINGLE_TOP, before this screen finishes.
            startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so super never handles it, and the destination is
        // the same as in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

                // The Up arrow leads to the same screen; getApplicationContext here serves the
                // same purpose as getBaseContext in the other two paths.
                startActivity(new Intent(getApplicationContext(), MisServiciosActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

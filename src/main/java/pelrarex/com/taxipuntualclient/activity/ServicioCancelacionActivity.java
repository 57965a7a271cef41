/*
 * Lets a client cancel a booked service. On creation it reads the session and booking identifiers
 * from shared preferences, loads the company's cancellation reasons into a spinner, and after the
 * user confirms it posts the chosen reason, the typed observation and the booking id to the
 * server. The spinner listener stores the selected reason id in a field that post_cancela later
 * reads. One ProgressDialog is shared by the GET and the POST, and each callback closes it if it
 * is still showing. A successful POST ends in a notice whose button opens MisServiciosActivity,
 * while every back path returns to one of two detail screens chosen by a stored connection flag.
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

public class ServicioCancelacionActivity extends AppCompatActivity {

    String rxmensaje, xcancelacion, xtoken;
    /**
     * xidcancelacion starts at 0 and keeps that value until the spinner reports a selection;
     * whatever it holds is sent as the reason id.
     */
    int xidreserva, xidcancelacion, xidpersonal;
    Spinner sp_motivo;
    EditText et_observacion;
    Button btn_cancelar;
    /**
     * xconexion picks the back destination: 1 means ServicioDetalleMovilActivity, and any other
     * value, including the default 0 when the preference is absent, means ServicioDetalleActivity.
     */
    int xconexion, xidcliente;
    ArrayList<ACancelacion> aCancelacions = new ArrayList<>();
    /**
     * Built once in ui() and reused by both requests, so it must exist before cancelacion() or
     * post_cancela() runs.
     */
    ProgressDialog progressDoalog;
    Cancelacion cancelacion = new Cancelacion();
    CancelarR cancelarR = new CancelarR();
    PrettyDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicio_cancelacion);

        // getSupportActionBar() is dereferenced directly, so this screen needs a theme that
        // provides an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Cancelación servicio</font>"));

        ui();
    }

    void ui() {
        // Must be created before the reasons request at the end of this method shows it.
        progressDoalog = new ProgressDialog(ServicioCancelacionActivity.this);

        sp_motivo = findViewById(R.id.sp_motivo);
        sp_motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from the ACancelacion list returned by the server, which is
                // why the selected item can be cast to ACancelacion.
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

                // No request is sent from the button itself; post_cancela runs only when the user
                // answers "Si".
                msgbcancela();
            }
        });

        // Missing session values fall back to 0 for the ids, so the requests still go out with
        // those defaults.
        SharedPreferences datosSesion = getSharedPreferences("SP_DATOSSESION_CLIENTE", Context.MODE_PRIVATE);
        xidpersonal = datosSesion.getInt("spidpersonal", 0);
        xidcliente = datosSesion.getInt("spidcliente", 0);
        xtoken = datosSesion.getString("sptokencliente", "");

        // These are the booking id and the connection flag of the service being cancelled; both
        // default to 0 when absent.
        SharedPreferences datosReserva = getSharedPreferences("SP_DATA_CANCELARS", Context.MODE_PRIVATE);
        xidreserva = datosReserva.getInt("spidreservacancela", 0);
        xconexion = datosReserva.getInt("spconexioncancela", 0);

        // The company id is a string resource that must parse as an int, or parseInt throws
        // NumberFormatException during onCreate.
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
                        // post_cancela only enqueues the request and shows the progress dialog, so
                        // the confirmation can be closed right away while the request runs.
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
     * Builds the cancellation body from the ids gathered in ui() and the current observation text,
     * posts it with the bearer token, and turns a 200 reply into a notice.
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

        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<CancelarR>() {
            @Override
            public void onResponse(Call<CancelarR> call, Response<CancelarR> response) {

                // Retrofit delivers enqueue callbacks on the Android main thread, so the dialog is
                // touched from the UI thread; the isShowing check skips a dialog that is already
                // closed.
                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();

                // Only a 200 reply is handled. Any other status code just closes the progress
                // dialog and shows the user no message.
                if (response.code() == 200) {

                    cancelarR = response.body();

                    rxmensaje = cancelarR.getMessage();
                    // The comparison is exact and case-sensitive. "Ok" shows the fixed success
                    // text, and any other text, such as "OK" or an error sentence, is shown
                    // exactly as the server sent it. Both branches lead to the same notice and the
                    // same navigation.
                    if (rxmensaje.equals("Ok")) {

                        aviso("Servicio cancelado");

                    } else {
                        aviso(rxmensaje);
                    }
                }
            }

            @Override
            public void onFailure(Call<CancelarR> call, Throwable t) {

                // A network failure only closes the progress dialog, so the screen stays open and
                // Cancelar can be pressed again.
                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();
            }
        });
    }

    /**
     * Shows a one-button notice. Its Aceptar button always leaves for MisServiciosActivity,
     * whether the message reports success or a server error.
     */
    void aviso(String mensaje) {

        // The dialog is kept in a field so that the button callback, which is created before the
        // dialog exists, can dismiss it later.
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

                                // CLEAR_TOP together with SINGLE_TOP reuses a MisServiciosActivity
                                // already in the task: the activities above it are removed and it
                                // receives the intent through onNewIntent, instead of a new copy
                                // being stacked.
                                startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                                finish();
                            }
                        }
                );
        pDialog.show();
    }

    /**
     * Loads the cancellation reasons for idempresa and binds them to the spinner. Until this reply
     * arrives the spinner is empty and no reason has been chosen.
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


                // A 200 reply replaces the list field with the server's list. Any other code
                // leaves the spinner without an adapter.
                if (response.code() == 200) {
                    cancelacion = response.body();
                    aCancelacions = cancelacion.getACancelacion();

                    AdapterCancelacion adapter = new AdapterCancelacion(ServicioCancelacionActivity.this, aCancelacions);
                    sp_motivo.setAdapter(adapter);

                }
            }

            @Override
            public void onFailure(Call<Cancelacion> call, Throwable t) {
                if (progressDoalog != null && progressDoalog.isShowing())
                    progressDoalog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The same destination rule is used in onKeyDown and onOptionsItemSelected. super is not
        // called, so the default behaviour of simply finishing is replaced by opening the detail
        // screen.
        if (xconexion == 1) {
            startActivity(new Intent(getBaseContext(), ServicioDetalleMovilActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else {

            startActivity(new Intent(getBaseContext(), ServicioDetalleActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is handled here and consumed by returning true, so the event never
        // reaches super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (xconexion == 1) {
                startActivity(new Intent(getBaseContext(), ServicioDetalleMovilActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            } else {

                startActivity(new Intent(getBaseContext(), ServicioDetalleActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives as android.R.id.home.
        if (item.getItemId() == android.R.id.home) {

            if (xconexion == 1) {
                startActivity(new Intent(getBaseContext(), ServicioDetalleMovilActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            } else {

                startActivity(new Intent(getBaseContext(), ServicioDetalleActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

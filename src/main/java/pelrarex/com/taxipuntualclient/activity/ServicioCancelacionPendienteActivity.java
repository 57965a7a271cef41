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

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import pelrarex.com.taxipuntualclient.R;

/**
 * Cancellation screen for a pending booking; it reads the booking id from "SP_DATA_RESERVA", but
 * post_cancela and cancelacion have empty bodies, so confirming sends nothing and the spinner gets
 * no adapter.
 */
public class ServicioCancelacionPendienteActivity extends AppCompatActivity {

    String rxmensaje, xcancelacion, xtoken;
    int xidreserva, xidcancelacion, xidpersonal;
    Spinner sp_motivo;
    EditText et_observacion;
    Button btn_cancelar;
    int xidcliente;
    ProgressDialog progressDoalog;
    PrettyDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicio_cancelacion_pendiente);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Cancelación servicio</font>"));

        ui();
    }

    void ui() {
        progressDoalog = new ProgressDialog(ServicioCancelacionPendienteActivity.this);

        sp_motivo = (Spinner) findViewById(R.id.sp_motivo);
        sp_motivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is read but not stored, so xidcancelacion and xcancelacion
                // keep their default values.
                sp_motivo.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_observacion = (EditText) findViewById(R.id.et_observacion);
        btn_cancelar = (Button) findViewById(R.id.btn_cancelar);
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                msgbcancela();
            }
        });

        // Session values default to 0 and an empty token when missing; xidcliente is read but not
        // used in this class.
        SharedPreferences datosSesion = getSharedPreferences("SP_DATOSSESION_CLIENTE", Context.MODE_PRIVATE);
        xidpersonal = datosSesion.getInt("spidpersonal", 0);
        xidcliente = datosSesion.getInt("spidcliente", 0);
        xtoken = datosSesion.getString("sptokencliente", "");

        SharedPreferences datosReserva = getSharedPreferences("SP_DATA_RESERVA", Context.MODE_PRIVATE);
        xidreserva = datosReserva.getInt("spidreserva", 0);

        // parseInt runs even though cancelacion does nothing, so a non-numeric idempresa resource
        // still crashes onCreate.
        cancelacion(Integer.parseInt(getString(R.string.idempresa)));

    }

    void msgbcancela() {

        // Non-cancelable confirmation; Si calls post_cancela and then dismisses, No only
        // dismisses.
        new iOSDialogBuilder(this)
                .setTitle("Cancelar")
                .setSubtitle("Deseas cancelar el servicio?")
                .setBoldPositiveLabel(true)
                .setCancelable(false)
                .setPositiveListener("Si", new iOSDialogClickListener() {
                    @Override
                    public void onClick(iOSDialog dialog) {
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

    public void post_cancela() {
    }

    /**
     * Nothing in this class calls aviso; if used, Aceptar returns to the services list and closes
     * this screen.
     */
    void aviso(String mensaje) {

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

                                startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                                finish();
                            }
                        }
                );
        pDialog.show();
    }

    void cancelacion(int idempresa) {
    }

    @Override
    public void onBackPressed() {
            // Unlike the other cancellation screen, every back path here goes straight to
            // MisServiciosActivity, whatever booking detail screen came before.
            startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                startActivity(new Intent(getBaseContext(), MisServiciosActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            // Consuming the key keeps the default back handling from running as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

                // Uses the application context instead of the base context used in the back
                // handlers; the navigation flags are the same.
                startActivity(new Intent(getApplicationContext(), MisServiciosActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

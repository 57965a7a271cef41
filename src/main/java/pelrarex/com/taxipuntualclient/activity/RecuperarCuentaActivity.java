/*
 * Lets the user reset a password by entering a numeric validation code and a new password, then
 * posting both with the company id to the server. onCreate sets up the action bar and calls ui(),
 * which wires the button; the click handler fills the shared fields xcodvalidacion and xclave, and
 * postcontrasena reads them when it builds the request. The Retrofit callback dismisses the
 * spinner, then chooses between the error dialog (alertas) and the success dialog (aviso), whose
 * button returns to LoginActivity. The back key, back press and up arrow also return to
 * LoginActivity.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import libs.mjn.prettydialog.PrettyDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;
import spencerstudios.com.ezdialoglib.EZDialogListener;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.data.Post.Resetcontrasena.Resetcontrasena;
import pelrarex.com.taxipuntualclient.data.Post.Resetcontrasena.ResetcontrasenaR;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.PostRequest;

public class RecuperarCuentaActivity extends AppCompatActivity {
    EditText et_email,et_password;
    Button  btn_login;
    PrettyDialog pDialog;
    /**
     * Raw input text captured on each click; postcontrasena reads xcodvalidacion and xclave, so it
     * only sees values set by the most recent click.
     */
    String xcodvalidacion,xclave,rxmensaje;
    /**
     * Starts as a fresh instance and is overwritten with the parsed body on every HTTP 200
     * response.
     */
    ResetcontrasenaR resetcontrasenaR =  new ResetcontrasenaR();
    /**
     * Lengths of the two inputs, where zero means empty; whitespace counts, so a field holding two
     * spaces has length 2 and passes.
     */
    int lcodigovalidacion,lclave,xidpersonal;
    ProgressDialog progressDoalog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recuperar_cuenta);
        // The theme must supply an action bar, since getSupportActionBar() is used without a null
        // check; the home arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Recupera Cuenta</font>"));
        // ui() comes after setContentView because findViewById only finds views once the layout is
        // inflated.
        ui();
    }

    void ui(){
        // Created once and reused for every request, so repeated submissions show and dismiss the
        // same spinner.
        progressDoalog = new ProgressDialog(this);
        et_password   = findViewById(R.id.et_password);
        et_email   = findViewById(R.id.et_email);
        btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xcodvalidacion = et_email.getText().toString();
                xclave = et_password.getText().toString();
                lcodigovalidacion = xcodvalidacion.length();
                lclave = xclave.length();

                // The code is checked before the password, so when both are empty only the code
                // message appears and no request is sent.
                if (lcodigovalidacion==0){
                    alertas("Ingrese su codigo de validacion");
                }else {
                    if (lclave==0){
                        alertas("Ingrese conraseña por favor");
                    }else {
                        postcontrasena();
                    }
                }
            }
        });

    }

    /**
     * Error-styled EZDialog with one Aceptar button whose handler is empty, so the user stays on
     * this screen; touching outside does not cancel it.
     */
    public void alertas(String mensaje){
       new EZDialog.Builder(this)
                .setTitle("Aviso")
                .setHeaderColor(ContextCompat.getColor(getApplicationContext(), R.color.heardererrorcolor))
                .setTitleTextColor(ContextCompat.getColor(getApplicationContext(),R.color.titlecolor))
                .setButtonTextColor(ContextCompat.getColor(getApplicationContext(), R.color.heardererrorcolor))
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    public void postcontrasena(){
        Resetcontrasena resetcontrasena = new Resetcontrasena();
        // The company id is a string resource that must parse as an int, because Integer.valueOf
        // throws otherwise.
        resetcontrasena.setIdempresas(Integer.valueOf(getString(R.string.idempresa)));
        // Example: "0456" becomes 456, while "45a" or a number beyond int range throws
        // NumberFormatException, which shows an alert and returns before the spinner or any
        // request.
        try {
            resetcontrasena.setCodigovalidacion(Integer.valueOf(xcodvalidacion));
        } catch (NumberFormatException e) {
            alertas("Formato de codigo incorrecto, verificar");
            return;
        }
        resetcontrasena.setContrasena(xclave);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers callbacks on
        // the main thread, which is why the dialogs can be shown from them.
        Call<ResetcontrasenaR> call = ServiceFactory.createService(PostRequest.class).Resetcontrasena(resetcontrasena);
        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<ResetcontrasenaR>() {
            @Override
            public void onResponse(Call<ResetcontrasenaR> call, Response<ResetcontrasenaR> response) {

                // Both callbacks dismiss the spinner first, and the isShowing guard skips a
                // dismiss when it is already closed.
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }

                int code = response.code();

                // Only an HTTP 200 reads the body, and then the body's estatus decides: 200 shows
                // the message as a success leading to login, and any other value shows it as an
                // error.
                if (code == 200) {
                    resetcontrasenaR = response.body();
                    rxmensaje = resetcontrasenaR.getMessage();

                    if (resetcontrasenaR.getEstatus() == 200) {
                        aviso(rxmensaje);
                    } else {
                        alertas(rxmensaje);
                    }
                } else {
                    alertas("Error en el servidor, intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<ResetcontrasenaR> call, Throwable t) {

                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                // Covers transport errors and failures to convert the body, with one generic
                // connection message.
                alertas("Verifica tu conexion...");
            }
        });
    }

    /**
     * Success dialog in the primary color; Aceptar opens LoginActivity and finishes this activity,
     * so back cannot return here.
     */
    void aviso(String mensaje){
        new EZDialog.Builder(this)
                .setTitle("Aviso")
                .setHeaderColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setTitleTextColor(ContextCompat.getColor(getApplicationContext(),R.color.titlecolor))
                .setButtonTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                .setMessage(mensaje)
                .setPositiveBtnText("Aceptar")
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and
                        // removes the activities above it instead of stacking a new instance.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }
                })
                .build();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to LoginActivity rather than to whatever screen preceded this one.
        Intent activityChangeIntent = new Intent(getBaseContext(), LoginActivity.class);
        activityChangeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(activityChangeIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is handled here and returns true so the default back behavior is skipped;
        // other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent activityChangeIntent = new Intent(getBaseContext(), LoginActivity.class);
                activityChangeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(activityChangeIntent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives with android.R.id.home and follows the same
        // route to LoginActivity.
        if (id == android.R.id.home) {
            Intent activityChangeIntent = new Intent(getApplicationContext(), LoginActivity.class);
            activityChangeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(activityChangeIntent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Registers a new client account by collecting name, last name, email, password, phone and an
 * optional ruc value, validating them, and posting them with the company id and platform tag
 * "ANDROID". The click handler copies the inputs into fields, checks them in a fixed order and
 * calls postregistra only when all checks pass, including the terms checkbox. On an HTTP 200 whose
 * message is exactly "Ok", the email and password are saved to SharedPreferences and
 * RegistroExistosoActivity opens. Any other reply is shown in a PrettyDialog, and the back key,
 * back press, up arrow and the tv_forgot_pass text all lead to LoginActivity.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.data.Post.Registro.Registro;
import pelrarex.com.taxipuntualclient.data.Post.Registro.RegistroR;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.PostRequest;

public class RegistrateActivity extends AppCompatActivity {
    EditText et_name, et_last_name, et_email, et_pass, et_phone,et_ruc;
    TextView tv_forgot_pass;
    Button btn_login;
    String xname, xlastname, xemail, xpass, xphone,xruc,rxmensaje;
    /**
     * Lengths of the required inputs only; ruc has no length field because it is never checked and
     * may be sent empty.
     */
    int lname, llastname, lemail, lpass, lphone;
    String mobile,xtelefono;
    PrettyDialog pDialog;
    /**
     * Overwritten with the parsed body on each HTTP 200; rxmensaje then holds its message.
     */
    RegistroR registroR = new RegistroR();
    ProgressDialog progressDoalog;
    CheckBox chkterminos;
    /**
     * Name of the private preferences file that postregistra writes the registered email and
     * password to.
     */
    public static final String SP_REGISTRO_EXITOSO= "SP_REGISTRO_EXITOSO";
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrate);
        // The action bar must exist here because getSupportActionBar() is not checked for null;
        // the home arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Registrate...</font>"));
        ui();
    }

    void ui(){
        progressDoalog = new ProgressDialog(this);
        et_name = findViewById(R.id.et_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_email = findViewById(R.id.et_email);
        et_pass = findViewById(R.id.et_pass);
        et_phone = findViewById(R.id.et_phone);
        et_ruc = findViewById(R.id.et_ruc);
        btn_login = findViewById(R.id.btn_login);
        tv_forgot_pass = findViewById(R.id.tv_forgot_pass);
        chkterminos =  findViewById(R.id.chkterminos);

        // Tapping this text opens LoginActivity, clearing activities above it, and finishes
        // registration.
        tv_forgot_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are copied into fields at click time so postregistra can build the
                // request from them.
                xname = et_name.getText().toString();
                xlastname = et_last_name.getText().toString();
                xemail = et_email.getText().toString();
                xpass = et_pass.getText().toString();
                xphone = et_phone.getText().toString();
                xruc = et_ruc.getText().toString();

                lname = xname.length();
                llastname = xlastname.length();
                lemail = xemail.length();
                lpass = xpass.length();
                lphone = xphone.length();

                // Checks run in a fixed order, name, last name, password, phone, email, email
                // format, terms, and only the first failure is shown; for example, with an empty
                // phone and an empty email only the phone message appears.
                if (lname == 0) {
                    alertas("Debe escribir su nombre");
                } else {
                    if (llastname == 0) {
                        alertas("Debe escribir su apellido");
                    } else {
                        if (lpass == 0) {
                            alertas("Debe escribir su contraseña");
                        } else {
                            if (lphone == 0) {
                                alertas("Debe escribir su telefono");
                            } else {
                                if (lemail == 0) {
                                    alertas("Debe escribir su correo");
                                } else {
                                    // Format is checked only after the email is non-empty, and the
                                    // terms checkbox last, so a valid form still stops here when
                                    // the box is unchecked.
                                    if (isEmailValid(xemail)){
                                        if (chkterminos.isChecked()){
                                            postregistra();
                                        }else {
                                            alertas("Debe aceptar los terminos de referencia");
                                        }
                                    }else {
                                        alertas("Formato de email Incorrecto, verificar");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the request from the fields set by the latest click; ruc goes as typed, even if
     * empty.
     */
    public void postregistra(){
        Registro registro = new Registro();
        registro.setNombres(xname);
        registro.setApellidos(xlastname);
        registro.setEmail(xemail);
        registro.setContrasena(xpass);
        registro.setTelefono(xphone);
        registro.setRuc(xruc);
        // The company id resource must parse as an int, since Integer.valueOf throws otherwise.
        registro.setIdempresas(Integer.valueOf(getString(R.string.idempresa)));
        registro.setApp("ANDROID");

        // The call is created before the spinner is shown; enqueue runs it off the main thread,
        // and Retrofit on Android calls back on the main thread.
        Call<RegistroR> call = ServiceFactory.createService(PostRequest.class).Registro(registro);
        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<RegistroR>() {
            @Override
            public void onResponse(Call<RegistroR> call, Response<RegistroR> response) {

                // Each callback first closes the spinner, and the isShowing guard skips a dismiss
                // when it is already closed.
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }

                int code = response.code();

                // Only HTTP 200 reads the body; other status codes get a generic server error.
                if (code == 200) {
                    registroR = response.body();
                    rxmensaje = registroR.getMessage();

                    // Success depends on an exact, case-sensitive match, so "OK" or "ok" is
                    // treated as a server message and shown in a dialog.
                    if (rxmensaje.equals("Ok")) {

                        // The email and password are read again from the input fields at response
                        // time, and apply() writes them asynchronously.
                        SharedPreferences.Editor editor =
                                getSharedPreferences(SP_REGISTRO_EXITOSO, MODE_PRIVATE).edit();
                        editor.putString("spregemail",et_email.getText().toString());
                        editor.putString("spregclave",et_pass.getText().toString());
                        editor.apply();

                        // Clears the activities above an existing target and finishes this screen,
                        // so back does not return to the filled form.
                        Intent intent = new Intent(getApplicationContext(), RegistroExistosoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();

                    } else {
                        // A rejected registration keeps the user on the form with the server's
                        // message.
                        aviso(rxmensaje);
                    }
                } else {
                    alertas("Error en el servidor, intente nuevamente");
                }
            }

            @Override
            public void onFailure(Call<RegistroR> call, Throwable t) {

                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                // Transport errors and body conversion failures both end with the same connection
                // message.
                alertas("Verifica tu conexion...");
            }
        });
    }

    void aviso(String mensaje){
        // The dialog is kept in pDialog so the button callback can dismiss it.
        pDialog = new PrettyDialog(this);
        pDialog.setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.colorPrimary)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .addButton(
                        "Aceptar",     // button text
                        R.color.pdlg_color_white,  // button text color
                        R.color.colorPrimary,  // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog.dismiss();

                            }
                        }
                )
                .show();
    }

    public static boolean isEmailValid(String email) {
        String regExpn = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        // CASE_INSENSITIVE lets [A-Z] also match lowercase endings such as ".com".
        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        // matches() requires the whole string to fit the pattern, so leading or trailing spaces
        // make it fail.
        return matcher.matches();
    }


    /**
     * Same look as aviso; its one button only dismisses, leaving the form as it was.
     */
    public void alertas(String mensaje){
        pDialog = new PrettyDialog(this);
        pDialog.setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.colorPrimary)
                .setTitle("Aviso")
                .setMessage(mensaje)
                .addButton(
                        "Aceptar",     // button text
                        R.color.pdlg_color_white,  // button text color
                        R.color.colorPrimary,  // button background color
                        new PrettyDialogCallback() {  // button OnClick listener
                            @Override
                            public void onClick() {
                                pDialog.dismiss();

                            }
                        }
                )
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back always returns to LoginActivity, reusing an existing instance through CLEAR_TOP and
        // SINGLE_TOP.
        Intent activityChangeIntent = new Intent(getBaseContext(), LoginActivity.class);
        activityChangeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(activityChangeIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is consumed with true so the default back handling is skipped; other keys
        // go to super.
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

        // The up arrow enabled in onCreate arrives as android.R.id.home and goes to LoginActivity
        // like the back key.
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

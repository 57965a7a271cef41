/*
 * LoginActivity signs a client in, starts account recovery or opens registration. Login is two
 * chained network calls: loginUser obtains an access token from the auth service, then waits for
 * the Firebase instance id and passes both to glogin. glogin sends a profile request with a bearer
 * header and, when the reply message is "Ok", saves the profile and a session flag to
 * SharedPreferences before opening MenuActivity. ui() reads that flag on start, so a saved session
 * skips the login form. Fields such as xemail and xtoken carry values from click handlers into
 * later callbacks, and one ProgressDialog is shown and dismissed by every request.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.regex.Pattern;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import spencerstudios.com.ezdialoglib.EZDialog;
import spencerstudios.com.ezdialoglib.EZDialogListener;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion.Codigovalidacion;
import pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion.CodigovalidacionR;
import pelrarex.com.taxipuntualclient.data.Post.Perfil.Perfil;
import pelrarex.com.taxipuntualclient.data.Post.Perfil.PerfilR;
import pelrarex.com.taxipuntualclient.data.Post.Token.Token;
import pelrarex.com.taxipuntualclient.remote.ServiceFactory;
import pelrarex.com.taxipuntualclient.remote.request.PostRequest;

public class LoginActivity extends AppCompatActivity{

    public static final String SP_RECUPERARCUENTA_CLIENTE ="SP_RECUPERARCUENTA_CLIENTE";
    public static final String SP_TELEFONO ="SP_TELEFONO";

    /**
     * Name of the preferences file that glogin fills with the profile fields and the access token
     * after a successful login.
     */
    public static final String SP_DATOSSESION_CLIENTE ="SP_DATOSSESION_CLIENTE";
    /**
     * Name of the preferences file that holds the session flag: glogin writes "1" under
     * "spsesioncliente" and ui() reads it to decide whether to skip this screen.
     */
    public static final String SP_SESION_CLIENTE ="SP_SESION_CLIENTE";

    private static final int REQUEST_CODE = 999;
    EditText et_password,et_email;
    TextView tv_register,tv_recupera,tv_codebar;
    Button btn_login;

    /**
     * Lengths of the typed email and password, used only to check for empty input before a request
     * is sent.
     */
    int lemail,lclave;
    /**
     * xemail is set by both click handlers and read later by postreccuenta and by the Firebase
     * callback in loginUser, so it must hold the current email before those run.
     */
    String xemail,xclave;
    String email;

    PrettyDialog pDialog;
    /**
     * xtoken holds the access token from loginUser; glogin builds its Authorization header from
     * it, so it must be set before glogin runs.
     */
    String rxmensaje,xtoken,codautorizacion,r_mensaje,phoneNumberString;
    /**
     * One dialog shared by all three requests; each request shows it and each callback closes it
     * if it is still showing.
     */
    ProgressDialog progressDoalog;
    int rxidpersonal,rxicodigovalidacion;

    Token token =new Token();
    CodigovalidacionR codigovalidacionR =new CodigovalidacionR();
    PerfilR perfilR =new PerfilR();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        ui();
    }


    void ui()
    {
        // The dialog is created before any listener can fire, because each request shows it
        // immediately.
        progressDoalog =new ProgressDialog(LoginActivity.this);
        et_password  = findViewById(R.id.et_password);
        et_email  =findViewById(R.id.et_email);

        tv_register = findViewById(R.id.tv_register);
        tv_recupera = findViewById(R.id.tv_recupera);
        tv_codebar=findViewById(R.id.tv_codebar);

        btn_login = findViewById(R.id.btn_login);


        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already on the back
                // stack and drops the activities above it; finish() removes this screen as well.
                startActivity(new Intent(getApplicationContext(),RegistrateActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        });

        tv_recupera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is read at click time into xemail, which postreccuenta then sends
                // without taking a parameter.
                xemail=et_email.getText().toString();
                lemail=xemail.length();

                if(lemail==0)
                {
                    alertas("Ingrese email por favor");
                }
                else {
                    // An empty field is rejected first, then the format, so only a non-empty,
                    // well-formed email reaches the recovery request.
                    if( isEmailValid(xemail)==true )
                    {
                        postreccuenta();
                    }
                    else {
                        alertas("Formato de email Incorrecto, verificar");
                    }
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; unlike recovery, the email format is not
                // validated before loginUser.
                xemail=et_email.getText().toString();
                xclave=et_password.getText().toString();

                lemail=xemail.length();
                lclave=xclave.length();

                if(lemail==0)
                {
                        alertas("Ingrese email por favor");
                }
                else {
                    if(lclave==0)
                    {
                        alertas("Ingrese conraseña por favor");
                    }
                    else {
                        loginUser(xemail,xclave);
                    }
                }
            }
        });


        // The session check runs after the listeners are set; if glogin stored "1" on an earlier
        // login, this screen goes straight to MenuActivity and finishes. A missing key yields ""
        // and the form stays.
        SharedPreferences sp1 = getSharedPreferences(SP_SESION_CLIENTE, Context.MODE_PRIVATE);
        codautorizacion =sp1.getString("spsesioncliente","");

        try
        {
            if (codautorizacion.equals("1"))
            {
                Intent i = new Intent().setClass(this,MenuActivity.class);
                startActivity(i);finish();
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Shows a modal error-coloured dialog with one "Aceptar" button whose click does nothing
     * beyond closing; touching outside does not dismiss it.
     */
    public void alertas(String xmensaje)
    {
        new EZDialog.Builder(this)
                .setTitle("Aviso")
                .setHeaderColor(ContextCompat.getColor(getApplicationContext(),R.color.heardererrorcolor))
                .setTitleTextColor(ContextCompat.getColor(getApplicationContext(),R.color.titlecolor))
                .setButtonTextColor(ContextCompat.getColor(getApplicationContext(),R.color.heardererrorcolor))
                .setMessage(xmensaje)
                .setPositiveBtnText("Aceptar")
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();
    }

    /**
     * The pattern needs a local part of word characters, dots or hyphens, an "@", one or more
     * label-plus-dot groups, and a final label of at least two letters in any case. A domain
     * ending in ".c" fails because the last label is one letter, and a domain with no dot after
     * "@" fails because at least one group is required.
     */
    public static boolean isEmailValid(String email) {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE);
        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
    }

    public void loginUser(String emailv, String password)
    {
        // The username sent is the email with "1-" put in front, and the third argument is the
        // literal "password"; the call is built here but runs only at enqueue.
        Call<Token> call = ServiceFactory.createAuthService(PostRequest.class).login("1-"+emailv,password,"password");
        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, final Response<Token> response) {

                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }

                // isSuccessful covers the 2xx codes, so a bad password or any non-2xx status lands
                // in the else branch and shows the access error.
                if(response.isSuccessful())
                {
                    switch (response.code())
                    {
                        case 200:
                            // The access token is kept in xtoken because glogin, started later
                            // from the Firebase callback, sends it in its header.
                            token=response.body();
                            xtoken=token.getAccessToken();

                            // The instance id arrives asynchronously and only a success listener
                            // is attached, so glogin starts only once the token is delivered;
                            // registering with this activity ties the listener to its lifecycle.
                            FirebaseInstanceId.getInstance().getInstanceId()
                                    .addOnSuccessListener(LoginActivity.this, new OnSuccessListener<InstanceIdResult>() {
                                        @Override
                                        public void onSuccess(InstanceIdResult instanceIdResult) {
                                            String newToken = instanceIdResult.getToken();

                                            // xemail is passed rather than emailv; both come from
                                            // the same click. The company id is parsed from a
                                            // string resource, so a non-numeric value there throws
                                            // NumberFormatException.
                                            glogin(xemail,newToken,Integer.valueOf(getString(R.string.idempresa)));
                                            Log.e("newToken",newToken);
                                        }
                                    });

                            break;
                        case 400:
                            break;
                    }
                }
                else
                {
                    alertas("Acceso incorrecto, verificar");
                }
            }
            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                // Any transport failure, such as no network or a timeout, ends in the same
                // connection message.
                alertas("Verifica tu conexion...");
            }
        });
    }



    /**
     * Sends the profile request as login type 1 with the email, the Firebase token and the company
     * id. It depends on xtoken having been set by loginUser first.
     */
    void glogin(final String email,String token,final int idempresas)
    {
        Perfil parametros =new Perfil();
        parametros.setEmail(email);
        parametros.setToken(token);
        parametros.setIdempresas(idempresas);
        parametros.setTipologin(1);

        // The header is "bearer " plus the access token, so an empty xtoken would send "bearer "
        // alone.
        Call<PerfilR> call = ServiceFactory.createService(PostRequest.class).Perfil("bearer " + xtoken, parametros);
        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<PerfilR>() {
            @Override
            public void onResponse(Call<PerfilR> call, Response<PerfilR> response) {
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }

                // Only status 200 is handled; any other code just closes the progress dialog and
                // leaves the form as it was.
                switch (response.code())
                {
                    case 200:
                        perfilR=response.body();
                        rxmensaje=perfilR.getMessage();

                        // Success is decided by the body's message text, not by the HTTP code: a
                        // 200 with any message other than "Ok" shows that message through aviso
                        // with status 0, which only closes the dialog.
                        if(rxmensaje.equals("Ok"))
                        {
                            // Every profile field goes into one editor and is written by a single
                            // apply, so the values are saved together, asynchronously.
                            SharedPreferences.Editor editor = getSharedPreferences(SP_DATOSSESION_CLIENTE, Context.MODE_PRIVATE).edit();
                            editor.putInt("spidpersonal",perfilR.getIdpersonal());
                            editor.putString("spcliente",perfilR.getCliente());
                            editor.putInt("spclienteid",perfilR.getClienteid());
                            editor.putString("spgrupo",perfilR.getGrupo());
                            editor.putInt("spgrupoid",perfilR.getGrupoid());
                            editor.putString("spfoto",perfilR.getFoto());
                            editor.putString("spapellidos",perfilR.getApellidos());
                            editor.putString("spnombres",perfilR.getNombres());
                            editor.putString("spemail",perfilR.getEmailu());
                            editor.putBoolean("spservcredito",perfilR.getServcredito());
                            editor.putString("spperfil",perfilR.getPerfil());
                            editor.putBoolean("spvalidaservicio",perfilR.getValidaservicio());
                            editor.putInt("spcentrocostosid",perfilR.getCentrocostosid());
                            editor.putString("spcentrocostos",perfilR.getCentrocostos());
                            editor.putInt("spareaid",perfilR.getAreaid());
                            editor.putString("sparea",perfilR.getArea());
                            editor.putInt("spidtipomovil",perfilR.getIdtipomovil());
                            editor.putString("sptipomovil",perfilR.getTipomovil());
                            editor.putBoolean("spjefe",perfilR.getJefe());

                            // The access token is stored with the profile so it remains available
                            // after this activity finishes.
                            editor.putString("sptokencliente",xtoken);
                            editor.apply();

                            // The session flag is written after the profile data; on the next
                            // launch ui() finds "1" and skips straight to MenuActivity.
                            SharedPreferences.Editor editor2 = getSharedPreferences(SP_SESION_CLIENTE, Context.MODE_PRIVATE).edit();
                            editor2.putString("spsesioncliente","1");
                            editor2.apply();

                            // The menu is opened with CLEAR_TOP and SINGLE_TOP, and finish()
                            // removes the login screen so Back does not return to it.
                            startActivity(new Intent(getApplicationContext(), MenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                        else
                        {
                            aviso(rxmensaje,0);
                        }
                        break;
                    case 400:
                        break;
                }
            }
            @Override
            public void onFailure(Call<PerfilR> call, Throwable t) {
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                alertas("Verifica tu conexion...");
            }
        });
    }

    /**
     * One-argument variant using PrettyDialog with an info icon; its only button closes the dialog
     * and does not navigate.
     */
    void aviso(String rxmensaje)
    {
        pDialog = new PrettyDialog(this);
        pDialog.setIcon(R.drawable.pdlg_icon_info)
                .setIconTint(R.color.colorPrimary)
                .setTitle("Aviso")
                .setMessage(rxmensaje)
                .addButton("Aceptar", R.color.pdlg_color_white, R.color.colorPrimary,
                        new PrettyDialogCallback() {
                            @Override
                            public void onClick() {
                                pDialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Requests an account recovery code for the email in xemail and the company id from resources;
     * unlike glogin, no authorization header is sent.
     */
    public void postreccuenta()
    {
        Codigovalidacion parametros = new Codigovalidacion();
        parametros.setIdempresas(Integer.valueOf(getString(R.string.idempresa)));
        parametros.setEmail(xemail);

        Call<CodigovalidacionR> call = ServiceFactory.createService(PostRequest.class).Codigovalidacion(parametros);

        progressDoalog.setIndeterminate(false);
        progressDoalog.setMessage("Cargando....");
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDoalog.show();

        call.enqueue(new Callback<CodigovalidacionR>() {
            @Override
            public void onResponse(Call<CodigovalidacionR> call, Response<CodigovalidacionR> response) {
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                switch (response.code())
                {
                    case 200:
                        // The validation code from the response is kept in rxicodigovalidacion;
                        // the next step is chosen from the body's estatus field, not the HTTP
                        // status.
                        codigovalidacionR=response.body();
                        rxmensaje=codigovalidacionR.getMessage();
                        rxicodigovalidacion=codigovalidacionR.getCodigovalidacion();


                        // An estatus of 200 means the code was sent, so the user is led to
                        // RecuperarCuentaActivity; any other value only shows the server's
                        // message.
                        if(codigovalidacionR.getEstatus()==200)
                        {
                            avisoenviacodigo(rxmensaje,1);
                        }
                        else
                        {
                            aviso(rxmensaje,0);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<CodigovalidacionR> call, Throwable t) {
                if (progressDoalog != null && progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                }
                alertas("Verifica tu conexion...");
            }
        });
    }

    /**
     * Shows the server message in a modal dialog; pressing "Aceptar" opens RecuperarCuentaActivity
     * and finishes this screen, whatever status is passed.
     */
    void avisoenviacodigo(String xmensaje,final int status)
    {
        new EZDialog.Builder(this)
                .setTitle("Aviso")
                .setHeaderColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
                .setTitleTextColor(ContextCompat.getColor(getApplicationContext(),R.color.titlecolor))
                .setButtonTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
                .setMessage(xmensaje)
                .setPositiveBtnText("Aceptar")
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {
                        startActivity(new Intent(getApplicationContext(), RecuperarCuentaActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                })
                .build();
    }

    /**
     * Modal message dialog whose button navigates only when status is 1; every call shown here
     * passes 0, so the button just closes the dialog.
     */
    void aviso(String xmensaje,final int status)
    {
        new EZDialog.Builder(this)
                .setTitle("Aviso")
                .setHeaderColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
                .setTitleTextColor(ContextCompat.getColor(getApplicationContext(),R.color.titlecolor))
                .setButtonTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary))
                .setMessage(xmensaje)
                .setPositiveBtnText("Aceptar")
                .setCancelableOnTouchOutside(false)
                .OnPositiveClicked(new EZDialogListener() {
                    @Override
                    public void OnClick() {
                        // Status 1 takes the same route as avisoenviacodigo, opening recovery with
                        // CLEAR_TOP and SINGLE_TOP and finishing; any other value leaves the user
                        // on this screen.
                        if (status==1)
                        {
                            startActivity(new Intent(getApplicationContext(), RecuperarCuentaActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }

                    }
                })
                .build();
    }

}

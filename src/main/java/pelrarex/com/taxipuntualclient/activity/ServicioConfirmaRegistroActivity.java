/*
 * Shows the number of a newly registered booking, read from shared preferences, and three seconds
 * after creation opens MisServiciosActivity and closes itself through a Runnable posted on a
 * Handler.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pelrarex.com.taxipuntualclient.R;

public class ServicioConfirmaRegistroActivity extends AppCompatActivity {

    /**
     * 3000 ms, so the confirmation stays on screen for three seconds before the automatic return.
     */
    private static int SPLASH_TIME_OUT = 3000;

    TextView tv_reserva;
    int xidreserva;
    /**
     * The Handler is created with the activity on the main thread, so it uses that thread's Looper
     * and the posted Runnable runs on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicio_confirma_registro);

        getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Servicio registrado...</font>"));


        // After a short delay, return to the services list
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // CLEAR_TOP with SINGLE_TOP reuses a MisServiciosActivity already in the task
                // instead of stacking a new one.
                startActivity(new Intent(getApplicationContext(),
                        MisServiciosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        }, SPLASH_TIME_OUT);

        ui();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay drops the pending return to the services list.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void ui() {

        SharedPreferences datosReserva = getSharedPreferences("SP_REGISTRO_RESERVA", Context.MODE_PRIVATE);
        // If the preference is absent, the screen shows "N° Reserva: 0".
        xidreserva = datosReserva.getInt("spidreservareg", 0);

        tv_reserva = findViewById(R.id.tv_reserva);
        tv_reserva.setText("N° Reserva: "+xidreserva);

    }

}

/*
 * Receives Firebase data messages. When the stored session flag equals "1", each message becomes a
 * system notification plus a jump to the activity that matches its statusId. onMessageReceived
 * reads the text and ids from the data map and saves a numeric reservaId to the SP_DATA_RESERVA
 * preferences. It then calls getCondition, which posts the notification through
 * displayNotification before starting the chosen activity. A statusId outside 1 to 10 shows and
 * opens nothing.
 */
package pelrarex.com.taxipuntualclient.notificacion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import pelrarex.com.taxipuntualclient.R;
import pelrarex.com.taxipuntualclient.activity.ActualizaPerfilActivity;
import pelrarex.com.taxipuntualclient.activity.MenuActivity;
import pelrarex.com.taxipuntualclient.activity.MisServiciosActivity;
import pelrarex.com.taxipuntualclient.activity.ServicioCalificaActivity;
import pelrarex.com.taxipuntualclient.activity.ServicioDetalleMovilActivity;
import pelrarex.com.taxipuntualclient.activity.ServicioValidaActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Same value as the preferences file name used literally in onMessageReceived, whose key
     * spsesioncliente holds the login flag checked there.
     */
    public static final String SP_SESION_CLIENTE = "SP_SESION_CLIENTE";

    /**
     * Same value as the preferences file name written in onMessageReceived, where key spidreserva
     * receives the latest numeric reservaId.
     */
    public static final String SP_DATA_RESERVA = "SP_DATA_RESERVA";

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * These are instance fields, not locals, so reservaId keeps the last successfully parsed id
     * between messages handled by the same service instance.
     */
    int statusId=0, reservaId=0,asociadoId=0;
    private boolean sound;

    /**
     * Holds the intent last built by getCondition: cases 4 and 5 use dialogIntentRegistro, every
     * other case uses dialogIntent.
     */
    Intent dialogIntent;
    Intent dialogIntentRegistro;

    String codautorizacion;

    /**
     * Only the data payload is read, so message, title, statusId and reservaId must arrive as data
     * keys, and any of them is null when absent.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "¡Mensaje recibido!");
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();
        String message = data.get("message");
        String title = data.get("title");

        // A missing key yields the empty string, so codautorizacion is never null; with no stored
        // session the "1" check below fails and the message is dropped.
        SharedPreferences preferenssesion = getSharedPreferences("SP_SESION_CLIENTE", Context.MODE_PRIVATE);
        codautorizacion = preferenssesion.getString("spsesioncliente", "");

        // Any failure inside, such as a bad statusId, is caught and ignored, so that message
        // produces no notification, screen or stored id.
        try {

            // valido inicio de sesion de cliente
            if ( codautorizacion.equals("1")) {

                // An absent statusId becomes 0, which matches no case in getCondition, so the
                // message is logged but shows nothing.
                if(data.get("statusId")==null)
                {
                    statusId =0;
                }
                else
                {
                    // A non-numeric value throws NumberFormatException, which reaches the outer
                    // catch and drops the whole message, unlike a bad reservaId below.
                    statusId = Integer.parseInt(data.get("statusId"));
                }



                Log.e(TAG, "Mensaje Recibo "  + String.valueOf(statusId));
                // A message without a numeric reservaId, such as a generic one from dispatch,
                // leaves the previously stored reservation id unchanged and is still shown.
                try {
                    // Integer.parseInt(null) also throws NumberFormatException, so an absent key
                    // and a value like "abc" both skip the write.
                    reservaId= Integer.parseInt(data.get("reservaId"));

                    //idreserva
                    SharedPreferences preferences = getSharedPreferences("SP_DATA_RESERVA" , Context.MODE_PRIVATE);
                    SharedPreferences.Editor spedit = preferences.edit();
                    spedit.putInt("spidreserva", reservaId);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so an activity started next in this process already reads the
                    // new id.
                    spedit.apply();
                } catch (NumberFormatException e) {
                }

                getCondition(message,title,statusId,reservaId,0);

            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Maps statusId to a screen: 1 vehicle detail, 2 rating, 3, 5 and 7 the services list, 4
     * validation, 6 profile update, 8 to 10 the main menu. For example, statusId 2 posts the
     * notification and then opens ServicioCalificaActivity, while 0 or 11 does neither.
     */
    private void getCondition(String message, String title, int statusId,int reservaId, int id){
        switch (statusId) {
            case 1:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), ServicioDetalleMovilActivity.class);
                // NEW_TASK is required to start an activity from an application context.
                // CLEAR_TASK empties the existing task, so the target replaces whatever screen the
                // user had open; every case uses the same flags.
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //Acepta
                break;
            case 2:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), ServicioCalificaActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //servicio concluido llevar a la calificacion
                break;
            case 3:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), MisServiciosActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //rechazada
                break;
            case 4:
                displayNotification(message,title);
                dialogIntentRegistro = new Intent(getApplicationContext(), ServicioValidaActivity.class);
                dialogIntentRegistro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntentRegistro);
                //Servicio Validado
                break;
            case 5:
                displayNotification(message,title);
                dialogIntentRegistro = new Intent(getApplicationContext(), MisServiciosActivity.class);
                dialogIntentRegistro.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntentRegistro);
                //Cancelado
                break;
            case 6:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), ActualizaPerfilActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //Datos de usuario incorrecto
                break;
            case 7:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), MisServiciosActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //Servicio Cancelado con Cargo o Costo
                break;
            case 8:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), MenuActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //Mensajes genericos de parte del despacho
                break;
            case 9:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), MenuActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //Reserva registrada Correctamente
                break;
            case 10:
                displayNotification(message,title);
                dialogIntent = new Intent(getApplicationContext(), MenuActivity.class);
                dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getApplicationContext().startActivity(dialogIntent);
                //Tiempo de Espera
                break;
        }
    }

    /**
     * Builds and posts the notification with the default notification sound, vibration and lights.
     * The content title comes from the app_name resource, not from the title argument.
     */
    private void displayNotification(String message,String title){

        Context context = getApplicationContext();

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Uri sonido = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Build.VERSION_CODES.O is the Android API level for Oreo
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8.0. Creating one with the same id on each call
            // adds no duplicate, and an existing channel keeps the importance it was first given.
            NotificationChannel channel = new NotificationChannel("default",
                    "Default",
                    NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
        }

        // On 8.0 and later the channel's high importance governs alerting, and setPriority and
        // setSound apply only on older versions. setLights asks for 5000 ms on and 5000 ms off.
        Notification notification = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setContentTitle(getString(R.string.app_name)) // optional
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setSound(sonido)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setLights(ContextCompat.getColor(context, R.color.colorPrimary), 5000, 5000)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        // The fixed tag "myapp" and id 0 mean each new notification replaces the previous one, so
        // at most one from this service is visible.
        nm.notify("myapp",  0, notification);

    }
}

/*
 * Empty activity; the trip detail's home and back actions open it in the tests.
 */
package pelrarex.com.taxipuntualclient.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MisServiciosHistorial extends AppCompatActivity {
}

/*
 * Activity with no members of its own beyond what AppCompatActivity supplies.
 */
package pelrarex.com.taxipuntualclient.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ActualizaPerfilActivity extends AppCompatActivity {
}

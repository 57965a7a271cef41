package pelrarex.com.taxipuntualclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): opens the app in its host, Robolectric, as a phone would, with the
 * manifest's launcher activity through its real lifecycle, against the server at api.url, and
 * writes the screen it shows to target/pantalla.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Picasso.get() needs the context that this provider stores. Screens loading pictures
        // through Picasso depend on it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher activity, and the next line then
        // throws NullPointerException.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> actividad = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate and resume. visible() attaches the window so the
        // decor view is laid out with a real size.
        View pantalla = Robolectric.buildActivity(actividad, launcher).setup().visible().get().getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException on a zero width or height, which a view
        // that was never laid out has. Real pixels also depend on the NATIVE graphics mode set on
        // the class.
        Bitmap bitmap = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        // PNG is lossless, so the quality value of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/pantalla.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

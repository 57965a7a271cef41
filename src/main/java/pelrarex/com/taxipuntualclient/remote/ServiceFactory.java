package pelrarex.com.taxipuntualclient.remote;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services for the company's server. Its address is the setting "api.url",
 * read on every call; by default the server runs on this machine. Callbacks update the screens, so
 * they run on the main thread whatever runtime Retrofit detects.
 */
public class ServiceFactory {

    /**
     * A new Retrofit is built on every call, so a changed api.url applies to the next service
     * created; services made earlier keep their old address. The URL must end in "/" or Retrofit's
     * baseUrl throws IllegalArgumentException.
     */
    public static <T> T createService(Class<T> serviceClass) {
        // Enqueued callbacks are posted to the main looper. Under Robolectric they wait there
        // until a test idles it, which Servidor.esperar does. Synchronous execute() calls do not
        // go through this executor.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(serviceClass);
    }

    /**
     * The token endpoint lives on the same server as the rest of the API.
     */
    public static <T> T createAuthService(Class<T> serviceClass) {
        return createService(serviceClass);
    }
}

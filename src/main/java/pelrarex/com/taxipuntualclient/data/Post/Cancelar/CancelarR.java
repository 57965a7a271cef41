/*
 * Holds a single message string, read through its getter; null if unset.
 */
package pelrarex.com.taxipuntualclient.data.Post.Cancelar;

public class CancelarR {
    private String message;

    public String getMessage() {
        return message;
    }
}

/*
 * Getters for message and estatus; an estatus never filled reads as 0.
 */
package pelrarex.com.taxipuntualclient.data.Post.Resetcontrasena;

public class ResetcontrasenaR {
    private String message;
    private int estatus;

    public String getMessage() {
        return message;
    }

    public int getEstatus() {
        return estatus;
    }
}

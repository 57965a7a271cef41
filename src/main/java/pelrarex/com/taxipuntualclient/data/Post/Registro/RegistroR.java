/*
 * Response holding only a message string, null if never filled.
 */
package pelrarex.com.taxipuntualclient.data.Post.Registro;

public class RegistroR {
    private String message;

    public String getMessage() {
        return message;
    }
}

/*
 * Maps the JSON key access_token onto accessToken; Servidor.sesion stores this value as the
 * session token.
 */
package pelrarex.com.taxipuntualclient.data.Post.Token;

import com.google.gson.annotations.SerializedName;

public class Token {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}

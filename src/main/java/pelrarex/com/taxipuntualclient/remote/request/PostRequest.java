/*
 * Declares the Retrofit POST calls for login, registration, password recovery, reservations,
 * fares, rating, cancellation, profile, favourites and promo codes. login sends form fields to the
 * token path. Every other method sends its request object as the body and gets back the matching
 * type whose name ends in R. Most calls carry the caller's token in the Authorization header,
 * while login, Registro, Resetcontrasena, Codigovalidacion and the one-argument Perfil send none.
 */
package pelrarex.com.taxipuntualclient.remote.request;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import pelrarex.com.taxipuntualclient.data.Post.Califica.Califica;
import pelrarex.com.taxipuntualclient.data.Post.Califica.CalificaR;
import pelrarex.com.taxipuntualclient.data.Post.Cancelar.Cancelar;
import pelrarex.com.taxipuntualclient.data.Post.Cancelar.CancelarR;
import pelrarex.com.taxipuntualclient.data.Post.Codigopromocional.Codigopromocional;
import pelrarex.com.taxipuntualclient.data.Post.Codigopromocional.CodigopromocionalR;
import pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion.Codigovalidacion;
import pelrarex.com.taxipuntualclient.data.Post.Codigovalidacion.CodigovalidacionR;
import pelrarex.com.taxipuntualclient.data.Post.Contrasena.Contrasena;
import pelrarex.com.taxipuntualclient.data.Post.Contrasena.ContrasenaR;
import pelrarex.com.taxipuntualclient.data.Post.Favoritosactualizar.Favoritosactualizar;
import pelrarex.com.taxipuntualclient.data.Post.Favoritosactualizar.FavoritosactualizarR;
import pelrarex.com.taxipuntualclient.data.Post.Favoritoseliminar.Favoritoseliminar;
import pelrarex.com.taxipuntualclient.data.Post.Favoritoseliminar.FavoritoseliminarR;
import pelrarex.com.taxipuntualclient.data.Post.Favoritosregistro.Favoritosregistro;
import pelrarex.com.taxipuntualclient.data.Post.Favoritosregistro.FavoritosregistroR;
import pelrarex.com.taxipuntualclient.data.Post.Perfil.Perfil;
import pelrarex.com.taxipuntualclient.data.Post.Perfil.PerfilR;
import pelrarex.com.taxipuntualclient.data.Post.Registro.Registro;
import pelrarex.com.taxipuntualclient.data.Post.Registro.RegistroR;
import pelrarex.com.taxipuntualclient.data.Post.Reserva.Reserva;
import pelrarex.com.taxipuntualclient.data.Post.Reserva.ReservaR;
import pelrarex.com.taxipuntualclient.data.Post.Resetcontrasena.Resetcontrasena;
import pelrarex.com.taxipuntualclient.data.Post.Resetcontrasena.ResetcontrasenaR;
import pelrarex.com.taxipuntualclient.data.Post.Tarifario.Tarifario;
import pelrarex.com.taxipuntualclient.data.Post.Tarifario.TarifarioR;
import pelrarex.com.taxipuntualclient.data.Post.Token.Token;
import pelrarex.com.taxipuntualclient.data.Post.Validacion.Validacion;
import pelrarex.com.taxipuntualclient.data.Post.Validacion.ValidacionR;

public interface PostRequest {

    /**
     * FormUrlEncoded sends the three fields as application/x-www-form-urlencoded. grant_type is
     * supplied by the caller rather than fixed here.
     */
    @FormUrlEncoded
    @POST("token")
    Call<Token> login(
            @Field("username") String username,
            @Field("password") String password,
            @Field("grant_type") String grant
    );

    /**
     * Registrar posts a Reserva and returns ReservaR, while Registro below posts registration
     * data, so the two similar names hit different endpoints.
     */
    @POST("api/AppCliente/Registrar")
    Call<ReservaR> Registrar(
            @Header("Authorization") String token,
            @Body Reserva reserva
    );

    @POST("api/AppCliente/Califica")
    Call<CalificaR> Califica(
            @Header("Authorization") String token,
            @Body Califica calificar
    );
    @POST("api/AppCliente/Tarifa")
    Call<TarifarioR> Tarifa(
            @Header("Authorization") String token,
            @Body Tarifario tarifario
    );

    @POST("api/AppCliente/Cancelacionproceso")
    Call<CancelarR> Cancelacionproceso(
            @Header("Authorization") String token,
            @Body Cancelar cancelar
    );

    /**
     * This call is sent without an Authorization header, as are Resetcontrasena and
     * Codigovalidacion.
     */
    @POST("api/AppCliente/Registro")
    Call<RegistroR> Registro(
            @Body Registro registro
    );

    @POST("api/AppCliente/Resetcontrasena")
    Call<ResetcontrasenaR> Resetcontrasena(
            @Body Resetcontrasena resetcontrasena
    );

    @POST("api/AppCliente/Codigovalidacion")
    Call<CodigovalidacionR> Codigovalidacion(
            @Body Codigovalidacion codigovalidacion
    );

    /**
     * Both Perfil methods post to the same path, this one with a token and the next one without.
     * Java picks the overload from the argument count.
     */
    @POST("api/AppCliente/Perfil")
    Call<PerfilR> Perfil(
            @Header("Authorization") String token,
            @Body Perfil perfil
    );

    @POST("api/AppCliente/Perfil")
    Call<PerfilR> Perfil(
            @Body Perfil perfil
    );

    /**
     * This password change requires the token, unlike Resetcontrasena, which sends none.
     */
    @POST("api/AppCliente/Contrasena")
    Call<ContrasenaR> Contrasena(
            @Header("Authorization") String token,
            @Body Contrasena contrasena
    );


    /**
     * The three favourites calls differ only in path, body type and result type, and all require
     * the token.
     */
    @POST("api/AppCliente/Favoritosactualizar")
    Call<FavoritosactualizarR> Favoritosactualizar(
            @Header("Authorization") String token,
            @Body Favoritosactualizar favoritosactualizar
    );

    @POST("api/AppCliente/Favoritosregistro")
    Call<FavoritosregistroR> Favoritosregistro(
            @Header("Authorization") String token,
            @Body Favoritosregistro favoritosregistro
    );

    @POST("api/AppCliente/Favoritoseliminar")
    Call<FavoritoseliminarR> Favoritoseliminar(
            @Header("Authorization") String token,
            @Body Favoritoseliminar favoritoseliminar
    );

    @POST("api/AppCliente/Codigopromocional")
    Call<CodigopromocionalR> Codigopromocional(
            @Header("Authorization") String token,
            @Body Codigopromocional codigopromocional
    );


    /**
     * Posts under AppIntranet, like Serviciovalida in GetRequest, and sends the Validacion body
     * with the caller's token.
     */
    @POST("api/AppIntranet/Validacionrechazo")
    Call<ValidacionR> Validacionrechazo(
            @Header("Authorization") String token,
            @Body Validacion validacion
    );

}

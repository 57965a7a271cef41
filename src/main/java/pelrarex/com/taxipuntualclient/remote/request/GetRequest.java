/*
 * Declares the Retrofit GET calls the client uses to read vehicles, reservations, services,
 * favourites, settings, profile and history from the backend. Each method returns an unexecuted
 * Call that the caller runs with execute or enqueue, and the response body is converted to the
 * data.Get type named as its result. Every method sends the caller's token string unchanged in the
 * Authorization header. The paths have no leading slash, so they resolve relative to the base
 * URL's path.
 */
package pelrarex.com.taxipuntualclient.remote.request;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import pelrarex.com.taxipuntualclient.data.Get.Cancelacion.Cancelacion;
import pelrarex.com.taxipuntualclient.data.Get.Configuraciones.Configuraciones;
import pelrarex.com.taxipuntualclient.data.Get.Detallemovil.Detallemovil;
import pelrarex.com.taxipuntualclient.data.Get.Favoritos.Favoritos;
import pelrarex.com.taxipuntualclient.data.Get.Historial.Historial;
import pelrarex.com.taxipuntualclient.data.Get.Historialdetalle.Historialdetalle;
import pelrarex.com.taxipuntualclient.data.Get.Mesanio.Mesanio;
import pelrarex.com.taxipuntualclient.data.Get.Moviles.Moviles;
import pelrarex.com.taxipuntualclient.data.Get.Movilesmapa.Movilesmapa;
import pelrarex.com.taxipuntualclient.data.Get.Perfil.Perfilapp;
import pelrarex.com.taxipuntualclient.data.Get.Servicios.Servicios;
import pelrarex.com.taxipuntualclient.data.Get.Validaservicio.Validaservicio;

public interface GetRequest {


    /**
     * All query arguments are primitive ints, so each is always sent; a 0 goes out as idcliente=0
     * rather than being left out.
     */
    @GET("api/AppCliente/Movil")
    Call<Moviles>  Movil(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idpersonal") int idpersonal,
            @Query("idcliente") int idcliente
    );

    /**
     * Filters only by company and vehicle type and carries no client or staff id.
     */
    @GET("api/AppCliente/Movilmapa")
    Call<Movilesmapa>  Movilmapa(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idtipomovil") int idtipomovil
    );

    /**
     * Needs a reservation id, and Historialdetalle below takes the same pair of company and
     * reservation ids.
     */
    @GET("api/AppCliente/Detalle")
    Call<Detallemovil>  Detalle(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idreserva") int idreserva
    );

    @GET("api/AppCliente/Servicios")
    Call<Servicios>  Servicios(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idpersonal") int idpersonal,
            @Query("consulta") int consulta
    );

    @GET("api/AppCliente/Favoritos")
    Call<Favoritos>  Favoritos(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idpersonal") int idpersonal
    );

    @GET("api/AppCliente/Cancelacion")
    Call<Cancelacion>  Cancelacion(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas
    );

    @GET("api/AppCliente/Configuraciones")
    Call<Configuraciones>  Configuraciones(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idpersonal") int idpersonal,
            @Query("idcliente") int idcliente
    );

    @GET("api/AppCliente/Perfilapp")
    Call<Perfilapp>  Perfilapp(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idpersonal") int idpersonal
    );


    /**
     * Takes the same parameters as Servicios plus month and year numbers, sent as mes and anio.
     */
    @GET("api/AppCliente/Historial")
    Call<Historial>  Historial(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idpersonal") int idpersonal,
            @Query("consulta") int consulta,
            @Query("mes") int mes,
            @Query("anio") int anio
    );

    /**
     * This is the only call here whose request carries nothing but the Authorization header.
     */
    @GET("api/AppCliente/Mesanio")
    Call<Mesanio>  Mesanio(
            @Header("Authorization") String token
    );

    @GET("api/AppCliente/Historialdetalle")
    Call<Historialdetalle>  Historialdetalle(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idreserva") int idreserva
    );

    /**
     * Unlike the others, this path lies under AppIntranet instead of AppCliente, but it still
     * takes the same token header.
     */
    @GET("api/AppIntranet/Serviciovalida")
    Call<Validaservicio> Serviciovalida(
            @Header("Authorization") String token,
            @Query("idempresas") int idempresas,
            @Query("idcliente") int idcliente

    );


}

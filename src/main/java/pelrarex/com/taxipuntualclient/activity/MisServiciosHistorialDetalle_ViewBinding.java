/*
 * Sets up the activity's view fields for ButterKnife. The constructor finds each required view by
 * id in the source view and assigns it, cast to its declared type, to the matching activity field.
 * The one-argument constructor uses the window's decor view as that source. unbind() nulls every
 * field and the stored target, so the activity no longer holds the views. im_factura is not
 * assigned here; the activity looks it up itself.
 */
package pelrarex.com.taxipuntualclient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pelrarex.com.taxipuntualclient.R;

public class MisServiciosHistorialDetalle_ViewBinding implements Unbinder {
  private MisServiciosHistorialDetalle target;

  public MisServiciosHistorialDetalle_ViewBinding(MisServiciosHistorialDetalle target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public MisServiciosHistorialDetalle_ViewBinding(MisServiciosHistorialDetalle target, View source) {
    // Kept so that unbind() knows which activity's fields to clear.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given type; the quoted field name goes into that error message.
    target.tv_mapa = Utils.findRequiredViewAsType(source, R.id.tv_mapa, "field 'tv_mapa'", ImageView.class);
    target.im_conductor = Utils.findRequiredViewAsType(source, R.id.im_conductor, "field 'im_conductor'", ImageView.class);
    target.tv_conductor = Utils.findRequiredViewAsType(source, R.id.tv_conductor, "field 'tv_conductor'", TextView.class);
    target.im_auto = Utils.findRequiredViewAsType(source, R.id.im_auto, "field 'im_auto'", ImageView.class);
    target.tv_auto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tv_auto'", TextView.class);
    target.tv_fecha = Utils.findRequiredViewAsType(source, R.id.tv_fecha, "field 'tv_fecha'", TextView.class);
    target.tv_hora = Utils.findRequiredViewAsType(source, R.id.tv_hora, "field 'tv_hora'", TextView.class);
    target.tv_tarifa = Utils.findRequiredViewAsType(source, R.id.tv_tarifa, "field 'tv_tarifa'", TextView.class);
    target.tv_peaje = Utils.findRequiredViewAsType(source, R.id.tv_peaje, "field 'tv_peaje'", TextView.class);
    target.tv_parqueo = Utils.findRequiredViewAsType(source, R.id.tv_parqueo, "field 'tv_parqueo'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.tv_direccion = Utils.findRequiredViewAsType(source, R.id.tv_direccion, "field 'tv_direccion'", TextView.class);
    target.tv_cliente = Utils.findRequiredViewAsType(source, R.id.tv_cliente, "field 'tv_cliente'", TextView.class);
    target.tv_usuarios = Utils.findRequiredViewAsType(source, R.id.tv_usuarios, "field 'tv_usuarios'", TextView.class);
    target.tv_centro_costos = Utils.findRequiredViewAsType(source, R.id.tv_centro_costos, "field 'tv_centro_costos'", TextView.class);
    target.tv_tipo_pago = Utils.findRequiredViewAsType(source, R.id.tv_tipo_pago, "field 'tv_tipo_pago'", TextView.class);
    target.tv_descuento = Utils.findRequiredViewAsType(source, R.id.tv_descuento, "field 'tv_descuento'", TextView.class);
    target.tv_grupoempresarial = Utils.findRequiredViewAsType(source, R.id.tv_grupoempresarial, "field 'tv_grupoempresarial'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_psolicitante = Utils.findRequiredViewAsType(source, R.id.tv_psolicitante, "field 'tv_psolicitante'", TextView.class);
    target.tv_motivoregistro = Utils.findRequiredViewAsType(source, R.id.tv_motivoregistro, "field 'tv_motivoregistro'", TextView.class);
    target.tv_motivodetalle = Utils.findRequiredViewAsType(source, R.id.tv_motivodetalle, "field 'tv_motivodetalle'", TextView.class);
    target.im_firma = Utils.findRequiredViewAsType(source, R.id.im_firma, "field 'im_firma'", ImageView.class);
  }

  @Override
  public void unbind() {
    MisServiciosHistorialDetalle target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referencing the activity even
    // though it still holds the local copy.
    this.target = null;

    target.tv_mapa = null;
    target.im_conductor = null;
    target.tv_conductor = null;
    target.im_auto = null;
    target.tv_auto = null;
    target.tv_fecha = null;
    target.tv_hora = null;
    target.tv_tarifa = null;
    target.tv_peaje = null;
    target.tv_parqueo = null;
    target.tv_total = null;
    target.tv_direccion = null;
    target.tv_cliente = null;
    target.tv_usuarios = null;
    target.tv_centro_costos = null;
    target.tv_tipo_pago = null;
    target.tv_descuento = null;
    target.tv_grupoempresarial = null;
    target.tv_area = null;
    target.tv_psolicitante = null;
    target.tv_motivoregistro = null;
    target.tv_motivodetalle = null;
    target.im_firma = null;
  }
}

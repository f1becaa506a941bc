/*
 * Connects ShowMapActivity to its layout: the map view goes into target.mMap, and clicks on the
 * two provider buttons go to target.onClick with the clicked view. bind keeps both button views on
 * the returned unbinder so that unbind can detach their listeners and null the map field. The
 * unbinder works once, because target is cleared after the first unbind.
 */
package cn.raltevo.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

import com.amap.api.maps2d.MapView;

public class ShowMapActivity$$ViewBinder<T extends ShowMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMap'");
    target.mMap = finder.castView(view, R.id.map, "field 'mMap'");
    view = finder.findRequiredView(source, R.id.tv_gaode, "method 'onClick'");
    unbinder.tvGaode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baidu, "method 'onClick'");
    unbinder.tvBaidu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder whose unbind(T) clears more
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShowMapActivity> implements Unbinder {
    private T target;

    View tvGaode;

    View tvBaidu;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target nulled by the first call and throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMap = null;

      // Detaching the listeners drops the anonymous listeners' references to target.
      tvGaode.setOnClickListener(null);
      tvBaidu.setOnClickListener(null);
    }
  }
}

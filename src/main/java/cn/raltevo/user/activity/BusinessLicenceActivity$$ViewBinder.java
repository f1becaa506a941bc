/*
 * Binds BusinessLicenceActivity's single image view. bind looks up img_business_license in the
 * source and stores it in mImgBusinessLicense, and the returned InnerUnbinder clears that field.
 * No click listeners are attached, so unbinding only nulls the field.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class BusinessLicenceActivity$$ViewBinder<T extends BusinessLicenceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_business_license, "field 'mImgBusinessLicense'");
    target.mImgBusinessLicense = finder.castView(view, R.id.img_business_license, "field 'mImgBusinessLicense'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BusinessLicenceActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call nulls target after clearing the field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgBusinessLicense = null;
    }
  }
}

/*
 * Connects PlatformPushActivity to its layout through ButterKnife. bind looks up the required
 * lv_frequency list in the given source and stores it in mLvFrequency, and the returned unbinder
 * clears that field again. unbind works only once per binding, because target is nulled after the
 * first call and a second call throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class PlatformPushActivity$$ViewBinder<T extends PlatformPushActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_frequency, "field 'mLvFrequency'");
    target.mLvFrequency = finder.castView(view, R.id.lv_frequency, "field 'mLvFrequency'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PlatformPushActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only mLvFrequency needs clearing, since no listeners were attached during bind.
     */
    protected void unbind(T target) {
      target.mLvFrequency = null;
    }
  }
}

/*
 * Connects the search-result detail screen to its layout: bind looks up the avatar image, the
 * name-and-age text and the action button by id, casts each one and stores it on the activity's
 * fields. It then returns an InnerUnbinder holding the activity. That unbinder's unbind() sets the
 * same three fields back to null and can run only once.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class SearchPeopleDetailActivity$$ViewBinder<T extends SearchPeopleDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.tv_name_age, "field 'mTvNameAge'");
    target.mTvNameAge = finder.castView(view, R.id.tv_name_age, "field 'mTvNameAge'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    return unbinder;
  }

  /**
   * The unbinder is made through this protected method so a subclass can return its own
   * InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchPeopleDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target marks bindings as already released, so a second unbind() call fails here
      // instead of silently repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgHead = null;
      target.mTvNameAge = null;
      target.mBtnSend = null;
    }
  }
}

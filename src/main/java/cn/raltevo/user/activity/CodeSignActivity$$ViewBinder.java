/*
 * Connects the CodeSignActivity layout to the activity's fields and click handler, and can undo
 * that connection later. bind looks up six placeholder and digit pairs, ten keypad keys and a
 * delete area in `source`, then stores them in the activity's fields. It sends every key and the
 * delete area to the activity's single onClick method. The views that carry listeners are also
 * kept in an InnerUnbinder, which bind returns. Calling its unbind once clears those listeners and
 * nulls the activity fields, and calling it a second time throws.
 */
package cn.raltevo.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;

public class CodeSignActivity$$ViewBinder<T extends CodeSignActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Placeholder views are stored as plain View with no cast, because the activity only reads and
    // sets their visibility.
    view = finder.findRequiredView(source, R.id.view_1, "field 'mView1'");
    target.mView1 = view;
    view = finder.findRequiredView(source, R.id.tv_code_1, "field 'mTvCode1'");
    target.mTvCode1 = finder.castView(view, R.id.tv_code_1, "field 'mTvCode1'");
    view = finder.findRequiredView(source, R.id.view_2, "field 'mView2'");
    target.mView2 = view;
    view = finder.findRequiredView(source, R.id.tv_code_2, "field 'mTvCode2'");
    target.mTvCode2 = finder.castView(view, R.id.tv_code_2, "field 'mTvCode2'");
    view = finder.findRequiredView(source, R.id.view_3, "field 'mView3'");
    target.mView3 = view;
    view = finder.findRequiredView(source, R.id.tv_code_3, "field 'mTvCode3'");
    target.mTvCode3 = finder.castView(view, R.id.tv_code_3, "field 'mTvCode3'");
    view = finder.findRequiredView(source, R.id.view_4, "field 'mView4'");
    target.mView4 = view;
    view = finder.findRequiredView(source, R.id.tv_code_4, "field 'mTvCode4'");
    target.mTvCode4 = finder.castView(view, R.id.tv_code_4, "field 'mTvCode4'");
    view = finder.findRequiredView(source, R.id.view_5, "field 'mView5'");
    target.mView5 = view;
    view = finder.findRequiredView(source, R.id.tv_code_5, "field 'mTvCode5'");
    target.mTvCode5 = finder.castView(view, R.id.tv_code_5, "field 'mTvCode5'");
    view = finder.findRequiredView(source, R.id.view_6, "field 'mView6'");
    target.mView6 = view;
    view = finder.findRequiredView(source, R.id.tv_code_6, "field 'mTvCode6'");
    target.mTvCode6 = finder.castView(view, R.id.tv_code_6, "field 'mTvCode6'");
    // One View object goes to three places: the typed field, the unbinder, and a listener that
    // forwards to target.onClick with the clicked view, whose id picks the digit. The unbinder's
    // copy lets the listener be removed after the activity field is nulled.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'mTv1' and method 'onClick'");
    target.mTv1 = finder.castView(view, R.id.tv_1, "field 'mTv1'");
    unbinder.tv1View = view;
    // DebouncingOnClickListener ignores a second click that arrives too soon after an accepted
    // one, so a fast double tap produces a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_2, "field 'mTv2' and method 'onClick'");
    target.mTv2 = finder.castView(view, R.id.tv_2, "field 'mTv2'");
    unbinder.tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_3, "field 'mTv3' and method 'onClick'");
    target.mTv3 = finder.castView(view, R.id.tv_3, "field 'mTv3'");
    unbinder.tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_4, "field 'mTv4' and method 'onClick'");
    target.mTv4 = finder.castView(view, R.id.tv_4, "field 'mTv4'");
    unbinder.tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_5, "field 'mTv5' and method 'onClick'");
    target.mTv5 = finder.castView(view, R.id.tv_5, "field 'mTv5'");
    unbinder.tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_6, "field 'mTv6' and method 'onClick'");
    target.mTv6 = finder.castView(view, R.id.tv_6, "field 'mTv6'");
    unbinder.tv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_7, "field 'mTv7' and method 'onClick'");
    target.mTv7 = finder.castView(view, R.id.tv_7, "field 'mTv7'");
    unbinder.tv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_8, "field 'mTv8' and method 'onClick'");
    target.mTv8 = finder.castView(view, R.id.tv_8, "field 'mTv8'");
    unbinder.tv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_9, "field 'mTv9' and method 'onClick'");
    target.mTv9 = finder.castView(view, R.id.tv_9, "field 'mTv9'");
    unbinder.tv9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_0, "field 'mTv0' and method 'onClick'");
    target.mTv0 = finder.castView(view, R.id.tv_0, "field 'mTv0'");
    unbinder.tv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete area has no field in the activity, so the unbinder's reference is the only one
    // kept, and it is used only to remove the listener.
    view = finder.findRequiredView(source, R.id.llayout_delete, "method 'onClick'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This factory is overridable, so a subclass can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the clickable views; a null `target` marks bindings that are
   * already cleared.
   */
  protected static class InnerUnbinder<T extends CodeSignActivity> implements Unbinder {
    private T target;

    View tv1View;

    View tv2View;

    View tv3View;

    View tv4View;

    View tv5View;

    View tv6View;

    View tv7View;

    View tv8View;

    View tv9View;

    View tv0View;

    View deleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call stops here instead of touching
      // the cleared activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * bind returns the unbinder only after every lookup has succeeded, so all of these view fields
     * are set by the time this runs. For each key, the listener is removed through the unbinder's
     * copy, and then the activity field is nulled.
     */
    protected void unbind(T target) {
      target.mView1 = null;
      target.mTvCode1 = null;
      target.mView2 = null;
      target.mTvCode2 = null;
      target.mView3 = null;
      target.mTvCode3 = null;
      target.mView4 = null;
      target.mTvCode4 = null;
      target.mView5 = null;
      target.mTvCode5 = null;
      target.mView6 = null;
      target.mTvCode6 = null;
      tv1View.setOnClickListener(null);
      target.mTv1 = null;

      tv2View.setOnClickListener(null);
      target.mTv2 = null;

      tv3View.setOnClickListener(null);
      target.mTv3 = null;

      tv4View.setOnClickListener(null);
      target.mTv4 = null;

      tv5View.setOnClickListener(null);
      target.mTv5 = null;

      tv6View.setOnClickListener(null);
      target.mTv6 = null;

      tv7View.setOnClickListener(null);
      target.mTv7 = null;

      tv8View.setOnClickListener(null);
      target.mTv8 = null;

      tv9View.setOnClickListener(null);
      target.mTv9 = null;

      tv0View.setOnClickListener(null);
      target.mTv0 = null;

      // Only the listener is cleared here, because no activity field points at the delete area.
      deleteView.setOnClickListener(null);
    }
  }
}

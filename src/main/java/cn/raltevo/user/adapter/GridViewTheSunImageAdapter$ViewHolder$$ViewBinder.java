/*
 * Connects the picture cell holder of GridViewTheSunImageAdapter to its two views. bind looks up
 * the delete icon and the picture by id, casts them into the holder's fields and returns an
 * InnerUnbinder that later sets both fields back to null.
 */
package cn.raltevo.user.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.raltevo.user.R;
import cn.raltevo.user.view.SmartImageView;

public class GridViewTheSunImageAdapter$ViewHolder$$ViewBinder<T extends GridViewTheSunImageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups, but it is returned only if both required views
    // are found; findRequiredView throws when an id is absent.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_delete_pic, "field 'mImgDeletePic'");
    target.mImgDeletePic = (ImageView) finder.castView(view, R.id.img_delete_pic, "field 'mImgDeletePic'");
    view = finder.findRequiredView(source, R.id.img_picture, "field 'mImgPicture'");
    target.mImgPicture = (SmartImageView) finder.castView(view, R.id.img_picture, "field 'mImgPicture'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can return an unbinder that clears extra fields in its own
   * unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GridViewTheSunImageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgDeletePic = null;
      target.mImgPicture = null;
    }
  }
}

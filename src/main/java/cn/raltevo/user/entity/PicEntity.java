package cn.raltevo.user.entity;

import android.graphics.Bitmap;

/**
 * A picked picture shown in GridViewTheSunImageAdapter.
 */
public class PicEntity {
	private Bitmap bitmap;

	public PicEntity(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
